/*
 * Posts a JSON body to WebCheckin/_AncillaryOffersAll through BaseAction and turns the reply into
 * AncillaryOffersListener calls. The constructor turns on the loading state of the
 * BaseCheckinActivity context. onSuccess, onError and onWarning each turn it off before notifying
 * the listener. onSuccess binds the JSON body to AncillaryOffersResponse, while onError binds the
 * body as XML to CheckInListBOnew for fillError. An exception in either hands the raw data to
 * onWarning, which logs an API error and calls onOffersFailed.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.AncillaryOffersListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.ancillaryOffers.AncillaryOffersResponse;
import com.quanevo.mobile.model.quanevo.checkin.checkinList.CheckInListBOnew;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.request.XmlBinder;

public class AncillaryOffersRequest2 extends BaseAction {

	private AncillaryOffersListener listener;

	public AncillaryOffersRequest2(Context context, AncillaryOffersListener listener, String json) {
		// The context must be a BaseCheckinActivity: the unguarded cast right after this call
		// throws ClassCastException otherwise.
		super(context, "ActionAncillaryOffersAll", json, "POST", "WebCheckin/_AncillaryOffersAll", listener);
		((BaseCheckinActivity)this.context).setLoading(true);
		this.listener = listener;
	}

	@Override
	protected String sendExpiryBroadcast() {
		return "WebCheckin/_AncillaryOffersAll";
	}

	@Override
	public void onError(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ActionAncillaryOffersAll", "WebCheckin/_AncillaryOffersAll", data);
		CheckInListBOnew error;
		try {
			// A body that does not bind as CheckInListBOnew throws here, so onWarning still clears
			// loading and reports onOffersFailed.
			error = XmlBinder.deserialize(CheckInListBOnew.class, data, 0);
			fillError(error, CheckInListBOnew.class, this.getClass().getCanonicalName());
			((BaseCheckinActivity)context).setLoading(false);
			listener.onOffersFailed(data);

		} catch (Exception e) {
			this.onWarning(data);
		}

	}

	@Override
	public void onSuccess(String data) {
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
			AncillaryOffersResponse response = objectMapper.readValue(data, AncillaryOffersResponse.class);
			AnalyticsManager.getInstance().trackApiResponse(context, "ActionAncillaryOffersAll", "WebCheckin/_AncillaryOffersAll", data);
			((BaseCheckinActivity)context).setLoading(false);
			listener.onOffersLoaded(response);
		} catch (Exception e1) {
			this.onWarning(data);
		}
	}

	@Override
	public void onWarning(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ActionAncillaryOffersAll", "WebCheckin/_AncillaryOffersAll", data);
		((BaseCheckinActivity)context).setLoading(false);
		listener.onOffersFailed(data);
	}

}

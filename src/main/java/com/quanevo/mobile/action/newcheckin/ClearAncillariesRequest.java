/*
 * Wraps a POST of the given JSON to WebCheckin/_ClearAncillariesCart and reports results to a
 * ClearAncillariesListener. The constructor turns on loading on the BaseCheckinActivity context,
 * and each callback turns it off again. onSuccess parses the JSON into
 * ClearAncillariesByIdResponse and calls onAncillariesCleared. onError binds the body as XML into
 * CheckInListBOnew for fillError and calls onClearFailed. Any exception from parsing or the
 * listener falls back to onWarning.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.ClearAncillariesListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.ancillary.responses.clearAncillariesById.ClearAncillariesByIdResponse;
import com.quanevo.mobile.model.quanevo.checkin.checkinList.CheckInListBOnew;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.request.XmlBinder;

public class ClearAncillariesRequest extends BaseAction {

	private ClearAncillariesListener listener;

	public ClearAncillariesRequest(Context context, ClearAncillariesListener listener, String json) {
		// Analytics and sendExpiryBroadcast repeat the action name and endpoint passed here as
		// literals, so changing one means changing the matching literals below.
		super(context, "ClearAncillariesCart", json, "POST", "WebCheckin/_ClearAncillariesCart", listener);
		((BaseCheckinActivity)this.context).setLoading(true);
		this.listener = listener;
	}

	@Override
	protected String sendExpiryBroadcast() {
		return "WebCheckin/_ClearAncillariesCart";
	}

	@Override
	public void onError(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ClearAncillariesCart", "WebCheckin/_ClearAncillariesCart", data);
		CheckInListBOnew error;
		try {
			// XML that does not bind to CheckInListBOnew throws, sending the raw body to
			// onWarning.
			error = XmlBinder.deserialize(CheckInListBOnew.class, data, 0);
			fillError(error, CheckInListBOnew.class, this.getClass().getCanonicalName());
			((BaseCheckinActivity)context).setLoading(false);
			listener.onClearFailed(data);

		} catch (Exception e) {
			this.onWarning(data);
		}

	}

	@Override
	public void onSuccess(String data) {
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
			ClearAncillariesByIdResponse response = objectMapper.readValue(data, ClearAncillariesByIdResponse.class);
			AnalyticsManager.getInstance().trackApiResponse(context, "ClearAncillariesCart", "WebCheckin/_ClearAncillariesCart", data);
			((BaseCheckinActivity)context).setLoading(false);
			listener.onAncillariesCleared(response);
		} catch (Exception e1) {
			this.onWarning(data);
		}
	}

	@Override
	public void onWarning(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ClearAncillariesCart", "WebCheckin/_ClearAncillariesCart", data);
		// Here onClearFailed runs while loading is still on; onSuccess and onError clear loading
		// first.
		listener.onClearFailed(data);
		((BaseCheckinActivity)context).setLoading(false);
	}

}

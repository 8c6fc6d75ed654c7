/*
 * Sends the JSON body as a POST to WebCheckin/_CheckinSelectedPassengerAll via BaseAction and
 * reports the outcome to a SelectedPassengersListener. Loading on the BaseCheckinActivity context
 * is switched on at construction and cleared by onSuccess, onError or onWarning. onError does not
 * parse the body; it passes the raw body straight to onSelectedPassengersFailed.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.SelectedPassengersListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class CheckinSelectedPassengerAllRequest2 extends BaseAction {

	private SelectedPassengersListener listener;

	public CheckinSelectedPassengerAllRequest2(Context context, SelectedPassengersListener listener, String json) {
		super(context, "ActionCheckinSelectedPassengerAll", json, "POST", "WebCheckin/_CheckinSelectedPassengerAll", listener);
		((BaseCheckinActivity)this.context).setLoading(true);
		this.listener = listener;
	}

	@Override
	protected String sendExpiryBroadcast() {
		return "WebCheckin/_CheckinSelectedPassengerAll";
	}

	@Override
	public void onError(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ActionCheckinSelectedPassengerAll", "WebCheckin/_CheckinSelectedPassengerAll", data);
		// If setLoading or the listener throws, onWarning runs, logging the error a second time
		// and calling onSelectedPassengersFailed again.
		try {
			((BaseCheckinActivity)context).setLoading(false);
			listener.onSelectedPassengersFailed(data);
		} catch (Exception e) {
			this.onWarning(data);
		}

	}

	@Override
	public void onSuccess(String data) {
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			// Case-insensitive property matching lets keys such as 'Name' or 'NAME' bind to a
			// property called name.
			objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
			CheckinSelectedPassengerAllResponse response = objectMapper.readValue(data, CheckinSelectedPassengerAllResponse.class);
			// The response is tracked only once readValue has succeeded; a body that fails to
			// parse is tracked as an error by onWarning instead.
			AnalyticsManager.getInstance().trackApiResponse(context, "ActionCheckinSelectedPassengerAll", "WebCheckin/_CheckinSelectedPassengerAll", data);
			((BaseCheckinActivity)context).setLoading(false);
			listener.onSelectedPassengersLoaded(response);
		} catch (Exception e) {
			this.onWarning(data);
		}
	}

	@Override
	public void onWarning(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ActionCheckinSelectedPassengerAll", "WebCheckin/_CheckinSelectedPassengerAll", data);
		((BaseCheckinActivity)context).setLoading(false);
		listener.onSelectedPassengersFailed(data);
	}

}

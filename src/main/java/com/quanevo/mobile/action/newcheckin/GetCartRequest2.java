/*
 * Requests the cart by POSTing the JSON body to WebCheckin/_GetCart through BaseAction, delivering
 * a GetCartResponse or a failure to a GetCartListener. Construction sets loading on the
 * BaseCheckinActivity context, and onSuccess, onError and onWarning each clear it before calling
 * the listener. Success parses JSON case-insensitively. An error body is bound as XML to
 * CheckInListBOnew and handed to fillError. Exceptions in either path end in onWarning, which
 * reports onCartFailed with the raw body.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.GetCartListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.GetCartResponse;
import com.quanevo.mobile.model.quanevo.checkin.checkinList.CheckInListBOnew;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.request.XmlBinder;

public class GetCartRequest2 extends BaseAction {

	private GetCartListener listener;

	public GetCartRequest2(Context context, GetCartListener listener, String json) {
		super(context, "ActionGetCart", json, "POST", "WebCheckin/_GetCart", listener);
		((BaseCheckinActivity)this.context).setLoading(true);
		this.listener = listener;
	}

	@Override
	protected String sendExpiryBroadcast() {
		return "WebCheckin/_GetCart";
	}

	@Override
	public void onError(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ActionGetCart", "WebCheckin/_GetCart", data);
		CheckInListBOnew error;
		try {
			error = XmlBinder.deserialize(CheckInListBOnew.class, data, 0);
			// fillError receives the bound object, its class and this class's canonical name; only
			// after it returns are loading cleared and onCartFailed called.
			fillError(error, CheckInListBOnew.class, this.getClass().getCanonicalName());
			((BaseCheckinActivity)context).setLoading(false);
			listener.onCartFailed(data);

		} catch (Exception e) {
			this.onWarning(data);
		}
	}

	@Override
	public void onSuccess(String data) {

		try {
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
			GetCartResponse response = objectMapper.readValue(data, GetCartResponse.class);
			// Tracked only after a successful parse.
			AnalyticsManager.getInstance().trackApiResponse(context, "ActionGetCart", "WebCheckin/_GetCart", data);
			((BaseCheckinActivity)context).setLoading(false);
			listener.onCartLoaded(response);
		} catch (Exception e1) {
			this.onWarning(data);
		}

	}

	@Override
	public void onWarning(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ActionGetCart", "WebCheckin/_GetCart", data);
		((BaseCheckinActivity)context).setLoading(false);
		listener.onCartFailed(data);
	}

}

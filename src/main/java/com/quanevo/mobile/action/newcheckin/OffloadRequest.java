/*
 * POSTs the JSON body to WebCheckin/_Offload via BaseAction and reports to an OffloadListener,
 * echoing back a boolean supplied by the caller. Loading on the BaseCheckinActivity context is set
 * on in the constructor. onSuccess, onError and onWarning clear it before the listener is called.
 * A successful body is parsed into OffloadResponse, while an error body is bound as XML to
 * CheckInListBOnew for fillError. Exceptions fall through to onWarning and onOffloadFailed.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.OffloadListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.checkinList.CheckInListBOnew;
import com.quanevo.mobile.model.quanevo.checkin.offload.OffloadResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.request.XmlBinder;

public class OffloadRequest extends BaseAction {

	private OffloadListener listener2;
	/**
	 * Set once from the constructor and read only in onSuccess, where it is handed to onOffloaded
	 * unchanged; the failure callbacks never receive it.
	 */
	private boolean checkinFlag = false;
	public OffloadRequest(Context context, OffloadListener listener, String json, boolean flag) {
		super(context, "ActionCancellaCheckin", json, "POST", "WebCheckin/_Offload", listener);
		((BaseCheckinActivity)this.context).setLoading(true);
		this.listener2 = listener;
		this.checkinFlag = flag;
	}

	@Override
	protected String sendExpiryBroadcast() {
		return "WebCheckin/_Offload";
	}

	@Override
	public void onError(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ActionCancellaCheckin", "WebCheckin/_Offload", data);
		CheckInListBOnew error;
		try {
			error = XmlBinder.deserialize(CheckInListBOnew.class, data, 0);
			fillError(error, CheckInListBOnew.class, this.getClass().getCanonicalName());
			((BaseCheckinActivity)context).setLoading(false);
			listener2.onOffloadFailed(data);

		} catch (Exception e) {
			this.onWarning(data);
		}

	}

	@Override
	public void onSuccess(String data) {
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
			// Parse errors, including an empty body, land in onWarning.
			OffloadResponse response = objectMapper.readValue(data, OffloadResponse.class);
			AnalyticsManager.getInstance().trackApiResponse(context, "ActionCancellaCheckin", "WebCheckin/_Offload", data);
			((BaseCheckinActivity)context).setLoading(false);
			// A caller that passed true to the constructor receives true here.
			listener2.onOffloaded(response, this.checkinFlag);
		} catch (Exception e1) {
			this.onWarning(data);
		}
	}

	@Override
	public void onWarning(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ActionCancellaCheckin", "WebCheckin/_Offload", data);
		((BaseCheckinActivity)context).setLoading(false);
		listener2.onOffloadFailed(data);
	}

}

/*
 * Issues a POST to WebCheckin/_DeleteInsurance with the supplied JSON and relays the outcome to a
 * DeleteInsuranceListener. Every loading change goes through setCheckinEnabled, which tolerates a
 * context that is not a BaseCheckinActivity. Loading is switched on at construction. It is
 * switched off at the start of onSuccess and onError, before any parsing or notifying, and again
 * in onWarning.
 */
package com.quanevo.mobile.action.newcheckin;

import android.content.Context;

import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.newcheckin.delegate.DeleteInsuranceListener;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.checkin.deleteInsurance.DeleteInsuranceResponse;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class DeleteInsuranceRequest2 extends BaseAction {

	private DeleteInsuranceListener listener;

	public DeleteInsuranceRequest2(Context context, DeleteInsuranceListener listener, String json) {
		super(context, "ActionDeleteInsurance", json, "POST", "WebCheckin/_DeleteInsurance", listener);
		setCheckinEnabled(true);
		this.listener = listener;
	}

	@Override
	protected String sendExpiryBroadcast() {
		return "WebCheckin/_DeleteInsurance";
	}

	@Override
	public void onError(String data) {
		// Loading is cleared first, so it is off even if analytics or onDeleteInsuranceFailed
		// throws and onWarning takes over.
		setCheckinEnabled(false);
		try {
			AnalyticsManager.getInstance().trackApiError(context, "ActionDeleteInsurance", "WebCheckin/_DeleteInsurance", data);
			listener.onDeleteInsuranceFailed(data);

		} catch (Exception e) {
			this.onWarning(data);
		}

	}

	@Override
	public void onSuccess(String data) {
		setCheckinEnabled(false);
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
			DeleteInsuranceResponse response = objectMapper.readValue(data, DeleteInsuranceResponse.class);
			AnalyticsManager.getInstance().trackApiResponse(context, "ActionDeleteInsurance", "WebCheckin/_DeleteInsurance", data);
			listener.onInsuranceDeleted(response);
		} catch (Exception e1) {
			this.onWarning(data);
		}
	}

	@Override
	public void onWarning(String data) {
		AnalyticsManager.getInstance().trackApiError(context, "ActionDeleteInsurance", "WebCheckin/_DeleteInsurance", data);
		setCheckinEnabled(false);
		listener.onDeleteInsuranceFailed(data);
	}

	/**
	 * Casts the context and sets loading. For a context of another type the ClassCastException is
	 * caught and its stack trace printed, so the request carries on without touching loading
	 * state.
	 */
	private void setCheckinEnabled(Boolean bool) {
		try {
			((BaseCheckinActivity)context).setLoading(bool);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}
}

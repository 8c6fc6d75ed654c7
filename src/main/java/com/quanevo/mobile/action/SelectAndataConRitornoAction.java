/*
 * Submits a flight selection and reports a CercaVoliBO to a CercaVoliResultListener. Success goes
 * to onCercaVoliResult; onCercaVoliResultUpdated receives an error bean when the response is
 * rejected or cannot be deserialized. Rejected responses pass from onSuccess to onError and
 * failures go to onWarning. Each non-success path builds a ProbeTracker probe.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import app.branch.ProbeTracker;
import app.request.XmlBinder;
import com.quanevo.mobile.callbacks.CercaVoliResultListener;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;

import java.util.Calendar;

public class SelectAndataConRitornoAction extends BaseAction {

	private CercaVoliResultListener listener;
	private Context context16= null;
	public SelectAndataConRitornoAction(Context context, CercaVoliResultListener listener, String jsonBody) {
		// jsonBody takes the query position and is appended to the endpoint by execute.
		super(context, "ActionSelectAndataConRitornoDelegate", jsonBody, "POST", "Flight/Select", listener);
		context16=context;
		ProbeTracker.getInstance().setPagePath("Flight/Select");
		ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

		this.listener = listener;
	}

	@Override
	public void onError(String response) {
		try {
			CercaVoliBO selectVoloBO = XmlBinder.deserialize(CercaVoliBO.class, response, 0);

			fillError(selectVoloBO, CercaVoliBO.class, this.getClass()
					.getCanonicalName());

			ProbeTracker.getInstance().buildProbe(context16);
			listener.onCercaVoliResultUpdated(selectVoloBO);
		} catch (Exception e) {
			// Any exception here, including one thrown by the listener callback, ends in onWarning
			// with a new bean.
			ProbeTracker.getInstance().buildProbe(context16);
			onWarning(response);
		}
	}

	@Override
	public void onSuccess(String response) {
		try {
			CercaVoliBO selectVoloBO = XmlBinder.deserialize(CercaVoliBO.class, response, 0);

			if (super.isSuccess(selectVoloBO)) {
				listener.onCercaVoliResult(selectVoloBO);
			}
			else {
				// The probe is built once here and once more in onError.
				ProbeTracker.getInstance().buildProbe(context16);
				onError(response);
			}
		} catch (Exception e) {
			ProbeTracker.getInstance().buildProbe(context16);
			onWarning(response);
		}
	}

	@Override
	public void onWarning(String response) {
		CercaVoliBO selectVoloBO = new CercaVoliBO();
		// Sets info to "Flight/Select", the tag shared by the other selection actions.
		super.handleFailure(selectVoloBO, CercaVoliBO.class, response);

		listener.onCercaVoliResultUpdated(selectVoloBO);
	}

	@Override
	protected String sendExpiryBroadcast() {
		return "Flight/Select";
	}

}

/*
 * Submits a flight selection and reports a SelectVoloBO to a SelectVoloListener. Success goes to
 * onSelectVoloReceived; onSelectVoloUpdated receives an error bean when the response is rejected
 * or cannot be deserialized. Rejected responses pass from onSuccess to onError and failures go to
 * onWarning. Each non-success path builds a ProbeTracker probe.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import app.branch.ProbeTracker;
import app.request.XmlBinder;
import com.quanevo.mobile.callbacks.SelectVoloListener;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.SelectVoloBO;

import java.util.Calendar;

public class SelectAndataSenzaRitornoAction extends BaseAction {

	private SelectVoloListener listener;
	private Context context17= null;
	public SelectAndataSenzaRitornoAction(Context context, SelectVoloListener listener, String jsonBody) {
		// jsonBody takes the query position and is appended to the endpoint by execute.
		super(context, "ActionSelectAndataSenzaRitorno", jsonBody, "POST", "Flight/Select", listener);
		context17=context;
		ProbeTracker.getInstance().setPagePath("Flight/Select");
		ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

		this.listener = listener;
	}

	@Override
	public void onError(String response) {
		try {
			// The response is deserialized again here; the rejected bean from onSuccess is not
			// reused.
			SelectVoloBO selectVoloBO = XmlBinder.deserialize(SelectVoloBO.class, response, 0);

			fillError(selectVoloBO, SelectVoloBO.class, this.getClass()
					.getCanonicalName());

			ProbeTracker.getInstance().buildProbe(context17);
			listener.onSelectVoloUpdated(selectVoloBO);
		} catch (Exception e) {
			ProbeTracker.getInstance().buildProbe(context17);
			// Any exception, including one from the listener callback, ends in onWarning with a
			// new bean.
			onWarning(response);
		}
	}

	@Override
	public void onSuccess(String response) {
		try {
			SelectVoloBO selectVoloBO = XmlBinder.deserialize(SelectVoloBO.class, response, 0);

			if (super.isSuccess(selectVoloBO)) {
				listener.onSelectVoloReceived(selectVoloBO);
			}
			else {
				// The probe is built here and again in onError.
				ProbeTracker.getInstance().buildProbe(context17);
				onError(response);
			}
		} catch (Exception e) {
			ProbeTracker.getInstance().buildProbe(context17);
			onWarning(response);
		}
	}

	@Override
	public void onWarning(String response) {
		SelectVoloBO selectVoloBO = new SelectVoloBO();
		// info becomes "Flight/Select".
		super.handleFailure(selectVoloBO, SelectVoloBO.class, response);

		listener.onSelectVoloUpdated(selectVoloBO);
	}

	@Override
	protected String sendExpiryBroadcast() {
		return "Flight/Select";
	}

}

/*
 * Submits the return flight selection and reports a SelectVoloBO to a SelectVoloSelectionListener.
 * Success goes to onSelectVoloChosen; onSelectVoloConfirmed receives the bean with a filled error
 * when the response is rejected or cannot be deserialized. Rejected responses pass from onSuccess
 * to onError and failures go to onWarning. Each non-success path builds a ProbeTracker probe.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import app.branch.ProbeTracker;
import app.request.XmlBinder;
import com.quanevo.mobile.callbacks.SelectVoloSelectionListener;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.SelectVoloBO;

import java.util.Calendar;

public class SelectRitornoAction extends BaseAction {

	private SelectVoloSelectionListener listener;
	private Context context18= null;
	public SelectRitornoAction(Context context, SelectVoloSelectionListener listener, String jsonBody) {
		// jsonBody takes the query position and is appended to the endpoint by execute.
		super(context, "ActionSelectRitorno", jsonBody, "POST", "Flight/Select", listener);
		context18=context;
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

			ProbeTracker.getInstance().buildProbe(context18);
			listener.onSelectVoloConfirmed(selectVoloBO);
		} catch (Exception e) {
			ProbeTracker.getInstance().buildProbe(context18);
			onWarning(response);
		}
	}

	@Override
	public void onSuccess(String response) {
		try {
			SelectVoloBO selectVoloBO = XmlBinder.deserialize(SelectVoloBO.class, response, 0);

			if (super.isSuccess(selectVoloBO)) {
				listener.onSelectVoloChosen(selectVoloBO);
			}
			else
			{ProbeTracker.getInstance().buildProbe(context18);
				// A probe was just built, and onError builds another one.
				onError(response);
			}
		} catch (Exception e) {
			ProbeTracker.getInstance().buildProbe(context18);
			onWarning(response);
		}
	}

	@Override
	public void onWarning(String response) {
		SelectVoloBO selectVoloBO = new SelectVoloBO();
		// info becomes "Flight/Select", the same tag as the other selection actions.
		super.handleFailure(selectVoloBO, SelectVoloBO.class, response);

		listener.onSelectVoloConfirmed(selectVoloBO);
	}

	@Override
	protected String sendExpiryBroadcast() {
		return "Flight/Select";
	}

}

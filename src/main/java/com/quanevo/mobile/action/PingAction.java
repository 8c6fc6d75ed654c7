/*
 * Pings the service with a device id and reports a PingBO: onPingReceived on success, or
 * onPingUpdated with an error bean otherwise. It follows the same success, error and warning chain
 * as the other actions but records no probes.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import app.request.XmlBinder;
import com.quanevo.mobile.callbacks.PingListener;
import com.quanevo.mobile.model.quanevo.ping.PingBO;

public class PingAction extends BaseAction {

	private PingListener listener;

	/**
	 * deviceId takes the query position, so execute appends it to the endpoint.
	 */
	public PingAction(Context context, PingListener listener, String deviceId) {
		// protocol 0: HTTPS
		super(context, "ActionPing", deviceId, "GET", "", listener, 0);
		this.listener = listener;
	}

	@Override
	public void onError(String response) {
		try {
			PingBO pingBO = XmlBinder.deserialize(PingBO.class, response, 0);

			fillError(pingBO, PingBO.class, this.getClass()
					.getCanonicalName());

			listener.onPingUpdated(pingBO);
		} catch (Exception e) {
			// Deserialize or fill failures are printed, then turned into a warning bean.
			e.printStackTrace();
			onWarning(response);
		}
	}

	@Override
	public void onSuccess(String response) {
		try {
			PingBO pingBO = XmlBinder.deserialize(PingBO.class, response, 0);

			if (super.isSuccess(pingBO))
				listener.onPingReceived(pingBO);
			else
				onError(response);
		} catch (Exception e) {
			e.printStackTrace();
			onWarning(response);
		}
	}

	@Override
	public void onWarning(String response) {
		PingBO pingBO = new PingBO();
		super.handleFailure(pingBO, PingBO.class, response);

		listener.onPingUpdated(pingBO);
	}

	/**
	 * handleFailure sets info to this empty tag.
	 */
	@Override
	protected String sendExpiryBroadcast() { return ""; }

}

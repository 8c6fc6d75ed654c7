/*
 * Sends the login POST and reports a LoginBO to the listener: onLoginReceived on success and
 * onLoginUpdated on every failure. The response is deserialized once. If isSuccess rejects it,
 * onError deserializes it again and fills in the error. If any parsing throws, onWarning sends a
 * new bean with the failure recorded. ProbeTracker is pointed at the login endpoint when the
 * request is built, and a probe is built before each failure reaches the listener.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import com.quanevo.mobile.callbacks.LoginListener;
import com.quanevo.mobile.model.quanevo.login.LoginBO;

import java.util.Calendar;

import app.branch.ProbeTracker;
import app.request.XmlBinder;

public class LoginRequest extends BaseAction {

    private Context context = null;
    private LoginListener listener;

    public LoginRequest(Context context, LoginListener listener, String payload) {
        super(context, "ActionLogin", payload, "POST", "MilleMiglia/LoginSA", listener);
        this.context = context;

        ProbeTracker.getInstance().setPagePath("MilleMiglia/LoginSA");
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

        this.listener = listener;
    }

    @Override
    public void onError(final String error) {

        try {

            LoginBO mLoginBO = XmlBinder.deserialize(LoginBO.class, error, 0);

            fillError(mLoginBO, LoginBO.class, getClass().getCanonicalName());

            ProbeTracker.getInstance().buildProbe(context);
            listener.onLoginUpdated(mLoginBO);

        } catch (Exception e) {

            ProbeTracker.getInstance().buildProbe(context);
            onWarning(error);

        }

    }

    @Override
    public void onSuccess(final String response) {

        try {

            LoginBO mLoginBO = XmlBinder.deserialize(LoginBO.class, response, 0);

            if (isSuccess(mLoginBO)) {
                // Only a bean accepted by isSuccess reaches this call; an exception thrown inside
                // the callback is caught below and becomes onLoginUpdated through onWarning.
                listener.onLoginReceived(mLoginBO);
            } else {
                ProbeTracker.getInstance().buildProbe(context);
                onError(response);
            }

        } catch (Exception e) {

            ProbeTracker.getInstance().buildProbe(context);
            onWarning(response);

        }

    }

    @Override
    public void onWarning(final String warning) {

        LoginBO mLoginBO = new LoginBO();
        handleFailure(mLoginBO, LoginBO.class, warning);
        listener.onLoginUpdated(mLoginBO);

    }

    @Override
    protected String sendExpiryBroadcast() {
        return "MilleMiglia/LoginSA";
    }

}

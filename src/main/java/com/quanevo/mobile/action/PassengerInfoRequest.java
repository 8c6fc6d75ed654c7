/*
 * Posts passenger details and reports a DatiPasseggeriBO: onDatiPasseggeriReceived when isSuccess
 * accepts the parsed response, and onDatiPasseggeriUpdated otherwise. onError parses a rejected
 * response again as an error bean. When the text cannot be deserialized, onWarning builds an empty
 * bean and lets handleFailure fill it from the text. The constructor sets the ProbeTracker page
 * path and time, and each failure route builds a probe before calling the listener.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import com.quanevo.mobile.callbacks.DatiPasseggeriListener;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.DatiPasseggeriBO;

import java.util.Calendar;

import app.branch.ProbeTracker;
import app.request.XmlBinder;

public class PassengerInfoRequest extends BaseAction {

    private Context context = null;
    private DatiPasseggeriListener listener;

    public PassengerInfoRequest(Context context, DatiPasseggeriListener listener, String payload) {
        super(context, "ActionDatiPasseggeri", payload, "POST", "Passengers/InfoPassenger", listener);
        this.context = context;

        // The same path that is passed to super and returned by sendExpiryBroadcast, so the probe
        // and the request name the same endpoint.
        ProbeTracker.getInstance().setPagePath("Passengers/InfoPassenger");
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

        this.listener = listener;
    }

    @Override
    public void onError(final String error) {

        try {

            DatiPasseggeriBO mDatiPasseggeriBO = XmlBinder.deserialize(DatiPasseggeriBO.class, error, 0);

            fillError(mDatiPasseggeriBO, DatiPasseggeriBO.class, getClass().getCanonicalName());

            ProbeTracker.getInstance().buildProbe(context);
            listener.onDatiPasseggeriUpdated(mDatiPasseggeriBO);

        } catch (Exception e) {

            ProbeTracker.getInstance().buildProbe(context);
            // Falls back with the original error text, so handleFailure sees the raw body that
            // could not be parsed.
            onWarning(error);

        }

    }

    @Override
    public void onSuccess(final String response) {

        try {

            DatiPasseggeriBO mDatiPasseggeriBO = XmlBinder.deserialize(DatiPasseggeriBO.class, response, 0);

            if (isSuccess(mDatiPasseggeriBO)) {
                listener.onDatiPasseggeriReceived(mDatiPasseggeriBO);
            } else {
                ProbeTracker.getInstance().buildProbe(context);
                // Passes the whole response, not the parsed bean, so onError deserializes it again
                // and marks it with fillError.
                onError(response);
            }

        } catch (Exception e) {

            ProbeTracker.getInstance().buildProbe(context);
            onWarning(response);

        }

    }

    @Override
    public void onWarning(final String warning) {

        DatiPasseggeriBO mDatiPasseggeriBO = new DatiPasseggeriBO();
        handleFailure(mDatiPasseggeriBO, DatiPasseggeriBO.class, warning);
        listener.onDatiPasseggeriUpdated(mDatiPasseggeriBO);

    }

    @Override
    protected String sendExpiryBroadcast() {
        return "Passengers/InfoPassenger";
    }

}

/*
 * Runs a flight search by POST. A response that parses and passes isSuccess is delivered twice: as
 * a CercaVoliBO to onCercaVoliReceived, then as raw text to onCercaVoliRaw. onError reads an
 * unsuccessful response again as an error bean for onCercaVoliUpdated. When parsing fails,
 * onWarning sends onCercaVoliUpdated a new bean filled by handleFailure. Probes are built in
 * onError and before a rejected response is routed on, but not when onSuccess itself throws.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import com.quanevo.mobile.callbacks.CercaVoliListener;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;

import java.util.Calendar;

import app.branch.ProbeTracker;
import app.request.XmlBinder;

public class SearchFlightsRequest extends BaseAction {

    private Context context;
    private CercaVoliListener listener;

    public SearchFlightsRequest(Context context, CercaVoliListener listener, String payload) {
        super(context, "ActionCercaVoli", payload, "POST", "Booking/Search", listener);
        this.context = context;

        ProbeTracker.getInstance().setPagePath("Booking/Search");
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

        this.listener = listener;
    }

    @Override
    public void onError(String error) {
        try {

            CercaVoliBO cercaVoliBO = XmlBinder.deserialize(CercaVoliBO.class, error, 0);

            fillError(cercaVoliBO, CercaVoliBO.class, getClass().getCanonicalName());

            ProbeTracker.getInstance().buildProbe(context);
            listener.onCercaVoliUpdated(cercaVoliBO);

        } catch (Exception e) {
            // Prints the stack trace, then falls back to onWarning with the raw error text.
            e.printStackTrace();
            ProbeTracker.getInstance().buildProbe(context);
            onWarning(error);
        }

    }

    @Override
    public void onSuccess(final String response) {

        try {

            CercaVoliBO cercaVoliBO = XmlBinder.deserialize(CercaVoliBO.class, response, 0);

            if (isSuccess(cercaVoliBO)) {

                listener.onCercaVoliReceived(cercaVoliBO);
                // Runs after the parsed callback; if onCercaVoliReceived throws, this call is
                // skipped and the catch sends onCercaVoliUpdated instead.
                listener.onCercaVoliRaw(response);

            } else {
                ProbeTracker.getInstance().buildProbe(context);
                onError(response);
            }

        } catch (Exception e) {
            e.printStackTrace();
            onWarning(response);
        }

    }

    @Override
    public void onWarning(final String warning) {

        CercaVoliBO mCercaVoliBO = new CercaVoliBO();
        handleFailure(mCercaVoliBO, CercaVoliBO.class, warning);
        listener.onCercaVoliUpdated(mCercaVoliBO);

    }

    @Override
    protected String sendExpiryBroadcast() {
        return "Booking/Search";
    }

}

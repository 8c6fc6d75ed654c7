/*
 * Requests flight status details and delivers a StatoVoloBO to a StatoVoloListener. onSuccess
 * parses the XML and hands a successful bean to onStatoVoloReceived. A rejected bean goes to
 * onError, which completes its error with fillError and calls onStatoVoloUpdated. Any parse or
 * bind failure falls to onWarning, which builds a failure bean through handleFailure. ProbeTracker
 * gets its page path and time at construction, and a probe is built on every non-success path.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import app.branch.ProbeTracker;
import app.request.XmlBinder;
import app.session.error.SessionException;
import app.xml.XmlParser;
import com.quanevo.mobile.callbacks.StatoVoloListener;
import com.quanevo.mobile.model.quanevo.infovoli.StatoVoloBO;

import java.util.Calendar;

public class FlightStatusAction extends BaseAction {

    private StatoVoloListener listener;
    /**
     * Context kept for the ProbeTracker.buildProbe calls.
     */
    private Context context20 = null;

    public FlightStatusAction(Context context, StatoVoloListener listener, String jsonBody) {
        // jsonBody is passed in the query position, so execute appends it to the endpoint URL.
        super(context, "ActionInfoVoli", jsonBody, "GET", "FlightStatus/FlightDetail", listener);
        context20 = context;
        ProbeTracker.getInstance().setPagePath("FlightStatus/FlightDetail");
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());
        this.listener = listener;
    }

    @Override
    public void onError(String response) {
        try {
            // The parsed document is stored on the inherited field before binding, so it is set
            // even when binding fails.
            this.document = XmlParser.parseDocument(response);
            StatoVoloBO infoVoliBO = XmlBinder.bindDocument(document, StatoVoloBO.class);

            // The info reference here is the canonical class name, whereas handleFailure uses the
            // page path.
            fillError(infoVoliBO, StatoVoloBO.class, this.getClass()
                    .getCanonicalName());
            ProbeTracker.getInstance().buildProbe(context20);
            listener.onStatoVoloUpdated(infoVoliBO);
        } catch (Exception e) {
            ProbeTracker.getInstance().buildProbe(context20);
            onWarning(response);
        } catch (SessionException s) {
            ProbeTracker.getInstance().buildProbe(context20);
            onWarning(response);
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            this.document = XmlParser.parseDocument(response);
            StatoVoloBO infoVoliBO = XmlBinder.bindDocument(document, StatoVoloBO.class);

            if (super.isSuccess(infoVoliBO)) {
                listener.onStatoVoloReceived(infoVoliBO);
            } else {
                ProbeTracker.getInstance().buildProbe(context20);
                // The probe is built here and again in onError, so a rejected response builds two
                // probes.
                onError(response);
            }
        } catch (Exception e) {
            ProbeTracker.getInstance().buildProbe(context20);
            onWarning(response);
        } catch (SessionException s) {
            ProbeTracker.getInstance().buildProbe(context20);
            onWarning(response);
        }
    }

    @Override
    public void onWarning(String response) {
        StatoVoloBO infoVoliBO = new StatoVoloBO();
        // The response text becomes the server message after the "[GEN_ERR] " prefix, and info
        // becomes "FlightStatus/FlightDetail".
        handleFailure(infoVoliBO, StatoVoloBO.class, response);

        listener.onStatoVoloUpdated(infoVoliBO);
    }

    @Override
    protected String sendExpiryBroadcast() {
        return "FlightStatus/FlightDetail";
    }

}

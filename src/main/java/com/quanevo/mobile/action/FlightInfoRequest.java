/*
 * Requests the flight status list by GET and returns an InfoVoliBO to the listener. In both
 * onSuccess and onError it first parses the text into the inherited document field and then binds
 * that document to the bean, instead of deserializing in one step. A successful bean goes to
 * onInfoVoliReceived. An unsuccessful one is parsed again as an error bean, and parse failures
 * fall to onWarning; both routes end in onInfoVoliUpdated. Probes are built on every failure
 * route.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import com.quanevo.mobile.callbacks.InfoVoliListener;
import com.quanevo.mobile.model.quanevo.infovoli.InfoVoliBO;

import java.util.Calendar;

import app.branch.ProbeTracker;
import app.request.XmlBinder;
import app.session.error.SessionException;
import app.xml.XmlParser;

public class FlightInfoRequest extends BaseAction {

    private Context context = null;
    private InfoVoliListener listener;

    public FlightInfoRequest(Context context, InfoVoliListener listener, String payload) {
        super(context, "ActionInfoVoli", payload, "GET", "FlightStatus/FlightList", listener);
        this.context = context;

        ProbeTracker.getInstance().setPagePath("FlightStatus/FlightList");
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

        this.listener = listener;
    }

    @Override
    public void onError(final String error) {

        try {

            // Overwrites the shared document field, so after this call it holds the error body
            // instead of the earlier response.
            document = XmlParser.parseDocument(error);
            InfoVoliBO mInfoVoliBO = XmlBinder.bindDocument(document, InfoVoliBO.class);

            fillError(mInfoVoliBO, InfoVoliBO.class, getClass().getCanonicalName());

            ProbeTracker.getInstance().buildProbe(context);
            listener.onInfoVoliUpdated(mInfoVoliBO);

        } catch (Exception e) {

            ProbeTracker.getInstance().buildProbe(context);
            onWarning(error);

        } catch (SessionException e) {

            ProbeTracker.getInstance().buildProbe(context);
            onWarning(error);

        }

    }

    @Override
    public void onSuccess(final String response) {

        try {

            document = XmlParser.parseDocument(response);
            InfoVoliBO mInfoVoliBO = XmlBinder.bindDocument(document, InfoVoliBO.class);

            if (isSuccess(mInfoVoliBO)) {
                listener.onInfoVoliReceived(mInfoVoliBO);
            } else {
                ProbeTracker.getInstance().buildProbe(context);
                // Passes the whole response, not the bound bean, so onError parses it again and
                // marks it with fillError.
                onError(response);
            }

        } catch (Exception e) {

            ProbeTracker.getInstance().buildProbe(context);
            onWarning(response);

        } catch (SessionException e) {

            ProbeTracker.getInstance().buildProbe(context);
            onWarning(response);

        }

    }

    @Override
    public void onWarning(final String warning) {

        InfoVoliBO mInfoVoliBO = new InfoVoliBO();
        handleFailure(mInfoVoliBO, InfoVoliBO.class, warning);
        listener.onInfoVoliUpdated(mInfoVoliBO);

    }

    @Override
    protected String sendExpiryBroadcast() {
        return "FlightStatus/FlightList";
    }

}

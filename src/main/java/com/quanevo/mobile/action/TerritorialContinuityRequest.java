/*
 * Posts the chosen flights for a territorial continuity check and reports a CercaVoliBO to the
 * listener. A successful reply is deserialized directly and goes to onCercaVoliChosen. Error text
 * is parsed into the inherited document field, bound to the bean and sent to onCercaVoliConfirmed
 * after fillError. Every failure, including a rejected success reply and unparseable text, ends in
 * onCercaVoliConfirmed, so that callback receives both error beans and onWarning's failure beans.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import com.quanevo.mobile.callbacks.CercaVoliSelectionListener;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;

import java.util.Calendar;

import app.branch.ProbeTracker;
import app.request.XmlBinder;
import app.session.error.SessionException;
import app.xml.XmlParser;

public class TerritorialContinuityRequest extends BaseAction {

    private Context context = null;
    private CercaVoliSelectionListener listener;

    public TerritorialContinuityRequest(Context context, CercaVoliSelectionListener listener, String payload) {
        super(context, "ActionContinuitaTerritoriale", payload, "POST", "Booking/TerritorialContinuityCheck", listener);
        this.context = context;

        ProbeTracker.getInstance().setPagePath("Booking/TerritorialContinuityCheck");
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

        this.listener = listener;
    }

    @Override
    public void onError(String error) {
        try {
            // Error text goes through parseDocument and then bindDocument, which leaves the parsed
            // tree in the shared document field; onSuccess uses deserialize and does not touch
            // that field.
            document = XmlParser.parseDocument(error);
            com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO cercaVoliChosen = XmlBinder
                    .bindDocument(document, CercaVoliBO.class);

            fillError(cercaVoliChosen, CercaVoliBO.class, getClass()
                    .getCanonicalName());

            ProbeTracker.getInstance().buildProbe(context);
            listener.onCercaVoliConfirmed(cercaVoliChosen);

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

            CercaVoliBO cercaVoliBO = XmlBinder.deserialize(CercaVoliBO.class, response, 0);

            if (isSuccess(cercaVoliBO)) {
                // Only this path calls onCercaVoliChosen; from this class, onCercaVoliConfirmed
                // carries only failures.
                listener.onCercaVoliChosen(cercaVoliBO);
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

        CercaVoliBO mCercaVoliBO = new CercaVoliBO();
        handleFailure(mCercaVoliBO, CercaVoliBO.class, warning);
        listener.onCercaVoliConfirmed(mCercaVoliBO);

    }

    @Override
    protected String sendExpiryBroadcast() {
        return "Booking/TerritorialContinuityCheck";
    }

}

/*
 * Sends the miles request call and reports a MilesRequestBO to a MilesRequestSelectionListener.
 * Success goes to onMilesRequestChosen; rejected and unreadable responses both go to
 * onMilesRequestConfirmed. A rejected response passes from onSuccess to onError, which
 * deserializes it again and completes the error with fillError. A failure while parsing goes to
 * onWarning, which builds a new bean through handleFailure. Each non-success path builds a
 * ProbeTracker probe with the stored context.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import app.branch.ProbeTracker;
import app.request.XmlBinder;
import app.session.error.SessionException;
import app.xml.XmlParser;
import com.quanevo.mobile.callbacks.MilesRequestSelectionListener;
import com.quanevo.mobile.model.quanevo.login.MilesRequestBO;

import java.util.Calendar;

public class MilesRequestAction extends BaseAction {

    private MilesRequestSelectionListener listener;
    private Context context14= null;
    public MilesRequestAction(Context context, MilesRequestSelectionListener listener) {
        // Built with no query; any request body has to be set through setJsonBody before execute.
        super(context, "RichiediMiglia", null, "POST", "MilleMiglia/MilesRequest",listener);
        context14=context;
        ProbeTracker.getInstance().setPagePath("MilleMiglia/MilesRequest");
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

        this.listener = listener;
    }

    @Override
    public void onError(String response) {
        try {
            // The document is parsed and stored even though the bean is deserialized directly from
            // the string. A malformed response fails here and ends in onWarning.
            this.document = XmlParser.parseDocument(response);
            MilesRequestBO milesRequestBO = XmlBinder.deserialize(MilesRequestBO.class, response, 0);

            fillError(milesRequestBO, MilesRequestBO.class, this.getClass()
                    .getCanonicalName());

            ProbeTracker.getInstance().buildProbe(context14);
            // Rejected and failed calls reach the same callback, so only the bean's error tells
            // them apart.
            listener.onMilesRequestConfirmed(milesRequestBO);
        } catch (Exception e) {
            ProbeTracker.getInstance().buildProbe(context14);
            onWarning(response);
        }catch (SessionException s) {
            ProbeTracker.getInstance().buildProbe(context14);
            onWarning(response);
           }
    }

    @Override
    public void onSuccess(String response) {
        try {
            this.document = XmlParser.parseDocument(response);

            MilesRequestBO milesRequestBO = XmlBinder.deserialize(MilesRequestBO.class, response, 0);

            // On success the bean goes to onMilesRequestChosen. Otherwise a probe is built and
            // onError re-parses the same response.
            if (super.isSuccess(milesRequestBO))
                listener.onMilesRequestChosen(milesRequestBO);
            else {
                ProbeTracker.getInstance().buildProbe(context14);
             onError(response);}
        } catch (Exception e) {
            ProbeTracker.getInstance().buildProbe(context14);
            onWarning(response);
        }catch (SessionException s){
            ProbeTracker.getInstance().buildProbe(context14);
            onWarning(response);
        }
    }

    @Override
    public void onWarning(String response) {
        // A new bean is used because the response could not be bound; handleFailure sets its error
        // with info "MilleMiglia/MilesRequest".
        MilesRequestBO milesRequestBO = new MilesRequestBO();
        super.handleFailure(milesRequestBO, MilesRequestBO.class, response);

        listener.onMilesRequestConfirmed(milesRequestBO);
    }

    @Override
    protected String sendExpiryBroadcast() {
        return "MilleMiglia/MilesRequest";
    }

}

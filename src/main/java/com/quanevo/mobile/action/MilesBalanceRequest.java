/*
 * Fetches the miles balance by GET and passes a MilesRequestBO to the listener. Both response and
 * error text are parsed into the inherited document field and then bound to the bean, so a later
 * reader of document sees whichever text was parsed last. Success goes to onMilesRequestReceived.
 * onError rebuilds a bean that fails isSuccess as an error, and any parse or session failure ends
 * in onWarning. Every failure reaches onMilesRequestUpdated after a probe is built.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import com.quanevo.mobile.callbacks.MilesRequestListener;
import com.quanevo.mobile.model.quanevo.login.MilesRequestBO;

import java.util.Calendar;

import app.branch.ProbeTracker;
import app.request.XmlBinder;
import app.session.error.SessionException;
import app.xml.XmlParser;

public class MilesBalanceRequest extends BaseAction {

    private Context context = null;
    private MilesRequestListener listener;

    public MilesBalanceRequest(Context context, MilesRequestListener listener, String payload) {
        super(context, "MilesRequest", payload, "GET", "MilleMiglia/MilesRequest", listener);
        this.context = context;

        ProbeTracker.getInstance().setPagePath("MilleMiglia/MilesRequest");
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

        this.listener = listener;
    }

    @Override
    public void onError(final String error) {

        try {

            document = XmlParser.parseDocument(error);
            MilesRequestBO mMilesRequestBO = XmlBinder.bindDocument(document, MilesRequestBO.class);

            // Parsing the error text can itself fail, for example when the text is not XML; the
            // catches below then fall back to onWarning with the raw text.
            fillError(mMilesRequestBO, MilesRequestBO.class, getClass().getCanonicalName());

            ProbeTracker.getInstance().buildProbe(context);
            listener.onMilesRequestUpdated(mMilesRequestBO);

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
            MilesRequestBO mMilesRequestBO = XmlBinder.bindDocument(document, MilesRequestBO.class);


            if (isSuccess(mMilesRequestBO)) {
                listener.onMilesRequestReceived(mMilesRequestBO);
            } else {
                ProbeTracker.getInstance().buildProbe(context);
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

        MilesRequestBO mMilesRequestBO = new MilesRequestBO();
        handleFailure(mMilesRequestBO, MilesRequestBO.class, warning);
        // The listener gets a new bean carrying the failure that handleFailure set from the
        // warning text.
        listener.onMilesRequestUpdated(mMilesRequestBO);

    }

    @Override
    protected String sendExpiryBroadcast() {
        return "MilleMiglia/MilesRequest";
    }

}

/*
 * Sends the loyalty card wallet call and reports a SendCardMMToWalletBO. Success goes to
 * onSendCardReceived; onSendCardUpdated receives an error bean when the response is rejected or
 * unreadable. onSuccess sends a rejected bean to onError and any exception to onWarning. Before
 * deserializing, it parses the response into the inherited document, so malformed XML fails first.
 * Each non-success path builds a ProbeTracker probe with the context stored at construction.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import app.branch.ProbeTracker;
import app.request.XmlBinder;
import app.session.error.SessionException;
import app.xml.XmlParser;
import com.quanevo.mobile.callbacks.SendCardMMToWalletListener;
import com.quanevo.mobile.model.quanevo.login.MilesRequestBO;
import com.quanevo.mobile.model.quanevo.login.SendCardMMToWalletBO;

import java.util.Calendar;

public class SendCardMMToWalletAction extends BaseAction {

    private SendCardMMToWalletListener listener;
    private Context context19= null;

    public SendCardMMToWalletAction(Context context, SendCardMMToWalletListener listener) {
        // No query and no body are passed here; a body has to come from setJsonBody before
        // execute.
        super(context, "ActionSendCardMMToWallet", null, "POST", "WebCheckIn/_LoyaltyGoogleToken",listener);

        context19=context;
        ProbeTracker.getInstance().setPagePath("WebCheckIn/_LoyaltyGoogleToken");
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

        this.listener = listener;
    }

    @Override
    public void onError(String response) {
        try {
            this.document = XmlParser.parseDocument(response);

            SendCardMMToWalletBO sendCardMMToWalletBO = XmlBinder.deserialize(SendCardMMToWalletBO.class, response, 0);
            // The class argument appears only in fillError's exception text, which is reached only
            // when the bean is null.
            fillError(sendCardMMToWalletBO, MilesRequestBO.class, this.getClass()
                    .getCanonicalName());

            ProbeTracker.getInstance().buildProbe(context19);
            listener.onSendCardUpdated(sendCardMMToWalletBO);
        } catch (Exception e) {
            ProbeTracker.getInstance().buildProbe(context19);
            onWarning(response);
        }catch (SessionException s) {
            ProbeTracker.getInstance().buildProbe(context19);
            onWarning(response);
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            this.document = XmlParser.parseDocument(response);

            SendCardMMToWalletBO sendCardMMToWalletBO = XmlBinder.deserialize(SendCardMMToWalletBO.class, response, 0);
            if (super.isSuccess(sendCardMMToWalletBO)) {
                listener.onSendCardReceived(sendCardMMToWalletBO);
            }
            else {
                ProbeTracker.getInstance().buildProbe(context19);
                onError(response);
            }
        } catch (Exception e) {
            ProbeTracker.getInstance().buildProbe(context19);
            onWarning(response);
        }catch (SessionException s){
            ProbeTracker.getInstance().buildProbe(context19);
            onWarning(response);
        }
    }

    @Override
    public void onWarning(String response) {
        SendCardMMToWalletBO sendCardMMToWalletBO = new SendCardMMToWalletBO();
        // info becomes "WebCheckIn/_LoyaltyGoogleToken", and the server message becomes the
        // prefixed response text.
        super.handleFailure(sendCardMMToWalletBO, SendCardMMToWalletBO.class, response);

        listener.onSendCardUpdated(sendCardMMToWalletBO);
    }

    @Override
    protected String sendExpiryBroadcast() {
        return "WebCheckIn/_LoyaltyGoogleToken";
    }
}

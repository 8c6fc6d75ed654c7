/*
 * Checks an e-coupon code by POST and reports the outcome to the listener. onSuccess parses the
 * response, and a bean that passes isSuccess goes to onECouponReceived. Otherwise onError parses
 * the same text again as an error bean and sends it to onECouponUpdated. Text that cannot be
 * parsed falls to onWarning, which sends a fresh bean carrying the failure. Each failure path
 * builds a probe through ProbeTracker, whose page path and time are set when the request is
 * constructed.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import com.quanevo.mobile.callbacks.ECouponListener;
import com.quanevo.mobile.model.quanevo.booking.ecoupon.acquista.ECouponBO;

import java.util.Calendar;

import app.branch.ProbeTracker;
import app.request.XmlBinder;

public class ECouponRequest extends BaseAction {

    private Context context = null;
    private ECouponListener listener;

    public ECouponRequest(Context context, ECouponListener listener, String payload) {
        super(context, "ActionECoupon", payload, "POST", "Passengers/CheckECouponCodeApp", listener);
        this.context = context;

        ProbeTracker.getInstance().setPagePath("Passengers/CheckECouponCodeApp");
        // Stamps the construction time, so a probe built on failure refers to when this request
        // object was created.
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

        this.listener = listener;
    }

    @Override
    public void onError(final String error) {

        try {

            ECouponBO mECouponBO = XmlBinder.deserialize(ECouponBO.class, error, 0);

            // Applied to the bean parsed from the error body, with this class's canonical name
            // passed along.
            fillError(mECouponBO, ECouponBO.class, getClass().getCanonicalName());

            ProbeTracker.getInstance().buildProbe(context);
            listener.onECouponUpdated(mECouponBO);

        } catch (Exception e) {

            ProbeTracker.getInstance().buildProbe(context);
            onWarning(error);

        }

    }

    @Override
    public void onSuccess(final String response) {

        try {

            ECouponBO mECouponBO = XmlBinder.deserialize(ECouponBO.class, response, 0);

            if (isSuccess(mECouponBO)) {
                listener.onECouponReceived(mECouponBO);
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

        ECouponBO mECouponBO = new ECouponBO();
        handleFailure(mECouponBO, ECouponBO.class, warning);
        listener.onECouponUpdated(mECouponBO);

    }

    /**
     * The same endpoint path that the constructor gives to the base action and to ProbeTracker.
     */
    @Override
    protected String sendExpiryBroadcast() {
        return "Passengers/CheckECouponCodeApp";
    }

}

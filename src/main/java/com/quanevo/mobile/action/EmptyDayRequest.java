/*
 * Loads calendar data by GET and delivers an EmptyDayBO to the listener: onEmptyDayReceived for a
 * bean that passes isSuccess, and onEmptyDayUpdated for everything else. onError reads an
 * unsuccessful response again as an error bean. Text that fails to parse ends in onWarning, which
 * creates an empty bean and fills the failure into it. ProbeTracker gets the endpoint and the
 * creation time in the constructor and builds a probe on every failure route.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import com.quanevo.mobile.callbacks.EmptyDayListener;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.EmptyDayBO;

import java.util.Calendar;

import app.branch.ProbeTracker;
import app.request.XmlBinder;

public class EmptyDayRequest extends BaseAction {

    private Context context = null;
    private EmptyDayListener listener;

    public EmptyDayRequest(Context context, EmptyDayListener listener, String payload) {
        super(context, "ActionEmptyDay", payload, "GET", "Booking/getCalendar", listener);
        this.context = context;

        ProbeTracker.getInstance().setPagePath("Booking/getCalendar");
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

        this.listener = listener;
    }

    @Override
    public void onError(final String error) {

        try {

            // The error text is read with the same bean type as a normal response; if it does not
            // parse, the catch below passes it to onWarning.
            EmptyDayBO mEmptyDayBO = XmlBinder.deserialize(EmptyDayBO.class, error, 0);

            fillError(mEmptyDayBO, EmptyDayBO.class, getClass().getCanonicalName());

            ProbeTracker.getInstance().buildProbe(context);
            listener.onEmptyDayUpdated(mEmptyDayBO);

        } catch (Exception e) {

            ProbeTracker.getInstance().buildProbe(context);
            onWarning(error);

        }

    }

    @Override
    public void onSuccess(final String response) {

        try {

            EmptyDayBO mEmptyDayBO = XmlBinder.deserialize(EmptyDayBO.class, response, 0);

            if (isSuccess(mEmptyDayBO)) {
                listener.onEmptyDayReceived(mEmptyDayBO);
            } else {
                ProbeTracker.getInstance().buildProbe(context);
                onError(response);
            }

        } catch (Exception e) {

            ProbeTracker.getInstance().buildProbe(context);
            // An exception thrown by onEmptyDayReceived itself is also caught here, and the
            // listener then gets onEmptyDayUpdated as well.
            onWarning(response);

        }

    }

    @Override
    public void onWarning(final String warning) {

        EmptyDayBO cercaVoliBO = new EmptyDayBO();
        handleFailure(cercaVoliBO, EmptyDayBO.class, warning);
        listener.onEmptyDayUpdated(cercaVoliBO);

    }

    @Override
    protected String sendExpiryBroadcast() {
        // The same endpoint path that the constructor passes to the base action and to
        // ProbeTracker.
        return "Booking/getCalendar";
    }

}

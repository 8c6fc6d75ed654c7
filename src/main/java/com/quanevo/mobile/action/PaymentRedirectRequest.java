/*
 * Completes a redirected payment by POST. A parsed bean that passes isSuccess merges its routes
 * into the saved route list and goes to onAcquistaReceived. Failures are not parsed as XML here:
 * onError and onWarning each build a bean with genericError(), put the given text in as its
 * message and call onAcquistaUpdated. The constructor points ProbeTracker at the endpoint. Probes
 * are built only when onError's own bean building throws or when the success path throws.
 */
package com.quanevo.mobile.action;

import android.content.Context;

import com.quanevo.mobile.callbacks.AcquistaListener;
import com.quanevo.mobile.model.quanevo.booking.acquista.AcquistaBO;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Itinerary;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Route;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.RouteList;
import com.quanevo.mobile.utils.UserPreferences;

import java.util.Calendar;
import java.util.Collections;

import app.branch.ProbeTracker;
import app.request.XmlBinder;

public class PaymentRedirectRequest extends BaseAction {

    private Context context = null;
    private AcquistaListener listener;

    public PaymentRedirectRequest(Context context, AcquistaListener listener, String payload) {
        super(context, "Action3DSPayment", payload, "POST", "Payment/RedirectPayment", listener);
        this.context = context;

        ProbeTracker.getInstance().setPagePath("Payment/RedirectPayment");
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

        this.listener = listener;
    }

    @Override
    public void onError(final String error) {

        try {

            // The error text is used as the message as is, so the listener sees the server's text
            // instead of a parsed bean.
            AcquistaBO acquistaBO = new AcquistaBO();
            acquistaBO.setError(genericError());
            acquistaBO.getError().setMessage(error);
            listener.onAcquistaUpdated(acquistaBO);

        } catch (Exception e) {
            ProbeTracker.getInstance().buildProbe(context);
            onWarning(error);
        }

    }

    @Override
    public void onSuccess(final String response) {

        try {

            AcquistaBO acquistaBO = XmlBinder.deserialize(AcquistaBO.class, response, 0);

            if (isSuccess(acquistaBO)) {

                RouteList routeList = UserPreferences.getRouteList(context);
                // Routes take their itinerary's pnr and passengers and are appended to the stored
                // list; the whole list is then sorted and saved before the listener is told.
                for (Itinerary itinerary : acquistaBO.getRiepilogo().getItineraries()) {
                    for (Route route : itinerary.getRoutes()) {
                        route.setPnr(itinerary.getPnr());
                        route.setPassengers(itinerary.getPassengers());
                    }
                    routeList.addAll(itinerary.getRoutes());
                }
                Collections.sort(routeList);
                UserPreferences.saveRouteList(context, routeList);

                listener.onAcquistaReceived(acquistaBO);

            } else {

                // Passes only the parsed bean's message. If that bean has no error object, this
                // call throws and the catch sends the raw response to onWarning instead.
                onError(acquistaBO.getError().getMessage());

            }

        } catch (Exception e) {

            ProbeTracker.getInstance().buildProbe(context);
            // Also reached when deserialization fails or the route merge throws; the listener then
            // gets the raw response as the error message.
            onWarning(response);

        }

    }

    @Override
    public void onWarning(final String warning) {

        AcquistaBO mAcquistaBO = new AcquistaBO();
        mAcquistaBO.setError(genericError());
        mAcquistaBO.getError().setMessage(warning);
        listener.onAcquistaUpdated(mAcquistaBO);

    }

    @Override
    protected String sendExpiryBroadcast() {
        return "Payment/RedirectPayment";
    }

}

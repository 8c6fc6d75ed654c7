/*
 * Starts a payment by POST and reports the result in one of three ways. A 3-D Secure form,
 * recognised by its opening tag, has its HTML page cut out and sent to onAcquistaRaw. A parsed
 * bean that passes isSuccess updates the stored route list and goes to onAcquistaReceived.
 * Anything else ends in onAcquistaUpdated through onError or onWarning. Stored routes are loaded
 * from UserPreferences, and the new routes take the pnr and passengers of their itinerary. The
 * list is then sorted and saved back before the listener hears of success.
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

public class PaymentInitRequest extends BaseAction {

    private Context context = null;
    private final AcquistaListener listener;

    public PaymentInitRequest(Context context, AcquistaListener listener, String payload) {
        super(context, "ActionAcquista", payload, "POST", "Payment/Init", listener);
        this.context = context;

        ProbeTracker.getInstance().setPagePath("Payment/Init");
        ProbeTracker.getInstance().setPageTime(Calendar.getInstance());

        this.listener = listener;
    }

    @Override
    public void onError(String error) {

        try {

            AcquistaBO acquistaBO = XmlBinder.deserialize(AcquistaBO.class, error, 0);

            fillError(acquistaBO, AcquistaBO.class, getClass().getCanonicalName());

            ProbeTracker.getInstance().buildProbe(context);
            listener.onAcquistaUpdated(acquistaBO);

        } catch (Exception e) {

            ProbeTracker.getInstance().buildProbe(context);
            onWarning(error);

        }

    }

    @Override
    public void onSuccess(String response) {

        try {

            if (response.startsWith("<Model3DsPaymentForm>")) {

                // 3-D Secure form: pass the embedded HTML page on as is
                int htmlStart = response.indexOf("<html>");
                // Searches for the closing tag after the opening tag and adds its length so the
                // closing tag is kept. With <html> at 30 and </html> at 200, htmlClose is 207 and
                // substring(30, 207) ends with </html>. If either tag is missing, substring throws
                // and the catch sends the response to onWarning.
                int htmlClose = response.indexOf("</html>", htmlStart) + "</html>".length();
                String html = response.substring(htmlStart, htmlClose);
                // This branch skips deserialization, the route list and isSuccess.
                listener.onAcquistaRaw(html);

            } else {

                AcquistaBO acquistaBO = XmlBinder.deserialize(AcquistaBO.class, response, 0);

                if (isSuccess(acquistaBO)) {

                    RouteList routeList = UserPreferences.getRouteList(context);
                    for (Itinerary itinerary : acquistaBO.getRiepilogo().getItineraries()) {
                        for (Route route : itinerary.getRoutes()) {
                            // Each route gets its itinerary's pnr and passengers before it is
                            // stored, because the routes are saved on their own, apart from the
                            // itinerary.
                            route.setPnr(itinerary.getPnr());
                            route.setPassengers(itinerary.getPassengers());
                        }
                        routeList.addAll(itinerary.getRoutes());
                    }
                    // Sorts old and new entries together by the routes' natural order; the list is
                    // saved only after every itinerary has been added.
                    Collections.sort(routeList);
                    UserPreferences.saveRouteList(context, routeList);

                    listener.onAcquistaReceived(acquistaBO);

                } else {
                    onError(response);
                }

            }

        } catch (Exception e) {

            ProbeTracker.getInstance().buildProbe(context);
            onWarning(response);

        }

    }

    @Override
    public void onWarning(final String warning) {

        AcquistaBO mAcquistaBO = new AcquistaBO();
        handleFailure(mAcquistaBO, AcquistaBO.class, warning);
        listener.onAcquistaUpdated(mAcquistaBO);

    }

    @Override
    protected String sendExpiryBroadcast() {
        return "Payment/Init";
    }

}

/*
 * Saves an itinerary's routes into the stored route list, or explains through a dialog why it
 * can't. A code already present, a route without a booking code, or more than seven passengers
 * each block the save. On success the list is sorted and stored, an analytics event is sent, and
 * optionally the device vibrates and a toast is shown.
 */
package com.quanevo.mobile.myflights.add;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Flight;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Route;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.RouteList;
import com.quanevo.mobile.model.quanevo.searchMyFlight.Itinerary;
import com.quanevo.mobile.utils.UserPreferences;

import java.util.Collections;
import java.util.List;

public class MyFlightAdder {
    public MyFlightAdder(){
    }

    /**
     * The error cases are told apart by two flags. If showAlert is false, more than seven
     * passengers were found and the corporate message is shown. If showAlert is true, the message
     * depends on alreadSaved: when it is false a route lacks a code, and when it is true the code
     * already exists.
     */
    public void addFlight(BaseActivity activity, Context context, String code, Itinerary itinerary, boolean showToast) {
        String cod = "";
        boolean error = false;
        boolean hasCode = true;
        boolean showAlert = false;
        int numPass = 0;
        if(activity != null){
            activity.hideLoading();
        }
        // Runs before the checks below, so every route carries the itinerary's code and passengers
        // when it is tested and saved.
        fillEmptyRoutes(itinerary);
        RouteList routeList = UserPreferences.getRouteList(context);
        boolean alreadSaved = false;
        for (Route route : routeList) {
            if (route.getPnr().equals(code)) {
                alreadSaved = true;
                break;
            }
        }
        if (alreadSaved == false) {/* Il volo selezionato non è già stato salvato */

            for (int j = 0; j < itinerary.getRoutes().size(); j++) {
                // Since fillEmptyRoutes copied the itinerary code onto each route, this
                // effectively tests that code for null or empty.
                if (itinerary.getRoutes().get(j).getPnr() == null || itinerary.getRoutes().get(j).getPnr().length() == 0) {
                    hasCode = false;
                    break;
                }
            }
            if (hasCode) {

                numPass = itinerary.getPassengers().size();
                int size = itinerary.getRoutes().size();
                //rappresenta il numero di tratte da considerare

                if (numPass <= 7) {
                    List<Route> plList = itinerary.getRoutes();
                    routeList.addAll(plList);
                    cod = "[ ";
                    // Builds a route summary for analytics. For two routes AAA>BBB and BBB>AAA it
                    // gives "[ AAA>BBB ] [ BBB>AAA  ]": each route but the last has its trailing
                    // pipe replaced by " ] [ ", and the final pipe becomes " ]".
                    for (Route r : plList) {
                        for (Flight flight : r.getFlights()) {
                            cod += flight.getOrigin().getAirportCode() + ">" + flight.getDestination().getAirportCode() + " | ";
                        }
                        if (size > 1) {
                            cod = cod.substring(0, cod.lastIndexOf('|') - 1) + " ] [ ";
                            size--;
                        }
                    }
                    if (cod.length() > 0) {
                        cod = cod.substring(0, cod.lastIndexOf('|')) + " ]";
                    }
                } else {
                    error = true;
                }
            } else {
                error = true;
                showAlert = true;
            }
        } else {
            error = true;
            showAlert = true;
        }

        if (error) {
            if (error && !showAlert) {
                if(activity != null) {
                    activity.showMessageDialog(context, activity.getString(R.string.text_pnr_corporate));
                }
            } else {
                if (!alreadSaved) {
                    if(activity != null) {
                        AnalyticsTracker.getInstance().trackAddMyFlightResult(context, true, activity.getString(R.string.text_add_my_flight_alert_fly_no_pnr));
                        activity.showMessageDialog(context, activity.getString(R.string.text_add_my_flight_alert_fly_no_pnr));
                    }
                } else {
                    if(activity != null) {
                        activity.showMessageDialog(context, String.format(activity.getString(R.string.text_add_my_flight_alert_fly_already_exist), code));
                    }
                }
            }
        } else {
            // Sorting and saving happen only on success, so the routes appended above are never
            // persisted on an error path.
            Collections.sort(routeList);
            UserPreferences.saveRouteList(context, routeList);
            AnalyticsTracker.getInstance().trackAddMyFlight(context, cod, "" + numPass);
            if(showToast) {
                if (activity != null) {
                    Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    // A 250 ms vibration when the device has a vibrator.
                    if (v != null) if (v.hasVibrator()) v.vibrate(250);
                }
                // Every "%" in the success text is replaced by the booking code.
                Toast.makeText(context, context.getString(R.string.text_add_my_flight_success).replace("%", code), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Overwrites the code, passengers and frequent-flyer flag of every route with the itinerary's
     * values, replacing any values the routes already had.
     */
    private void fillEmptyRoutes(Itinerary itinerary) {
        for (Route route : itinerary.getRoutes()) {
            route.setPnr(itinerary.getPnr());
            route.setPassengers(itinerary.getPassengers());
            route.setIsfrequentflyer(itinerary.getIsfrequentflyer());
        }
    }
}

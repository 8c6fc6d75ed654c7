/*
 * Reconciles booking search results with the flights already saved in UserPreferences, so that
 * saved flights are re-saved, replaced or dropped according to each itinerary's status.
 * updateFlights walks every itinerary of every result and picks a status handler. Depending on the
 * status, the handler passes an itinerary or a rebuilt stored route to MyFlightAdder, schedules
 * check-in notifications, or shows a toast. The fields pnr, firstName, lastName and route hold the
 * itinerary currently being processed and are shared by the handlers. updateFlights must run
 * before addItinerary or handleSingleRoute, because it sets pnr and flightAdder.
 */
package com.quanevo.mobile.myflight.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import com.quanevo.mobile.home.fragments.MyFlightFragment;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Passenger;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Route;
import com.quanevo.mobile.model.quanevo.searchMyFlight.Itinerary;
import com.quanevo.mobile.model.quanevo.searchMyFlight.SearchMyFlightBO;
import com.quanevo.mobile.myflights.add.MyFlightAdder;
import com.quanevo.mobile.notification.NotificationCodeStore;
import com.quanevo.mobile.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MyFlightsRefresher {

    /**
     * Copy of the stored route list taken at construction; matched routes are removed from it so
     * that each stored route is reused at most once.
     */
    private List<Route> routes;

    /**
     * Booking code of the itinerary currently handled by updateFlights, passed on to the notifier
     * and the adder.
     */
    private String pnr, firstName, lastName;

    /**
     * alreadyNotified limits the already-flown toast to one per refresher instance, whatever the
     * number of expired itineraries.
     */
    private boolean alreadyNotified = false, showAlerts = false;

    private Boolean showToast;

    private BaseActivity activity;

    private Context context;

    private MyFlightFragment homeFragment;

    private ArrayList<SearchMyFlightBO> searchResults;

    private MyFlightAdder flightAdder;

    private Route route;

    public MyFlightsRefresher(Context context, BaseActivity activity, MyFlightFragment fragment, ArrayList<SearchMyFlightBO> bos,
                              boolean showAlerts) {
        this.routes = UserPreferences.getRouteList(context);
        this.context = context;
        this.searchResults = bos;
        this.activity = activity;
        this.homeFragment = fragment;
        this.showAlerts = showAlerts;
        // The stored ROUTE_LIST entry is cleared only after the snapshot above has been read, so
        // the old routes survive in memory for matching.
        UserPreferences.clearPreference(context,UserPreferences.passengerBookingInfos, "ROUTE_LIST");
    }

    public MyFlightsRefresher(Context context, BaseActivity activity, SearchMyFlightBO bos, boolean showAlerts) {
        this.routes = UserPreferences.getRouteList(context);
        this.context = context;
        this.searchResults = new ArrayList<>();
        this.searchResults.add(bos);
        this.showAlerts = showAlerts;
        this.activity = activity;
    }

    /**
     * With showToast false and a non-empty snapshot, each itinerary is matched by booking code
     * against the stored routes. For example, with stored codes A and B and returned itineraries A
     * and C, A goes to handleRouteStatus and C goes to handleItineraryStatus. With showToast true,
     * every itinerary goes to handleItineraryStatus.
     */
    public void updateFlights(boolean showToast) {
        this.showToast = showToast;
        for (SearchMyFlightBO searchResult : searchResults) {
            // A new adder is created for each search result; addItinerary and handleSingleRoute
            // use the current one.
            flightAdder = new MyFlightAdder();
            for (int i = 0; i < searchResult.getRoot().getItineraries().size(); i++) {
                pnr = searchResult.getRoot().getItineraries().get(i).getPnr();
                if(showToast == false) {
                    if (routes.size() > 0) {
                        boolean isNew = true;
                        Iterator<Route> iterator = routes.iterator();
                        while (iterator.hasNext()) {
                            Route route = iterator.next();
                            if (route.getPnr().equals(pnr)) {
                                handleRouteStatus(searchResult.getRoot().getItineraries().get(i), route);
                                // The loop breaks right after this removal, so the iterator is
                                // never advanced over the modified list.
                                this.routes.remove(this.routes.indexOf(route));
                                isNew = false;
                                break;
                            }
                        }
                        if (isNew) {
                            handleItineraryStatus(searchResult.getRoot().getItineraries().get(i));
                        }
                    } else {
                        handleItineraryStatus(searchResult.getRoot().getItineraries().get(i));
                    }
                } else {
                    handleItineraryStatus(searchResult.getRoot().getItineraries().get(i));
                }
            }
        }
    }

    /**
     * Returns false only when a stored route with this booking code lists a passenger whose
     * trimmed, upper-cased names both match. For example, " rossi " matches "ROSSI". An empty
     * stored list, or an unknown code, gives true.
     */
    public static boolean isNewPassenger(Context context, String pnr, String firstname, String lastname) {
        List<Route> routes = UserPreferences.getRouteList(context);
        if (routes.size() > 0) {
            Iterator<Route> iterator = routes.iterator();
            while (iterator.hasNext()) {
                Route route = iterator.next();
                if (route.getPnr().equals(pnr)) {
                    for (Passenger passenger : route.getPassengers()) {
                        if (passenger.getFirstname().trim().toUpperCase().equals(firstname.trim().toUpperCase()) &&
                                passenger.getLastname().trim().toUpperCase().equals(lastname.trim().toUpperCase())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Handles the flight status
     */
    private void handleRouteStatus(Itinerary itinerary, Route route) {
        // OK saves the fresh itinerary, while ERROR and MISMATCH fall back to re-saving the stored
        // route. EXPIRED leads only to the one-time toast, and any other status does nothing.
        switch (itinerary.getStatus()) {
            case "OK":
                addItinerary(itinerary);
                break;
            case "ERROR":
                handleSingleRoute(route);
                break;
            case "EXPIRED":
                showFlightDoneOnce();
                break;
            case "MISMATCH":
                handleSingleRoute(route);
                break;
        }
    }

    /**
     * Handles the flight status
     */
    private void handleItineraryStatus(Itinerary itinerary) {
        // For itineraries with no stored counterpart, ERROR and MISMATCH save nothing. ERROR only
        // toasts, and only when alerts are enabled; MISMATCH is just logged.
        switch (itinerary.getStatus()) {
            case "OK":
                addItinerary(itinerary);
                break;
            case "ERROR":
                if (showAlerts) {
                    if (homeFragment!=null) {
                        // When a fragment was supplied, the stored context shows the toast;
                        // otherwise the activity does, and with neither nothing is shown.
                        Toast.makeText(context, R.string.s_pnr_non_valido, Toast.LENGTH_SHORT).show();
                    } else if (activity != null) {
                        Toast.makeText(activity, R.string.s_pnr_non_valido, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case "EXPIRED":
                showFlightDoneOnce();
                break;
            case "MISMATCH":
                Log.d(MyFlightsRefresher.class.getSimpleName(), "Flight status: MISMATCH");
                break;
        }
    }

    /**
     * Relies on homeFragment, which only the list constructor sets. The update runs only when the
     * stored route list reads as empty. In that case the fragment list is reloaded and the refresh
     * time is recorded; otherwise a not-updated toast is shown if the fragment is visible.
     */
    public void refresh() {
        if (UserPreferences.getRouteList(context).size() == 0) {
            updateFlights(false);
            homeFragment.refreshListMyFlight();
            UserPreferences.setUserDate(context, "add_my_flights_data_ultimo_refresh", new Date());
            if(homeFragment.isVisible()) {
                Toast.makeText(context, R.string.text_aggiornamento_effettuato_con_successo, Toast.LENGTH_SHORT).show();
            }
        } else if(homeFragment.isVisible()) {
            Toast.makeText(context, R.string.text_aggiornamento_non_effettuato, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same update condition as refresh, but with no fragment reload, saved date or toast.
     */
    public void checkAndRefresh() {
        if (UserPreferences.getRouteList(context).size() == 0)
            updateFlights(false);
    }

    /**
     * Uses only the first passenger and the first route, so the itinerary needs at least one of
     * each. The second route's notification is scheduled relative to the first one.
     */
    private void addItinerary(Itinerary itinerary){
        this.firstName = itinerary.getPassengers().get(0).getFirstname();
        this.lastName = itinerary.getPassengers().get(0).getLastname();
        this.route = itinerary.getRoutes().get(0);
        // Schedule check-in notification start
        if (route.getCheckinWindow().isEnabled()) {
            NotificationCodeStore.CheckinNotifier.scheduleCheckinNotification(context, pnr, route, firstName, lastName);
            if (itinerary.getRoutes().size() > 1) {
                NotificationCodeStore.CheckinNotifier.scheduleCheckinNotificationAfter(context, pnr,
                        itinerary.getRoutes().get(1), firstName, lastName, route, true);
            }
        }
        // Schedule check-in notification end
        flightAdder.addFlight(activity, context, pnr, itinerary, showToast);
    }

    private void showFlightDoneOnce() {
        if (showAlerts) {
            if (!alreadyNotified) {
                Toast.makeText(context, context.getString(R.string.volo_gia_effettuato),
                        Toast.LENGTH_LONG).show();
                alreadyNotified = true;
            }
        }
    }

    /**
     * Rebuilds a one-route itinerary from a stored route, so the adder can save it again with the
     * same code, passengers and frequent-flyer flag.
     */
    private void handleSingleRoute(Route route){
        this.firstName = route.getPassengers().get(0).getFirstname();
        this.lastName = route.getPassengers().get(0).getLastname();
        this.route = route;
        // Schedule check-in notification start
        if (route.getCheckinWindow().isEnabled()) {
            NotificationCodeStore.CheckinNotifier.scheduleCheckinNotification(context, pnr, route, firstName, lastName);
        }
        // Schedule check-in notification end
        Itinerary itinerary = new Itinerary();
        List<Route> routes = new ArrayList<>();
        routes.add(route);
        itinerary.setRoutes(routes);
        itinerary.setPnr(route.getPnr());
        itinerary.setPassengers(route.getPassengers());
        itinerary.setIsfrequentflyer(route.getIsfrequentflyer());

        flightAdder.addFlight(activity,context,pnr,itinerary,showToast);
    }
}

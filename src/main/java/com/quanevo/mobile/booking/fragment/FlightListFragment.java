/*
 * Shows one leg of a flight search as a list screen: a horizontal date ribbon, route labels,
 * warnings, and two stacked lists of direct and connecting flights that can be re-sorted by time
 * or price. The caller passes in the search result with setSearch before the fragment is created.
 * onCreate takes the flight and ribbon lists from it, onCreateView binds the views, and
 * onActivityCreated adds the flight rows. When the result carries a territorial-continuity marker,
 * a continuity request is sent instead. onCercaVoliReceived and onCercaVoliChosen then either
 * accept a new result and rebuild the lists and ribbon, or send another continuity request.
 * Tapping a row hands the chosen flight to the hosting BookingView.
 */
package com.quanevo.mobile.booking.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.TerritorialContinuityRequest;
import com.quanevo.mobile.callbacks.CercaVoliListener;
import com.quanevo.mobile.callbacks.CercaVoliSelectionListener;
import com.quanevo.mobile.booking.BookingActivity;
import com.quanevo.mobile.booking.BookingView;
import com.quanevo.mobile.booking.adapter.FlightListAdapter;
import com.quanevo.mobile.booking.adapter.RibbonAdapter;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Brand;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.RibbonItem;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Root;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Volo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.VoloScalo;
import com.quanevo.mobile.model.quanevo.continuitaterritoriale.ContinuitaTerritorialeBI;
import com.quanevo.mobile.utils.DeviceInfoTracker;
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog;
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.base.prefs.PreferenceStore;
import app.branch.ProbeTracker;

import java.util.ArrayList;
import java.util.Collections;

public class FlightListFragment extends BookingBaseFragment implements CercaVoliListener, CercaVoliSelectionListener {

    public static final String CLASS_NAME = "com.quanevo.mobile.booking.fragment.k";

    protected View rootView;
    /**
     * Set through setBookingActivity. RibbonTouchListener uses it to park a restart intent and
     * show its alert, so it must be set before a ribbon tap on the return leg.
     */
    BookingActivity bookingActivity;

    // Ribbon
    private RecyclerView ribbonRecyclerView = null;
    RibbonAdapter ribbonAdapter = null;
    CenterLayoutManager ribbonLayoutManager;
    /**
     * Written by RibbonTouchListener on each accepted tap: the adapter position of the tapped
     * ribbon item and the child view under the finger.
     */
    int selectedRibbonPosition;
    View selectedRibbonChild;
    /**
     * Ribbon entries for this leg, as chosen by pickRibbonItems. They stay null when the result
     * has no usable ribbon data, and setupRibbon then hides the ribbon.
     */
    private ArrayList<RibbonItem> ribbonItems;

    // Risultati ricerca
    CercaVoliBO searchResult = null;
    /**
     * Taken from the current result's root. Sorting reorders these lists in place, and a tapped
     * row's position indexes into them.
     */
    private ArrayList<Volo> directFlights;
    private ArrayList<VoloScalo> connectingFlights;

    private LinearLayout directFlightsLayout;
    private LinearLayout connectingFlightsLayout;

    // Ordinamento
    private TextView sortTimeView;
    private TextView sortPriceView;

    // Warning
    private TextView secondWarningView;

    /**
     * The host activity, cast in onAttach. It stays null when the cast fails, because the
     * ClassCastException is only logged.
     */
    protected BookingView listener;
    /**
     * True for the outbound leg. It selects the ribbon list, the screen title and which saved date
     * a ribbon tap edits. When it is false, onCreateView sets the app's return-flow flag.
     */
    public boolean departure = false;

    public void setBookingActivity(BookingActivity bookingActivity) {
        this.bookingActivity = bookingActivity;
    }

    /**
     * Must be called before the fragment is created: onCreate reads both values, and a null result
     * makes it leave the screen.
     */
    public void setSearch(CercaVoliBO root, boolean isDeparture) {
        this.searchResult = root;
        this.departure = isDeparture;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (searchResult != null && searchResult.getRoot() != null) {

            // A non-empty continuity marker means the flights are not shown yet. A continuity
            // request is sent with the acceptance and cluster flags as "true"/"false" strings, and
            // this fragment is passed as the request's listener.
            boolean continuitaterritoriale =
                    searchResult.getRoot().getContinuitaterritoriale() != null &&
                    searchResult.getRoot().getContinuitaterritoriale().length() > 0;

            if (!continuitaterritoriale) {
                fillRibbonItems();
                directFlights = (ArrayList<Volo>) searchResult.getRoot().getVolidiretti();
                connectingFlights = (ArrayList<VoloScalo>) searchResult.getRoot().getVoliscali();
            } else {
                // The loading indicator stays up until a callback that takes a result calls
                // hideLoading.
                showLoading();
                ContinuitaTerritorialeBI continuitaTerritorialeBI = new ContinuitaTerritorialeBI();
                continuitaTerritorialeBI.setAccepted(QuanevoApplication.getInstance().isContinuityAccepted() ? "true" : "false");
                continuitaTerritorialeBI.setVersion36(DeviceInfoTracker.isClusterEnabled() ? "true" : "false");

                new TerritorialContinuityRequest(getContext(), this, null).execute(continuitaTerritorialeBI);
            }

        } else {
            // No usable result: the log tag is recorded in Crashlytics and the host is asked to go
            // back. If that throws a RuntimeException, BookingActivity is started instead.
            try {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log(QuanevoApplication.getInstance().getLogTag());
                crashlytics.setCustomKey("tag", QuanevoApplication.getInstance().getLogTag());
                host.onBackPressed();
            } catch (RuntimeException ex) {
                Intent intent = new Intent(getContext(), BookingActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Calls pickRibbonItems only when ribbon data exists with at least one direction present;
     * otherwise ribbonItems keeps its current value.
     */
    private void fillRibbonItems() {
        if (searchResult.getRoot().getRibbonData() != null &&
                (searchResult.getRoot().getRibbonData().getInbound() != null ||
                        searchResult.getRoot().getRibbonData().getOutbound() != null)) {
            pickRibbonItems(searchResult.getRoot().getRibbonData().getOutbound(), searchResult.getRoot().getRibbonData().getInbound());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast must run here, before any row is tapped, since FlightItemClickListener calls
        // listener directly.
        super.onAttach(activity);

        try {
            listener = (BookingView) activity;
        } catch (ClassCastException e) {
            QuanevoApplication.logException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.n_lista_voli, container, false);

        // A return-leg screen sets the application's return-flow flag; nothing in this class
        // resets it.
        if (!departure)
            QuanevoApplication.getInstance().setReturnFlow(true);
        // Dropping the old adapter makes setupRibbon create a new one for the newly inflated
        // RecyclerView, instead of calling setItems on an adapter tied to a discarded view.
        ribbonAdapter = null;

        // Missing result: the activity is finished and booking restarted. The bare inflated view
        // is still returned so the call completes.
        if (searchResult == null) {
            FirebaseCrashlytics.getInstance().log("[mBean] Oggetto non valido");
            getActivity().finish();
            restartBooking();
            return rootView;
        }

        Root root = searchResult.getRoot();
        // A null root is logged and the booking flow is restarted.
        if (root == null) {
            FirebaseCrashlytics.getInstance().log("[root] Oggetto non valido");
            restartBooking();
            return rootView;
        }

        // Labels tratta
        showRouteLabels();

        // Ribbon
        setupRibbon(ribbonItems);

        // Warning
        View warningView = rootView.findViewById(R.id.lin_generic_warning);
        // A missing youthfaresnotfound value counts as false, and Boolean.parseBoolean is true
        // only for "true" ignoring case.
        boolean youthWarning = Boolean.parseBoolean(root.getYouthfaresnotfound() != null ? root.getYouthfaresnotfound() : "false");
        String message = root.getGenericWarning();
        TextView youthWarningView = (TextView) warningView.findViewById(R.id.youth_warning);
        secondWarningView = (TextView) warningView.findViewById(R.id.second_warning);
        boolean genericWarning = false;

        // The youth text is set when the server reported no youth fares, or when the flow label is
        // "T" and no flight offers a "ZZ" brand.
        if (youthWarning || (ProbeTracker.getInstance().getFlowType().getLabel().equals("T") && !hasYouthTariff())) {
            youthWarningView.setText(R.string.booking_select_youthfaresnotfound);
        }

        if (message != null && message.length() > 0) {
            secondWarningView.setText(message);
            genericWarning = true;
        }

        // && binds tighter than ||, so the container shows for youthWarning, for label "T" with no
        // "ZZ" brand, or for a non-empty generic message; otherwise the whole container is hidden.
        // Example: youthfaresnotfound "true" with an empty message shows the youth line and hides
        // the second one.
        if (youthWarning || ProbeTracker.getInstance().getFlowType().getLabel().equals("T") && !hasYouthTariff() || genericWarning) {
            if (youthWarning || ProbeTracker.getInstance().getFlowType().getLabel().equals("T"))
                youthWarningView.setVisibility(View.VISIBLE);
            else
                youthWarningView.setVisibility(View.GONE);
            secondWarningView.setVisibility(genericWarning ? View.VISIBLE : View.GONE);
        } else
            warningView.setVisibility(View.GONE);


        directFlightsLayout = (LinearLayout) rootView.findViewById(R.id.lista_voli);
        connectingFlightsLayout = (LinearLayout) rootView.findViewById(R.id.lista_voli_scalo);

        // Returning true consumes every touch that reaches the root, so it is not passed on to
        // views underneath.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Sort buttons: the active one turns green and the other turns medium gray.
        sortTimeView = (TextView) rootView.findViewById(R.id.id_sort_orario);
        sortTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByTime();
            }
        });

        sortPriceView = (TextView) rootView.findViewById(R.id.id_sort_prezzo);
        sortPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByPrice();
            }
        });

        return rootView;
    }

    /**
     * Both lists are sorted in place by price, and empty or null lists are skipped. The containers
     * are emptied first because addFlightViews only appends, so otherwise every row would appear
     * twice.
     */
    private void sortByPrice() {
        sortTimeView.setTextColor(getResources().getColor(R.color.medium_gray));
        sortPriceView.setTextColor(getResources().getColor(R.color.green));
        directFlightsLayout.removeAllViews();
        connectingFlightsLayout.removeAllViews();
        if (directFlights != null && directFlights.size() > 0)
            Collections.sort(directFlights, new Volo.SortPrezzo());
        if (connectingFlights != null && connectingFlights.size() > 0)
            Collections.sort(connectingFlights, new Volo.SortPrezzo());
        refreshFlightLists();
    }

    /**
     * Same steps as sortByPrice, using the departure-time comparators of Volo and VoloScalo.
     */
    private void sortByTime() {
        sortTimeView.setTextColor(getResources().getColor(R.color.green));
        sortPriceView.setTextColor(getResources().getColor(R.color.medium_gray));
        directFlightsLayout.removeAllViews();
        connectingFlightsLayout.removeAllViews();
        if (directFlights != null && directFlights.size() > 0)
            Collections.sort(directFlights, new Volo.SortOrarioPartenza());
        if (connectingFlights != null && connectingFlights.size() > 0)
            Collections.sort(connectingFlights, new VoloScalo.SortOrarioPartenza());
        refreshFlightLists();
    }

    /**
     * Codes and cities come from getSelezione().getAndata() on both legs. With no selection, the
     * labels keep their layout text.
     */
    private void showRouteLabels() {
        TextView departureId = (TextView) rootView.findViewById(R.id.id_iata_andata);
        TextView departureCity = (TextView) rootView.findViewById(R.id.id_citta_andata);
        TextView arrivalId = (TextView) rootView.findViewById(R.id.id_iata_ritorno);
        TextView arrivalCity = (TextView) rootView.findViewById(R.id.id_citta_ritorno);

        if (searchResult.getRoot().getSelezione() != null) {
            departureId.setText(searchResult.getRoot().getSelezione().getAndata().getDeparture().getCode());
            departureCity.setText(searchResult.getRoot().getSelezione().getAndata().getDeparture().getCity());
            arrivalId.setText(searchResult.getRoot().getSelezione().getAndata().getArrival().getCode());
            arrivalCity.setText(searchResult.getRoot().getSelezione().getAndata().getArrival().getCity());
        }
    }

    /**
     * Hides the ribbon when there are no items. Otherwise it sets a horizontal CenterLayoutManager
     * and either creates the adapter or swaps the items of the existing one. It then
     * smooth-scrolls to adapter position 6 and registers a RibbonTouchListener that turns taps
     * into new searches.
     */
    private void setupRibbon(ArrayList<RibbonItem> items) {
        ribbonRecyclerView = rootView.findViewById(R.id.id_list_ribbon);
        if (items == null) {
            ribbonRecyclerView.setVisibility(View.GONE);
            return;
        }
        ribbonLayoutManager = new CenterLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        ribbonRecyclerView.setLayoutManager(ribbonLayoutManager);

        if (ribbonAdapter == null) {
            ribbonAdapter = new RibbonAdapter(getContext(), items);
            ribbonRecyclerView.setAdapter(ribbonAdapter);
        } else {
            ribbonAdapter.setItems(items);
        }
        int selectedPosition = 6;
        ribbonRecyclerView.smoothScrollToPosition(selectedPosition);

        ribbonRecyclerView.addOnItemTouchListener(new RibbonTouchListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Rows are added here, after onCreateView has found both containers that
        // refreshFlightLists writes into.
        refreshFlightLists();
    }

    /**
     * Appends one row per flight and hides a section's heading when its list is null or empty.
     * When neither list has flights, both containers give way to the empty view. Callers must
     * clear the containers first, and any exception while building rows restarts booking.
     */
    private void refreshFlightLists() {
        try {
            // Direct flights
            if (directFlights != null && directFlights.size() > 0)
                addFlightViews(directFlights, directFlightsLayout);
            else
                rootView.findViewById(R.id.label_voli_diretti).setVisibility(View.GONE);
            // Connecting flights
            if (connectingFlights != null && connectingFlights.size() > 0)
                addFlightViews(connectingFlights, connectingFlightsLayout);
            else
                rootView.findViewById(R.id.label_voli_con_scalo).setVisibility(View.GONE);
            if ((directFlights == null || directFlights.size() == 0) &&
                    (connectingFlights == null || connectingFlights.size() == 0)) {
                directFlightsLayout.setVisibility(View.GONE);
                connectingFlightsLayout.setVisibility(View.GONE);
                rootView.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            } else {
                directFlightsLayout.setVisibility(View.VISIBLE);
                connectingFlightsLayout.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.empty).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            restartBooking();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setSubtitle("SelectVoloFragment");
        // The title follows the leg. The action bar image id comes from the "user_pref" store,
        // defaulting to 0, and the back button reaches goBack through handleBackClick.
        String title = null;
        if (departure)
            title = getActivity().getResources().getString(R.string.booking_email_departure);
        else
            title = getActivity().getResources().getString(R.string.booking_email_return);

        int id = PreferenceStore.getInt(getContext(), "user_pref", "image_action_bar", 0);

        host.setActionBarWithRightIcon(title, null, "", "", true, new FlightListFragmentBackClickListener(this), null, id, false);
    }

    private void goBack(View view) {
        host.finish();
    }

    /**
     * Static bridge that lets the back-click listener reach the private goBack.
     */
    static void handleBackClick(FlightListFragment fragment, View view) {
        fragment.goBack(view);
    }

    /**
     * Finishes the current activity and starts BookingActivity with NEW_TASK|CLEAR_TASK, which
     * removes the task's existing activities so booking restarts on a clean stack.
     */
    private void restartBooking() {
        getActivity().finish();
        Intent intent = new Intent(getActivity(), BookingActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds each row with getView(i, null, null), so there is no recycling and each flight gets
     * its own view. All rows share one click listener holding the same list. The currency comes
     * from the selection's getAndata() segment, and nothing is added when searchResult is null.
     */
    private void addFlightViews(ArrayList<? extends Volo> flights, LinearLayout container) {
        if (searchResult != null) {
            FlightItemClickListener clickListener = new FlightItemClickListener(flights);
            FlightListAdapter adapter = new FlightListAdapter(flights, host, searchResult.getRoot().getSelezione().getAndata().getCurrency());

            for (int i = 0; i < flights.size(); i++) {
                View v = adapter.getView(i, null, null);
                container.addView(v);
                v.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Maps a tapped row back to its flight through the index shown in the row's position TextView.
     * That text must match the flight's index in the list as it was when the rows were built.
     */
    private class FlightItemClickListener implements View.OnClickListener {
        private ArrayList<? extends Volo> flights;

        public FlightItemClickListener(ArrayList<? extends Volo> flights) {
            this.flights = flights;
        }

        @Override
        public void onClick(View v) {
            int position = Integer.parseInt(((TextView) v.findViewById(R.id.position)).getText().toString());
            final Volo flight = flights.get(position);
            // The tapped flight's departure time is recorded on ProbeTracker before any dialog.
            ProbeTracker.getInstance().setExtraTwo(flight.getPartenza().getOraPartenza());
            // A flight whose covidFree is "true" shows the result's covid-free message in a
            // two-button dialog. onDialogShown dismisses it and opens the flight detail;
            // onDialogHidden only dismisses it. Other flights go straight to the detail.
            if (flight.getCovidFree()!=null && flight.getCovidFree().equals("true")){
                CustomAlertDialog alertDialogs =  new CustomAlertDialog(host, "error-message", "dialog_mode_two_buttons_yes_no", "",
                        searchResult.getRoot().getCovidFreeMessage(), new DatePickerCallback() {
                    @Override
                    public void onDialogShown(Dialog dialog) {
                        dialog.dismiss();
                        // continua con la selezione del volo
                        listener.showFlightDetail(true, flight, searchResult, departure);
                    }

                    @Override
                    public void onDialogHidden(Dialog dialog) {
                        dialog.dismiss();
                    }
                } );
                alertDialogs.setCancelable(false);//per non chiudere l'alert dal click fuori
                alertDialogs.setOkButtonText(R.string.accept);
                alertDialogs.setKoButtonText(R.string.not_accept);
                alertDialogs.setKoButtonText(R.string.not_accept);
                alertDialogs.setupButtons();
                alertDialogs.setTitleSize(15);
                alertDialogs.setMessageTextSize(12);
                alertDialogs.show();
            }else{
                listener.showFlightDetail(true, flight, searchResult, departure);
            }
        }
    }

    /**
     * The outbound screen uses only outbound items. The return screen prefers inbound items and
     * falls back to outbound ones. If the chosen list is null or empty, ribbonItems is left
     * unchanged.
     */
    private void pickRibbonItems(ArrayList<RibbonItem> ribbonItemsDeparture, ArrayList<RibbonItem> ribbonItemsReturn) {
        if (departure) {
            if (ribbonItemsDeparture != null && ribbonItemsDeparture.size() > 0)
                this.ribbonItems = ribbonItemsDeparture;
        } else {
            if (ribbonItemsReturn != null && ribbonItemsReturn.size() > 0)
                this.ribbonItems = ribbonItemsReturn;
            else if (ribbonItemsDeparture != null && ribbonItemsDeparture.size() > 0)
                this.ribbonItems = ribbonItemsDeparture;
        }
    }

    /**
     * The raw response text is not used here.
     */
    @Override
    public void onCercaVoliRaw(String response) {

    }

    /**
     * If the new result still has a continuity marker, another continuity request is sent and the
     * screen and loading indicator stay as they are. Otherwise the result replaces the current
     * one, the rows, ribbon and generic warning are rebuilt, and loading is hidden. The root must
     * be non-null.
     */
    @Override
    public void onCercaVoliReceived(CercaVoliBO mBean) {
        boolean continuitaterritoriale =
                mBean.getRoot().getContinuitaterritoriale() != null &&
                mBean.getRoot().getContinuitaterritoriale().length() > 0;

        if (continuitaterritoriale) {
            ContinuitaTerritorialeBI continuitaTerritorialeBI = new ContinuitaTerritorialeBI();
            continuitaTerritorialeBI.setAccepted(QuanevoApplication.getInstance().getContinuityAccepted());
            continuitaTerritorialeBI.setVersion36(DeviceInfoTracker.isClusterEnabled() ? "true" : "false");

            new TerritorialContinuityRequest(getContext(), this, null).execute(continuitaTerritorialeBI);
        } else {
            searchResult = mBean;
            directFlights = (ArrayList<Volo>) mBean.getRoot().getVolidiretti();
            connectingFlights = (ArrayList<VoloScalo>) mBean.getRoot().getVoliscali();
            fillRibbonItems();

            directFlightsLayout.removeAllViews();
            connectingFlightsLayout.removeAllViews();

            refreshFlightLists();

            setupRibbon(ribbonItems);

            if (searchResult.getRoot().getGenericWarning() != null && searchResult.getRoot().getGenericWarning().length() > 0) {
                secondWarningView.setText(searchResult.getRoot().getGenericWarning());
                secondWarningView.setVisibility(View.VISIBLE);
            } else
                secondWarningView.setVisibility(View.GONE);

            rootView.invalidate();

            hideLoading();
        }
    }

    /**
     * Only hides the loading indicator; the result is not read.
     */
    @Override
    public void onCercaVoliUpdated(CercaVoliBO mBean) {
       hideLoading();
    }

    /**
     * Works like onCercaVoliReceived, but it also refreshes the route labels and recomputes the
     * youth warning. The container shows for youthfaresnotfound or flow label "T", without the
     * "ZZ" check used in onCreateView, and the generic message is left unchanged.
     */
    @Override
    public void onCercaVoliChosen(CercaVoliBO mBean) {

        boolean continuitaterritoriale = mBean.getRoot() != null &&
                mBean.getRoot().getContinuitaterritoriale() != null &&
                mBean.getRoot().getContinuitaterritoriale().length() > 0;

        if (continuitaterritoriale) {
            ContinuitaTerritorialeBI continuitaTerritorialeBI = new ContinuitaTerritorialeBI();
            continuitaTerritorialeBI.setAccepted(QuanevoApplication.getInstance().getContinuityAccepted());
            continuitaTerritorialeBI.setVersion36(DeviceInfoTracker.isClusterEnabled() ? "true" : "false");

            new TerritorialContinuityRequest(getContext(), this, null).execute(continuitaTerritorialeBI);
        } else {
            searchResult = mBean;
            directFlights = (ArrayList<Volo>) mBean.getRoot().getVolidiretti();
            connectingFlights = (ArrayList<VoloScalo>) mBean.getRoot().getVoliscali();
            fillRibbonItems();

            directFlightsLayout.removeAllViews();
            connectingFlightsLayout.removeAllViews();

            refreshFlightLists();

            showRouteLabels();

            setupRibbon(ribbonItems);

            View warningView = rootView.findViewById(R.id.lin_generic_warning);
            boolean youthWarning = Boolean.parseBoolean(mBean.getRoot().getYouthfaresnotfound() != null ? mBean.getRoot().getYouthfaresnotfound() : "false");
            if (youthWarning || ProbeTracker.getInstance().getFlowType().getLabel().equals("T")) {
                warningView.setVisibility(View.VISIBLE);
                TextView youthWarningView = (TextView) warningView.findViewById(R.id.youth_warning);
                youthWarningView.setText(R.string.booking_select_youthfaresnotfound);
            } else
                warningView.setVisibility(View.GONE);

            hideLoading();
        }
    }

    /**
     * Only hides the loading indicator; the result is not read.
     */
    @Override
    public void onCercaVoliConfirmed(CercaVoliBO mBean) {
       hideLoading();
    }

    /**
     * Returns true at the first brand coded "ZZ" in any direct or connecting flight's tariffs. It
     * returns false when both lists are null or empty, or when no brand matches.
     */
    private boolean hasYouthTariff() {

        if (searchResult.getRoot().getVolidiretti() != null) {
            for (Volo volo : searchResult.getRoot().getVolidiretti())
                for (Brand brand : volo.getTariffe())
                    if (brand.getCode().equals("ZZ"))
                        return true;
        }
        if (searchResult.getRoot().getVoliscali() != null) {
            for (VoloScalo volo : searchResult.getRoot().getVoliscali())
                for (Brand brand : volo.getTariffe())
                    if (brand.getCode().equals("ZZ"))
                        return true;
        }
        return false;
    }

}

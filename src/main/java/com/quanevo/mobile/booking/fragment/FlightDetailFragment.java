/*
 * Shows one chosen flight, outbound or return, and lets the user pick one of its fares to go on
 * booking. setData must supply the flight, the original search result and the direction before
 * onCreate, which copies the fare list out of the flight. onCreateView fills the summary header
 * and finds two containers, and onActivityCreated then fills them with leg views, layover
 * separators and fare views. Tapping a fare saves the flight as JSON in preferences and runs a
 * select action; its reply comes back through the listener callbacks, which open passenger entry
 * or show the server error.
 */
package com.quanevo.mobile.booking.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.BaseAction;
import com.quanevo.mobile.action.SelectAndataConRitornoAction;
import com.quanevo.mobile.action.SelectAndataSenzaRitornoAction;
import com.quanevo.mobile.action.SelectRitornoAction;
import com.quanevo.mobile.callbacks.CercaVoliResultListener;
import com.quanevo.mobile.callbacks.SelectVoloListener;
import com.quanevo.mobile.callbacks.SelectVoloSelectionListener;
import com.quanevo.mobile.analytics.AdbAnalytics;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.booking.BookingActivity;
import com.quanevo.mobile.booking.BookingView;
import com.quanevo.mobile.booking.adapter.BrandAdapter;
import com.quanevo.mobile.booking.adapter.StopAdapter;
import com.quanevo.mobile.model.quanevo.analytics.Item;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Arrivo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Brand;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.DettaglioScalo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Dettagliovolo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Partenza;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Volo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.VoloScalo;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.SelectVoloBI;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.SelectVoloBO;
import com.quanevo.mobile.utils.AirportCityResolver;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.DateUtils;
import com.quanevo.mobile.utils.DeviceInfoTracker;
import com.quanevo.mobile.utils.FlightViewBinder;
import app.base.prefs.PreferenceStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for both search results and flight-selection results of the actions it
 * starts.
 */
public class FlightDetailFragment extends BookingBaseFragment implements CercaVoliResultListener, SelectVoloListener,SelectVoloSelectionListener {

    public static final String CLASS_NAME = "com.quanevo.mobile.booking.fragment.e";

    /**
     * Host activity seen as a BookingView, set in onAttach; it opens the next booking screens and
     * reports the passenger flag.
     */
    protected BookingView bookingListener;

    /**
     * Root of the inflated detail layout; the header views and both containers are looked up from
     * it.
     */
    protected View view;

    /**
     * volo selezionato
     */
    private Volo volo;

    /**
     * tariffe (brand) del volo
     */
    private ArrayList<Brand> tariffe;

    /**
     * oggetto Cerca voli originario (dal quale sono stati passati i dati di ricerca per avere le date)
     */
    private CercaVoliBO cercaVoli;

    /**
     * container della lista di scali
     */
    private LinearLayout scaliContainer;

    /**
     * container della lista di brands
     */
    private LinearLayout brandContainer;

    /**
     * adapter della lista scali
     */
    private StopAdapter scaliAdapter;

    /**
     * adapter della lista dei brands
     */
    private BrandAdapter brandAdapter;

    /**
     * numero degli scali del volo
     */
    private int numeroScali = 0;

    /**
     * flag utilizzato per distinguere se l'interfaccia grafica del fragment é per l'andata o per il ritorno
     */
    private boolean andata;

    /**
     * Brand selezionato
     */
    private Brand selectedBrand;

    /**
     * If the activity is not a BookingView the exception is only logged and bookingListener stays
     * null, while the fare click and the result callbacks call it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            bookingListener = (BookingView) activity;
        }
        catch (ClassCastException e) {
            QuanevoApplication.logException(e);
        }
    }

    /**
     * Returns a bare instance; setData has to be called on it before it is created, because
     * onCreate reads the flight.
     */
    public static FlightDetailFragment newInstance() {
        FlightDetailFragment flightDetailFragment = new FlightDetailFragment();

        return flightDetailFragment;
    }

    /**
     * setta i valori necessari al fragment (volo selezionato, oggetto originario controller e flag andata)
     *
     * @param volo volo selezionato
     * @param cercaVoli oggetto Cerca voli originario
     * @param andata true se il fragment è per l'andata
     */
    public void setData(Volo volo, CercaVoliBO cercaVoli, boolean andata) {
        // Must run before onCreate, which reads volo. The andata flag picks the title, the
        // header's date, the preference key and the select action.
        this.andata=andata;
        this.volo = volo;
        this.cercaVoli = cercaVoli;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The cast expects the flight's fare list to be an ArrayList; a null flight or another
            // list type throws, which sends the user back to booking and leaves tariffe null so
            // the fare section is skipped.
            tariffe = (ArrayList<Brand>) volo.getTariffe();
        }
        catch(Exception e){
           goBackToBooking();
        }
    }

    /**
     * Operazioni necessarie per ritornare alla home di Booking
     */
    private void goBackToBooking(){
        //chiudo l'activity corrente
        getActivity().finish();
        //provo a far ripartire l'activity di booking
        Intent i = new Intent(getActivity(), BookingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (i != null) {
            // NEW_TASK together with CLEAR_TASK starts BookingActivity in a fresh task, so the
            // finished screens are not kept behind it.
            startActivity(i);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the returned view is added to container by the fragment
        // manager.
        view = inflater.inflate(R.layout.n_dettaglio_volo, container, false);

        // Header values start empty or zero; price and cabinClass are not reassigned anywhere
        // below, so the binder gets them empty.
        String data_volo ="";
        String mese_volo = "";
        int giorno = 0;
        String price="";
        String carrier = "";
        String flightNumber = "";
        String cabinClass = "";
        String day = "";

         // The header is filled only when the search result and its root exist; otherwise the
         // layout shows as inflated.
         if(cercaVoli!=null && cercaVoli.getRoot()!=null){
             cercaVoli.getRoot().getSelezione();

             if(tariffe!=null && tariffe.size()>0){
                 // Carrier label comes from the first schedule of the first fare, carrier code and
                 // flight number joined with no space, e.g. "XY" and "123" give "XY123"; with no
                 // fares it stays empty.
                 if(tariffe.get(0).getBrandDetail()!=null && tariffe.get(0).getBrandDetail().getDettagliovoli()!=null && tariffe.get(0).getBrandDetail().getDettagliovoli().size()>0){
                     carrier = ((Dettagliovolo) tariffe.get(0).getBrandDetail().getDettagliovoli().get(0)).getCarrier();
                     flightNumber = ((Dettagliovolo) tariffe.get(0).getBrandDetail().getDettagliovoli().get(0)).getFlightNumber();
                     carrier+=flightNumber;
                 }
             }

             if (volo != null) {
                 Partenza partenza = volo.getPartenza();
                 Arrivo arrivo = volo.getArrivo();

                 TextView duratavolo_single_voce = (TextView) view.findViewById(R.id.id_durata_volo);

                 // Both endpoints are needed because the binder call below reads their codes,
                 // cities and times.
                 if (partenza != null && arrivo != null) {
                     View rec = view.findViewById(R.id.riep_volo);

                     // Flights with stops show a stop count instead of the operated-by and notes
                     // lines used for a direct flight.
                     if (volo instanceof VoloScalo) {
                         List<DettaglioScalo> elencodettagli = ((VoloScalo) volo).getScali();
                         if (elencodettagli != null) {
                             TextView id_scalo = (TextView) rec.findViewById(R.id.id_scalo);
                             ImageView imgScalo = (ImageView) rec.findViewById(R.id.img_separatore_scalo);

                             id_scalo.setVisibility(View.VISIBLE);
                             imgScalo.setVisibility(View.VISIBLE);

                             // The count is legs minus one: 3 legs give 2 and the plural label, 2
                             // legs give 1 and the singular label. The same value is later passed
                             // to the binder.
                             numeroScali = elencodettagli.size();
                             numeroScali = numeroScali - 1;

                             if (numeroScali == 1) {
                                 id_scalo.setText(numeroScali + " " + getResources().getString(R.string.scalo));
                             } else {
                                 id_scalo.setText(numeroScali + " " + getResources().getString(R.string.scali));
                             }
                         }
                     } else {
                         // Direct flight: the operated-by line appears only when the flight names
                         // an operator.
                         TextView tv = (TextView) view.findViewById(R.id.volo_operato_da_no_scali);
                         String aeromobile = getString(R.string.volo_operato_da);
                         if(volo.getVoliOperati()!=null) {
                             tv.setVisibility(View.VISIBLE);
                             tv.setText(aeromobile + " " + volo.getVoliOperati());
                         }

                         // Visualizzazione pilota covid free
                         String additionalInfo = volo.getAdditionalInfo();
                         TextView tvAdditionalInfo = (TextView) view.findViewById(R.id.additionalInfo);

                         String pilotiCovidFree = volo.getCovidFree();

                         // A "true" covid flag shows the notes line in red bold, with
                         // additionalInfo when non-empty and the default pilot text otherwise;
                         // without the flag, non-empty additionalInfo is shown in the default
                         // style.
                         if(pilotiCovidFree.equals("true")){
                             tvAdditionalInfo.setVisibility(View.VISIBLE);
                             int colorQuanevoRed = getResources().getColor(R.color.quanevo_red);
                             tvAdditionalInfo.setTextColor(colorQuanevoRed);
                             tvAdditionalInfo.setTypeface(tvAdditionalInfo.getTypeface(), Typeface.BOLD);

                             if(additionalInfo!=null && additionalInfo.length()>0){
                                 tvAdditionalInfo.setText(additionalInfo);
                             }
                             else{
                                 tvAdditionalInfo.setText(R.string.volo_pilota_covid_free);
                             }
                         }
                         else if(additionalInfo!=null && additionalInfo.length()>0){
                             tvAdditionalInfo.setVisibility(View.VISIBLE);
                             tvAdditionalInfo.setText(additionalInfo);
                         }

                         TextView idCovidFree = (TextView) view.findViewById(R.id.covid_free);
                         // The separate covid label stays hidden for direct flights; the flag is
                         // shown through the notes line above.
                         idCovidFree.setVisibility(View.GONE);
                     }

                     try {
                         String durata = "";
                         // One schedule in the first fare means a single leg whose duration string
                         // is used as given; otherwise total minutes are split into hours and
                         // minutes, e.g. 135 gives 135/60 = 2 and 135%60 = 15, shown as "2h 15'".
                         if (((Brand) volo.getTariffe().get(0)).getBrandDetail().getDettagliovoli().size() == 1) {//titulus e durata manca al volo semplice, viene ricavato dal primo schedule elencato
                             durata = ((Dettagliovolo) ((Brand) volo.getTariffe().get(0)).getBrandDetail().getDettagliovoli().get(0)).getDurata();
                         } else {//titulus e durata è compreso nel volo con scalo
                             int intDurata = volo.getOrarioVoloTotale();
                             int hour = intDurata / 60; //since both are ints, you get an int
                             int minute = intDurata % 60;

                             durata = hour + "h " + minute + "'";
                         }
                         duratavolo_single_voce.setText(durata);
                     } catch (Exception e) {
                         // Any missing fare, detail or schedule on the way shows "-" instead of a
                         // duration.
                         duratavolo_single_voce.setText("-");
                     }

                     // Date comes from the outbound or return part of the search selection,
                     // matching the direction set in setData.
                     String departureDate = andata ? cercaVoli.getRoot().getSelezione().getAndata().getDepartureDate() : cercaVoli.getRoot().getSelezione().getRitorno().getDepartureDate();

                     if (departureDate != null && departureDate.length() > 0) {
                         Calendar calendario = DateUtils.parseIsoDate(getContext(), departureDate);
                         giorno = calendario.get(Calendar.DAY_OF_MONTH);

                         Locale locale = DateHelper.INSTANCE.getLocaleLanguage(host);
                         SimpleDateFormat daySdf = new SimpleDateFormat("EEE", locale);
                         // EEE is the short weekday name; both weekday and month are upper-cased
                         // with the app's language locale so letter case follows that language.
                         day = daySdf.format(calendario.getTime()).toUpperCase(locale);

                         SimpleDateFormat dateSdf = new SimpleDateFormat("MMM", locale);
                         mese_volo = dateSdf.format(calendario.getTime()).toUpperCase(locale);
                     }

                     // Day and month joined by a space, e.g. 5 and "MAR" give "5 MAR"; with no
                     // departure date the result is "0 ".
                     data_volo = giorno + " " + mese_volo;

                     // Fills the header card with the values gathered above, including the stop
                     // count, which stays 0 for direct flights.
                     FlightViewBinder.setFlightDetails(
                             rec,
                             partenza.getCodeIATA(),
                             partenza.getCitta(),
                             arrivo.getCodeIATA(),
                             arrivo.getCitta(),
                             carrier,
                             cabinClass,
                             price,
                             partenza.oraPartenza,
                             arrivo.oraArrivo,
                             data_volo,
                             day,
                             "",
                             volo.getTravelday(),
                             numeroScali
                     );
                 }
             }
         }

        //aggiungo le viste per la costruzione dei layout
        scaliContainer = (LinearLayout) view.findViewById(R.id.lista_scali);
        // Both containers are filled in onActivityCreated, which runs after this method.
        brandContainer = (LinearLayout) view.findViewById(R.id.lista_brand);

        // consuma tutti gli eventi touch sulla vista
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Relies on onCreateView having set both containers; legs go into one and fares into the
        // other.
        super.onActivityCreated(savedInstanceState);

        //aggiungo i layout di scali e brands
        if(volo instanceof VoloScalo){
            // Assumes the stop list is an ArrayList, like the fare cast in onCreate.
            ArrayList<DettaglioScalo> elencodettagli = (ArrayList<DettaglioScalo>) ((VoloScalo) volo).getScali();

            if (elencodettagli != null && elencodettagli.size()>0) {
                scaliAdapter = new StopAdapter(elencodettagli, volo, host);

                for (int i = 0; i < elencodettagli.size(); i++) {
                    // Each leg view comes from the adapter's getView with no recycled view and is
                    // appended in order.
                    View scaliItem = scaliAdapter.getView(i, null, null);
                    scaliContainer.addView(scaliItem);

                    // A separator goes between each pair of consecutive legs, so n legs get n-1
                    // layover rows.
                    if (i < elencodettagli.size() - 1) {
                        View separatore = getLayoutInflater().inflate(R.layout.flight_pause,
                                scaliContainer, false);

                        DettaglioScalo star;
                        DettaglioScalo end;

                        star = elencodettagli.get(i);
                        end = elencodettagli.get(i + 1);

                        // Layover text is built by DateHelper from the next leg, passed first, and
                        // the current leg.
                        String pausa = DateHelper.INSTANCE.getStringSosta(end, star, host);

                        TextView tvNumScalo = (TextView)separatore.findViewById(R.id.pause);
                        tvNumScalo.setText(pausa);

                        // Different IATA codes at this arrival and the next departure mean a
                        // change of airport, so the extra notice is shown.
                        if(!star.getArrivo().getCodeIATA().equals(end.getPartenza().getCodeIATA())){
                            //caso in cui dovrei cambiare aeroporto
                            TextView tvScaloDoppio = (TextView)separatore.findViewById(R.id.scalo_doppio_aeroporto);

                            //mostro la città
                            String nomeC1 = star.getArrivo().getCitta();
                            String nomeC2 = end.getPartenza().getCitta();

                            //mostro il pos aereoporto
                            String nomeA1 = star.getArrivo().getAereoporto();
                            String nomeA2 = end.getPartenza().getAereoporto();

                            // If either city name is missing, both are looked up from their IATA
                            // codes.
                            if(nomeC1==null || nomeC2==null){
                                AirportCityResolver airportResolver = new AirportCityResolver(getContext());
                                nomeC1 = airportResolver.getCityName(star.getArrivo().getCodeIATA());
                                nomeC2 = airportResolver.getCityName(end.getPartenza().getCodeIATA());
                            }

                            //concateno tutto
                            String scaloDoppio = getString(R.string.testo_doppio_aeroporto);
                            // The resource text holds %s0 and %s1 placeholders; each is replaced
                            // by city, a space and airport name.
                            scaloDoppio = scaloDoppio.replace("%s0", nomeC1+" "+nomeA1);
                            scaloDoppio = scaloDoppio.replace("%s1", nomeC2+" "+nomeA2);

                            //assegno
                            tvScaloDoppio.setText(scaloDoppio);

                            tvScaloDoppio.setVisibility(View.VISIBLE);
                        }

                        scaliContainer.addView(separatore);
                    }
                }
            }
        }

        // One fare item per entry of tariffe, in the same order, so an item's position indexes
        // back into the list.
        if (tariffe != null && tariffe.size() > 0) {

            View.OnClickListener brandClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read back from the position TextView inside the tapped item; it
                    // must hold a plain integer or parseInt throws.
                    int numberPosition =
                            Integer.parseInt(((TextView) view.findViewById(R.id.position)).getText().toString());

                    selectedBrand = tariffe.get(numberPosition);
                    // The chosen index is stored on the flight before serializing, so the saved
                    // JSON records which fare was picked.
                    volo.setNumeroBrandScelto(numberPosition);

                    // Saved in the host activity's private preferences under a key per direction,
                    // keeping outbound and return choices apart.
                    SharedPreferences settings = host.getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();

                    Gson gson=new Gson();
                    String myJson=gson.toJson(volo);
                    if(andata) {
                        editor.putString("PREFERENCES_VOLO_ANDATA", myJson);
                    } else{
                        editor.putString("PREFERENCES_VOLO_RITORNO", myJson);
                    }
                    // apply writes to disk asynchronously; the in-memory preferences already hold
                    // the value for later reads.
                    editor.apply();

                    // Request carries the fare's currency, solution id, original price and fare,
                    // plus "A" for outbound or "R" for return.
                    SelectVoloBI selectVoloBI = new SelectVoloBI();
                    selectVoloBI.setCurrency(selectedBrand.getCurrency());
                    selectVoloBI.setSelectedSolutionId(selectedBrand.getSelectedSolutionId());
                    selectVoloBI.setOriginalPrice(selectedBrand.getOriginalPrice());
                    selectVoloBI.setOriginalFare(selectedBrand.getOriginalFare());
                    selectVoloBI.setTypeRouteApp(andata?"A":"R");

                    BaseAction action;
                    // Outbound picks the SenzaRitorno action when the passenger flag is set and
                    // the ConRitorno one otherwise, and also sends the search's analytics items;
                    // return uses the return action.
                    if(andata){
                        if(bookingListener.isPassengerFlag()){
                            action=new SelectAndataSenzaRitornoAction(host,FlightDetailFragment.this,null);
                        }
                        else{
                            action=new SelectAndataConRitornoAction(host,FlightDetailFragment.this,null);
                        }
                        trackAdbItems();
                    }
                    else{
                        action=new SelectRitornoAction(host,FlightDetailFragment.this,null);
                    }
                    // Called before the action runs; each result callback below starts with
                    // notifyCallbackStart.
                    notifyCallbackBack();
                    selectVoloBI.setVersion36(DeviceInfoTracker.isClusterEnabled() ? "true" : "false");
                    action.execute(selectVoloBI);
                }
            };

            // Views come from getView and are appended to brandContainer in list order.
            brandAdapter = new BrandAdapter(tariffe, host, volo, bookingListener);

            for (int i = 0; i< tariffe.size(); i++) {
                View brandItem = brandAdapter.getView(i, null, null);
                brandContainer.addView(brandItem);

                TextView tv = (TextView)brandItem.findViewById(R.id.costo);
                // Only fares whose displayed price contains a comma get the click listener; the
                // others are shown but cannot be picked.
                if(tv.getText().toString().contains(","))
                    brandItem.setOnClickListener(brandClickListener);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Title depends on direction: departure label for outbound, return label otherwise.
        String title;
        if(andata) {
            title = getActivity().getResources().getString(R.string.booking_email_departure);
        } else {
            title = getActivity().getResources().getString(R.string.booking_email_return);
        }

        // Action bar icon resource is read from the user_pref store, 0 when absent.
        int imageResource = PreferenceStore.getInt2(getContext(), "user_pref", "image_action_bar", 0);
        // Back taps are handled by a FlightDetailFragmentBackClickListener built on this fragment.
        host.setActionBarWithRightIcon(
                title,
                null, "", "",
                true,
                new FlightDetailFragmentBackClickListener(this),
                null,
                imageResource,
                Boolean.valueOf(false)
        );
    }

    /**
     * Back finishes the whole host activity, not only this fragment.
     */
    private void goBack(View view){

        host.finish();
    }

    /**
     * Static package-level entry that lets other classes in this package reach the private goBack.
     */
    static void handleBackClick(FlightDetailFragment fragment, View view) {
        fragment.goBack(view);
    }

    //
    // booking listener
    //

    /**
     * Callback from action CercaVoli
     */
    @Override
    public void onCercaVoliResult(CercaVoliBO result) {
        // A new search result takes the user back to the flight list.
        notifyCallbackStart();
        bookingListener.showFlightList(true, result, false, "");
    }

    @Override
    public void onCercaVoliResultUpdated(CercaVoliBO cercaVoliBO) {
        // Search error: tracked under the detail page name, then its message is shown in a dialog.
        notifyCallbackStart();

        AnalyticsTracker.getInstance().trackBookingError(getContext(),
                "page_dettaglio_volo",cercaVoliBO.getError().getMessage());

        host.showMessageDialog(host, cercaVoliBO.getError().getMessage());
    }

    /**
     * Callback from action SelectVolo
     */
    @Override
    public void onSelectVoloReceived(SelectVoloBO result) {
        // Both successful selection callbacks end in proceedWithSelection.
        notifyCallbackStart();
        proceedWithSelection(result);
    }

    @Override
    public void onSelectVoloUpdated(SelectVoloBO risposta) {
        // Selection error: same tracking and dialog as a search error.
        notifyCallbackStart();

        AnalyticsTracker.getInstance().trackBookingError(getContext(),
                "page_dettaglio_volo",risposta.getError().getMessage());

        host.showMessageDialog(host, risposta.getError().getMessage());
    }

    /**
     * Callback from action SelectVolo
     */
    @Override
    public void onSelectVoloChosen(SelectVoloBO result) {
        notifyCallbackStart();
        proceedWithSelection(result);
    }

    private void proceedWithSelection(SelectVoloBO result) {
        // The app-wide continuity flag, set when an option is tapped in
        // TerritorialContinuityFragment, decides which passenger-data screen opens.
        if(QuanevoApplication.getInstance().isContinuitaTerritoriale()) {
            bookingListener.showDatiPasseggeri(true, result);
        } else {
            bookingListener.showPassengerData(true, result);
        }
    }

    @Override
    public void onSelectVoloConfirmed(SelectVoloBO result) {
        // Handled as an error: the result's message is tracked and shown in a dialog.
        notifyCallbackStart();
        AnalyticsTracker.getInstance().trackBookingError(getContext(),
                "page_dettaglio_volo", result.getError().getMessage());

        host.showMessageDialog(host, result.getError().getMessage());
    }

    private void trackAdbItems() {
        // Needs cercaVoli set; analytics state is sent only when the search result carries
        // analytics data with both items and a section.
        if (
                cercaVoli.getRoot().getAdb()!= null  &&
                cercaVoli.getRoot().getAdb().getItems() != null &&
                cercaVoli.getRoot().getAdb().getSection() != null) {


            List<Item> items = cercaVoli.getRoot().getAdb().getItems();
            AdbAnalytics.trackState(cercaVoli.getRoot().getAdb().getSection(), AdbAnalytics.buildContextData(items));

        } else {
            // Missing analytics data is recorded in Crashlytics as a custom key and a log line
            // instead of throwing.
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("tag", "DettaglioVoloFragment_Analitycs getAdb.getItems() is null ");
            crashlytics.log("DettaglioVoloFragment_Analitycs getAdb.getItems() is null ");
        }
    }

}

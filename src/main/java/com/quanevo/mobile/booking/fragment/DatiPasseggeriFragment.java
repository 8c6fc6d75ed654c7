/*
 * Shows a booking summary before passenger data entry. It takes a SelectVoloBO given to
 * newInstance, reads the two chosen flights saved as JSON in the activity's preferences during
 * onCreate, and fills the flight cards, price rows and passenger counts in onCreateView. An
 * e-coupon code typed into the field is sent through ECouponRequest with this fragment as its
 * listener. A success reply subtracts the discount from the shared total price, writes the first
 * passenger's names and opens the price details; an error reply is tracked and shown in a dialog.
 * Continue hands the possibly updated SelectVoloBO to the BookingView host, and the back icon
 * finishes the activity.
 */
package com.quanevo.mobile.booking.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.ECouponRequest;
import com.quanevo.mobile.callbacks.ECouponListener;
import com.quanevo.mobile.analytics.AdbAnalytics;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.booking.BookingView;
import com.quanevo.mobile.model.quanevo.analytics.Item;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Andata;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Ritorno;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Volo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.VoloScalo;
import com.quanevo.mobile.model.quanevo.booking.ecoupon.acquista.ECouponBI;
import com.quanevo.mobile.model.quanevo.booking.ecoupon.acquista.ECouponBO;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Prices;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.SelectVoloBO;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.DateUtils;
import com.quanevo.mobile.utils.DeviceInfoTracker;
import com.quanevo.mobile.utils.FlightViewBinder;
import com.quanevo.mobile.utils.mylibrary.CustomEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.base.prefs.PreferenceStore;
import app.branch.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DatiPasseggeriFragment extends BookingBaseFragment implements ECouponListener {

    public final static String TAG = "com.quanevo.mobile.booking.fragment.l";

    /**
     * Set in onAttach only when the activity implements BookingView; otherwise it stays null.
     * onContinueClick uses it.
     */
    protected BookingView callback2;

    private CustomEditText ecouponEdit;
    private Button addCouponButton;
    protected View rootView;
    protected View totalLineView;

    /**
     * Read from preferences in onCreate. Both are used only for extra card details: duration,
     * stops, operator text and additional info.
     */
    private VoloScalo outboundFlight, returnFlight;

    /**
     * The booking selection shown on this screen. It is held only in this field, not in fragment
     * arguments, so a fragment built another way has it null, and onCreate then closes the screen.
     */
    private SelectVoloBO selectVoloBO;

    /**
     * Set in onCreateView to the same object as selectVoloBO.getRoot().getPrices(). A price
     * written through either path is therefore seen by the other, as onECouponReceived relies on.
     */
    private Prices prices;

    /**
     * Shared by togglePriceDetails and onECouponReceived, so the accordion icon and the detail
     * container stay in step whichever one opened it.
     */
    private boolean priceDetailsExpanded = false;
    private ImageView priceAccordionIcon;
    LinearLayout detailContainer;
    /**
     * Filled in onCreate and used by the weekday and month formatters, so it must be set before
     * onCreateView runs.
     */
    private Locale locale;
    /**
     * Stores the argument directly on the new instance; callers must pass a non-null selection
     * with a root, or onCreate finishes the activity.
     */
    public static DatiPasseggeriFragment newInstance(SelectVoloBO selectVoloBO) {
        final DatiPasseggeriFragment instance = new DatiPasseggeriFragment();
        instance.selectVoloBO = selectVoloBO;
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that is not a BookingView does not crash here: the cast failure is only logged
        // and callback2 stays null.
        try {
            callback2 = (BookingView) activity;

        } catch (ClassCastException e) {
            QuanevoApplication.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the null checks so the date formatters always have a locale, even though an
        // early return may follow.
        locale = DateHelper.INSTANCE.getLocaleLanguage(host);
        // Resets the app-wide applied flag on each creation; onECouponReceived sets it back to
        // true.
        QuanevoApplication.getInstance().setECouponApplied(false);


        // Each failed check finishes the host activity and returns early, so analytics and the
        // preference reads below only run with a usable root.
        if (selectVoloBO == null) {
            FirebaseCrashlytics.getInstance().log("[mSelVoliBO] Oggetto non valido");
            closeScreen();
            return;
        }

        if (selectVoloBO.getRoot() == null) {
            FirebaseCrashlytics.getInstance().log("[mSelVoliBO.getRoot] Oggetto non valido");
            closeScreen();
            return;
        }

        sendAnalyticsItems();

        SharedPreferences preferences = null;
        // Activity-level preferences are per activity, so the flights are found only when they
        // were saved through this same host activity.
        if (getActivity() != null)
            preferences = getActivity().getPreferences(Activity.MODE_PRIVATE);
        if (preferences != null) {
            final Gson g = new Gson();
            // Gson returns null for a missing key's null string. A null outbound flight then fails
            // its summary code below into onCreateView's catch; a null return flight is skipped.
            outboundFlight = g.fromJson(preferences.getString("PREFERENCES_VOLO_ANDATA", null), VoloScalo.class);
            returnFlight = g.fromJson(preferences.getString("PREFERENCES_VOLO_RITORNO", null), VoloScalo.class);
        }

    }

    private void addStopsLabel(Volo voloItem, View rootPackage) {
        // Non-VoloScalo items, including null, add no label.
        if (!(voloItem instanceof VoloScalo)) return;

        VoloScalo item = (VoloScalo) voloItem;
        // The label shows one fewer than the list size. For example, 3 entries give "2" with the
        // plural string, and 2 entries give "1" with the singular string.
        int stopsNumber = item.getScali().size();

        if (stopsNumber <= 0) return;

        TextView scaliLabel = rootPackage.findViewById(R.id.id_scalo);
        ImageView scaliIcon = rootPackage.findViewById(R.id.img_separatore_scalo);


        scaliLabel.setVisibility(View.VISIBLE);
        scaliIcon.setVisibility(View.VISIBLE);

        --stopsNumber;
        if (stopsNumber == 1) {
            scaliLabel.setText(stopsNumber + " " + getResources().getString(R.string.scalo_stop));
        } else {
            scaliLabel.setText(stopsNumber + " " + getResources().getString(R.string.scalo_stops));
        }
    }

    private void showReturnFlight() {

        // Found before the null test so the else branch can hide the same card.
        View rootPackage = rootView.findViewById(R.id.riep_rit_volo);

        // A null Ritorno means a one-way booking; both return views are then hidden in the else
        // branch.
        if (selectVoloBO.getRoot().getSelezione().getRitorno() != null) {

            Ritorno ritorno = selectVoloBO.getRoot().getSelezione().getRitorno();
            String oraPartenza = ritorno.getOraPartenza();
            String oraArrivo = ritorno.getOraArrivo();
            String departureDate = ritorno.getDepartureDate();
            String voloTravelDay = ritorno.getTraveldayritorno();

            // Date and time are joined with "T" into one string for DateUtils, and departure and
            // arrival share the same date part.
            Calendar departureTime = DateUtils.parseDateTime(getContext(), departureDate + "T" + oraPartenza);

            Calendar arrivalTime = DateUtils.parseDateTime(getContext(), departureDate + "T" + oraArrivo);
            // A non-empty travel-day value moves the arrival calendar one day later.
            if (voloTravelDay != null && voloTravelDay.length() > 0)
                arrivalTime.add(Calendar.DATE, 1);


            int dayN = departureTime.get(Calendar.DAY_OF_MONTH);

            String dayW = "";
            SimpleDateFormat sdfDay = new SimpleDateFormat("EEE", locale);
            // Both formatters use the Europe/Rome zone, so the weekday and month text follow that
            // zone rather than the device's.
            sdfDay.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
            dayW = sdfDay.format(departureTime.getTime()).toUpperCase(locale);

            SimpleDateFormat sdfMonth = new SimpleDateFormat("MMM", locale);
            sdfMonth.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
            String month = sdfMonth.format(departureTime.getTime()).toUpperCase(locale);

            String durata = "-";
            // A single detail entry supplies its own duration string. Otherwise the total minutes
            // are split, for example 135 gives "2h 15'". Any exception, such as a null
            // returnFlight or an empty tariff list, leaves "-".
            try {
                if (returnFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().size() == 1) {
                    durata = returnFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getDurata();
                } else {

                    int duratoTot = returnFlight.getOrarioVoloTotale();
                    int hh = duratoTot / 60;
                    int mm = duratoTot % 60;
                    durata = hh + "h " + mm + "'";
                }
            } catch (Exception e) {
            }

            int stopsNumber = 0;
            if (returnFlight instanceof VoloScalo)
                stopsNumber = ((VoloScalo) returnFlight).getScali().size();
            if (stopsNumber < 0)
                stopsNumber = 0;

            // The two empty strings fill FlightViewBinder parameters this screen leaves blank. The
            // date text is day and month, for example "5 MAR".
            FlightViewBinder.setFlightDetails(rootPackage, ritorno.getDeparture().getCode(), ritorno.getDeparture().getCity(), ritorno.getArrival().getCode(),
                    ritorno.getArrival().getCity(), ritorno.getNumeroVolo(), "", "", oraPartenza, oraArrivo, dayN + " " + month,
                    dayW, durata, ritorno.getTraveldayritorno(), stopsNumber);

            addStopsLabel(returnFlight, rootPackage);

            if (returnFlight != null && returnFlight.getVoliOperati() != null && returnFlight.getVoliOperati().length() > 0) {
                TextView voloOperato = rootPackage.findViewById(R.id.voliOperati);
                voloOperato.setVisibility(View.VISIBLE);
                voloOperato.setText(String.format("%s %s", getResources().getString(R.string.volo_operato_da),
                        returnFlight.getVoliOperati()));
            }
            // When the covid-free value is "true", the info line is always shown: in bold red with
            // the flight's own text, or with a fixed resource string when that text is empty.
            // Otherwise it appears only when there is text, in default style.
            if(returnFlight != null && returnFlight.getCovidFree().equals("true"))
            {
                TextView additionalInfo = rootPackage.findViewById(R.id.additionalInfo);
                additionalInfo.setVisibility(View.VISIBLE);
                if(returnFlight.getAdditionalInfo()!=null && returnFlight.getAdditionalInfo().length()>0)
                {
                    additionalInfo.setText(returnFlight.getAdditionalInfo());
                    additionalInfo.setTextColor(getResources().getColor(R.color.quanevo_red));
                    additionalInfo.setTypeface(additionalInfo.getTypeface(), Typeface.BOLD);
                }
                else
                {
                    additionalInfo.setText(R.string.volo_pilota_covid_free);
                }

            }
            else
            {
                if(returnFlight != null && returnFlight.getAdditionalInfo()!=null && returnFlight.getAdditionalInfo().length()>0)
                {
                    TextView additionalInfo = rootPackage.findViewById(R.id.additionalInfo);
                    additionalInfo.setVisibility(View.VISIBLE);
                    additionalInfo.setText(returnFlight.getAdditionalInfo());
                }
            }

            // The separate covid-free view is always hidden, whichever branch above ran.
            TextView covidFree = (TextView)rootPackage.findViewById(R.id.covid_free);
            covidFree.setVisibility(View.GONE);
        } else {
            rootPackage.setVisibility(View.GONE);
            LinearLayout returnRootPackage = (LinearLayout) rootView.findViewById(R.id.contenitore_riep_brand_ritorno);
            returnRootPackage.setVisibility(View.GONE);
        }

    }

    private void showOutboundFlight() {
        // Unlike the return card there is no null guard. A missing Andata or outbound flight
        // throws into onCreateView's catch, which closes the screen.
        Andata andata = selectVoloBO.getRoot().getSelezione().getAndata();

        String oraPartenza = andata.getOraPartenza();
        String oraArrivo = andata.getOraArrivo();
        String departureDate = andata.getDepartureDate();
        String voloTravelDay = andata.getTraveldayandata();

        Calendar departureTime = DateUtils.parseDateTime(getContext(), departureDate + "T" + oraPartenza);

        Calendar arrivalTime = DateUtils.parseDateTime(getContext(), departureDate + "T" + oraArrivo);
        if (voloTravelDay != null && voloTravelDay.length() > 0)
            arrivalTime.add(Calendar.DATE, 1);


        int dayN = departureTime.get(Calendar.DAY_OF_MONTH);

        String dayW = "";
        SimpleDateFormat sdfDay = new SimpleDateFormat("EEE", locale);
        sdfDay.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        dayW = sdfDay.format(departureTime.getTime()).toUpperCase(locale);

        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMM", locale);
        sdfMonth.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        String month = sdfMonth.format(departureTime.getTime()).toUpperCase(locale);

        String durata = "-";
        try {
            if (outboundFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().size() == 1) {
                durata = outboundFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getDurata();
            } else {

                int duratoTot = outboundFlight.getOrarioVoloTotale();
                int hh = duratoTot / 60;
                int mm = duratoTot % 60;
                durata = hh + "h " + mm + "'";
            }
        } catch (Exception e) {
        }

        int stopsNumber = 0;
        if (outboundFlight instanceof VoloScalo)
            stopsNumber = ((VoloScalo) outboundFlight).getScali().size();
        if (stopsNumber < 0)
            stopsNumber = 0;

        View rootPackage = rootView.findViewById(R.id.riep_and_volo);
        FlightViewBinder.setFlightDetails(rootPackage, andata.getDeparture().getCode(), andata.getDeparture().getCity(), andata.getArrival().getCode(),
                andata.getArrival().getCity(), andata.getNumeroVolo(), "", "", oraPartenza, oraArrivo, dayN + " " + month,
                dayW, durata, andata.getTraveldayandata(), stopsNumber);

        addStopsLabel(outboundFlight, rootPackage);

        if (outboundFlight.getVoliOperati() != null && outboundFlight.getVoliOperati().length() > 0) {
            TextView voloOperato = rootPackage.findViewById(R.id.voliOperati);
            voloOperato.setVisibility(View.VISIBLE);
            voloOperato.setText(String.format("%s %s", getResources().getString(R.string.volo_operato_da),
                    outboundFlight.getVoliOperati()));
        }
        if(outboundFlight.getCovidFree().equals("true"))
        {
            TextView additionalInfo = rootPackage.findViewById(R.id.additionalInfo);
            additionalInfo.setVisibility(View.VISIBLE);
            if(outboundFlight.getAdditionalInfo()!=null && outboundFlight.getAdditionalInfo().length()>0)
            {
                additionalInfo.setText(outboundFlight.getAdditionalInfo());
                additionalInfo.setTextColor(getResources().getColor(R.color.quanevo_red));
                additionalInfo.setTypeface(additionalInfo.getTypeface(), Typeface.BOLD);
            }
            else
            {
                additionalInfo.setText(R.string.volo_pilota_covid_free);
            }

        }
        else
        {
            if(outboundFlight.getAdditionalInfo()!=null && outboundFlight.getAdditionalInfo().length()>0)
            {
                TextView additionalInfo = rootPackage.findViewById(R.id.additionalInfo);
                additionalInfo.setVisibility(View.VISIBLE);
                additionalInfo.setText(outboundFlight.getAdditionalInfo());
            }
        }

        TextView covidFree = (TextView)rootPackage.findViewById(R.id.covid_free);
        covidFree.setVisibility(View.GONE);
    }

    /**
     * Outbound first, then return. Both need rootView, so this must run after inflation.
     */
    private void showFlightSummaries() {
        showOutboundFlight();
        showReturnFlight();
    }

    /**
     * Each row is filled with a label and the price string, but every row is set to GONE here;
     * nothing in this file makes these three rows visible again.
     */
    private void showPriceRows() {
        View rootPackage;
        TextView label, eur, cent;

        // Prezzo andata
        if (selectVoloBO.getRoot().getPrices().getAndataPrice().getPrice().length() > 0) {
            rootPackage = rootView.findViewById(R.id.riep_costo_andata);
            rootPackage.setVisibility(View.GONE);
            label = rootPackage.findViewById(R.id.id_label);
            eur = rootPackage.findViewById(R.id.id_eur);
            cent = rootPackage.findViewById(R.id.id_cents);
            label.setText(getString(R.string.booking_infopassenger_outboundprice));
            eur.setText(selectVoloBO.getRoot().getPrices().getAndataPrice().getPrice());
            cent.setText("");
        }
        // Ecoupon
        rootPackage = rootView.findViewById(R.id.riep_costo_coupon);
        rootPackage.setVisibility(View.GONE);
        label = rootPackage.findViewById(R.id.id_label);
        eur = rootPackage.findViewById(R.id.id_eur);
        cent = rootPackage.findViewById(R.id.id_cents);
        label.setText(getString(R.string.app_booking_infopassenger_ecoupon));
        // The e-coupon row starts with "-" as its amount.
        eur.setText("-");
        cent.setText("");

        // Prezzo ritorno
        if (selectVoloBO.getRoot().getPrices().getRitornoPrice() != null && selectVoloBO.getRoot().getPrices().getRitornoPrice().getPrice().length() > 0) {
            rootPackage = rootView.findViewById(R.id.riep_costo_ritorno);
            rootPackage.setVisibility(View.GONE);
            label = rootPackage.findViewById(R.id.id_label);
            eur = rootPackage.findViewById(R.id.id_eur);
            cent = rootPackage.findViewById(R.id.id_cents);
            label.setText(getString(R.string.booking_infopassenger_inboundprice));
            eur.setText(selectVoloBO.getRoot().getPrices().getRitornoPrice().getPrice());
            cent.setText("");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any exception while building the screen finishes the activity and still returns
        // rootView, which may be null if inflation itself failed.
        try {

            // Clears the app-wide coupon flow flag each time the view is built.
            QuanevoApplication.getInstance().setCouponFlowActive(false);
            rootView = inflater.inflate(R.layout.n_sicilia_vola, container, false);
            // Must be assigned before showPassengerCounts, which reads and rewrites the total
            // through this field.
            prices = selectVoloBO.getRoot().getPrices();

            showFlightSummaries();
            showPriceRows();
            showPassengerCounts();

            // ECOUPON
            LinearLayout eCoupon = (LinearLayout) rootView.findViewById(R.id.ll_parent_root_ecoupon);
            // When the show-e-coupon value is null, the coupon section keeps the visibility set in
            // the layout.
            if (selectVoloBO.getRoot().getShowEcoupon() != null) {
                if (selectVoloBO.getRoot().getShowEcoupon().equalsIgnoreCase("true"))
                    eCoupon.setVisibility(View.VISIBLE);
                else
                    eCoupon.setVisibility(View.GONE);
            }

            ecouponEdit = (CustomEditText) rootView.findViewById(R.id.ecoupon);
            ecouponEdit.setSingleLine(true);
            ecouponEdit.setOnEditorActionListener((textView, i, keyEvent) -> {
                return onEcouponAction(textView, i, keyEvent);
            });

            // The watcher uses addCouponButton, which is assigned below; this works because the
            // watcher only fires on later text changes, after onCreateView has finished.
            ecouponEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty field gives the button its disabled-looking background, and any
                    // text switches it to the red one; the button stays clickable either way.
                    Drawable drawable = s.toString().equals("") ? getResources().getDrawable(com.quanevo.mobile.R.drawable.rounded_button_cormer_stroke_disabled) :
                            getResources().getDrawable(com.quanevo.mobile.R.drawable.rounded_button_cormer_stroke_red);

                    addCouponButton.setBackground(drawable);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            addCouponButton = (Button) rootView.findViewById(R.id.btn_add_coupon);
            addCouponButton.setOnClickListener(new DatiPasseggeriFragmentAddCouponClickListener(this));

            totalLineView = rootView.findViewById(R.id.linea_costo_totale);
            // The same total is written to two places: the total line, which a coupon reply later
            // updates, and the initial-total fields, which keep the pre-coupon value.
            FlightViewBinder.setPriceFields(prices.getTotale().getPrice(), (TextView) totalLineView.findViewById(R.id.costo_totale),
                    (TextView) totalLineView.findViewById(R.id.cents_totale), (TextView) totalLineView.findViewById(R.id.eur_totale), prices.getTotale().getCurrency());

            FlightViewBinder.setPriceFields(prices.getTotale().getPrice(), (TextView) rootView.findViewById(R.id.totale_euro_iniziale),
                    (TextView) rootView.findViewById(R.id.totale_cent_iniziale), (TextView) rootView.findViewById(R.id.euro_totale_iniziale), prices.getTotale().getCurrency());

            Button continuaButton = (Button) rootView.findViewById(R.id.btn_continua);
            // The continue button moves the booking forward through onContinueClick and
            // DatiPasseggeriFragmentContinueClickListener.
            continuaButton.setImeOptions(EditorInfo.IME_ACTION_NONE);
            continuaButton.setText(R.string.booking_infopassenger_buttoncontinue);
            continuaButton.setOnClickListener(new DatiPasseggeriFragmentContinueClickListener(this));

            priceAccordionIcon = rootView.findViewById(R.id.accordion_riepilogo_prezzi);
            View priceAccordionButton = rootView.findViewById(R.id.mostra_riepiloco_prezzi);
            priceAccordionButton.setOnClickListener(new DatiPasseggeriFragmentPriceDetailsClickListener(this));

            detailContainer = rootView.findViewById(R.id.container_detail_to_pay);

        } catch (Exception e) {
            closeScreen();
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * The keyboard is hidden on every editor action. An empty field consumes the action without a
     * request. With text, only GO, DONE or an Enter key-down submits, and any other action returns
     * false so the default handling runs.
     */
    private boolean onEcouponAction(TextView textView, int i, KeyEvent keyEvent) {

        boolean handled = false;
        ViewUtils.hideKeyboard(host);

        if (ecouponEdit.getText().toString().length() == 0) {
            handled = true;
        } else {
            if (i == EditorInfo.IME_ACTION_GO
                    || i == EditorInfo.IME_ACTION_DONE
                    || (keyEvent != null
                    && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                    && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                submitECoupon();
                handled = true;
            }
        }

        return handled;
    }

    private void onApplyCouponClick(View view) {
        // Does nothing on an empty field, leaving the keyboard open. Otherwise it hides the
        // keyboard and submits.
        if (!ecouponEdit.getText().toString().equalsIgnoreCase("")) {
            ViewUtils.hideKeyboard(host);
            submitECoupon();
        }
    }

    private void onContinueClick(View view) {
        // Passes selectVoloBO, which may carry a coupon-reduced total and the passenger names set
        // in onECouponReceived.
        callback2.showPassengerData(true, selectVoloBO);
    }

    /**
     * Flips between the expanded state, with the container shown and the up chevron, and the
     * collapsed state, with it hidden and the down chevron.
     */
    private void togglePriceDetails(View view) {
        if (!priceDetailsExpanded) {
            detailContainer.setVisibility(View.VISIBLE);
            priceAccordionIcon.setBackgroundResource(com.quanevo.mobile.R.drawable.chev_up_grigio_ic);
            priceDetailsExpanded = true;
        } else {
            detailContainer.setVisibility(View.GONE);
            priceAccordionIcon.setBackgroundResource(com.quanevo.mobile.R.drawable.chev_down_grigio_ic);
            priceDetailsExpanded = false;
        }
    }

    private void showPassengerCounts() {
        View rootPackage;
        TextView eur, cent;

        rootPackage = rootView.findViewById(R.id.riep_costi);
        TextView adulti = (TextView) rootPackage.findViewById(R.id.num_passeggeri);
        TextView bimbi = (TextView) rootPackage.findViewById(R.id.num_bambini);
        TextView neonati = (TextView) rootPackage.findViewById(R.id.num_neonati);
        // Counts are compared as strings, so only the exact text "0" hides a field. Any other
        // value, even "00", is shown as it is.
        if (!selectVoloBO.getRoot().getSelezione().getNumAdulti().equals("0")) {
            adulti.setText(selectVoloBO.getRoot().getSelezione().getNumAdulti());
        } else {
            adulti.setVisibility(View.GONE);
        }

        if (!selectVoloBO.getRoot().getSelezione().getNumBambini().equals("0")) {
            bimbi.setText(selectVoloBO.getRoot().getSelezione().getNumBambini());
        } else {
            bimbi.setVisibility(View.GONE);
        }

        if (!selectVoloBO.getRoot().getSelezione().getNumInfanti().equals("0")) {
            neonati.setText(selectVoloBO.getRoot().getSelezione().getNumInfanti());
        } else {
            neonati.setVisibility(View.GONE);
        }

        // Prezzo totale

        String totalPrice = prices.getTotale().getPrice();
        String euroS = "";
        String centsS = "";
        // Splits the comma-form total into euro and cents and keeps at most two cent digits. For
        // example, "1234,5678" gives "1234" and "56", and "99" gives "99" and "00". An empty total
        // leaves both parts empty.
        if (totalPrice.length() > 0) {
            int index = totalPrice.indexOf(",");
            if (index != -1) {
                euroS = totalPrice.substring(0, index);
                centsS = totalPrice.substring(index + 1);
                if (centsS.length() > 2)
                    centsS = centsS.substring(0, 2);
            } else {
                euroS = totalPrice;
                centsS = "00";
            }
        }
        // Writes the normalized form back into the shared total. After a first run the stored
        // total has the "euro,cents" shape that onECouponReceived parses.
        prices.getTotale().setPrice(euroS + "," + centsS);

        // Re-points rootPackage to the nested price block inside the summary card.
        rootPackage = (View) rootPackage.findViewById(R.id.id_prezzo_lista_voli_verde);
        eur = (TextView) rootPackage.findViewById(R.id.costo);
        cent = (TextView) rootPackage.findViewById(R.id.cents);
        eur.setText(euroS);
        cent.setText(centsS);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The right icon resource comes from the user_pref preferences, with 0 when nothing is
        // stored.
        int signoutIconID = PreferenceStore.getInt2(requireContext(), "user_pref", "image_action_bar", 0);

        // The back handling is routed through DatiPasseggeriFragmentBackClickListener, which leads
        // to goBack and finishes the host.
        host.setActionBarWithRightIcon(requireActivity().getResources().getString(R.string.app_booking_siciliavola_sectiontitle),
                null, "", "", true, new DatiPasseggeriFragmentBackClickListener(this), null, signoutIconID, false);


    }

    private void goBack(View view) {
        host.finish();
    }

    /**
     * These package-level statics give the listener classes in this package a way into the private
     * handlers. Each one forwards the fragment and clicked view unchanged.
     */
    static void handleAddCouponClick(DatiPasseggeriFragment fragment, View view) {
        fragment.onApplyCouponClick(view);
    }

    static void handleContinueClick(DatiPasseggeriFragment fragment, View view) {
        fragment.onContinueClick(view);
    }

    static void handlePriceDetailsClick(DatiPasseggeriFragment fragment, View view) {
        fragment.togglePriceDetails(view);
    }

    static void handleBackClick(DatiPasseggeriFragment fragment, View view) {
        fragment.goBack(view);
    }

    @Override
    public void onECouponReceived(ECouponBO response) {
        // Set before any parsing, so the flag is true even when the discount is "0" or the numbers
        // fail to parse.
        QuanevoApplication.getInstance().setECouponApplied(true);

        try {

            // A discount of exactly "0" skips every screen update; only the flag and
            // notifyCallbackStart take effect.
            if (!response.getSconto().equals("0")) {


                String saledPrice = prices.getTotale().getPrice().trim().replace(",", ".");
                String couponPrice = response.getSconto().trim().replace(",", ".");


                // The discount is applied in decimal arithmetic, then turned back to comma form
                // with two cent digits. For example, "1234,56" minus "100" stores "1134,56".
                BigDecimal finalPrice = new BigDecimal(saledPrice).subtract(new BigDecimal(couponPrice)).setScale(2, RoundingMode.HALF_UP);
                String price = finalPrice.toPlainString().replace(".", ",");

                // The first passenger entry gets the upper-cased names from the response, which
                // assumes the passenger list is not empty.
                selectVoloBO.getRoot().getPassengers().get(0).setNome(response.getFirstName().toUpperCase());
                selectVoloBO.getRoot().getPassengers().get(0).setCognome(response.getLastName().toUpperCase());
                selectVoloBO.getRoot().getPrices().getTotale().setPrice(price);


                // The total line shows the server's final price, while the stored total holds the
                // locally computed one. The two agree only if the server subtracted the same
                // discount.
                if (!couponPrice.equalsIgnoreCase("") && !saledPrice.equalsIgnoreCase("")) {
                    TextView label = (TextView) rootView.findViewById(R.id.eur_totale_label);
                    if(getActivity()!=null)
                    label.setText(getActivity().getResources().getString(R.string.totale_label));
                    rootView.findViewById(R.id.riep_e_coupon).setVisibility(View.VISIBLE);

                    FlightViewBinder.setPriceFields(response.getFinalPrice(), (TextView) totalLineView.findViewById(R.id.costo_totale),
                            (TextView) totalLineView.findViewById(R.id.cents_totale), (TextView) totalLineView.findViewById(R.id.eur_totale), prices.getTotale().getCurrency());

                    View view1 = rootView.findViewById(R.id.linea_costo_totale_da_pagare);
                    // The to-pay line is hidden while its label is still set, so its text is ready
                    // if it is shown later.
                    view1.setVisibility(View.GONE);

                    TextView totaleDaPagare = (TextView) view1.findViewById(R.id.eur_totale_da_pagare_label);
                    totaleDaPagare.setText(getActivity().getResources().getString(R.string.totale_da_pagare_label));

                    // The discount is re-parsed as a float and formatted with two decimals in the
                    // default locale. The decimal separator then follows the device locale before
                    // setPriceFieldsWithComma splits it.
                    FlightViewBinder.setPriceFieldsWithComma(String.format(Locale.getDefault(),"%.2f",Float.parseFloat(response.getSconto().trim().replace(",", "."))),
                            (TextView) rootView.findViewById(R.id.costo_e_coupon), (TextView) rootView.findViewById(R.id.cents_e_coupon)
                            , (TextView) rootView.findViewById(R.id.eur_e_coupon), prices.getTotale().getCurrency());


                    // Opens the details and sets priceDetailsExpanded to match, so the next tap on
                    // the accordion collapses it.
                    detailContainer.setVisibility(View.VISIBLE);
                    priceAccordionIcon.setBackgroundResource(com.quanevo.mobile.R.drawable.chev_up_grigio_ic);
                    priceDetailsExpanded = true;

                    // Re-splits the reduced total into the summary's euro and cents fields, for
                    // example "1134,56" into "1134" and "56".
                    showPassengerCounts();
                }

                rootView.findViewById(R.id.mostra_riepiloco_prezzi).setVisibility(View.VISIBLE);

            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        // Paired with notifyCallbackBack in submitECoupon, so each request that reaches this
        // success path is closed off after the screen updates.
        notifyCallbackStart();
    }

    @Override
    public void onECouponUpdated(ECouponBO response) {

        // Paired with the notifyCallbackBack call made when the request was sent, and called
        // before the error is reported.
        notifyCallbackStart();

        // The server message is cut to at most 99 characters for analytics; for example, a
        // 150-character message sends its first 99. The dialog instead shows the separate
        // getMessage text in full.
        int messageLenght = response.getError().getServerMessage().length();
        if (messageLenght > 99)
            messageLenght = 99;
        String message = response.getError().getServerMessage().substring(0, messageLenght);
        AnalyticsTracker.getInstance().trackManagedError(getContext(), "booking_dati_passeggeri_eCoupon", message, response.getError().getInfo());
        host.showErrorDialog(host, response.getError().getMessage());
    }

    /**
     * Calls notifyCallbackBack before building the request. Replies are handled by the two
     * ECouponListener methods above, which call notifyCallbackStart.
     */
    private void submitECoupon() {
        if (ecouponEdit.getText().toString().length() > 0) {
            notifyCallbackBack();
            ECouponRequest request = new ECouponRequest(getActivity(), DatiPasseggeriFragment.this, null);
            ECouponBI bi = new ECouponBI();
            bi.seteCouponCode(ecouponEdit.getText().toString());
            // The version flag is sent as the string "true" or "false", following
            // DeviceInfoTracker.isClusterEnabled().
            if (DeviceInfoTracker.isClusterEnabled())
                bi.setVersion36("true");
            else
                bi.setVersion36("false");

            // The coupon type is a fixed code sent with every request from this screen.
            bi.seteCouponType("VS");
            request.execute(bi);
        }
    }

    /**
     * When the fragment is not attached there is no activity, so the call does nothing and the
     * caller's own early return is all that stops the work.
     */
    private void closeScreen() {
        if (getActivity() != null)
            getActivity().finish();
    }


    private void sendAnalyticsItems() {
        // Tracks the state only when the adb block, its items and its section are all present.
        // Otherwise a Crashlytics key and a log line are recorded and nothing is tracked.
        if(selectVoloBO.getRoot().getAdb() != null &&
                selectVoloBO.getRoot().getAdb().getItems() != null &&
                selectVoloBO.getRoot().getAdb().getSection() != null){

            List<Item> items = selectVoloBO.getRoot().getAdb().getItems();
            AdbAnalytics.trackState(selectVoloBO.getRoot().getAdb().getSection(), AdbAnalytics.buildContextData(items));

        }else{
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("tag","DatiPasseggeri_Analitycs getAdb.getItems() is null " );
            crashlytics.log("DatiPasseggeriFragment_Analitycs getAdb.getItems() is null ");
        }

    }

}

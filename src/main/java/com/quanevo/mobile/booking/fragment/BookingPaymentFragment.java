/*
 * Drives the booking payment step. It reads the passenger and booking data and the chosen outbound
 * and return flights from the activity's preferences, then builds a card form and collapsible trip
 * summaries. When the user pays, pay chooses between a card request, which must pass field
 * validation first, and a zero-payment request, used when the booking offers no credit cards.
 * Server answers come back through the AcquistaListener callbacks: a raw page opens a 3DS activity
 * whose result returns to onActivityResult and is forwarded with PaymentRedirectRequest, while a
 * final response is saved, tracked and handed to the host's BookingView. Saved card data can
 * prefill the form, either passed in before the view is created or decrypted after a fingerprint
 * dialog, and the payment type chosen at submit time is kept on the application object for later
 * analytics and error-text choices.
 */
package com.quanevo.mobile.booking.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.PaymentInitRequest;
import com.quanevo.mobile.action.PaymentRedirectRequest;
import com.quanevo.mobile.callbacks.AcquistaListener;
import com.quanevo.mobile.analytics.AdbAnalytics;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.booking.BookingView;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.analytics.TrackingEvent;
import com.quanevo.mobile.checkin.base.BaseCheckinActivity;
import com.quanevo.mobile.model.quanevo.booking.acquista.AcquistaBI;
import com.quanevo.mobile.model.quanevo.booking.acquista.AcquistaBO;
import com.quanevo.mobile.model.quanevo.booking.acquista.Payment3DSResultResponse;
import com.quanevo.mobile.model.quanevo.booking.acquista.Scalo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Brand;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.DettaglioScalo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Ritorno;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Selezione;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.VoloScalo;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.Card;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.DatiPasseggeriBO;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.PassengerPayment;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.PaymentType;
import com.quanevo.mobile.model.quanevo.fingerprint.PassengerInfosObj;
import com.quanevo.mobile.utils.AirportCityResolver;
import com.quanevo.mobile.utils.CommonUtils;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.DateUtils;
import com.quanevo.mobile.utils.DeviceInfoTracker;
import com.quanevo.mobile.utils.EmailValidator;
import com.quanevo.mobile.utils.FingerprintHelper;
import com.quanevo.mobile.utils.ItemListMapper;
import com.quanevo.mobile.utils.ObjectPreferences;
import com.quanevo.mobile.utils.PassengerInfoUtils;
import com.quanevo.mobile.utils.UserPreferences;
import com.quanevo.mobile.utils.crypto.CipherHolder;
import com.quanevo.mobile.utils.datepicker.DatePickerFragment;
import com.quanevo.mobile.utils.mylibrary.CustomEditText;
import com.quanevo.mobile.utils.mylibrary.CustomMaskedEditText;
import com.quanevo.mobile.utils.mylibrary.CustomTextInputLayout;
import com.quanevo.mobile.utils.mylibrary.CustomTextView;
import com.quanevo.mobile.view.FieldValidator;
import com.analytics.mobile.PageAnalytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.alritor.genericlistfragment.ConfirmClickListener;
import com.alritor.genericlistfragment.GenericListItem;
import com.alritor.genericlistfragment.ItemSelectionListener;
import com.alritor.genericlistfragment.ListSelectionListener;
import com.alritor.genericlistfragment.searchactivity.click.SearchClickListener;
import app.base.prefs.PreferenceStore;
import app.branch.ViewUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Receives server answers through AcquistaListener (raw 3DS page, final response, error response),
 * decrypted saved-card data through the fingerprint callback, and card-type choices through
 * onItemSelected; all three paths write into the same form fields held below.
 */
public class BookingPaymentFragment extends BookingBaseFragment implements AcquistaListener, FingerprintHelper.FingerprintCallback, ItemSelectionListener {

    public static final String TAG = "com.quanevo.mobile.booking.fragment.a";

    /**
     * Root of the inflated payment layout, set in onCreateView; view lookups in the summaries, in
     * validation and in onActivityResult go through it, so those paths need the view to exist.
     */
    protected View rootView;
    /**
     * Card details block; hidden up front when the booking lists payment methods, hidden again by
     * the type-32 button, and shown again once a card type is chosen in onItemSelected.
     */
    private LinearLayout cardTypeLayout;
    /**
     * Host activity cast in onAttach; if the activity is not a BookingView the cast failure is
     * only logged and this stays null, while later calls such as showBrandDetails, showAcquista
     * and isPassengerFlag go through it.
     */
    protected BookingView listener;
    /**
     * Booking data parsed in onCreate; its root supplies the card list, countries, payment
     * methods, selection, totals and error texts, and almost every method here dereferences it.
     */
    private DatiPasseggeriBO passengerData;
    /**
     * Flights parsed from the activity preferences in onCreate; each is null when its key is
     * missing, and a null flight simply skips its summary in onCreateView.
     */
    private VoloScalo outboundFlight;
    private VoloScalo returnFlight;
    /**
     * Fare list of the flight most recently opened by showBrandInfo.
     */
    private ArrayList<Brand> brands;
    /**
     * Locale used by the summary date formats and by the departure-date parse in
     * trackPaymentResult.
     */
    private Locale locale;
    /**
     * Holds the numeric key of the chosen payment type, taken from the list item's title or
     * written as "32" by the type-32 button; submitCreditCardPayment parses it, and validation
     * compares it with the root's getAe value to pick the 15-digit number and 4-digit CVC rules.
     */
    private TextView cardTypeKey;
    /**
     * Holds the selected country's key, the item title written in onActivityResult;
     * submitCreditCardPayment sends this text as the selected country.
     */
    private TextView countryKey;
    private CustomEditText cardHolderName;
    private CustomEditText cardHolderSurname;
    private CustomEditText cardAddress;
    private CustomEditText cardZip;
    private CustomEditText cardCity;
    private CustomEditText cardEmail;
    private CustomTextView expiryMonth;
    private CustomTextView expiryYear;
    private CustomEditText cvc;
    private CustomTextView cardType;
    private CustomMaskedEditText cardNumber;
    /**
     * Trip-type suffixes appended directly after the route in the analytics events, with no
     * separator between destination and suffix.
     */
    private final String oneWayType = "oneway";
    private final String roundTripType = "roundtrip";
    /**
     * Guards the success purchase event so it is sent at most once per fragment instance, even if
     * onAcquistaReceived runs again.
     */
    private boolean analyticsSent = false;
    /**
     * Created in onCreateView with this fragment as its callback; onActivityResult also uses it to
     * cancel an authentication dialog.
     */
    private FingerprintHelper fingerprintDialog = null;
    /**
     * Saved card data given by the caller; read only in onCreateView, so setPassengerInfos has to
     * run before the view is created to have any effect.
     */
    private PassengerInfosObj passengerInfos = null;
    /**
     * Real card number behind a masked display; set from decrypted data and sent in place of the
     * field text when that text starts with '*'. It is reset to empty when decryption fails or the
     * fingerprint dialog is cancelled.
     */
    private String cardNumberValue = "";
    private boolean savedCardMode = false;
    /**
     * Read once in onCreateView to choose between fingerprint decryption and direct prefill; set
     * through setFingerprintEnabled before the view is created.
     */
    private boolean fingerprintEnabled = false;
    /**
     * Display text of the previously chosen card type; empty until the first onCardTypeChanged,
     * and a non-empty value makes the next type change clear the card fields.
     */
    private String lastCardType = "";
    /**
     * Set only when a 3DS page is launched; onPayment3DSError uses it to decide whether card types
     * get the 3DS error text or the generic one.
     */
    private boolean payment3DSStarted = false;

    /**
     * No arguments are stored; the fingerprint flag and saved card data come through the setters,
     * which must be called before onCreateView reads them.
     */
    public static BookingPaymentFragment newInstance() {
        BookingPaymentFragment myFragment = new BookingPaymentFragment();
        return myFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The Activity overload of onAttach is used; a host that is not a BookingView leaves
        // listener null instead of failing here.
        try {
            listener = (BookingView) activity;
        } catch (ClassCastException e) {
            QuanevoApplication.logException(e);
        }
    }

    public void setFingerprintEnabled(boolean fingerprintEnabled) {
        this.fingerprintEnabled = fingerprintEnabled;
    }

    public void setPassengerInfos(PassengerInfosObj passengerInfos) {
        this.passengerInfos = passengerInfos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CommonUtils.keepScreenOn(host);
        super.onCreate(savedInstanceState);

        // This result is overwritten a few lines below by the copy parsed from the activity's own
        // preferences, so only that second source decides passengerData.
        passengerData = (DatiPasseggeriBO) ObjectPreferences.loadObject(getActivity(), DatiPasseggeriBO.class);
        PageAnalytics.trackState("Booking/Acquista", null);
        PageAnalytics.trackAction("Booking/Acquista", null);

        // Logs the app event named fb_mobile_initiated_checkout each time the fragment is created.
        AppEventsLogger.newLogger(getActivity()).logEvent("fb_mobile_initiated_checkout");

        locale = DateHelper.INSTANCE.getLocaleLanguage(host);

        // Activity.getPreferences opens a private preferences file tied to this activity, so every
        // key read below comes from that activity's own store.
        SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);

        Gson gson = new Gson();

        String passengerDataJson = prefs.getString("DatiPasseggeriBO", null);
        // Gson returns null for a null JSON string, so a missing DatiPasseggeriBO key leaves
        // passengerData null.
        passengerData = gson.fromJson(passengerDataJson, DatiPasseggeriBO.class);

        if (passengerData == null) {
            // popBackStack only schedules the pop; creation goes on, and onCreateView's
            // NullPointerException catch then returns the bare layout without wiring the form.
            getFragmentManager().popBackStack();
        }

        // A missing PREFERENCES_VOLO_ANDATA or PREFERENCES_VOLO_RITORNO key yields a null flight,
        // which onCreateView reads as "no summary to build".
        String outBoundFlight = prefs.getString("PREFERENCES_VOLO_ANDATA", null);

        outboundFlight = gson.fromJson(outBoundFlight, VoloScalo.class);


        String returnFlights = prefs.getString("PREFERENCES_VOLO_RITORNO", null);

        returnFlight = gson.fromJson(returnFlights, VoloScalo.class);

        // Runs even when passengerData is null; sendAnalyticsItems checks that itself and writes a
        // Crashlytics log line instead.
        sendAnalyticsItems();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Action bar image colour from the user_pref store, 0 when unset; the bar is rebuilt on
        // every resume with a close action wired to onCloseClick.
        int imageColor = PreferenceStore.getInt2(getContext(), "user_pref", "image_action_bar", 0);

        host.setActionBarWithRightIcon(getResources().getString(R.string.app_booking_payment_sectiontitle), null, "", "", true, new BookingPaymentFragmentCloseClickListener(this), null, imageColor,false);
    }

    private void onCloseClick(View view) {
        // Finishes the whole host activity rather than popping this fragment, so closing leaves
        // the booking flow entirely.
        host.finish();
    }

    /**
     * Static bridges called by the standalone listener classes built in this fragment; each
     * forwards the click to the matching private handler of the fragment it is given.
     */
    static void handleCloseClick(BookingPaymentFragment fragment, View view) {
        fragment.onCloseClick(view);
    }

    static void handleExpiryMonthClick(BookingPaymentFragment fragment, View view) {
        fragment.onMonthClick(view);
    }

    static void handleExpiryYearClick(BookingPaymentFragment fragment, View view) {
        fragment.onYearClick(view);
    }

    static void handlePayClick(BookingPaymentFragment fragment, View view) {
        fragment.pay(view);
    }

    /**
     * The brand text view is read at click time, so matching uses whatever brand name the outbound
     * or return summary wrote into it.
     */
    static void handleOutboundBrandInfoClick(BookingPaymentFragment fragment, TextView idBrandView, View view) {
        fragment.showBrandInfo(fragment.outboundFlight, idBrandView);
    }

    static void handleReturnBrandInfoClick(BookingPaymentFragment fragment, TextView idBrandView, View view) {
        fragment.showBrandInfo(fragment.returnFlight, idBrandView);
    }

    private void showBrandInfo(VoloScalo flight, TextView idBrandView) {
        // The fare list is cast to ArrayList and kept in brands; the text of idBrandView is
        // compared with each fare name by exact, case-sensitive equals.
        brands = (ArrayList<Brand>) flight.getTariffe();
        String tmpBrand = idBrandView.getText().toString();
        for (int i = 0; i < brands.size(); i++) {
            Brand brand = brands.get(i);
            String brandName = brand.getName();
            if (brandName.equals(tmpBrand)) {
                // Only the first matching fare opens the details; with no match nothing happens.
                listener.showBrandDetails(true, flight, brand);
                break;
            }
        }
    }

    /**
     * The brand block's (container) visibility is the open/closed state. Expanding shows leg slot k
     * (first to fourth view) and, from the second leg on, layover slot k-1 (fifth to seventh view);
     * index is the number of legs.
     */
    static void handleOutboundSummaryClick(ConstraintLayout container, ImageView icon, View firstView, View secondView, View thirdView, View fourthView, View fifthView, View sixthView, View seventhView, int index, View view) {
        // Collapsing hides all seven slot views whatever the leg count, so no slot from an earlier
        // expansion stays visible.
        if (container.getVisibility() == View.VISIBLE) {
            icon.setBackgroundResource(R.drawable.chev_down_grigio_ic);
            container.setVisibility(View.GONE);
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
            thirdView.setVisibility(View.GONE);
            fourthView.setVisibility(View.GONE);
            fifthView.setVisibility(View.GONE);
            sixthView.setVisibility(View.GONE);
            seventhView.setVisibility(View.GONE);
        } else {
            icon.setBackgroundResource(R.drawable.chev_up_grigio_ic);
            container.setVisibility(View.VISIBLE);
            // Worked example: index 3 (three legs) runs i = 0, 1, 2 and shows the first, second
            // and third leg views plus the fifth and sixth layover views; an index above four
            // still shows only the four leg slots and three layover slots.
            if (index > 0) {
                for (int i = 0; i < index; i++) {
                    if (i == 0) {
                        firstView.setVisibility(View.VISIBLE);
                    }
                    if (i == 1) {
                        secondView.setVisibility(View.VISIBLE);
                        fifthView.setVisibility(View.VISIBLE);
                    }
                    if (i == 2) {
                        thirdView.setVisibility(View.VISIBLE);
                        sixthView.setVisibility(View.VISIBLE);
                    }
                    if (i == 3) {
                        fourthView.setVisibility(View.VISIBLE);
                        seventhView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // index 0 means a direct flight, whose data the summary setup wrote into the first
                // leg slot.
                firstView.setVisibility(View.VISIBLE);
            }
        }
    }

    static void handleReturnSummaryClick(ConstraintLayout container, ImageView icon, View firstView, View secondView, View thirdView, View fourthView, View fifthView, View sixthView, View seventhView, int index, View view) {
        // The return summary shares the exact toggle behaviour of the outbound one.
        handleOutboundSummaryClick(container, icon, firstView, secondView, thirdView, fourthView, fifthView, sixthView, seventhView, index, view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated before anything else so the early return below still hands back a layout.
        rootView = inflater.inflate(R.layout.n_acquista, container, false);
        // The helper keeps this fragment as its callback, which is how decrypted saved data
        // reaches onDataDecrypted.
        fingerprintDialog = new FingerprintHelper(this, getActivity(), this);

        Selezione selezione = null;
        PassengerPayment passengerPayment = null;
        // Any null along passengerData.getRoot(), including passengerData itself after a failed
        // parse in onCreate, lands in the catch, which pops the fragment and returns the unwired
        // layout.
        try {
                    selezione = passengerData.getRoot().getSelezione();
                    passengerPayment = passengerData.getRoot().getPassengerPayment();
        } catch (NullPointerException e) {
            getFragmentManager().popBackStack();
            return rootView;
        }

        // A null return leg hides the return summary block; selezione itself is dereferenced
        // without a check from here on.
        Ritorno ritorno = selezione.getRitorno();
        View riep_volo_ritorno = rootView.findViewById(R.id.riep_volo_ritorno);

        if (ritorno == null) {
            riep_volo_ritorno.setVisibility(View.GONE);
        }

        cardType = (CustomTextView) rootView.findViewById(R.id.tipo_carta);
        cardType.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_tipo_carta));

        cardNumber = (CustomMaskedEditText) rootView.findViewById(R.id.num_carta);
        cardNumber.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_num_carta));
        // A null transformation method makes the card number, and the CVC below, display as plain
        // text.
        cardNumber.setTransformationMethod(null);

        cvc = (CustomEditText) rootView.findViewById(R.id.cvc);
        cvc.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.input_layout_cvc));
        cvc.setTransformationMethod(null);

        expiryMonth = (CustomTextView) rootView.findViewById(R.id.mm);
        expiryMonth.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_mm));
        expiryMonth.setOnClickListener(new BookingPaymentFragmentExpiryMonthClickListener(this));
        // Month and year are filled through the picker dialog opened by their click listeners;
        // long-press is disabled on both.
        expiryMonth.setLongClickable(false);

        expiryYear = (CustomTextView) rootView.findViewById(R.id.aaaa);
        expiryYear.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_aaaa));
        expiryYear.setOnClickListener(new BookingPaymentFragmentExpiryYearClickListener(this));
        expiryYear.setLongClickable(false);

        cardHolderName = (CustomEditText) rootView.findViewById(R.id.nome_tito_carta);
        cardHolderName.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_nome_tito_carta));
        // Prefill precedence: saved payment data wins whenever it exists, even with an empty name;
        // otherwise the passenger root's name is used only when non-empty. Surname and email below
        // follow the same rule.
        if (passengerPayment != null) {
            cardHolderName.setText(passengerPayment.getName());
        } else if (passengerData.getRoot().getNome() != null && passengerData.getRoot().getNome().length() > 0) {
            cardHolderName.setText(passengerData.getRoot().getNome());
        }

        // Focus moves forward from the card number to the CVC field.
        cardNumber.setFocusForward(cvc);

        cardHolderSurname = (CustomEditText) rootView.findViewById(R.id.cognome_tito_carta);
        cardHolderSurname.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_cognome_tito_carta));
        if (passengerPayment != null) {
            cardHolderSurname.setText(passengerPayment.getLastname());
        } else if (passengerData.getRoot().getCognome() != null && passengerData.getRoot().getCognome().length() > 0) {
            cardHolderSurname.setText(passengerData.getRoot().getCognome());
        }

        cardAddress = (CustomEditText) rootView.findViewById(R.id.ind_tito_carta);
        cardAddress.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_ind_tito_carta));

        cardZip = (CustomEditText) rootView.findViewById(R.id.cap_tito_carta);
        cardZip.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_cap_tito_carta));

        cardCity = (CustomEditText) rootView.findViewById(R.id.citta_carta);
        cardCity.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_citta_carta));

        cardEmail = (CustomEditText) rootView.findViewById(R.id.email_tito_carta);
        cardEmail.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_email_tito_carta));
        // Email mode on the custom field; validation still checks the text with EmailValidator
        // before submitting.
        cardEmail.setEmailMode(true);


        if (passengerPayment != null) {
            cardEmail.setText(passengerPayment.getEmail());
        } else if (passengerData.getRoot().getEmail() != null && passengerData.getRoot().getEmail().length() > 0) {
            cardEmail.setText(passengerData.getRoot().getEmail());
        }

        cardTypeKey = (TextView) rootView.findViewById(R.id.tipo_carta_key);
        // cardType and its input layout are looked up and bound a second time; the reference
        // points to the same view as above.
        cardType = (CustomTextView) rootView.findViewById(R.id.tipo_carta);
        cardType.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_tipo_carta));

        LinearLayout cardTypeListContainer = (LinearLayout) rootView.findViewById(R.id.lin_tipo_carta);
        // Credit cards become list items; onItemSelected reads an item's title as the numeric type
        // key and its subtitle as the display name.
        ArrayList<GenericListItem> cardTypeItems = ItemListMapper.cardItems(passengerData.getRoot().getCreditcards());

        // The host listener is cast to ListSelectionListener here, and the R.id.lin_tipo_carta id
        // passed along is the id onItemSelected checks before treating a selection as a card type.
        cardTypeListContainer.setOnClickListener(new ConfirmClickListener(getActivity(), (ListSelectionListener) listener, cardTypeItems, R.id.lin_tipo_carta, 0));

        LinearLayout countryListContainer = (LinearLayout) rootView.findViewById(R.id.lin_paese);
        ArrayList<GenericListItem> countryListItems = ItemListMapper.nationItems(passengerData.getRoot().getNazioni());

        // Country search list; the RESULT_OK branch of onActivityResult is the code that writes a
        // selected_key_value item into the country fields.
        countryListContainer.setOnClickListener(new SearchClickListener(this, countryListItems, 0, 0));

        countryKey = (TextView) rootView.findViewById(R.id.paese_tito_carta_key);

        // With no credit cards offered, every card section is hidden. pay then takes the
        // zero-payment path.
        if (passengerData.getRoot().getCreditcards() == null || passengerData.getRoot().getCreditcards().size() == 0) {
            cardTypeListContainer.setVisibility(View.GONE);
            rootView.findViewById(R.id.lin_dati_carta).setVisibility(View.GONE);
            rootView.findViewById(R.id.lin_num_carta).setVisibility(View.GONE);
            rootView.findViewById(R.id.lin_paese).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_container_label_modalita_pagamento).setVisibility(View.INVISIBLE);
        }

        Button btn_continua = (Button) rootView.findViewById(R.id.btn_continua);
        // Default label is the upper-cased pay text; it is replaced just below when no cards are
        // offered, matching the branch pay will take.
        btn_continua.setText(getString(R.string.booking_payment_buttonpay).toUpperCase());

        if (passengerData.getRoot().getCreditcards() == null || passengerData.getRoot().getCreditcards().size() == 0) {
            btn_continua.setText(getActivity().getString(R.string.label_button_acquista_zero_payment));
        }

        btn_continua.setOnClickListener(new BookingPaymentFragmentPayClickListener(this));

        // Saved-card prefill runs only when the device setting allows it. With fingerprint
        // enabled, data is decrypted after the dialog and arrives in onDataDecrypted.
        // Otherwise any passengerInfos passed in are used directly.
        if (PassengerInfoUtils.isFingerprintLoginEnabled(getActivity())) {
            // Decryption is only attempted when stored booking info exists under "infos"; without
            // it nothing is prefilled, and passengerInfos is not consulted in this branch.
            if (fingerprintEnabled) {
                if (UserPreferences.getPassengerBookingInfo(getActivity(), "infos") != null) {
                    fingerprintDialog.showFingerprintDialog(1, 0,
                            getActivity().getResources().getString(R.string.fingerprint_advert_decrypt));
                    fingerprintDialog.decryptStoredData();
                }
            } else if (this.passengerInfos != null) {
                // Without the fingerprint flag, data passed through setPassengerInfos fills the
                // form at once; null leaves the form as prefilled above.
                fillCardFromPassengerInfos(this.passengerInfos);
            }

        }

        List<PaymentType> paymentTypeList = passengerData.getRoot().getPaymentMethod();

        cardTypeLayout = (LinearLayout) rootView.findViewById(R.id.lin_blocco_carta);
        // A non-empty payment method list hides the card block until a card type or the type-32
        // button is chosen; a null or empty list leaves the block visible.
        if (paymentTypeList != null && paymentTypeList.size() > 0) {
            cardTypeLayout.setVisibility(View.GONE);
            for (PaymentType paymentType : paymentTypeList) {
                // Each type string must be numeric, since parseInt throws NumberFormatException
                // otherwise and view creation fails.
                int paymentTypeId = Integer.parseInt(paymentType.getType());
                // 32 is PayPal
                if (paymentTypeId == 32) {
                    CustomTextView paypalBtn = (CustomTextView) rootView.findViewById(R.id.tipo_carta_paypal);
                    rootView.findViewById(R.id.lin_tipo_carta_paypal).setVisibility(View.VISIBLE);
                    // The type-32 button skips the card form: it hides the card block and the
                    // continue button, writes its key into cardTypeKey and submits at once, so
                    // submitCreditCardPayment sends no card fields for it.
                    paypalBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cardTypeLayout.setVisibility(View.GONE);
                            rootView.findViewById(R.id.id_layout_btn_continua).setVisibility(View.GONE);
                            cardType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_carta_credito_ph_ic), null, null, null);
                            cardTypeKey.setText("" + paymentTypeId);
                            submitCreditCardPayment();
                        }
                    });
                }
            }
        }

        // Add-to-cart tracking runs every time the view is created, using the same route and
        // passenger fields as the purchase events.
        trackPageView();

        // Summaries are built last, after the form, and only for the flights present in
        // preferences.
        if (outboundFlight != null) {
            setupOutboundSummary();
        }
        if (returnFlight != null) {
            setupReturnSummary();
        }
        return rootView;
    }

    private void onMonthClick(View v) {
        // Focus is cleared from any edit text before the picker dialog opens; the year handler
        // below does the same.
        rootView.clearFocus();
        showMonthYearPicker(true, false);
    }

    private void onYearClick(View v) {
        rootView.clearFocus();
        showMonthYearPicker(false, true);
    }

    private void pay(View v) {
        // The same empty-card-list test that hid the card sections decides the request: zero
        // payment with no card validation, or the card path with validation.
        if (passengerData.getRoot().getCreditcards() == null || passengerData.getRoot().getCreditcards().size() == 0) {
            submitZeroPayment();
        } else {
            submitCreditCardPayment();
        }
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public BookingPaymentFragment() {
    }

    /**
     * Splits a '|'-separated carrier string into one labelled entry per leg: "A1 | B2" becomes the
     * operated-by label plus " A1" and the label plus " B2", each piece trimmed. Null or empty
     * input gives an empty array, which makes the summaries leave their operated-by fields
     * untouched.
     */
    private String[] splitOperatingCarriers(String voliOperati) {
        String[] carriers = new String[0];

        int voliOperatiSize = 0;
        if (voliOperati != null) {
            voliOperatiSize = voliOperati.length();
        }

        if (voliOperatiSize > 0) {
            carriers = voliOperati.split("\\|");
            for (int i = 0; i < carriers.length; i++) {
                carriers[i] =  getContext().getResources().getString(R.string.volo_operato_da) + " " +carriers[i].trim();
            }
        }

        return carriers;
    }

    /**
     * Fills the outbound summary from outboundFlight: one leg slot per stop entry (up to four),
     * layover slots between legs, a header with route, flight number, stop count and date, and the
     * total price. Everything is then collapsed behind the click toggle.
     */
    private void setupOutboundSummary() {
        View riepilogoAcquistoAndata = (View) rootView.findViewById(R.id.id_riepilogo_acquisto_andata_include);

        View riepilogoAcquistoDettaglioScali = (View) riepilogoAcquistoAndata.findViewById(R.id.id_riepilogo_acquisto_include_dettaglio_scali);

        ConstraintLayout idContainerAcquistoInclude = (ConstraintLayout) riepilogoAcquistoAndata.findViewById(R.id.id_container_acquisto_include);

        View include_scalo_1 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_scalo_1);
        View include_scalo_2 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_scalo_2);
        View include_scalo_3 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_scalo_3);
        View include_scalo_4 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_scalo_4);

        View include_sosta_scalo_1 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_sosta_scalo_1);
        View include_sosta_scalo_2 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_sosta_scalo_2);
        View include_sosta_scalo_3 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_sosta_scalo_3);

        TextView pauseScalo1 = include_sosta_scalo_1.findViewById(R.id.pause);
        TextView pauseScalo2 = include_sosta_scalo_2.findViewById(R.id.pause);
        TextView pauseScalo3 = include_sosta_scalo_3.findViewById(R.id.pause);

        TextView doppioAeroportoScalo1 = include_sosta_scalo_1.findViewById(R.id.scalo_doppio_aeroporto);
        TextView doppioAeroportoScalo2 = include_sosta_scalo_2.findViewById(R.id.scalo_doppio_aeroporto);
        TextView doppioAeroportoScalo3 = include_sosta_scalo_3.findViewById(R.id.scalo_doppio_aeroporto);

        // Number of legs in getScali(); zero means a direct flight, and the else branch then uses
        // flight-level fields instead.
        int scaliSize = outboundFlight.getScali().size();
        String[] voliOperati = splitOperatingCarriers(outboundFlight.getVoliOperati());
        riepilogoAcquistoDettaglioScali.setVisibility(View.VISIBLE);
        // Each i fills its own fixed slot; only indices 0 to 3 have slots, so legs beyond the
        // fourth are not shown.
        if (scaliSize > 0) {
            for (int i = 0; i < scaliSize; i++) {

                if (i == 0) {
                    ConstraintLayout flightContinerInclude = (ConstraintLayout) include_scalo_1.findViewById(R.id.id_container_scalo);
                    TextView idIataPartenzaScalo = (TextView) include_scalo_1.findViewById(R.id.id_iata_partenza_scalo);
                    TextView idIataArrivoScalo = (TextView) include_scalo_1.findViewById(R.id.id_iata_arrivo_scalo);
                    TextView idOrarioPartenzaScalo = (TextView) include_scalo_1.findViewById(R.id.id_orario_partenza_scalo);
                    TextView idOrarioArrivoScalo = (TextView) include_scalo_1.findViewById(R.id.id_orario_arrivo_scalo);
                    TextView idVoloOperatoDaScalo = (TextView) include_scalo_1.findViewById(R.id.id_volo_operato_da_scalo);
                    View idTempoTipoAereoContainer = (View) include_scalo_1.findViewById(R.id.id_tempo_tipo_aereo);
                    TextView idTempoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tempo_scalo);
                    TextView idTipoAereoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tipo_aereo_scalo);
                    TextView idAdditionalInfoView = include_scalo_1.findViewById(R.id.additional_info);
                    String additionalInfo = outboundFlight.getScali().get(i).getAdditionalInfo();
                    // Additional-info rule, repeated for every slot: covidFree "true" with info
                    // shows the info in red bold; "true" without info sets the fixed covid-free
                    // text without changing visibility; otherwise non-empty info is shown plain.
                    // getCovidFree must be non-null, as equals is called on it.
                    if(outboundFlight.getScali().get(i).getCovidFree().equals("true")){
                        if (additionalInfo != null && additionalInfo.length() > 0){
                            idAdditionalInfoView.setVisibility(View.VISIBLE);
                            idAdditionalInfoView.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
                            idAdditionalInfoView.setTypeface(idAdditionalInfoView.getTypeface(), Typeface.BOLD);
                            idAdditionalInfoView.setText(additionalInfo);
                        }else {
                            idAdditionalInfoView.setText(R.string.volo_pilota_covid_free);
                        }
                    }else if (additionalInfo != null && additionalInfo.length() > 0){
                        idAdditionalInfoView.setVisibility(View.VISIBLE);
                        idAdditionalInfoView.setText(additionalInfo);
                    }

                    idIataPartenzaScalo.setText(outboundFlight.getScali().get(i).getPartenza().getCodeIATA());
                    idOrarioPartenzaScalo.setText(outboundFlight.getScali().get(i).getPartenza().getOraPartenza());
                    idIataArrivoScalo.setText(outboundFlight.getScali().get(i).getArrivo().getCodeIATA());
                    // Arrival time, a space, then the leg's travel-day text, or an empty string in
                    // its place when that is null.
                    idOrarioArrivoScalo.setText(outboundFlight.getScali().get(i).getArrivo().getOraArrivo() + " " + (outboundFlight.getScali().get(i).getTravelDayScalo() != null ? outboundFlight.getScali().get(i).getTravelDayScalo() : "") );

                    // Operated-by text is taken per leg; when the split array is shorter than the
                    // leg count, the out-of-range index is caught and the whole raw carrier string
                    // is shown instead.
                    if (voliOperati.length > 0) {
                        try {
                            idVoloOperatoDaScalo.setText(voliOperati[i]);
                        } catch (Exception e) {
                            idVoloOperatoDaScalo.setText(outboundFlight.getVoliOperati());
                        }
                    }

                    idTempoScalo.setText(outboundFlight.getScali().get(i).getDurata());
                    // Aircraft type comes from the first fare's detail list at the same index, so
                    // that list needs at least as many entries as there are legs.
                    idTipoAereoScalo.setText(outboundFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(i).getAeromobile());

                    // The inner container is made visible here, while the enclosing include views
                    // are set to GONE at the end of the method, so the leg only shows once the
                    // toggle opens it.
                    flightContinerInclude.setVisibility(View.VISIBLE);
                }

                if (i == 1) {
                    // Layover slot 1 sits between legs 0 and 1; showLayover compares this leg's
                    // departure with the previous leg's arrival.
                    showLayover(outboundFlight, include_sosta_scalo_1, i, pauseScalo1, doppioAeroportoScalo1);
                    ConstraintLayout flightContinerInclude = (ConstraintLayout) include_scalo_2.findViewById(R.id.id_container_scalo);
                    TextView idIataPartenzaScalo = (TextView) include_scalo_2.findViewById(R.id.id_iata_partenza_scalo);
                    TextView idIataArrivoScalo = (TextView) include_scalo_2.findViewById(R.id.id_iata_arrivo_scalo);
                    TextView idOrarioPartenzaScalo = (TextView) include_scalo_2.findViewById(R.id.id_orario_partenza_scalo);
                    TextView idOrarioArrivoScalo = (TextView) include_scalo_2.findViewById(R.id.id_orario_arrivo_scalo);
                    TextView idVoloOperatoDaScalo = (TextView) include_scalo_2.findViewById(R.id.id_volo_operato_da_scalo);
                    View idTempoTipoAereoContainer = (View) include_scalo_2.findViewById(R.id.id_tempo_tipo_aereo);
                    TextView idTempoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tempo_scalo);
                    TextView idTipoAereoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tipo_aereo_scalo);
                    TextView idAdditionalInfoView = include_scalo_2.findViewById(R.id.additional_info);
                    String additionalInfo = outboundFlight.getScali().get(i).getAdditionalInfo();
                    if(outboundFlight.getScali().get(i).getCovidFree().equals("true")){
                        if (additionalInfo != null && additionalInfo.length() > 0){
                            idAdditionalInfoView.setVisibility(View.VISIBLE);
                            idAdditionalInfoView.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
                            idAdditionalInfoView.setTypeface(idAdditionalInfoView.getTypeface(), Typeface.BOLD);
                            idAdditionalInfoView.setText(additionalInfo);
                        }else {
                            idAdditionalInfoView.setText(R.string.volo_pilota_covid_free);
                        }
                    }else if(additionalInfo != null && additionalInfo.length() > 0){
                        idAdditionalInfoView.setVisibility(View.VISIBLE);
                        idAdditionalInfoView.setText(additionalInfo);
                    }

                    idIataPartenzaScalo.setText(outboundFlight.getScali().get(i).getPartenza().getCodeIATA());
                    idOrarioPartenzaScalo.setText(outboundFlight.getScali().get(i).getPartenza().getOraPartenza());
                    idIataArrivoScalo.setText(outboundFlight.getScali().get(i).getArrivo().getCodeIATA());
                    idOrarioArrivoScalo.setText(outboundFlight.getScali().get(i).getArrivo().getOraArrivo() + " " + (outboundFlight.getScali().get(i).getTravelDayScalo() != null ? outboundFlight.getScali().get(i).getTravelDayScalo() : "") );

                    if (voliOperati.length > 0) {
                        try {
                            idVoloOperatoDaScalo.setText(voliOperati[i]);
                        } catch (Exception e) {
                            idVoloOperatoDaScalo.setText(outboundFlight.getVoliOperati());
                        }
                    }

                    idTempoScalo.setText(outboundFlight.getScali().get(i).getDurata());
                    idTipoAereoScalo.setText(outboundFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(i).getAeromobile());

                    flightContinerInclude.setVisibility(View.VISIBLE);
                }

                if (i == 2) {
                    // Layover slot 2 sits between legs 1 and 2.
                    showLayover(outboundFlight, include_sosta_scalo_2, i, pauseScalo2, doppioAeroportoScalo2);
                    ConstraintLayout flightContinerInclude = (ConstraintLayout) include_scalo_3.findViewById(R.id.id_container_scalo);
                    TextView idIataPartenzaScalo = (TextView) include_scalo_3.findViewById(R.id.id_iata_partenza_scalo);
                    TextView idIataArrivoScalo = (TextView) include_scalo_3.findViewById(R.id.id_iata_arrivo_scalo);
                    TextView idOrarioPartenzaScalo = (TextView) include_scalo_3.findViewById(R.id.id_orario_partenza_scalo);
                    TextView idOrarioArrivoScalo = (TextView) include_scalo_3.findViewById(R.id.id_orario_arrivo_scalo);
                    TextView idVoloOperatoDaScalo = (TextView) include_scalo_3.findViewById(R.id.id_volo_operato_da_scalo);
                    View idTempoTipoAereoContainer = (View) include_scalo_3.findViewById(R.id.id_tempo_tipo_aereo);
                    TextView idTempoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tempo_scalo);
                    TextView idTipoAereoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tipo_aereo_scalo);
                    TextView idAdditionalInfoView = include_scalo_3.findViewById(R.id.additional_info);
                    String additionalInfo = outboundFlight.getScali().get(i).getAdditionalInfo();
                    if(outboundFlight.getScali().get(i).getCovidFree().equals("true")){
                        if (additionalInfo != null && additionalInfo.length() > 0){
                            idAdditionalInfoView.setVisibility(View.VISIBLE);
                            idAdditionalInfoView.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
                            idAdditionalInfoView.setTypeface(idAdditionalInfoView.getTypeface(), Typeface.BOLD);
                            idAdditionalInfoView.setText(additionalInfo);
                        }else {
                            idAdditionalInfoView.setText(R.string.volo_pilota_covid_free);
                        }
                    }else if(additionalInfo != null && additionalInfo.length() > 0){
                        idAdditionalInfoView.setVisibility(View.VISIBLE);
                        idAdditionalInfoView.setText(additionalInfo);
                    }

                    idIataPartenzaScalo.setText(outboundFlight.getScali().get(i).getPartenza().getCodeIATA());
                    idOrarioPartenzaScalo.setText(outboundFlight.getScali().get(i).getPartenza().getOraPartenza());
                    idIataArrivoScalo.setText(outboundFlight.getScali().get(i).getArrivo().getCodeIATA());
                    idOrarioArrivoScalo.setText(outboundFlight.getScali().get(i).getArrivo().getOraArrivo() + " " + (outboundFlight.getScali().get(i).getTravelDayScalo() != null ? outboundFlight.getScali().get(i).getTravelDayScalo() : "") );

                    if (voliOperati.length > 0) {
                        try {
                            idVoloOperatoDaScalo.setText(voliOperati[i]);
                        } catch (Exception e) {
                            idVoloOperatoDaScalo.setText(outboundFlight.getVoliOperati());
                        }
                    }

                    idTempoScalo.setText(outboundFlight.getScali().get(i).getDurata());
                    idTipoAereoScalo.setText(outboundFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(i).getAeromobile());

                    flightContinerInclude.setVisibility(View.VISIBLE);
                }

                if (i == 3) {
                    // Layover slot 3 sits between legs 2 and 3 and is the last layover slot
                    // available.
                    showLayover(outboundFlight, include_sosta_scalo_3, i, pauseScalo3, doppioAeroportoScalo3);
                    ConstraintLayout flightContinerInclude = (ConstraintLayout) include_scalo_4.findViewById(R.id.id_container_scalo);
                    TextView idIataPartenzaScalo = (TextView) include_scalo_4.findViewById(R.id.id_iata_partenza_scalo);
                    TextView idIataArrivoScalo = (TextView) include_scalo_4.findViewById(R.id.id_iata_arrivo_scalo);
                    TextView idOrarioPartenzaScalo = (TextView) include_scalo_4.findViewById(R.id.id_orario_partenza_scalo);
                    TextView idOrarioArrivoScalo = (TextView) include_scalo_4.findViewById(R.id.id_orario_arrivo_scalo);
                    TextView idVoloOperatoDaScalo = (TextView) include_scalo_4.findViewById(R.id.id_volo_operato_da_scalo);
                    View idTempoTipoAereoContainer = (View) include_scalo_4.findViewById(R.id.id_tempo_tipo_aereo);
                    TextView idTempoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tempo_scalo);
                    TextView idTipoAereoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tipo_aereo_scalo);
                    TextView idAdditionalInfoView = include_scalo_4.findViewById(R.id.additional_info);
                    String additionalInfo = outboundFlight.getScali().get(i).getAdditionalInfo();
                    if(outboundFlight.getScali().get(i).getCovidFree().equals("true")){
                        if (additionalInfo != null && additionalInfo.length() > 0){
                            idAdditionalInfoView.setVisibility(View.VISIBLE);
                            idAdditionalInfoView.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
                            idAdditionalInfoView.setTypeface(idAdditionalInfoView.getTypeface(), Typeface.BOLD);
                            idAdditionalInfoView.setText(additionalInfo);
                        }else {
                            idAdditionalInfoView.setText(R.string.volo_pilota_covid_free);
                        }
                    }else if(additionalInfo != null && additionalInfo.length() > 0){
                        idAdditionalInfoView.setVisibility(View.VISIBLE);
                        idAdditionalInfoView.setText(additionalInfo);
                    }

                    idIataPartenzaScalo.setText(outboundFlight.getScali().get(i).getPartenza().getCodeIATA());
                    idOrarioPartenzaScalo.setText(outboundFlight.getScali().get(i).getPartenza().getOraPartenza());
                    idIataArrivoScalo.setText(outboundFlight.getScali().get(i).getArrivo().getCodeIATA());
                    idOrarioArrivoScalo.setText(outboundFlight.getScali().get(i).getArrivo().getOraArrivo() + " " + (outboundFlight.getScali().get(i).getTravelDayScalo() != null ? outboundFlight.getScali().get(i).getTravelDayScalo() : "") );

                    if (voliOperati.length > 0) {
                        try {
                            idVoloOperatoDaScalo.setText(voliOperati[i]);
                        } catch (Exception e) {
                            idVoloOperatoDaScalo.setText(outboundFlight.getVoliOperati());
                        }
                    }

                    idTempoScalo.setText(outboundFlight.getScali().get(i).getDurata());
                    idTipoAereoScalo.setText(outboundFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(i).getAeromobile());

                    flightContinerInclude.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Direct flight: the single slot uses flight-level departure and arrival, the
            // selection's outbound travel day, the unsplit carrier string and the first fare
            // detail's duration and aircraft.
            ConstraintLayout flightContinerInclude = (ConstraintLayout) include_scalo_1.findViewById(R.id.id_container_scalo);
            TextView idIataPartenzaScalo = (TextView) include_scalo_1.findViewById(R.id.id_iata_partenza_scalo);
            TextView idIataArrivoScalo = (TextView) include_scalo_1.findViewById(R.id.id_iata_arrivo_scalo);
            TextView idOrarioPartenzaScalo = (TextView) include_scalo_1.findViewById(R.id.id_orario_partenza_scalo);
            TextView idOrarioArrivoScalo = (TextView) include_scalo_1.findViewById(R.id.id_orario_arrivo_scalo);
            TextView idVoloOperatoDaScalo = (TextView) include_scalo_1.findViewById(R.id.id_volo_operato_da_scalo);
            View idTempoTipoAereoContainer = (View) include_scalo_1.findViewById(R.id.id_tempo_tipo_aereo);
            TextView idTempoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tempo_scalo);
            TextView idTipoAereoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tipo_aereo_scalo);
            TextView idAdditionalInfoView = include_scalo_1.findViewById(R.id.additional_info);
            String additionalInfo = outboundFlight.getAdditionalInfo();
            if(outboundFlight.getCovidFree().equals("true")){
                if (additionalInfo != null && additionalInfo.length() > 0){
                    idAdditionalInfoView.setVisibility(View.VISIBLE);
                    idAdditionalInfoView.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
                    idAdditionalInfoView.setTypeface(idAdditionalInfoView.getTypeface(), Typeface.BOLD);
                    idAdditionalInfoView.setText(additionalInfo);
                }else {
                    idAdditionalInfoView.setText(R.string.volo_pilota_covid_free);
                }
            }else if (additionalInfo != null && additionalInfo.length() > 0){
                idAdditionalInfoView.setVisibility(View.VISIBLE);
                idAdditionalInfoView.setText(additionalInfo);
            }

            idIataPartenzaScalo.setText(outboundFlight.getPartenza().getCodeIATA());
            idOrarioPartenzaScalo.setText(outboundFlight.getPartenza().getOraPartenza());
            idIataArrivoScalo.setText(outboundFlight.getArrivo().getCodeIATA());
            idOrarioArrivoScalo.setText(outboundFlight.getArrivo().getOraArrivo() + " " + passengerData.getRoot().getSelezione().getAndata().getTraveldayandata() );
            idVoloOperatoDaScalo.setText(outboundFlight.getVoliOperati());
            idTempoScalo.setText(outboundFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getDurata());
            idTipoAereoScalo.setText(outboundFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getAeromobile());


            flightContinerInclude.setVisibility(View.VISIBLE);
        }

        // Brand row made visible here and hidden again at the end; the toggle uses its visibility
        // as the open/closed state.
        ConstraintLayout idContainerBrandInclude = (ConstraintLayout) riepilogoAcquistoDettaglioScali.findViewById(R.id.id_container_brand);
        ImageView idInfoBrand = (ImageView) riepilogoAcquistoDettaglioScali.findViewById(R.id.id_info_brand);
        TextView idBrandView = (TextView) riepilogoAcquistoDettaglioScali.findViewById(R.id.id_brand);
        idContainerBrandInclude.setVisibility(View.VISIBLE);

        TextView idIataPartenzaAndata = (TextView) riepilogoAcquistoAndata.findViewById(R.id.id_iata_andata);
        TextView idLabelAndataRitorno = (TextView) riepilogoAcquistoAndata.findViewById(R.id.id_label_andata_ritorno);
        TextView idNumeroVolo = (TextView) riepilogoAcquistoAndata.findViewById(R.id.id_numero_volo);
        TextView idNumeroScali = (TextView) riepilogoAcquistoAndata.findViewById(R.id.id_numero_scali);
        TextView idDataView = (TextView) riepilogoAcquistoAndata.findViewById(R.id.id_giorno_mese);
        TextView idGiornoSettimanaView = (TextView) riepilogoAcquistoAndata.findViewById(R.id.id_giorno_settimana);
        ImageView idAccordionAndata = (ImageView) riepilogoAcquistoAndata.findViewById(R.id.id_accordion);
        TextView idAdditionalInfoView = riepilogoAcquistoAndata.findViewById(R.id.additional_info);
        // Header additional info follows the same covid-free rule as the leg slots, but with
        // flight-level fields.
        String additionalInfo = outboundFlight.getAdditionalInfo();
        if(outboundFlight.getCovidFree().equals("true")){
            if (additionalInfo != null && additionalInfo.length() > 0){
                idAdditionalInfoView.setVisibility(View.VISIBLE);
                idAdditionalInfoView.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
                idAdditionalInfoView.setTypeface(idAdditionalInfoView.getTypeface(), Typeface.BOLD);
                idAdditionalInfoView.setText(additionalInfo);
            }else {
                idAdditionalInfoView.setText(R.string.volo_pilota_covid_free);
            }
        }else if (additionalInfo != null && additionalInfo.length() > 0){
            idAdditionalInfoView.setVisibility(View.VISIBLE);
            idAdditionalInfoView.setText(additionalInfo);
        }

        // Route shown as departure and arrival codes joined by " - ", e.g. "AAA - BBB".
        idIataPartenzaAndata.setText(outboundFlight.getPartenza().getCodeIATA() + " - " + outboundFlight.getArrivo().getCodeIATA());
        idLabelAndataRitorno.setText(getString(R.string.andata));
        idNumeroVolo.setText(passengerData.getRoot().getSelezione().getAndata().getNumeroVolo());

        // This brand name is the text showBrandInfo later matches against the fare names.
        idBrandView.setText(passengerData.getRoot().getSelezione().getAndata().getBrand());

        // Stop count is legs minus one: three legs show ", 2 " followed by the stop label, while
        // direct flights hide the field.
        if (scaliSize > 0) {
            idNumeroScali.setVisibility(View.VISIBLE);
            idNumeroScali.setText(", " + (scaliSize-1) + " " + getString(R.string.scalo));
        } else {
            idNumeroScali.setVisibility(View.GONE);
        }

        String departureDate = passengerData.getRoot().getSelezione().getAndata().getDepartureDate();

        // The departure date from the selection is parsed by DateUtils; the header shows the day
        // number, a space and the upper-cased short month, with the upper-cased short weekday in
        // its own field, both in the app locale.
        Calendar cal = DateUtils.parseIsoDate(getContext(), departureDate);

        int day = cal.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("EEE", locale);

        String dayString = sdf.format(cal.getTime()).toUpperCase(locale);

        @SuppressLint("SimpleDateFormat") DateFormat dfmonth = new SimpleDateFormat("MMM", locale);
        String formattedMonth = dfmonth.format(cal.getTime()).toUpperCase(locale);

        idDataView.setText(day + " " + formattedMonth);
        idGiornoSettimanaView.setText(dayString);


        View riepilogoCosto = (View) rootView.findViewById(R.id.id_riepilogo_costo);
        TextView idLabelTotale = (TextView) riepilogoCosto.findViewById(R.id.id_label_totale_importo);

        View prezzoTotaleInclude = (View) riepilogoCosto.findViewById(R.id.id_include_prezzo_totale);

        TextView costo = (TextView) prezzoTotaleInclude.findViewById(R.id.costo);

        TextView cent = (TextView) prezzoTotaleInclude.findViewById(R.id.cents);


        idLabelTotale.setText(getString(R.string.totale_da_pagare_label));

        // The total must contain a comma: the part before it goes to the main amount and the rest
        // to the cents, e.g. "123,45" gives "123" and "45". Without a comma indexOf returns -1 and
        // substring(0, -1) throws.
        int separatorPosition = passengerData.getRoot().getTotPagare().indexOf(",");

        costo.setText(passengerData.getRoot().getTotPagare().substring(0, separatorPosition));
        cent.setText(passengerData.getRoot().getTotPagare().substring(separatorPosition + 1));

        // All detail views are collapsed after being filled; the accordion starts closed with the
        // down chevron, and the listener receives the leg count so it knows how many slots to
        // reopen.
        idContainerBrandInclude.setVisibility(View.GONE);
        include_scalo_1.setVisibility(View.GONE);
        include_scalo_2.setVisibility(View.GONE);
        include_scalo_3.setVisibility(View.GONE);
        include_scalo_4.setVisibility(View.GONE);

        include_sosta_scalo_1.setVisibility(View.GONE);
        include_sosta_scalo_2.setVisibility(View.GONE);
        include_sosta_scalo_3.setVisibility(View.GONE);

        idAccordionAndata.setBackgroundResource(R.drawable.chev_down_grigio_ic);

        idContainerAcquistoInclude.setOnClickListener(new BookingPaymentFragmentOutboundSummaryClickListener(idContainerBrandInclude, idAccordionAndata, include_scalo_1, include_scalo_2, include_scalo_3, include_scalo_4, include_sosta_scalo_1, include_sosta_scalo_2, include_sosta_scalo_3, scaliSize));

        // Brand info click resolves the brand against outboundFlight's fares.
        idInfoBrand.setOnClickListener(new BookingPaymentFragmentOutboundBrandInfoClickListener(this, idBrandView));
    }
    /**
     * Fills the layover slot before leg i (i at least 1) from the gap between the previous leg's
     * arrival and this leg's departure; an empty layover text leaves the slot untouched, and the
     * summary setup hides it afterwards anyway.
     */
    private void showLayover(VoloScalo voloScalo, View layover, int i, TextView pause, TextView doppioAeroporto) {
        DettaglioScalo dettaglioScaloCurr = voloScalo.getScali().get(i);
        DettaglioScalo dettaglioScaloPrev = voloScalo.getScali().get(i - 1);
        // Only the emptiness of the returned text is checked here; its content is shown as the
        // pause label.
        String sosta = DateHelper.INSTANCE.getStringSosta(dettaglioScaloCurr.getPartenza().getOraPartenza(), dettaglioScaloPrev.getArrivo().getOraArrivo(), host);
        if (sosta.length() > 0) {
            layover.setVisibility(View.VISIBLE);
            pause.setVisibility(View.VISIBLE);
            pause.setText(sosta);

            String cityAirport1 = dettaglioScaloPrev.getArrivo().getCitta();
            String cityAirport2 = dettaglioScaloCurr.getPartenza().getCitta();

            String iataAirport1 = dettaglioScaloPrev.getArrivo().getAereoporto();
            String iataAirport2 = dettaglioScaloCurr.getPartenza().getAereoporto();
            // A change of airport code between the arrival and the next departure adds the
            // change-of-airport notice; with the same code only the pause is shown.
            if (!dettaglioScaloPrev.getArrivo().getCodeIATA().equals(dettaglioScaloCurr.getPartenza().getCodeIATA())) {
                // When either stored city name is null, both names are looked up again from the
                // two IATA codes.
                if (cityAirport1 == null || cityAirport2 == null) {
                    AirportCityResolver helper = new AirportCityResolver(getContext());
                    cityAirport1 = helper.getCityName(dettaglioScaloPrev.getArrivo().getCodeIATA());
                    cityAirport2 = helper.getCityName(dettaglioScaloCurr.getPartenza().getCodeIATA());
                }
                String doppioAer = getString(R.string.testo_doppio_aeroporto);
                // The template's literal "%s0" and "%s1" markers are replaced with city plus
                // airport name for the arrival and the departure; String.replace leaves the text
                // unchanged where a marker is absent.
                doppioAer = doppioAer.replace("%s0", cityAirport1 + " " + iataAirport1);
                doppioAer = doppioAer.replace("%s1", cityAirport2 + " " + iataAirport2);

                doppioAeroporto.setVisibility(View.VISIBLE);
                doppioAeroporto.setText(doppioAer);
            }
        }
    }

    /**
     * Builds the return summary like the outbound one, from returnFlight and the selection's
     * return data. In the per-leg branches only text fields are set; only the direct-flight branch
     * also makes its leg container visible, and the brand row starts hidden.
     */
    @SuppressLint("SetTextI18n")
    private void setupReturnSummary() {
        View riepilogoAcquistoRitorno = (View) rootView.findViewById(R.id.id_riepilogo_acquisto_ritorno_include);

        View riepilogoAcquistoDettaglioScali = (View) riepilogoAcquistoRitorno.findViewById(R.id.id_riepilogo_acquisto_include_dettaglio_scali);

        ConstraintLayout idContainerAcquistoInclude = (ConstraintLayout) riepilogoAcquistoRitorno.findViewById(R.id.id_container_acquisto_include);

        View include_scalo_1 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_scalo_1);
        View include_scalo_2 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_scalo_2);
        View include_scalo_3 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_scalo_3);
        View include_scalo_4 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_scalo_4);

        View include_sosta_scalo_1 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_sosta_scalo_1);
        View include_sosta_scalo_2 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_sosta_scalo_2);
        View include_sosta_scalo_3 = (View) riepilogoAcquistoDettaglioScali.findViewById(R.id.include_sosta_scalo_3);

        TextView pauseScalo1 = include_sosta_scalo_1.findViewById(R.id.pause);
        TextView pauseScalo2 = include_sosta_scalo_2.findViewById(R.id.pause);
        TextView pauseScalo3 = include_sosta_scalo_3.findViewById(R.id.pause);
        TextView doppioAeroportoScalo1 = include_sosta_scalo_1.findViewById(R.id.scalo_doppio_aeroporto);
        TextView doppioAeroportoScalo2 = include_sosta_scalo_2.findViewById(R.id.scalo_doppio_aeroporto);
        TextView doppioAeroportoScalo3 = include_sosta_scalo_3.findViewById(R.id.scalo_doppio_aeroporto);

        // Same leg-count rule as outbound: zero legs use the direct-flight branch and at most four
        // legs get slots.
        int scaliSize = returnFlight.getScali().size();
        String[] voliOperati = splitOperatingCarriers(returnFlight.getVoliOperati());
        riepilogoAcquistoDettaglioScali.setVisibility(View.VISIBLE);
        if (scaliSize > 0) {

            for (int i = 0; i < scaliSize; i++) {
                if (i == 0) {
                    TextView idIataPartenzaScalo = (TextView) include_scalo_1.findViewById(R.id.id_iata_partenza_scalo);
                    TextView idIataArrivoScalo = (TextView) include_scalo_1.findViewById(R.id.id_iata_arrivo_scalo);
                    TextView idOrarioPartenzaScalo = (TextView) include_scalo_1.findViewById(R.id.id_orario_partenza_scalo);
                    TextView idOrarioArrivoScalo = (TextView) include_scalo_1.findViewById(R.id.id_orario_arrivo_scalo);
                    TextView idVoloOperatoDaScalo = (TextView) include_scalo_1.findViewById(R.id.id_volo_operato_da_scalo);
                    View idTempoTipoAereoContainer = (View) include_scalo_1.findViewById(R.id.id_tempo_tipo_aereo);
                    TextView idTempoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tempo_scalo);
                    TextView idTipoAereoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tipo_aereo_scalo);
                    idIataPartenzaScalo.setText(returnFlight.getScali().get(i).getPartenza().getCodeIATA());
                    idOrarioPartenzaScalo.setText(returnFlight.getScali().get(i).getPartenza().getOraPartenza());
                    idIataArrivoScalo.setText(returnFlight.getScali().get(i).getArrivo().getCodeIATA());
                    idOrarioArrivoScalo.setText(returnFlight.getScali().get(i).getArrivo().getOraArrivo() + " " + (returnFlight.getScali().get(i).getTravelDayScalo() != null ? returnFlight.getScali().get(i).getTravelDayScalo() : "") );
                    TextView idAdditionalInfoView = include_scalo_1.findViewById(R.id.additional_info);
                    String additionalInfo = returnFlight.getScali().get(i).getAdditionalInfo();
                    if(returnFlight.getScali().get(i).getCovidFree().equals("true")){
                        if (additionalInfo != null && additionalInfo.length() > 0){
                            idAdditionalInfoView.setVisibility(View.VISIBLE);
                            idAdditionalInfoView.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
                            idAdditionalInfoView.setTypeface(idAdditionalInfoView.getTypeface(), Typeface.BOLD);
                            idAdditionalInfoView.setText(additionalInfo);
                        }else {
                            idAdditionalInfoView.setText(R.string.volo_pilota_covid_free);
                        }
                    }else if (additionalInfo != null && additionalInfo.length() > 0){
                        idAdditionalInfoView.setVisibility(View.VISIBLE);
                        idAdditionalInfoView.setText(additionalInfo);
                    }

                    if (voliOperati.length > 0) {
                        try {
                            idVoloOperatoDaScalo.setText(voliOperati[i]);
                        } catch (Exception e) {
                            idVoloOperatoDaScalo.setText(returnFlight.getVoliOperati());
                        }
                    }

                    idTempoScalo.setText(returnFlight.getScali().get(i).getDurata());
                    idTipoAereoScalo.setText(returnFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(i).getAeromobile());
                }
                if (i == 1) {
                    // Layover slots follow the outbound pattern: slot k sits between legs k-1 and
                    // k.
                    showLayover(returnFlight, include_sosta_scalo_1, i, pauseScalo1, doppioAeroportoScalo1);
                    TextView idIataPartenzaScalo = (TextView) include_scalo_2.findViewById(R.id.id_iata_partenza_scalo);
                    TextView idIataArrivoScalo = (TextView) include_scalo_2.findViewById(R.id.id_iata_arrivo_scalo);
                    TextView idOrarioPartenzaScalo = (TextView) include_scalo_2.findViewById(R.id.id_orario_partenza_scalo);
                    TextView idOrarioArrivoScalo = (TextView) include_scalo_2.findViewById(R.id.id_orario_arrivo_scalo);
                    TextView idVoloOperatoDaScalo = (TextView) include_scalo_2.findViewById(R.id.id_volo_operato_da_scalo);
                    View idTempoTipoAereoContainer = (View) include_scalo_2.findViewById(R.id.id_tempo_tipo_aereo);
                    TextView idTempoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tempo_scalo);
                    TextView idTipoAereoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tipo_aereo_scalo);
                    idIataPartenzaScalo.setText(returnFlight.getScali().get(i).getPartenza().getCodeIATA());
                    idOrarioPartenzaScalo.setText(returnFlight.getScali().get(i).getPartenza().getOraPartenza());
                    idIataArrivoScalo.setText(returnFlight.getScali().get(i).getArrivo().getCodeIATA());
                    idOrarioArrivoScalo.setText(returnFlight.getScali().get(i).getArrivo().getOraArrivo() + " " + (returnFlight.getScali().get(i).getTravelDayScalo() != null ? returnFlight.getScali().get(i).getTravelDayScalo() : "") );
                    TextView idAdditionalInfoView = include_scalo_2.findViewById(R.id.additional_info);
                    String additionalInfo = returnFlight.getScali().get(i).getAdditionalInfo();
                    if(returnFlight.getScali().get(i).getCovidFree().equals("true")){
                        if (additionalInfo != null && additionalInfo.length() > 0){
                            idAdditionalInfoView.setVisibility(View.VISIBLE);
                            idAdditionalInfoView.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
                            idAdditionalInfoView.setTypeface(idAdditionalInfoView.getTypeface(), Typeface.BOLD);
                            idAdditionalInfoView.setText(additionalInfo);
                        }else {
                            idAdditionalInfoView.setText(R.string.volo_pilota_covid_free);
                        }
                    }else if (additionalInfo != null && additionalInfo.length() > 0){
                        idAdditionalInfoView.setVisibility(View.VISIBLE);
                        idAdditionalInfoView.setText(additionalInfo);
                    }

                    if (voliOperati.length > 0) {
                        try {
                            idVoloOperatoDaScalo.setText(voliOperati[i]);
                        } catch (Exception e) {
                            idVoloOperatoDaScalo.setText(returnFlight.getVoliOperati());
                        }
                    }

                    idTempoScalo.setText(returnFlight.getScali().get(i).getDurata());
                    idTipoAereoScalo.setText(returnFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(i).getAeromobile());
                }

                if (i == 2) {
                    showLayover(returnFlight, include_sosta_scalo_2, i, pauseScalo2, doppioAeroportoScalo2);
                    TextView idIataPartenzaScalo = (TextView) include_scalo_3.findViewById(R.id.id_iata_partenza_scalo);
                    TextView idIataArrivoScalo = (TextView) include_scalo_3.findViewById(R.id.id_iata_arrivo_scalo);
                    TextView idOrarioPartenzaScalo = (TextView) include_scalo_3.findViewById(R.id.id_orario_partenza_scalo);
                    TextView idOrarioArrivoScalo = (TextView) include_scalo_3.findViewById(R.id.id_orario_arrivo_scalo);
                    TextView idVoloOperatoDaScalo = (TextView) include_scalo_3.findViewById(R.id.id_volo_operato_da_scalo);
                    View idTempoTipoAereoContainer = (View) include_scalo_3.findViewById(R.id.id_tempo_tipo_aereo);
                    TextView idTempoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tempo_scalo);
                    TextView idTipoAereoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tipo_aereo_scalo);
                    idIataPartenzaScalo.setText(returnFlight.getScali().get(i).getPartenza().getCodeIATA());
                    idOrarioPartenzaScalo.setText(returnFlight.getScali().get(i).getPartenza().getOraPartenza());
                    idIataArrivoScalo.setText(returnFlight.getScali().get(i).getArrivo().getCodeIATA());
                    idOrarioArrivoScalo.setText(returnFlight.getScali().get(i).getArrivo().getOraArrivo() + " " + (returnFlight.getScali().get(i).getTravelDayScalo() != null ? returnFlight.getScali().get(i).getTravelDayScalo() : "") );
                    TextView idAdditionalInfoView = include_scalo_3.findViewById(R.id.additional_info);
                    String additionalInfo = returnFlight.getScali().get(i).getAdditionalInfo();
                    if(returnFlight.getScali().get(i).getCovidFree().equals("true")){
                        if (additionalInfo != null && additionalInfo.length() > 0){
                            idAdditionalInfoView.setVisibility(View.VISIBLE);
                            idAdditionalInfoView.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
                            idAdditionalInfoView.setTypeface(idAdditionalInfoView.getTypeface(), Typeface.BOLD);
                            idAdditionalInfoView.setText(additionalInfo);
                        }else {
                            idAdditionalInfoView.setText(R.string.volo_pilota_covid_free);
                        }
                    }else if (additionalInfo != null && additionalInfo.length() > 0){
                        idAdditionalInfoView.setVisibility(View.VISIBLE);
                        idAdditionalInfoView.setText(additionalInfo);
                    }

                    if (voliOperati.length > 0) {
                        try {
                            idVoloOperatoDaScalo.setText(voliOperati[i]);
                        } catch (Exception e) {
                            idVoloOperatoDaScalo.setText(returnFlight.getVoliOperati());
                        }
                    }

                    idTempoScalo.setText(returnFlight.getScali().get(i).getDurata());
                    idTipoAereoScalo.setText(returnFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(i).getAeromobile());
                }

                if (i == 3) {
                    showLayover(returnFlight, include_sosta_scalo_3, i, pauseScalo3, doppioAeroportoScalo3);
                    TextView idIataPartenzaScalo = (TextView) include_scalo_4.findViewById(R.id.id_iata_partenza_scalo);
                    TextView idIataArrivoScalo = (TextView) include_scalo_4.findViewById(R.id.id_iata_arrivo_scalo);
                    TextView idOrarioPartenzaScalo = (TextView) include_scalo_4.findViewById(R.id.id_orario_partenza_scalo);
                    TextView idOrarioArrivoScalo = (TextView) include_scalo_4.findViewById(R.id.id_orario_arrivo_scalo);
                    TextView idVoloOperatoDaScalo = (TextView) include_scalo_4.findViewById(R.id.id_volo_operato_da_scalo);
                    View idTempoTipoAereoContainer = (View) include_scalo_4.findViewById(R.id.id_tempo_tipo_aereo);
                    TextView idTempoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tempo_scalo);
                    TextView idTipoAereoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tipo_aereo_scalo);
                    idIataPartenzaScalo.setText(returnFlight.getScali().get(i).getPartenza().getCodeIATA());
                    idOrarioPartenzaScalo.setText(returnFlight.getScali().get(i).getPartenza().getOraPartenza());
                    idIataArrivoScalo.setText(returnFlight.getScali().get(i).getArrivo().getCodeIATA());
                    idOrarioArrivoScalo.setText(returnFlight.getScali().get(i).getArrivo().getOraArrivo() + " " + (returnFlight.getScali().get(i).getTravelDayScalo() != null ? returnFlight.getScali().get(i).getTravelDayScalo() : "") );
                    TextView idAdditionalInfoView = include_scalo_4.findViewById(R.id.additional_info);
                    String additionalInfo = returnFlight.getScali().get(i).getAdditionalInfo();
                    if(returnFlight.getScali().get(i).getCovidFree().equals("true")){
                        if (additionalInfo != null && additionalInfo.length() > 0){
                            idAdditionalInfoView.setVisibility(View.VISIBLE);
                            idAdditionalInfoView.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
                            idAdditionalInfoView.setTypeface(idAdditionalInfoView.getTypeface(), Typeface.BOLD);
                            idAdditionalInfoView.setText(additionalInfo);
                        }else {
                            idAdditionalInfoView.setText(R.string.volo_pilota_covid_free);
                        }
                    }else if (additionalInfo != null && additionalInfo.length() > 0){
                        idAdditionalInfoView.setVisibility(View.VISIBLE);
                        idAdditionalInfoView.setText(additionalInfo);
                    }

                    if (voliOperati.length > 0) {
                        try {
                            idVoloOperatoDaScalo.setText(voliOperati[i]);
                        } catch (Exception e) {
                            idVoloOperatoDaScalo.setText(returnFlight.getVoliOperati());
                        }
                    }

                    idTempoScalo.setText(returnFlight.getScali().get(i).getDurata());
                    idTipoAereoScalo.setText(returnFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(i).getAeromobile());
                }
            }
        } else {
            ConstraintLayout flightContinerInclude = (ConstraintLayout) include_scalo_1.findViewById(R.id.id_container_scalo);
            TextView idIataPartenzaScalo = (TextView) include_scalo_1.findViewById(R.id.id_iata_partenza_scalo);
            TextView idIataArrivoScalo = (TextView) include_scalo_1.findViewById(R.id.id_iata_arrivo_scalo);
            TextView idOrarioPartenzaScalo = (TextView) include_scalo_1.findViewById(R.id.id_orario_partenza_scalo);
            TextView idOrarioArrivoScalo = (TextView) include_scalo_1.findViewById(R.id.id_orario_arrivo_scalo);
            TextView idVoloOperatoDaScalo = (TextView) include_scalo_1.findViewById(R.id.id_volo_operato_da_scalo);
            View idTempoTipoAereoContainer = (View) include_scalo_1.findViewById(R.id.id_tempo_tipo_aereo);
            TextView idTempoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tempo_scalo);
            TextView idTipoAereoScalo = (TextView) idTempoTipoAereoContainer.findViewById(R.id.id_tipo_aereo_scalo);

            idIataPartenzaScalo.setText(returnFlight.getPartenza().getCodeIATA());
            idOrarioPartenzaScalo.setText(returnFlight.getPartenza().getOraPartenza());
            idIataArrivoScalo.setText(returnFlight.getArrivo().getCodeIATA());
            // A direct return uses the selection's return travel day after the arrival time.
            idOrarioArrivoScalo.setText(returnFlight.getArrivo().getOraArrivo() + " " + passengerData.getRoot().getSelezione().getRitorno().getTraveldayritorno());
            idVoloOperatoDaScalo.setText(returnFlight.getVoliOperati());
            idTempoScalo.setText(returnFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getDurata());
            idTipoAereoScalo.setText(returnFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getAeromobile());

            TextView idAdditionalInfoView = include_scalo_1.findViewById(R.id.additional_info);
            String additionalInfo = returnFlight.getAdditionalInfo();
            if(returnFlight.getCovidFree().equals("true")){
                if (additionalInfo != null && additionalInfo.length() > 0){
                    idAdditionalInfoView.setVisibility(View.VISIBLE);
                    idAdditionalInfoView.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
                    idAdditionalInfoView.setTypeface(idAdditionalInfoView.getTypeface(), Typeface.BOLD);
                    idAdditionalInfoView.setText(additionalInfo);
                }else {
                    idAdditionalInfoView.setText(R.string.volo_pilota_covid_free);
                }
            }else if (additionalInfo != null && additionalInfo.length() > 0){
                idAdditionalInfoView.setVisibility(View.VISIBLE);
                idAdditionalInfoView.setText(additionalInfo);
            }

            flightContinerInclude.setVisibility(View.VISIBLE);


        }
        ConstraintLayout idContainerBrandInclude = (ConstraintLayout) riepilogoAcquistoDettaglioScali.findViewById(R.id.id_container_brand);
        ImageView idInfoBrand = (ImageView) riepilogoAcquistoDettaglioScali.findViewById(R.id.id_info_brand);
        TextView idBrandView = (TextView) riepilogoAcquistoDettaglioScali.findViewById(R.id.id_brand);
        // Brand row starts hidden; its visibility is the state handleReturnSummaryClick reads.
        idContainerBrandInclude.setVisibility(View.GONE);

        // The return block is made visible explicitly; onCreateView only hides riep_volo_ritorno
        // when the selection has no return leg.
        riepilogoAcquistoRitorno.setVisibility(View.VISIBLE);
        TextView idIataPartenzaRitorno = (TextView) riepilogoAcquistoRitorno.findViewById(R.id.id_iata_andata);
        TextView idLabelAndataRitorno = (TextView) riepilogoAcquistoRitorno.findViewById(R.id.id_label_andata_ritorno);
        TextView idNumeroVolo = (TextView) riepilogoAcquistoRitorno.findViewById(R.id.id_numero_volo);
        TextView idNumeroScali = (TextView) riepilogoAcquistoRitorno.findViewById(R.id.id_numero_scali);
        TextView idDataView = (TextView) riepilogoAcquistoRitorno.findViewById(R.id.id_giorno_mese);
        TextView idGiornoSettimanaView = (TextView) riepilogoAcquistoRitorno.findViewById(R.id.id_giorno_settimana);
        ImageView idAccordionRitorno = (ImageView) riepilogoAcquistoRitorno.findViewById(R.id.id_accordion);

        TextView idAdditionalInfoView = riepilogoAcquistoRitorno.findViewById(R.id.additional_info);
        String additionalInfo = returnFlight.getAdditionalInfo();
        // Header additional info for the return follows the same covid-free rule as the outbound
        // header.
        if(returnFlight.getCovidFree().equals("true")){
            if (additionalInfo != null && additionalInfo.length() > 0){
                idAdditionalInfoView.setVisibility(View.VISIBLE);
                idAdditionalInfoView.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
                idAdditionalInfoView.setTypeface(idAdditionalInfoView.getTypeface(), Typeface.BOLD);
                idAdditionalInfoView.setText(additionalInfo);
            }else {
                idAdditionalInfoView.setText(R.string.volo_pilota_covid_free);
            }
        }else if (additionalInfo != null && additionalInfo.length() > 0){
            idAdditionalInfoView.setVisibility(View.VISIBLE);
            idAdditionalInfoView.setText(additionalInfo);
        }


        // Return brand name from the selection, later matched by showBrandInfo against
        // returnFlight's fares.
        idBrandView.setText(passengerData.getRoot().getSelezione().getRitorno().getBrand());

        idIataPartenzaRitorno.setText(returnFlight.getPartenza().getCodeIATA() + " - " + returnFlight.getArrivo().getCodeIATA());
        idLabelAndataRitorno.setText(getString(R.string.ritorno));
        idNumeroVolo.setText(passengerData.getRoot().getSelezione().getRitorno().getNumeroVolo());
        // Same stop count rule as outbound: legs minus one, hidden for a direct flight.
        if (scaliSize > 0) {
            idNumeroScali.setVisibility(View.VISIBLE);
            idNumeroScali.setText(", " + (scaliSize - 1) + " " + getString(R.string.scalo));
        } else {
            idNumeroScali.setVisibility(View.GONE);
        }

        String departureDate = passengerData.getRoot().getSelezione().getRitorno().getDepartureDate();

        Calendar cal = DateUtils.parseIsoDate(getContext(), departureDate);

        int day = cal.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("EEE", locale);

        String dayString = sdf.format(cal.getTime()).toUpperCase(locale);

        @SuppressLint("SimpleDateFormat") DateFormat dfmonth = new SimpleDateFormat("MMM", locale);
        String formattedMonth = dfmonth.format(cal.getTime()).toUpperCase(locale);

        idDataView.setText(day + " " + formattedMonth);
        idGiornoSettimanaView.setText(dayString);


        View riepilogoCosto = (View) rootView.findViewById(R.id.id_riepilogo_costo);
        TextView idLabelTotale = (TextView) riepilogoCosto.findViewById(R.id.id_label_totale_importo);

        View prezzoTotaleInclude = (View) riepilogoCosto.findViewById(R.id.id_include_prezzo_totale);

        TextView costo = (TextView) prezzoTotaleInclude.findViewById(R.id.costo);

        TextView cent = (TextView) prezzoTotaleInclude.findViewById(R.id.cents);


        idLabelTotale.setText(getString(R.string.totale_da_pagare_label));

        // Writes the same total into the same cost views the outbound summary filled; the value is
        // identical, so this second write leaves the display as it was.
        int separatorPosition = passengerData.getRoot().getTotPagare().indexOf(",");

        costo.setText(passengerData.getRoot().getTotPagare().substring(0, separatorPosition));
        cent.setText(passengerData.getRoot().getTotPagare().substring(separatorPosition + 1));

        idContainerBrandInclude.setVisibility(View.GONE);
        include_scalo_1.setVisibility(View.GONE);
        include_scalo_2.setVisibility(View.GONE);
        include_scalo_3.setVisibility(View.GONE);
        include_scalo_4.setVisibility(View.GONE);

        include_sosta_scalo_1.setVisibility(View.GONE);
        include_sosta_scalo_2.setVisibility(View.GONE);
        include_sosta_scalo_3.setVisibility(View.GONE);

        // The return header starts with the up chevron; the first click finds the brand row
        // hidden, so it expands the block and sets the up chevron again.
        idAccordionRitorno.setBackgroundResource(R.drawable.chev_up_grigio_ic);

        idContainerAcquistoInclude.setOnClickListener(new BookingPaymentFragmentReturnSummaryClickListener(idContainerBrandInclude, idAccordionRitorno, include_scalo_1, include_scalo_2, include_scalo_3, include_scalo_4, include_sosta_scalo_1, include_sosta_scalo_2, include_sosta_scalo_3, scaliSize));
        idInfoBrand.setOnClickListener(new BookingPaymentFragmentReturnBrandInfoClickListener(this, idBrandView));

    }

    /**
     * Opens the month/year picker with only the requested part visible; the two flags are captured
     * by the lambda so onDateSet knows which field to fill.
     */
    private void showMonthYearPicker(boolean month, boolean year) {
        DatePickerFragment date = new DatePickerFragment();
        date.setPickerVisibility(month, year);
        /** Set Callback */
        date.setOnDateSetListener((view, arg1, arg2, arg3) -> onDateSet(month, year, view, arg1, arg2, arg3));

        // Shown through the activity's framework FragmentManager under the tag
        // MonthYearPickerDialog.
        date.show(getActivity().getFragmentManager(), "MonthYearPickerDialog");
    }

    private void onDateSet(boolean month, boolean year, DatePicker view, int arg1, int arg2, int arg3) {

        if (month) {
            // Month written zero-padded to two digits, e.g. 3 becomes "03"; validation parses this
            // text and subtracts one to get a Calendar month, so the field is read as 1 to 12.
            String tmpMonth = String.format("%02d", arg2);
            expiryMonth.setText(tmpMonth);
        }

        if (year) {
            // Year stored as its plain decimal text; validation compares it with the current
            // calendar year.
            expiryYear.setText("" + arg1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemSelected(int id, int index, GenericListItem item) {
        // Only selections from the card-type list are handled; the item's title is the numeric key
        // and its subtitle the display text.
        if (id == R.id.lin_tipo_carta) {
            cardTypeKey.setText(item.getTitle());
            TextView tmpText = (TextView) rootView.findViewById(R.id.tipo_carta);
            tmpText.setText(item.getSubtitle());

            // Keys 4, 2 and 1 each get their own brand icon; any other key keeps whatever icon was
            // set before.
            if (item.getTitle().equals("4")) {
                cardType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.carta_visa), null, null, null);
            }

            if (item.getTitle().equals("2")) {
                cardType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.carta_mastercard), null, null, null);
            }

            if (item.getTitle().equals("1")) {
                cardType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.carta_american), null, null, null);
            }
            // The change handler runs after the display text is set because it stores that text as
            // lastCardType; the comparison with the root's getAe key picks the longer CVC and
            // number rules.
            this.onCardTypeChanged(item.getTitle().equals(passengerData.getRoot().getAe()));

            // Shows the card block and continue button again, undoing what the payment-method list
            // or the type-32 button hid.
            cardTypeLayout.setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.id_layout_btn_continua).setVisibility(View.VISIBLE);
        }
    }

    private void submitCreditCardPayment() {

        ViewUtils.hideKeyboard(host);


        // cardTypeKey must hold a numeric key. While it is empty, the form is validated so the
        // type field is marked, and nothing is sent.
        if (cardTypeKey.getText().toString().length() == 0) {
            validatePaymentForm();
            return;
        }
        // The key must be numeric; parseInt throws NumberFormatException on any other text.
        int paymentType = Integer.parseInt(cardTypeKey.getText().toString());
        boolean valid = true;

        // 32 is PayPal: no card fields to validate or send
        if (paymentType != 32) {
            // validatePaymentForm marks every invalid field and focuses the first one before
            // returning false, so nothing further happens here on failure.
            valid = validatePaymentForm();
        }

        if (valid) {

            // Stored app-wide before sending; trackPaymentResult and onPayment3DSError read it
            // back when the answer arrives.
            QuanevoApplication.getInstance().setPaymentType(paymentType);

            AcquistaBI dataBO = new AcquistaBI();
            // The payment type is set twice; the second call, built from the parsed integer,
            // decides the value sent, e.g. a key "04" would go out as "4".
            dataBO.setPaymentType(cardTypeKey.getText().toString());
            dataBO.setPaymentType("" + paymentType);

            if (paymentType != 32) {
                // Raw text starting with '*' is the masked prefill from
                // fillCardFromPassengerInfos, so the decrypted cardNumberValue is kept; any other
                // text replaces it. Validation has already required at least 14 characters, so
                // charAt(0) has a character to read.
                if (cardNumber.getRawText().charAt(0) != '*') {
                    cardNumberValue = cardNumber.getRawText();
                }
                // Spaces are stripped before sending, e.g. "1234 5678" becomes "12345678".
                dataBO.setCreditCardNumber(cardNumberValue.replace(" ", ""));
                dataBO.setCVC(cvc.getText().toString());
                dataBO.setExpirationMonth(expiryMonth.getText().toString());
                dataBO.setExpirationYear(expiryYear.getText().toString());
                dataBO.setName(cardHolderName.getText().toString());
                dataBO.setLastName(cardHolderSurname.getText().toString());
                dataBO.setSelectedCountry(countryKey.getText().toString());
                dataBO.setEmail(cardEmail.getText().toString());
                dataBO.setAddress(cardAddress.getText().toString());
                dataBO.setCAP(cardZip.getText().toString());
                dataBO.setCity(cardCity.getText().toString());
            }

            // Device fingerprint id comes from the application object; the cluster flag is sent as
            // the text "true" or "false".
            dataBO.setDeviceFingerPrintId(QuanevoApplication.getInstance().getDeviceFingerprintId());

            dataBO.setVersion36(DeviceInfoTracker.isClusterEnabled() ? "true" : "false");

            // A city long enough for validation but failing isValid is marked there without making
            // validation fail, so this check is what holds back the request for card types; type
            // 32 bypasses it.
            if (!cardCity.isValid() && paymentType != 32) {
                cardCity.setTextError(true);
            } else {
                // Loading is shown before the asynchronous request; the request gets this fragment
                // as listener, and the AcquistaListener callbacks below take its answer.
                showLoading();

                new PaymentInitRequest(getContext(), this, null).execute(dataBO);
            }

        }
    }

    /**
     * No validation runs here; pay calls this directly when the card list is empty.
     */
    private void submitZeroPayment() {
        showLoading();
        AcquistaBI dataBO = new AcquistaBI();
        // The fixed payment-type string for this path is sent unchanged; only name, surname and
        // email go with it, read straight from the fields.
        dataBO.setPaymentType("4194304");
        dataBO.setName(cardHolderName.getText().toString());
        dataBO.setLastName(cardHolderSurname.getText().toString());
        dataBO.setEmail(cardEmail.getText().toString());

        dataBO.setVersion36(DeviceInfoTracker.isClusterEnabled() ? "true" : "false");

        // Uses host as context, while the card path uses getContext(); the listener is this
        // fragment in both.
        new PaymentInitRequest(host, this, null).execute(dataBO);
    }

    @Override
    public void onAcquistaRaw(String pageContent) {
        // Marks that a 3DS page was shown, which later selects the 3DS error text for card types
        // on failure.
        payment3DSStarted = true;
        Intent i = new Intent(getActivity(), Payment3DSBookingActivity.class);
        i.putExtra("HTML3DSKey", pageContent);
        // The page HTML travels in the HTML3DSKey extra; request code 10012 routes the result to
        // the 3DS branch of onActivityResult.
        startActivityForResult(i, 10012);
    }

    @Override
    public void onEncryptionSuccess() {
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onAcquistaReceived(AcquistaBO acquistaResponse) {
        // The response is persisted twice: by class through ObjectPreferences, and through the
        // check-in activity's saveAcquista while still attached.
        ObjectPreferences.saveObject(getActivity(), acquistaResponse);
        saveBookingData(acquistaResponse);
        hideLoading();

        // Success analytics run once; trackPaymentResult reads the payment type stored at submit
        // time.
        if (!analyticsSent) {
            trackPaymentResult(true, null);
            analyticsSent = true;
        }

        // My-flights tracking runs on every received response, unlike the guarded purchase event
        // above.
        trackAddToMyFlights(acquistaResponse);
        // Hands the response to the host, which shows the purchase result.
        listener.showAcquista(true, acquistaResponse);
    }

    /**
     * Tracks the add-to-my-flights action with the PNR, passenger count, outbound origin and
     * destination and a stop flag. With a leg list, origin is the first leg's departure and
     * destination the last leg's arrival: three legs give the first leg's fromiata, the third
     * leg's toiata and withStop "true". Without a leg list the outbound's own codes are used and
     * withStop is "false"; a single leg also gives "false".
     */
    private void trackAddToMyFlights(AcquistaBO acqBO) {
        String origin;
        String destination;
        String withStop;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pnr", acqBO.getRiepilogo().getPnr());
        // Passenger count is the size of the summary's passenger list, so that list must be
        // non-null.
        params.put("passengers", acqBO.getRiepilogo().getPassengers().size());
        int scaliAndataSize = 0;
        List<Scalo> scaliAndata = acqBO.getRiepilogo().getAndata().getListascali();
        if (scaliAndata != null && acqBO.getRiepilogo().getAndata().getListascali().size() > 0) {
            scaliAndataSize = acqBO.getRiepilogo().getAndata().getListascali().size();
            origin = acqBO.getRiepilogo().getAndata().getListascali().get(0).getFromiata();
            destination = acqBO.getRiepilogo().getAndata().getListascali().get(scaliAndataSize - 1).getToiata();
        } else {
            origin = acqBO.getRiepilogo().getAndata().getFromiata();
            destination = acqBO.getRiepilogo().getAndata().getToiata();
        }
        params.put("origin", origin);
        params.put("destination", destination);
        if (scaliAndataSize > 1) {
            withStop = true + "";
        } else {
            withStop = false + "";
        }
        params.put("withStop", withStop);
        AnalyticsManager.getInstance().trackAction(host, TrackingEvent.ACTION_BOOKING_ADD_MY_FLIGHT.getLabel(), params);
    }

    private void saveBookingData(AcquistaBO response) {
        // Skipped when the fragment is detached, since saveAcquista needs the activity.
        if (getActivity() != null) {
            BaseCheckinActivity.Companion.saveAcquista(getActivity(), response);
        }
    }

    /**
     * Error response: loading is hidden, the error is tracked twice (as a booking error and as a
     * failed purchase) and the message is shown in the host's error dialog; getError must be
     * non-null.
     */
    @Override
    public void onAcquistaUpdated(AcquistaBO acquistaResponse) {
        hideLoading();
        AnalyticsTracker.getInstance().trackBookingError(getContext(), "page_acquista", acquistaResponse.getError().getMessage());
        trackPaymentResult(false, acquistaResponse.getError().getMessage());
        host.showErrorDialog(host, acquistaResponse.getError().getMessage());
    }

    /**
     * Resets and re-limits the card fields after a type change. Fields are cleared when a type was
     * chosen before or the new one is the getAe type, so the very first ordinary choice keeps any
     * prefilled card data: choosing key 4 first keeps the fields, switching to 2 afterwards clears
     * them.
     */
    private void onCardTypeChanged(boolean isAmex) {
        InputFilter[] currentFilterArray = new InputFilter[1];
        InputFilter[] cardFilterArray = new InputFilter[1];

        if (lastCardType.length() > 0 || isAmex) {
            expiryYear.setText("");
            expiryMonth.setText("");
            cvc.setText("");
            cardNumber.setText("");
            expiryYear.clearLeftDrawable();
            expiryMonth.clearLeftDrawable();
            cvc.hideLeftDrawable();
        }

        // Records the current display text, which onItemSelected has already updated, as the type
        // for the next comparison.
        lastCardType = cardType.getText().toString();

        if (isAmex) {
            // For the getAe type the CVC is limited to 4 characters and the card number to 18;
            // other types get 3 and 19 below.
            currentFilterArray[0] = new InputFilter.LengthFilter(4);
            cvc.setFilters(currentFilterArray);
            cardFilterArray[0] = new InputFilter.LengthFilter(18);
            cardNumber.setFilters(cardFilterArray);

            if (cardNumber.getRawText().length() > 20) {
                cardNumber.setText(cardNumber.getRawText().substring(0, 20));
            }
        } else {
            currentFilterArray[0] = new InputFilter.LengthFilter(3);
            cvc.setFilters(currentFilterArray);
            cardFilterArray[0] = new InputFilter.LengthFilter(19);
            cardNumber.setFilters(cardFilterArray);
        }

        // Floating hints of address, postcode, city and country are reset to their labels on every
        // change.
        CustomTextInputLayout is = (CustomTextInputLayout) rootView.findViewById(R.id.float_ind_tito_carta);
        is.setHint(getString(R.string.booking_payment_address));

        CustomTextInputLayout cp = (CustomTextInputLayout) rootView.findViewById(R.id.float_cap_tito_carta);
        cp.setHint(getString(R.string.booking_payment_cap));

        CustomTextInputLayout ct = (CustomTextInputLayout) rootView.findViewById(R.id.float_citta_carta);
        ct.setHint(getString(R.string.booking_payment_city));

        CustomTextInputLayout pa = (CustomTextInputLayout) rootView.findViewById(R.id.float_paese_tito_carta);
        pa.setHint(getString(R.string.app_payment_country));
    }

    /**
     * Picks the rule set by the same card-list test as pay: only the three contact fields when no
     * cards are offered, the full card form otherwise.
     */
    private boolean validatePaymentForm() {
        if (passengerData.getRoot().getCreditcards() == null || passengerData.getRoot().getCreditcards().size() == 0) {
            return validateZeroPaymentFields();
        } else {
            return validateCreditCardFields();
        }
    }

    /**
     * Checks every card-form field in a fixed order, marking each one and remembering only the
     * first failing view, which is then focused. Returns true only when no view was recorded; any
     * exception inside the checks, such as a non-numeric year, returns false at once without
     * focusing anything.
     */
    private boolean validateCreditCardFields() {
        FieldValidator validator = new FieldValidator(host);
        boolean answer = false;
        View viewToScroll = null;

        try {
            // Today is truncated to midnight on the first of the current month, so an expiry in
            // the current month still passes: equal month and year give the same instant and
            // before() is false.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            today.set(Calendar.DAY_OF_MONTH, 1);

            // An empty type key marks the type field invalid and makes it the first scroll target.
            if (cardTypeKey.getText().toString().length() == 0) {
                //errore tipoCarta
                validator.setColor(cardType, false);
                viewToScroll = cardType;
            } else {
                validator.setColor(cardType, true);
            }

            String numCard = cardNumber.getRawText();
            // Focus is cleared from each field as it is read, so the later focusView call decides
            // where focus ends up.
            clearMaskedEditFocus(cardNumber);

            boolean isAmex = false;
            // Minimum raw length is 14 characters, 15 for the getAe type; only a minimum is
            // checked here, and the length filters cap the maximum.
            int numCardOK = 14;
            if (cardTypeKey.getText().toString().equals(passengerData.getRoot().getAe())) {
                isAmex = true;
                numCardOK = 15; // amex deve avere 15
            }

            if (numCard == null || numCard.length() < numCardOK) {
                cardNumber.setTextError(true);
                if (viewToScroll == null) {
                    viewToScroll = cardNumber;
                }
            } else {
                cardNumber.setTextError(false);
            }


            String cvcObj = cvc.getText().toString();
            clearEditFocus(cvc);
            // CVC needs at least 3 characters, 4 for the getAe type.
            int cvcOK = 3; // altre carte devono avere 3

            if (isAmex) {
                cvcOK = 4;  // amex deve avere 4
            }
            if (cvcObj.length() < cvcOK) {
                cvc.setTextError(true);
                if (viewToScroll == null) {
                    viewToScroll = cvc;
                }
            } else {
                cvc.setTextError(false);
            }

            if (expiryMonth.getText().toString().length() == 0) {
                validator.setColor(expiryMonth, false);
                if (viewToScroll == null) {
                    viewToScroll = expiryMonth;
                }
            } else {
                validator.setColor(expiryMonth, true);
            }

            String yearObj = expiryYear.getText().toString();

            // A year before the current one fails; parseInt on non-numeric text throws and ends in
            // the catch, which returns false.
            if (yearObj.length() == 0 || today.get(Calendar.YEAR) > Integer.parseInt(yearObj)) {
                validator.setColor(expiryYear, false);
                if (viewToScroll == null) {
                    viewToScroll = expiryYear;
                }
            } else {
                validator.setColor(expiryYear, true);
            }

            // When either part is filled both are parsed, so an empty month or year here throws
            // and the method returns false through the catch. The month text is 1-based, hence the
            // minus one.
            if (!expiryMonth.getText().toString().isEmpty() || !expiryYear.getText().toString().isEmpty()) {
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(Calendar.HOUR_OF_DAY, 0);
                selectedDate.set(Calendar.MINUTE, 0);
                selectedDate.set(Calendar.SECOND, 0);
                selectedDate.set(Calendar.MILLISECOND, 0);
                selectedDate.set(Calendar.DAY_OF_MONTH, 1);
                selectedDate.set(Calendar.MONTH, Integer.parseInt(expiryMonth.getText().toString()) - 1);
                selectedDate.set(Calendar.YEAR, Integer.parseInt(expiryYear.getText().toString()));
                // An expiry month before the current one marks both month and year; the
                // first-failing target is the year field unless an earlier field already failed.
                if (selectedDate.before(today)) {
                    expiryMonth.setTextError(true);
                    expiryYear.setTextError(true);

                    if (viewToScroll == null) {
                        viewToScroll = expiryYear;
                    }
                }
            }
            String name = cardHolderName.getText().toString();
            clearEditFocus(cardHolderName);
            if (cardHolderName.isFocused()) {
                cardHolderName.clearFocus();
            }

            if (name.length() == 0) {
                cardHolderName.setTextError(true);
                if (viewToScroll == null) {
                    viewToScroll = cardHolderName;
                }
            } else {
                cardHolderName.setTextError(false);
            }

            if (cardHolderSurname.getText().toString().length() == 0) {
                clearEditFocus(cardHolderSurname);
                cardHolderSurname.setTextError(true);
                if (viewToScroll == null) {
                    viewToScroll = cardHolderSurname;
                }
            } else {
                cardHolderSurname.setTextError(false);
            }


            // An empty country key only becomes the scroll target; no invalid colour is set for it
            // here.
            String cKey = countryKey.getText().toString();
            if (countryKey.isFocused()) {
                countryKey.clearFocus();
            }

            if (cKey.length() == 0) {
                if (viewToScroll == null) {
                    viewToScroll = countryKey;
                }
            } else {
                validator.setColor(countryKey, true);
            }

            if (cardAddress.getText().toString().length() == 0) {
                clearEditFocus(cardAddress);
                cardAddress.setTextError(true);
                if (viewToScroll == null) {
                    viewToScroll = cardAddress;
                }
            } else {
                cardAddress.setTextError(false);
            }

            String zip = cardZip.getText().toString();
            clearEditFocus(cardZip);
            if (zip.length() == 0) {
                cardZip.setTextError(true);
                if (viewToScroll == null) {
                    viewToScroll = cardZip;
                }
            } else {
                cardZip.setTextError(false);
            }

            String city = cardCity.getText().toString();
            clearEditFocus(cardCity);
            // A city shorter than getMinChar is an error with a scroll target; one that is long
            // enough but fails isValid is marked with the light stroke only, so it does not make
            // this method return false.
            if (city.length() < cardCity.getMinChar()) {
                cardCity.setTextError(true);

                if (viewToScroll == null) {
                    viewToScroll = cardCity;
                }
            } else {
                if (! cardCity.isValid()) {
                    cardCity.setTextError(true);
                    cardCity.setErrorStrokeLight(true);
                } else {
                    cardCity.setTextError(false);
                }
            }

            CustomEditText emailEdit = cardEmail;
            String email = emailEdit.getText().toString();
            clearEditFocus(emailEdit);

            // Email must be non-empty and pass EmailValidator.
            if (email.length() == 0 || !EmailValidator.isValidEmail(email)) {
                cardEmail.setTextError(true);
                if (viewToScroll == null) {
                    viewToScroll = cardEmail;
                }
            } else {
                cardEmail.setTextError(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Focuses the first failing view found in the order above.
        FieldValidator.focusView(viewToScroll);

        // With every field valid, the soft keyboard is closed from whichever view holds focus.
        if (viewToScroll == null && getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }

        // answer stays false throughout, so the result is true exactly when no invalid view was
        // recorded.
        if (viewToScroll == null) {
            return true;
        } else {
            return answer;
        }
    }

    /**
     * Checks only name, surname and email, looking the views up again from rootView and rebinding
     * their input layouts and email mode; the first empty or invalid field is focused, and the
     * result is true only when none failed.
     */
    private boolean validateZeroPaymentFields() {
        View viewToScroll = null;

        CustomEditText name = (CustomEditText) rootView.findViewById(R.id.nome_tito_carta);
        name.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_nome_tito_carta));
        CustomEditText surname = (CustomEditText) rootView.findViewById(R.id.cognome_tito_carta);
        surname.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_cognome_tito_carta));
        CustomEditText email = (CustomEditText) rootView.findViewById(R.id.email_tito_carta);
        email.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_email_tito_carta));
        email.setEmailMode(true);

        // The name is checked first, so when empty it is always the scroll target.
        if (name.getText().toString().length() == 0) {
            viewToScroll = name;
            name.setTextError(true);
        } else {
            name.setTextError(false);
        }

        if (surname.getText().toString().length() == 0) {
            if (viewToScroll == null) {
                viewToScroll = surname;
            }
            surname.setTextError(true);
        } else {
            surname.setTextError(false);
        }

        String emailString = email.getText().toString();

        if (emailString.length() == 0 || !EmailValidator.isValidEmail(emailString)) {
            if (viewToScroll == null) {
                viewToScroll = email;
            }
            email.setTextError(true);
        } else {
            email.setTextError(false);
        }

        FieldValidator.focusView(viewToScroll);

        if (viewToScroll == null) {
            return true;
        } else {
            return false;
        }
    }

    private void clearEditFocus(CustomEditText customEdit) {
        if (customEdit.isFocused()) {
            customEdit.clearFocus();
        }
    }

    private void clearMaskedEditFocus(CustomMaskedEditText customEdit) {
        if (customEdit.isFocused()) {
            customEdit.clearFocus();
        }
    }

    /**
     * Sends the page state from the root's adb section and items when both are present, then
     * returns. A null passengerData, a missing adb part or a RuntimeException while reading them
     * falls through to a Crashlytics custom key and log line, and the exception itself is also
     * recorded.
     */
    private void sendAnalyticsItems() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (passengerData != null) {
            try {
                if (passengerData.getRoot().getAdb() != null && passengerData.getRoot().getAdb().getItems() != null && passengerData.getRoot().getAdb().getSection() != null) {
                    AdbAnalytics.trackState(passengerData.getRoot().getAdb().getSection(), AdbAnalytics.buildContextData(passengerData.getRoot().getAdb().getItems()));
                    return;
                }
            } catch (RuntimeException e) {
                crashlytics.recordException(e);
            }
        }
        crashlytics.setCustomKey("tag", "AcquistaFragment_Analitycs getAdb.getItems() is null ");
        crashlytics.log("AcquistaFragment_Analitycs getAdb.getItems() is null ");
    }

    /**
     * Maps the payment type stored at submit time to a method label (types 1, 2, 4 and 32 have
     * labels; any other type gives an empty string) and sends a purchase event for success or for
     * a long failure message.
     */
    private void trackPaymentResult(boolean success, String errorMessage) {
        int paymentType = QuanevoApplication.getInstance().getPaymentType();
        String paymentMethod = "";

        switch (paymentType) {
            case 1:
                paymentMethod = "American Express";
                break;

            case 2:
                paymentMethod = "Mastercard";
                break;

            case 4:
                paymentMethod = "Visa";
                break;

            case 32:
                paymentMethod = "PayPal";
                break;
        }


        if (success) {
            Selezione selezione = passengerData.getRoot().getSelezione();
            // The total is trimmed and its comma turned into a dot, e.g. " 123,45 " becomes
            // "123.45".
            String totalCost = passengerData.getRoot().getTotPagare().trim().replace(",", ".");
            String outboundOriginCode = selezione.getAndata().getDeparture().getCityCode();
            String outboundDestinationCode = selezione.getAndata().getArrival().getCityCode();
            String infantsNumber = selezione.getNumInfanti();
            String childrenNumber = selezione.getNumBambini();
            String adultNumber = selezione.getNumAdulti();
            String paymentMethodType = cardType.getText().toString();
            // isPassengerFlag true selects the one-way label, false the round-trip one.
            String tripType = listener.isPassengerFlag() ?
                    oneWayType :
                    roundTripType;
            String cartId = null;
            // Route string is origin, '-', destination and trip type, e.g. "AAA-BBBroundtrip".
            String airport = outboundOriginCode + "-" + outboundDestinationCode + tripType;
            String currency = selezione.getAndata().getCurrency();
            long days = -1;
            String departureDate = QuanevoApplication.getInstance().getDepartureDate() != null ?
                    QuanevoApplication.getInstance().getDepartureDate() :
                    "";

            // Days to departure: the app-wide date is parsed as dd-MM-yyyy and the millisecond gap
            // divided by 86,400,000 with integer division, so 36 hours ahead gives 1. A missing
            // date becomes "" and fails to parse, leaving days at -1 and the field empty.
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", locale);
                Date date2 = simpleDateFormat.parse(departureDate);
                long diff = date2.getTime() - System.currentTimeMillis();
                days = diff / (24 * 60 * 60 * 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String daysToDeparture = "";

            if (days != -1) {
                daysToDeparture = String.valueOf(days);
            }


            AnalyticsTracker.getInstance().trackPurchase(getContext(), totalCost, currency, true, airport, tripType, cartId, infantsNumber, childrenNumber, adultNumber, paymentMethodType, null, daysToDeparture, paymentMethod);
            // The begin-checkout event follows only on success and reuses the same method label.
            trackPaymentMethod(paymentMethod);
        } else if (errorMessage != null && errorMessage.length() > 90) {
            String totalCost = null;
            String infantsNumber = null;
            String childrenNumber = null;
            String adultNumber = null;
            String paymentMethodType = null;
            String airport = null;
            String tripType = null;
            String cartId = null;
            String daysToDeparture = null;
            String currency = null;

            String errorCode = errorMessage.substring(0, 90);
            AnalyticsTracker.getInstance().trackPurchase(getContext(), totalCost, currency, false, airport, tripType, cartId, infantsNumber, childrenNumber, adultNumber, paymentMethodType, errorCode, daysToDeparture, paymentMethod);
        }
    }

    /**
     * Begin-checkout event sent after a successful purchase, with the same route, trip type,
     * currency and total as the purchase event.
     */
    private void trackPaymentMethod(String paymentMethod) {
        Selezione selezione = passengerData.getRoot().getSelezione();
        String value = passengerData.getRoot().getTotPagare().trim().replace(",", ".");
        String outboundOriginCode = selezione.getAndata().getDeparture().getCityCode();
        String outboundDestinationCode = selezione.getAndata().getArrival().getCityCode();
        String infantsNumber = selezione.getNumInfanti();
        String childrenNumber = selezione.getNumBambini();
        String adultNumber = selezione.getNumAdulti();
        String tripType = listener.isPassengerFlag() ?
                oneWayType :
                roundTripType;

        String airport = outboundOriginCode + "-" + outboundDestinationCode + tripType;
        String currency = selezione.getAndata().getCurrency();

        int passengerNumber = -1;

        // Passenger count adds adults and children only, e.g. "2" and "1" give 3 with infants not
        // counted; either count being null gives -1, and non-numeric text makes parseInt throw.
        if (adultNumber != null && childrenNumber != null) {
            passengerNumber = Integer.parseInt(adultNumber) + Integer.parseInt(childrenNumber);
        }

        AnalyticsTracker.getInstance().trackBeginCheckout(getContext(), currency, value, passengerNumber, tripType, airport, infantsNumber, childrenNumber, adultNumber, paymentMethod);
    }

    /**
     * Add-to-cart event with the route, trip type, currency, total and passenger counts; the first
     * value passed is null.
     */
    private void trackPageView() {
        Selezione selezione = passengerData.getRoot().getSelezione();
        String value = passengerData.getRoot().getTotPagare().trim().replace(",", ".");
        String outboundOriginCode = selezione.getAndata().getDeparture().getCityCode();
        String outboundDestinationCode = selezione.getAndata().getArrival().getCityCode();
        String infantsNumber = selezione.getNumInfanti();
        String childrenNumber = selezione.getNumBambini();
        String adultNumber = selezione.getNumAdulti();
        String tripType = listener.isPassengerFlag() ?
                oneWayType :
                roundTripType;

        String airport = outboundOriginCode + "-" + outboundDestinationCode + tripType;
        String currency = selezione.getAndata().getCurrency();


        AnalyticsTracker.getInstance().trackAddToCart(getContext(), null, airport, tripType, currency, value, infantsNumber, childrenNumber, adultNumber);
    }

    @Override
    public void onDataDecrypted(PassengerInfosObj _passengerInfos) {
        // The decrypted saved data fills the form the same way as data supplied directly.
        fillCardFromPassengerInfos(_passengerInfos);
    }

    /**
     * Prefills type, number, expiry and address fields from saved data; null input does nothing.
     * Each step has its own try, so a failure in one leaves earlier fields filled and the later
     * steps still run.
     */
    private void fillCardFromPassengerInfos(PassengerInfosObj _passengerInfos) {
        if (_passengerInfos != null) {
            CipherHolder cipherHolder = new CipherHolder();
            cipherHolder.init();
            try {
                // Card types are matched by description, ignoring case, against the saved type
                // name; a match sets the numeric key, the display text and the icon, and key 1
                // also gets the 4-character CVC filter. onCardTypeChanged is not called here, so
                // lastCardType is unchanged.
                for (Card card : passengerData.getRoot().getCreditcards()) {
                    if (card.getDescription().equalsIgnoreCase(_passengerInfos.getCreditCardType())) {
                        cardTypeKey.setText(card.getType());
                        TextView tmpText = rootView.findViewById(R.id.tipo_carta);
                        tmpText.setText(card.getDescription());

                        if (card.getType().equals("4")) {
                            cardType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.carta_visa), null, null, null);
                        }

                        if (card.getType().equals("2")) {
                            cardType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.carta_mastercard), null, null, null);
                        }

                        if (card.getType().equals("1")) {
                            InputFilter[] currentFilterArray = new InputFilter[1];
                            currentFilterArray[0] = new InputFilter.LengthFilter(4);
                            cvc.setFilters(currentFilterArray);
                            cardType.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.carta_american), null, null, null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The decrypted number has its '+' characters removed.
                cardNumberValue = cipherHolder.getCipher().decrypt(_passengerInfos.getCreditCardNumber());
                cardNumberValue = cardNumberValue.replace("+", "");

                int end = 4;

                // All but the last four characters become '*': 16 characters show as twelve '*'
                // and the last four. That leading '*' is what makes submitCreditCardPayment send
                // cardNumberValue instead of the field text. A number shorter than four
                // characters, or a decrypt failure, empties cardNumberValue and leaves the field
                // unchanged.
                String obfuscated = cardNumberValue.substring(cardNumberValue.length() - end);
                char[] asterisks = new char[cardNumberValue.length() - end];
                Arrays.fill(asterisks, '*');
                obfuscated = new String(asterisks) + obfuscated;
                cardNumber.setText(obfuscated);
            } catch (Exception e) {
                cardNumberValue = "";
            }

            try {
                String date = cipherHolder.getCipher().decrypt(_passengerInfos.getCreditCardDate());
                // The decrypted expiry is split on '/': the first piece becomes the month text and
                // the second the year text as stored; without a slash the index error is caught
                // and both fields stay unchanged.
                String[] dateArray = date.split("/");
                String monthString = dateArray[0];
                String yearString = dateArray[1];
                expiryMonth.setText(monthString);
                expiryYear.setText(yearString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Address, postcode and city are copied as plain text, with no decryption step.
            cardAddress.setText(_passengerInfos.getCardAddress());
            cardZip.setText(_passengerInfos.getCardZipcode());
            cardCity.setText(_passengerInfos.getCardCity());
        }
    }

    public void setSavedCardMode(boolean savedCardMode) {
        this.savedCardMode = savedCardMode;
    }

    /**
     * Three kinds of result arrive here: the 3DS page (request code 10012), a country chosen from
     * the search list (any other request with RESULT_OK) and a cancelled fingerprint dialog
     * (result code 0 with a dialogType extra).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (requestCode == 10012) {
            // A successful 3DS page returns a Payment3DSResultResponse in the PaymentRef extra,
            // which is forwarded to the server; a cancel only hides loading, and any other code
            // shows the error dialog.
            if (resultCode == Payment3DSBookingActivity.ResultCode.SUCCESS.getValue()) {
                Payment3DSResultResponse postData = data.getParcelableExtra("PaymentRef");
                submitPayment3DSResult(postData);
            } else if (resultCode == Payment3DSBookingActivity.ResultCode.CANCELLED.getValue()) {
                onPayment3DSCancelled();
            } else {
                onPayment3DSError();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            Bundle result = data.getExtras();
            if (result != null) {
                GenericListItem parent = result.getParcelable("selected_key_value");
                TextView tmpText = (TextView) rootView.findViewById(R.id.paese_tito_carta_key);
                // The selected item's title is the country key read at submit, and its subtitle
                // the visible country name.
                tmpText.setText(parent.getTitle());
                CustomTextView tmpText2 = (CustomTextView) rootView.findViewById(R.id.paese_tito_carta);
                tmpText2.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.float_paese_tito_carta));
                tmpText2.setText(parent.getSubtitle());
            }
        } else if (resultCode == 0) {
            // Result code 0 is Activity.RESULT_CANCELED; with a dialogType extra, authentication
            // for that dialog is cancelled and any decrypted card number is dropped.
            if (data != null) {
                if (data.hasExtra("dialogType")) {
                    int dialogType = data.getIntExtra("dialogType",-1);
                    fingerprintDialog.cancelAuthentication(dialogType);
                    cardNumberValue = "";
                } else {
                    // Without the extra, only a Crashlytics key and log line are written.
                    crashlytics.setCustomKey("crash_fragment",this.getClass().getCanonicalName());
                    crashlytics.log("non è presente l'extra tag dialogType!!");
                }
            } else {
                crashlytics.log("non è presente l'extra tag dialogType!!");
            }
        }
    }

    public void submitPayment3DSResult(Payment3DSResultResponse postData) {
        // Swaps the fragment's loading for the host's, then sends the 3DS result with
        // PaymentRedirectRequest, this fragment again acting as listener.
        hideLoading();
        host.showLoading();
        new PaymentRedirectRequest(getContext(), this, null).execute(postData);
    }

    public void onPayment3DSCancelled() {
        // Cancelling the 3DS page only hides loading and leaves the form as filled.
        hideLoading();
    }

    public void onPayment3DSError() {
        hideLoading();

        // Error text choice: generic text by default; types 1, 2 and 4 use the root's 3DS error
        // text only after a 3DS page was launched by this fragment; type 32 always uses
        // getErrorPayPal; any other type keeps the generic text.
        String errorMsg = getString(R.string.app_common_app_genericerror);

        int paymentType = QuanevoApplication.getInstance().getPaymentType();

        switch (paymentType) {
            case 1:
            case 2:
            case 4:
                if (payment3DSStarted) {
                    errorMsg = passengerData.getRoot().getError3ds();
                }
                break;
            case 32:
                errorMsg = passengerData.getRoot().getErrorPayPal();
                break;

        }

        host.showErrorDialog(host, errorMsg);
    }
}

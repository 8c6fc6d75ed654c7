/*
 * Collects passenger, contact and consent details for a flight selection passed in as a
 * SelectVoloBO, submits them, and hands the server's answer to the host's payment screen. onCreate
 * reads the selection and restores the outbound and return VoloScalo objects from JSON in the
 * activity's preferences. onCreateView binds flight summaries, prices and one form row per
 * passenger, prefills from the profile, and may start decrypting stored data behind a fingerprint
 * dialog. Continue validates the form, may encrypt and store the first passenger's data, and then
 * sends a PassengerInfoRequest; e-coupon codes go through a separate ECouponRequest whose discount
 * reshapes the price block. List pickers, the date picker and activity results report back through
 * onItemSelected, onDateSet and onActivityResult.
 */
package com.quanevo.mobile.booking.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.ECouponRequest;
import com.quanevo.mobile.action.PassengerInfoRequest;
import com.quanevo.mobile.callbacks.DatiPasseggeriListener;
import com.quanevo.mobile.callbacks.ECouponListener;
import com.quanevo.mobile.analytics.AdbAnalytics;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.booking.BookingTag;
import com.quanevo.mobile.booking.BookingView;
import com.quanevo.mobile.booking.listeners.CityChooseListener;
import com.quanevo.mobile.model.quanevo.analytics.Item;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Andata;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Brand;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Ritorno;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Selezione;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Volo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.VoloScalo;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.DatiPasseggeriBI;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.DatiPasseggeriBO;
import com.quanevo.mobile.model.quanevo.booking.datipasseggeri.Infos;
import com.quanevo.mobile.model.quanevo.booking.ecoupon.acquista.ECouponBI;
import com.quanevo.mobile.model.quanevo.booking.ecoupon.acquista.ECouponBO;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Passenger;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Prices;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Profilo;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.SelectVoloBO;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Typephone;
import com.quanevo.mobile.model.quanevo.booking.selectvolo.Typephoneprefixcode;
import com.quanevo.mobile.model.quanevo.fingerprint.PassengerInfosObj;
import com.quanevo.mobile.utils.CommonUtils;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.DateUtils;
import com.quanevo.mobile.utils.DeviceInfoTracker;
import com.quanevo.mobile.utils.FlightViewBinder;
import com.quanevo.mobile.utils.FingerprintHelper;
import com.quanevo.mobile.utils.ItemListMapper;
import com.quanevo.mobile.utils.ObjectPreferences;
import com.quanevo.mobile.utils.PassengerFormUtils;
import com.quanevo.mobile.utils.PassengerInfoUtils;
import com.quanevo.mobile.utils.UserPreferences;
import com.quanevo.mobile.utils.EmailValidator;
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog;
import com.quanevo.mobile.utils.datepicker.FingerprintDialogFragment;
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;
import com.quanevo.mobile.utils.mydatepicker.IDataPickerDelegate;
import com.quanevo.mobile.utils.mylibrary.CustomEditText;
import com.quanevo.mobile.utils.mylibrary.CustomTextInputLayout;
import com.quanevo.mobile.utils.mylibrary.CustomTextView;
import com.quanevo.mobile.view.FieldValidator;
import com.alritor.genericlistfragment.GenericListItem;
import com.alritor.genericlistfragment.ItemSelectionListener;
import com.alritor.genericlistfragment.ListSelectionListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.base.prefs.PreferenceStore;
import app.branch.ViewUtils;
import app.ui.dialog2.PhoneValidator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Receives passenger-data and e-coupon responses, fingerprint results, date picks and list
 * selections. Most of its state is view references assigned in onCreateView, so these callbacks
 * expect rootView and the form fields to exist already.
 */
public class PassengerDataFragment extends BookingBaseFragment implements DatiPasseggeriListener, ECouponListener,
        BookingTag, IDataPickerDelegate, FingerprintHelper.FingerprintCallback, ItemSelectionListener {

	public static final String TAG = "com.quanevo.mobile.booking.fragment.c";
	
	private RadioButton radioMale;
	private RadioButton radioFemale;
	private TextView telTypeKeyView;
	private CustomTextView telTypeView;
	private TextView phonePrefixKeyView;
	private CustomTextView phonePrefixView;
	private TextView nationalityKeyView;
	private CustomTextView nationalityView;
	private SwitchCompat termsSwitch;
	/**
	 * Assigned from the selection root early in onCreateView, before bindCostSummary runs, because
	 * that method and onECouponReceived both read the total from it.
	 */
	private Prices prices;
	private CustomEditText emailField;
	private CustomEditText phoneNumberField;
	private LinearLayout passengerList;
	/**
	 * Passenger descriptors from the selection. Child i of passengerList is treated as
	 * passengers.get(i): sendPassengerData copies type, index and infos type from it, and
	 * validatePassengerForms receives the list alongside the rows.
	 */
	private ArrayList<Passenger> passengers;
	protected View totalPriceView;
	private Button ecouponButton;
	private Button continueButton;
	/**
	 * One birth-date view per passenger row, added in row order by bindPassengerRows.
	 * onBirthDateClick uses the row's index_pass text as the position in this list.
	 */
	private ArrayList<CustomTextView> birthDateViews;
	// the rows whose picked birth date failed onDateSet's check; Continue stays disabled while any does
	private HashSet<CustomTextView> wrongBirthDateViews;
	/**
	 * The first data_nascita view that rootView.findViewById finds. Fingerprint save and restore
	 * read and write only this view, not the birth dates of later rows.
	 */
	private CustomTextView birthDateView;
	private RadioGroup genderGroup;
	private CustomEditText secondNameField;
	private FieldValidator fieldErrorHighlighter;
	private TextView ecouponCaption;
	private CustomEditText ecouponField;
	private Locale locale;
	private ImageView priceToggleIcon;
	/**
	 * The birth-date view whose picker is open. onDateSet adds it to wrongBirthDateViews or
	 * removes it, depending on whether the picked date passes its check.
	 */
	private CustomTextView selectedBirthDateView;
	/**
	 * Built on first need and then reused by the nationality picker of every row, so the country
	 * list is mapped only once per view creation.
	 */
	private ArrayList<GenericListItem> nationalityItems;
	/**
	 * Built from the fidelities of the first row that shows the field, and reused unchanged for
	 * the pickers of every later row.
	 */
	private ArrayList<GenericListItem> fidelityItems;

	// Reference to the graphical objects of the Fingerprint dialog manager
	private FingerprintHelper fingerprintDialogManager;

	// Hosting activity
	protected BookingView host2;

	/**
	 * The inflated layout. The binders, the validator and the coupon handler all look their views
	 * up here, so they depend on onCreateView having run first.
	 */
	protected View rootView;

	// Passenger data
	private PassengerInfosObj passengerInfos;
	/**
	 * Set to true when the fingerprint dialog is opened to encrypt data on Continue, and to false
	 * when it is opened to decrypt. onResume uses it to restart the same operation.
	 */
	private boolean fingerprintShown = false;
	private SelectVoloBO selectedVolo;
	/**
	 * The secure-flight flag as text, "false" when the root has no secure-flight object.
	 * buildPassengerInfos keeps the second name only when this equals "true", ignoring case.
	 */
	private String secureFlightValue;
	/**
	 * Outbound and return flights restored from preferences in onCreate. Gson returns null for a
	 * null JSON string, so a missing key leaves the matching flight null.
	 */
	private VoloScalo andataFlight, ritornoFlight;
	/**
	 * Tracks whether priceDetailsView is shown. onTogglePriceDetails flips it, and
	 * onECouponReceived forces it to true when it opens the details after a discount.
	 */
	private boolean priceExpanded = false;
	LinearLayout priceDetailsView;

    /**
     * Keeps the selection in a plain field rather than in the fragment arguments. onCreate
     * finishes the activity when this value is null or has no root.
     */
    public static PassengerDataFragment newInstance(SelectVoloBO flightSelect) {
        PassengerDataFragment dataFragment = new PassengerDataFragment();
        dataFragment.selectedVolo = flightSelect;
        return dataFragment;
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// When the activity is not a BookingView, host2 stays null and the ClassCastException
			// is only logged. The brand, info and payment paths all call host2.
			this.host2 = (BookingView) activity;
		} catch (ClassCastException e) {
			QuanevoApplication.logException(e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create fingerprint dialog manager
		fingerprintDialogManager = new FingerprintHelper(this, getActivity(), this);

		// Used for the weekday and month abbreviations in both flight summaries and for their
		// upper-casing.
		locale = DateHelper.INSTANCE.getLocaleLanguage(host);

		// Each null check finishes the activity and skips the rest of setup, leaving passengers,
		// fieldErrorHighlighter and both flights unset.
		if(selectedVolo == null){
			FirebaseCrashlytics.getInstance().log("[mSelVoliBO] Oggetto non valido");
			closeScreen();
		} else if (selectedVolo.getRoot() == null) {
			FirebaseCrashlytics.getInstance().log("[mSelVoliBO.getRoot] Oggetto non valido");
			closeScreen();
		} else {

			// The cast requires getPassengers to return an ArrayList at runtime; any other List
			// type throws ClassCastException here.
			passengers = (ArrayList<Passenger>) selectedVolo.getRoot().getPassengers();

			fieldErrorHighlighter = new FieldValidator(host);

			// A missing secure-flight object maps to "false"; otherwise the server value is kept
			// as given, without normalising its case.
			secureFlightValue = selectedVolo.getRoot().getSecureflight() == null ? "false" :selectedVolo.getRoot().getSecureflight().getValue();

			// Track Analytics
			trackAnalytics();


			// getPreferences is private to this activity, so only data saved by the same activity
			// under these two keys is found.
			SharedPreferences preferences = null;
			if (getActivity() != null) {
				preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
			}
			if (preferences != null) {
				Gson gson = new Gson();
				// The outbound and return flights are read with the same Gson instance. Each key
				// is independent, so one flight can be restored while the other stays null.
				String json = preferences.getString("PREFERENCES_VOLO_ANDATA", null);
				andataFlight = gson.fromJson(json, VoloScalo.class);
				json = preferences.getString("PREFERENCES_VOLO_RITORNO", null);
				ritornoFlight = gson.fromJson(json, VoloScalo.class);
			}

		}

	}


	/**
	 * Shows the stop label and its separator icon only for a VoloScalo whose getScali() is not
	 * empty. A null flight fails the instanceof test and shows nothing.
	 */
	private void bindStopsLabel(Volo flight, View rootView) {

		if (flight instanceof VoloScalo) {
			int stopsCount = ((VoloScalo) flight).getScali().size();
			if (stopsCount > 0) {
				TextView label = (TextView) rootView.findViewById(R.id.id_scalo);
				ImageView icon = (ImageView) rootView.findViewById(R.id.img_separatore_scalo);
				label.setVisibility(View.VISIBLE);
				icon.setVisibility(View.VISIBLE);

				// The number shown is one less than the list size: a size of 2 prints 1 with the
				// singular string, and a size of 3 prints 2 with the plural string.
				stopsCount--;
				if (stopsCount == 1) {
					label.setText(stopsCount + " " + getResources().getString(R.string.scalo_stop));
				} else {
					label.setText(stopsCount + " " + getResources().getString(R.string.scalo_stops));
				}
			}
		}
	}

	/**
	 * Fills the return summary from the selection's Ritorno, taking duration, stops and extra
	 * labels from ritornoFlight. When there is no return leg, it hides both the summary and the
	 * return brand container.
	 */
	private void bindRitornoFlightSummary() {
		View ritornoFlightSummaryView = rootView.findViewById(R.id.riep_rit_volo);


		if (selectedVolo.getRoot().getSelezione().getRitorno() != null) {

			Ritorno rit = selectedVolo.getRoot().getSelezione().getRitorno();
			String oraPartenzaRit = rit.getOraPartenza();
			String oraArrivoRit = rit.getOraArrivo();
			String dataPartenza = rit.getDepartureDate();
			String numeroVoloRit = rit.getNumeroVolo();
			String indicatoreVoloRit = rit.getTraveldayritorno();
			String depNomeRit = rit.getDeparture().getCode();
			String arrNomeRit = rit.getArrival().getCode();
			String depCityRit = rit.getDeparture().getCity();
			String arrCityRit = rit.getArrival().getCity();

			// ORDERING DATA


			Calendar cal = DateUtils.parseDateTime(getContext(), dataPartenza + "T" +oraPartenzaRit);
			Calendar arrivo = DateUtils.parseDateTime(getContext(), dataPartenza + "T" +oraArrivoRit );

			if (indicatoreVoloRit != null && indicatoreVoloRit.length() > 0) {
				arrivo.add(Calendar.DATE, 1);
			}

			// The day number and the upper-cased month abbreviation form the date cell. In an
			// English locale, a departure on the 5th of March gives "5 MAR", with the weekday in a
			// separate cell.
			int giorno = cal.get(Calendar.DAY_OF_MONTH);

			SimpleDateFormat formatter = new SimpleDateFormat("EEE", locale);
			// Both formatters use the fixed Europe/Rome time zone, so the weekday and month come
			// from the parsed instant as seen in that zone, not in the device zone.
			formatter.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
			String DayOfWeek = formatter.format(cal.getTime()).toUpperCase(locale);
			SimpleDateFormat formatter2 = new SimpleDateFormat("MMM", locale);
			formatter2.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
			String month = formatter2.format(cal.getTime()).toUpperCase(locale);

			String durata = "-";

			int scali = 0;

			// With exactly one segment detail, the server's duration text is used. Otherwise
			// getOrarioVoloTotale is read as minutes, so 135 gives "2h 15'". Any exception,
			// including a null flight or an empty tariff list, leaves "-".
			try {
				if (ritornoFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().size() == 1)
					durata = ritornoFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getDurata();
				else {
					durata = ritornoFlight.getOrarioVoloTotale() / 60 + "h " + ritornoFlight.getOrarioVoloTotale() % 60 + "'";
				}
			} catch (Exception e) {
			}


			// scali receives the raw size of getScali and is passed to setFlightDetails.
			// bindStopsLabel prints a number one lower.
			if (ritornoFlight instanceof VoloScalo) {
				int stopsCount = ((VoloScalo) ritornoFlight).getScali().size();
				if (stopsCount > 0) {
					scali = stopsCount;
				}
			}

			FlightViewBinder.setFlightDetails(ritornoFlightSummaryView, depNomeRit, depCityRit, arrNomeRit, arrCityRit, numeroVoloRit, "", "", oraPartenzaRit,
					oraArrivoRit, giorno + " " + month, DayOfWeek, durata, rit.getTraveldayritorno(), scali);

			bindStopsLabel(ritornoFlight, ritornoFlightSummaryView);

			// The operated-by line appears only for a non-null, non-empty operator text, prefixed
			// with the volo_operato_da string.
			if (ritornoFlight != null && ritornoFlight.getVoliOperati()!=null && !(ritornoFlight.getVoliOperati().length() <= 0)) {
				TextView voliOperati = (TextView) ritornoFlightSummaryView.findViewById(R.id.voliOperati);
				voliOperati.setVisibility(View.VISIBLE);
				voliOperati.setText(String.format("%s %s", getResources().getString(R.string.volo_operato_da), ritornoFlight.getVoliOperati()));
			}

			//Display flight additional info if covidFree is true or if additionalInfo is not empty
			if(ritornoFlight != null && ritornoFlight.getCovidFree().equals("true")) {
				// When covidFree is "true", the additional-info line is shown either way: server
				// text in bold red when present, otherwise the fixed covid-free string. When
				// covidFree is anything else, only non-empty server text is shown, in the default
				// style.
				TextView additionalInfo = ritornoFlightSummaryView.findViewById(R.id.additionalInfo);
				additionalInfo.setVisibility(View.VISIBLE);
				if(ritornoFlight.getAdditionalInfo() != null && ritornoFlight.getAdditionalInfo().length() > 0) {
					additionalInfo.setText(ritornoFlight.getAdditionalInfo());
					additionalInfo.setTextColor(getResources().getColor(R.color.quanevo_red));
					additionalInfo.setTypeface(additionalInfo.getTypeface(), Typeface.BOLD);
				} else {
					additionalInfo.setText(R.string.volo_pilota_covid_free);
				}
			} else if (ritornoFlight != null && ritornoFlight.getAdditionalInfo() != null && ritornoFlight.getAdditionalInfo().length() > 0) {
				TextView additionalInfo = ritornoFlightSummaryView.findViewById(R.id.additionalInfo);
				additionalInfo.setVisibility(View.VISIBLE);
				additionalInfo.setText(ritornoFlight.getAdditionalInfo());
			}

			// Hide covid_free label
			TextView covid_free_field = (TextView) ritornoFlightSummaryView.findViewById(R.id.covid_free);
			// The separate covid_free label is hidden in every case; the covid message, when
			// needed, goes through additionalInfo instead.
			covid_free_field.setVisibility(View.GONE);


		} else {
			// A one-way booking hides the return summary and the return brand container, so later
			// code only fills return views when a Ritorno exists.
			ritornoFlightSummaryView.setVisibility(View.GONE);
			LinearLayout contenitoreBrandRitorno = (LinearLayout) rootView.findViewById(R.id.contenitore_riep_brand_ritorno);
			contenitoreBrandRitorno.setVisibility(View.GONE);
		}
	}


	/**
	 * Binds the outbound leg the same way as the return leg, but requires andataFlight to be
	 * non-null: getVoliOperati and getCovidFree are called on it without a guard. A throw here
	 * reaches onCreateView's catch, which closes the screen.
	 */
	private void bindAndataFlightSummary() {
		Andata and = selectedVolo.getRoot().getSelezione().getAndata();
		String oraPartenzaAnd = and.getOraPartenza();
		String oraArrivoAnd = and.getOraArrivo();
		String dataPartenza = and.getDepartureDate();
		String numeroVoloAnd = and.getNumeroVolo();
		String indicatoreVoloAnd = and.getTraveldayandata();
		String depNomeAnd = and.getDeparture().getCode();
		String arrNomeAnd = and.getArrival().getCode();
		String depCityAnd = and.getDeparture().getCity();
		String arrCityAnd = and.getArrival().getCity();
		String durata = "-";

		// ORDERING DATA

		Calendar cal = DateUtils.parseDateTime(getContext(), dataPartenza + "T" +oraPartenzaAnd);
		Calendar arrivo = DateUtils.parseDateTime(getContext(), dataPartenza + "T" +oraArrivoAnd );

		if (indicatoreVoloAnd != null && indicatoreVoloAnd.length() > 0) {
			arrivo.add(Calendar.DATE, 1);
		}

		int giorno = cal.get(Calendar.DAY_OF_MONTH);

		SimpleDateFormat formatter = new SimpleDateFormat("EEE", locale);
		formatter.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
		String DayOfWeek = formatter.format(cal.getTime()).toUpperCase(locale);
		SimpleDateFormat formatter2 = new SimpleDateFormat("MMM", locale);
		formatter2.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
		String month = formatter2.format(cal.getTime()).toUpperCase(locale);

		int scali = 0;

		try {
			// Same duration rule as the return leg. A single detail entry gives the server text,
			// otherwise total minutes are rendered as hours and minutes. Any failure leaves "-".
			if (andataFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().size() == 1)
				durata = andataFlight.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getDurata();
			else {
				durata = andataFlight.getOrarioVoloTotale() / 60 + "h " + andataFlight.getOrarioVoloTotale() % 60 + "'";
			}
		} catch (Exception e) {
		}

		if (andataFlight instanceof VoloScalo) {
			int stopsCount = ((VoloScalo) andataFlight).getScali().size();
			if (stopsCount > 0) {
				scali = stopsCount;
			}
		}

		// reference to the andata flight summary view
		View andataFlightSummaryView = rootView.findViewById(R.id.riep_and_volo);

		FlightViewBinder.setFlightDetails(andataFlightSummaryView, depNomeAnd, depCityAnd, arrNomeAnd, arrCityAnd, numeroVoloAnd, "", "", oraPartenzaAnd,
				oraArrivoAnd, giorno + " " + month, DayOfWeek, durata, and.getTraveldayandata(), scali);

		// The stop label is bound after setFlightDetails, so its visibility and text are set last
		// on this summary view.
		bindStopsLabel(andataFlight, andataFlightSummaryView);

		if (andataFlight.getVoliOperati()!=null && !(andataFlight.getVoliOperati().length() <= 0)) {
			TextView voliOperati = (TextView) andataFlightSummaryView.findViewById(R.id.voliOperati);
			voliOperati.setVisibility(View.VISIBLE);
			voliOperati.setText(String.format("%s %s", getResources().getString(R.string.volo_operato_da), andataFlight.getVoliOperati()));

		}

		//Display flight additional info if covidFree is true or if additionalInfo is not empty
		if(andataFlight.getCovidFree().equals("true")) {
			TextView additionalInfo = andataFlightSummaryView.findViewById(R.id.additionalInfo);
			additionalInfo.setVisibility(View.VISIBLE);
			if(andataFlight.getAdditionalInfo() != null && andataFlight.getAdditionalInfo().length() > 0) {
				additionalInfo.setText(andataFlight.getAdditionalInfo());
				additionalInfo.setTextColor(getResources().getColor(R.color.quanevo_red));
				additionalInfo.setTypeface(additionalInfo.getTypeface(), Typeface.BOLD);
			} else {
				additionalInfo.setText(R.string.volo_pilota_covid_free);
			}
		} else if (andataFlight.getAdditionalInfo() != null && andataFlight.getAdditionalInfo().length() > 0) {
			TextView additionalInfo = andataFlightSummaryView.findViewById(R.id.additionalInfo);
			additionalInfo.setVisibility(View.VISIBLE);
			additionalInfo.setText(andataFlight.getAdditionalInfo());
		}

		// Hide covid_free label
		TextView covid_free_field = (TextView) andataFlightSummaryView.findViewById(R.id.covid_free);
		covid_free_field.setVisibility(View.GONE);
	}

	/**
	 * Outbound first, then return. Both need rootView inflated and read the flights restored in
	 * onCreate.
	 */
	private void bindFlightSummaries() {

		bindAndataFlightSummary();

		bindRitornoFlightSummary();
	}

	/**
	 * Fills the outbound, coupon and return price rows but leaves each of them GONE. Each amount
	 * goes whole into the euro field, with an empty cents field.
	 */
	private void bindPrices() {
		if (selectedVolo.getRoot().getPrices().getAndataPrice().getPrice().length() > 0){

			View andataFlightPriceView = rootView.findViewById(R.id.riep_costo_andata);

			andataFlightPriceView.setVisibility(View.GONE);
			TextView label = (TextView) andataFlightPriceView.findViewById(R.id.id_label);
			TextView eur = (TextView) andataFlightPriceView.findViewById(R.id.id_eur);
			TextView cents = (TextView) andataFlightPriceView.findViewById(R.id.id_cents);
			label.setText(getString(R.string.booking_infopassenger_outboundprice));
			eur.setText(selectedVolo.getRoot().getPrices().getAndataPrice().getPrice());
			cents.setText("");
		}

		// The coupon row starts at "-". onECouponReceived writes the discount into a different set
		// of views, not into this row.
		View ecouponPriceView = rootView.findViewById(R.id.riep_costo_coupon);
		ecouponPriceView.setVisibility(View.GONE);
		TextView label = (TextView) ecouponPriceView.findViewById(R.id.id_label);
		TextView eur = (TextView) ecouponPriceView.findViewById(R.id.id_eur);
		TextView cents = (TextView) ecouponPriceView.findViewById(R.id.id_cents);
		label.setText(getString(R.string.app_booking_infopassenger_ecoupon));
		eur.setText("-");
		cents.setText("");
		// The return row is filled only when a return price object exists and its price text is
		// not empty.
		if (selectedVolo.getRoot().getPrices().getRitornoPrice() != null && selectedVolo.getRoot().getPrices().getRitornoPrice().getPrice().length() > 0){

			View returnFlightPriceView = rootView.findViewById(R.id.riep_costo_ritorno);
			returnFlightPriceView.setVisibility(View.GONE);
			TextView label2 = (TextView) returnFlightPriceView.findViewById(R.id.id_label);
			TextView eur2 = (TextView) returnFlightPriceView.findViewById(R.id.id_eur);
			TextView cents2 = (TextView) returnFlightPriceView.findViewById(R.id.id_cents);
			label2.setText(getString(R.string.booking_infopassenger_inboundprice));
			eur2.setText(selectedVolo.getRoot().getPrices().getRitornoPrice().getPrice());
			cents2.setText("");

		}

	}

	/**
	 * The order of binding matters. prices must be set before bindCostSummary, and the passenger
	 * forms must exist before bindPassengerRows attaches pickers. bindPassengerRows runs before
	 * the contact views are assigned, so it looks up phonePrefixView itself. Any exception closes
	 * the screen and returns whatever rootView holds.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// Clears the session's loading flag before anything is bound on this screen.
			QuanevoApplication.getSession().setLoading(false);

			rootView = inflater.inflate(R.layout.n_dati_passeggeri, container, false);

			int greyColor = getResources().getColor(R.color.gray);
			Selezione selezione = selectedVolo.getRoot().getSelezione();
			prices = selectedVolo.getRoot().getPrices();

			bindFlightSummaries();
			bindPrices();
			bindCostSummary();

			passengerList = (LinearLayout) rootView.findViewById(R.id.lista_pass);
			// One child view per passenger is expected in passengerList. Everything after this
			// line addresses rows by their position.
			PassengerFormUtils.buildPassengerForms(this, passengerList, inflater, passengers, host);

			bindPassengerRows(passengerList);

			ecouponCaption = (TextView) rootView.findViewById(R.id.id_caption_ecupon);

			LinearLayout ecouponLayout = (LinearLayout) rootView.findViewById(R.id.ll_parent_root_ecoupon);
			// A showEcoupon of "true" in any case shows the coupon block, and any other value
			// hides it. A null value leaves the layout default. Guests then lose the block and its
			// caption whatever the flag says.
			if (selectedVolo.getRoot().getShowEcoupon() != null) {
				if (selectedVolo.getRoot().getShowEcoupon().equalsIgnoreCase("true")) {
					ecouponLayout.setVisibility(View.VISIBLE);
				} else {
					ecouponLayout.setVisibility(View.GONE);
				}
			}
			if (QuanevoApplication.getSession().isGuest()) {
				ecouponCaption.setVisibility(View.GONE);
				ecouponLayout.setVisibility(View.GONE);
			}

			ecouponField = (CustomEditText) rootView.findViewById(R.id.ecoupon);
			ecouponField.setSingleLine(true);
			ViewUtils.setAllCaps(this.ecouponField);

			// Keyboard actions on the coupon field go to onEditorAction, which submits the code or
			// moves focus to email.
			ecouponField.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

			ecouponField.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					// Empty text gives the Add button the disabled-looking stroke, and any text
					// gives it the red stroke. Only the background changes; onEcouponClick ignores
					// clicks on an empty field. ecouponButton is assigned further down, before any
					// edit can fire this watcher.
					Drawable ecdrawable = s.toString().equals("") ?
							getResources().getDrawable(R.drawable.rounded_button_cormer_stroke_disabled) :
							getResources().getDrawable(R.drawable.rounded_button_cormer_stroke_red);
					ecouponButton.setBackground(ecdrawable);

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});


			// The click goes through a separate listener class to the static handleAddCouponClick
			// bridge, and from there to onEcouponClick.
			ecouponButton = (Button) rootView.findViewById(R.id.btn_add_coupon);
			ecouponButton.setOnClickListener(new PassengerDataFragmentAddCouponClickListener(this));

			totalPriceView = rootView.findViewById(R.id.linea_costo_totale);

			// The total is written to two places. This first line is the one onECouponReceived
			// later replaces with the discounted final price.
			FlightViewBinder.setPriceFields(prices.getTotale().getPrice(),
					(TextView) (totalPriceView.findViewById(R.id.costo_totale)),
					(TextView) (totalPriceView.findViewById(R.id.cents_totale)),
					(TextView) (totalPriceView.findViewById(R.id.eur_totale)), prices.getTotale().getCurrency());
			// This second copy is the initial total, which keeps the undiscounted amount after a
			// coupon is applied.
			FlightViewBinder.setPriceFields(prices.getTotale().getPrice(),
					(TextView) (rootView.findViewById(R.id.totale_euro_iniziale)),
					(TextView) (rootView.findViewById(R.id.totale_cent_iniziale)),
					(TextView) (rootView.findViewById(R.id.euro_totale_iniziale)), prices.getTotale().getCurrency());

			emailField = (CustomEditText) rootView.findViewById(R.id.email);
			emailField.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.inputLayoutEmail));
			emailField.setSingleLine(true);
			emailField.setEmailMode(true);

			telTypeKeyView = (TextView) rootView.findViewById(R.id.tel_type_key);
			telTypeKeyView.setSingleLine(true);
			telTypeView = (CustomTextView) rootView.findViewById(R.id.tel_type);
			telTypeView.setSingleLine(true);

			phonePrefixKeyView = (TextView) rootView.findViewById(R.id.phone_prefix_key);
			phonePrefixKeyView.setSingleLine(true);
			phonePrefixView = (CustomTextView) rootView.findViewById(R.id.phone_prefix);
			phonePrefixView.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.ctil_phone_prefix));
			phonePrefixView.setSingleLine(true);
			phonePrefixView.setTextColor(getResources().getColor(R.color.gray));

			phoneNumberField = (CustomEditText) rootView.findViewById(R.id.num);
			phoneNumberField.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.ctil_num));
			phoneNumberField.setTransformationMethod(null);
			ViewUtils.setTextColorAllCaps(phoneNumberField, greyColor);

			termsSwitch = (SwitchCompat) rootView.findViewById(R.id.term_and_cond);
			termsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onTermsChecked(buttonView, isChecked));

			// Defaults first. For signed-in users with a profile, the prefix and type fields are
			// overwritten below.
			Typephoneprefixcode typephoneprefixcode = Typephoneprefixcode.createDefaultTypephoneprefix();

			phonePrefixKeyView.setText(typephoneprefixcode.getCode());
			phonePrefixView.setText(typephoneprefixcode.getDescrizione());

			Typephone defaultPhone = Typephone.createDefaultTypePhone(requireContext());
			telTypeKeyView.setText(defaultPhone.getCode());
			telTypeView.setText(defaultPhone.getDescrizione());


			// For signed-in users with a profile, the first row and the contact fields come from
			// that profile. Without a profile, only the phone number is filled, from
			// CommonUtils.getPhoneNumber. Guests keep the defaults.
			if (!QuanevoApplication.getSession().isGuest()) {
				Profilo profilo = selectedVolo.getRoot().getProfilo();
				if (profilo != null) {

					PassengerFormUtils.fillProfileFields(
							passengerList.getChildAt(0),
							profilo,
							selectedVolo.getRoot().getPassengers().get(0).getProgrammafedelta().getFidelities());

					emailField.setText(profilo.getProfemail());

					Typephone typephone = new Typephone();
					if (profilo.getProftypephonecode() != null && profilo.getProftypephonecode().length() > 0) {
						typephone.setCode(profilo.getProftypephonecode());
					} else {
						// When the profile has no type code, the default type is written again,
						// this time through the factory that takes no Context.
						Typephone defPhone = Typephone.createDefaultTypePhone();
						telTypeKeyView.setText(defPhone.getCode());
						telTypeView.setText(defPhone.getDescrizione());
					}

					phonePrefixKeyView.setText(profilo.getProfphoneprefixcode());

					Typephoneprefixcode phoneprefix;
					// The profile prefix is looked up in the server list by indexOf, so the match
					// depends on Typephoneprefixcode.equals. A code not found there, or an empty
					// one, shows the default prefix code and description.
					if (profilo.getProfphoneprefixcode() != null && profilo.getProfphoneprefixcode().length() > 0) {
						typephoneprefixcode.setCode(profilo.getProfphoneprefixcode());
						int i = selectedVolo.getRoot().getPhoneprefixcode().getTypephoneprefixcodes().indexOf(typephoneprefixcode);
						if(i>-1) {
							phoneprefix = selectedVolo.getRoot().getPhoneprefixcode().getTypephoneprefixcodes().get(i);
						} else {
							phoneprefix = Typephoneprefixcode.createDefaultTypephoneprefix();
						}
					} else {
						phoneprefix = Typephoneprefixcode.createDefaultTypephoneprefix();
					}

					phonePrefixKeyView.setText(phoneprefix.getCode());
					phonePrefixView.setText(phoneprefix.getDescrizione());

					String num = profilo.getProfphone();
					phoneNumberField.setText(num);
				} else {
					// Profile-less signed-in users get only a suggested number; email and prefix
					// keep their defaults.
					String number = CommonUtils.getPhoneNumber(getContext());
					phoneNumberField.setText(number);
				}
			}

			// Continue runs onContinueClick through a bridge. onDateSet disables this button while
			// any row holds a birth date that failed its check.
			continueButton = (Button) rootView.findViewById(R.id.btn_continua);

			// The phone field's DONE action ends keyboard entry there, and the button itself takes
			// no IME action.
			continueButton.setImeOptions(EditorInfo.IME_ACTION_NONE);

			phoneNumberField.setImeOptions(EditorInfo.IME_ACTION_DONE);
			continueButton.setText(R.string.booking_infopassenger_buttoncontinue);
			continueButton.setOnClickListener(new PassengerDataFragmentContinueClickListener(this));

			rootView.findViewById(R.id.lin_cgs).setOnClickListener(new PassengerDataFragmentRulesLinkClickListener(this));

			// The bus conditions link is shown only when the bus flag reads "true" in any case,
			// and hidden otherwise. The click listener is attached either way.
			if (selezione.getBus() != null && !selezione.getBus().equalsIgnoreCase("")
					&& selezione.getBus().equalsIgnoreCase("True")) {
				rootView.findViewById(R.id.passenger_bus_condition).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.passenger_bus_condition).setVisibility(View.GONE);
			}
			rootView.findViewById(R.id.passenger_bus_condition).setOnClickListener(new PassengerDataFragmentBusConditionsClickListener(this));

			LinearLayout secureFlight = rootView.findViewById(R.id.lin_secure_flight);
			// Each of the three info rows appears only when its layout exists and its flag passes
			// Boolean.parseBoolean, which accepts "true" in any case. Otherwise the row keeps its
			// layout visibility and gets no listener.
			if(secureFlight != null && this.selectedVolo.getRoot().getSecureflight() != null && Boolean.parseBoolean(this.selectedVolo.getRoot().getSecureflight().getValue())){
				secureFlight.setVisibility(View.VISIBLE);
				secureFlight.setOnClickListener(new PassengerDataFragmentSecureFlightClickListener(this));
			}

			LinearLayout esta = rootView.findViewById(R.id.lin_esta);
			if(esta != null && this.selectedVolo.getRoot().getEsta() != null && Boolean.parseBoolean(this.selectedVolo.getRoot().getEsta().getValue())){
				esta.setVisibility(View.VISIBLE);
				esta.setOnClickListener(new PassengerDataFragmentEstaClickListener(this));
			}

			LinearLayout eta = rootView.findViewById(R.id.lin_eta);
			if(eta != null && this.selectedVolo.getRoot().getEta() != null && Boolean.parseBoolean(this.selectedVolo.getRoot().getEta().getValue())){
				eta.setVisibility(View.VISIBLE);
				eta.setOnClickListener(new PassengerDataFragmentEtaClickListener(this));
			}

			// Start reading encrypted data
			if (PassengerInfoUtils.isFingerprintLoginEnabled(getActivity()) && UserPreferences.getPassengerBookingInfo(getActivity(), "infos") != null) {

				// Stored booking infos plus enabled fingerprint login open the dialog and start
				// decryption. fingerprintShown is set to false so that onResume restarts
				// decryption rather than encryption. The result arrives in onDataDecrypted.
				if (getActivity() != null) {
					fingerprintShown = false;
					fingerprintDialogManager.showFingerprintDialogWithManager(1, 0,
							getActivity().getResources().getString(R.string.fingerprint_advert_decrypt), host.getSupportFragmentManager());
					fingerprintDialogManager.decryptStoredData();
				}
			}

			ConstraintLayout brandAndataLayout = (ConstraintLayout) rootView.findViewById(R.id.riep_brand_andata);
			ConstraintLayout brandRitornoLayout = (ConstraintLayout) rootView.findViewById(R.id.riep_brand_ritorno);
			TextView brandAndataNameView = (TextView) brandAndataLayout.findViewById(R.id.id_brand_andata);
			TextView brandRitornoNameView = (TextView) brandRitornoLayout.findViewById(R.id.id_brand_ritorno);
			// Brand rows are shown only when the fare-rules action has text. The outbound row is
			// hidden first; the return row is hidden and shown again only when a return leg
			// exists.
			brandAndataLayout.setVisibility(View.GONE);
			if(selectedVolo.getRoot().getFareRulesAction() != null) {
				if(selectedVolo.getRoot().getFareRulesAction().getText() != null) {
					brandAndataLayout.setVisibility(View.VISIBLE);
					// Brand names are passed through stripCdata before display. A tap opens the
					// fare rules for that leg through showFareRules.
					brandAndataNameView.setText(CommonUtils.stripCdata(selectedVolo.getRoot().getSelezione().getAndata().getBrand()));
					brandAndataNameView.setOnClickListener(new PassengerDataFragmentOutboundBrandClickListener(this));
				}
			}

			// Without a Ritorno, the return brand row is left as laid out, but
			// bindRitornoFlightSummary has already hidden its container.
			if (selectedVolo.getRoot().getSelezione().getRitorno() != null) {
				brandRitornoLayout.setVisibility(View.GONE);
				if(selectedVolo.getRoot().getFareRulesAction() != null) {
					if(selectedVolo.getRoot().getFareRulesAction().getText() != null) {
						brandRitornoLayout.setVisibility(View.VISIBLE);
						brandRitornoNameView.setText(CommonUtils.stripCdata(selectedVolo.getRoot().getSelezione().getRitorno().getBrand()));
						brandRitornoNameView.setOnClickListener(new PassengerDataFragmentReturnBrandClickListener(this));
					}
				}
			}

			// The price toggle starts collapsed. priceExpanded is false and priceDetailsView is
			// only assigned further below.
			priceToggleIcon = (ImageView) rootView.findViewById(R.id.accordion_riepilogo_prezzi);
			rootView.findViewById(R.id.mostra_riepiloco_prezzi).setOnClickListener(new PassengerDataFragmentPriceDetailsClickListener(this));

			// bindPersonalFields picks the first matching personal fields in rootView; fingerprint
			// save and restore work with these.
			bindPersonalFields(rootView);

			priceDetailsView = (LinearLayout) rootView.findViewById(R.id.container_detail_to_pay);

		} catch (Exception e) {
			closeScreen();
			e.printStackTrace();
		}

		return rootView;
	}

	/**
	 * Hides the keyboard on every action. An empty code moves focus to email and consumes the
	 * event. Otherwise GO, DONE or an Enter key-down submits the code. Any other action returns
	 * false, so the default handling still runs.
	 */
	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		ViewUtils.hideKeyboard(host);

		// The emptiness test comes first, so pressing DONE on an empty field only moves focus and
		// sends no request.
		if (ecouponField.getText().toString().length() == 0) {
			emailField.requestFocus();
			return true;
		} else if ((actionId == EditorInfo.IME_ACTION_GO) || (actionId == EditorInfo.IME_ACTION_DONE)
				|| (event != null && (event.getAction() == KeyEvent.ACTION_DOWN)
				        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			sendEcoupon();
			return true;
		}
		return false;
	}

	/**
	 * Ignores clicks while the field is empty, matching the disabled-looking stroke set by the
	 * text watcher.
	 */
	private void onEcouponClick(View view) {
		if (!ecouponField.getText().toString().equalsIgnoreCase("")) {
			ViewUtils.hideKeyboard(this.host);
			sendEcoupon();
		}
	}

	/**
	 * Checking the switch clears the red colour on the terms label. Unchecking leaves the label as
	 * it is, and validateForm marks it again on the next attempt.
	 */
	private void onTermsChecked(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fieldErrorHighlighter.setColor((TextView) rootView.findViewById(R.id.label_cgs), true);
		}
	}

	/**
	 * Validates first. With fingerprint login off, it submits straight away. Otherwise the data is
	 * stored behind the fingerprint dialog, and onEncryptionSuccess performs the submit once
	 * storage succeeds.
	 */
	private void onContinueClick(View v) {
		boolean isValid = validateForm();
		if (isValid) {
			// Check if user selected fingerprint for this app
			if (PassengerInfoUtils.isFingerprintLoginEnabled(getActivity())) {

				// Stored infos exist. If decrypted data is in memory, it is compared with the
				// form; if not, fresh infos are built and encrypted as in the case below.
				if (UserPreferences.getPassengerBookingInfo(getActivity(), "infos") != null) {
					if (this.passengerInfos != null) {
						Map<String, String> fp = collectFingerprintFields();
						// Only a change from the decrypted data triggers re-encryption of the
						// merged infos. Unchanged data is submitted without showing the dialog.
						if (PassengerInfoUtils.isDifferent(passengerInfos, fp)) {
							if (getActivity() != null) {
								this.fingerprintShown = true;
								fingerprintDialogManager.showFingerprintDialogWithManager(1, 0,
										getActivity().getResources().getString(R.string.fingerprint_advert_decrypt), host.getSupportFragmentManager());
								fingerprintDialogManager.encryptAndStore(PassengerInfoUtils.fillPassengerInfo(passengerInfos, fp));
							}
						} else {
							this.proceedSubmit();
						}
					} else {
						// The built object is kept in passengerInfos so that
						// onDatiPasseggeriReceived can pass it to the payment screen.
						this.passengerInfos = this.buildPassengerInfos();

						if (getActivity() != null) {
							this.fingerprintShown = true;
							fingerprintDialogManager.showFingerprintDialogWithManager(1, 0,
									getActivity().getResources().getString(R.string.fingerprint_advert_decrypt), host.getSupportFragmentManager());
							fingerprintDialogManager.encryptAndStore(this.passengerInfos);
						}
					}
				} else {
					// Infos are not present
					this.passengerInfos = this.buildPassengerInfos();

					if (getActivity() != null) {
						this.fingerprintShown = true;
						fingerprintDialogManager.showFingerprintDialogWithManager(1, 0,
								getActivity().getResources().getString(R.string.fingerprint_advert_decrypt), host.getSupportFragmentManager());
						fingerprintDialogManager.encryptAndStore(this.passengerInfos);
					}
				}
			} else {
				// Without fingerprint login, the form goes to sendPassengerData, which runs
				// validateForm a second time before sending.
				this.proceedSubmit();
			}
		}
	}

	private void onRulesLinkClick(View v) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(getString(R.string.regole_condizione_booking_link)));
		startActivity(browserIntent);
	}


	private void onBusConditionsClick(View v) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(getString(R.string.app_booking_infopassenger_busconditions)));
		startActivity(browserIntent);
	}

	/**
	 * Each flag's infotext is shown in a different host message style: secure flight as info, ESTA
	 * as a warning and ETA as an error.
	 */
	private void onSecureFlightInfoClick(View v) {
		host2.showInfoMessage(selectedVolo.getRoot().getSecureflight().getInfotext());
	}
	
	private void onEstaInfoClick(View v) {
		host2.showWarningMessage(selectedVolo.getRoot().getEsta().getInfotext());
	}
	
	private void onEtaInfoClick(View v) {
		host2.showErrorMessage(selectedVolo.getRoot().getEta().getInfotext());
	}

	private void onAndataBrandClick(View v) {
		showFareRules(true);
	}

	private void onRitornoBrandClick(View v) {
		showFareRules(false);
	}

	/**
	 * Flips the details block and the chevron icon together, so priceExpanded always matches what
	 * is shown.
	 */
	private void onTogglePriceDetails(View v) {

		if(!priceExpanded) {
			priceDetailsView.setVisibility(View.VISIBLE);
			priceToggleIcon.setBackgroundResource(R.drawable.chev_up_grigio_ic);
			priceExpanded = true;
		} else {
			priceDetailsView.setVisibility(View.GONE);
			priceToggleIcon.setBackgroundResource(R.drawable.chev_down_grigio_ic);
			priceExpanded = false;
		}

	}

	/**
	 * Looks up the chosen brand in the flight's tariff list by getNumeroBrandScelto. A value of -1
	 * means no brand was chosen, and nothing is shown then, nor for a null flight or a null list.
	 * Both legs pass true as the first argument to showBrandDetails.
	 */
	private void showFareRules(boolean isAndata){
		if(isAndata){
			if (this.andataFlight != null){
				int numeroBrandScelto = andataFlight.getNumeroBrandScelto();
				if (numeroBrandScelto != -1) {
					ArrayList<Brand> tariffe = (ArrayList<Brand>) andataFlight.getTariffe();
					if (tariffe != null) {
						Brand brand = tariffe.get(numeroBrandScelto);
						host2.showBrandDetails(true, andataFlight, brand);
					}
				}
			}
		}else{
			if (this.ritornoFlight != null){
				int numeroBrandScelto2 = ritornoFlight.getNumeroBrandScelto();
				if (numeroBrandScelto2 != -1) {
					ArrayList<Brand> tariffe2 = (ArrayList<Brand>) ritornoFlight.getTariffe();
					if (tariffe2 != null) {
						Brand brand2 = tariffe2.get(numeroBrandScelto2);
						host2.showBrandDetails(true, ritornoFlight, brand2);
					}
				}
			}

		}
	}

	/**
	 * Fills the passenger counts and the total in the cost summary. A count of exactly "0" hides
	 * its view, and any other text is shown as it is.
	 */
	private void bindCostSummary() {
		View costSummaryView = rootView.findViewById(R.id.riep_costi);
		TextView numAdulti = (TextView) costSummaryView.findViewById(R.id.num_passeggeri);
		TextView numBambini = (TextView) costSummaryView.findViewById(R.id.num_bambini);
		TextView numNeonati = (TextView) costSummaryView.findViewById(R.id.num_neonati);
		// Each of the three count getters must return non-null, because equals is called on its
		// result.
		if (!selectedVolo.getRoot().getSelezione().getNumAdulti().equals("0"))
			numAdulti.setText(selectedVolo.getRoot().getSelezione().getNumAdulti());
		else
			numAdulti.setVisibility(View.GONE);
		if (!selectedVolo.getRoot().getSelezione().getNumBambini().equals("0"))
			numBambini.setText(selectedVolo.getRoot().getSelezione().getNumBambini());
		else
			numBambini.setVisibility(View.GONE);
		if (!selectedVolo.getRoot().getSelezione().getNumInfanti().equals("0"))
			numNeonati.setText(selectedVolo.getRoot().getSelezione().getNumInfanti());
		else
			numNeonati.setVisibility(View.GONE);

		// Cost
		String price = prices.getTotale().getPrice();
		int commaPosition;

		int length = price.length();
		String eurKey = "";
		String eurCents = "";

		// The total is split at the first comma: "1.234,56" gives "1.234" and "56", while "120"
		// gives "120" and "00". An empty price leaves both fields blank.
		if (length > 0) {
			commaPosition = price.indexOf(",");
			if (commaPosition != -1) {

				eurKey = price.substring(0, commaPosition);
				eurCents = price.substring(commaPosition + 1);
			} else {
				eurKey = price;
				eurCents = "00";
			}
		}

		View costoView = costSummaryView.findViewById(R.id.id_prezzo_lista_voli_verde);
		TextView prz_costo = (TextView) costoView.findViewById(R.id.costo);
		TextView prz_cents = (TextView) costoView.findViewById(R.id.cents);
		prz_costo.setText(eurKey);
		prz_cents.setText(eurCents);
	}



	/**
	 * Keeps references to the second-name, birth-date and gender views found first in rootView.
	 * Only the fingerprint paths use them.
	 */
	private void bindPersonalFields(View rootView) {
		secondNameField = (CustomEditText) rootView.findViewById(R.id.secondo_nome);
		secondNameField.setSingleLine(true);

		birthDateView = (CustomTextView) rootView.findViewById(R.id.data_nascita);
		birthDateView.setSingleLine(true);
		// The birth date cannot take focus, so a tap goes to its click listener and opens the
		// picker instead of a keyboard.
		birthDateView.setFocusable(false);
		birthDateView.setFocusableInTouchMode(false);

		genderGroup = (RadioGroup) rootView.findViewById(R.id.lin_sesso);

		radioMale = (RadioButton) rootView.findViewById(R.id.radio_maschio);
		radioFemale = (RadioButton) rootView.findViewById(R.id.radio_femmina);

		EditText mmCodeField = (EditText) rootView.findViewById(R.id.mm_code);
		mmCodeField.setSingleLine(true);

		// The tags "male" and "female" are what sendPassengerData sends as the gender and what
		// buildPassengerInfos maps to localised words.
		radioMale.setTag("male");
		radioFemale.setTag("female");

	}


	/**
	 * The single entry point for submission, used by Continue, the fingerprint callbacks and
	 * onActivityResult.
	 */
	private void proceedSubmit() {
		sendPassengerData();
	}

	/**
	 * Builds one request Passenger per row, reading each field only when its container is visible
	 * and its text is not empty. It copies type and index from the matching descriptor, puts the
	 * contact details on the first passenger, and sends the list with a fixed terms value and the
	 * cluster flag.
	 */
	private void sendPassengerData() {
		boolean isValid = validateForm();
		if (isValid) {
			showLoading();
			DatiPasseggeriBI bi = new DatiPasseggeriBI();
			ArrayList<com.quanevo.mobile.model.quanevo.booking.datipasseggeri.Passenger> passengers = new ArrayList<com.quanevo.mobile.model.quanevo.booking.datipasseggeri.Passenger>();

			int infoPassengerCount = passengerList.getChildCount();
			for (int i = 0; i < infoPassengerCount; i++) {
				View passengerView = passengerList.getChildAt(i);
				com.quanevo.mobile.model.quanevo.booking.datipasseggeri.Passenger passenger = new com.quanevo.mobile.model.quanevo.booking.datipasseggeri.Passenger();
				Infos infos = new Infos();
				passenger.setInfos(infos);
				passenger.setName(((TextView) passengerView.findViewById(R.id.nome)).getText().toString());
				passenger.setLastName(((TextView) passengerView.findViewById(R.id.cognome)).getText().toString());

				// Row i is read together with passengers.get(i); a row with no descriptor at that
				// position makes get throw IndexOutOfBoundsException.
				Passenger oldPass = this.passengers.get(i);
				passenger.setType(oldPass.getType());
				passenger.setIndex(oldPass.getIndex());
				infos.setType(oldPass.getInfostype());

				// setSingleLine is also applied here on the way through. Only a visible, non-empty
				// second name is sent.
				TextView secondNome = (TextView) passengerView.findViewById(R.id.secondo_nome);
				secondNome.setSingleLine(true);
				if (secondNome.getVisibility() == View.VISIBLE) {
					if (secondNome.getText().toString().length() > 0)
						infos.setSecondName(secondNome.getText().toString());
				}

				// The nationality key is read without checking visibility. An empty key leaves the
				// nationality unset.
				String nazionalita = ((TextView) passengerView.findViewById(R.id.nazionalita_key)).getText().toString();
				if (nazionalita.length() > 0)
					infos.setNationality(nazionalita);

				TextView passaporto = (TextView) passengerView.findViewById(R.id.passaporto);
				passaporto.setSingleLine(true);
				if (passaporto.getVisibility() == View.VISIBLE) {
					String passportString = passaporto.getText().toString();
					if (passportString.length() > 0)
						infos.setPassportNumber(passportString);
				}

				String getDataNasc;
				// A visible date that is neither empty nor "--" is split on spaces into day, month
				// abbreviation and year. In an English default locale, "05 Mar 1990" gives day
				// "05", month "3" (Calendar.MONTH counts from 0, hence the +1) and year "1990". A
				// two-part string throws on index 2 and falls back to zeros.
				if (passengerView.findViewById(R.id.lin_data_nascita).getVisibility() == View.VISIBLE
						&& (getDataNasc = ((TextView) passengerView.findViewById(R.id.data_nascita)).getText()
								.toString()).length() > 0
						&& !getDataNasc.equals("--")) {
					String[] dateSplit = getDataNasc.split(" ");
					if (dateSplit.length > 1) {
						try {
							Date iDate = new SimpleDateFormat("MMM", Locale.getDefault()).parse(dateSplit[1]);
							Calendar cal = Calendar.getInstance();
							cal.setTime(iDate);
							infos.setBirthDay(dateSplit[0]);
							infos.setBirthMonth(cal.get(Calendar.MONTH) + 1 + "");
							infos.setBirthYear(dateSplit[2]);
						} catch (Exception e) {
							infos.setBirthDay("0");
							infos.setBirthMonth("0");
							infos.setBirthYear("0");
						}
					}
				} else {
					infos.setBirthDay("0");
					infos.setBirthMonth("0");
					infos.setBirthYear("0");
				}

				RadioGroup salutationRg = (RadioGroup) passengerView.findViewById(R.id.lin_sesso);
				// The tag of the checked button becomes the gender. With nothing checked the id is
				// -1, the lookup finds no view, and the gender stays unset.
				if (salutationRg.getVisibility() == View.VISIBLE) {
					if (passengerView.findViewById(salutationRg.getCheckedRadioButtonId()) != null)
						infos.setGender(passengerView.findViewById(salutationRg.getCheckedRadioButtonId()).getTag()
								.toString());
				}

				String frequetFlyerType = ((TextView) passengerView.findViewById(R.id.prog_fede_key)).getText().toString();
				if (frequetFlyerType.length() > 0)
					passenger.setFrequentFlyerType(frequetFlyerType);

				String frequetFlyerCode = ((TextView) passengerView.findViewById(R.id.mm_code)).getText().toString();
				if (frequetFlyerCode.length() > 0)
					passenger.setFrequentFlyerCode(frequetFlyerCode);

				String blueBizCode = ((TextView) passengerView.findViewById(R.id.code_blubiz)).getText().toString();
				// The code_blubiz value is sent only when it has exactly six characters, the same
				// length validateForm accepts.
				if (blueBizCode.length() > 0 && blueBizCode.length() == 6)
					passenger.setBlueBizCode(blueBizCode);

				passengers.add(passenger);
			}

			// Contact details go on the first passenger only, and get(0) requires at least one
			// row.
			com.quanevo.mobile.model.quanevo.booking.datipasseggeri.Passenger mainPassenger = passengers.get(0);

			mainPassenger.setContactEmail(emailField.getText().toString());
			mainPassenger.setContactType(telTypeKeyView.getText().toString());
			mainPassenger.setPhonePrefixCode(phonePrefixKeyView.getText().toString());
			mainPassenger.setPhoneNumber(phoneNumberField.getText().toString());

			bi.setPassengers(passengers);
			bi.setTermAndConditionsRadio("andata-ritorno");

			// The cluster flag is sent as the text "true" or "false", as in sendEcoupon.
			bi.setVersion36(DeviceInfoTracker.isClusterEnabled() ? "true" : "false");

			// This fragment is the listener; answers come back through onDatiPasseggeriReceived or
			// onDatiPasseggeriUpdated.
			new PassengerInfoRequest(host, this, null).execute(bi);
		} else {
			Log.d("bookingdebug", "Passenger Data not valid...");
		}
	}

	/**
	 * Resets the birth-date bookkeeping and wires the pickers for each row. The nationality and
	 * fidelity lists open through CityChooseListener, which reports to the host as a
	 * ListSelectionListener with the list id and the row index i. The phone type and prefix
	 * pickers are wired with row 0.
	 */
	private void bindPassengerRows(LinearLayout passengerList2) {
		birthDateViews = new ArrayList<CustomTextView>();
		wrongBirthDateViews = new HashSet<CustomTextView>();
		int passengerCount = passengerList2.getChildCount();
		for (int i = 0; i < passengerCount; i++) {
			View passengerView = passengerList2.getChildAt(i);

			// Overwritten for each row, so after the loop this field refers to the last row's
			// view. nationalityKeyView, by contrast, is taken from row 0 only.
			nationalityView = (CustomTextView) passengerView.findViewById(R.id.nazionalita);
			if ((nationalityView != null) && (nationalityView.getVisibility() == View.VISIBLE)) {
				if (i == 0) {
					nationalityKeyView = (TextView) passengerView.findViewById(R.id.nazionalita_key);
				}
				// The nation list is mapped once, the first time a visible nationality field is
				// met, and then shared by all rows.
				if (nationalityItems == null) {
					nationalityItems = ItemListMapper.nationItems(selectedVolo.getRoot().getNazioni());
				}
				String title = "";
				if(getActivity() != null) {
					title = getActivity().getResources().getString(R.string.nazionalita);
				}
				nationalityView
						.setOnClickListener(new CityChooseListener((ListSelectionListener) host2, nationalityItems,
								R.id.lin_nazionalita, i, CityChooseListener.getNationalityMode(), title));
			}

			View fidelityView = passengerView.findViewById(R.id.lin_prog_fede);
			if (fidelityView != null) {
				CustomTextView fidelityTextView = (CustomTextView) fidelityView.findViewById(R.id.prog_fede);
				if (fidelityView.getVisibility() == View.VISIBLE) {
					// Only the first visible fidelity row decides the list; later rows reuse it
					// even if their own descriptor lists other programmes.
					if (fidelityItems == null) {
						fidelityItems = ItemListMapper
								.fidelityItems(selectedVolo.getRoot().getPassengers().get(i).getProgrammafedelta().getFidelities());
					}
					String title = requireActivity().getResources().getString(R.string.programma_fedelta);
					fidelityTextView.setOnClickListener(new CityChooseListener((ListSelectionListener) host2, fidelityItems,
							R.id.lin_prog_fede, i, title));
				}
			}


			// Adding in row order keeps each view's position in birthDateViews equal to its row
			// index, which onBirthDateClick relies on.
			CustomTextView birthdate = (CustomTextView) passengerView.findViewById(R.id.lin_data_nascita).findViewById(R.id.data_nascita);
			birthDateViews.add(birthdate);
			birthdate.setOnClickListener(new PassengerDataFragmentBirthDateClickListener(this));

		}


		// This local View is the lin_tel_type container, not the telTypeView field. Its visibility
		// also controls whether the prefix picker is wired.
		View telTypeView = rootView.findViewById(R.id.lin_tel_type);



		if ((telTypeView != null) && (telTypeView.getVisibility() == View.VISIBLE)) {
			String title = getActivity().getResources().getString(R.string.recapito_telefonico);
			telTypeView.setOnClickListener(new CityChooseListener((ListSelectionListener) host2, ItemListMapper.phoneTypeItems(selectedVolo.getRoot().getPhone().getTypephones()), R.id.lin_tel_type, 0, title));
		}

		if ((telTypeView != null) && (telTypeView.getVisibility() == View.VISIBLE)) {
			String title = requireActivity().getResources().getString(R.string.prefisso);
			if(phonePrefixView == null) {
				phonePrefixView = (CustomTextView) rootView.findViewById(R.id.phone_prefix);
			}
			// The prefix picker opens in phone-prefix mode. Its list id R.id.phone_prefix is the
			// case in onItemSelected that moves focus to the number.
			phonePrefixView.setOnClickListener(new CityChooseListener((ListSelectionListener) host2, ItemListMapper.phonePrefixItems(selectedVolo.getRoot().getPhoneprefixcode().getTypephoneprefixcodes()), R.id.phone_prefix, 0,
					CityChooseListener.getPhonePrefixMode(), title));
		}
	}



	/**
	 * Climbs from the clicked view's parent four levels up to reach the row, reads index_pass as
	 * the row index, and opens a picker whose range depends on the passenger type in the view's
	 * tag. A non-numeric index, a missing tag or a wrong level only prints the stack trace, and no
	 * picker opens.
	 */
	private void onBirthDateClick(View v) {
		ViewUtils.hideKeyboard(host);
		View passengerParent = (View) v.getParent(),
				passengerparentparent = (View) passengerParent.getParent().getParent().getParent();
		String idx = ((TextView) (passengerparentparent.findViewById(R.id.index_pass))).getText().toString();
		try {
			// The tag is stored under the R.string.TIPO_PASSEGGERO id. A missing tag makes the int
			// unboxing throw, which the catch handles.
			int type = (int) v.getTag(R.string.TIPO_PASSEGGERO);
			selectedBirthDateView = birthDateViews.get(Integer.valueOf(idx));
			DateUtils.setDatePickerRange(type, getContext(), selectedBirthDateView,this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the action bar. If a dialog tagged "dialog_fingerprint" is still attached, it releases
	 * the manager and, for dialog mode 0, restarts either encryption of freshly built infos or
	 * decryption, depending on fingerprintShown.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// The action bar image is an int from the "user_pref" store, with 0 when none is saved.
		int actionBarImage = PreferenceStore.getInt(getContext(), "user_pref", "image_action_bar", 0);

		host.setActionBarWithRightIcon(
				getActivity().getResources().getString(R.string.app_booking_infopassenger_sectiontitle),
				null, "", "", true, new PassengerDataFragmentBackClickListener(this), null, actionBarImage, false);


		// Check if fingerprint dialog manager is visible
		FingerprintDialogFragment diagFragment = (FingerprintDialogFragment) getFragmentManager().findFragmentByTag("dialog_fingerprint");
		if (diagFragment != null && diagFragment.isAdded()) {
			// Release current objects for the fingerprint dialog
			fingerprintDialogManager.release();
			// Read stored dialog result
			if (diagFragment.getDialogMode() == 0) {
				// if fingerprintShown is true, write (encrypt) fingerprint
				if (this.fingerprintShown) {
					// buildPassengerInfos returns a new filled object but resets
					// this.passengerInfos to an empty one. This path does not assign the returned
					// value back.
					fingerprintDialogManager.showFingerprintDialogWithManager(1, 0,
							getActivity().getResources().getString(R.string.fingerprint_advert_decrypt), host.getSupportFragmentManager());
					PassengerInfosObj passengerInfos = this.buildPassengerInfos();
					fingerprintDialogManager.encryptAndStore(passengerInfos);
				} else {
					fingerprintDialogManager.showFingerprintDialogWithManager(1, 0,
							getActivity().getResources().getString(R.string.fingerprint_advert_decrypt), host.getSupportFragmentManager());
					fingerprintDialogManager.decryptStoredData();
				}
			}
		}
	}


	/**
	 * Back finishes the whole host activity rather than popping this fragment.
	 */
	private void onBackClick(View view) {
		host.finish();
	}

	/**
	 * These static bridges let the separate listener classes reach the private handlers. Each
	 * forwards the fragment and the view unchanged.
	 */
	static void handleAddCouponClick(PassengerDataFragment fragment, View view) {
		fragment.onEcouponClick(view);
	}

	static void handleContinueClick(PassengerDataFragment fragment, View view) {
		fragment.onContinueClick(view);
	}

	static void handleRulesLinkClick(PassengerDataFragment fragment, View view) {
		fragment.onRulesLinkClick(view);
	}

	static void handleBusConditionsClick(PassengerDataFragment fragment, View view) {
		fragment.onBusConditionsClick(view);
	}

	static void handleSecureFlightClick(PassengerDataFragment fragment, View view) {
		fragment.onSecureFlightInfoClick(view);
	}

	static void handleEstaClick(PassengerDataFragment fragment, View view) {
		fragment.onEstaInfoClick(view);
	}

	static void handleEtaClick(PassengerDataFragment fragment, View view) {
		fragment.onEtaInfoClick(view);
	}

	static void handleOutboundBrandClick(PassengerDataFragment fragment, View view) {
		fragment.onAndataBrandClick(view);
	}

	static void handleReturnBrandClick(PassengerDataFragment fragment, View view) {
		fragment.onRitornoBrandClick(view);
	}

	static void handlePriceDetailsClick(PassengerDataFragment fragment, View view) {
		fragment.onTogglePriceDetails(view);
	}

	static void handleBirthDateClick(PassengerDataFragment fragment, View view) {
		fragment.onBirthDateClick(view);
	}

	static void handleBackClick(PassengerDataFragment fragment, View view) {
		fragment.onBackClick(view);
	}

	/**
	 * Saves the response through ObjectPreferences, hides loading, and opens payment.
	 * hasCreditCard is true only when passengerInfos is set and its card number is non-empty.
	 */
	@Override
	public void onDatiPasseggeriReceived(DatiPasseggeriBO data) {

		ObjectPreferences.saveObject(this.getActivity(), data);

		this.hideLoading();

		// passengerInfos holds whatever the fingerprint flow last left there: decrypted data,
		// built data, or null when fingerprint login was off.
		boolean hasCreditCard = false;
		if(this.passengerInfos != null &&
				this.passengerInfos.getCreditCardNumber() != null &&
				this.passengerInfos.getCreditCardNumber().length() > 0
		) {
			hasCreditCard = true;
		}

		this.host2.showPaymentFragment(true, data, hasCreditCard, this.passengerInfos);
	}

	@Override
	public void onDatiPasseggeriUpdated(DatiPasseggeriBO data) {
		hideLoading();

		// The server message and info are cut to their first 99 characters before going to
		// analytics. A 150-character message keeps its first 99, while the dialog shows the full
		// getMessage.
		int maxlength = 99;
		String servermessage = data.getError()
				.getServerMessage().length() > maxlength ? data.getError()
				.getServerMessage().substring(0, maxlength) : data.getError()
				.getServerMessage();
		String info = data.getError().getInfo().length() > maxlength ? data
				.getError().getInfo().substring(0, maxlength) : data.getError()
				.getInfo();

		AnalyticsTracker.getInstance().trackManagedError(this.getContext(),
				"booking_dati_passeggeri", servermessage,
				info);
		host.showErrorDialog(host, data.getError().getMessage());
	}

	/**
	 * Writes the picked item's title into the key view and its subtitle into the visible field, of
	 * the row at itemPosition or of the shared contact views. Most cases then move focus to the
	 * next field and toggle the keyboard.
	 */
	@Override
	public void onItemSelected(int listId, int itemPosition, GenericListItem item) {
		switch (listId) {
		case R.id.lin_adult_referent:
			View passengerView2 = passengerList.getChildAt(itemPosition);
			((TextView) passengerView2.findViewById(R.id.adult_referent_key)).setText(item.getTitle());
			((CustomTextView) passengerView2.findViewById(R.id.adult_referent)).setText(item.getSubtitle());
			// Moves on only when another row follows. With 3 rows, position 1 gives 2 > 1, so row
			// 2's first name gets focus; position 2 stops there.
			int passengerCount = passengerList.getChildCount();
			passengerCount--;
			if (passengerCount > itemPosition) {
				View nextPassengerView = passengerList.getChildAt(++itemPosition);
				View nextPassengerFirstName = nextPassengerView.findViewById(R.id.nome);
				nextPassengerFirstName.requestFocus();
				ViewUtils.toggleKeyboard(host, nextPassengerFirstName);
			}
			break;
		case R.id.lin_nazionalita:
			View passengerView = passengerList.getChildAt(itemPosition);
			((TextView) passengerView.findViewById(R.id.nazionalita_key)).setText(item.getTitle());
			((TextView) passengerView.findViewById(R.id.nazionalita)).setText(item.getSubtitle());
			View nextFieldAfterNationality = rootView.findViewById(R.id.passaporto);
			nextFieldAfterNationality.requestFocus();
			ViewUtils.toggleKeyboard(host, nextFieldAfterNationality);
			break;
		case R.id.lin_prog_fede:
			View fedelityView = passengerList.getChildAt(itemPosition);
			((TextView) fedelityView.findViewById(R.id.prog_fede_key)).setText(item.getTitle());
			((CustomTextView) fedelityView.findViewById(R.id.prog_fede)).setText(item.getSubtitle());
			// After a programme is picked, focus moves to that same row's code field.
			View nextField = fedelityView.findViewById(R.id.mm_code);
			nextField.requestFocus();
			ViewUtils.toggleKeyboard(host, nextField);
			break;
		// Phone type changes only the two text views and moves no focus.
		case R.id.lin_tel_type:
			((TextView) rootView.findViewById(R.id.tel_type_key)).setText(item.getTitle());
			((TextView) rootView.findViewById(R.id.tel_type)).setText(item.getSubtitle());
			break;
		case R.id.phone_prefix:
			((TextView) rootView.findViewById(R.id.phone_prefix_key)).setText(item.getTitle());
			((TextView) rootView.findViewById(R.id.phone_prefix)).setText(item.getSubtitle());
			View num = rootView.findViewById(R.id.num);
			num.requestFocus();
			ViewUtils.toggleKeyboard(host, num);
			break;
		}
	}

	/**
	 * Checks the passenger rows first, then email, phone type, prefix, number, terms and
	 * code_blubiz. It records only the first invalid view, but the later checks still run so that
	 * every error is highlighted. Any exception returns false without expanding or focusing
	 * anything.
	 */
	private boolean validateForm() {
		boolean isFormValid = false;
		View firstInvalidFieldReference = null;

		try {
			// first validation on passenger fields
			firstInvalidFieldReference = PassengerFormUtils.validatePassengerForms(this.passengerList, this.fieldErrorHighlighter, this.passengers);

			// An empty email, or one rejected by EmailValidator, marks the field through
			// setTextError; a valid one clears the mark.
			String email = emailField.getText().toString();
            if(email == null || email.length() == 0 || !EmailValidator.isValidEmail(email)) {
                emailField.setTextError(true);
                if(firstInvalidFieldReference == null) {
                    firstInvalidFieldReference = emailField;
                }
            } else {
                emailField.setTextError(false);
            }



            // The type is judged by its hidden key view, while the error colour goes on the
            // visible description.
            if(telTypeKeyView.getText().toString().isEmpty()) {
                fieldErrorHighlighter.setColor(telTypeView, false);

                if(firstInvalidFieldReference == null) {
                    firstInvalidFieldReference = telTypeKeyView;
                }
            } else {
                fieldErrorHighlighter.setColor(telTypeView, true);
            }

            // The prefix is invalid when its key is empty or when the field still shows the
            // R.string.prefisso text.
            if (phonePrefixKeyView.getText().toString().isEmpty() || phonePrefixView.getText().equals(getResources().getString(R.string.prefisso))) {
                phonePrefixView.setTextError(true);
                fieldErrorHighlighter.setColor(phonePrefixView, false);

                if(firstInvalidFieldReference == null) {
                    firstInvalidFieldReference = phonePrefixKeyView;
                }
            } else {
                phonePrefixView.setTextError(false);
            }


			// An empty number, or one PhoneValidator rejects, marks the field; the check runs on
			// the raw text.
			String phone = phoneNumberField.getText().toString();
			if(phone.isEmpty() || !PhoneValidator.isValidPhone(phone)) {
				phoneNumberField.setTextError(true);
                if(firstInvalidFieldReference == null) {
                    firstInvalidFieldReference = phoneNumberField;
                }
			} else {
				phoneNumberField.setTextError(false);
			}


		// An unchecked terms switch marks the label and, if nothing failed earlier, sets the phone
		// number field as the first invalid view.
		if (!termsSwitch.isChecked()) {
			fieldErrorHighlighter.setColor((TextView) rootView.findViewById(R.id.label_cgs), false);
			if(firstInvalidFieldReference == null) {
                firstInvalidFieldReference = phoneNumberField;
            }
		} else {
			fieldErrorHighlighter.setColor((TextView) rootView.findViewById(R.id.label_cgs), true);
		}

            TextView code_blubiz = (TextView) rootView.findViewById(R.id.code_blubiz);
			String code_blubiz_string = code_blubiz.getText().toString();
			// An empty field passes, exactly six characters pass, and any other length fails:
			// "12345" fails and "123456" passes. Only the first code_blubiz in rootView is
			// checked.
			if (code_blubiz_string.length() > 0 && code_blubiz_string.length() != 6 ) {
				fieldErrorHighlighter.setColor((TextView) rootView.findViewById(R.id.code_blubiz), false);
                if(firstInvalidFieldReference == null) {
                    firstInvalidFieldReference = code_blubiz;
                }
			} else {
				fieldErrorHighlighter.setColor((TextView) rootView.findViewById(R.id.code_blubiz), true);
			}


		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}


		// Accordions are expanded before focusing, so the first invalid field can be shown even if
		// its row was collapsed.
		if(firstInvalidFieldReference != null) {
			PassengerFormUtils.expandPassengerAccordions(this.passengerList);
		}

		FieldValidator.focusView(firstInvalidFieldReference);
		if(firstInvalidFieldReference != null) {
			// requestChildFocus on the parent asks the containers above to bring the invalid field
			// into view.
			firstInvalidFieldReference.getParent().requestChildFocus(firstInvalidFieldReference, firstInvalidFieldReference);
		}
		// A form is valid exactly when no check recorded a first invalid view.
		isFormValid = (firstInvalidFieldReference == null);

		return isFormValid;

	}


    /**
     * A discount of "0" changes nothing. Otherwise the total line switches to the final-price
     * label and value, the coupon row shows the discount with two decimals, and the price details
     * open. Loading is hidden at the end, including after a caught NumberFormatException.
     */
    @Override
    public void onECouponReceived(ECouponBO ecouponbo) {
        try {
            if (!ecouponbo.getSconto().equals("0")) {
                // Cost
                String priceView = prices.getTotale().getPrice().trim().replace(",", ".");
                String ecoupon = ecouponbo.getSconto().trim().replace(",", ".");

	        	if (!ecoupon.equalsIgnoreCase("") && !priceView.equalsIgnoreCase("")) {

                    // initialize total price view with final price and use the right label
                    TextView totalPriceTextView =  (TextView)rootView.findViewById(R.id.eur_totale_label);

                    if(getActivity() != null) {
                    	totalPriceTextView.setText(this.getActivity().getResources().getString(R.string.totale_label));
		            }

                    // The coupon summary row becomes visible only once a non-zero discount has
                    // been received.
                    rootView.findViewById(R.id.riep_e_coupon).setVisibility(View.VISIBLE);

                    FlightViewBinder.setPriceFields(
                    		ecouponbo.getFinalPrice(),
                	        (TextView) (totalPriceView.findViewById(R.id.costo_totale)),
                            (TextView) (totalPriceView.findViewById(R.id.cents_totale)),
                            (TextView) (totalPriceView.findViewById(R.id.eur_totale)),
                            prices.getTotale().getCurrency());

                    // hide the total-to-pay line

                    View priceWithScoringView = rootView.findViewById(R.id.linea_costo_totale_da_pagare);

                    // The separate total-to-pay line is hidden, yet its label text is still set
                    // below.
                    priceWithScoringView.setVisibility(View.GONE);

                    TextView euroTotaleLabel = (TextView)priceWithScoringView.findViewById(R.id.eur_totale_da_pagare_label);

                    euroTotaleLabel.setText(this.getActivity().getResources().getString(R.string.totale_da_pagare_label));


                    // The discount is re-formatted in the default locale. For example, "10,5"
                    // becomes 10.5 and is printed as "10,50" in an Italian locale or "10.50" in an
                    // English one, and then split for display.
                    FlightViewBinder.setPriceFieldsWithComma(String.format(Locale.getDefault(), "%.2f",Float.parseFloat(ecouponbo.getSconto().trim().replace(",", "."))),
                                           (TextView) (rootView.findViewById(R.id.costo_e_coupon)),
                                           (TextView) (rootView.findViewById(R.id.cents_e_coupon)),
                                           (TextView) (rootView.findViewById(R.id.eur_e_coupon)),
                                           prices.getTotale().getCurrency());

                    // finally show the price details

                    priceDetailsView.setVisibility(View.VISIBLE);
                    // Opening the details here also sets priceExpanded, so the next tap on the
                    // toggle collapses them.
                    priceToggleIcon.setBackgroundResource(R.drawable.chev_up_grigio_ic);
                    priceExpanded = true;
                }

				// The price-summary toggle is shown for any discount other than "0", even when the
				// inner block is skipped.
				rootView.findViewById(R.id.mostra_riepiloco_prezzi).setVisibility(View.VISIBLE);

            }
        }catch (NumberFormatException e){
			e.printStackTrace();
		}

        hideLoading();
    }

	/**
	 * Unlike the passenger-data error path, only the server message is truncated. A length of 120
	 * gives end 99 and keeps the first 99 characters, while info goes to analytics whole.
	 */
	@Override
	public void onECouponUpdated(ECouponBO data) {
		hideLoading();

		// The minimum of the length and 99 keeps substring within bounds for short messages.
		int maxlength = 99;
		int length = data.getError().getServerMessage().length();
		int end = length > maxlength ? maxlength : length;

		String message = data.getError().getServerMessage().substring(0, end);

		AnalyticsTracker.getInstance().trackManagedError(this.getContext(),
				"booking_dati_passeggeri_eCoupon", message,
				data.getError().getInfo());

		this.host.showErrorDialog(this.host, data.getError().getMessage());
	}

	/**
	 * Does nothing for an empty code. Otherwise it shows loading and sends the code text with the
	 * cluster flag; answers return to onECouponReceived or onECouponUpdated.
	 */
	private void sendEcoupon() {
		if (ecouponField.getText().toString().length() > 0){
			showLoading();

			ECouponRequest ecouponReq = new ECouponRequest(this.getActivity(), this, null);

			ECouponBI payload = new ECouponBI();
			payload.seteCouponCode(ecouponField.getText().toString());
			payload.setVersion36(DeviceInfoTracker.isClusterEnabled() ? "true" : "false");
			ecouponReq.execute(payload);
		}
	}

	/**
	 * Request 1 with RESULT_CANCELED cancels authentication for the dialog type in the extras and
	 * submits without fingerprint storage. Request 800 with RESULT_OK applies a nationality picked
	 * for the row given by "index".
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_CANCELED) {
				// The dialog type defaults to -1 when the extra is missing. data itself is
				// dereferenced, so it must be non-null.
				int dialogType = data.getIntExtra("dialogType", -1);
				fingerprintDialogManager.cancelAuthentication(dialogType);
				proceedSubmit();
			}
		} else if (requestCode == 800) {
			// A negative index or a missing item leaves the row untouched.
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					int itemPosition = bundle.getInt("index");
					GenericListItem item = bundle.getParcelable("selected_key_value");
					if ((itemPosition >= 0) && (item != null)) {
						View passengerView = passengerList.getChildAt(itemPosition);
						((TextView) passengerView.findViewById(R.id.nazionalita_key)).setText(item.getTitle());
						((TextView) passengerView.findViewById(R.id.nazionalita)).setText(item.getSubtitle());
						// Focus moves to the passport field only when that row shows it, and the
						// keyboard is toggled there.
						if (passengerView.findViewById(R.id.lin_passaporto).getVisibility() == View.VISIBLE) {
							View passportField = passengerView.findViewById(R.id.passaporto);
							passportField.requestFocus();
							ViewUtils.toggleKeyboard(host, passportField);
						}
					}
				}
			}
		}
	}

	/**
	 * Reads name, surname, mm_code and passport from the first matching views in passengerList,
	 * plus the contact fields, the nationality views and the first-row personal fields. The map is
	 * compared with decrypted data in onContinueClick.
	 */
	private Map<String, String> collectFingerprintFields() {
		// Passenger infos
		EditText passengerField = (EditText) passengerList.findViewById(R.id.nome);
		passengerField.setSingleLine(true);
		String nome = passengerField.getText().toString();

		passengerField = (EditText) passengerList.findViewById(R.id.cognome);
		passengerField.setSingleLine(true);
		String cognome = passengerField.getText().toString();

		passengerField = (EditText) passengerList.findViewById(R.id.mm_code);
		passengerField.setSingleLine(true);
		String milleMigliaCode = passengerField.getText().toString();

		String telefono = phoneNumberField.getText().toString();

		String email = emailField.getText().toString();

		passengerField = (EditText) passengerList.findViewById(R.id.passaporto);
		passengerField.setSingleLine(true);
		String passaporto = passengerField.getText().toString();

		// nationalityView is the last row's view, while nationalityKeyView comes from row 0; both
		// are set by bindPassengerRows.
		String nazionalita = nationalityView.getText().toString();
		String nazionalita_key = nationalityKeyView.getText().toString();

		String secondoNome = null;
		CustomEditText textToRetrieve = secondNameField;
		if (textToRetrieve != null)
			secondoNome = textToRetrieve.getText().toString();

		String dataNascita = null;
		CustomTextView text = birthDateView;
		if (text != null) {
			dataNascita = text.getText().toString();
		}

		int checkedRadioButtonId = 0;
		RadioGroup group = genderGroup;
		if (group != null)
			checkedRadioButtonId = group.getCheckedRadioButtonId();

		// Check for null values
		if (secondoNome != null) {
			// A blank second name or birth date becomes null, so the comparison does not treat an
			// empty field as a value.
			if (secondoNome.length() == 0)
				secondoNome = null;
		}
		if (dataNascita != null) {
			if (dataNascita.length() == 0)
				dataNascita = null;
		}

		// The gender is the tag of the checked button, or null when nothing is checked (id -1) or
		// the group is missing.
		String radioButtonTag = null;


		RadioGroup radioGroup = genderGroup;
		if (radioGroup != null) {
			if (checkedRadioButtonId != -1) {
				radioButtonTag = ((RadioButton) radioGroup.findViewById(checkedRadioButtonId)).getTag().toString();
			}
		}

		// The last three fields are passed as null; this map carries no values for them.
		return PassengerInfoUtils.toPassengerDataMap(nome, secondoNome, cognome, email, telefono, dataNascita, radioGroup != null ? radioButtonTag : null,
				milleMigliaCode, passaporto, nazionalita, nazionalita_key, null, null, null);
	}


	/**
	 * Finishes the host activity, but only while the fragment is still attached.
	 */
	private void closeScreen() {
		if (this.getActivity() != null) {
			// Finish the hosting activity
			this.getActivity().finish();
		}
	}

	/**
	 * Takes a snapshot of the first passenger's fields and the contact fields for encrypted
	 * storage. The returned object is a new local one; the field is separately reset to an empty
	 * object.
	 */
	private PassengerInfosObj buildPassengerInfos() {

		PassengerInfosObj passengerInfos = new PassengerInfosObj();

		// After this line this.passengerInfos is empty until a caller assigns the return value, as
		// onContinueClick does.
		this.passengerInfos = new PassengerInfosObj();

		EditText textFieldNome = (EditText) passengerList.findViewById(R.id.nome);
		textFieldNome.setSingleLine(true);
		EditText textFieldCognome = (EditText) passengerList.findViewById(R.id.cognome);
		textFieldCognome.setSingleLine(true);
		EditText textFieldCodiceMilleMiglia = (EditText) passengerList.findViewById(R.id.mm_code);
		textFieldCodiceMilleMiglia.setSingleLine(true);
		EditText textFieldPassaporto = (EditText) passengerList.findViewById(R.id.passaporto);

		String nomeViewText = textFieldNome.getText().toString();
		String cognomeViewText = textFieldCognome.getText().toString();
		String codiceMilleMigliaViewText = textFieldCodiceMilleMiglia.getText().toString();
		String telefono = phoneNumberField.getText().toString();
		String email = emailField.getText().toString();
		String passportViewText = textFieldPassaporto.getText().toString();
		String prefixViewText = phonePrefixView.getText().toString();
		String prefixKeyViewText = phonePrefixKeyView.getText().toString();
		String nationalityTxtViewText = nationalityView.getText().toString();
		String nationalityKeyTxtViewText = nationalityKeyView.getText().toString();

		// Salva e successivamente recupera i vari campi all'interno
		passengerInfos.setNazionalitaKey(nationalityKeyTxtViewText);
		passengerInfos.setNazionalita(nationalityTxtViewText);
		passengerInfos.setPrefixKey(prefixKeyViewText);
		passengerInfos.setPrefix(prefixViewText);
		passengerInfos.setName(nomeViewText);
		passengerInfos.setSurname(cognomeViewText);
		passengerInfos.setPhone(telefono);
		passengerInfos.setEmail(email);
		passengerInfos.setMilleMigliaCode(codiceMilleMigliaViewText);

		// The second name is stored only when secureFlightValue is "true" in any case; otherwise
		// it is null.
		String secondoNome = secureFlightValue.equalsIgnoreCase("true") ? secondNameField.getText().toString() : null;

		String dataNascita = birthDateView.getText().toString();

		// A checked id of -1 means no gender, and the sex tag is then left unset.
		int checkedRadioButtonId = genderGroup.getCheckedRadioButtonId();

		passengerInfos.setSecondName(secondoNome);
		passengerInfos.setDataNasc(dataNascita);
		passengerInfos.setDocument(passportViewText);


		if (checkedRadioButtonId != -1) {
			RadioButton radioButton = (RadioButton) genderGroup.findViewById(checkedRadioButtonId);

			// The stored word follows the app language. Italian maps "male" to MASCHIO and
			// anything else to FEMMINA, English maps "female" to FEMALE and anything else to MALE,
			// and other languages keep the raw tag. fillPassengerForm accepts all four words.
			if (DateHelper.INSTANCE.getLocaleLanguage(getContext()).equals(Locale.ITALIAN)) {
				if (radioButton.getTag().toString().toLowerCase().equals("male")){
					passengerInfos.setRadiobuttonSexTag("MASCHIO");
				}else{
					passengerInfos.setRadiobuttonSexTag("FEMMINA");
				}

			} else if (DateHelper.INSTANCE.getLocaleLanguage(getContext()).equals(Locale.ENGLISH)) {
				if (radioButton.getTag().toString().toLowerCase().equals("female")){
					passengerInfos.setRadiobuttonSexTag("FEMALE");
				}else{
					passengerInfos.setRadiobuttonSexTag("MALE");
				}
			} else {
				passengerInfos.setRadiobuttonSexTag(radioButton.getTag().toString());
			}
		}

		return passengerInfos;
	}

	/**
	 * The inverse of buildPassengerInfos: writes decrypted values back into the first row, the
	 * contact fields and the nationality views. A null argument leaves the form untouched.
	 */
	private void fillPassengerForm(PassengerInfosObj passengerInfos) {
		if (passengerInfos == null) {
			return;
		}

		String nome;
		String cognome;
		String numeroDiTelefono;
		String email;
		String passaporto;
		String milleMigliaCode;
		String prefix;
		String prefixKey;
		String nazionalita;
		String nazionalita_key;

		nome = passengerInfos.getName();
		cognome = passengerInfos.getSurname();
		numeroDiTelefono = passengerInfos.getPhone();
		email = passengerInfos.getEmail();
		passaporto = passengerInfos.getDocument();
		milleMigliaCode = passengerInfos.getMilleMigliaCode();
		prefix = passengerInfos.getPrefix();
		prefixKey = passengerInfos.getPrefixKey();
		nazionalita = passengerInfos.getNazionalita();
		nazionalita_key = passengerInfos.getNazionalitaKey();

		// Populate fields
		this.phonePrefixView.setText(prefix);
		this.phonePrefixKeyView.setText(prefixKey);
		this.nationalityView.setText(nazionalita);
		this.nationalityKeyView.setText(nazionalita_key);

		// A non-blank mm code also sets the fidelity programme key and label to fixed values on
		// the first matching row.
		if (milleMigliaCode.trim().length() > 0) {
			((TextView) rootView.findViewById(R.id.prog_fede_key)).setText("AZ");
			((CustomTextView) rootView.findViewById(R.id.prog_fede)).setText("MilleMiglia");
		}

		EditText nomeField = (EditText) passengerList.findViewById(R.id.nome);
		nomeField.setSingleLine(true);

		EditText cognomeField = (EditText) passengerList.findViewById(R.id.cognome);
		cognomeField.setSingleLine(true);

		EditText mmCodeField = (EditText) passengerList.findViewById(R.id.mm_code);
		mmCodeField.setSingleLine(true);

		EditText passaportoField = (EditText) passengerList.findViewById(R.id.passaporto);
		passaportoField.setSingleLine(true);

		// Basic Passenger fields
		nomeField.setText(nome);

		cognomeField.setText(cognome);

		if (passaporto != null) {
			passaportoField.setText(passaporto);
		}


		// mm_code is filled only while it is still empty, so a value already in the field, for
		// example from the profile, is kept.
		if ((mmCodeField.getText().toString().length() == 0) && (milleMigliaCode != null)) {
			mmCodeField.setText(milleMigliaCode);
		}

		// An empty stored phone falls back to CommonUtils.getPhoneNumber before being written.
		if (numeroDiTelefono.length() == 0) {
			numeroDiTelefono = CommonUtils.getPhoneNumber(this.getContext());
		}

		phoneNumberField.setText(numeroDiTelefono);
		emailField.setText(email);

		String secondo_nome_text = "";
		String data_nascita_text = "";
		String radiobutton_tag_text = null;

		if (passengerInfos.getSecondName() != null) {
			secondo_nome_text = passengerInfos.getSecondName();
		}

		if (passengerInfos.getDataNasc() != null) {
			data_nascita_text = passengerInfos.getDataNasc();
		}


		// Tags are lower-cased first, so "MASCHIO" and "MALE" both check radioMale. Unrecognised
		// values leave the group unchanged.
		if (passengerInfos.getRadiobuttonSexTag() != null) {
			radiobutton_tag_text = passengerInfos.getRadiobuttonSexTag().toLowerCase();
			switch (radiobutton_tag_text) {
				case "maschio":
					radioMale.setChecked(true);
					break;
				case "femmina":
					radioFemale.setChecked(true);
					break;
				case "male":
					radioMale.setChecked(true);
					break;
				case "female":
					radioFemale.setChecked(true);
					break;

			}
		}




		// A null second name or birth date becomes an empty string, so restoring clears these
		// fields rather than leaving old text.
		secondNameField.setText(secondo_nome_text);
		birthDateView.setText(data_nascita_text);

	}

	/**
	 * Sends the section and the context built from the items. When adb, its items or its section
	 * is missing, it only logs to Crashlytics.
	 */
	private void trackAnalytics() {
		if (selectedVolo.getRoot().getAdb() == null || selectedVolo.getRoot().getAdb().getItems() == null || selectedVolo.getRoot().getAdb().getSection() == null ){
			FirebaseCrashlytics rep = FirebaseCrashlytics.getInstance();
			rep.setCustomKey("tag", "DatiPasseggeri_Analitycs getAdb.getItems() is null ");
			rep.log("DatiPasseggeriFragment_Analitycs getAdb.getItems() is null ");
		}else{
			List<Item> items = selectedVolo.getRoot().getAdb().getItems();
			AdbAnalytics.trackState(selectedVolo.getRoot().getAdb().getSection(), AdbAnalytics.buildContextData(items));

		}

	}

	/**
	 * Fills the form first, then keeps the decrypted object so that onContinueClick can compare
	 * against it and onDatiPasseggeriReceived can read its card number.
	 */
	@Override
	public void onDataDecrypted(PassengerInfosObj passengerInfos) {
		fillPassengerForm(passengerInfos);
		this.passengerInfos = passengerInfos;
		AnalyticsTracker.getInstance()
				.trackTouchId(getContext(), "booking", null, null);
	}

	/**
	 * Storage succeeded, so the form is submitted; the touch-id event is then tracked with
	 * "booking" in the second slot.
	 */
	@Override
	public void onEncryptionSuccess() {
		proceedSubmit();

		AnalyticsTracker.getInstance()
				.trackTouchId(getContext(), null, "booking", null);
	}

	/**
	 * Only error code 1 continues to submission; any other code does nothing here.
	 */
	@Override
	public void onError(int error) {
        if(error == 1) {
            this.proceedSubmit();
        }
	}

	/**
	 * An empty implementation: only onDateSet is used from the picker delegate.
	 */
	@Override
	public void onDataPicker(int startDay, int endDay, int dialogResultMask) {

	}

	/**
	 * Checks a picked birth date against the outbound departure date. For type 2 the date must not
	 * be earlier than departure minus 12 years, and for type 3 not earlier than departure minus 2
	 * years. Any other type, or a departure that does not parse, accepts the pick.
	 */
	@Override
	public void onDateSet(int passengerType, int day, int month, int year) {

		Calendar miocal = Calendar.getInstance();
		miocal.set(year, month, day);
		String timeStamp = selectedVolo.getRoot().getSelezione().getAndata().getDepartureDate();
		Calendar miodata_partenza = null;
		String arr[] = null;

		if (timeStamp != null) {
			// The departure text is split on "-" as year, month and day, and the month is lowered
			// by 1 for Calendar. Any parse failure leaves miodata_partenza null, which skips the
			// check and leaves Continue as it was.
			arr = timeStamp.split("-");
			try {
				int anno_partenza = Integer.parseInt(arr[0]);
				int mese_partenza = Integer.parseInt(arr[1]);
				int giorno_partenza = Integer.parseInt(arr[2]);
				miodata_partenza = Calendar.getInstance();
				miodata_partenza.set(anno_partenza, mese_partenza - 1, giorno_partenza);
			}catch (Exception e){}
		}

		// Picked and departure calendars both come from getInstance, so their time-of-day parts
		// are the current time rather than midnight.
		if (miodata_partenza!=null) {
			String msg = "";
			Calendar miodata = null;
			// children must be under 12 and infants under 2 at departure
			switch (passengerType) {
				// The limit moves the departure calendar itself back by 12 years. A child born one
				// day before that limit is rejected; one born on the limit day is accepted.
				case 2:
					miodata = miodata_partenza;
					miodata.add(Calendar.YEAR, -12);
					msg = getString(R.string.s_alert_compleanno_bambino);
					break;
				case 3:
					miodata = miodata_partenza;
					miodata.add(Calendar.YEAR, -2);
					msg = getString(R.string.s_alert_compleanno_neonato);
					break;
			}
			// msg stays empty for any other type, and the short-circuit && then keeps the null
			// miodata from being read.
			if ((!msg.isEmpty()) && miocal.getTimeInMillis() < miodata.getTimeInMillis()) {
				// A date too old for a child or infant at departure disables Continue and shows a non-cancellable alert.
				wrongBirthDateViews.add(selectedBirthDateView);
				// Continue stays disabled until every row in wrongBirthDateViews has been
				// corrected.
				continueButton.setEnabled(false);
				final CustomAlertDialog customDialog = new CustomAlertDialog(getActivity(), "error-message", "dialog_mode_single_ok",
						"", msg, new DatePickerCallback() {

					@Override
					public void onDialogShown(Dialog dialog) {
					}

					@Override
					public void onDialogHidden(Dialog dialog) {
						dialog.dismiss();
					}

				});
				// setCancelable(false) blocks closing by back press or outside touch, so the
				// dialog ends through its own button path.
				customDialog.setCancelable(false);
				customDialog.show();
			} else {
				// A valid pick clears this row and re-enables Continue only when no other row is
				// still marked. With two wrong rows and one corrected, it stays disabled.
				wrongBirthDateViews.remove(selectedBirthDateView);
				continueButton.setEnabled(wrongBirthDateViews.isEmpty());
			}
		}
	}

}

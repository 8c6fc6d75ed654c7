/*
 * Renders the post-payment summary of a booking: booking code, payment e-mail, passengers,
 * outbound and optional return flights with their segments and layovers, fare rows, total paid and
 * payment method. onCreate loads the summary object and the two chosen flights from preferences
 * and sends analytics events. onCreateView then builds every section from the summary, schedules
 * check-in notifications for the itinerary's routes, and wires the toggles, calendar buttons and
 * continue button. fillFlightSection and fillStopovers fill one direction at a time, reading the
 * Route from the summary side by side with the VoloScalo stored for that direction. The static
 * handle methods receive the fragment as an argument, and linkClicked carries state from the link
 * button to the continue handler.
 */
package com.quanevo.mobile.booking.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.R;
import com.quanevo.mobile.analytics.AdbAnalytics;
import com.quanevo.mobile.analytics.MascherinaTracker;
import com.quanevo.mobile.booking.BookingView;
import com.quanevo.mobile.booking.adapter.PassengerAdapter;
import com.quanevo.mobile.home.HomeActivity;
import com.quanevo.mobile.model.quanevo.booking.acquista.AcquistaBO;
import com.quanevo.mobile.model.quanevo.booking.acquista.Biglietto;
import com.quanevo.mobile.model.quanevo.booking.acquista.PassengerPayment;
import com.quanevo.mobile.model.quanevo.booking.acquista.Riepilogo;
import com.quanevo.mobile.model.quanevo.booking.acquista.Route;
import com.quanevo.mobile.model.quanevo.booking.acquista.Scalo;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Flight;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Itinerary;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Passenger;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.RangeDate;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Brand;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.DettaglioScalo;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.VoloScalo;
import com.quanevo.mobile.model.quanevo.reminder.ReminderParameters;
import com.quanevo.mobile.notification.NotificationCodeStore;
import com.quanevo.mobile.utils.AirportCityResolver;
import com.quanevo.mobile.utils.CommonUtils;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.DateUtils;
import com.quanevo.mobile.utils.ObjectPreferences;
import com.quanevo.mobile.utils.FlightViewBinder;
import com.quanevo.mobile.utils.UserPreferences;
import com.analytics.tracking.AnalyticsTracker;
import com.dynatrace.android.callback.Callback;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Expects to be attached to an activity implementing BookingView, because taps on a fare brand's
 * info icon are forwarded to that activity through listener.
 */
public class AcquistaFragment extends BookingBaseFragment {
  public static final String CLASS_NAME = AcquistaFragment.class.getName();
  
  /**
   * The return label's listener, set in onCreateView, opens or closes riepAndVoloRitorno; the
   * outbound label gets a listener object built with this fragment and the outbound chevron.
   */
  TextView btnDettagliAndata;
  TextView btnDettagliRitorno;
  /**
   * Open the device calendar's new-event editor, prefilled from andataRoute or ritornoRoute. Both
   * fields are looked up only inside the non-null summary branch of onCreateView.
   */
  TextView btnCalendarioAndata;
  TextView btnCalendarioRitorno;

  /**
   * Inflated layout. Every lookup in updateTicketStatus, setFareRow and fillFlightSection searches
   * from here, so those helpers can only run after onCreateView has assigned it.
   */
  protected View rootView;

  /**
   * Purchase result holding the summary. onCreate replaces it with the copy stored through
   * ObjectPreferences, so a value passed to setAcquistaBO before onCreate does not survive that
   * call.
   */
  private AcquistaBO acquistaBO;

  private Button btnContinua;

  /**
   * Summary taken from acquistaBO in onCreateView. When it is null, only the error dialog is shown
   * and none of the summary sections is filled.
   */
  private Riepilogo riepilogo;

  /**
   * Wrapper of the whole return section. It is visible only when the summary has a return route.
   */
  private View riepVoloRitornoContainer;

  // Container lista passeggeri
  private LinearLayout listRiepPass;

  // Dettagli voli
  private Route andataRoute;
  /**
   * Routes of the summary for each direction, kept as fields so the calendar buttons can build
   * their events after onCreateView ends. ritornoRoute is null on a one-way booking.
   */
  private Route ritornoRoute;
  /**
   * Flights decoded by Gson from the activity's private preferences in onCreate. fillFlightSection
   * reads the one matching the direction it fills, for duration, travel day, fares and segments.
   */
  private VoloScalo voloAndata;
  private VoloScalo voloRitorno;

  // Sezioni riepilogo
  private View riepAndVoloAndata;
  /**
   * Return-only views. onCreateView hides them, and fillFlightSection makes them visible again
   * when it fills the return direction.
   */
  private TextView headerBigliettoRitorno;
  private View riepAndVoloRitorno;

  private LinearLayout reminderContainerRitorno;

  /**
   * Fare breakdown block, opened and closed by tapping containerPrezzoTotale.
   */
  private LinearLayout containerImporto;

  /**
   * Activity cast in onAttach. It receives showBrandDetails when the info icon next to a fare
   * brand is tapped.
   */
  protected BookingView listener;

  private LinearLayout containerPrezzoTotale;

  // Locale
  private Locale locale;
  
  /**
   * Notice that stays at its layout default until the last destination of route 0 or route 1 has
   * country code IN.
   */
  private LinearLayout linTextIndia;
  
  private String stageHost = "stage.airline.example";
  private String preprodHost = "preprod.airline.example";
  /**
   * Host used to build the https address of the invoice page in handleInvoiceClick.
   */
  private String siteHost = "www.airline.example";

  /**
   * Set by the message link button and read by handleContinueClick. Each link tap sends a true
   * report, and a false report is sent on continue only if no tap happened.
   */
  private boolean linkClicked = false;

  /**
   * Creates the fragment without arguments; its data comes from the preferences read in onCreate,
   * not from a Bundle.
   */
  public static AcquistaFragment newInstance() {
    AcquistaFragment fragment = new AcquistaFragment();
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    // Casts the host activity to BookingView. A ClassCastException is logged, and listener then
    // keeps whatever value it already had.
    super.onAttach(activity);
    try {
      listener = (BookingView) activity;
    } catch (ClassCastException e) {
      QuanevoApplication.logException(e);
    }
  }

  public void setAcquistaBO(AcquistaBO acquistBO) {
    this.acquistaBO = acquistBO;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    CommonUtils.allowScreenOff(host);
    super.onCreate(savedInstanceState);
    acquistaBO = (AcquistaBO) ObjectPreferences.loadObject(getActivity(), AcquistaBO.class);
    // The locale chosen here is used later by the calendar date parser and by the month label in
    // parseStartDateLabel.
    locale = DateHelper.INSTANCE.getLocaleLanguage(host);
    // Recupero i voli da SharedPreferences
    SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
    Gson gson = new Gson();
    // getString returns null when a key is absent, and Gson turns a null string into a null
    // object, so either flight can be null here. voloRitorno is read only when the summary has a
    // return route, because fillFlightSection is called for the return direction only in that
    // case.
    voloAndata = gson.fromJson(prefs.getString("PREFERENCES_VOLO_ANDATA", null), VoloScalo.class);
    voloRitorno = gson.fromJson(prefs.getString("PREFERENCES_VOLO_RITORNO", null), VoloScalo.class);

    // Must follow the load of acquistaBO, because trackAnalytics reads the summary's analytics
    // block from it.
    trackAnalytics();
    AnalyticsTracker.trackState("Fine Booking", null);
    AnalyticsTracker.trackAction("Fine/Booking", null);
    
    // Facebook app event for the start of checkout, logged on each onCreate of this fragment.
    AppEventsLogger.newLogger(getActivity()).logEvent("fb_mobile_initiated_checkout");
    
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    this.rootView = inflater.inflate(R.layout.n_riepilogo_acquisto, container, false);

    // Marks the booking flow as no longer in progress as soon as this view is built, whether or
    // not a summary is present.
    QuanevoApplication.getInstance().setBookingInProgress(false);
    riepilogo = acquistaBO.getRiepilogo();
    // Everything down to the check-in notifications depends on the summary. With a null summary
    // only the generic error dialog appears.
    if (riepilogo != null) {
      ((TextView) rootView.findViewById(R.id.num_pnr)).setText(riepilogo.getPnr());
      ((TextView) rootView.findViewById(R.id.mail_inviata)).setText(riepilogo.getEmailpagamento());

      TextView body = (TextView) rootView.findViewById(R.id.id_body);
      // LinkMovementMethod makes the links inside the HTML message respond to taps.
      body.setMovementMethod(LinkMovementMethod.getInstance());
      TextView caption = (TextView) rootView.findViewById(R.id.id_title);
      Button button = (Button) rootView.findViewById(R.id.btn_link);

      // Message, caption and link button keep their layout default visibility unless the summary
      // supplies non-empty text. Message and caption are parsed as HTML.
      if (riepilogo.getMessage() != null && riepilogo.getMessage().length() > 0) {
        body.setVisibility(View.VISIBLE);
        body.setText(CommonUtils.fromHtml(riepilogo.getMessage()));
      }

      if (riepilogo.getCaption() != null && riepilogo.getCaption().length() > 0) {
        caption.setVisibility(View.VISIBLE);
        caption.setText(CommonUtils.fromHtml(riepilogo.getCaption()));
      }

      if (riepilogo.getLinkMessage() != null && riepilogo.getLinkMessage().length() > 0) {
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Every click body in this class sits between Callback.onClick_ENTER and
            // Callback.onClick_EXIT, so the monitoring library can see the user action. EXIT has
            // to stay the last statement.
            Callback.onClick_ENTER(view);
            // The flag is set before tracking, so the tracker gets true here and
            // handleContinueClick later skips its own false report.
            linkClicked = true;
            MascherinaTracker.getInstance().trackMascherina(getContext(), linkClicked);
            // The summary's link text is used directly as the URI to open with ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(riepilogo.getLinkMessage()));
            startActivity(intent);
            Callback.onClick_EXIT();
          }
        });
      }

      // REM: Lista di passeggeri
      listRiepPass = (LinearLayout) rootView.findViewById(R.id.list_riep_pass);

      // updateTicketStatus and populatePassengers need rootView and riepilogo already assigned;
      // populatePassengers also needs listRiepPass from the lookup above.
      updateTicketStatus();
      
      // popolo i passeggeri
      populatePassengers();

      // recupero i riferimenti alle sezioni del riepilogo
      riepAndVoloAndata = rootView.findViewById(R.id.riep_and_volo_andata);
      headerBigliettoRitorno = (TextView) rootView.findViewById(R.id.id_header_biglietto_ritorno);
      riepAndVoloRitorno = rootView.findViewById(R.id.riep_and_volo_ritorno);
      btnCalendarioAndata = (TextView) rootView.findViewById(R.id.id_aggiungi_a_calendario_andata);
      btnCalendarioRitorno = (TextView) rootView.findViewById(R.id.id_aggiungi_a_calendario_ritorno);
      reminderContainerRitorno = (LinearLayout) rootView.findViewById(R.id.reminder_riepilogo_container_ritorno);

      // setto la visibilità delle sezioni
      riepAndVoloAndata.setVisibility(View.GONE);
      // All four sections start hidden. fillFlightSection reopens the return ones, and it reopens
      // the outbound details only for a direct outbound flight. With connecting outbound flights,
      // those details stay hidden until the outbound details label is tapped.
      headerBigliettoRitorno.setVisibility(View.GONE);
      riepAndVoloRitorno.setVisibility(View.GONE);
      reminderContainerRitorno.setVisibility(View.GONE);

      linTextIndia = (LinearLayout) rootView.findViewById(R.id.lin_text_india);
      
      // Chevrons: image belongs to the return details toggle, image_andata to the outbound one,
      // and image_importo to the fare breakdown toggle.
      ImageView imageViewChevDown = (ImageView) rootView.findViewById(R.id.image);
      final ImageView imageViewChevDownAndata = (ImageView) rootView.findViewById(R.id.image_andata);
      ImageView imageImporto = (ImageView) rootView.findViewById(R.id.image_importo);

      btnDettagliAndata = (TextView) rootView.findViewById(R.id.id_visualizza_dettagli_andata);
      btnDettagliAndata.setOnClickListener(new AcquistaFragmentDepartureDetailsClickListener(this, imageViewChevDownAndata));
      
      btnDettagliRitorno = (TextView) rootView.findViewById(R.id.id_visualizza_dettagli_ritorno);
      
      // Opens or closes the return details block. chev_down is set when the block opens and
      // chev_up when it closes, the opposite of the fare breakdown toggle below.
      btnDettagliRitorno.setOnClickListener(v -> {
          Callback.onClick_ENTER(v);
          if (riepAndVoloRitorno.getVisibility() == View.GONE) {
              riepAndVoloRitorno.setVisibility(View.VISIBLE);
              imageViewChevDown.setBackgroundResource(R.drawable.chev_down_grigio_ic);
          } else {
              riepAndVoloRitorno.setVisibility(View.GONE);
              imageViewChevDown.setBackgroundResource(R.drawable.chev_up_grigio_ic);
          }
          Callback.onClick_EXIT();
      });

      ((LinearLayout)rootView.findViewById(R.id.request)).setOnClickListener(new AcquistaFragmentInvoiceClickListener(this));

      containerImporto = (LinearLayout) rootView.findViewById(R.id.id_container_importo);
      containerPrezzoTotale = (LinearLayout) rootView.findViewById(R.id.container_prezzo_totale);

      // For the fare breakdown, opening sets chev_up and closing sets chev_down.
      containerPrezzoTotale.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Callback.onClick_ENTER(view);
          if (containerImporto.getVisibility() == View.VISIBLE) {
            containerImporto.setVisibility(View.GONE);
            imageImporto.setBackgroundResource(R.drawable.chev_down_grigio_ic);
          } else {
            containerImporto.setVisibility(View.VISIBLE);
            imageImporto.setBackgroundResource(R.drawable.chev_up_grigio_ic);
          }
          Callback.onClick_EXIT();
        }
      });


      andataRoute = riepilogo.getAndata();
      // Must run after the section lookups above, because fillFlightSection writes into
      // riepAndVoloAndata and into the return-only views.
      fillFlightSection(andataRoute, true);

      ritornoRoute = riepilogo.getRitorno();

      riepVoloRitornoContainer = rootView.findViewById(R.id.riep_volo_ritorno);
      // A one-way booking has no return route. The whole return container is hidden and
      // fillFlightSection is never called for the return direction, so voloRitorno is not read.
      if (ritornoRoute != null) {
        riepVoloRitornoContainer.setVisibility(View.VISIBLE);
        fillFlightSection(ritornoRoute, false);
      } else {
        riepVoloRitornoContainer.setVisibility(View.GONE);
      }

      ((TextView) rootView.findViewById(R.id.reg_tar_and)).setText(getString(R.string.booking_shoppingcard_rule)
              .toUpperCase().replaceAll("(\\r|\\n)", "") + " " + getString(R.string.booking_shoppingcard_departure)
              .toUpperCase()
              .replaceAll("(\\r|\\n)", ""));
      // Both fare-rule titles join two strings, each uppercased and stripped of CR and LF so the
      // label stays on one line. The return title is hidden on a one-way booking.
      TextView regTarRit = (TextView) rootView.findViewById(R.id.reg_tar_rit);
      regTarRit.setText(getString(R.string.booking_shoppingcard_rule).toUpperCase().replaceAll("(\\r|\\n)", "") + " "
              + getString(R.string.booking_shoppingcard_return)
              .toUpperCase()
              .replaceAll("(\\r|\\n)", ""));
      if (ritornoRoute == null) {
        regTarRit.setVisibility(View.GONE);
      }

      // The four passenger fare rows are touched only when the summary has a payment block;
      // without one they stay at their layout defaults.
      PassengerPayment payment = riepilogo.getPassengerPayment();
      if (payment != null) {
        // The adult count comes from realNumadults. A count N above 1 gives the label 'N ' plus
        // the plural string, 1 gives the singular, and 0 or less hides the row. A null or empty
        // count leaves the row at its layout default, while a missing adult fare hides it.
        if (payment.getAdultfare() != null && payment.getAdultfare().length() > 0) {
          if (payment.getRealNumadults() != null && !payment.getRealNumadults().equalsIgnoreCase("")) {
            int numAd = Integer.parseInt(payment.getRealNumadults());
            if (numAd > 1) {
              String adults = getString(R.string.adults).replaceAll("(\\r|\\n)", "");
              setFareRow(R.id.tariffa_adulti, payment.getAdultfare(), payment.getRealNumadults() + " " + adults);
            } else {
              if (numAd == 1) {
                String adult = getString(R.string.adult).replaceAll("(\\r|\\n)", "");
                setFareRow(R.id.tariffa_adulti, payment.getAdultfare(), payment.getRealNumadults() + " " + adult);
              } else {
                rootView.findViewById(R.id.tariffa_adulti).setVisibility(View.GONE);
              }
            }
          }
        } else {
          rootView.findViewById(R.id.tariffa_adulti).setVisibility(View.GONE);
        }

        // Youth, child and infant rows follow the same count rule. A count that fails to parse,
        // null or non-numeric, is caught and hides the row. Example: youth fare '45,00' with count
        // '2' gives the label '2 ' followed by the plural youth string, and the amount '45.00'.
        if (payment.getYouthfare() != null && payment.getYouthfare().length() > 0) {
          try {
            int numGiovani = Integer.parseInt(payment.getNumyouths());
            if (numGiovani > 1) {
              setFareRow(R.id.tariffa_giovani, payment.getYouthfare(),
                      payment.getNumyouths() + " " + getString(R.string.giovani).replaceAll("(\\r|\\n)", ""));
            } else if (numGiovani == 1) {
              setFareRow(R.id.tariffa_giovani, payment.getYouthfare(),
                      payment.getNumyouths() + " " + getString(R.string.giovane).replaceAll("(\\r|\\n)", ""));
            } else {
              rootView.findViewById(R.id.tariffa_giovani).setVisibility(View.GONE);
            }
          } catch (Exception e) {
            rootView.findViewById(R.id.tariffa_giovani).setVisibility(View.GONE);
          }
        } else {
          rootView.findViewById(R.id.tariffa_giovani).setVisibility(View.GONE);
        }


        if (payment.getChildfare() != null && payment.getChildfare().length() > 0) {
          try {
            int numChild = Integer.parseInt(payment.getNumchild());
            if (numChild == 1) {
              setFareRow(R.id.tariffa_bambini, payment.getChildfare(),
                      payment.getNumchild() + " " + getString(R.string.child).replaceAll("(\\r|\\n)", ""));
            } else if (numChild > 1) {
              setFareRow(R.id.tariffa_bambini, payment.getChildfare(),
                      payment.getNumchild() + " " + getString(R.string.children).replaceAll("(\\r|\\n)", ""));
            } else {
              rootView.findViewById(R.id.tariffa_bambini).setVisibility(View.GONE);
            }
          } catch (Exception e) {
            rootView.findViewById(R.id.tariffa_bambini).setVisibility(View.GONE);
          }
        } else {
          rootView.findViewById(R.id.tariffa_bambini).setVisibility(View.GONE);
        }

        if (payment.getInfantfare() != null && payment.getInfantfare().length() > 0) {
          try {
            int numInfant = Integer.parseInt(payment.getNuminfant());
            if (numInfant == 1) {
              setFareRow(R.id.tariffa_neonati, payment.getInfantfare(),
                      payment.getNuminfant() + " " + getString(R.string.infant).replaceAll("(\\r|\\n)", ""));
            } else if (numInfant > 1) {
              setFareRow(R.id.tariffa_neonati, payment.getInfantfare(),
                  payment.getNuminfant() + " " + getString(R.string.infants).replaceAll("(\\r|\\n)", ""));
            } else {
              rootView.findViewById(R.id.tariffa_neonati).setVisibility(View.GONE);
            }
          } catch (Exception e) {
            rootView.findViewById(R.id.tariffa_neonati).setVisibility(View.GONE);
          }
        } else {
          rootView.findViewById(R.id.tariffa_neonati).setVisibility(View.GONE);
        }
      }

      // Tax and fuel surcharge rows show only when the summary has a non-empty amount; otherwise
      // they are hidden.
      if (riepilogo.getTasse() != null && riepilogo.getTasse().length() > 0) {
        setFareRow(R.id.tasse, riepilogo.getTasse(),
                getString(R.string.app_booking_payment_taxsupplements).replaceAll("(\\r|\\n)", ""));
      } else {
        rootView.findViewById(R.id.tasse).setVisibility(View.GONE);
      }

      if (riepilogo.getSuppCarburante() != null && riepilogo.getSuppCarburante().length() > 0) {
        setFareRow(R.id.supp_carburante, riepilogo.getSuppCarburante(),
                getString(R.string.booking_shoppingcard_fuelsurcharge).replaceAll("(\\r|\\n)", ""));
      } else {
        rootView.findViewById(R.id.supp_carburante).setVisibility(View.GONE);
      }

      // The coupon is shown as a negative amount by prefixing '- '. setFareRow removes the space,
      // so '- 10,50' becomes -10.5 and prints as '-10.50', or '-10,50' in a comma locale. The
      // label depends on whether the application flags the payment as a voucher payment.
      if (riepilogo.geteCoupon() != null && riepilogo.geteCoupon().length() > 0) {
        if(QuanevoApplication.getInstance().isVoucherPayment()){
    		setFareRow(R.id.sconto, "- " + riepilogo.geteCoupon(),
    				getString(R.string.app_booking_voucher_payment_discount).replaceAll("(\\r|\\n)", ""));
    	}else{
    		setFareRow(R.id.sconto, "- " + riepilogo.geteCoupon(),
    				getString(R.string.app_booking_payment_discount).replaceAll("(\\r|\\n)", ""));
    	}
      } else {
        rootView.findViewById(R.id.sconto).setVisibility(View.GONE);
      }

      // setup mezzo pagamento
      if (riepilogo.getMezzoPagamento() != null && riepilogo.getMezzoPagamento().length() > 0) {
        // A missing method ID counts as 0. IDs 0, 1, 2 and 4 show the generic method line with the
        // method text, and 32 shows the PayPal line prefixed by the pagato_con string. Any other
        // ID leaves both lines at their layout defaults. A non-empty ID must be numeric for
        // parseInt.
        int idMP=0;
        if(riepilogo.getMezzoPagamentoID()!=null && riepilogo.getMezzoPagamentoID().length() >0 ){
            idMP = Integer.parseInt(riepilogo.getMezzoPagamentoID());
        }
        if (idMP == 0
                || idMP == 1
                || idMP == 2
                || idMP == 4) {
          ((LinearLayout)rootView.findViewById(R.id.lin_pagamento_paypal)).setVisibility(View.GONE);
          ((LinearLayout)rootView.findViewById(R.id.lin_mezzo_pagamento)).setVisibility(View.VISIBLE);
          ((TextView) rootView.findViewById(R.id.mezzo_pagamento)).setText(riepilogo.getMezzoPagamento());
        } else if (idMP == 32){
          // PAGAMENTO CON PAYPAL
          ((LinearLayout)rootView.findViewById(R.id.lin_pagamento_paypal)).setVisibility(View.VISIBLE);
          ((LinearLayout)rootView.findViewById(R.id.lin_mezzo_pagamento)).setVisibility(View.GONE);
          ((TextView) rootView.findViewById(R.id.idLabelPayPal)).setText(getString(R.string.pagato_con) + " " + riepilogo.getMezzoPagamento());
        }
      } else {
        // With no payment method text, only the generic method line is hidden; the PayPal line
        // keeps its layout default.
        rootView.findViewById(R.id.lin_mezzo_pagamento).setVisibility(View.GONE);
      }

      // A null or empty total is written back to the summary as '0,00', so the parse below
      // receives a number.
      if (riepilogo.getTotalePagato() == null) {
        riepilogo.setTotalePagato("0,00");
      } else {
        if (riepilogo.getTotalePagato().length() == 0) {
          riepilogo.setTotalePagato("0,00");
        }
      }

      // The comma-decimal total is trimmed, turned into dot notation, parsed as a float and
      // reformatted with two decimals in the device locale: '1234,5' becomes 1234.5 and then
      // '1234.50', or '1234,50'. FlightViewBinder gets that string, the three total views and the
      // summary currency.
      FlightViewBinder.setPriceFields(String.format(Locale.getDefault(), "%.2f",
                      Float.parseFloat(riepilogo.getTotalePagato().trim().replace(",", "."))),
              (TextView) rootView.findViewById(R.id.costo_totale_pagato),
              (TextView) rootView.findViewById(R.id.cents_totale_pagato),
              (TextView) rootView.findViewById(R.id.eur_totale_pagato),
              acquistaBO.getRiepilogo().getCurrency());

      // Notifiche
      Itinerary it = riepilogo.getItineraries().get(0);
      // Only the first itinerary is used. Route 0 drives the first check-in notification, and
      // route 1, when present, drives the second. Each route used must have at least one flight
      // and one passenger, since get(0) is called on both lists.
      String andataPNR = riepilogo.getPnr();
      RangeDate andataCheckinWindow =
              it.getRoutes().get(0).getCheckinWindow();
      String andataLastDestinationCity =
              it.getRoutes().get(0).getFirstOrigin().getCityName();
      Flight andataFirstFlight = (Flight) it.getRoutes().get(0).getFlights().get(0);
      String andataFirstname = ((Passenger)it.getRoutes().get(0).getPassengers().get(0)).getFirstname();
      String andataLastname = ((Passenger)it.getRoutes().get(0).getPassengers().get(0)).getLastname();
      
      // The final destination of route 0 is compared exactly with the ISO code IN; route 1 is
      // checked the same way below, and either match shows the notice.
      if(it.getRoutes().get(0).getLastDestination().getCountryCode().equals("IN")){
    	  linTextIndia.setVisibility(View.VISIBLE);
      }
      
      
      // The first notification uses the booking code, route 0 and the first passenger's names.
      // requireNonNull throws at once if the fragment has no context.
      NotificationCodeStore.CheckinNotifier.scheduleCheckinNotification(
              Objects.requireNonNull(getContext()),
              andataPNR,
              it.getRoutes().get(0),
              andataFirstname,
              andataLastname);
      // With a second route, scheduleCheckinNotificationAfter receives that route, its first
      // passenger's names, route 0 and the flag true.
      if (it.getRoutes().size() > 1) {
        String ritornoPNR = riepilogo.getPnr();
        RangeDate ritornoCheckinWindow =
                it.getRoutes().get(1).getCheckinWindow();
        String ritornoLastDestinationCity =
                it.getRoutes().get(1).getFirstOrigin().getCityName();
        Flight ritornoFirstFlight = (Flight)it.getRoutes().get(1).getFlights().get(0);
        String ritornoFirstname = ((Passenger)it.getRoutes().get(1).getPassengers().get(0)).getFirstname();
        String ritornoLastname = ((Passenger)it.getRoutes().get(1).getPassengers().get(0)).getLastname();

        // Index of the last flight of route 0: with 3 flights it is 2, so the arrival time read is
        // that of the third flight.
        int numeroVoli = it.getRoutes().get(0).getFlights().size();
        int indiceUltimoVolo = numeroVoli-1;
        String timeUltimoVoloAndata = ((Flight)it.getRoutes().get(0).getFlights().get(indiceUltimoVolo)).getDestination().getTime();
        
        if (it.getRoutes().get(1).getLastDestination().getCountryCode().equals("IN")){
        	linTextIndia.setVisibility(View.VISIBLE);
        }
        
        NotificationCodeStore.CheckinNotifier.scheduleCheckinNotificationAfter(
                getContext(),
                ritornoPNR,
                it.getRoutes().get(1),
                ritornoFirstname,
                ritornoLastname,
                it.getRoutes().get(0),
                true);
      }
    } else {
      // The dialog text is the generic error string with CR and LF removed.
      host.showMessageDialog(host, getString(R.string.app_booking_shoppingcard_genericerror).replaceAll("(\\r|\\n)", ""));
    }

    // The continue button is wired on both paths, with or without a summary.
    btnContinua = (Button) rootView.findViewById(R.id.btn_continua);

    btnContinua.setOnClickListener(new AcquistaFragmentContinueClickListener(this));

    btnCalendarioAndata.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
          // buildAndataReminder reads andataRoute. Any exception while building, parsing or
          // launching is caught and printed, and the tap then has no visible effect.
          ReminderParameters andataParams = buildAndataReminder();

          Intent intent = new Intent(Intent.ACTION_EDIT);
          // ACTION_EDIT with the calendar event item type asks a calendar app for a new-event
          // form. The title reads 'FromCity-ToCity(AAA-BBB)' using the cities and IATA codes of
          // the route.
          intent.setType("vnd.android.cursor.item/event");
          intent.putExtra(CalendarContract.Events.TITLE, andataParams.getStartCity() + "-"
                  + andataParams.getEndCity() + "(" + andataParams.getStartIata() + "-"
                  + andataParams.getEndIata() + ")");

          // Start and end are both built from the departure date. They are parsed as dd/MM/yyyy
          // HH:mm with the screen locale in the device's default time zone.
          SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", locale);
          long calStartTime1;
          long calStartTime2;
          calStartTime1 =
                  format.parse(andataParams.getStartDate() + " " + andataParams.getStartTime()).getTime();
          calStartTime2 =
                  format.parse(andataParams.getStartDate() + " " + andataParams.getEndTime()).getTime();

          // An arrival clock time earlier than the departure means the flight lands on the next
          // day. Departing 23:10 and arriving 01:30 gives an end 21h40 before the start, so
          // 86,400,000 ms are added and the event lasts 2h20.
          if (calStartTime2 < calStartTime1) {
            long plusOneDay = 24 * 3600 * 1000;
            calStartTime2 += plusOneDay;
          }

          intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calStartTime1);
          intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calStartTime2);

          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        Callback.onClick_EXIT();
      }
    });

    // Builds the same event as the outbound button, but from ritornoRoute. On a one-way booking
    // that route is null, and the caught exception leaves the tap with no effect.
    btnCalendarioRitorno.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
          ReminderParameters ritornoParams = buildRitornoReminder();

          Intent intent = new Intent(Intent.ACTION_EDIT);
          intent.setType("vnd.android.cursor.item/event");
          intent.putExtra(CalendarContract.Events.TITLE, ritornoParams.getStartCity()
                  + "-" + ritornoParams.getEndCity() + "(" + ritornoParams.getStartIata()
                  + "-" + ritornoParams.getEndIata() + ")");

          SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", locale);
          long calStartTime1;
          long calStartTime2;
          calStartTime1 =
                  format.parse(ritornoParams.getStartDate() + " " + ritornoParams.getStartTime()).getTime();
          calStartTime2 =
                  format.parse(ritornoParams.getStartDate() + " " + ritornoParams.getEndTime()).getTime();
          if (calStartTime2 < calStartTime1) {
            long plusOneDay = 24 * 3600 * 1000;
            calStartTime2 += plusOneDay;
          }

          intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calStartTime1);
          intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calStartTime2);

          startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        Callback.onClick_EXIT();
      }
    });

    return rootView;
  }

  /**
   * Decides whether the header keeps its default look. A passenger counts as issued only with at
   * least one ticket, each carrying a non-blank number. If every passenger is issued and the
   * summary has no ticket error text, the method returns without changes.
   */
  private void updateTicketStatus() {
    boolean allTitoliEmessi = true;
    boolean messaggioEmissione = true;
    for (com.quanevo.mobile.model.quanevo.booking.acquista.Passenger p :
            acquistaBO.getRiepilogo().getPassengers()) {
      if (p.getBiglietti().size() > 0) {
        for (Biglietto t : p.getBiglietti()) {
          if (t.getNumero() == null || t.getNumero().trim().length() == 0) {
            allTitoliEmessi = false;
          }
        }
      } else {
        allTitoliEmessi = false;
      }
    }

    // Only the presence of a non-empty ticket error text decides messaggioEmissione; its starting
    // value is always overwritten here.
    if (riepilogo.getMessageticketerror() != null && riepilogo.getMessageticketerror().length() > 0) {
      messaggioEmissione = true;
    } else {
      messaggioEmissione = false;
    }

    if (allTitoliEmessi && !messaggioEmissione) {
      return;
    } else {
      // Otherwise the header turns white, the PNR texts turn black and the message turns red. The
      // message shows the summary's ticket error text when present, else the
      // s_biglietto_non_emesso string.
      LinearLayout header = ((LinearLayout) rootView.findViewById(R.id.id_header_acquisto));
      header.setBackgroundColor(getResources().getColor(R.color.white));

      TextView textReceiveTicket =
              ((TextView) rootView.findViewById(R.id.id_header_text_receive_ticket));
      textReceiveTicket.setVisibility(View.GONE);

      TextView numPnr = ((TextView) rootView.findViewById(R.id.id_header_text_pnr));
      numPnr.setTextColor(getResources().getColor(R.color.black));
      ((TextView) rootView.findViewById(R.id.num_pnr)).setTextColor(getResources().getColor(R.color.black));

      TextView textMessaggio = ((TextView) rootView.findViewById(R.id.id_header_text_payment_successful));
      textMessaggio.setTextColor(getResources().getColor(R.color.quanevo_red));

      if (messaggioEmissione) {
        textMessaggio.setText(riepilogo.getMessageticketerror());
      } else {
        textMessaggio.setText(R.string.s_biglietto_non_emesso);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resets the action bar each time the screen resumes. The title comes from the payment result
    // string, and goBack is passed as the handler.
    host.setActionBarWithButtons(
        getResources().getString(R.string.app_booking_payment_result).replaceAll("(\\r|\\n)", ""), null, "",
        null, true, false,
        null, this::goBack);
  }

  private void goBack(View v) {
    // Delegates to the activity's own back handling instead of changing fragments here.
    getActivity().onBackPressed();
  }

  /**
   * Each fare row layout has a child with id label and a price area that
   * FlightViewBinder.setReturnPrice fills. The label is set and the row shown before the amount is
   * parsed, so a caught parse failure leaves a visible row with its label but no new price.
   * Example: '1 234,5' loses its space and comma, becomes 1234.5 and is shown as '1234.50' in the
   * device locale.
   */
  private void setFareRow(int idLayout, String fare, String lbl) {
    try {
      View row = rootView.findViewById(idLayout);
      TextView label = (TextView) row.findViewById(R.id.label);
      label.setText(lbl);
      
      row.setVisibility(View.VISIBLE);

      FlightViewBinder.setReturnPrice(row,
          String.format(Locale.getDefault(), "%.2f",
                      Float.parseFloat(fare.trim().replace(",", ".").replace(" ", ""))),
          acquistaBO.getRiepilogo().getCurrency());
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The cast requires getPassengers to return an ArrayList. Each row comes from the adapter's
   * getView with no recycled view and no parent, and is appended in list order to listRiepPass.
   */
  private void populatePassengers() {
    ArrayList<com.quanevo.mobile.model.quanevo.booking.acquista.Passenger> listPass =
            (ArrayList<com.quanevo.mobile.model.quanevo.booking.acquista.Passenger>)
                    acquistaBO.getRiepilogo().getPassengers();
    PassengerAdapter adp = new PassengerAdapter(listPass, host);
    for (int i = 0; i < listPass.size(); i++) {
      View row = adp.getView(i, null, null);
      listRiepPass.addView(row);
    }
  }

  // Compilazione della tratta di andata o di ritorno
  private void fillFlightSection(Route route, boolean isAndata) {

    // isAndata picks the target layout, riep_and_volo or riep_rit_volo, and also which stored
    // flight, voloAndata or voloRitorno, supplies duration, travel day, fares and segments. That
    // flight must be non-null, and the route supplies the endpoints and times shown in the header.
    View flightSection = null;
    if (isAndata) {
      flightSection = rootView.findViewById(R.id.riep_and_volo);
    } else {
      flightSection = rootView.findViewById(R.id.riep_rit_volo);
    }

    TextView partenzaIata = (TextView) flightSection.findViewById(R.id.partenza_iata);
    TextView scalo = (TextView) flightSection.findViewById(R.id.id_scalo);
    TextView durataVolo = (TextView) flightSection.findViewById(R.id.id_durata_volo);
    TextView arrivoIata = (TextView) flightSection.findViewById(R.id.arrivo_iata);
    TextView partenzaCity = (TextView) flightSection.findViewById(R.id.partenza_city);
    TextView numVolo = (TextView) flightSection.findViewById(R.id.num_volo);
    TextView arrivoCity = (TextView) flightSection.findViewById(R.id.arrivo_city);
    TextView orarioPartenza = (TextView) flightSection.findViewById(R.id.id_orario_partenza);
    TextView giornoMesePartenza = (TextView) flightSection.findViewById(R.id.id_giorno_mese_partenza);
    TextView giornoSettimaPartenza = (TextView) flightSection.findViewById(R.id.id_giorno_settima_partenza);
    TextView travelDayAndata = (TextView) flightSection.findViewById(R.id.id_travel_day);
    TextView orarioArrivo = (TextView) flightSection.findViewById(R.id.id_orario_arrivo);
    TextView voliOperati = (TextView) flightSection.findViewById(R.id.voliOperati);
    TextView lblAdditionalInfo = (TextView) flightSection.findViewById(R.id.additionalInfo);

    if (isAndata) {

      // When covidFree is the string 'true', the info label turns red and bold and shows the
      // flight's additional info, or the volo_pilota_covid_free text if that info is empty.
      // Otherwise the label appears only when additional info exists. covidFree must be non-null
      // because equals is called on it.
      String additionalInfo = voloAndata.getAdditionalInfo();
	      if (voloAndata.getCovidFree().equals("true")) {
	    	  lblAdditionalInfo.setVisibility(View.VISIBLE);
	          lblAdditionalInfo.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
	          lblAdditionalInfo.setTypeface(lblAdditionalInfo.getTypeface(), Typeface.BOLD);
	    	  if (additionalInfo != null && additionalInfo.length() >0) {
	    		  lblAdditionalInfo.setText(additionalInfo);
	    	  } else {
	    		  lblAdditionalInfo.setText(R.string.volo_pilota_covid_free);
	    	  }      
	      } else if (additionalInfo != null && additionalInfo.length() >0) {
	    	  lblAdditionalInfo.setVisibility(View.VISIBLE);
	    	  lblAdditionalInfo.setText(additionalInfo);
	      }
    } else {
      // Same label rule, applied to the return flight.
      String additionalInfo = voloRitorno.getAdditionalInfo();
	      if (voloRitorno.getCovidFree().equals("true")) {
	    	  lblAdditionalInfo.setVisibility(View.VISIBLE);
	          lblAdditionalInfo.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
	          lblAdditionalInfo.setTypeface(lblAdditionalInfo.getTypeface(), Typeface.BOLD);
	    	  if (additionalInfo != null && additionalInfo.length() >0) {
	    		  lblAdditionalInfo.setText(additionalInfo);
	    	  } else {
	    		  lblAdditionalInfo.setText(R.string.volo_pilota_covid_free);
	    	  }     
	      } else if (additionalInfo != null && additionalInfo.length() >0) {
	    	  lblAdditionalInfo.setVisibility(View.VISIBLE);
	    	  lblAdditionalInfo.setText(additionalInfo);
	      }
    }

    // Compilo i dati del volo

    if ((ArrayList<Scalo>) route.getListascali() != null && route.getListascali()
            .size() > 0) {

      // Connecting route: the header's endpoints come from the first and last Scalo. With segments
      // A to B and B to C it shows A, C, the departure time of the first segment and the arrival
      // time of the last. The arrival time is followed by the stored flight's travel day when that
      // is non-null.
      List<Scalo> listaScali = route.getListascali();
      int numScali = listaScali.size();

      // Dettagli volo
      partenzaIata.setText(listaScali.get(0).getFromiata());
      arrivoIata.setText(listaScali.get(numScali - 1).getToiata());
      partenzaCity.setText(listaScali.get(0).getFromcity());
      arrivoCity.setText(listaScali.get(numScali - 1).getTocity());
      orarioPartenza.setText(listaScali.get(0).getOraPartenza());
      // Voli andata ritorno
      if (isAndata) {
        if (voloAndata.getTravelday() != null) {
          orarioArrivo.setText(
                  listaScali.get(numScali - 1).getOraArrivo() + " " + voloAndata.getTravelday());
        } else {
          orarioArrivo.setText(listaScali.get(numScali - 1).getOraArrivo());
        }
      } else {
        if (voloRitorno.getTravelday() != null) {
          orarioArrivo.setText(
                  listaScali.get(numScali - 1).getOraArrivo() + " " + voloRitorno.getTravelday());
        } else {
          orarioArrivo.setText(listaScali.get(numScali - 1).getOraArrivo());
        }
      }

      // The operated-by text comes from the first segment only, and is blanked when that segment
      // has none.
      if (listaScali.get(0).getVoliOperati() != null && listaScali.get(0)
              .getVoliOperati()
              .length() > 0) {
        voliOperati.setText(listaScali.get(0).getVoliOperati());
      } else {
        voliOperati.setText("");
      }
      if (isAndata) {
        // Total flight time is in minutes: 135 gives 2 hours and 15 minutes, shown as 2h 15'.
        // Minutes are not zero-padded, so 125 shows 2h 5'.
        int tempoTotaleVolo = voloAndata.getOrarioVoloTotale();
        int ore = tempoTotaleVolo / 60;
        int minuti = tempoTotaleVolo % 60;

        String oreAbbreviato = ore + "h";
        durataVolo.setText(oreAbbreviato + " " + minuti + "'");

        // The travel-day label appears only when the route carries a non-empty value for this
        // direction; otherwise it keeps its layout default.
        if (route.getTraveldayandata() != null && route.getTraveldayandata().length() > 0) {
          travelDayAndata.setText(route.getTraveldayandata());
          travelDayAndata.setVisibility(View.VISIBLE);
        }
      } else {
        int tempoTotaleVolo = voloRitorno.getOrarioVoloTotale();
        int ore = tempoTotaleVolo / 60;
        int minuti = tempoTotaleVolo % 60;

        String oreAbbreviato = ore + "h";
        durataVolo.setText(oreAbbreviato + " " + minuti + "'");
        if (route.getTraveldayritorno() != null && route.getTraveldayritorno().length() > 0) {
          travelDayAndata.setText(route.getTraveldayritorno());
          travelDayAndata.setVisibility(View.VISIBLE);
        }
      }
      // Both date labels come from dataPartenza: the day and month text from parseStartDateLabel,
      // and the first word from getDepartureDay. The stop count written next is the number of
      // segments minus one, so three segments show '2'.
      giornoMesePartenza.setText(parseStartDateLabel(route));
      giornoSettimaPartenza.setText(getDepartureDay(route));
      // Setto il numero di scali
      scalo.setText(numScali - 1 + "");
      // Setto il brand
      if (isAndata) {
        // The brand name is the fare type from the summary's rules for this direction. Tapping the
        // info icon searches the stored flight's fares for that exact name and sends the first
        // match to listener.showBrandDetails; no match does nothing. The search uses the label's
        // text at tap time.
        TextView brand = (TextView) riepAndVoloAndata.findViewById(R.id.id_brand);
        ImageView infoBrand = (ImageView) riepAndVoloAndata.findViewById(R.id.id_info_brand);
        brand.setText(acquistaBO.getRiepilogo().getAndata().getRegoletariffarie().getTypeTariffa());
        // Click su info Brand
        infoBrand.setOnClickListener(view -> {
            Callback.onClick_ENTER(view);
            ArrayList<Brand> listBrand = (ArrayList<Brand>)voloAndata.getTariffe();
            String brandId = brand.getText().toString();
            for(int i=0; i < listBrand.size(); i ++) {
                Brand brandLocal = listBrand.get(i);
                if(brandLocal.getName().equals(brandId)) {
                    listener.showBrandDetails(true, voloAndata, brandLocal);
                    break;
                }
            }
            Callback.onClick_EXIT();
        });
      } else {
        TextView brand = (TextView) riepAndVoloRitorno.findViewById(R.id.id_brand);
        ImageView infoBrand = (ImageView) riepAndVoloRitorno.findViewById(R.id.id_info_brand);
        brand.setText(acquistaBO.getRiepilogo().getRitorno().getRegoletariffarie().getTypeTariffa());
          infoBrand.setOnClickListener(view -> {
              Callback.onClick_ENTER(view);
              ArrayList<Brand> listBrand = (ArrayList<Brand>)voloRitorno.getTariffe();
              String brandId = brand.getText().toString();
              for(int i=0; i < listBrand.size(); i ++) {
                  Brand brandLocal = listBrand.get(i);
                  if(brandLocal.getName().equals(brandId)) {
                      listener.showBrandDetails(true, voloRitorno, brandLocal);
                      break;
                  }
              }
              Callback.onClick_EXIT();
          });
      }
      // REM: Setto gli scali
      if (isAndata) {
        // Segment and layover blocks are filled from the stored flight's scali list, while the
        // header above comes from route.getListascali, so the two parts read different lists.
        fillStopovers(true, voloAndata.getScali());
      } else {
        fillStopovers(false, voloRitorno.getScali());
      }

      // REM: Mostro la sezione del volo di ritorno
      if (!isAndata) {
        // Return direction only: reopens the return-only views hidden in onCreateView, plus the
        // brand container and the first segment block.
        headerBigliettoRitorno.setVisibility(View.VISIBLE);
        riepAndVoloRitorno.setVisibility(View.VISIBLE);
        reminderContainerRitorno.setVisibility(View.VISIBLE);
        // Mostro i brand info
        ((ConstraintLayout) riepAndVoloRitorno.findViewById(R.id.id_container_brand)).setVisibility(View.VISIBLE);
        if (listaScali.size() > 0) {
          riepAndVoloRitorno.findViewById(R.id.include_scalo_1).setVisibility(View.VISIBLE);
        } else {
          riepAndVoloRitorno.findViewById(R.id.include_scalo_1).setVisibility(View.GONE);
        }
      }
    } else {
      // Dettagli volo
      partenzaIata.setText(route.getFromiata());
      arrivoIata.setText(route.getToiata());
      partenzaCity.setText(route.getFromcity());
      arrivoCity.setText(route.getTocity());
      orarioPartenza.setText(route.getOraPartenza());
      orarioArrivo.setText(route.getOraArrivo());
      voliOperati.setText(route.getVoliOperati());

      // Direct route: every header field comes from the route itself. The flight number is carrier
      // and number joined with no space, so 'XX' and '123' give 'XX123', and the stop count is
      // left blank.
      numVolo.setText(route.getCarrier() + route.getFlightNumber());

      // Settaggio Data
      giornoMesePartenza.setText(parseStartDateLabel(route));
      giornoSettimaPartenza.setText(getDepartureDay(route));

      // Volo diretto: nessuno scalo da mostrare
      scalo.setText("");

      // Setto il brand
      if (isAndata) {
        TextView brand = (TextView) riepAndVoloAndata.findViewById(R.id.id_brand);
        ImageView infoBrand = (ImageView) riepAndVoloAndata.findViewById(R.id.id_info_brand);
        brand.setText(acquistaBO.getRiepilogo().getAndata().getRegoletariffarie().getTypeTariffa());
        // For a direct flight, the duration is the durata text of the first flight detail of the
        // first fare, shown as given instead of being computed from minutes.
        durataVolo.setText(voloAndata.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getDurata());
        // Click su info Brand
          infoBrand.setOnClickListener(view -> {
              Callback.onClick_ENTER(view);
              ArrayList<Brand> listBrand = (ArrayList<Brand>)voloAndata.getTariffe();
              String brandId = brand.getText().toString();
              for(int i=0; i < listBrand.size(); i ++) {
                  Brand brandLocal = listBrand.get(i);
                  if(brandLocal.getName().equals(brandId)) {
                      listener.showBrandDetails(true, voloAndata, brandLocal);
                      break;
                  }
              }
              Callback.onClick_EXIT();
          });
      } else {
        TextView brand = (TextView) riepAndVoloRitorno.findViewById(R.id.id_brand);
        ImageView infoBrand = (ImageView) riepAndVoloRitorno.findViewById(R.id.id_info_brand);
        brand.setText(acquistaBO.getRiepilogo().getRitorno().getRegoletariffarie().getTypeTariffa());
        durataVolo.setText(voloRitorno.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getDurata());
        // Click su info Brand
          infoBrand.setOnClickListener(view -> {
              Callback.onClick_ENTER(view);
              ArrayList<Brand> listBrand = (ArrayList<Brand>)voloRitorno.getTariffe();
              String brandId = brand.getText().toString();
              for(int i=0; i < listBrand.size(); i ++) {
                  Brand brandLocal = listBrand.get(i);
                  if(brandLocal.getName().equals(brandId)) {
                      listener.showBrandDetails(true, voloRitorno, brandLocal);
                      break;
                  }
              }
              Callback.onClick_EXIT();
          });
      }
      
      // A direct outbound flight opens its details block at once and hides the first segment
      // block, since there are no segments to list. The return path also reopens the return-only
      // views.
      if (isAndata) {
        riepAndVoloAndata.setVisibility(View.VISIBLE);
        ((ConstraintLayout) riepAndVoloAndata.findViewById(R.id.id_container_brand)).setVisibility(View.VISIBLE);
        riepAndVoloAndata.findViewById(R.id.include_scalo_1).setVisibility(View.GONE);
        if (route.getTraveldayandata() != null && route.getTraveldayandata().length() > 0) {
          travelDayAndata.setText(route.getTraveldayandata());
          travelDayAndata.setVisibility(View.VISIBLE);
        }
      } else {
        headerBigliettoRitorno.setVisibility(View.VISIBLE);
        riepAndVoloRitorno.setVisibility(View.VISIBLE);
        reminderContainerRitorno.setVisibility(View.VISIBLE);
        ((ConstraintLayout) riepAndVoloRitorno.findViewById(R.id.id_container_brand)).setVisibility(View.VISIBLE);
        riepAndVoloRitorno.findViewById(R.id.include_scalo_1).setVisibility(View.GONE);
        if (route.getTraveldayritorno() != null && route.getTraveldayritorno().length() > 0) {
          travelDayAndata.setText(route.getTraveldayritorno());
          travelDayAndata.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Fills up to four segment blocks, include_scalo_1 to 4, and the three layover blocks between
   * them, include_sosta_scalo_1 to 3, inside the outbound or return details. Each segment is
   * filled in its own try with an empty catch. With two segments, get(2) and get(3) throw and
   * those blocks are skipped quietly. A fifth segment is never shown.
   */
  private void fillStopovers(boolean isAndata, List<DettaglioScalo> listaScali) {
    // These locals are assigned per direction below; only the parent container differs between the
    // outbound and return halves.
    View include_scalo_1 = null;
    View include_scalo_2 = null;
    View include_scalo_3 = null;
    View include_scalo_4 = null;

    View include_sosta_scalo_1 = null;
    View include_sosta_scalo_2 = null;
    View include_sosta_scalo_3 = null;

    TextView textViewPause_Scalo_1 = null;
    TextView textViewPause_Scalo_2 = null;
    TextView textViewPause_Scalo_3 = null;

    TextView doppioAeroporto_Scalo_1 = null;
    TextView doppioAeroporto_Scalo_2 = null;
    TextView doppioAeroporto_Scalo_3 = null;

    // Vista scali andata
    if (isAndata) {

      // Outbound half: all blocks are looked up inside riepAndVoloAndata, and voloAndata supplies
      // aircraft types and layovers.
      include_scalo_1 = riepAndVoloAndata.findViewById(R.id.include_scalo_1);
      include_scalo_2 = riepAndVoloAndata.findViewById(R.id.include_scalo_2);
      include_scalo_3 = riepAndVoloAndata.findViewById(R.id.include_scalo_3);
      include_scalo_4 = riepAndVoloAndata.findViewById(R.id.include_scalo_4);

      include_sosta_scalo_1 = riepAndVoloAndata.findViewById(R.id.include_sosta_scalo_1);
      include_sosta_scalo_2 = riepAndVoloAndata.findViewById(R.id.include_sosta_scalo_2);
      include_sosta_scalo_3 = riepAndVoloAndata.findViewById(R.id.include_sosta_scalo_3);

      textViewPause_Scalo_1 = (TextView) include_sosta_scalo_1.findViewById(R.id.pause);
      textViewPause_Scalo_2 = (TextView) include_sosta_scalo_2.findViewById(R.id.pause);
      textViewPause_Scalo_3 = (TextView) include_sosta_scalo_3.findViewById(R.id.pause);

      doppioAeroporto_Scalo_1 = (TextView) include_sosta_scalo_1.findViewById(R.id.scalo_doppio_aeroporto);
      doppioAeroporto_Scalo_2 = (TextView) include_sosta_scalo_2.findViewById(R.id.scalo_doppio_aeroporto);
      doppioAeroporto_Scalo_3 = (TextView) include_sosta_scalo_3.findViewById(R.id.scalo_doppio_aeroporto);

      // ------- SCALO 1 --------
      try {
        // Segment 1 has no layover block before it, since no earlier segment exists to compare
        // with.
        if (listaScali.get(0) != null) {
          DettaglioScalo scalo = listaScali.get(0);
          include_scalo_1.setVisibility(View.VISIBLE);

          // Recupero i riferimenti partenza
          TextView iata_partenza_scalo = (TextView) include_scalo_1
                  .findViewById(R.id.id_iata_partenza_scalo);
          TextView id_iata_arrivo_scalo = (TextView) include_scalo_1
                  .findViewById(R.id.id_iata_arrivo_scalo);
          TextView id_orario_partenza_scalo = (TextView) include_scalo_1
                  .findViewById(R.id.id_orario_partenza_scalo);
          TextView id_orario_arrivo_scalo = (TextView) include_scalo_1
                  .findViewById(R.id.id_orario_arrivo_scalo);
          TextView id_volo_operato_da_scalo = (TextView)
                  include_scalo_1.findViewById(R.id.id_volo_operato_da_scalo);
          TextView additionalInfo = (TextView) include_scalo_1
                  .findViewById(R.id.additional_info);

          // Same covidFree and additional-info rule as the header label, applied per segment.
          String info = listaScali.get(0).getAdditionalInfo();
          if (listaScali.get(0).getCovidFree().equals("true")) {
        	  additionalInfo.setVisibility(View.VISIBLE);
              additionalInfo.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
              additionalInfo.setTypeface(additionalInfo.getTypeface(), Typeface.BOLD);
        	  if (info != null && info.length() >0) {
        		  additionalInfo.setText(info);
          	  } else {
          		  additionalInfo.setText(R.string.volo_pilota_covid_free);
          	  }
            
          } else if (info != null && info.length() >0) {
        	  additionalInfo.setVisibility(View.VISIBLE);
        	  additionalInfo.setText(info);
          }

          // Without operatoDa, the label falls back to the volo_operato_da string followed by a
          // fixed carrier name. Only this first outbound block strips CR and LF from that string.
          if (listaScali.get(0).getOperatoDa() != null && listaScali.get(0).getOperatoDa().length() >0) {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da).replaceAll("(\\r|\\n)", "") + " " + listaScali.get(0).getOperatoDa());
          } else {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " EXAMPLE AIRLINES");
          }
          
          iata_partenza_scalo.setText(scalo.getPartenza().getCodeIATA());
          id_iata_arrivo_scalo.setText(scalo.getArrivo().getCodeIATA());
          id_orario_partenza_scalo.setText(scalo.getPartenza().getOraPartenza());
          // The segment's arrival time is followed by its own travel day, separated by a space.
          id_orario_arrivo_scalo.setText(
                  scalo.getArrivo().getOraArrivo() + " " + scalo.getTravelDayScalo());

          View id_tempo_tipo_aereo = include_scalo_1.findViewById(R.id.id_tempo_tipo_aereo);
          TextView id_tempo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tempo_scalo);
          TextView id_tipo_aereo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tipo_aereo_scalo);
          // The aircraft type comes from the first fare's flight detail at the same index as the
          // segment, 0 here and 1 to 3 in the blocks below. Any missing level is caught and shown
          // as '-'.
          try {
            id_tipo_aereo_scalo.setText(
                    voloAndata.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getAeromobile());
          } catch (Exception f) {
            id_tipo_aereo_scalo.setText("-");
          }
          // formatDuration turns a duration such as '02:15' into hours and minutes for the
          // segment.
          id_tempo_scalo.setText(formatDuration(scalo.getDurata()));
        }
      } catch (Exception e) {
      }
      // -----------------------------

      // --------- SCALO 2 -----------
      try {
        if (listaScali.get(1) != null) {
          DettaglioScalo scalo = listaScali.get(1);

          // Layover 1 sits between segments 1 and 2 and compares voloAndata's scali at indexes 1
          // and 0, the same list passed in as listaScali for this direction.
          setStopoverDetails(voloAndata, include_sosta_scalo_1, 1, textViewPause_Scalo_1, doppioAeroporto_Scalo_1);

          include_scalo_2.setVisibility(View.VISIBLE);

          // Recupero i riferimenti partenza
          TextView iata_partenza_scalo = (TextView) include_scalo_2
                  .findViewById(R.id.id_iata_partenza_scalo);
          TextView id_iata_arrivo_scalo = (TextView) include_scalo_2
                  .findViewById(R.id.id_iata_arrivo_scalo);
          TextView id_orario_partenza_scalo = (TextView) include_scalo_2
                  .findViewById(R.id.id_orario_partenza_scalo);
          TextView id_orario_arrivo_scalo = (TextView) include_scalo_2
                  .findViewById(R.id.id_orario_arrivo_scalo);
          TextView id_volo_operato_da_scalo = (TextView)
                  include_scalo_2.findViewById(R.id.id_volo_operato_da_scalo);
          TextView additionalInfo = (TextView) include_scalo_2
                  .findViewById(R.id.additional_info);

          String info = listaScali.get(1).getAdditionalInfo();
          if (listaScali.get(1).getCovidFree().equals("true")) {
        	  additionalInfo.setVisibility(View.VISIBLE);
              additionalInfo.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
              additionalInfo.setTypeface(additionalInfo.getTypeface(), Typeface.BOLD);
        	  if (info != null && info.length() >0) {
        		  additionalInfo.setText(info);
          	  } else {
          		  additionalInfo.setText(R.string.volo_pilota_covid_free);
          	  }
            
          } else if (info != null && info.length() >0) {
        	  additionalInfo.setVisibility(View.VISIBLE);
        	  additionalInfo.setText(info);
          }
          
          if (listaScali.get(1).getOperatoDa() != null && listaScali.get(1).getOperatoDa().length() >0) {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " " + listaScali.get(1).getOperatoDa());
          } else {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " EXAMPLE AIRLINES");
          }
          
          iata_partenza_scalo.setText(scalo.getPartenza().getCodeIATA());
          id_iata_arrivo_scalo.setText(scalo.getArrivo().getCodeIATA());
          id_orario_partenza_scalo.setText(scalo.getPartenza().getOraPartenza());
          id_orario_arrivo_scalo.setText(
                  scalo.getArrivo().getOraArrivo() + " " + scalo.getTravelDayScalo());

          View id_tempo_tipo_aereo = include_scalo_2.findViewById(R.id.id_tempo_tipo_aereo);
          TextView id_tempo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tempo_scalo);
          TextView id_tipo_aereo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tipo_aereo_scalo);

          try {
            id_tipo_aereo_scalo.setText(
                    voloAndata.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(1).getAeromobile());
          } catch (Exception f) {
            id_tipo_aereo_scalo.setText("-");
          }
          id_tempo_scalo.setText(formatDuration(scalo.getDurata()));
        }
      } catch (Exception e) {
      }
      // -----------------------------

      // ------- SCALO 3 -------

      try {
        if (listaScali.get(2) != null) {
          DettaglioScalo scalo = listaScali.get(2);

          // Layover 2 compares scali at indexes 2 and 1, between segments 2 and 3.
          setStopoverDetails(voloAndata, include_sosta_scalo_2, 2, textViewPause_Scalo_2, doppioAeroporto_Scalo_2);

          include_scalo_3.setVisibility(View.VISIBLE);
          // Recupero i riferimenti partenza
          TextView iata_partenza_scalo = (TextView) include_scalo_3
                  .findViewById(R.id.id_iata_partenza_scalo);
          TextView id_iata_arrivo_scalo = (TextView) include_scalo_3
                  .findViewById(R.id.id_iata_arrivo_scalo);
          TextView id_orario_partenza_scalo = (TextView) include_scalo_3
                  .findViewById(R.id.id_orario_partenza_scalo);
          TextView id_orario_arrivo_scalo = (TextView) include_scalo_3
                  .findViewById(R.id.id_orario_arrivo_scalo);
          TextView id_volo_operato_da_scalo = (TextView)
                  include_scalo_3.findViewById(R.id.id_volo_operato_da_scalo);
          TextView additionalInfo = (TextView) include_scalo_3
                  .findViewById(R.id.additional_info);

          String info = listaScali.get(2).getAdditionalInfo();
          if (listaScali.get(2).getCovidFree().equals("true")) {
        	  additionalInfo.setVisibility(View.VISIBLE);
              additionalInfo.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
              additionalInfo.setTypeface(additionalInfo.getTypeface(), Typeface.BOLD);
        	  if (info != null && info.length() >0) {
        		  additionalInfo.setText(info);
          	  } else {
          		  additionalInfo.setText(R.string.volo_pilota_covid_free);
          	  }
            
          } else if (info != null && info.length() >0) {
        	  additionalInfo.setVisibility(View.VISIBLE);
        	  additionalInfo.setText(info);
          }
          
          if (listaScali.get(2).getOperatoDa() != null && listaScali.get(2).getOperatoDa().length() >0) {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " " + listaScali.get(2).getOperatoDa());
          } else {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " EXAMPLE AIRLINES");
          }
          
          iata_partenza_scalo.setText(scalo.getPartenza().getCodeIATA());
          id_iata_arrivo_scalo.setText(scalo.getArrivo().getCodeIATA());
          id_orario_partenza_scalo.setText(scalo.getPartenza().getOraPartenza());
          id_orario_arrivo_scalo.setText(
                  scalo.getArrivo().getOraArrivo() + " " + scalo.getTravelDayScalo());

          View id_tempo_tipo_aereo = include_scalo_3.findViewById(R.id.id_tempo_tipo_aereo);
          TextView id_tempo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tempo_scalo);
          TextView id_tipo_aereo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tipo_aereo_scalo);

          try {
            id_tipo_aereo_scalo.setText(
                    voloAndata.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(2).getAeromobile());
          } catch (Exception f) {
            id_tipo_aereo_scalo.setText("-");
          }
          id_tempo_scalo.setText(formatDuration(scalo.getDurata()));
        }
      } catch (Exception e) {
      }
      // -----------------------------

      // --------- SCALO 4 -----------
      try {
        if (listaScali.get(3) != null) {
          DettaglioScalo scalo = listaScali.get(3);

          // Layover 3 compares scali at indexes 3 and 2, between segments 3 and 4.
          setStopoverDetails(voloAndata, include_sosta_scalo_3, 3, textViewPause_Scalo_3, doppioAeroporto_Scalo_3);

          include_scalo_4.setVisibility(View.VISIBLE);

          // Recupero i riferimenti partenza
          TextView iata_partenza_scalo = (TextView) include_scalo_4
                  .findViewById(R.id.id_iata_partenza_scalo);
          TextView id_iata_arrivo_scalo = (TextView) include_scalo_4
                  .findViewById(R.id.id_iata_arrivo_scalo);
          TextView id_orario_partenza_scalo = (TextView) include_scalo_4
                  .findViewById(R.id.id_orario_partenza_scalo);
          TextView id_orario_arrivo_scalo = (TextView) include_scalo_4
                  .findViewById(R.id.id_orario_arrivo_scalo);
          TextView id_volo_operato_da_scalo = (TextView)
                  include_scalo_4.findViewById(R.id.id_volo_operato_da_scalo);
          TextView additionalInfo = (TextView) include_scalo_4
                  .findViewById(R.id.additional_info);

          String info = listaScali.get(3).getAdditionalInfo();
          if (listaScali.get(3).getCovidFree().equals("true")) {
        	  additionalInfo.setVisibility(View.VISIBLE);
              additionalInfo.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
              additionalInfo.setTypeface(additionalInfo.getTypeface(), Typeface.BOLD);
        	  if (info != null && info.length() >0) {
        		  additionalInfo.setText(info);
          	  } else {
          		  additionalInfo.setText(R.string.volo_pilota_covid_free);
          	  }
            
          } else if (info != null && info.length() >0) {
        	  additionalInfo.setVisibility(View.VISIBLE);
        	  additionalInfo.setText(info);
          }
          
          if (listaScali.get(3).getOperatoDa() != null && listaScali.get(3).getOperatoDa().length() >0) {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " " + listaScali.get(3).getOperatoDa());
          } else {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " EXAMPLE AIRLINES");
          }
         
          iata_partenza_scalo.setText(scalo.getPartenza().getCodeIATA());
          id_iata_arrivo_scalo.setText(scalo.getArrivo().getCodeIATA());
          id_orario_partenza_scalo.setText(scalo.getPartenza().getOraPartenza());
          id_orario_arrivo_scalo.setText(
                  scalo.getArrivo().getOraArrivo() + " " + scalo.getTravelDayScalo());

          View id_tempo_tipo_aereo = include_scalo_4.findViewById(R.id.id_tempo_tipo_aereo);
          TextView id_tempo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tempo_scalo);
          TextView id_tipo_aereo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tipo_aereo_scalo);

          try {
            id_tipo_aereo_scalo.setText(
                    voloAndata.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(3).getAeromobile());
          } catch (Exception f) {
            id_tipo_aereo_scalo.setText("-");
          }

          id_tempo_scalo.setText(formatDuration(scalo.getDurata()));
        }
      } catch (Exception e) {
      }
      // -----------------------------

      // Vista scali ritorno
    } else {

      ((TextView) riepAndVoloRitorno.findViewById(R.id.id_brand)).setText(
              acquistaBO.getRiepilogo().getRitorno().getRegoletariffarie().getTypeTariffa());

      // Return half: the same four segment blocks inside riepAndVoloRitorno, with voloRitorno
      // supplying aircraft types and layovers.
      include_scalo_1 = riepAndVoloRitorno.findViewById(R.id.include_scalo_1);
      include_scalo_2 = riepAndVoloRitorno.findViewById(R.id.include_scalo_2);
      include_scalo_3 = riepAndVoloRitorno.findViewById(R.id.include_scalo_3);
      include_scalo_4 = riepAndVoloRitorno.findViewById(R.id.include_scalo_4);

      include_sosta_scalo_1 = riepAndVoloRitorno.findViewById(R.id.include_sosta_scalo_1);
      include_sosta_scalo_2 = riepAndVoloRitorno.findViewById(R.id.include_sosta_scalo_2);
      include_sosta_scalo_3 = riepAndVoloRitorno.findViewById(R.id.include_sosta_scalo_3);

      textViewPause_Scalo_1 = (TextView) include_sosta_scalo_1.findViewById(R.id.pause);
      textViewPause_Scalo_2 = (TextView) include_sosta_scalo_2.findViewById(R.id.pause);
      textViewPause_Scalo_3 = (TextView) include_sosta_scalo_3.findViewById(R.id.pause);

      doppioAeroporto_Scalo_1 = (TextView) include_sosta_scalo_1.findViewById(R.id.scalo_doppio_aeroporto);
      doppioAeroporto_Scalo_2 = (TextView) include_sosta_scalo_2.findViewById(R.id.scalo_doppio_aeroporto);
      doppioAeroporto_Scalo_3 = (TextView) include_sosta_scalo_3.findViewById(R.id.scalo_doppio_aeroporto);

      // ------- SCALO 1 --------
      try {
        if (listaScali.get(0) != null) {
          DettaglioScalo scalo = listaScali.get(0);

          include_scalo_1.setVisibility(View.VISIBLE);

          // Recupero i riferimenti partenza
          TextView iata_partenza_scalo = (TextView) include_scalo_1
                  .findViewById(R.id.id_iata_partenza_scalo);
          TextView id_iata_arrivo_scalo = (TextView) include_scalo_1
                  .findViewById(R.id.id_iata_arrivo_scalo);
          TextView id_orario_partenza_scalo = (TextView) include_scalo_1
                  .findViewById(R.id.id_orario_partenza_scalo);
          TextView id_orario_arrivo_scalo = (TextView) include_scalo_1
                  .findViewById(R.id.id_orario_arrivo_scalo);
          TextView id_volo_operato_da_scalo = (TextView)
                  include_scalo_1.findViewById(R.id.id_volo_operato_da_scalo);
          TextView additionalInfo = (TextView) include_scalo_1
                  .findViewById(R.id.additional_info);

          String info = listaScali.get(0).getAdditionalInfo();
          if (listaScali.get(0).getCovidFree().equals("true")) {
        	  additionalInfo.setVisibility(View.VISIBLE);
              additionalInfo.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
              additionalInfo.setTypeface(additionalInfo.getTypeface(), Typeface.BOLD);
        	  if (info != null && info.length() >0) {
        		  additionalInfo.setText(info);
          	  } else {
          		  additionalInfo.setText(R.string.volo_pilota_covid_free);
          	  }
            
          } else if (info != null && info.length() >0) {
        	  additionalInfo.setVisibility(View.VISIBLE);
        	  additionalInfo.setText(info);
          }

          
          if (listaScali.get(0).getOperatoDa() != null && listaScali.get(0).getOperatoDa().length() >0) {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " " + listaScali.get(0).getOperatoDa());
          } else {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " EXAMPLE AIRLINES");
          }
          
          iata_partenza_scalo.setText(scalo.getPartenza().getCodeIATA());
          id_iata_arrivo_scalo.setText(scalo.getArrivo().getCodeIATA());
          id_orario_partenza_scalo.setText(scalo.getPartenza().getOraPartenza());
          id_orario_arrivo_scalo.setText(
                  scalo.getArrivo().getOraArrivo() + " " + scalo.getTravelDayScalo());

          View id_tempo_tipo_aereo = include_scalo_1.findViewById(R.id.id_tempo_tipo_aereo);
          TextView id_tempo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tempo_scalo);
          TextView id_tipo_aereo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tipo_aereo_scalo);
          try {
            id_tipo_aereo_scalo.setText(
                    voloRitorno.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(0).getAeromobile());
          } catch (Exception f) {
            id_tipo_aereo_scalo.setText("-");
          }
          id_tempo_scalo.setText(formatDuration(scalo.getDurata()));
        }
      } catch (Exception e) {
      }
      // -----------------------------

      // --------- SCALO 2 -----------
      try {
        if (listaScali.get(1) != null) {
          DettaglioScalo scalo = listaScali.get(1);

          // Same layover pairing as the outbound half: indexes 1 and 0 of voloRitorno's scali.
          setStopoverDetails(voloRitorno, include_sosta_scalo_1, 1, textViewPause_Scalo_1, doppioAeroporto_Scalo_1);

          include_scalo_2.setVisibility(View.VISIBLE);

          // Recupero i riferimenti partenza
          TextView iata_partenza_scalo = (TextView) include_scalo_2
                  .findViewById(R.id.id_iata_partenza_scalo);
          TextView id_iata_arrivo_scalo = (TextView) include_scalo_2
                  .findViewById(R.id.id_iata_arrivo_scalo);
          TextView id_orario_partenza_scalo = (TextView) include_scalo_2
                  .findViewById(R.id.id_orario_partenza_scalo);
          TextView id_orario_arrivo_scalo = (TextView) include_scalo_2
                  .findViewById(R.id.id_orario_arrivo_scalo);
          TextView id_volo_operato_da_scalo = (TextView)
                  include_scalo_2.findViewById(R.id.id_volo_operato_da_scalo);
          TextView additionalInfo = (TextView) include_scalo_2
                  .findViewById(R.id.additional_info);

          String info = listaScali.get(1).getAdditionalInfo();
          if (listaScali.get(1).getCovidFree().equals("true")) {
        	  additionalInfo.setVisibility(View.VISIBLE);
              additionalInfo.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
              additionalInfo.setTypeface(additionalInfo.getTypeface(), Typeface.BOLD);
        	  if (info != null && info.length() >0) {
        		  additionalInfo.setText(info);
          	  } else {
          		  additionalInfo.setText(R.string.volo_pilota_covid_free);
          	  }
            
          } else if (info != null && info.length() >0) {
        	  additionalInfo.setVisibility(View.VISIBLE);
        	  additionalInfo.setText(info);
          }
          
          // From segment 2 on, the return blocks read operatoDa through the local scalo, which is
          // the same element as listaScali.get of that index.
          if (scalo.getOperatoDa() != null && scalo.getOperatoDa().length() >0) {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " " + scalo.getOperatoDa());
          } else {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " EXAMPLE AIRLINES");
          }
         
          iata_partenza_scalo.setText(scalo.getPartenza().getCodeIATA());
          id_iata_arrivo_scalo.setText(scalo.getArrivo().getCodeIATA());
          id_orario_partenza_scalo.setText(scalo.getPartenza().getOraPartenza());
          id_orario_arrivo_scalo.setText(
                  scalo.getArrivo().getOraArrivo() + " " + scalo.getTravelDayScalo());

          View id_tempo_tipo_aereo = include_scalo_2.findViewById(R.id.id_tempo_tipo_aereo);
          TextView id_tempo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tempo_scalo);
          TextView id_tipo_aereo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tipo_aereo_scalo);

          try {
            id_tipo_aereo_scalo.setText(
                    voloRitorno.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(1).getAeromobile());
          } catch (Exception f) {
            id_tipo_aereo_scalo.setText("-");
          }
          id_tempo_scalo.setText(formatDuration(scalo.getDurata()));
        }
      } catch (Exception e) {
      }
      // -----------------------------

      // ------- SCALO 3 -------
      try {
        if (listaScali.get(2) != null) {
          DettaglioScalo scalo = listaScali.get(2);

          setStopoverDetails(voloRitorno, include_sosta_scalo_2, 2, textViewPause_Scalo_2, doppioAeroporto_Scalo_2);

          include_scalo_3.setVisibility(View.VISIBLE);
          // Recupero i riferimenti partenza
          TextView iata_partenza_scalo = (TextView) include_scalo_3
                  .findViewById(R.id.id_iata_partenza_scalo);
          TextView id_iata_arrivo_scalo = (TextView) include_scalo_3
                  .findViewById(R.id.id_iata_arrivo_scalo);
          TextView id_orario_partenza_scalo = (TextView) include_scalo_3
                  .findViewById(R.id.id_orario_partenza_scalo);
          TextView id_orario_arrivo_scalo = (TextView) include_scalo_3
                  .findViewById(R.id.id_orario_arrivo_scalo);
          TextView id_volo_operato_da_scalo = (TextView)
                  include_scalo_3.findViewById(R.id.id_volo_operato_da_scalo);
          TextView additionalInfo = (TextView) include_scalo_3
                  .findViewById(R.id.additional_info);

          String info = listaScali.get(2).getAdditionalInfo();
          if (listaScali.get(2).getCovidFree().equals("true")) {
        	  additionalInfo.setVisibility(View.VISIBLE);
              additionalInfo.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
              additionalInfo.setTypeface(additionalInfo.getTypeface(), Typeface.BOLD);
        	  if (info != null && info.length() >0) {
        		  additionalInfo.setText(info);
          	  } else {
          		  additionalInfo.setText(R.string.volo_pilota_covid_free);
          	  }
            
          } else if (info != null && info.length() >0) {
        	  additionalInfo.setVisibility(View.VISIBLE);
        	  additionalInfo.setText(info);
          }
          
          if (scalo.getOperatoDa() != null && scalo.getOperatoDa().length() >0) {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " " + scalo.getOperatoDa());
          } else {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " EXAMPLE AIRLINES");
          }
         
          iata_partenza_scalo.setText(scalo.getPartenza().getCodeIATA());
          id_iata_arrivo_scalo.setText(scalo.getArrivo().getCodeIATA());
          id_orario_partenza_scalo.setText(scalo.getPartenza().getOraPartenza());
          id_orario_arrivo_scalo.setText(
                  scalo.getArrivo().getOraArrivo() + " " + scalo.getTravelDayScalo());

          View id_tempo_tipo_aereo = include_scalo_3.findViewById(R.id.id_tempo_tipo_aereo);
          TextView id_tempo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tempo_scalo);
          TextView id_tipo_aereo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tipo_aereo_scalo);

          try {
            id_tipo_aereo_scalo.setText(
                    voloRitorno.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(2).getAeromobile());
          } catch (Exception f) {
            id_tipo_aereo_scalo.setText("-");
          }
          id_tempo_scalo.setText(formatDuration(scalo.getDurata()));
        }
      } catch (Exception e) {
      }
      // -----------------------------

      // --------- SCALO 4 -----------
      try {
        if (listaScali.get(3) != null) {
          DettaglioScalo scalo = listaScali.get(3);

          setStopoverDetails(voloRitorno, include_sosta_scalo_3, 3, textViewPause_Scalo_3, doppioAeroporto_Scalo_3);

          include_scalo_4.setVisibility(View.VISIBLE);

          // Recupero i riferimenti partenza
          TextView iata_partenza_scalo = (TextView) include_scalo_4
                  .findViewById(R.id.id_iata_partenza_scalo);
          TextView id_iata_arrivo_scalo = (TextView) include_scalo_4
                  .findViewById(R.id.id_iata_arrivo_scalo);
          TextView id_orario_partenza_scalo = (TextView) include_scalo_4
                  .findViewById(R.id.id_orario_partenza_scalo);
          TextView id_orario_arrivo_scalo = (TextView) include_scalo_4
                  .findViewById(R.id.id_orario_arrivo_scalo);
          TextView id_volo_operato_da_scalo = (TextView)
                  include_scalo_4.findViewById(R.id.id_volo_operato_da_scalo);
          TextView additionalInfo = (TextView) include_scalo_4
                  .findViewById(R.id.additional_info);
          
          String info = listaScali.get(3).getAdditionalInfo();
          if (listaScali.get(3).getCovidFree().equals("true")) {
        	  additionalInfo.setVisibility(View.VISIBLE);
              additionalInfo.setTextColor(getContext().getResources().getColor(R.color.quanevo_red));
              additionalInfo.setTypeface(additionalInfo.getTypeface(), Typeface.BOLD);
        	  if (info != null && info.length() >0) {
        		  additionalInfo.setText(info);
          	  } else {
          		  additionalInfo.setText(R.string.volo_pilota_covid_free);
          	  }
            
          } else if (info != null && info.length() >0) {
        	  additionalInfo.setVisibility(View.VISIBLE);
        	  additionalInfo.setText(info);
          }
          
          if (scalo.getOperatoDa() != null && scalo.getOperatoDa().length() >0) {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " " + scalo.getOperatoDa());
          } else {
        	  id_volo_operato_da_scalo.setText(getContext().getResources().getString(R.string.volo_operato_da) + " EXAMPLE AIRLINES");
          }
         
          iata_partenza_scalo.setText(scalo.getPartenza().getCodeIATA());
          id_iata_arrivo_scalo.setText(scalo.getArrivo().getCodeIATA());
          id_orario_partenza_scalo.setText(scalo.getPartenza().getOraPartenza());
          id_orario_arrivo_scalo.setText(
                  scalo.getArrivo().getOraArrivo() + " " + scalo.getTravelDayScalo());

          View id_tempo_tipo_aereo = include_scalo_4.findViewById(R.id.id_tempo_tipo_aereo);
          TextView id_tempo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tempo_scalo);
          TextView id_tipo_aereo_scalo = (TextView) id_tempo_tipo_aereo
                  .findViewById(R.id.id_tipo_aereo_scalo);

          try {
            id_tipo_aereo_scalo.setText(
                    voloRitorno.getTariffe().get(0).getBrandDetail().getDettagliovoli().get(3).getAeromobile());
          } catch (Exception f) {
            id_tipo_aereo_scalo.setText("-");
          }
          id_tempo_scalo.setText(formatDuration(scalo.getDurata()));
        }
      } catch (Exception e) {
      }
      // -----------------------------
    }

  }

  /**
   * Shows the layover between scali[indexScalo-1] and scali[indexScalo] of volo. DateHelper builds
   * the waiting text from the earlier segment's arrival time and the later segment's departure
   * time, and an empty text leaves the layover block untouched. indexScalo must be at least 1 and
   * inside the list; otherwise get throws and the caller's catch skips the rest of that segment
   * block.
   */
  private void setStopoverDetails(VoloScalo volo, View sostaView, int indexScalo, TextView pause, TextView doppioAeroporto) {
    DettaglioScalo scaloCorrente = volo.getScali().get(indexScalo);
    DettaglioScalo scaloPrecedente = volo.getScali().get(indexScalo - 1);
    String stringSosta = DateHelper.INSTANCE.getStringSosta(scaloCorrente.getPartenza().getOraPartenza(), scaloPrecedente.getArrivo().getOraArrivo(), host);
    if (stringSosta.length() > 0) {
      sostaView.setVisibility(View.VISIBLE);
      pause.setVisibility(View.VISIBLE);
      pause.setText(stringSosta);

      // verifico doppio aeroporto

      String cittaArrivatoPrecedente = scaloPrecedente.getArrivo().getCitta();
      String cittaPartenzaCorrente = scaloCorrente.getPartenza().getCitta();

      String arePrecedente = scaloPrecedente.getArrivo().getAereoporto();
      String arePartenzaCorrente = scaloCorrente.getPartenza().getAereoporto();

      String iataArrivoPrecedente = scaloPrecedente.getArrivo().getCodeIATA();
      String iataPartenzaCorrente = scaloCorrente.getPartenza().getCodeIATA();

      // Different IATA codes at the connection mean the passenger changes airport. Missing city
      // names are resolved from the two codes through AirportCityResolver. The warning string
      // holds literal %s0 and %s1 markers, replaced by 'city airport' for the arrival and the next
      // departure, for example 'CityA AirportX' and 'CityA AirportY'.
      if (!iataArrivoPrecedente.equals(iataPartenzaCorrente)) {
        if(cittaArrivatoPrecedente == null || cittaPartenzaCorrente == null){
          Context context = Objects.requireNonNull(getContext());
          AirportCityResolver resolver = new AirportCityResolver(context);
          cittaArrivatoPrecedente = resolver.getCityName(iataArrivoPrecedente);
          cittaPartenzaCorrente = resolver.getCityName(iataPartenzaCorrente);
        }
        String testoDoppioAeroporto = getString(R.string.testo_doppio_aeroporto)
          .replace("%s0", cittaArrivatoPrecedente + " " + arePrecedente)
          .replace("%s1", cittaPartenzaCorrente + " " + arePartenzaCorrente);
        doppioAeroporto.setVisibility(View.VISIBLE);
        doppioAeroporto.setText(testoDoppioAeroporto);
      }
    }
  }

  // Ricavo il giorno della settimana dalla data di partenza
  private String getDepartureDay(Route route) {
	    // Returns the text before the first space of dataPartenza, which must be non-null; a value
	    // with no space is returned whole.
	    String day = route.getDataPartenza().split(" ")[0];
    return day;
  }

  // Ricavo a partire da "12/09.." il giorno e il mese abbreviato
  private String parseStartDateLabel(Route route) {
    // Expects dataPartenza as a word, a space, then dd/MM/yyyy. The second token is split on '/'
    // and rebuilt as yyyy-MM-dd for DateUtils.parseIsoDate. The month is then formatted as a short
    // name in the screen locale and the Europe/Rome zone, and uppercased. A day part dd/09/yyyy
    // gives 'dd SEP' in English. Any failure, such as a missing second token, leaves '---'.
    String startDateStr = "---";
    String dataPartenza = route.getDataPartenza();
    try {
      String giornoMese = dataPartenza.split(" ")[1];
      if (giornoMese != null && giornoMese.length() > 0) {
        String[] dateComponents = giornoMese.split("/");
        Calendar date = DateUtils.parseIsoDate(getContext(), dateComponents[2] + "-" + dateComponents[1] + "-" + dateComponents[0]);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM", locale);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        String month = dateFormat.format(date.getTime()).toUpperCase(locale);
        startDateStr = dateComponents[0] + " " + month;
      } else
        startDateStr = "---";
    } catch (Exception e) {
    }
    return startDateStr;
  }

  /**
   * Turns colon-separated text into its first part, the giono_abbreviato string, a space, the
   * second part and a prime: '02:15' gives '02', that string, then ' 15''. Text without a colon is
   * returned unchanged, parts after the second are dropped, and null input throws.
   */
  private String formatDuration(String originalDuration) {
    String[] components = originalDuration.split(":");
    String durationFormatted = originalDuration;
    if (components.length >= 2) {
      durationFormatted =
              components[0] + getResources().getString(R.string.giono_abbreviato) + " " + components[1] + "'";
    }
    return durationFormatted;
  }

  /**
   * Splits on the greedy pattern '.+[A-Z][^1-9]', so the match ends at the last uppercase letter
   * followed by a character other than 1 to 9. For 'MAR ' followed by date digits, the match is
   * 'MAR ', the array holds an empty string and the digits part, and element 1 is returned. Text
   * with no such pair does not match, the array has one element and index 1 throws, which the
   * calendar click handlers catch.
   */
  private String parseStartDate(String dataPartenza) {
    String startDateStr = null;
    String[] dateComponents = dataPartenza.split(".+[A-Z][^1-9]");
    if (dateComponents.length > 0)
      startDateStr = dateComponents[1];
    return startDateStr;
  }

  /**
   * Copies andataRoute's departure date, times, cities and IATA codes into ReminderParameters for
   * the calendar intent. Start and end share the single parsed departure date.
   */
  private ReminderParameters buildAndataReminder() {
    ReminderParameters andataParams = new ReminderParameters();
    andataParams.setStartDate(parseStartDate(andataRoute.getDataPartenza()));
    andataParams.setStartTime(andataRoute.getOraPartenza());
    andataParams.setEndTime(andataRoute.getOraArrivo());
    andataParams.setStartCity(andataRoute.getFromcity());
    andataParams.setEndCity(andataRoute.getTocity());
    andataParams.setStartIata(andataRoute.getFromiata());
    andataParams.setEndIata(andataRoute.getToiata());
    return andataParams;
  }

  /**
   * Return counterpart of buildAndataReminder, reading ritornoRoute, which must be non-null.
   */
  private ReminderParameters buildRitornoReminder() {
    ReminderParameters ritornoParams = new ReminderParameters();
    ritornoParams.setStartDate(parseStartDate(ritornoRoute.getDataPartenza()));
    ritornoParams.setStartTime(ritornoRoute.getOraPartenza());
    ritornoParams.setEndTime(ritornoRoute.getOraArrivo());
    ritornoParams.setStartCity(ritornoRoute.getFromcity());
    ritornoParams.setEndCity(ritornoRoute.getTocity());
    ritornoParams.setStartIata(ritornoRoute.getFromiata());
    ritornoParams.setEndIata(ritornoRoute.getToiata());
    return ritornoParams;
  }

  /**
   * Sends the summary's analytics section, with context data built from its items, when adb, items
   * and section are all present. Otherwise it records a Crashlytics custom key and a log line
   * instead. getRiepilogo must be non-null here.
   */
  private void trackAnalytics() {
    // Tracciamento prodotto
    if (acquistaBO.getRiepilogo().getAdb() != null &&
        acquistaBO.getRiepilogo().getAdb().getItems() != null &&
        acquistaBO.getRiepilogo().getAdb().getSection() != null) {
      AdbAnalytics.trackState(acquistaBO.getRiepilogo().getAdb().getSection(),
          AdbAnalytics.buildContextData(acquistaBO.getRiepilogo().getAdb().getItems()));
    } else {
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      crashlytics.setCustomKey("tag", "RiepilogoAcquistoFragment_Analitycs getAdb.getItems() is null ");
      crashlytics.log("RiepilogoAcquistoFragment_Analitycs getAdb.getItems() is null ");
    }
  }

  /**
   * Opens the invoice page on siteHost over https: language it picks the Italian page and any
   * other non-empty language the English one. A null or empty language does nothing. If
   * startActivity throws, for example because nothing can show the page, a generic error dialog
   * appears instead.
   */
  static void handleInvoiceClick(AcquistaFragment fragment, View view) {
    String lang = UserPreferences.getLanguage(fragment.getContext());
    if (lang != null && lang.length() > 0) {
      Intent i;
      if (lang.equals("it"))
        i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + fragment.siteHost + "/it_it/special-pages/invoice.html"));
      else
        i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + fragment.siteHost + "/en_it/special-pages/invoice.html"));
      try {
        fragment.startActivity(i);
      } catch (Exception e) {
        fragment.host.showMessageDialog(fragment.getContext(), fragment.getString(R.string.generic_error));
      }
    }
  }

  /**
   * Outbound counterpart of the return toggle in onCreateView, with the same chevron rule:
   * chev_down when the block opens, chev_up when it closes.
   */
  static void handleDepartureDetailsClick(AcquistaFragment fragment, ImageView imageViewChevDownAndata, View view) {
    if (fragment.riepAndVoloAndata.getVisibility() == View.GONE) {
      fragment.riepAndVoloAndata.setVisibility(View.VISIBLE);
      imageViewChevDownAndata.setBackgroundResource(R.drawable.chev_down_grigio_ic);
    } else {
      fragment.riepAndVoloAndata.setVisibility(View.GONE);
      imageViewChevDownAndata.setBackgroundResource(R.drawable.chev_up_grigio_ic);
    }
  }

  /**
   * A non-click is reported only when the link button was never tapped. NEW_TASK together with
   * CLEAR_TASK empties the task, so back cannot return to the booking flow.
   */
  static void handleContinueClick(AcquistaFragment fragment, View view) {
    if (!fragment.linkClicked) {
      // Inside this branch linkClicked is false, so the tracker always receives false from here.
      MascherinaTracker.getInstance().trackMascherina(fragment.getContext(), fragment.linkClicked);
    }
    fragment.startActivity(new Intent(fragment.getContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
  }
}

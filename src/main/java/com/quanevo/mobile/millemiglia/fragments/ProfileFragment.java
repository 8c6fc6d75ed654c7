/*
 * Shows the member's profile and offers logout and a card-to-wallet action. Each time the view is
 * created it logs in again with the code and PIN stored encrypted in preferences. The login
 * callbacks fill in the club tier, name and mile totals, then wire the summary, request-miles and
 * logout entries. Static helpers test login state by counting session cookies and strip the cookie
 * store down to one session cookie. Logout clears the stored login preferences. When it is
 * confirmed from the dialog, it also re-adds the locally saved routes as flights grouped by PNR
 * and closes the activity.
 */
package com.quanevo.mobile.millemiglia.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.LoginRequest;
import com.quanevo.mobile.action.SendCardMMToWalletAction;
import com.quanevo.mobile.callbacks.LoginListener;
import com.quanevo.mobile.callbacks.SendCardMMToWalletListener;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.home.HomeActivity;
import com.quanevo.mobile.millemiglia.CardActivity;
import com.quanevo.mobile.millemiglia.MillemigliaActivity;
import com.quanevo.mobile.millemiglia.MillemigliaView;
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Route;
import com.quanevo.mobile.model.quanevo.login.Customer;
import com.quanevo.mobile.model.quanevo.login.LoginBI;
import com.quanevo.mobile.model.quanevo.login.LoginBO;
import com.quanevo.mobile.model.quanevo.login.SendCardMMToWalletBI;
import com.quanevo.mobile.model.quanevo.login.SendCardMMToWalletBO;
import com.quanevo.mobile.model.quanevo.searchMyFlight.Itinerary;
import com.quanevo.mobile.utils.LoginPreferences;
import com.quanevo.mobile.utils.ObjectPreferences;
import com.quanevo.mobile.utils.UserPreferences;
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog;
import com.quanevo.mobile.utils.dialog.callback.DialogCallback;
import com.quanevo.mobile.utils.mylibrary.CustomTextView;
import com.quanevo.mobile.myflights.add.MyFlightAdder;
import app.branch.NetworkUtils;
import app.session.holder.SessionManager;
import app.session.model.SessionData;
import app.base.prefs.PreferenceStore;
import com.analytics.tracking.AnalyticsReporter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class ProfileFragment extends BaseFragment implements LoginListener, SendCardMMToWalletListener {

    public static final String TAG = ProfileFragment.class.getName();

    private View rootView;

    /**
     * Returns a plain instance with no arguments; the customer, if any, is supplied separately
     * through setCustomer.
     */
    public static ProfileFragment getInstance() {
        ProfileFragment view = new ProfileFragment();
        return view;
    }

    private TextView titleView, userNameView, pointsView, qualifyingMilesView,
            spentView, qualifyingFlightsView;
    private CustomTextView profileLayout, requestMilesLayout;

    private ImageView clubImageView;
    /**
     * -1 means no icon has been chosen, and updateViews then leaves the image untouched.
     */
    private int clubIcon = -1;
    private String clubName;
    /**
     * Set through setCustomer or by the login callbacks; updateViews reads it without a null
     * check, so every path that calls updateViews checks it first.
     */
    private Customer customer;
    private MillemigliaView host4;

    public void setCustomer(Customer value) {this.customer = value; }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host4 = (MillemigliaView) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsReporter.trackState("MilleMiglia: profilo utente", null);
        AnalyticsReporter.trackAction("Millemiglia: profilo utente", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.n_profilo, null);
        titleView = (TextView) rootView.findViewById(R.id.tw_title);
        String title = getString(R.string.frequentflyer_index_sectiontitle).toUpperCase();

        titleView.setText(title);

        clubImageView = (ImageView) rootView.findViewById(R.id.iw_club);

        userNameView = (TextView) rootView.findViewById(R.id.textNomeCustomer);
        pointsView = (TextView) rootView.findViewById(R.id.textPunti);
        qualifyingMilesView = (TextView) rootView.findViewById(R.id.textMigliaQualificanti);
        spentView = (TextView) rootView.findViewById(R.id.textMigliaSpese);
        qualifyingFlightsView = (TextView) rootView.findViewById(R.id.textVoliQualificanti);

        LinearLayout layoutImageAddWallet = rootView.findViewById(R.id.id_layout_mm_wallet);
        // The wallet entry is forced visible whatever the layout declares.
        layoutImageAddWallet.setVisibility(View.VISIBLE);
        ImageView imageViewAddToWallet = (ImageView) rootView.findViewById(R.id.id_mm_wallet);
        imageViewAddToWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToWallet();
            }
        });

        // A customer set before the view was created shows its tier at once, before the login
        // response arrives.
        if (customer != null && customer.getClub() != null)
            setClubTier(customer.getClub());


        // Consuming all touches keeps taps from falling through to views underneath this fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        rootView.findViewById(R.id.rotation).setVisibility(View.GONE);

        // A fresh login is started every time the view is created.
        loadProfile();

        return rootView;
    }

    /**
     * Chiama il wallet, passando il numero di tessera e il pin
     **/
    private void addToWallet() {
        showLoading();
        SendCardMMToWalletBI assetPaymentRecord = new SendCardMMToWalletBI();
        // The code and PIN are read decrypted and default to empty text when they are missing.
        String mmCode = PreferenceStore.getDecryptedString(getContext(), "user_pref",
                "mm_code", "", true);
        String mmPin = PreferenceStore.getDecryptedString(getContext(), "user_pref",
                "pin", "", true);
        boolean isRememberMe = PreferenceStore.getBoolean(getActivity(), "user_pref",
                "remember", false);

        assetPaymentRecord.setCode(mmCode);
        assetPaymentRecord.setPin(mmPin);
        // The remember flag is sent as the text "true" or "false", not as a boolean.
        assetPaymentRecord.setRememberMe(isRememberMe ? "true" : "false");

        // Passes this fragment as the listener; onSendCardReceived and onSendCardUpdated close the
        // loading indicator opened above.
        new SendCardMMToWalletAction(getContext(), ProfileFragment.this).execute(assetPaymentRecord);
    }

    /**
     * The user counts as logged in when the session holds at least two ASPXAUTH cookies
     **/
    public static boolean isLoggedIn() {
        // Counts cookies whose names contain "ASPXAUTH" (case-sensitive). Example: a store holding
        // two such cookies and a session cookie returns true; with only one of them it returns
        // false. A missing session or store also returns false.
        boolean result = false;
        SessionData sessionData = SessionManager.getInstance().getSession();
        if (sessionData != null && sessionData.getCookieStore() != null) {
            List<Cookie> cookieList = sessionData.getCookieStore().getCookies();
            if (cookieList.size() > 0) {
                int aspxAuthCookies = 0;
                for (Cookie cookie : cookieList) {
                    if (cookie.getName().contains("ASPXAUTH")) {
                        aspxAuthCookies++;
                    }
                }
                if (aspxAuthCookies >= 2) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Clears the session cookies, keeping only a valid ASP.NET session cookie
     **/
    public static void resetSessionCookies() {
        SessionData sessionData = SessionManager.getInstance().getSession();
        if (sessionData != null && sessionData.getCookieStore() != null) {
            CookieStore cookieStore = sessionData.getCookieStore();
            Cookie sessionCookie = null;
            List<Cookie> cookieList = cookieStore.getCookies();
            if (cookieList != null) {
                for (Cookie cookie : cookieList) {
                    // A cookie is kept only if its name matches case-insensitively, it has not
                    // expired at this moment and it has a domain. If several qualify, the last one
                    // in list order wins.
                    if (cookie.getName().equalsIgnoreCase("ASP.NET_SessionId") && !cookie.isExpired(new Date()) && cookie.getDomain() != null) {
                        sessionCookie = cookie;
                    }
                }
            }
            // Clearing before re-adding leaves the store with at most that one session cookie.
            // Since its name lacks "ASPXAUTH", isLoggedIn returns false afterwards.
            cookieStore.clear();
            if (sessionCookie != null) {
                cookieStore.addCookie(sessionCookie);
            }
        }
    }

    public void logout(boolean comesFromSummary, final Context context) {
        // Gestione del logout
        resetSessionCookies();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tiercode","NotLoggedIn");

        //Gestione settaggio SharedPreferences per utente loggato
        PreferenceStore.putBoolean2(getActivity(), "user_pref", "remember", false);
        PreferenceStore.putString2(getActivity(), "user_pref", "cookie_aspxauth", "");
        PreferenceStore.putString2(getActivity(), "user_pref", "cookie_aspxauth_ext", "");
        PreferenceStore.putString2(getContext(), "user_pref", "millemiglia_name", "");
        PreferenceStore.putInt2(getContext(), "user_pref", "image_action_bar", 0);

        // Only the dialog path passes true. The onLoginUpdated path logs out without touching
        // routes and without finishing the activity.
        if (comesFromSummary) {
            MyFlightAdder myFlightAdder = new MyFlightAdder();
            // The route list is read before the stored ROUTE_LIST entry is cleared, so the loop
            // still sees the saved routes.
            ArrayList<Route> routeList = UserPreferences.getRouteList(context);
            UserPreferences.clearPreference(getContext(), UserPreferences.passengerBookingInfos, "ROUTE_LIST");
            ArrayList<Itinerary> itineraryList = new ArrayList<>();

            // Frequent-flyer routes are skipped and the rest are grouped by PNR. Example: routes A
            // and B with PNR X and C with PNR Y become itinerary X holding [A, B] and itinerary Y
            // holding [C]. Each itinerary takes its passengers and flag from its first route and
            // is marked "OK".
            for (Route r: routeList) {
                if (!r.getIsfrequentflyer()) {
                    Itinerary i = new Itinerary();
                    List<Route> listRouteTemp = new ArrayList<>();
                    listRouteTemp.add(r);
                    i.setRoutes(listRouteTemp);
                    i.setPnr(r.getPnr());
                    i.setPassengers(r.getPassengers());
                    i.setIsfrequentflyer(r.getIsfrequentflyer());
                    i.setStatus("OK");
                    boolean itineraryAlreadyPresent = false;
                    // The loop does not stop at the first match; each itinerary already holding
                    // this PNR gets the route.
                    for (Itinerary itinerary : itineraryList) {
                        if (itinerary.getPnr().equals(i.getPnr())) {
                            //Add 'r' route to this itinerary's routes
                            itineraryList.get(itineraryList.indexOf(itinerary)).getRoutes().add(i.getRoutes().get(0));
                            itineraryAlreadyPresent = true;
                        }
                    }
                    if (!itineraryAlreadyPresent) {
                        itineraryList.add(i);
                    }
                }
            }

            for (Itinerary itinerary : itineraryList) {
                // Each grouped itinerary is handed to MyFlightAdder with false as its last
                // argument.
                myFlightAdder.addFlight(host, context, itinerary.getPnr(), itinerary, false);
            }

            // The activity closes once the flights have been queued.
            getActivity().finish();
        }
    }

    /**
     * Setto il tier
     **/
    private void setClubTier(String club) {

        // Only clubName is reset. clubIcon keeps its previous value, so an unrecognised club
        // leaves the earlier icon in place while the title keeps its current text.
        clubName = null;

        // Matching ignores case, so "ulisse" also matches. "NON DISPONIBILE" is shown as
        // Millemiglia, and both Freccia Alata tiers share one icon.
        if (club.equalsIgnoreCase("MILLEMIGLIA") || club.equalsIgnoreCase("NON DISPONIBILE")) {
            clubIcon = R.drawable.ic_millemiglia_profilo;
            clubName = "Millemiglia";
        } else if (club.equalsIgnoreCase("ULISSE")) {
            clubIcon = R.drawable.ic_ulisse_profilo;
            clubName = "Ulisse";
        } else if (club.equalsIgnoreCase("FRECCIA ALATA")) {
            clubIcon = R.drawable.ic_freccia_alata_profilo;
            clubName = "Freccia Alata";
        } else if (club.equalsIgnoreCase("FRECCIA ALATA PLUS")) {
            clubIcon = R.drawable.ic_freccia_alata_profilo;
            clubName = "Freccia Alata Plus";
        }
        updateViews();
    }

    /**
     * Login
     **/
    @Override
    public void onLoginReceived(LoginBO response) {
        // When the response has a customer with a club, the tier is set and the login preferences
        // are saved again from the stored remember flag, code and PIN. The views are then
        // refreshed once more. The loading indicator is hidden whatever the response holds.
        if (response != null) {
            customer = response.getCustomer();
            if (customer != null && customer.getClub() != null){
                setClubTier(customer.getClub());
                boolean isRemember = PreferenceStore.getBoolean(getContext(), "user_pref", "remember", false);
                String cod = PreferenceStore.getDecryptedString(getContext(), "user_pref", "mm_code", "", true);
                String pin = PreferenceStore.getDecryptedString(getContext(), "user_pref", "pin", "", true);
                LoginPreferences.saveLoginPreferences(host, isRemember, response, cod, pin);
            }
            if (customer != null) updateViews();
        }
        host.hideLoading();
    }

    @Override
    public void onLoginUpdated(LoginBO response) {
        host.hideLoading();

        // The response passed in is discarded and rebuilt from the JSON cached under "DATA
        // PROFILER". If that yields nothing, the method only hides loading.
        String dati = PreferenceStore.getDecryptedString(getContext(), "user_pref", "DATA PROFILER", "", true);
        Gson gson = new Gson();
        response = gson.fromJson(dati, LoginBO.class);
        if (response != null) {
            customer = response.getCustomer();
            if (customer != null) {
                // The views are refreshed only when the cached customer has a non-empty club.
                if (customer.getClub() != null && customer.getClub().length() > 0)
                    updateViews();
            } else {
                // Without a customer, an active host logs out, otherwise the error is tracked and
                // shown in a dialog. In both cases a generic toast appears and the host drops the
                // details and shows its default screen.
                if (host4.isActive()) {
                    logout(false, getContext());
                } else {
                    AnalyticsTracker.getInstance().trackManagedError(getContext(), "profilo_login", response.getError().getServerMessage(), response.getError().getInfo());
                    ((BaseActivity) getActivity()).showMessageDialog(getActivity(), response.getError().getMessage());
                }
                Toast.makeText(getContext(), R.string.app_common_app_genericerror, Toast.LENGTH_SHORT).show();

                host4.removeDetails();
                host4.showDefault();
            }
        }
    }

    private void updateViews() {
        // The names are upper-cased and the totals are shown trimmed of surrounding whitespace.
        if (clubIcon != -1) clubImageView.setImageDrawable(getResources().getDrawable(clubIcon));
        if (clubName != null) titleView.setText(clubName.toUpperCase());
        userNameView.setText(customer.getUserfirstname().toUpperCase() + " " + customer.getUserlastname().toUpperCase());
        pointsView.setText(customer.getRemainingtotal().trim());
        qualifyingMilesView.setText(customer.getEarnedtotalqualified().trim());
        spentView.setText(customer.getSpenttotal().trim());
        qualifyingFlightsView.setText(customer.getQualifyingflights().trim());

        // The click listeners are attached again on each refresh, replacing the earlier ones, so
        // the handlers always use the current customer.
        profileLayout = (CustomTextView) rootView.findViewById(R.id.layout_profilo);
        profileLayout.applyStyle();
        profileLayout.applyDrawables();
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer is saved to object preferences before showSummary receives it.
                ObjectPreferences.saveObject(getActivity(), customer);
                host4.showSummary(customer);
            }
        });
        requestMilesLayout = (CustomTextView) rootView.findViewById(R.id.layout_richiedi_miglia);
        requestMilesLayout.applyStyle();
        requestMilesLayout.applyDrawables();
        requestMilesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host4.showPromo();
            }
        });

        rootView.findViewById(R.id.esci_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A two-button yes/no dialog that cannot be cancelled, so the user must choose.
                // Yes runs logout(true), which closes the activity.
                CustomAlertDialog logoutDialog = new CustomAlertDialog(host, "error-message","dialog_mode_two_buttons_yes_no", "", getResources().getString(R.string.s_millemiglia_logout), new DialogCallback() {
                    @Override
                    public void onPositiveClick(Dialog d) {
                        logout(true, getContext());
                        d.dismiss();
                    }
                    @Override
                    public void onNegativeClick(Dialog d) {
                        d.dismiss();
                    }
                });
                logoutDialog.setCancelable(false);
                logoutDialog.show();
            }
        });
    }

    private void startCardActivity() {
        startActivity(new Intent(host, CardActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // In portrait it sets the Millemiglia action bar with a back handler. In any other
        // orientation it opens CardActivity instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            host.setActionBarWithButtons(getResources().getString(R.string.section_Millemiglia), null, "", null, true, false, null, view -> goBack(view));
        } else {
            startCardActivity();
        }
        // The toolbar is forced visible, and the soft keyboard is hidden from whatever view
        // currently has focus.
        host.toolbar.setVisibility(View.VISIBLE);
        View currentFocus = host.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
            assert inputMethodManager != null;
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Go back
     **/
    private void goBack(View view) {
        // Back is pressed first, then the activity is told the child closed; the cast requires a
        // MillemigliaActivity host.
        getActivity().onBackPressed();
        ((MillemigliaActivity) getActivity()).onChildFragmentClosed();
    }

    public void loadProfile() {

        // Offline, no login is attempted: a toast is shown, the error is tracked and HomeActivity
        // is started.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            host.showLoading();
            LoginBI loginBI = new LoginBI();
            String mCode = PreferenceStore.getDecryptedString(getContext(), "user_pref", "mm_code", "", true);
            String pin = PreferenceStore.getDecryptedString(getContext(), "user_pref", "pin", "", true);
            loginBI.setCode(mCode);
            loginBI.setPin(pin);

            // Stripping the cookies first means the new login starts with at most the session
            // cookie.
            resetSessionCookies();

            LoginRequest loginRequest = new LoginRequest(getContext(), this, null);

            SessionData sessionData = SessionManager.getInstance().getSession();
            if (sessionData != null) {
                // The pending session message and event are cleared to null before the request
                // runs.
                sessionData.onSessionMessage(null);
                sessionData.onSessionEvent( (String) null);
            }
            loginRequest.execute(loginBI);
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.app_common_no_connection), Toast.LENGTH_SHORT).show();
            AnalyticsTracker.getInstance().trackManagedError(getContext(), "millemiglia",
                    getContext().getString(R.string.app_common_no_connection), "");
            startActivity(new Intent(host, HomeActivity.class));
        }
    }

    @Override
    public void onServiceError(com.quanevo.mobile.model.quanevo.Error error) {
        hideLoading();
        // A message is shown and tracked only if there is one, but HomeActivity is always started.
        if (error != null && error.getMessage() != null) {
            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            AnalyticsTracker.getInstance().trackManagedError(getContext(), "millemiglia", error.getMessage(), "");
        }
        startActivity(new Intent(host, HomeActivity.class));
    }

    /**
     * Link nel wallet
     **/
    @Override
    public void onSendCardReceived(SendCardMMToWalletBO assetPaymentRecordToWalletResponse) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens a view intent on the save-to-wallet link ending with the token from the response.
        intent.setData(Uri.parse("https://www.android.com/payapp/savetoandroidpay/" + assetPaymentRecordToWalletResponse.getToken()));
        startActivity(intent);
        hideLoading();
    }

    @Override
    public void onSendCardUpdated(SendCardMMToWalletBO assetPaymentRecordToWalletResponse) {
        // Any exception from showing the dialog is ignored so that hideLoading still runs.
        try {
            showMessageDialog(host, getString(R.string.errore_connessione_new));
        } catch (Exception e) {
        }
        hideLoading();
    }
}

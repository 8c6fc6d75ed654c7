/*
 * Collects a code and PIN or password, checks them locally, and sends a LoginRequest whose result
 * arrives through the LoginListener callbacks. The login button validates the fields and calls
 * doLogin. doLogin records the login mode in loginMode and loginModeCode, so it must run before
 * either callback, because both callbacks send those fields to analytics. onLoginReceived stores
 * the auth cookies, the remember-me data and the login preferences, then hands the customer to the
 * host MillemigliaView. onLoginUpdated reports the failure and shows the server message. The
 * recovery links open web pages chosen by the stored language, and saved credentials fill the
 * fields in advance.
 */
package com.quanevo.mobile.millemiglia.fragments;

import app.session.holder.SessionManager;
import app.session.model.SessionData;
import app.base.prefs.PreferenceStore;
import app.branch.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.quanevo.mobile.BaseFragment;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.LoginRequest;
import com.quanevo.mobile.callbacks.LoginListener;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.checkin.analytics.AnalyticsManager;
import com.quanevo.mobile.checkin.analytics.TrackingEvent;
import com.quanevo.mobile.millemiglia.MillemigliaView;
import com.quanevo.mobile.model.quanevo.login.LoginBI;
import com.quanevo.mobile.model.quanevo.login.LoginBO;
import com.quanevo.mobile.utils.LoginPreferences;
import com.quanevo.mobile.utils.UserPreferences;
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog;
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;
import com.quanevo.mobile.utils.mylibrary.CustomEditText;
import com.quanevo.mobile.utils.mylibrary.CustomTextInputLayout;
import com.analytics.tracking.PageTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.cookie.Cookie;

public class LoginFragment extends BaseFragment implements LoginListener {

    public static final String TAG = "b";

    public static LoginFragment getInstance() {
        return new LoginFragment();
    }

    private View rootView;
    /**
     * Set by casting the activity in onAttach, so the host activity must implement MillemigliaView
     * or attaching throws ClassCastException.
     */
    private MillemigliaView milligliaView;
    private CustomEditText codeField;
    private CustomEditText pinField;
    private Button loginButton;
    private SwitchCompat rememberMeSwitch;
    private TextView titleView;
    private TextView pinRecoveryView;
    private TextView createPasswordView;
    private TextView passwordRecoveryView;
    private TextView credentialsRecoveryView;

    private String stageHost = "stage.airline.example";
    private String preprodHost = "preprod.airline.example";
    private String wwwHost = "www.airline.example";

    /**
     * Filled in by doLogin, e.g. "Code-Pin" with "CP", and read only by the two login callbacks
     * for analytics.
     */
    private String loginMode = "";
    private String loginModeCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the page state and the page view are tracked once per fragment creation, not on
        // each view recreation.
        PageTracker.trackState("Millemiglia: Login", null);
        PageTracker.trackView("Millemiglia: Login", null);
    }

    @Override
    public void onAttach(Activity activity) {
        milligliaView = (MillemigliaView) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.n_login_sa, container, false);

        // title
        titleView = rootView.findViewById(R.id.title_mm);
        String title = getString(R.string.frequentflyer_index_sectiontitle).toUpperCase();
        titleView.setText(title);

        pinRecoveryView = rootView.findViewById(R.id.pinDimenticato_mm);
        String pinRecoveryText = getString(R.string.pin_dimenticato);
        pinRecoveryView.setMovementMethod(LinkMovementMethod.getInstance());
        pinRecoveryView.setText(Html.fromHtml(pinRecoveryText));
        // If the stored language is null or empty, the click does nothing; "it" opens the Italian
        // page and any other language the English one.
        pinRecoveryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String language = UserPreferences.getLanguage(getContext());
                Intent intent;
                if (language != null && language.length() > 0) {
                    if (language.equals("it")) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.airline.example/it_it/special-pages/recupera-pin.html"));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.airline.example/en_en/special-pages/recupera-pin.html"));
                    }
                    startActivity(intent);
                }
            }
        });

        createPasswordView = rootView.findViewById(R.id.id_create_use_pwd);
        // Follows the same language rule and takes its host from wwwHost.
        createPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String language = UserPreferences.getLanguage(getContext());
                Intent intent = null;
                String hostname = wwwHost;
                if (language != null && language.length() > 0) {
                    if (language.equals("it")) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + hostname + "/it_it/special-pages/subscribe_mm_program.html"));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + hostname + "/en_it/special-pages/subscribe_mm_program.html"));
                    }
                    startActivity(intent);
                }
            }
        });

        passwordRecoveryView = rootView.findViewById(R.id.recuperaPass_mm);
        String passwordRecoveryText = getString(R.string.recupera_password);
        passwordRecoveryView.setMovementMethod(LinkMovementMethod.getInstance());
        passwordRecoveryView.setText(Html.fromHtml(passwordRecoveryText));
        passwordRecoveryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String language = UserPreferences.getLanguage(getContext());
                Intent intent = null;
                String hostname = wwwHost;
                if (language != null && language.length() > 0) {
                    if (language.equals("it")) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + hostname + "/it_it/special-pages/recupera-credenziali.html"));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + hostname + "/en_en/special-pages/recupera-credenziali.html"));
                    }
                    startActivity(intent);
                }
            }
        });

        credentialsRecoveryView = rootView.findViewById(R.id.recuperaPin_mm);
        String credentialsRecoveryText = getString(R.string.recupera_pin);
        credentialsRecoveryView.setMovementMethod(LinkMovementMethod.getInstance());
        credentialsRecoveryView.setText(Html.fromHtml(credentialsRecoveryText));
        // Unlike the other links, this one catches a failure to start the browser and shows the
        // generic error message through showLoading.
        credentialsRecoveryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String language = UserPreferences.getLanguage(getContext());
                Intent intent = null;
                String hostname = wwwHost;
                if (language != null && language.length() > 0) {
                    if (language.equals("it")) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + hostname + "/it_it/special-pages/recupera-pin.html"));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + hostname + "/en_en/special-pages/recupera-pin.html"));
                    }
                    try {
                        startActivity(intent);
                    } catch (Exception ex) {
                        showLoading(getContext(), getString(R.string.generic_error));
                    }
                }
            }
        });

        codeField = rootView.findViewById(R.id.code_mm);
        codeField.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.text_layout_mm));
        pinField = rootView.findViewById(R.id.pin_mm);
        pinField.setTextInputLayout((CustomTextInputLayout) rootView.findViewById(R.id.text_layout_mm_pin));

        // Both default to empty, so with nothing saved the fields start blank and the remember-me
        // switch stays off.
        String loginCode = PreferenceStore.getDecryptedString(getContext(), "user_pref", "mm_code", "", true);
        String loginPin = PreferenceStore.getDecryptedString(getContext(), "user_pref", "pin", "", true);

        codeField.setText(loginCode);
        pinField.setText(loginPin);

        loginButton = rootView.findViewById(R.id.accedi);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mmCode = codeField.getText().toString();
                String pin = pinField.getText().toString();

                // The code must be either 1 to 10 digits ("1234567890" passes, 11 digits fails) or
                // at least 8 letters and digits with one of each ("abc12345" passes).
                Pattern mmCodePattern = Pattern.compile("^([0-9]{1,10}+|(?=.*\\d)(?=.*[a-zA-Z])[a-zA-Z0-9]{8,}+)$");
                // The PIN must be exactly 4 digits ("1234") or at least 8 characters with a digit,
                // an uppercase letter and a non-word character ("Passw0rd!" passes, "password"
                // fails).
                Pattern pinPattern = Pattern.compile("^([0-9]{4}|(?=.*\\d)(?=.*[A-Z])(?=.*\\W).{8,}+)$");

                // The checks run in order: empty code, code format, empty PIN, PIN format. Only
                // the first failure is shown, and doLogin runs only if all four pass.
                if (mmCode.length() > 0) {
                    if (mmCodePattern.matcher(mmCode).find()) {

                        if (pin.length() > 0) {
                            if (pinPattern.matcher(pin).find()) {
                                doLogin();
                            } else {
                                showErrorDialog(getResources().getString(R.string.s_pasword_non_conforme));
                            }

                        } else {
                            showErrorDialog(getResources().getString(R.string.s_credenziali_nonn_valide));
                        }

                    } else {
                        showErrorDialog(getResources().getString(R.string.s_username_non_conforme));
                    }
                } else {
                    showErrorDialog(getResources().getString(R.string.s_credenziali_nonn_valide));
                }
            }
        });

        rememberMeSwitch = (SwitchCompat) rootView.findViewById(R.id.check_credenziali);

        // consume all touches on the root view
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // The switch starts checked only when both a code and a PIN were saved earlier.
        if (loginCode != null && loginCode.length() > 0 && loginPin != null && loginPin.length() > 0) {
            rememberMeSwitch.setChecked(true);
        }

        return rootView;
    }

    /**
     * The dialog uses a single OK button, and setCancelable(false) stops it from being dismissed
     * by a back press or an outside touch.
     */
    private void showErrorDialog(String message) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(host, "error-message", "dialog_mode_single_ok", "", message,
                new DatePickerCallback() {
                    @Override
                    public void onDialogShown(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogHidden(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Classifies the credentials for analytics, builds the request body, clears stale session
     * cookies and session message or event, then runs the request. Its result arrives at
     * onLoginReceived or onLoginUpdated.
     */
    private void doLogin() {
        ViewUtils.hideKeyboard(host);

        notifyCallbackBack();

        // An all-digit code counts as "Code" and anything else as "Username"; a 4-digit PIN counts
        // as "Pin" and anything else as "Password". For example, "12345678" with "1234" gives
        // "Code-Pin" with "CP", and "abc12345" with "Passw0rd!" gives "Username-Password" with
        // "UPW".
        if (Pattern.compile("^[0-9]{1,}$").matcher(codeField.getText().toString()).find()) {
            loginMode = "Code";
            loginModeCode = "C";
        } else {
            loginMode = "Username";
            loginModeCode = "U";
        }

        loginMode += "-";

        if (Pattern.compile("^[0-9]{4}$").matcher(pinField.getText().toString()).find()) {
            loginMode += "Pin";
            loginModeCode += "P";
        } else {
            loginMode += "Password";
            loginModeCode += "PW";
        }

        LoginBI loginBI = new LoginBI();
        loginBI.setCode(codeField.getText().toString());
        loginBI.setPin(pinField.getText().toString());
        // The remember-me flag is sent to the server as the string "true" or "false".
        loginBI.setRememberMe(rememberMeSwitch.isChecked() ? "true" : "false");

        ProfileFragment.resetSessionCookies();

        LoginRequest loginRequest = new LoginRequest(host, this, null);

        // Clears any pending message and event on the current session, if one exists, before the
        // new request.
        SessionData session = SessionManager.getInstance().getSession();
        if (session != null) {
            session.onSessionMessage(null);
            session.onSessionEvent((String) null);
        }

        loginRequest.execute(loginBI);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FragmentActivity) getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * The error text is forwarded only for a "false" result (case-insensitive); for success null
     * is sent.
     */
    private void trackLoginEvent(String resultParam, String errorMessage) {
        String errorMsgToSend = null;

        if (resultParam.equalsIgnoreCase("false")) {
            errorMsgToSend = errorMessage;
        }

        AnalyticsTracker.getInstance().trackMilleMigliaLogin(getContext(), "Login esplicita", resultParam, errorMsgToSend);
    }

    /**
     * Success path: resets the flight-data timestamp, copies the auth cookies into preferences,
     * saves the remember-me data, reports the success, and switches the host to its home view with
     * the returned customer.
     */
    @Override
    public void onLoginReceived(LoginBO loginResponse) {

        // Setting the last-update time to 0 makes the stored value look as old as possible after a
        // new login.
        UserPreferences.setUserLong(host, "MYFLIGHT_DATA_ULTIMO_AGGIORNAMENTO", (long) 0);
        notifyCallbackStart();

        SessionData session = SessionManager.getInstance().getSession();

        // The cookie store is scanned only when it holds more than two cookies. Each .ASPXAUTH or
        // .ASPXAUTH_EXT value found is then written to its own preference key.
        if (session.getCookieStore().getCookies().size() > 2) {
            List<Cookie> cookies = session.getCookieStore().getCookies();
            String cookieKey = "";
            String cookieVal = "";
            for (int i = 0; i < cookies.size(); i++) {
                cookieKey = cookies.get(i).getName();
                if (cookieKey.equals(".ASPXAUTH")) {
                    cookieVal = cookies.get(i).getValue();
                    PreferenceStore.putString2(getActivity(), "user_pref", "cookie_aspxauth", cookieVal);
                } else {
                    if (cookieKey.equals(".ASPXAUTH_EXT")) {
                        cookieVal = cookies.get(i).getValue();
                        PreferenceStore.putString2(getActivity(), "user_pref", "cookie_aspxauth_ext", cookieVal);
                    }
                }
            }
        }

        PreferenceStore.putBoolean2(getActivity(), "user_pref", "first_refresh_logged", true);

        // The first name is stored only when remember-me is on, while saveLoginPreferences below
        // gets the switch state either way.
        if (rememberMeSwitch.isChecked()) {
            String customerName = loginResponse.getCustomer().getUserfirstname();
            PreferenceStore.putString2(getContext(), "user_pref", "millemiglia_name", customerName);
        }

        LoginPreferences.saveLoginPreferences(host, rememberMeSwitch.isChecked(), loginResponse, codeField.getText().toString(), pinField.getText().toString());

        trackLoginEvent("true", "");

        Map<String, Object> ddlData = new HashMap<String, Object>();
        ddlData.put("LoginMode", loginMode);
        ddlData.put("Success", "true");
        AnalyticsManager.getInstance().trackAction(host, TrackingEvent.ACTION_NEW_LOGIN_MILLEMIGLIA.getLabel(), ddlData);

        // Detail views are removed before the home view is shown with the customer from the
        // response.
        milligliaView.removeDetails();
        milligliaView.showHome(false, loginResponse.getCustomer());
    }

    /**
     * Failure path: an error message missing from the response becomes an empty string for
     * analytics and for the on-screen message.
     */
    @Override
    public void onLoginUpdated(LoginBO loginResponse) {
        notifyCallbackStart();

        String errorMessage = "";

        if (loginResponse.getError() != null && loginResponse.getError().getMessage() != null) {
            errorMessage = loginResponse.getError().getMessage();
        }

        trackLoginEvent("false", errorMessage);

        Map<String, Object> ddlData = new HashMap<String, Object>();
        ddlData.put("LoginMode", loginMode);
        ddlData.put("Success", "false");
        // The error entry joins the mode code and the message, e.g. "CP" with "Invalid PIN" gives
        // "[CP] - Invalid PIN".
        ddlData.put("ErrorMessage", "[" + loginModeCode + "] - " + errorMessage);
        AnalyticsManager.getInstance().trackAction(host, TrackingEvent.ACTION_NEW_LOGIN_MILLEMIGLIA.getLabel(), ddlData);

        if (loginResponse.getError() != null) {
            // The server message and info are tracked only when the response carries an error
            // object.
            AnalyticsTracker.getInstance().trackLoginManagedError(getContext(), "login_login", loginResponse.getError().getServerMessage(), loginResponse.getError().getInfo());
        }

        // The error message, which may be empty, is shown through showLoading on the host.
        showLoading(host, errorMessage);
    }
}

/*
 * Shows the territorial-continuity page for a flight search and asks the user to pick one of the
 * offered options. setCercaVoli must be called before the view is created: onCreateView loads the
 * page from the search result's URL, or a built-in page chosen by app language, and adds one
 * button per option. A tap sets the app-wide continuity flag, highlights the button and asks for
 * confirmation; confirming sends the choice in a TerritorialContinuityRequest, whose reply reaches
 * onCercaVoliChosen, opening the flight list, or onCercaVoliConfirmed, showing the error. The web
 * view forwards the session cookie on same-origin navigation.
 */
package com.quanevo.mobile.booking.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.TerritorialContinuityRequest;
import com.quanevo.mobile.callbacks.CercaVoliSelectionListener;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.booking.BookingView;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.ButtonContinuitaTerritoriale;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;
import com.quanevo.mobile.model.quanevo.continuitaterritoriale.ContinuitaTerritorialeBI;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.DeviceInfoTracker;
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog;
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;
import app.session.holder.SessionManager;
import app.session.model.SessionData;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class TerritorialContinuityFragment extends BookingBaseFragment implements CercaVoliSelectionListener {

    public static final String CLASS_NAME = "com.quanevo.mobile.booking.fragment.h";

    /**
     * Host activity as BookingView, set in onAttach; it stays null if the activity does not
     * implement it.
     */
    protected BookingView bookingListener;

    protected View view;

    /**
     * Search result that supplies the page URL and the option buttons; without it the view stays
     * empty.
     */
    private CercaVoliBO cercaVoli;

    private WebView webView;

    /**
     * Last tapped option button, turned green while the dialog is open and back to gray after a no
     * or a server reply.
     */
    private Button selectedButton;

    public void setCercaVoli(CercaVoliBO cercaVoliBO) {
        this.cercaVoli = cercaVoliBO;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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

    @TargetApi(11)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.nuova_continuita_territoriale, container, false);
        webView = (WebView)view.findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");


        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Page and buttons appear only with a search result, whose continuity section must then be
        // present.
        if(cercaVoli!=null && cercaVoli.getRoot()!=null) {

            // A non-empty URL from the server wins; otherwise an Italian or English built-in page
            // is chosen by app language.
            String url = cercaVoli.getRoot().getNuovaContinuitaTerritoriale().getUrl();
            if (url != null && url.length() > 0) {
                loadPage(url);
            } else {
                if(DateHelper.INSTANCE.getLocaleLanguage(getContext()).equals(Locale.ITALIAN)) {
                    loadPage("https://mobile.carrier.example/Resources/TerritorialContinuity/it/Sardinia.html");
                } else {
                    loadPage("https://mobile.carrier.example/Resources/TerritorialContinuity/en/Sardinia.html");
                }
            }

            // One button per option from the server, in list order.
            final int numButtons = cercaVoli.getRoot().getNuovaContinuitaTerritoriale().getButtons().size();
            LinearLayout idElencoOpzioni = (LinearLayout) view.findViewById(R.id.idElencoPulsanti);

            // creo i pulsanti dinamicamente
            for(int i = 0; i < numButtons; i++) {
                final ButtonContinuitaTerritoriale button = (ButtonContinuitaTerritoriale) cercaVoli.getRoot().getNuovaContinuitaTerritoriale().getButtons().get(i);

                Button buttonToAdd = new Button(getContext());
                buttonToAdd.setText(button.getDescrizione());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Full width with a 1-pixel bottom margin, so the gray buttons are split by thin
                // gaps.
                params.setMargins(0, 0, 0, 1);

                buttonToAdd.setLayoutParams(params);
                // Ids run from 0 to n-1 by position.
                buttonToAdd.setId(i);
                buttonToAdd.setBackgroundColor(getResources().getColor(R.color.gray));
                buttonToAdd.setTextColor(getResources().getColor(R.color.white));
                buttonToAdd.setGravity(Gravity.CENTER);
                // The same option object is stored as the tag and given to the click listener, so
                // onButtonClick receives it both ways.
                buttonToAdd.setTag(button);

                buttonToAdd.setOnClickListener(new TerritorialContinuityFragmentButtonClickListener(this, button));

                idElencoOpzioni.addView(buttonToAdd);
            }

            // Consumes touches on the root so they are not passed to views behind it; set only
            // when the search result exists.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }



        return view;
    }

    private void onButtonClick(ButtonContinuitaTerritoriale button, View v) {

        // Tag and button are the same option; the continuity flag is true only for an exact
        // lowercase "true".
        ButtonContinuitaTerritoriale clicked = (ButtonContinuitaTerritoriale)v.getTag();
        QuanevoApplication.getInstance().setContinuitaTerritoriale(button.getContinuita().equals("true"));
        // Must be set before confirmChoice, which recolours it.
        selectedButton = (Button)v;
        confirmChoice(clicked.getValore());
    }

    /**
     * Static entry for the click listener class to reach the private handler.
     */
    static void handleButtonClick(TerritorialContinuityFragment fragment, ButtonContinuitaTerritoriale button, View view) {
        fragment.onButtonClick(button, view);
    }

    private void loadPage(String url) {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Headers go with the first load and with each same-origin navigation.
        final HashMap headers = new HashMap();

        SessionManager sessionM = null;
        CookieStore cookieStore = null;
        // Without a session or cookie store the page loads with no headers and the default web
        // client.
        SessionData sessionData = sessionM.getInstance().getSession();

        if (sessionData != null) {
            cookieStore = sessionData.getCookieStore();
        }

        if (cookieStore != null) {

            List<Cookie> cookies = cookieStore.getCookies();

            // Only the ASP.NET_SessionId cookie is forwarded, as "ASP.NET_SessionId=<value>;"; if
            // several match, the last one wins.
            for (Cookie cookie : cookies) {
                if(cookie.getName().equalsIgnoreCase("ASP.NET_SessionId")) {
                    String authHeader = cookie.getValue();
                    headers.put("Cookie", cookie.getName() + "=" + authHeader + ";");
                }
            }

            final String pageUrl = url;

            // This client, and so the loading indicator, is installed only when a cookie store
            // exists.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Same-origin links get the session header, any other link loads without it;
                    // returning true means every navigation goes through these loadUrl calls.
                    if (isSameOrigin(url, pageUrl)) {
                        view.loadUrl(url, headers);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    host.showLoading();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    host.hideLoading();
                }
            });

            webView.loadUrl(url, headers);
        }
        else
            webView.loadUrl(url);

        // Page console output goes to logcat with message, source line and source id.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("MyApplication", consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }
        }); 
    }

    private static boolean isSameOrigin(String url, String pageUrl) {
        if (url == null || pageUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(page.getHost())
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(page.getScheme())
                && target.getPort() == page.getPort();
    }

    private void sendAcceptance(String accepted) {
        // Paired with notifyCallbackStart in both result callbacks.
        notifyCallbackBack();
        ContinuitaTerritorialeBI continuitaTerritorialeBI = new ContinuitaTerritorialeBI();
        continuitaTerritorialeBI.setAccepted(accepted);
        continuitaTerritorialeBI.setVersion36(DeviceInfoTracker.isClusterEnabled() ? "true" : "false");
        // Stored as a boolean: only "true", in any letter case, counts as accepted.
        QuanevoApplication.getInstance().setContinuityAccepted(Boolean.parseBoolean(accepted));
        // This fragment is the listener that receives the reply.
        new TerritorialContinuityRequest(host, this, null).execute(continuitaTerritorialeBI);

    }

    private void confirmChoice(final String choice) {
        // Yes sends the chosen value, no only restores the gray background; the dialog cannot be
        // cancelled otherwise.
        CustomAlertDialog confirmChoiceDialog = new CustomAlertDialog(host,
                "error-message",
                "dialog_mode_two_buttons_yes_no",
                "",
                getResources().getString(R.string.conferma_scelta),
                new DatePickerCallback() {

                    /**
                     * on positive action
                     */
                    @Override
                    public void onDialogShown(Dialog dialog) {
                        dialog.dismiss();
                        sendAcceptance(choice);
                    }

                    /**
                     * on negative action
                     */
                    @Override
                    public void onDialogHidden(Dialog dialog) {
                        dialog.dismiss();
                        selectedButton.setBackgroundColor(getResources().getColor(R.color.gray));
                    }
                });

        confirmChoiceDialog.setCancelable(false);
        confirmChoiceDialog.setOkButtonText(R.string.ok_button);
        confirmChoiceDialog.setKoButtonText(R.string.ko_button);
        confirmChoiceDialog.setTitleSize(18);
        confirmChoiceDialog.setButtonTextSize(15);
        confirmChoiceDialog.show();

        // Highlight is set after the dialog is shown and lasts until a no or a server reply resets
        // it.
        selectedButton.setBackgroundColor(getResources().getColor(R.color.green));
    }

    //
    // booking listener
    //

    /**
     * Callback from action CercaVoli
     */
    @Override
    public void onCercaVoliChosen(CercaVoliBO result) {
        notifyCallbackStart();
        // Reset the highlight, then return to the flight list with the new search result.
        selectedButton.setBackgroundColor(getResources().getColor(R.color.gray));
        bookingListener.showFlightList(true, result,true,"");
    }

    /**
     * Callback from action CercaVoli
     */
    @Override
    public void onCercaVoliConfirmed(CercaVoliBO result) {
        notifyCallbackStart();
        selectedButton.setBackgroundColor(getResources().getColor(R.color.gray));

        // Error path: tracks the server message and info under the continuity page name, then
        // shows the message.
        AnalyticsTracker.getInstance().trackManagedError(getContext(),
                "booking_continuita_territoriale",
                result.getError().getServerMessage(),
                result.getError().getInfo());

        host.showMessageDialog(host,  result.getError().getMessage());
    }
}

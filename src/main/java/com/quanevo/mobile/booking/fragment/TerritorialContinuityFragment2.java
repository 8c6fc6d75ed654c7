/*
 * Shows the territorial continuity terms in a WebView and records whether the user accepts them.
 * onCreateView picks the page URL and loads it through loadPage, which forwards the server session
 * cookie only to pages with the same scheme and host. Each button stores the choice on the
 * application object and sends it with a TerritorialContinuityRequest. The answer arrives through
 * the CercaVoliSelectionListener methods, which hide the loading indicator and then either open
 * the flight list or show the error.
 */
package com.quanevo.mobile.booking.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

import com.quanevo.mobile.QuanevoApplication;
import com.quanevo.mobile.R;
import com.quanevo.mobile.action.TerritorialContinuityRequest;
import com.quanevo.mobile.callbacks.CercaVoliSelectionListener;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.booking.BookingView;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.CercaVoliBO;
import com.quanevo.mobile.model.quanevo.continuitaterritoriale.ContinuitaTerritorialeBI;
import com.quanevo.mobile.utils.DateHelper;
import com.quanevo.mobile.utils.DeviceInfoTracker;

import app.session.holder.SessionManager;
import app.session.model.SessionData;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class TerritorialContinuityFragment2 extends BookingBaseFragment implements CercaVoliSelectionListener {

    public static final String TAG = "com.quanevo.mobile.booking.fragment.b";

    protected View rootView;

    protected BookingView callbacks;
    private CercaVoliBO cercaVoli;
    private WebView webView;
    private Button koButton;
    private Button okButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * onCercaVoliChosen needs the activity to implement BookingView; a failed cast is only logged
     * and leaves callbacks unset.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (BookingView) activity;
        } catch(ClassCastException e) {
            QuanevoApplication.logException(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.continuita_territoriale, container, false);
        webView = (WebView) rootView.findViewById(R.id.webview);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // A non-empty continuity path from the search result is appended to the mobile site's base
        // address. Otherwise the Sardinia page is chosen, in Italian when the device language is
        // Italian and in English for any other language.
        if (cercaVoli != null && cercaVoli.getRoot() != null && cercaVoli.getRoot().getContinuitaterritoriale() != null && cercaVoli.getRoot().getContinuitaterritoriale().length() > 0)
            loadPage("https://mobile.airline.example/" + cercaVoli.getRoot().getContinuitaterritoriale());
        else {
            if (DateHelper.INSTANCE.getLocaleLanguage(getContext()).equals(Locale.ITALIAN))
                loadPage("https://mobile.airline.example/Resources/TerritorialContinuity/it/Sardinia.html");
            else
                loadPage("https://mobile.airline.example/Resources/TerritorialContinuity/en/Sardinia.html");
        }

        okButton = (Button) rootView.findViewById(R.id.ok_button);
        okButton.setOnClickListener(this::onAcceptClicked);
        koButton = (Button) rootView.findViewById(R.id.ko_button);
        koButton.setOnClickListener(this::onRejectClicked);


        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return rootView;
    }

    /**
     * Accept and reject differ only in the flag they store and the string they send, "true" or
     * "false".
     */
    private void onAcceptClicked(View view) {
        QuanevoApplication.getInstance().setContinuityAccepted(true);
        sendAcceptance("true");
    }

    private void onRejectClicked(View view) {
        QuanevoApplication.getInstance().setContinuityAccepted(false);
        sendAcceptance("false");
    }

    private void loadPage(String pageUrl) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        final Map<String, String> headers = new HashMap<>();
        SessionData session = SessionManager.getInstance().getSession();
        CookieStore cookieStore = null;
        // Without a session or a cookie store the page loads with no extra headers and no
        // WebViewClient is installed, so page events do not drive the host's loading indicator.
        if (session != null) cookieStore = session.getCookieStore();
        if (cookieStore != null) {
            // Pass the server session cookie on to the pages loaded in the web view
            List<Cookie> cookies = cookieStore.getCookies();
            for (Cookie cookie : cookies) {
                // The cookie name is matched ignoring case; if several cookies match, the last one
                // is the header that stays.
                if (cookie.getName().equalsIgnoreCase("ASP.NET_SessionId")) {
                    String sessionId = cookie.getValue();
                    headers.put("Cookie", cookie.getName() + "=" + sessionId + ";");
                }
            }
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Same-origin links are reloaded with the session header and others without
                    // it. Returning true tells the WebView the navigation was handled here, so it
                    // does not load the URL a second time.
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
            webView.loadUrl(pageUrl, headers);
        } else
            webView.loadUrl(pageUrl);
        // JavaScript console output from the page goes to the debug log with its line and source.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                Log.d("MyApplication", cmsg.message() + " -- From line "
                        + cmsg.lineNumber() + " of "
                        + cmsg.sourceId());
                return super.onConsoleMessage(cmsg);
            }
        });
    }


    private static boolean isSameOrigin(String url, String pageUrl) {
        if (url == null || pageUrl == null) return false;
        Uri target = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return target.getHost() != null && target.getHost().equalsIgnoreCase(page.getHost())
                && target.getScheme() != null && target.getScheme().equalsIgnoreCase(page.getScheme());
    }

    private void sendAcceptance(String accepted) {
        // Whichever listener method receives the answer hides the loading indicator shown here.
        showLoading();
        ContinuitaTerritorialeBI bi = new ContinuitaTerritorialeBI();
        bi.setAccepted(accepted);
        // setVersion36 receives "true" or "false" from the cluster check on DeviceInfoTracker.
        bi.setVersion36(DeviceInfoTracker.isClusterEnabled() ? "true" : "false");
        // Passing this as the listener routes the response to onCercaVoliChosen or
        // onCercaVoliConfirmed.
        new TerritorialContinuityRequest(host, this, null).execute(bi);
    }

    @Override
    public void onCercaVoliChosen(CercaVoliBO result) {
        hideLoading();
        // Opens the flight list with the returned result through the activity callbacks.
        callbacks.showFlightList(true, result, true, "");
    }

    @Override
    public void onCercaVoliConfirmed(CercaVoliBO result) {
        hideLoading();
        // This path treats the result as an error: its error object is reported to analytics under
        // a fixed key and its message is shown in a dialog, so getError must be non-null here.
        AnalyticsTracker.getInstance().trackManagedError(getContext(), "booking_continuita_territoriale", result.getError().getServerMessage(), result.getError().getInfo());
        host.showErrorDialog(host, result.getError().getMessage());
    }

}

/*
 * Shows the URL from the fragment's "url" argument in a WebView and can title the action bar with
 * the "actionbar_title" argument. Before loading, it copies the session cookie from SessionManager
 * into the WebView cookie jar. onCreate reads the arguments, onCreateView inflates the layout,
 * installs a back-key handler and calls setupWebView, and onResume applies the title. When a
 * cookie store exists, a WebViewClient reloads each navigation with the header map and drives the
 * host's loading indicator. WebView console output goes to the debug log.
 */
package com.quanevo.mobile.commons.widgets;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanevo.mobile.R;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import app.session.holder.SessionManager;
import app.session.model.SessionData;

public class GeneralWebViewFragment extends com.quanevo.mobile.BaseFragment {

    public static final String TAG = "com.quanevo.mobile.commons.widgets.a";

    private WebView webView;
    private String url;
    private String title;
    private View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            // When the key is absent, title stays null and onResume leaves the current title
            // unchanged.
            if(getArguments().get("actionbar_title") != null){
                title = getArguments().getString("actionbar_title");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.general_fragment_webview, container, false);

        webView = (WebView) rootView.findViewById(R.id.wv_general_webview);
        // getView is overridden to return rootView, so these calls reach the inflated layout even
        // before onCreateView has returned it to the framework.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));

        setupWebView();
        return rootView;
    }

    /**
     * Acts only on key release, so one press is handled once. The handler walks WebView history
     * first: after following a link, the first press returns to the previous page. It pops the
     * fragment back stack only when no history remains. Returning true consumes the event, and
     * other keys pass through.
     */
    private boolean handleBackKey(View view, int keyCode, KeyEvent event){
        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
            if(webView.canGoBack()){
                webView.goBack();
            } else {
                getFragmentManager().popBackStack();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        inflateActionBar();
        if(title != null)
            setTitle2(title);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView() {

        webView.setWebViewClient(new WebViewClient());

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        final Map<String, String> headers = new HashMap<>();

        final SessionData sessionData = SessionManager.getInstance().getSession();

        CookieStore cookieStore = sessionData.getCookieStore();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clearing the jar first leaves only the session cookie copied below, dropping cookies
        // stored by earlier pages.
        cookieManager.removeAllCookie();

        if (cookieStore != null) {
            // Copy the session cookie into the WebView cookie jar
            for (Cookie cookie : cookieStore.getCookies()) {

                // Builds the cookie as name=value; Domain=.<domain> so it covers that domain and
                // its subdomains, then stores it under the cookie's domain as the URL key.
                if (cookie.getName().equalsIgnoreCase("ASP.NET_SessionId")) {
                    String cookieVal = cookie
                            .getName()
                            + "="
                            + cookie
                            .getValue()
                            + "; Domain=."
                            + cookie
                            .getDomain();

                    cookieManager.setCookie(cookie.getDomain(), cookieVal);
                }
            }

            // Replaces the plain client set above. Without a cookie store the plain client stays,
            // links load without this override and no loading indicator appears.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url, headers);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The indicator is shown at each page start and hidden when that page
                    // finishes.
                    host.showLoading();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    host.hideLoading();
                }
            });

            webView.loadUrl(url, headers);

        } else {
            webView.loadUrl(url);
        }

        // Set in both branches, after the load call. Each console message is logged with its line
        // and source, then handed to the default handling.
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

}

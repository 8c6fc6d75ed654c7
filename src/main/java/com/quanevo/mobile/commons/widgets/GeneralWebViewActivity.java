/*
 * Opens the URL from the launching intent's "url" extra in a WebView with JavaScript and DOM
 * storage enabled. When the current session holds the session cookie, it sends that cookie as a
 * Cookie header, but only to pages whose host matches the cookie's domain. onCreate sets the
 * layout before loadPage so that the WebView can be found. loadPage builds the header map once,
 * and its WebViewClient reuses the map for every later navigation, checking each target with
 * matchesDomain. Each lifecycle override notifies Callback before calling the superclass.
 */
package com.quanevo.mobile.commons.widgets;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanevo.mobile.R;
import com.dynatrace.android.callback.Callback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import app.session.holder.SessionManager;
import app.session.model.SessionData;

public class GeneralWebViewActivity extends com.quanevo.mobile.BaseActivity {

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.general_fragment_webview);
        loadPage();
    }

    private void loadPage() {

        // With no extras nothing is loaded, and webView and url stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            url = extras.getString("url");

            webView = (WebView) findViewById(R.id.wv_general_webview);
            final WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            final Map<String, String> headers = new HashMap<>();
            final SessionData sessionData = SessionManager.getInstance().getSession();
            CookieStore cookieStore = null;

            // Without a session or a cookie store, the page loads with no extra headers and keeps
            // the default WebViewClient.
            if (sessionData != null && sessionData.getCookieStore() != null)
                cookieStore = sessionData.getCookieStore();

            if (cookieStore != null) {
                // Forward the session cookie as a request header to the cookie's own domain
                String sessionDomain = null;
                // If several cookies have the name ignoring case, the last one sets both the
                // header and the domain. If none matches, sessionDomain stays null, matchesDomain
                // returns false and every load goes without the header.
                for (Cookie cookie : cookieStore.getCookies()) {
                    if (cookie.getName().equalsIgnoreCase("ASP.NET_SessionId")) {
                        String cookieVal = cookie.getValue();
                        headers.put("Cookie", cookie.getName() + "=" + cookieVal + ";");
                        sessionDomain = cookie.getDomain() != null
                                ? cookie.getDomain() : Uri.parse(url).getHost();
                    }
                }
                // Copied to a final local so the anonymous client below can capture it.
                final String cookieDomain = sessionDomain;

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the link here and returning true keeps the header on link
                        // navigation, where the WebView's own loading would not add it.
                        if (matchesDomain(url, cookieDomain)) {
                            view.loadUrl(url, headers);
                        } else {
                            view.loadUrl(url);
                        }
                        return true;
                    }
                });

                if (matchesDomain(url, cookieDomain)) {
                    webView.loadUrl(url, headers);
                } else {
                    webView.loadUrl(url);
                }
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Compares hosts ignoring case and accepts the domain itself or any subdomain. With domain
     * ".Example.com", d becomes "example.com", so "a.example.com" matches but "badexample.com"
     * does not, because the dot before d is required. A null URL, a null domain, a URL without a
     * host or an empty domain all give false.
     */
    private static boolean matchesDomain(String pageUrl, String domain) {
        if (pageUrl == null || domain == null) return false;
        String host = Uri.parse(pageUrl).getHost();
        if (host == null) return false;
        host = host.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) d = d.substring(1);
        return !d.isEmpty() && (host.equals(d) || host.endsWith("." + d));
    }

    @Override
    public void onResume() {
        // setupDefaultActionBar runs on every resume, so the action bar is restored each time the
        // activity returns to the foreground.
        Callback.onResume(this);
        super.onResume();
        setupDefaultActionBar();
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}

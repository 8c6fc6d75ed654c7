/*
 * Checks that the web view screen sends the session's cookie only to hosts inside that cookie's
 * domain. A session holding one domain-scoped cookie is put into the shared SessionManager, and
 * the activity is built with a url extra. The shadow web view then records the url and extra
 * headers of each load. The first load must carry the cookie as a Cookie header, while a link to
 * an outside host, passed through the screen's WebViewClient, must load with no headers.
 */
package com.quanevo.mobile.commons.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.quanevo.mobile.R;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.session.holder.SessionManager;
import app.session.model.SessionData;

@RunWith(RobolectricTestRunner.class)
public class GeneralWebViewActivityTest {

    /**
     * SessionManager is a singleton shared across tests, so clearing it after each test keeps this
     * session from reaching the others.
     */
    @After
    public void endSession() {
        SessionManager.getInstance().setSession(null);
    }

    @Test
    public void theSessionCookieGoesOnlyToItsOwnDomain() {
        BasicClientCookie cookie = new BasicClientCookie("ASP.NET_SessionId", "s3ss10n");
        // The leading dot scopes the cookie to the domain and its subdomains, so the www host of
        // the start url matches it.
        cookie.setDomain(".quanevo.example");
        BasicCookieStore cookies = new BasicCookieStore();
        cookies.addCookie(cookie);
        SessionData session = new SessionData();
        session.setCookieStore(cookies);
        SessionManager.getInstance().setSession(session);

        Intent intent = new Intent().putExtra("url", "https://www.quanevo.example/checkin");
        GeneralWebViewActivity activity = Robolectric.buildActivity(GeneralWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wv_general_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://www.quanevo.example/checkin", shadow.getLastLoadedUrl());
        // The expected value is the exact header text the screen builds for this single cookie:
        // name=value followed by a semicolon.
        assertEquals("ASP.NET_SessionId=s3ss10n;", shadow.getLastAdditionalHttpHeaders().get("Cookie"));

        // Calling the client's shouldOverrideUrlLoading directly acts as a link tapped in the
        // page, here to a host outside the cookie's domain.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://partner.example/info");
        assertEquals("https://partner.example/info", shadow.getLastLoadedUrl());
        // Either no header map or an empty one counts as sending nothing.
        assertTrue(shadow.getLastAdditionalHttpHeaders() == null || shadow.getLastAdditionalHttpHeaders().isEmpty());
    }
}

/*
 * Checks the payment choice screen against a local backend. Setup checks a booking in, adds one
 * bag worth 25, opens the cart and taps its footer to build the payment choice screen. The card
 * path checks only the intent handed to the card screen. The PayPal path plays the approval page:
 * it builds the form the page would post, sends it to the service's term URL and tells the page's
 * web client about each navigation. It then passes the approval result back and checks whether the
 * service issued the cart.
 */
package com.quanevo.mobile.checkin.activity;

import static com.quanevo.mobile.MainLooper.await;
import static com.quanevo.mobile.MainLooper.idle;
import static com.quanevo.mobile.checkin.CheckinSession.call;
import static com.quanevo.mobile.checkin.CheckinSession.checkedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.quanevo.mobile.R;
import com.quanevo.mobile.checkin.CheckInDataFlowHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The payment choice the cart's footer opens. The card screen (AncillaryPaymentActivity) can't be
 * opened: its onCreate builds the card cipher, whose key is the hidden KeyBuilder key.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTypeActivityTest {
    private BackendServer server;
    private CheckInDataFlowHelper helper;
    private PaymentTypeActivity choice;

    @Before
    public void openPaymentChoice() throws Exception {
        server = BackendServer.start();
        helper = checkedIn(server);
        // One bag for the first passenger makes a one-item cart of 25.
        call(server, "{\"pnr\":\"AB1C23\",\"flightBaggage\":[{\"flight\":\"2040\",\"passengers\":[{\"firstName\":\"MARIO\",\"lastName\":\"ROSSI\",\"passengerID\":\"1\",\"baggage\":1}]}]}", "WebCheckin/_SetBaggage");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.rvCartList);
        // The cart must list its single item before the footer is tapped.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        cart.findViewById(R.id.a_btn_footer).performClick();
        // The footer opens the choice with a plain start, so it comes from getNextStartedActivity.
        choice = Robolectric.buildActivity(PaymentTypeActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
    }

    @After
    public void close() {
        server.stop();
    }

    @Test
    public void cardHandsTheCartTotalToTheCardScreen() {
        assertEquals("€ 25,00", ((TextView) choice.findViewById(R.id.total_amount)).getText().toString());
        choice.findViewById(R.id.card_payment_button_layout).performClick();

        Intent card = shadowOf(choice).getNextStartedActivity();
        assertEquals(AncillaryPaymentActivity.class.getName(), card.getComponent().getClassName());
        // The default of 0f makes a missing extra fail the check.
        assertEquals(25f, card.getFloatExtra("priceTotalExtra", 0f), 0f);
    }

    @Test
    public void payPalApprovedOnItsPagePaysTheCartAndOpensTheRecap() throws Exception {
        PayPalActivity payPal = payPalPageAnswers("Y");
        // The recap is started only after payment handling ends, so the test waits for a started
        // activity.
        await(() -> shadowOf(payPal).peekNextStartedActivity() != null);

        assertEquals(CheckinRecapActivity.class.getName(), shadowOf(payPal).getNextStartedActivity().getComponent().getClassName());
        assertTrue(helper.getPaymentData().getStatus());
        // The service's cart now reports 25 as issued.
        assertTrue(call(server, "{\"pnr\":\"AB1C23\"}", "WebCheckin/_GetCart").contains("\"CartPriceIssued\":\"25\""));
    }

    @Test
    public void payPalRefusedOnItsPageLeavesTheCartUnpaid() throws Exception {
        PayPalActivity payPal = payPalPageAnswers("N");
        // Idles instead of awaiting, since the test checks that nothing starts.
        idle();

        // peek leaves the queue untouched, so the check does not consume anything.
        assertNull(shadowOf(payPal).peekNextStartedActivity());
        assertFalse(helper.getPaymentData().getStatus());
        assertFalse(call(server, "{\"pnr\":\"AB1C23\"}", "WebCheckin/_GetCart").contains("\"CartPriceIssued\":\"25\""));
    }

    /** PayPal's page opens; its form sends the answer to the term URL, which goes on to the completion address the page reads. */
    private PayPalActivity payPalPageAnswers(String pares) throws Exception {
        choice.findViewById(R.id.paypal_payment_button_layout).performClick();
        // The PayPal screen starts the approval page by itself.
        PayPalActivity payPal = Robolectric.buildActivity(PayPalActivity.class, shadowOf(choice).getNextStartedActivity()).setup().get();
        await(() -> shadowOf(payPal).peekNextStartedActivity() != null);

        Intent page = shadowOf(payPal).getNextStartedActivity();
        Payment3DSActivity approval = Robolectric.buildActivity(Payment3DSActivity.class, page).setup().get();
        // The approval page's HTML travels in the intent extra.
        String html = page.getStringExtra("HTML3DSKey");
        // The form's action is the term URL; assertTrue stops the test at once if the HTML has
        // none.
        Matcher term = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(term.find());
        // The answer goes first as PaRes. Each hidden field follows with its value URL-encoded and
        // its name left as is, for example PaRes=Y&MD=… .
        StringBuilder form = new StringBuilder("PaRes=" + pares);
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) form.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8"));
        WebView web = approval.findViewById(R.id.payment_3ds_web);
        // The web client sees the term URL first, then the address the term URL's reply sends it
        // to, in the order a browser would load them.
        shadowOf(web).getWebViewClient().onPageStarted(web, term.group(1), null);
        // The form goes to the term URL as a query string. (?s) lets .* cross line breaks, so
        // replaceAll keeps only the address inside location.replace('…'); without a match the
        // reply comes back unchanged.
        shadowOf(web).getWebViewClient().onPageStarted(web, call(server, "{}", "WebCheckin/TermUrl3ds?" + form).replaceAll("(?s).*location.replace\\('([^']*)'\\).*", "$1"), null);
        // Passes the approval page's result to the PayPal screen, which then finishes the payment.
        shadowOf(payPal).receiveResult(page, shadowOf(approval).getResultCode(), shadowOf(approval).getResultIntent());
        return payPal;
    }
}

/*
 * Checks the screen that e-mails boarding passes or, for a flight whose passes cannot be printed,
 * the recap. Setup checks a booking in, makes passenger "1" current and opens the screen for that
 * single passenger. Tests type an address, tap confirm and read the toast, or check that a
 * malformed address marks the field and sends nothing.
 */
package com.quanevo.mobile.checkin.activity;

import static com.quanevo.mobile.MainLooper.await;
import static com.quanevo.mobile.checkin.CheckinSession.checkedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.quanevo.mobile.R;
import com.quanevo.mobile.checkin.CheckInDataFlowHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** E-mailing boarding passes (or the recap), as the manage sheet's "send" opens it. */
@RunWith(RobolectricTestRunner.class)
public class CheckinSendBpActivityTest {
    private BackendServer server;
    private CheckInDataFlowHelper helper;
    private CheckinSendBpActivity screen;

    @Before
    public void open() throws Exception {
        server = BackendServer.start();
        helper = checkedIn(server);
        // Makes passenger "1" current before the screen opens.
        helper.setCurrPassenger("1");
        // The singlePassenger extra opens the screen for the current passenger only.
        screen = Robolectric.buildActivity(CheckinSendBpActivity.class,
                new Intent().putExtra("singlePassenger", true)).setup().get();
    }

    @After
    public void close() {
        server.stop();
    }

    @Test
    public void theBoardingPassIsMailed() throws Exception {
        ((TextView) screen.findViewById(R.id.email_field)).setText("mario.rossi@example.com");
        screen.findViewById(R.id.btn_confirm).performClick();
        // The toast appears only after the send finishes, so the test waits for it.
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(screen.getString(R.string.check_in_new_sent_succesfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFlightWithoutPrintableBoardingPassesMailsTheRecap() throws Exception {
        helper.getCurrFlight().isBpPrintPermitted = false;  // as the search gives it for such a flight
        // Built after the flag change and without the single-passenger extra; the title shows this
        // screen is the recap variant.
        CheckinSendBpActivity recap = Robolectric.buildActivity(CheckinSendBpActivity.class).setup().get();
        assertEquals(recap.getString(R.string.check_in_detail_recap_email_title), ((TextView) recap.findViewById(R.id.send_bp_title)).getText().toString());
        ((TextView) recap.findViewById(R.id.email_field)).setText("mario.rossi@example.com");
        recap.findViewById(R.id.btn_confirm).performClick();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(recap.getString(R.string.check_in_new_recap_sent_succesfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongAddressIsMarkedOnTheFieldAndNothingIsSent() {
        TextView field = screen.findViewById(R.id.email_field);
        // The address has no dot after the @, so it is not a valid address.
        field.setText("mario.rossi@example");
        screen.findViewById(R.id.btn_confirm).performClick();
        // Idles instead of awaiting, since the test checks that nothing appears.
        ShadowLooper.idleMainLooper();

        // The field's background is the error drawable.
        assertEquals(R.drawable.edit_style_error, shadowOf(field.getBackground()).getCreatedFromResId());
        assertNull(ShadowToast.getLatestToast());
        // The screen stays open after the rejected input.
        assertFalse(screen.isFinishing());
    }
}

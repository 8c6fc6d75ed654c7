/*
 * Reaches the inbox the way a user does, from the Other tab. It builds the started InboxActivity
 * through startNext and checks that the screen shows the no-messages notice.
 */
package com.quanevo.mobile.home;

import static com.quanevo.mobile.home.HomeTestSupport.startHome;
import static com.quanevo.mobile.home.HomeTestSupport.startNext;
import static com.quanevo.mobile.home.HomeTestSupport.tap;
import static com.quanevo.mobile.home.HomeTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quanevo.mobile.mailbox.InboxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Test
    public void theInboxFromTheOtherTabShowsItsMessagesOrSaysThereAreNone() {
        HomeActivity home = startHome(new Intent());
        tap(home, "Other");
        tap(home, "Inbox");
        // startNext asserts that the next launched screen is InboxActivity before building it, so
        // a wrong link fails here.
        InboxActivity inbox = startNext(home, InboxActivity.class);
        // texts also collects the shown dialogs, so the notice may come from the screen itself or
        // from a dialog above it.
        assertTrue(texts(inbox), texts(inbox).contains("You have no messages"));
    }
}

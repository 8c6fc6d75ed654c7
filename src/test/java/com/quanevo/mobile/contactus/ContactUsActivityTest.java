/*
 * Drives the contact screen by clicks. Each phone number must start a dial intent carrying its
 * number as a tel: uri, and the action bar's right-hand Close text must finish the activity.
 */
package com.quanevo.mobile.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quanevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Test
    public void eachNumberOpensTheDialerAndCloseLeaves() {
        ContactUsActivity activity = Robolectric.setupActivity(ContactUsActivity.class);
        assertEquals("Contact us", ((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString());

        activity.findViewById(R.id.contactus_italy_number).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // once and the next read sees the following click's.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in, so the test only checks the
        // action and the uri.
        assertEquals("tel:06 1234 5678", dial.getData().toString());

        activity.findViewById(R.id.contactus_abroad_number).performClick();
        assertEquals("tel:+39 06 8765 4321", shadowOf(activity).getNextStartedActivity().getData().toString());

        TextView close = activity.findViewById(R.id.action_bar_right);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        // isFinishing turns true once finish() has been called, which is what the close click must
        // lead to.
        assertTrue(activity.isFinishing());
    }
}

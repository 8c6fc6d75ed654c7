/*
 * Shows the contact screen. Tapping either of two phone-number views opens the dialer with a
 * number taken from string resources, and an action-bar button closes the screen. onCreate wires
 * the three click handlers. Each handler and each lifecycle override calls into Callback, and the
 * Callback call is always made before the matching super call.
 */
package com.quanevo.mobile.contactus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import com.dynatrace.android.callback.Callback;

public class ContactUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus_layout);

        TextView from_italy_number = (TextView) findViewById(R.id.contactus_italy_number);
        TextView from_other_number = (TextView) findViewById(R.id.contactus_abroad_number);

        // Each handler is wrapped in onClick_ENTER and onClick_EXIT so the work between them
        // counts as one click. EXIT is skipped only if the handler throws, and both dial methods
        // catch their own exceptions.
        from_italy_number.setOnClickListener(click -> {
            Callback.onClick_ENTER(click);
            onRightButtonClicked(click);
            Callback.onClick_EXIT();
        });
        from_other_number.setOnClickListener(click -> {
            Callback.onClick_ENTER(click);
            startBooking(click);
            Callback.onClick_EXIT();
        });

        // Only the last argument, a listener, carries behaviour here: it calls setupBookingButton,
        // which ends the activity.
        setActionBarWithButtons(getResources().getString(R.string.contactus_title_section), null, "", null, true, false, null, click -> {
            Callback.onClick_ENTER(click);
            setupBookingButton(click);
            Callback.onClick_EXIT();
        });
    }

    /**
     * Builds a tel: URI from the Italy number resource and starts ACTION_DIAL, which opens the
     * dialer prefilled without placing the call. If no app handles the intent, the exception is
     * printed and the screen stays as it was.
     */
    private void onRightButtonClicked(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.contactus_fromitaly_number)));
            startActivity(intent);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    private void startBooking(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.contactus_from_other_number)));
            startActivity(intent);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    private void setupBookingButton(View view) {
        finish();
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
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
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

/*
 * Exercises shake-to-feedback from start to finish. The shake preference is turned on and an
 * accelerometer is registered in the shadow sensor manager. A burst of strong readings on a
 * running screen must then show the feedback dialog, whose send button leads to a mail form. The
 * form's send action starts an intent wrapping an ACTION_SEND mail that must carry the typed text
 * and the PAX INFO section.
 */
package com.quanevo.mobile.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.quanevo.mobile.R;
import com.quanevo.mobile.contactus.ContactUsActivity;
import com.quanevo.mobile.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ShakeToFeedbackTest {

    @Test
    public void withShakeOnAShakeOnAScreenMailsFeedbackWithTheCheckinFields() {
        Context app = RuntimeEnvironment.getApplication();
        // The flag is set before the activity is built, so the preference is already in place when
        // the screen starts.
        UserPreferences.setUserFlag(app, UserPreferences.shaker, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Robolectric offers no sensors until one is added, and adding one lets the screen's
        // listener register against it.
        shadowSensors.addSensor(accelerometer);

        ContactUsActivity activity = Robolectric.setupActivity(ContactUsActivity.class);
        // Six readings of 20 on every axis, with timestamps 60,000,000 ns (60 ms) apart from 0 to
        // 300 ms, form the burst the detector must count as a shake.
        for (int i = 0; i < 6; i++) {
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{20, 20, 20}).setTimestamp(i * 60_000_000L).build());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_send_feedback).performClick();
        // Idling the main looper runs what the click posted, so the mail form is on screen before
        // its body field is filled.
        ShadowLooper.idleMainLooper();

        ((EditText) activity.findViewById(R.id.body)).setText("The numbers are hard to read");
        activity.findViewById(R.id.action_send_mail_actionbar).performClick();
        // The started intent wraps the mail intent under EXTRA_INTENT, as a chooser intent does,
        // so the mail is read from that extra.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body.contains("The numbers are hard to read"));
        // Besides the typed text, the body must also hold the PAX INFO section.
        assertTrue(body.contains("PAX INFO"));
    }
}

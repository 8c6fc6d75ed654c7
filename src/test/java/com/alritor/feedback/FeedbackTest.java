/*
 * Drives the feedback flow of a FeedbackController inside a host activity. Strong accelerometer
 * readings open a dialog, and its send button opens a report screen that shows the app version.
 * The report's send action starts a chooser wrapping an ACTION_SEND mail with the typed text. A
 * second test builds a report with EmailSender, attaches a screenshot, and checks that the mail
 * carries it as a content URI with a read grant, whose name and size match the file.
 */
package com.alritor.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alritor.feedback.host.FeedbackHost;
import com.alritor.feedback.model.FeedbackReport;
import com.alritor.feedback.sender.EmailSender;

import java.io.File;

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
public class FeedbackTest {

    /**
     * A minimal host: the controller is kept here and handed back through
     * FeedbackHost.getController.
     */
    public static class HostActivity extends AppCompatActivity implements FeedbackHost {
        /**
         * Fixed view ids for the toolbar and the container, which are passed to the controller.
         */
        static final int TOOLBAR = 101, CONTAINER = 102;
        FeedbackController controller;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            Toolbar toolbar = new Toolbar(this);
            toolbar.setId(TOOLBAR);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            root.addView(toolbar);
            root.addView(container);
            setContentView(root);
            // Built after setContentView, once views with the container and toolbar ids exist in
            // the layout.
            controller = new FeedbackController(this, 1, CONTAINER, TOOLBAR);
            // The version the report screen is later expected to show.
            controller.setAppVersion("4.3.13");
        }

        @Override
        public FeedbackController getController() {
            return controller;
        }
    }

    @Test
    public void aShakeOpensTheDialogThenTheReportThenTheMailChooser() {
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The shadow sensor manager is given an accelerometer before startListening, so the
        // controller has a sensor to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        activity.controller.startListening();
        // Sends six readings of 20 on each axis with timestamps 60,000,000 ns (60 ms) apart, which
        // together must count as a shake.
        for (int i = 0; i < 6; i++) {
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{20, 20, 20}).setTimestamp(i * 60_000_000L).build());
        }

        // The shake is expected to have shown the dialog by this point.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_send_feedback).performClick();
        // Lets posted work run, so the report views exist before they are looked up.
        ShadowLooper.idleMainLooper();

        assertEquals("4.3.13", ((TextView) activity.findViewById(R.id.app_version)).getText().toString());
        ((EditText) activity.findViewById(R.id.body)).setText("Seat map is slow");
        activity.findViewById(R.id.action_send_mail_actionbar).performClick();

        // The send action starts a chooser, and the mail itself travels in the chooser's
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Seat map is slow"));
    }

    @Test
    public void theScreenshotGoesWithTheMailWhenStorageMayBeWritten() {
        HostActivity activity = Robolectric.setupActivity(HostActivity.class);
        // Write permission is granted, because the screenshot is expected to go with the mail only
        // when storage may be written.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EmailSender sender = new EmailSender(activity, activity.controller);
        // buildReport takes a language, the app version, a screen name and null; attachScreenshot
        // returns the report with its screenshot file set.
        FeedbackReport report = sender.attachScreenshot(sender.buildReport("it", "4.3.13", "home", null));
        File screenshot = report.getScreenshot();
        assertTrue(screenshot.length() > 0);

        sender.send(report);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a content URI rather than a file path, so the receiving app
        // needs the read grant checked next.
        assertEquals("content", stream.getScheme());
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI through the resolver confirms that the provider serves this very file:
        // the display name and size must match the screenshot.
        try (Cursor shared = activity.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(screenshot.getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(screenshot.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}

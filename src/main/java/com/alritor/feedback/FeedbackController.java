/*
 * Watches the device for shakes and, on one, shows a dialog asking whether to send feedback.
 * Accepting builds a report through the current FeedbackSender and pushes a FeedbackFragment onto
 * the activity's back stack. The fragment later hands the filled report back through sendReport,
 * which forwards it to the same sender. The sender is chosen by numeric id in selectSender. The
 * section, version and language setters are read each time a report is built, so they must be set
 * before a shake opens the form. The fragment pairs stopListening and startListening around its
 * own lifetime.
 */
package com.alritor.feedback;

import android.app.Dialog;
import android.content.Context;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.seismic.ShakeDetector;
import com.alritor.feedback.model.FeedbackReport;
import com.alritor.feedback.sender.EmailSender;
import com.alritor.feedback.sender.FeedbackSender;
import com.alritor.feedback.sender.NullSender;

public class FeedbackController implements ShakeDetector.Listener {

    protected int containerId;
    protected FragmentActivity activity;

    protected String appVersion;
    protected String language;
    protected SensorManager sensorManager;
    protected ShakeDetector shakeDetector;
    protected Dialog dialog;
    protected FeedbackSender sender;
    protected Menu menu;
    protected String section;
    private int toolbarId;


    /**
     * The activity is stored before selectSender runs because the sender constructors receive it.
     */
    public FeedbackController(FragmentActivity activity, int sender, int containerId, int toolbarId) {
        this.activity = activity;
        selectSender(sender);
        this.containerId = containerId;
        this.toolbarId = toolbarId;
    }

    /**
     * Each call makes a new ShakeDetector registered with the sensor service, and its shakes then
     * reach hearShake.
     */
    public void startListening() {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        shakeDetector.start(sensorManager);
    }

    /**
     * The null check covers a stop that comes before any start.
     */
    public void stopListening() {
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    /**
     * 0 picks NullSender and 1 picks EmailSender, while other ids keep the current sender. An email
     * sender already in place (such as an app's own subclass) is kept for 1.
     */
    public void selectSender(int senderId) {
        if (senderId == 0) {
            sender = new NullSender(activity, this);
        } else if (senderId == 1 && !(sender instanceof EmailSender)) {
            sender = new EmailSender(activity, this);
        }
    }

    public void showDialog() {

        // The dialog is built once and reused on later shakes.
        if (dialog == null) {
            createDialog();
        }

        // Any exception from show is printed and dropped, so it does not propagate out of the
        // shake callback.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createDialog() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.feedback_dialog);
        dialog.setTitle(activity.getString(R.string.send_feedback));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        // The dialog takes 90% of the screen width, truncated to an int: a display 1080 px wide
        // gives 972 px, with the height fitting the content.
        int dialogWidth = (int)(width * 0.9);
        dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button btnSend = (Button)dialog.findViewById(R.id.btn_send_feedback);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openFeedbackFragment();
            }
        });
        Button btnIgnore = (Button)dialog.findViewById(R.id.btn_ignore_feedback);
        btnIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void openFeedbackFragment() {
        // Without a sender there is no report to open.
        if (sender == null) {
            return;
        }
        // The action is passed as null, and the sender reuses and overwrites a single report
        // object on each call.
        FeedbackReport feedbackReport = sender.buildReport(language, appVersion, section, null);
        FeedbackFragment fragment = FeedbackFragment.newInstance(feedbackReport, toolbarId);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(FeedbackFragment.PACKAGE_NAME);
        // Custom animations apply only to operations added after this call, so it must stay before
        // add.
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.add(containerId, fragment, FeedbackFragment.PACKAGE_NAME);
        transaction.commit();
    }

    public void sendReport(FeedbackReport report) {
        if (sender != null) {
            sender.send(report);
        }
    }

    @Override
    public void hearShake() {
        showDialog();
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }
}

/*
 * Base for the feedback channels. It owns one FeedbackReport per sender, and buildReport refills
 * that same object with device, language, version and time data on each call, clearing any
 * screenshot. Subclasses only define send.
 */
package com.alritor.feedback.sender;

import android.app.Activity;
import android.os.Build;

import com.alritor.feedback.FeedbackController;
import com.alritor.feedback.model.FeedbackReport;
import com.alritor.feedback.screenshot.ScreenshotSaver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Base comune dei canali di invio del feedback.
 */

public abstract class FeedbackSender {

    /**
     * Static and shared by all senders. Day, hour, minute and second are unpadded, and the hour is
     * on a 12-hour clock.
     */
    protected static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-d h:m:s");
    protected FeedbackReport report;
    protected Activity activity;

    public FeedbackSender(Activity activity, FeedbackController controller) {
        this.activity = activity;
        report = new FeedbackReport();
    }

    public abstract void send(FeedbackReport feedbackReport);

    public FeedbackReport buildReport(String appLang, String appVersion, String sectionValue, String actionValue) {
        report.setSystemLanguage(Locale.getDefault().getDisplayLanguage());
        // A null or empty app language falls back to the system display language, the same value
        // set on the line above.
        report.setAppLanguage(appLang != null && appLang.length() > 0 ? appLang : Locale.getDefault().getDisplayLanguage());
        report.setAppVersion(appVersion);
        report.setDeviceModel(Build.MODEL);
        report.setOsVersion(""+Build.VERSION.SDK_INT);
        Calendar c = new GregorianCalendar();
        dateFormat.setCalendar(c);
        report.setDate(dateFormat.format(c.getTime()));
        report.setScreenshot(null);
        report.setSection(sectionValue);
        report.setAction(actionValue);
        return report;
    }

    public FeedbackReport attachScreenshot(FeedbackReport feedbackReport) {
        ScreenshotSaver saver = new ScreenshotSaver();
        // ScreenshotSaver receives the activity's content view, found under the decor view.
        File screenshot = saver.saveScreenshot(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        feedbackReport.setScreenshot(screenshot);
        return feedbackReport;
    }
}

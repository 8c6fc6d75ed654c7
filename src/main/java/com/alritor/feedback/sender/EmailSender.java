/*
 * Sends a report by email. send builds an ACTION_SEND intent with a fixed recipient, a localized
 * subject and an HTML body from buildEmailBody, optionally attaches the screenshot, and opens a
 * chooser so the user picks the mail app. Nothing is sent until the user confirms in that app.
 */
package com.alritor.feedback.sender;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;

import androidx.core.content.FileProvider;

import com.alritor.feedback.FeedbackController;
import com.alritor.feedback.R;
import com.alritor.feedback.model.FeedbackReport;

import pub.devrel.easypermissions.EasyPermissions;

public class EmailSender extends FeedbackSender {

    public EmailSender(Activity activity, FeedbackController controller) {
        super(activity, controller);
    }

    @Override
    public void send(FeedbackReport feedbackReport) {

        Intent i = new Intent(Intent.ACTION_SEND);
        // The text/html type matches the body, which is given as a Spanned from Html.fromHtml.
        i.setType("text/html");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_title));
        i.putExtra(Intent.EXTRA_TEXT, buildEmailBody(feedbackReport));
        // The screenshot is attached only when one is set and EasyPermissions.hasPermissions accepts
        // WRITE_EXTERNAL_STORAGE.
        if (feedbackReport.getScreenshot() != null
                && EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A file:// URI throws FileUriExposedException from Android 7: the app's FileProvider
            // shares the file, and the chosen app may read it.
            i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", feedbackReport.getScreenshot()));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Request code 1001 comes back to the activity's onActivityResult when the chooser flow
        // returns.
        activity.startActivityForResult(Intent.createChooser(i, activity.getString(R.string.send_email_feedback)), 1001);
    }

    /**
     * Each field becomes one labelled paragraph, and string concatenation writes a null field as
     * the text "null". For example, a report opened from the shake dialog has a null action, so
     * its action line ends in ": null". The OS line joins the SDK level with the os.version system
     * property, giving "Android - SDK 30 - " followed by that property.
     */
    protected Spanned buildEmailBody(FeedbackReport feedbackReport) {
        String sb = "<p>Example App feedback</p><br />" +
                "<p>" + activity.getString(R.string.your_feedback) + ": " + feedbackReport.getFeedbackText() + "</p>" +
                "<p>" + activity.getString(R.string.system_language) + ": " + feedbackReport.getSystemLanguage() + "</p>" +
                "<p>" + activity.getString(R.string.app_language) + ": " + feedbackReport.getAppLanguage() + "</p>" +
                "<p>" + activity.getString(R.string.app_version) + ": " + feedbackReport.getAppVersion() + "</p>" +
                "<p>" + activity.getString(R.string.device_model) + ": " + feedbackReport.getDeviceModel() + "</p>" +
                "<p>" + activity.getString(R.string.os_version) + ": Android - SDK " + feedbackReport.getOsVersion() + " - " + System.getProperty("os.version") + "</p>" +
                "<p>" + activity.getString(R.string.date) + ": " + feedbackReport.getDate() + "</p>" +
                "<p>" + activity.getString(R.string.section) + ": " + feedbackReport.getSection() + "</p>" +
                "<p>" + activity.getString(R.string.action) + ": " + feedbackReport.getAction() + "</p>" +
                "<p>" + activity.getString(R.string.channel) + ": Mail</p>";

            String sb1 = "" + sb;
        // Html.fromHtml turns the paragraph and line break tags into spans for the mail app.
        return Html.fromHtml(sb1);
    }
}

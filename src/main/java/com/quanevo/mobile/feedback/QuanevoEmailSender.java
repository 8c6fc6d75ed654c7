/*
 * Sends feedback by e-mail with a body that lists the report's fields as HTML paragraphs, using
 * localized labels from string resources, and appends the passenger's check-in details. The
 * constructor replaces the inherited report with a CheckinFeedbackReport. The body builder casts
 * it back to read the index name, last name and PNR.
 */
package com.quanevo.mobile.feedback;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;

import com.quanevo.mobile.R;
import com.alritor.feedback.FeedbackController;
import com.alritor.feedback.model.FeedbackReport;
import com.alritor.feedback.sender.EmailSender;

public class QuanevoEmailSender extends EmailSender {
    public QuanevoEmailSender(Activity activity, FeedbackController feedbackController) {
        super(activity, feedbackController);
        report = new CheckinFeedbackReport();
    }

    /**
     * Each value is joined as label, colon and value inside its own paragraph, and Html.fromHtml
     * turns the markup into styled text, so a null field shows as the word null. The OS line joins
     * the SDK level from the report with the kernel version from the os.version system property,
     * e.g. Android - SDK 29 - 4.14.117.
     */
    @Override
    protected Spanned buildEmailBody(FeedbackReport report) {
        // Passenger info is taken from the sender's own check-in report
        String body = "<p>" + activity.getString(R.string.your_feedback) + ": " + report.getFeedbackText() + "</p>"
                + "<p>" + activity.getString(R.string.system_language) + ": " + report.getSystemLanguage() + "</p>"
                + "<p>" + activity.getString(R.string.app_language) + ": " + report.getAppLanguage() + "</p>"
                + "<p>" + activity.getString(R.string.app_version) + ": " + report.getAppVersion() + "</p>"
                + "<p>" + activity.getString(R.string.device_model) + ": " + report.getDeviceModel() + "</p>"
                + "<p>" + activity.getString(R.string.os_version) + ": " + "Android - SDK " + report.getOsVersion() + " - " + System.getProperty("os.version") + "</p>"
                + "<p>" + activity.getString(R.string.date) + ": " + report.getDate() + "</p>"
                + "<p>" + activity.getString(R.string.section) + ": " + report.getSection() + "</p>"
                + "<p>" + activity.getString(R.string.action) + ": " + report.getAction() + "</p>"
                + "<p>" + activity.getString(R.string.channel) + ": " + "Mail" + "</p>"
                + "<p>" + activity.getString(R.string.can_delete_data) + "</p>"
                + "<p>PAX INFO: " + activity.getString(R.string.checkin_index_name) + ": " + ((CheckinFeedbackReport) this.report).getCheckinIndexName()
                + " | " + activity.getString(R.string.checkin_index_lastname) + " " + ((CheckinFeedbackReport) this.report).getCheckinLastName()
                + " | " + activity.getString(R.string.checkin_common_pnr) + " " + ((CheckinFeedbackReport) this.report).getCheckinPnr() + "</p>";

        return Html.fromHtml(body);
    }
}

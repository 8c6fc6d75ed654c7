/*
 * Sender whose send does nothing, chosen by selectSender(0); it still builds reports through
 * FeedbackSender, so the form can open.
 */
package com.alritor.feedback.sender;

import android.app.Activity;

import com.alritor.feedback.FeedbackController;
import com.alritor.feedback.model.FeedbackReport;

/**
 * Sender che non invia nulla.
 *
 */

public class NullSender extends FeedbackSender {

    public NullSender(Activity activity, FeedbackController controller) {
        super(activity, controller);
    }

    @Override
    public void send(FeedbackReport feedbackReport) { }
}

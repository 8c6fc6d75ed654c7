/*
 * Implemented by the activity so the feedback fragment can reach its shared FeedbackController.
 */
package com.alritor.feedback.host;

import com.alritor.feedback.FeedbackController;

public interface FeedbackHost {
    public FeedbackController getController();
}

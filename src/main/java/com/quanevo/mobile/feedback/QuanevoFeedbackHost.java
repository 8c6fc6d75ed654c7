/*
 * Marks the app's feedback host as a FeedbackHost with no extra members.
 */
package com.quanevo.mobile.feedback;

import com.alritor.feedback.host.FeedbackHost;

public interface QuanevoFeedbackHost extends FeedbackHost {
}

package com.quanevo.mobile;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alritor.feedback.FeedbackController;
import com.quanevo.mobile.feedback.QuanevoFeedbackController;
import com.quanevo.mobile.feedback.QuanevoFeedbackHost;
import com.quanevo.mobile.utils.UserPreferences;

import app.base.ReceiverActivity;

/**
 * Base of the app's screens: each screen's layout sits below the app's bar (toolbar), which shows
 * once a screen puts its header in it, and the dialogs and fragment helpers of DialogActivity.
 * While the shake setting is on, shaking the device offers to send feedback on the screen.
 */
public class BaseActivity extends ReceiverActivity implements QuanevoFeedbackHost {

    /**
     * The bar above the screen's layout; a fragment may replace its content with its own header.
     */
    public Toolbar toolbar;

    /**
     * The bar as the page's header, which full-screen views (the loyalty card) hide.
     */
    public View document;

    public BaseActivity activity = this;

    private QuanevoFeedbackController feedbackController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feedback form opens over the screen's layout, below the bar.
        feedbackController = new QuanevoFeedbackController(this, 1, R.id.base_content, R.id.toolbar);
    }

    @Override
    public FeedbackController getController() {
        return feedbackController;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserPreferences.getUserFlag(this, UserPreferences.shaker))
            feedbackController.startListening();
    }

    @Override
    protected void onPause() {
        feedbackController.stopListening();
        super.onPause();
    }

    /**
     * Names the screen in the feedback report, with the app's version and language.
     */
    public void setTitleAndVersion(String section) {
        feedbackController.setSection(section);
        feedbackController.setLanguage(UserPreferences.getLanguage(this));
        try {
            feedbackController.setAppVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            QuanevoApplication.logException(e);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.toolbar);
        document = toolbar;
        toolbar.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                toolbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content), true);
    }

    /**
     * Puts the screen's header in the bar: title and subtitle, a left button with leftListener (its
     * text, or "Back"), and a right button with rightListener showing rightText; without a right
     * text and a left button, a closable bar shows "Close" there. No caller sets rightHighlighted.
     */
    public void setActionBarWithButtons(String title, String subtitle, String leftText, String rightText,
                                        boolean closable, Boolean rightHighlighted,
                                        View.OnClickListener leftListener, View.OnClickListener rightListener) {
        View bar = getLayoutInflater().inflate(R.layout.action_bar_buttons, toolbar, false);
        ((TextView) bar.findViewById(R.id.action_bar_title)).setText(title);
        TextView subtitleView = bar.findViewById(R.id.action_bar_subtitle);
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);

        setButton(bar.findViewById(R.id.action_bar_left),
                TextUtils.isEmpty(leftText) ? getString(R.string.action_bar_back) : leftText, leftListener);
        String right = !TextUtils.isEmpty(rightText) ? rightText
                : (closable && leftListener == null ? getString(R.string.action_bar_close) : null);
        setButton(bar.findViewById(R.id.action_bar_right), right, rightListener);

        toolbar.removeAllViews();
        toolbar.addView(bar);
    }

    /**
     * The bar of setActionBarWithButtons with an icon at the right (iconRes, none when 0), such as
     * the loyalty tier's.
     */
    public void setActionBarWithRightIcon(String title, String subtitle, String leftText, String rightText,
                                          Boolean closable, View.OnClickListener leftListener,
                                          View.OnClickListener rightListener, int iconRes, Boolean rightHighlighted) {
        setActionBarWithButtons(title, subtitle, leftText, rightText, closable, rightHighlighted, leftListener, rightListener);
        if (iconRes != 0) {
            ImageView icon = toolbar.findViewById(R.id.action_bar_icon);
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bar of a screen with no header of its own: its title with "Close".
     */
    public void setupDefaultActionBar() {
        setActionBarWithButtons(getTitle().toString(), null, "", null, true, false, null, v -> finish());
    }

    private static void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(text != null && listener != null ? View.VISIBLE : View.GONE);
    }

    public void showErrorDialog(Context context, String message) {
        showMessageDialog(context, message);
    }

    public void showErrorDialog(Context context, String message, View.OnClickListener listener) {
        showMessageDialogWithListener(context, message, listener);
    }

    public void showAlert(Context context, String message) {
        showMessageDialog(context, message);
    }

    public void showAlert(Context context, String message, View.OnClickListener listener) {
        showMessageDialogWithListener(context, message, listener);
    }

    /**
     * The server dropped the session: any loading stops and the user is told.
     */
    @Override
    public void onSessionExpired() {
        hideLoading();
        showMessageDialog(this, getString(R.string.server_expired_session_message));
    }
}

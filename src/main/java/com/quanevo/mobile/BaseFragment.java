/*
 * Base for the app's fragments: it keeps the attached activity as host, tags crash reports with
 * the fragment's class, and turns service errors into a toast plus an analytics event. It drives
 * the inherited callback through two calls. notifyCallbackBack is used when loading starts or is
 * still running on resume. notifyCallbackStart is used when loading ends or an error arrives.
 * inflateActionBar places a custom bar in the host toolbar, and only after that can setTitle2
 * write to it.
 */
package com.quanevo.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevo.mobile.callbacks.ErrorListener;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.model.quanevo.Error;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class BaseFragment extends app.ui.fragment.BaseFragment implements ErrorListener {

    /**
     * Set only by inflateActionBar and null until then, so setTitle2 does nothing before the bar
     * is built.
     */
    private TextView actionBarTitle;

    /**
     * Set in onAttach and null before the fragment is attached; every host call below depends on
     * it.
     */
    public BaseActivity host;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must be a BaseActivity; any other activity throws ClassCastException here.
        host = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportCrashKey();
    }

    private void reportCrashKey() {
        // Every created fragment overwrites the same key, so a crash report carries the class of
        // the most recently created fragment.
        FirebaseCrashlytics.getInstance().setCustomKey("crash_fragment", getClass().getCanonicalName());
    }

    @Override
    public void onServiceError(Error error) {
        // Runs first and unconditionally, so loading is ended even when there is no message to
        // show.
        notifyCallbackStart();

        if (error != null && error.getMessage() != null) {
            Toast.makeText(host, error.getMessage(), Toast.LENGTH_SHORT).show();

            AnalyticsTracker.getInstance().trackManagedError(getContext(), this.getClass().getName(),
                    error.getMessage(), "Err Conn " + getClass().getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-notifies only if the callback is still loading when the fragment resumes.
        if (callback.isLoading()) {
            notifyCallbackBack();
        }
    }

    public void inflateActionBar() {

        LayoutInflater inflater = (LayoutInflater) host.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false with the toolbar as root gives the view toolbar layout params without
        // attaching it; it is added explicitly below, after the toolbar is cleared.
        View customNav = inflater.inflate(R.layout.actionbar_fragment_layout, host.toolbar, false);

        final TextView leftButton = customNav.findViewById(R.id.menu_butt);

        actionBarTitle = customNav.findViewById(R.id.action_bar_title);


        TextView awayFromQuanevo = (TextView) customNav.findViewById(R.id.action_bar_closed);
        awayFromQuanevo.setVisibility(View.GONE);

        leftButton.setOnClickListener(v -> goBack(v));

        // Clearing first means a repeated call still leaves only one custom bar in the toolbar.
        host.toolbar.removeAllViews();
        host.toolbar.addView(customNav);

    }

    private void goBack(View v) {
        try {
           host.onBackPressed();
        } catch (NullPointerException ex) {

        }
    }

    public void setTitle2(String title) {
        if (actionBarTitle != null) {
            // The title must be non-null; it is shown in upper case using the default locale.
            actionBarTitle.setText(title.toUpperCase());
        }
    }

    public void setSubtitle(String s) {

    }

    /**
     * The host's loading dialog, for the fragments that show a request under these names.
     */
    public void showLoading() {
        // Uses the same notification that onResume sends while a request is still loading;
        // hideLoading and onServiceError end it with notifyCallbackStart.
        notifyCallbackBack();
    }

    public void hideLoading() {
        notifyCallbackStart();
    }

    public void showProgress() {
        notifyCallbackBack();
    }

    public void hideProgress() {
        notifyCallbackStart();
    }

    public void showMessageDialog(Context context, String message) {
        host.showMessageDialog(context, message);
    }

    public void showMessageDialogWithListener(Context context, String message, View.OnClickListener listener) {
        host.showMessageDialogWithListener(context, message, listener);
    }

}

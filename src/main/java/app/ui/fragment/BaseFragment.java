/*
 * Base fragment that binds to its host DialogActivity to drive a loading indicator and shows
 * non-cancelable two-button dialogs. It also passes itself to ParcelableBundler to save and
 * restore its state across recreation.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.base.DialogActivity;
import app.base.bundle.ParcelableBundler;
import app.ui.dialog2.TwoButtonDialog;

public class BaseFragment extends Fragment {

    protected DialogActivity callback;

    /**
     * Hides the host's loading indicator. callback is set in onAttach, so calling this before
     * attachment throws a NullPointerException.
     */
    public void notifyCallbackStart() {
        callback.hideLoading();
    }

    /**
     * Shows the host's loading indicator, with the same attachment requirement.
     */
    public void notifyCallbackBack() {
        callback.showLoading();
    }

    /**
     * Shows a TwoButtonDialog with the message. The dialog cannot be cancelled by back or an
     * outside tap.
     */
    public void showLoading(Context context, String msg){
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context, msg);
        twoButtonDialog.setCancelable(false);
        twoButtonDialog.show();
    }



    public void showLoadingWithListener(Context context, String msg, View.OnClickListener listener){
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context, msg, listener);
        twoButtonDialog.setCancelable(false);
        twoButtonDialog.show();
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a DialogActivity; otherwise this cast throws ClassCastException.
        this.callback = (DialogActivity) activity;

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are restored from the saved bundle before the superclass's onCreate runs.
        ParcelableBundler.restoreParcelables(savedInstanceState, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ParcelableBundler.saveParcelables(outState, this);
        super.onSaveInstanceState(outState);
    }
}

/*
 * Shows a message with a single cancel button and reports the cancel together with its dialogMode.
 * The host learns of it in one of two ways: through the target fragment's onActivityResult with
 * RESULT_CANCELED and a "dialogType" extra, or, when no target fragment is set, through the
 * FingerprintCallback that onAttach takes from an AncillaryPaymentActivity host.
 */
package com.quanevo.mobile.utils.datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.quanevo.mobile.R;
import com.quanevo.mobile.checkin.activity.AncillaryPaymentActivity;
import com.quanevo.mobile.utils.FingerprintHelper;

public class FingerprintDialogFragment extends DialogFragment {

    private FingerprintHelper.FingerprintCallback listener;
    private String message;
    private int dialogMode;

    public static FingerprintDialogFragment newInstance(String message, int dialogMode) {
        FingerprintDialogFragment fragment = new FingerprintDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("dialogMode", dialogMode);
        fragment.setArguments(args);
        return fragment;
    }

    public int getDialogMode() {
        return dialogMode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an AncillaryPaymentActivity host becomes the listener, and it is cast to
        // FingerprintCallback, so that activity must implement it or a ClassCastException follows;
        // any other host leaves listener null.
        if (context instanceof AncillaryPaymentActivity)
            listener = (FingerprintHelper.FingerprintCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        message = getArguments().getString("message");
        // getInt returns 0 when the key is absent.
        dialogMode = getArguments().getInt("dialogMode");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.fingerprint_dialog_layout, new LinearLayout(getActivity()), false);

        TextView messageTextView = (TextView) view.findViewById(R.id.dialog_finger_message);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);

        messageTextView.setText(message);
        cancelButton.setOnClickListener(v -> {
            sendResultAndDismiss(v);
        });

        // Back presses and outside taps are ignored, so the cancel button is the only way out.
        setCancelable(false);

        Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);

        return dialog;
    }

    private void sendResultAndDismiss(View v) {
        Intent data = new Intent();
        data.putExtra("dialogType", dialogMode);

        // The target fragment takes precedence; the listener is called only when none is set, and
        // if neither exists the dialog just closes.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data);
        } else {
            if (listener != null) {
                listener.onError(dialogMode);
            }
        }

        dismiss();
    }
}

/*
 * A DialogFragment that shows a title, a message and either one OK button or OK and cancel
 * buttons, chosen by the dialogType argument. newInstance packs the arguments, onCreate reads them
 * back, and onCreateDialog inflates the custom layout and shows one button group. A click is
 * reported to the target fragment through onActivityResult with RESULT_OK or RESULT_CANCELED and a
 * "clickResult" extra; nothing in this class dismisses the dialog after a click.
 */
package com.quanevo.mobile.utils.datepicker;

import android.app.Activity;
import android.app.Dialog;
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

public class AlertDialogFragment extends DialogFragment implements View.OnClickListener{

    private String message;
    private String title;
    private String okButtonText;
    private String cancelButtonText;

    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    private Button koButton;
    private Button singleOkButton;

    private String dialogType;

    /**
     * Arguments go in a Bundle so they survive the fragment being recreated; onCreate reads them
     * back under the same keys.
     */
    public static AlertDialogFragment newInstance(String title, String message, String dialogType) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("dialogType", dialogType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = getArguments().getString("message");
        title = getArguments().getString("title");
        dialogType = getArguments().getString("dialogType");
        // newInstance never puts "okButton" or "cancelButton", so these stay null unless the
        // caller adds them to the arguments itself, and the layout's own button texts are kept.
        okButtonText = getArguments().getString("okButton");
        cancelButtonText = getArguments().getString("cancelButton");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // A throwaway LinearLayout parent with attachToRoot false lets the inflater apply the
        // root's layout params without attaching the view.
        View view = layoutInflater.inflate(R.layout.alert_dialog_custom_buttons, new LinearLayout(getActivity()), false);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        messageView = (TextView) view.findViewById(R.id.dialog_message);
        okButton = (Button) view.findViewById(R.id.dialog_ok_btn);
        koButton = (Button) view.findViewById(R.id.dialog_ko_btn);
        singleOkButton = (Button) view.findViewById(R.id.dialog_single_ok);


        okButton.setOnClickListener(this);
        koButton.setOnClickListener(this);
        singleOkButton.setOnClickListener(this);


        if(title!=null) {
            titleView.setText(title);
        }
        if(message!=null)
            messageView.setText(message);

        // dialogType must not be null, because switching on a null String throws
        // NullPointerException; any unknown value falls back to the single-button layout.
        switch (dialogType) {
            case "dialog_mode_single_ok":
                showSingleButtonLayout(view);
                break;
            case "dialog_mode_two_buttons_yes_no":
                showTwoButtonsLayout(view);
                break;
            default:
                showSingleButtonLayout(view);
                break;
        }

        // Back presses and outside taps don't close the dialog; only a button press leads
        // anywhere.
        setCancelable(false);

        Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own shape visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);

        return dialog;
    }


    @Override
    public void onClick(View v) {
        // Both OK ids lead to onOkClicked, so the receiver gets the same result whichever layout
        // was shown.
        switch (v.getId()) {
            case R.id.dialog_ok_btn:
                onOkClicked();
                break;
            case R.id.dialog_ko_btn:
                onCancelClicked();
                break;
            case R.id.dialog_single_ok:
                onOkClicked();
                break;
            default:
                break;
        }
    }

    private void onOkClicked(){
        Intent data = new Intent();
        data.putExtra("clickResult", "button_ok_pressed");

        // Without a target fragment the click produces no result at all.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }

    private void onCancelClicked(){
        Intent data = new Intent();
        data.putExtra("clickResult", "button_cancel_pressed");

        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data);
        }
    }

    private void showSingleButtonLayout(View view)
    {
        LinearLayout dialogLayoutTwoButtons = (LinearLayout) view.findViewById(R.id.dialog_container_two_buttons);
        LinearLayout dialogLayoutSingleButton = (LinearLayout) view.findViewById(R.id.dialog_container_singleButton);

        dialogLayoutTwoButtons.setVisibility(View.GONE);
        dialogLayoutSingleButton.setVisibility(View.VISIBLE);

        // A custom OK text is applied only when it is non-empty; otherwise the layout text stays.
        if(okButtonText != null && !okButtonText.equalsIgnoreCase("")) {
            singleOkButton.setText(okButtonText);
        }
    }

    private void showTwoButtonsLayout(View view)
    {
        LinearLayout dialogLayoutTwoButtons = (LinearLayout) view.findViewById(R.id.dialog_container_two_buttons);
        LinearLayout dialogLayoutSingleButton = (LinearLayout) view.findViewById(R.id.dialog_container_singleButton);

        dialogLayoutTwoButtons.setVisibility(View.VISIBLE);
        dialogLayoutSingleButton.setVisibility(View.GONE);

        if(okButtonText != null && !okButtonText.equalsIgnoreCase("")) {
            okButton.setText(okButtonText);
        }
        if(cancelButtonText != null && !cancelButtonText.equalsIgnoreCase("")) {
            koButton.setText(cancelButtonText);
        }
    }

}

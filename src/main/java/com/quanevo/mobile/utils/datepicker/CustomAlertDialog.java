/*
 * A Dialog that shows a title, a message and one or two buttons, and reports clicks to a
 * DatePickerCallback. The constructor stores the texts and mode, the setters only record options
 * in fields, and onCreate applies everything when the dialog is first created, so setters must be
 * called before show() to take effect. Mode "dialog_mode_single_ok" shows one OK button and
 * "dialog_mode_two_buttons_yes_no" shows OK and KO; any other mode leaves both containers as the
 * layout defines them.
 */
package com.quanevo.mobile.utils.datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanevo.mobile.R;
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;

public class CustomAlertDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;

    public Button okButton;
    public Button koButton;
    public Button singleOkButton;

    private String mode;
    private TextView titleView;
    private TextView messageView;

    private String dialogIdentifier;
    private DatePickerCallback callback;

    private String messageText;
    private String titleText;

    private boolean maxLinesEnabled;
    private int maxLines;

    private boolean gravityStart = false;
    /**
     * 0 means keep the layout's size; only values above 0 are applied, in sp.
     */
    private int messageTextSize = 0;
    private int titleTextSize = 0;
    /**
     * 0 means keep the layout's text; non-zero values are used as string resource ids.
     */
    private int okButtonTextRes = 0;
    private int koButtonTextRes = 0;
    /**
     * Passed to setTextSize(float), which reads the value as scaled pixels (sp).
     */
    private int buttonTextSize = 14;

    public CustomAlertDialog(Activity act, String dialogIdentifier, String dialogMode, String titolo, String testo, DatePickerCallback callback) {
        super(act);
        this.dialogIdentifier = dialogIdentifier;
        this.activity = act;
        this.messageText = testo;
        this.titleText = titolo;
        this.mode = dialogMode;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog_custom_buttons);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        okButton = (Button) findViewById(R.id.dialog_ok_btn);
        koButton = (Button) findViewById(R.id.dialog_ko_btn);
        singleOkButton = (Button) findViewById(R.id.dialog_single_ok);
        okButton.setOnClickListener(this);
        koButton.setOnClickListener(this);
        singleOkButton.setOnClickListener(this);

        okButton.setTextSize(buttonTextSize);
        koButton.setTextSize(buttonTextSize);
        singleOkButton.setTextSize(buttonTextSize);

        if(titleText!=null) {
            titleView.setText(titleText);
        }
        else
        {
            // With no title, the title view is removed from the layout instead of being shown
            // empty.
            titleView.setVisibility(View.GONE);
        }
        if(okButtonTextRes != 0) okButton.setText(okButtonTextRes);
        if(koButtonTextRes != 0) koButton.setText(koButtonTextRes);
        // Gravity.LEFT aligns the message to the left edge, whatever the layout direction.
        if(gravityStart) messageView.setGravity(Gravity.LEFT);
        if(messageTextSize > 0) messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
        if(titleTextSize > 0) titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        if(messageText!=null)
            messageView.setText(messageText);


        // Every identifier takes the default branch, so the message is always dark gray; the
        // identifier must not be null, since switching on a null String throws
        // NullPointerException.
        switch(dialogIdentifier){
            default:
                messageView.setTextColor(ContextCompat.getColor(activity, R.color.dark_gray));
                break;
        }

        if(maxLinesEnabled)
        {
            // ScrollingMovementMethod lets text beyond maxLines be scrolled instead of being cut
            // off.
            messageView.setMovementMethod(new ScrollingMovementMethod());
            messageView.setMaxLines(maxLines);
        }

        // mode must not be null here either.
        switch (mode) {
            case "dialog_mode_single_ok":
                showSingleButton();
                break;
            case "dialog_mode_two_buttons_yes_no":
                showTwoButtons();
                break;
            default:
                break;
        }
    }

    public void setMessageTextSize(int size) {
        messageTextSize = size;
    }

    public void setButtonTextSize(int size) {
        buttonTextSize = size;
    }

    public void setTitleSize(int size) {
        titleTextSize = size;
    }

    /**
     * Shows the dialog with both its buttons, OK and KO.
     */
    public void setupButtons() {
        // This only changes the stored mode, so it works only when called before onCreate.
        mode = "dialog_mode_two_buttons_yes_no";
    }

    public void setMaxLines(int lines)
    {
        maxLinesEnabled = true;
        maxLines = lines;
    }

    public void setMessageGravityStart()
    {
        gravityStart = true;
    }

    public void setOkButtonText(int res) {
        okButtonTextRes = res;
    }

    public void setKoButtonText(int res) {
        koButtonTextRes = res;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs; both OK buttons call onDialogShown and
        // KO calls onDialogHidden, each passing this dialog, and a null callback just closes it.
        switch (v.getId()) {
            case R.id.dialog_ok_btn:
                dismiss();
                if(callback!=null){
                    callback.onDialogShown(this);
                }
                break;
            case R.id.dialog_ko_btn:
                dismiss();
                if(callback!=null){
                    callback.onDialogHidden(this);
                }
                break;

            case R.id.dialog_single_ok:
                dismiss();
                if(callback!=null){
                    callback.onDialogShown(this);
                }
                break;
            default:
                break;
        }
    }

    private void showSingleButton()
    {
        LinearLayout dialogLayoutTwoButtons = (LinearLayout) findViewById(R.id.dialog_container_two_buttons);
        LinearLayout dialogLayoutSingleButton = (LinearLayout) findViewById(R.id.dialog_container_singleButton);

        dialogLayoutTwoButtons.setVisibility(View.GONE);
        dialogLayoutSingleButton.setVisibility(View.VISIBLE);
    }

    private void showTwoButtons()
    {
        LinearLayout dialogLayoutTwoButtons = (LinearLayout) findViewById(R.id.dialog_container_two_buttons);
        LinearLayout dialogLayoutSingleButton = (LinearLayout) findViewById(R.id.dialog_container_singleButton);

        dialogLayoutTwoButtons.setVisibility(View.VISIBLE);
        dialogLayoutSingleButton.setVisibility(View.GONE);
    }
}

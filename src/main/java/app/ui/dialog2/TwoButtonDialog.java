/*
 * Shows a message in a dialog with a custom style, inflating its content on every show() call from
 * a vertical two-button layout with the cancel button hidden. The OK button runs the supplied
 * listener, or dismisses the dialog when no listener was given. show() catches and prints any
 * exception thrown while displaying, so a failure to display does not reach the caller.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanevo.mobile.R;

public class TwoButtonDialog extends Dialog {

    private String message;
    private View.OnClickListener okListener = null;
    private int layoutResId;

    public TwoButtonDialog(Context context, String message) {
        super(context, R.style.CustomDialog);
        this.message = message;
    }

    public TwoButtonDialog(Context context, String message, View.OnClickListener okListener) {
        super(context, R.style.CustomDialog);
        this.message = message;
        this.okListener = okListener;
    }

    @Override
    public void show() {
        // Inflating before super.show() means each call replaces the content view with a fresh one
        // built from the current message and listener.
        inflateContent();
        try {
            if (super.getContext()!=null) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void inflateContent() {
        if (layoutResId == 0) {
            layoutResId = R.layout.pac_alert_2button_vertical;
        }
        View content = LayoutInflater.from(getContext()).inflate(layoutResId, null);

        ((TextView)content.findViewById(R.id.testoAlert)).setText(message);
        // A supplied listener takes the place of dismissal, so it must call dismiss itself if the
        // dialog should close on OK.
        content.findViewById(R.id.okButton).setOnClickListener(okListener != null? okListener : (view) -> dismissOnClick(view));

        content.findViewById(R.id.annullaButton).setVisibility(View.GONE);

        setContentView(content);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
    }

    private void dismissOnClick(View view) {
        dismiss();
    }
}

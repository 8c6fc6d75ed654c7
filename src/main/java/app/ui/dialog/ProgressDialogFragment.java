/*
 * Shows an indeterminate progress dialog whose message comes from the fragment's arguments. It
 * falls back to the app's loading string and dismisses itself on pause.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.quanevo.mobile.R;

public class ProgressDialogFragment extends DialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Arguments must be set before the dialog is created. Only a missing message key falls
		// back to the loading string.
		String message = getArguments().getString("message");
		if(message == null)
			message = getString(R.string.loading);
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		return dialog;
	}

	@Override
	public void onPause()
	{
		// Dismissing on pause keeps the dialog from outliving the visible screen.
		dismiss();
		super.onPause();
	}
}

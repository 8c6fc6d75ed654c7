/*
 * Tests the dialogs a DialogActivity offers its fragments. A BaseFragment added by replaceFragment
 * is found again by its tag. Its notifyCallbackBack shows a LoaderDialog, which
 * notifyCallbackStart hides. showLoading with a text opens a message dialog that its OK button
 * closes, and a ProgressDialogFragment given no message shows the loading string.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import app.base.DialogActivity;
import app.base.LoaderDialog;
import app.ui.dialog.ProgressDialogFragment;
import app.ui.fragment.BaseFragment;

import com.quanevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    public static class HostActivity extends DialogActivity { }

    @Test
    public void aFragmentDrivesTheLoaderAndTheMessageDialogOfItsActivity() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment();
        activity.replaceFragment(android.R.id.content, fragment, "screen");
        // The fragment transaction runs on the main looper, so the looper is idled before the tag
        // is looked up.
        ShadowLooper.idleMainLooper();
        assertSame(fragment, activity.findFragment("screen"));

        fragment.notifyCallbackBack();
        // The loader is the most recent dialog, so it is captured here, before later calls open
        // other dialogs.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof LoaderDialog && loader.isShowing());
        fragment.notifyCallbackStart();
        assertFalse(loader.isShowing());

        // With a message, showLoading is expected to open a dialog whose testoAlert view holds
        // that text.
        fragment.showLoading(activity, "Flight not found");
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("Flight not found", ((TextView) message.findViewById(R.id.testoAlert)).getText().toString());
        message.findViewById(R.id.okButton).performClick();
        assertFalse(message.isShowing());
    }

    @Test
    public void theProgressDialogSaysLoadingWithoutAMessage() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ProgressDialogFragment progress = new ProgressDialogFragment();
        // The arguments bundle is empty: with no message given, the dialog is expected to show the
        // loading string.
        progress.setArguments(new Bundle());
        progress.show(activity.getSupportFragmentManager(), "progress");
        // show() goes through the fragment manager, so the looper is idled before getDialog() is
        // read.
        ShadowLooper.idleMainLooper();
        ProgressDialog dialog = (ProgressDialog) progress.getDialog();
        assertEquals(activity.getString(R.string.loading), shadowOf(dialog).getMessage().toString());
    }
}

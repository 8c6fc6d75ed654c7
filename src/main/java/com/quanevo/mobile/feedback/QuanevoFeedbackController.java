/*
 * Customizes the feedback flow: it installs QuanevoEmailSender when the e-mail sender type is
 * chosen, puts the launcher icon in the feedback dialog, and opens the feedback form as a
 * fragment. openFeedbackFragment hides two action-bar items, asks the sender for a report and
 * blanks its check-in fields. It attaches a screenshot only when storage-write permission is
 * granted, then adds the form to the container on the back stack.
 */
package com.quanevo.mobile.feedback;

import android.Manifest;
import android.os.Build;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quanevo.mobile.R;
import com.alritor.feedback.FeedbackController;
import com.alritor.feedback.FeedbackFragment;
import pub.devrel.easypermissions.EasyPermissions;

public class QuanevoFeedbackController extends FeedbackController {

    /**
     * Kept here as well as passed to the superclass, since openFeedbackFragment hands it to every
     * FeedbackFragment it creates.
     */
    private int feedbackType;

    public QuanevoFeedbackController(FragmentActivity activity, int senderType, int feedbackColor, int feedbackType) {
        super(activity, senderType, feedbackColor, feedbackType);
        this.feedbackType = feedbackType;

        // Sender type 1 is e-mail
        if (senderType == 1) {
            sender = new QuanevoEmailSender(this.activity, this);
        }
    }

    @Override
    public void createDialog() {
        super.createDialog();

        ImageView icon = (ImageView) dialog.findViewById(R.id.feed_dialog_img);

        // getDrawable on the activity exists only from Lollipop; older versions go through
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            icon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_launcher));
        }
        else {
            icon.setImageDrawable(activity.getDrawable(R.mipmap.ic_launcher));
        }
    }

    @Override
    public void openFeedbackFragment() {
        // The menu and each item are null-checked, since findItem returns null for an id the menu
        // lacks.
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.action_close);
            if (item != null) {
                item.setVisible(false);
            }

            // Nascondi icona save
            MenuItem itemSaved = menu.findItem(R.id.action_show_saved_ebp);
            if (itemSaved != null) {
                itemSaved.setVisible(false);
            }
        }

        try {
            // The cast holds for QuanevoEmailSender reports. Any exception here, a failed cast
            // included, is caught below and no form opens.
            CheckinFeedbackReport report = (CheckinFeedbackReport)sender.buildReport(language, appVersion, section, null);

            //****Aggiunte informazioni per feedback specifiche per flusso Check-in
            ((CheckinFeedbackReport) report).setCheckinIndexName("");
            ((CheckinFeedbackReport) report).setCheckinLastName("");
            ((CheckinFeedbackReport) report).setCheckinPnr("");

            FeedbackFragment feedbackFragment;
            //se l'utente ha accettato permessi alla scrittura della memoria creo lo screeshot altrimenti non lo creo
            if (EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                // The result of attachScreenshot is cast back to CheckinFeedbackReport; without
                // the permission, the report goes to the form with no screenshot.
                feedbackFragment = FeedbackFragment.newInstance(
                        (CheckinFeedbackReport) sender.attachScreenshot(report),
                        feedbackType);
            }else{
                //l'utente non ha accettato permessi
                feedbackFragment = FeedbackFragment.newInstance(
                        report,
                        feedbackType);
            }



            // The transaction is added to the back stack under FeedbackFragment.PACKAGE_NAME so
            // Back removes the form; the four animations cover enter, exit, pop-enter and
            // pop-exit.
            FragmentTransaction transaction =  activity.getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(FeedbackFragment.PACKAGE_NAME);
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,R.anim.slide_in_left,R.anim.slide_out_right);
            transaction.add(containerId, feedbackFragment, FeedbackFragment.PACKAGE_NAME);
            transaction.commit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}

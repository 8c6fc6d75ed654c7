/*
 * Checks each action of the manage sheet that a checked-in passenger's row opens. Setup checks a
 * booking in, grants storage permissions and opens the passengers list, keeping its controller so
 * a test can pause and resume it. The tap helper opens row 0's sheet and taps one action. Each
 * test then builds or inspects what that action started: the pass viewer, a share chooser, the
 * wallet list, the customize or delete screen.
 */
package com.quanevo.mobile.checkin.cart;

import static com.quanevo.mobile.MainLooper.await;
import static com.quanevo.mobile.checkin.CheckinSession.bind;
import static com.quanevo.mobile.checkin.CheckinSession.checkedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.quanevo.mobile.R;
import com.quanevo.mobile.checkin.CheckInDataFlowHelper;
import com.quanevo.mobile.checkin.activity.CheckinDeleteActivity;
import com.quanevo.mobile.checkin.activity.CheckinMultiCustomizeActivity;
import com.quanevo.mobile.checkin.activity.CheckinRecapActivity;
import com.quanevo.mobile.checkin.activity.GooglePayActivity;
import com.quanevo.mobile.checkin.activity.PassengersListActivity;
import com.quanevo.mobile.checkin.boardingPass.BoardingPassShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The manage sheet a checked-in passenger's row opens on the passengers list. */
@RunWith(RobolectricTestRunner.class)
public class ManageFloatingFragmentTest {
    private BackendServer server;
    private CheckInDataFlowHelper helper;
    /**
     * Kept so a test can replay pause and resume on the list.
     */
    private ActivityController<PassengersListActivity> list;
    private PassengersListActivity passengers;

    @Before
    public void open() throws Exception {
        server = BackendServer.start();
        helper = checkedIn(server);
        // Granted up front, so the save and share actions run with storage access already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        list = Robolectric.buildActivity(PassengersListActivity.class).setup();
        passengers = list.get();
        // The list must finish loading before its rows can be tapped.
        await(() -> !passengers.isLoading());
    }

    @After
    public void close() {
        server.stop();
    }

    /** Opens MARIO ROSSI's sheet and taps one of its actions. */
    private void tap(int action) {
        // Row 0 is the first checked-in passenger.
        bind(passengers.findViewById(R.id.rvCheckInDone)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs pending work, so the sheet's fragment is added before the search.
        ShadowLooper.idleMainLooper();
        Fragment sheet = null;
        // Every match is assigned, so the last sheet in the manager's list wins when an earlier
        // one is still present.
        for (Fragment f : passengers.getSupportFragmentManager().getFragments())
            if (f instanceof ManageFloatingFragment) sheet = f;
        sheet.getView().findViewById(action).performClick();
        // Lets the action's work run before the test reads what it started.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savedBoardingPassIsShownWithItsQrCodeThenShared() throws Exception {
        tap(R.id.layout_save_bp);
        // Saving ends by starting the viewer, so the test waits for it.
        await(() -> shadowOf(passengers).peekNextStartedActivity() != null);
        Intent show = shadowOf(passengers).getNextStartedActivity();
        BoardingPassShowActivity pass = Robolectric.buildActivity(BoardingPassShowActivity.class, show).setup().get();
        RecyclerView list = bind(pass.findViewById(R.id.rvShowPass));
        assertEquals("MARIO ROSSI", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bp_passenger)).getText().toString());
        // The QR image has a bitmap, so a code was drawn for the pass.
        assertNotNull(((BitmapDrawable) ((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bp_qr)).getDrawable()).getBitmap());

        // The sheet is opened again for the second action.
        tap(R.id.containerShareBp);
        Intent chooser = shadowOf(passengers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and its text carries the passenger's
        // surname/name entry.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("M1ROSSI/MARIO"));
    }

    @Test
    public void aConnectionsPassengerSavesAndSharesThePassesOfBothLegs() throws Exception {
        // Checks in the two-segment booking, replacing the session.
        checkedIn(server, "CX4P17", "GIORGIO", "FERRARI");
        // A new list is built for it; the kept controller still belongs to the first list.
        passengers = Robolectric.buildActivity(PassengersListActivity.class).setup().get();
        await(() -> !passengers.isLoading());
        tap(R.id.layout_save_bp);
        await(() -> shadowOf(passengers).peekNextStartedActivity() != null);
        Intent show = shadowOf(passengers).getNextStartedActivity();
        RecyclerView list = bind(Robolectric.buildActivity(BoardingPassShowActivity.class, show).setup().get().findViewById(R.id.rvShowPass));
        // One pass for each of the two legs.
        assertEquals(2, list.getAdapter().getItemCount());

        tap(R.id.containerShareBp);
        String text = ((Intent) shadowOf(passengers).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text is the failure message, so a failing run shows what was shared.
        assertTrue(text, text.contains("FCO - LIN") && text.contains("LIN - NAP"));
    }

    @Test
    public void addToWalletOpensTheSaveLinkWithThePassengersToken() throws Exception {
        tap(R.id.layout_add_bp);
        GooglePayActivity wallet = Robolectric.buildActivity(GooglePayActivity.class, shadowOf(passengers).getNextStartedActivity()).setup().get();
        RecyclerView list = bind(wallet.findViewById(R.id.google_pay_list));
        // The wallet list has two rows; row 1 is tapped.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The save link opens only after the token is fetched.
        await(() -> shadowOf(wallet).peekNextStartedActivity() != null);

        Intent save = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, save.getAction());
        // A fixed save path followed by a token made only of letters, digits, underscores and
        // hyphens.
        assertTrue(save.getDataString().matches("https://www\\.android\\.com/payapp/savetoandroidpay/[A-Za-z0-9_-]+"));
    }

    @Test
    public void customizeOpensTheCustomizeScreenForThatPassengerAlone() {
        tap(R.id.layout_customize_ci);

        assertEquals(CheckinMultiCustomizeActivity.class.getName(), shadowOf(passengers).getNextStartedActivity().getComponent().getClassName());
        // The selection is narrowed to the tapped row's passenger, ID "1".
        assertEquals(1, helper.getCurrentSelectedPassengers().size());
        assertEquals("1", helper.getCurrentSelectedPassengers().get(0).passengerID);
    }

    @Test
    public void sharePnrSharesACheckinLinkForTheBooking() {
        tap(R.id.containerSharePNR);

        Intent chooser = shadowOf(passengers).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared link carries the check-in action with the booking's code and the passenger's
        // names.
        assertTrue(text, text.contains("type=action-check-in&pnr=AB1C23&name=MARIO&lastname=ROSSI"));
    }

    @Test
    public void cancellingAfterTheRecapActsOnTheRowsPassenger() {
        // The recap's Done brings the list back, which searches the booking again.
        Robolectric.buildActivity(CheckinRecapActivity.class).setup().get().findViewById(R.id.recap_done).performClick();
        // Pausing and resuming replays the list's return to the front, which starts the new
        // search.
        list.pause().resume();
        // The search must finish before the sheet is opened.
        await(() -> !passengers.isLoading());
        tap(R.id.layout_delete_ci);

        CheckinDeleteActivity delete = Robolectric.buildActivity(CheckinDeleteActivity.class, shadowOf(passengers).getNextStartedActivity()).setup().get();
        // The delete screen names the same passenger as row 0.
        assertEquals("MARIO ROSSI", ((TextView) delete.findViewById(R.id.delete_passenger)).getText().toString());
    }
}

/*
 * Drives the customize screen that follows check-in, against a local backend. Setup checks a
 * booking in, opens the screen and waits until its tabs are built and the cart total has loaded.
 * Tests tap a passenger row to open the seat map, pick seats by predicates over the Seat stored as
 * each map cell's tag, and confirm the change. Robolectric does not run a started activity or
 * return its result, so the tests build each started screen from its intent and pass its result
 * back with receiveResult. The helpers share the screen and helper fields, which
 * openConnectionOnItsSecondPage replaces with a two-segment booking.
 */
package com.quanevo.mobile.checkin.activity;

import static com.quanevo.mobile.MainLooper.await;
import static com.quanevo.mobile.checkin.CheckinSession.bind;
import static com.quanevo.mobile.checkin.CheckinSession.checkedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.android.material.tabs.TabLayout;
import com.quanevo.mobile.R;
import com.quanevo.mobile.checkin.CheckInDataFlowHelper;
import com.quanevo.mobile.checkin.ancillary.AncillaryController;
import com.quanevo.mobile.checkin.cart.AncillaryDialogFragment;
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.Seat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Predicate;

/** The customize screen the passengers list opens after check-in: seats, bags, insurance. */
@RunWith(RobolectricTestRunner.class)
public class CheckinMultiCustomizeActivityTest {
    private BackendServer server;
    private CheckInDataFlowHelper helper;
    /**
     * Replaced by openConnectionOnItsSecondPage; every helper that looks up views goes through
     * whichever screen is current.
     */
    private CheckinMultiCustomizeActivity screen;
    /** The passenger's own seat on the map, and a free comfort seat with a price. */
    private static final Predicate<Seat> OWN_SEAT = s -> s.getOccupatoDa().equals(s.getCognome() + " " + s.getNome());
    /**
     * All four checks must pass; "Free" is compared from the literal side, so a null availability
     * just fails the match.
     */
    private static final Predicate<Seat> PAID_COMFORT_SEAT = s -> s.isDisponibile() && "Free".equals(s.getAvailability()) && s.getConfortSeat() && s.getPrice() > 0;

    @Before
    public void open() throws Exception {
        server = BackendServer.start();
        helper = checkedIn(server);
        screen = Robolectric.buildActivity(CheckinMultiCustomizeActivity.class).setup().get();
        // Both parts must hold, so every test starts with the tabs built and a non-null cart
        // total.
        await(() -> screen.getTabInitialized() && AncillaryController.INSTANCE.getCartTotalToBeIssued() != null);
    }

    @After
    public void close() {
        server.stop();
    }

    @Test
    public void aFreeSeatTakenOnTheSeatMapBecomesThePassengersSeat() throws Exception {
        // Row 0 is the first passenger. The map is started for result, which is why its intent
        // comes from getNextStartedActivityForResult.
        bind(screen.findViewById(R.id.recyclerPassCustomize)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent seatMap = shadowOf(screen).getNextStartedActivityForResult().intent;
        SeatMapActivity seats = Robolectric.buildActivity(SeatMapActivity.class, seatMap).setup().get();
        RecyclerView grid = seats.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null);
        bind(grid);
        Seat chosen = null;
        // The loop has no upper bound and relies on a free, non-comfort center seat among the
        // bound cells. Cells whose tag is not a Seat are skipped.
        for (int i = 0; chosen == null; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            Seat seat = cell.getTag() instanceof Seat ? (Seat) cell.getTag() : null;
            if (seat != null && seat.isDisponibile() && "Free".equals(seat.getAvailability()) && !seat.getConfortSeat() && "CenterSeat".equals(seat.getType())) {
                cell.performClick();
                chosen = seat;
            }
        }
        // Include assigns the tapped seat; the dialog confirming the change must be showing before
        // its OK button is tapped.
        seats.findViewById(R.id.button_include).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(seats).getResultCode());
        // The code joins row number and letter, for example row 12 and C give "12C".
        assertEquals(chosen.getRowNumber() + chosen.getNumber(), helper.getCurrPassenger().numeroPostoAssegnato);
    }

    @Test
    public void undoOnTheSeatMapGivesBackTheCheckinSeat() throws Exception {
        // Row 1 is the second passenger.
        SeatMapActivity seats = seatMapOf(1);
        // Read without tapping, so the check-in seat is remembered before anything changes it.
        String checkinSeat = seat(seats, OWN_SEAT, false);
        String comfort = seat(seats, PAID_COMFORT_SEAT, true);
        assign(seats);
        assertEquals(comfort, helper.getCurrPassenger().numeroPostoAssegnato);

        // A new map is opened from the same row for the second change.
        seats = seatMapOf(1);
        // Finds the remembered seat by its code and taps it.
        seat(seats, s -> (s.getRowNumber() + s.getNumber()).equals(checkinSeat), true);
        assign(seats);
        assertEquals(Activity.RESULT_OK, shadowOf(seats).getResultCode());
        assertEquals(checkinSeat, helper.getCurrPassenger().numeroPostoAssegnato);
    }

    @Test
    public void aSeatTakenByAnotherTravellerCannotBeChosen() throws Exception {
        SeatMapActivity seats = seatMapOf(0);
        // Taps a seat whose image marks it as held by someone else.
        seat(seats, s -> s.getImgResource() == R.drawable.seat_standard_taken, true);
        // The selected image is still on 12A, so the tap on the taken seat moved nothing.
        assertEquals("12A", seat(seats, s -> s.getImgResource() == R.drawable.seat_standard_selected, false));
    }

    @Test
    public void aSeatRemovedInTheCartGivesItsRowTheCheckinSeat() throws Exception {
        SeatMapActivity seats = seatMapOf(0);
        String comfort = seat(seats, PAID_COMFORT_SEAT, true);
        assign(seats);
        // Passes the map's result code and intent to the screen by hand, so the passenger row can
        // show the new seat.
        shadowOf(screen).receiveResult(seats.getIntent(), shadowOf(seats).getResultCode(), shadowOf(seats).getResultIntent());
        await(() -> comfort.equals(seatOnRow(0)));
        // The comfort seat must be the cart's only item, since removeFirstCartItem waits for a
        // total of exactly 0.
        removeFirstCartItem();
        // After the cart removal the row falls back to 12A, the seat the check-in gave.
        await(() -> "12A".equals(seatOnRow(0)));
    }

    @Test
    public void aConnectionsSecondLegPaidSeatRemovedInTheCartGivesItsRowTheSeatBack() throws Exception {
        openConnectionOnItsSecondPage();
        // Row 0 of the second page, the passenger on the second segment.
        SeatMapActivity seats = seatMapOf(page(1), 0);
        // The seat held on that segment is read before it is replaced, so the test can expect it
        // back.
        String held = seat(seats, OWN_SEAT, false);
        String comfort = seat(seats, PAID_COMFORT_SEAT, true);
        assign(seats);
        shadowOf(screen).receiveResult(seats.getIntent(), shadowOf(seats).getResultCode(), shadowOf(seats).getResultIntent());
        await(() -> comfort.equals(seatOnRow(page(1), 0)));
        removeFirstCartItem();
        // Removing the paid seat restores the held seat on this segment's row.
        await(() -> held.equals(seatOnRow(page(1), 0)));
    }

    /** Removes the cart's first item on the cart screen, waits for the service's emptied cart, and comes back. */
    private void removeFirstCartItem() {
        // The footer's cart button starts the cart screen for result.
        screen.findViewById(R.id.btn_goTo_text).performClick();
        // Kept because receiveResult must be given the same intent that opened the cart.
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, opened).setup().get();
        RecyclerView list = cart.findViewById(R.id.rvCartList);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        bind(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cart_item_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Float.valueOf(0f).equals stays false while the total is null instead of failing on
        // unboxing. Exact equality with 0 means the cart must have held only the one item.
        await(() -> Float.valueOf(0f).equals(AncillaryController.INSTANCE.getCartTotalToBeIssued()));
        cart.onBackPressed();
        // The cart's result code and intent go back to the customize screen by hand, so it can
        // refresh the rows.
        shadowOf(screen).receiveResult(opened, shadowOf(cart).getResultCode(), shadowOf(cart).getResultIntent());
    }

    /** CX4P17 checked in (AZ2040 FCO-LIN, then AZ1285 LIN-NAP), its customize screen on the LIN-NAP page. */
    private void openConnectionOnItsSecondPage() throws Exception {
        // Replaces the helper with the connection booking's session.
        helper = checkedIn(server, "CX4P17", "GIORGIO", "FERRARI");
        // A new screen is built for the new booking; the one from setup is no longer used.
        screen = Robolectric.buildActivity(CheckinMultiCustomizeActivity.class).setup().get();
        // Same readiness wait as setup, before the second tab is selected.
        await(() -> screen.getTabInitialized() && AncillaryController.INSTANCE.getCartTotalToBeIssued() != null);
        ((TabLayout) screen.findViewById(R.id.check_in_tab_layout)).getTabAt(1).select();
    }

    @Test
    public void aConnectionsSecondPageShowsItsOwnLegsSeatsAndItsSeatMapChangesOne() throws Exception {
        openConnectionOnItsSecondPage();
        // The first segment's seat is captured to prove later that the second segment's change
        // leaves it alone.
        String firstLeg = seatOnRow(page(0), 0);
        SeatMapActivity seats = seatMapOf(page(1), 0);
        // the row shows the seat the stand-in holds for the passenger on AZ1285 (LIN-NAP)
        assertEquals(seat(seats, OWN_SEAT, false), seatOnRow(page(1), 0));
        // A free, non-comfort center seat, so the change adds nothing to the cart.
        String chosen = seat(seats, s -> s.isDisponibile() && "Free".equals(s.getAvailability()) && !s.getConfortSeat() && "CenterSeat".equals(s.getType()), true);
        assign(seats);
        shadowOf(screen).receiveResult(seats.getIntent(), shadowOf(seats).getResultCode(), shadowOf(seats).getResultIntent());
        await(() -> chosen.equals(seatOnRow(page(1), 0)));
        // The first segment still shows its original seat.
        assertEquals(firstLeg, seatOnRow(page(0), 0));
        // the recap lists the passenger's seat on each leg (each leg has its own passenger IDs)
        screen.findViewById(R.id.checkin_customize_flight_confirm).performClick();
        CheckinRecapActivity recap = Robolectric.buildActivity(CheckinRecapActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The recap joins each leg's route and seat, for example "FCO-LIN " + first seat + ",
        // LIN-NAP " + chosen seat.
        assertTrue(((TextView) recap.findViewById(R.id.recap_passengers)).getText().toString().contains("FCO-LIN " + firstLeg + ", LIN-NAP " + chosen));
    }

    /** The passenger list of the customize screen's page (one a segment). */
    private RecyclerView page(int page) {
        // Indexes the fragment manager's list, so it relies on the segment pages coming first and
        // in segment order. requireView throws if the page has no view yet.
        return screen.getSupportFragmentManager().getFragments().get(page).requireView().findViewById(R.id.recyclerPassCustomize);
    }

    private String seatOnRow(int row) {
        // findViewById returns the first matching view in the hierarchy; on a one-segment booking
        // that is the only passenger list.
        return seatOnRow(screen.findViewById(R.id.recyclerPassCustomize), row);
    }

    private static String seatOnRow(RecyclerView rows, int row) {
        // Reads the seat text from the bound holder of the given row.
        return ((TextView) bind(rows).findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.tvEntrySeatCheckin)).getText().toString();
    }

    /** The seat map opened from a passenger's row, laid out. */
    private SeatMapActivity seatMapOf(int row) {
        // Uses the screen's first passenger list, so it suits one-segment bookings; other pages go
        // through page(n).
        return seatMapOf(screen.findViewById(R.id.recyclerPassCustomize), row);
    }

    private SeatMapActivity seatMapOf(RecyclerView rows, int row) {
        // Tapping the row starts the seat map for result. The next line takes that intent, and
        // taking it means a later call sees only newer starts.
        bind(rows).findViewHolderForAdapterPosition(row).itemView.performClick();
        SeatMapActivity seats = Robolectric.buildActivity(SeatMapActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = seats.findViewById(R.id.recycler_view);
        // The map is usable only once its grid has an adapter, and it is bound before cells are
        // searched.
        await(() -> grid.getAdapter() != null);
        bind(grid);
        return seats;
    }

    /** The first seat on the map that matches ("12C"), tapped if asked. */
    private static String seat(SeatMapActivity seats, Predicate<Seat> wanted, boolean tap) {
        RecyclerView grid = seats.findViewById(R.id.recycler_view);
        // No upper bound: a matching seat must be among the bound cells, or the holder lookup
        // fails the test.
        for (int i = 0; ; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            if (cell.getTag() instanceof Seat && wanted.test((Seat) cell.getTag())) {
                if (tap) cell.performClick();
                // Returns the code, such as "12C", whether or not the seat was tapped.
                return ((Seat) cell.getTag()).getRowNumber() + ((Seat) cell.getTag()).getNumber();
            }
        }
    }

    /** Assigns the tapped seat and confirms the message that it changed. */
    private static void assign(SeatMapActivity seats) {
        seats.findViewById(R.id.button_include).performClick();
        // The confirmation is a dialog, so its OK button can be tapped only once the dialog is
        // showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_ok).performClick();
    }

    @Test
    public void aBagChosenOnTheSheetIsAddedToTheCartAtItsPrice() throws Exception {
        // Opens the bag sheet for the selected passengers.
        screen.findViewById(R.id.checkin_customize_ancillary_list_baggages).performClick();
        // Runs pending main-thread work, so the sheet's fragment is added before sheet() looks for
        // it.
        ShadowLooper.idleMainLooper();
        View sheet = sheet().getView();
        bind(sheet.findViewById(R.id.a_layout_passeggeri)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ancillary_passenger_plus).performClick();
        // One bag on the first passenger's row prices the sheet at 25.
        assertEquals("€ 25,00", ((TextView) sheet.findViewById(R.id.ancillary_price)).getText().toString());
        sheet.findViewById(R.id.button_confirm).performClick();
        // Confirm sends the bag to the cart, and the controller's total reaches 25.
        await(() -> Float.valueOf(25f).equals(AncillaryController.INSTANCE.getCartTotalToBeIssued()));

        // The screen's footer shows the same total as the controller.
        assertEquals("€ 25,00", ((TextView) screen.findViewById(R.id.s_cart_price)).getText().toString());
    }

    @Test
    public void insuranceConfirmedOnItsInfoPageGoesInTheCart() throws Exception {
        screen.findViewById(R.id.checkin_customize_ancillary_list_insurance).performClick();
        ShadowLooper.idleMainLooper();
        View sheet = sheet().getView();
        ((CheckBox) bind(sheet.findViewById(R.id.a_layout_passeggeri)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ancillary_passenger_check)).setChecked(true);
        // With insurance checked, confirm starts the insurance info page for result rather than
        // changing the cart at once.
        sheet.findViewById(R.id.button_confirm).performClick();
        Intent info = shadowOf(screen).getNextStartedActivityForResult().intent;
        CheckinInsuranceInfoActivity page = Robolectric.buildActivity(CheckinInsuranceInfoActivity.class, info).setup().get();
        page.findViewById(R.id.insurance_info_confirm).performClick();
        // Only the result code is passed back; the data intent is null.
        shadowOf(screen).receiveResult(info, shadowOf(page).getResultCode(), null);
        // Insurance for one passenger brings the cart total to 24.
        await(() -> Float.valueOf(24f).equals(AncillaryController.INSTANCE.getCartTotalToBeIssued()));

        assertEquals("€ 24,00", ((TextView) screen.findViewById(R.id.s_cart_price)).getText().toString());
    }

    private AncillaryDialogFragment sheet() {
        // Searches the current fragments for the ancillary sheet.
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof AncillaryDialogFragment) return (AncillaryDialogFragment) f;
        // Fails the test with a clear message when no sheet was added.
        throw new AssertionError("no ancillary sheet");
    }
}

/*
 * Checks the cart screen against a local backend. Setup checks a booking in and, through direct
 * service calls, books one bag for the first passenger and fast track for the second, so every
 * test opens a cart that already holds two paid items. Each test builds the cart activity and
 * waits for its list. It then deletes rows with a row's delete button followed by the confirming
 * dialog's positive button, and checks the rows left, the ancillary total and the seats the
 * check-in helper reports.
 */
package com.quanevo.mobile.checkin.activity;

import static com.quanevo.mobile.MainLooper.await;
import static com.quanevo.mobile.checkin.CheckinSession.bind;
import static com.quanevo.mobile.checkin.CheckinSession.call;
import static com.quanevo.mobile.checkin.CheckinSession.checkedIn;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.quanevo.mobile.R;
import com.quanevo.mobile.checkin.CheckInDataFlowHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cart the customize screen's footer opens. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
    /**
     * Started before each test and stopped after it, so service state set by one test never
     * reaches the next.
     */
    private BackendServer server;
    private CheckInDataFlowHelper helper;

    @Before
    public void fillCart() throws Exception {
        server = BackendServer.start();
        // Kept so a test can read the passengers' assigned seats after the cart changes them.
        helper = checkedIn(server);
        call(server, "{\"pnr\":\"AB1C23\",\"flightBaggage\":[{\"flight\":\"2040\",\"passengers\":[{\"firstName\":\"MARIO\",\"lastName\":\"ROSSI\",\"passengerID\":\"1\",\"baggage\":1}]}]}", "WebCheckin/_SetBaggage");
        call(server, "{\"pnr\":\"AB1C23\",\"flightFastTrack\":[{\"flight\":\"2040\",\"passengers\":[{\"firstName\":\"ANNA\",\"lastName\":\"ROSSI\",\"passengerID\":\"2\",\"fastTrack\":true}]}]}", "WebCheckin/_SetFastTrack");
    }

    @After
    public void close() {
        server.stop();
    }

    @Test
    public void removingAnItemReloadsTheCartWithTotalsCountedOnce() throws Exception {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.rvCartList);
        // The adapter is tested for null before its count, because the condition can run before
        // the list has an adapter.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // 34 is the bag plus the fast track. The bag alone costs 25, the total left below, so the
        // fast track costs 9.
        assertEquals(34f, cart.getTotalAncillaries(), 0f);

        // Deletes the row at position 1 and accepts the dialog; the later total of 25 (34 − 9)
        // shows this row is the fast track.
        bind(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cart_item_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is reloaded with one row fewer before the totals are read.
        await(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(25f, cart.getTotalAncillaries(), 0f);
        // The footer prints two decimals with a comma, so a total of 25 reads "€ 25,00".
        assertEquals("€ 25,00", ((TextView) cart.findViewById(R.id.s_cart_price)).getText().toString());
    }

    @Test
    public void removingAComfortSeatGivesThePassengerBackTheirSeat() throws Exception {
        // Read before any seat change, so the last assertion can check that this exact seat comes
        // back.
        String given = helper.getCurrentSelectedPassengers().get(1).numeroPostoAssegnato;  // ANNA had none booked: the check-in gave it
        // The break leaves only the inner loop, so each passenger gets at most one seat: the first
        // one whose change-seats reply contains "esito":true.
        for (String name : new String[] {"MARIO", "ANNA"})
            for (String seat : "1A 1B 1C 1D 1E 1F 2A 2B 2C 2D 2E 2F 3A 3B 3C 3D 3E 3F".split(" "))  // the first free comfort seat
                if (call(server, "{\"pnr\":\"AB1C23\",\"airline\":\"AZ\",\"flight\":\"2040\",\"seatPassenger\":[{\"Nome\":\"" + name + "\",\"Cognome\":\"ROSSI\",\"NewSeat\":\"" + seat + "\"}]}",
                        "WebCheckin/_ChangeSeats").contains("\"esito\":true")) break;
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView list = cart.findViewById(R.id.rvCartList);
        // Four rows: the two items from setup plus one bought seat for each passenger.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        // Position 1 now holds the first passenger's seat, so removing it sends that passenger
        // back to 12A.
        bind(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cart_item_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("12A", helper.getCurrentSelectedPassengers().get(0).numeroPostoAssegnato);

        // With one row gone, the second passenger's seat is at position 2.
        bind(list).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cart_item_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(given, helper.getCurrentSelectedPassengers().get(1).numeroPostoAssegnato);
        // The total is back to 34, the setup's bag plus fast track, once both seats have left the
        // cart.
        assertEquals(34f, cart.getTotalAncillaries(), 0f);
    }
}

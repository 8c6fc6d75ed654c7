/*
 * Runs Robolectric tests of the check-in search, against a server started before each test and
 * stopped after it. Each test drives the home screen's check-in tab through CheckinTestSupport. A
 * search that succeeds is checked by the screen it starts and by the booking CheckInDataFlowHelper
 * holds. A search that fails is checked by the latest dialog's text and by nothing being started.
 */
package com.quanevo.mobile.checkin

import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.CheckinTestSupport.dialogText
import com.quanevo.mobile.checkin.CheckinTestSupport.findBooking
import com.quanevo.mobile.checkin.CheckinTestSupport.nextStarted
import com.quanevo.mobile.checkin.CheckinTestSupport.search
import com.quanevo.mobile.MainLooper.await
import com.quanevo.mobile.checkin.activity.CheckinListActivity
import com.quanevo.mobile.home.activity.CheckinPNRSelectActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Finding a booking from the check-in tab: by PNR, ticket and MilleMiglia code, a wrong surname, one flown by another carrier, a return flown by another carrier, and a flight number typed as a booking code. */
@RunWith(RobolectricTestRunner::class)
class CheckinSearchTest {

    /**
     * Assigned in start before every test and stopped in stop after it.
     */
    private lateinit var server: BackendServer
    @Before fun start() { server = BackendServer.start() }
    @After fun stop() { server.stop() }

    @Test
    fun bookingCodeAndNameOpenTheFlightsOfThatBooking() {
        val intent = findBooking("AB1C23", "MARIO", "ROSSI")
        assertEquals(CheckinListActivity::class.java.name, intent.component!!.className)
        assertEquals("AB1C23", CheckInDataFlowHelper.getInstance()!!.getCurrPnr().number)
        assertEquals("MARIO", CheckInDataFlowHelper.getInstance()!!.getCurrPassenger()!!.nome)
    }

    @Test
    fun ticketNumberFindsItsBooking() {
        // Tab 1 searches by ticket number together with first and last name.
        val intent = nextStarted(search(1, "0551234567890", "MARIO", "ROSSI"))
        assertEquals(CheckinListActivity::class.java.name, intent.component!!.className)
        assertEquals("AB1C23", CheckInDataFlowHelper.getInstance()!!.getCurrPnr().number)
    }

    @Test
    fun milleMigliaCodeListsTheMembersBookingsAndOneLeadsToItsFlights() {
        // Tab 2 takes a member code and only a surname, so the third input is left empty.
        val intent = nextStarted(search(2, "7654321", "BIANCHI"))
        assertEquals(CheckinPNRSelectActivity::class.java.name, intent.component!!.className)
        val select = Robolectric.buildActivity(CheckinPNRSelectActivity::class.java, intent).setup().get()
        val list = select.findViewById<ListView>(R.id.lvPnrSelect)
        // The row view comes straight from the adapter, without laying out the list.
        val row = list.adapter.getView(0, null, list)
        row.performClick()
        // The row click must start the flight list of the booking it shows.
        val next = nextStarted(select)
        assertEquals(CheckinListActivity::class.java.name, next.component!!.className)
        assertEquals("XY7Z89", CheckInDataFlowHelper.getInstance()!!.getCurrPnr().number)
    }

    @Test
    fun wrongSurnameShowsTheServicesMessageAndOpensNothing() {
        val home = search(0, "AB1C23", "MARIO", "BIANCHI")
        await { dialogText().isNotEmpty() }
        // The message comes back in Italian; the dialog text is also the assertion's message, so a
        // failure shows what was actually displayed.
        assertTrue(dialogText(), dialogText().contains("non risulta nella prenotazione"))
        // Nothing may be started after the error.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun aBookingFlownByAnotherCarrierShowsTheNotPermittedMessage() {
        val home = search(0, "PRT7NX", "LUCA", "VERDI")
        await { dialogText().isNotEmpty() }
        // Only the opening words are compared.
        assertTrue(dialogText(), dialogText().startsWith("VOLO NON "))
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun aReturnFlownByAnotherCarrierShowsThatCarriersFlightNumber() {
        val flights = Robolectric.buildActivity(CheckinListActivity::class.java, findBooking("LH5R78", "SARA", "GALLI")).setup().get()
        val list = flights.findViewById<RecyclerView>(R.id.rvCheckinList)
        // Laid out 4000 pixels tall, so both rows are bound.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        assertEquals("AZ202", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.flight_number).text.toString())
        // The second row shows the other carrier's own code and number.
        assertEquals("BA203", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.flight_number).text.toString())
    }

    @Test
    fun aFlightNumberTypedAsBookingCodeIsTurnedBack() {
        val home = search(0, "FR123", "MARIO", "ROSSI")
        // No await: the dialog is expected at once, before any call, and it must begin with the
        // app's string for this case.
        assertTrue(dialogText(), dialogText().startsWith(home.getString(R.string.check_in_new_search_pnr_flight_number)))
        assertNull(shadowOf(home).nextStartedActivity)
    }
}

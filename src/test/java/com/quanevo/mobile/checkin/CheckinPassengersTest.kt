/*
 * Runs Robolectric tests that take a found booking through the check-in screens, against a server
 * started before each test and stopped after it. The private helpers build each screen from the
 * intent the previous screen started. passengersOf goes from the flight list to the passenger
 * list, documentsOf opens one passenger's documents screen, and checkIn accepts the notice and
 * returns the next intent. The form helpers fill in passport, address, other-document and
 * self-certification answers. Assertions read both the views and the shared CheckInDataFlowHelper
 * instance, so a test searches a booking again and then reads the helper's current segment or
 * passenger to see what the server kept.
 */
package com.quanevo.mobile.checkin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.Switch
import com.google.android.material.switchmaterial.SwitchMaterial
import com.quanevo.mobile.checkin.updatePax.CheckinInfantDataActivity
import com.quanevo.mobile.checkin.updatePax.CheckinSelfCertificationActivity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.base.prefs.PreferenceStore
import backend.BackendServer
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.CheckinTestSupport.findBooking
import com.quanevo.mobile.checkin.CheckinTestSupport.nextStarted
import com.quanevo.mobile.MainLooper.await
import com.quanevo.mobile.checkin.activity.CheckinDeleteActivity
import com.quanevo.mobile.checkin.activity.CheckinListActivity
import com.quanevo.mobile.checkin.activity.CheckinMultiCustomizeActivity
import com.quanevo.mobile.checkin.activity.CheckinRecapActivity
import com.quanevo.mobile.checkin.activity.FullScreenListActivity
import com.quanevo.mobile.checkin.activity.PassengersListActivity
import com.quanevo.mobile.checkin.updatePax.NewCheckinPaxDataActivity
import com.quanevo.mobile.customviews.InputTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Locale

/** From a found booking: choose the flight, check in, give documents, finish, cancel the check-in. */
@RunWith(RobolectricTestRunner::class)
class CheckinPassengersTest {

    private lateinit var server: BackendServer
    @Before fun start() { server = BackendServer.start() }
    @After fun stop() { server.stop() }

    /** The passenger list of the booking's first flight, reached from the flight list. */
    private fun passengersOf(pnr: String, first: String, last: String): PassengersListActivity {
        // findBooking searches through the home screen and waits for the intent it starts, and
        // setup() then takes the flight list through create, start and resume.
        val flights = Robolectric.buildActivity(CheckinListActivity::class.java, findBooking(pnr, first, last)).setup().get()
        val list = flights.findViewById<RecyclerView>(R.id.rvCheckinList)
        // Robolectric lays nothing out on its own, so without measure and layout the RecyclerView
        // binds no rows, findViewHolderForAdapterPosition returns null and the !! throws; 0 specs
        // measure UNSPECIFIED, then a 1000 by 2000 layout binds the rows that fit.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Position 0 is the first flight shown, and its check-in button is what starts the
        // passenger list.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Button>(R.id.button_do_checkin).performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so it is read once here
        // and reused below.
        val intent = shadowOf(flights).nextStartedActivity
        // Checked before building, so a wrong target fails on this clear assertion rather than
        // while building the activity.
        assertEquals(PassengersListActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PassengersListActivity::class.java, intent).setup().get()
    }

    /** The documents screen of the list's passenger in row (the first by default), opened from its row. */
    private fun documentsOf(passengers: PassengersListActivity, row: Int = 0): NewCheckinPaxDataActivity {
        val list = passengers.findViewById<RecyclerView>(R.id.rvCheckIn)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // row picks the passenger (0, the first, by default); the click goes to the whole row
        // view, not to a button inside it.
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // No await: the row click is expected to start the documents screen at once, with no
        // server call in between.
        return Robolectric.buildActivity(NewCheckinPaxDataActivity::class.java, shadowOf(passengers).nextStartedActivity).setup().get()
    }

    /** Checks in the preselected passengers: proceed, accept the privacy notice, wait for the customize screen. */
    private fun checkIn(passengers: PassengersListActivity): Intent {
        // Proceed is expected to raise a dialog whose positive button accepts the notice, and only
        // that acceptance starts the check-in calls.
        passengers.findViewById<View>(R.id.btnProceed).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // nextStarted keeps running the main looper until the calls end and an activity is
        // started, then returns that intent.
        return nextStarted(passengers)
    }

    /** A passport valid for the flight. */
    private fun fillPassport(data: Activity) {
        // The English locale gives English month abbreviations, matching the text the fields show
        // on the English test device.
        val date = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
        // Local shorthand: each call sets the value of one InputTextView found by id.
        fun fill(id: Int, value: String) = data.findViewById<InputTextView>(id).setValue(value)
        // The type is the app's own passport label, so it matches whatever language the screen
        // shows.
        fill(R.id.tvTravelDocType, data.getString(R.string.check_in_new_pax_typology_passport))
        fill(R.id.tvTravelDocNum, "YA1234567")
        fill(R.id.tvTravelDocIssue, "Italia")
        fill(R.id.tvTravelDocNationality, "Italia")
        // Each date is written as ISO text, parsed, and reformatted into the field's day,
        // short-month, year form.
        fill(R.id.tvTravelDocValidity, date.format(SimpleDateFormat("yyyy-MM-dd").parse("2031-05-01")!!))
        fill(R.id.tvTravelDocBirthday, date.format(SimpleDateFormat("yyyy-MM-dd").parse("1980-02-03")!!))
    }

    /** Picks the date in the date picker the field opens, month from 1. */
    private fun pickDate(data: Activity, field: Int, year: Int, month: Int, day: Int) {
        // The click opens a dialog holding three NumberPickers, one each for year, month and day.
        data.findViewById<View>(field).performClick()
        val picker = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // Month is passed counting from 1; the pairs are applied year first, then month, then day.
        listOf(R.id.npAnno to year, R.id.npMese to month, R.id.npGiorno to day).forEach { (id, value) ->
            val wheel = picker.findViewById<NumberPicker>(id)
            val old = wheel.value
            wheel.value = value
            // Setting NumberPicker.value does not call its change listener, so the listener the
            // shadow recorded is called by hand with the old and new value, as a user scroll
            // would.
            shadowOf(wheel).onValueChangeListener.onValueChange(wheel, old, value)
        }
        // Confirming writes the picked date back into the field.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** The addresses a journey to the United States asks for, the destination country picked from its list. */
    private fun fillAddresses(data: Activity) {
        // The destination country comes from the list screen, and the other fields below are typed
        // straight in.
        choose(data, R.id.tvDestCountry, "United States")
        mapOf(R.id.tvDestAddress to "350 Fifth Avenue", R.id.tvDestCity to "New York", R.id.tvDestProvince to "NY",
            R.id.tvDestZip to "10118", R.id.tvResAddress to "Via Roma 1", R.id.tvResCity to "Roma", R.id.tvResProvince to "RM",
            R.id.tvResCountry to "Italy", R.id.tvResZip to "00184").forEach { (id, value) -> data.findViewById<InputTextView>(id).setValue(value) }
    }

    /** Picks the other document (ESTA, visa, green card) from the list its field opens. */
    private fun chooseOtherDocument(data: Activity, label: Int) = choose(data, R.id.tvOther, data.getString(label))

    /** Picks item from the list the field opens. */
    private fun choose(data: Activity, field: Int, item: String) {
        data.findViewById<View>(field).performClick()
        // The result-carrying form also keeps the request, which receiveResult needs to route the
        // answer back.
        val started = shadowOf(data).nextStartedActivityForResult
        val list = Robolectric.buildActivity(FullScreenListActivity::class.java, started.intent).setup().get()
        // The position is the item's index in the intent's LIST extra, so item must match one of
        // those labels exactly.
        list.findViewById<ListView>(R.id.full_screen_list).performItemClick(null, started.intent.getStringArrayListExtra("LIST")!!.indexOf(item), 0)
        // The list activity's result code and data are delivered back as the field's activity
        // result.
        shadowOf(data).receiveResult(started.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
    }

    /** The addresses and the ESTA a journey to the United States asks for. */
    private fun fillUnitedStatesDocuments(data: Activity) {
        fillAddresses(data)
        chooseOtherDocument(data, R.string.check_in_new_pax_esta)
        // Choosing the ESTA shows its switch, which is then turned on.
        data.findViewById<Switch>(R.id.swEsta).isChecked = true
    }

    /** Answers the self-certification from the documents screen's button. */
    private fun selfCertify(data: NewCheckinPaxDataActivity) {
        data.findViewById<View>(R.id.go_to_self_certication_btn).performClick()
        val certification = shadowOf(data).nextStartedActivityForResult
        // The documents screen must start the self-certification with request code 549; a
        // different code fails here.
        assertEquals(549, certification.requestCode)
        val sc = Robolectric.buildActivity(CheckinSelfCertificationActivity::class.java, certification.intent).setup().get()
        // Robolectric does not fire global-layout callbacks by itself, so one is dispatched before
        // the question rows are read.
        sc.window.decorView.viewTreeObserver.dispatchOnGlobalLayout()
        sc.findViewById<LinearLayout>(R.id.self_certification_container).getChildAt(0)
            .findViewById<SwitchMaterial>(R.id.self_certification_checkbox).isChecked = true
        sc.findViewById<View>(R.id.self_certification_confirm).performClick()
        // Confirming must set RESULT_OK; the result is then handed back to the documents screen by
        // hand, with no data.
        assertEquals(Activity.RESULT_OK, shadowOf(sc).resultCode)
        shadowOf(data).receiveResult(certification.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun selectedPassengersAreCheckedInWithASeatEach() {
        val passengers = passengersOf("AB1C23", "MARIO", "ROSSI")
        // Two passengers are listed, and checkIn relies on both being preselected.
        assertEquals(2, passengers.findViewById<RecyclerView>(R.id.rvCheckIn).adapter!!.itemCount)
        val next = checkIn(passengers)
        assertEquals(CheckinMultiCustomizeActivity::class.java.name, next.component!!.className)
        val segment = CheckInDataFlowHelper.getInstance()!!.getCurrSegment()!!
        // Every passenger of the current segment must be marked complete and hold a non-empty seat
        // number.
        assertTrue(segment.passengers.all { it.checkInComplete && !it.numeroPostoAssegnato.isNullOrEmpty() })
    }

    @Test
    fun passengerAbroadGivesPassportAndSelfCertificationBeforeCheckingIn() {
        val passengers = passengersOf("JF2K46", "PAOLO", "NERI")
        // Before any documents are given, Proceed stays hidden.
        assertEquals(View.GONE, passengers.findViewById<View>(R.id.btnProceed).visibility)
        val data = documentsOf(passengers)
        selfCertify(data)
        fillPassport(data)
        fillUnitedStatesDocuments(data)
        data.findViewById<View>(R.id.btnConfirm).performClick()
        // await runs the looper until the send finishes and the screen closes; RESULT_OK then
        // marks it as accepted.
        await { data.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(data).resultCode)
        // Searched again, the booking has the passenger's documents and answers: he can be checked in.
        val again = passengersOf("JF2K46", "PAOLO", "NERI")
        // Proceed now shows, because the second search brings back the kept documents.
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.btnProceed).visibility)
    }

    @Test
    fun journeyToTheUnitedStatesAsksTheAddressesAndAVisaAndChecksInOnceTheyAreFilled() {
        val data = documentsOf(passengersOf("JF2K46", "PAOLO", "NERI"))
        // Destination, residence, the other-document field and the ESTA switch are all shown
        // before anything is typed.
        for (id in listOf(R.id.groupDest, R.id.groupRes, R.id.tvOther, R.id.swEsta)) assertEquals(View.VISIBLE, data.findViewById<View>(id).visibility)
        selfCertify(data)
        fillPassport(data)
        data.findViewById<View>(R.id.btnConfirm).performClick()
        // With passport and self-certification but no addresses or other document, confirm leaves
        // the screen open.
        assertFalse(data.isFinishing)
        fillAddresses(data)
        // a visa instead of the ESTA: its own fields are asked, the ESTA switch is not
        chooseOtherDocument(data, R.string.check_in_new_pax_visa)
        data.findViewById<View>(R.id.btnConfirm).performClick()
        // With a visa picked but its own fields empty, confirm still refuses.
        assertFalse(data.isFinishing)
        // The visa fields, including its issue date, are typed straight in rather than picked.
        mapOf(R.id.tvVisaNum to "V7654321", R.id.tvVisaCity to "Roma", R.id.tvVisaCountry to "Italy", R.id.tvVisaIssueDate to "10 Jan 2024")
            .forEach { (id, value) -> data.findViewById<InputTextView>(id).setValue(value) }
        data.findViewById<View>(R.id.btnConfirm).performClick()
        await { data.isFinishing }
        val again = passengersOf("JF2K46", "PAOLO", "NERI")
        // the stand-in answers back the addresses (the destination country picked from its list) and the visa typed
        val paolo = CheckInDataFlowHelper.getInstance()!!.getCurrSegment()!!.passengers.single()
        // Each document is compared as street, city and two-letter country code joined by spaces.
        assertEquals("350 Fifth Avenue New York US", paolo.adultDestinationDocument.run { "$streetAddress $city $countryCode" })
        assertEquals("Via Roma 1 Roma IT", paolo.adultResidentDocument.run { "$streetAddress $city $countryCode" })
        assertEquals("V7654321 IT", paolo.adultDocumentOther.single().run { "$number $applicableCountryCode" })
        // a lone passenger ready for check-in has his data screen opened by itself; back from it, he checks in
        assertEquals(NewCheckinPaxDataActivity::class.java.name, nextStarted(again).component!!.className)
        // Back from the data screen, checking in reaches the customize screen and completes every
        // passenger.
        assertEquals(CheckinMultiCustomizeActivity::class.java.name, checkIn(again).component!!.className)
        assertTrue(CheckInDataFlowHelper.getInstance()!!.getCurrSegment()!!.passengers.all { it.checkInComplete })
    }

    @Test
    fun travellerWithInfantIsAcceptedOnceTheInfantsDataAreGiven() {
        // the app's language is Italian on the English device
        PreferenceStore.putString2(RuntimeEnvironment.getApplication(), "user_pref", "language", "it")
        // Searched after the language is stored, so the screens read it when they are built.
        val passengers = passengersOf("XY7Z89", "GIULIA", "BIANCHI")
        val data = documentsOf(passengers)
        // The current passenger is captured while the documents screen is open, so the infant's
        // document can later be read from that same object.
        val giulia = CheckInDataFlowHelper.getInstance()!!.getCurrPassenger()!!
        fillPassport(data)
        // The picker replaces the validity typed by fillPassport, and that picked date is the one
        // checked at the end.
        pickDate(data, R.id.tvTravelDocValidity, 2030, 9, 15)
        data.findViewById<View>(R.id.btnConfirm).performClick()
        // Confirm refuses while the infant's data is missing.
        assertFalse(data.isFinishing)
        // The number field's label, its first child, must equal the screen's own string for that
        // field.
        assertEquals(data.getString(R.string.check_in_new_pax_doc_number), (data.findViewById<InputTextView>(R.id.tvTravelDocNum).getChildAt(0) as TextView).text.toString())
        data.findViewById<View>(R.id.infantView).performClick()
        val started = shadowOf(data).nextStartedActivityForResult
        // The infant screen must be started with request code 222.
        assertEquals(222, started.requestCode)
        val infant = Robolectric.buildActivity(CheckinInfantDataActivity::class.java, started.intent).setup().get()
        // Layout callbacks are fired before the gender field is used.
        infant.window.decorView.viewTreeObserver.dispatchOnGlobalLayout()
        infant.findViewById<View>(R.id.tvInfantGender).performClick()
        // Gender is picked from the chooser the field opens.
        infant.findViewById<View>(R.id.genderFemale).performClick()
        fillPassport(infant)
        infant.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(infant).resultCode)
        // The infant screen writes into the captured passenger itself, so the document is there
        // before the result reaches the documents screen.
        assertEquals("YA1234567", giulia.infantDocumentsS.single().number)
        shadowOf(data).receiveResult(started.intent, Activity.RESULT_OK, null)
        data.findViewById<View>(R.id.btnConfirm).performClick()
        // With the infant's data given, the second confirm is accepted and the screen finishes.
        await { data.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(data).resultCode)
        // the picked expiry went out as its date
        passengersOf("XY7Z89", "GIULIA", "BIANCHI")
        // take(10) keeps the date part of the stored expiry, which may carry a time after it.
        assertEquals("2030-09-15", CheckInDataFlowHelper.getInstance()!!.getCurrPassenger()!!.documents.single().expirationDate.take(10))
    }

    @Test
    fun infantOnAJourneyToTheUnitedStatesIsAskedItsAddresses() {
        val data = documentsOf(passengersOf("NY4F82", "ELENA", "CONTI"))
        data.findViewById<View>(R.id.infantView).performClick()
        // The infant screen is built from the intent the infant row started.
        val infant = Robolectric.buildActivity(CheckinInfantDataActivity::class.java, shadowOf(data).nextStartedActivityForResult.intent).setup().get()
        // Layout callbacks are fired before visibility is read.
        infant.window.decorView.viewTreeObserver.dispatchOnGlobalLayout()
        // Both address containers must show for this journey.
        for (id in listOf(R.id.containerDestination, R.id.containerResidence)) assertEquals(View.VISIBLE, infant.findViewById<View>(id).visibility)
    }

    @Test
    fun documentsReachTheBookingTheyAreGivenIn() {
        // Searched first, so a passenger with the same name on the same flight is already loaded
        // before the other booking is used.
        passengersOf("RC6T31", "ROBERTO", "CONTI")
        // NY4F82 flies the same AZ610 that day with another ROBERTO CONTI: the documents go to NY4F82's, not to RC6T31's
        val data = documentsOf(passengersOf("NY4F82", "ROBERTO", "CONTI"), 1)
        fillPassport(data)
        fillUnitedStatesDocuments(data)
        data.findViewById<View>(R.id.btnConfirm).performClick()
        await { data.isFinishing }
        passengersOf("NY4F82", "ROBERTO", "CONTI")
        // Searching the same booking again shows the passport number that was sent.
        assertEquals("YA1234567", CheckInDataFlowHelper.getInstance()!!.getCurrPassenger()!!.documents.single().number)
    }

    @Test
    fun secondBookingOnTheSameFlightIsNotGivenASeatTheFirstHolds() {
        val roberto = documentsOf(passengersOf("NY4F82", "ROBERTO", "CONTI"), 1)
        fillPassport(roberto)
        fillUnitedStatesDocuments(roberto)
        roberto.findViewById<View>(R.id.btnConfirm).performClick()
        await { roberto.isFinishing }
        // The intent checkIn returns is not used; the seat is read from the helper straight after.
        checkIn(passengersOf("NY4F82", "ROBERTO", "CONTI"))
        // single fails unless exactly one passenger of the segment has that first name.
        val held = CheckInDataFlowHelper.getInstance()!!.getCurrSegment()!!.passengers.single { it.nome == "ROBERTO" }.numeroPostoAssegnato
        // JF2K46 flies the same AZ610 (its connection): PAOLO is given another seat there
        val paolo = documentsOf(passengersOf("JF2K46", "PAOLO", "NERI"))
        selfCertify(paolo)
        fillPassport(paolo)
        fillUnitedStatesDocuments(paolo)
        paolo.findViewById<View>(R.id.btnConfirm).performClick()
        await { paolo.isFinishing }
        val again = passengersOf("JF2K46", "PAOLO", "NERI")
        nextStarted(again) // a lone passenger's data screen opens by itself
        checkIn(again)
        // searched again, the booking shows the seat the stand-in gave him on AZ610
        passengersOf("JF2K46", "PAOLO", "NERI")
        // The flight's segments are searched for flight 610, the one both bookings share.
        val seat = CheckInDataFlowHelper.getInstance()!!.getCurrFlight()!!.segments.single { it.flight == "610" }.passengers.single().numeroPostoAssegnato
        // The seat must exist and differ from the one the first booking holds.
        assertFalse(seat.isNullOrEmpty() || seat == held)
    }

    @Test
    fun finishingWithoutPurchasesShowsTheRecap() {
        // The customize screen is built from the intent the check-in started.
        val customize = Robolectric.buildActivity(CheckinMultiCustomizeActivity::class.java, checkIn(passengersOf("AB1C23", "MARIO", "ROSSI"))).setup().get()
        // Confirming with nothing bought must go straight to the recap.
        customize.findViewById<View>(R.id.checkin_customize_flight_confirm).performClick()
        val intent = nextStarted(customize)
        assertEquals(CheckinRecapActivity::class.java.name, intent.component!!.className)
        val recap = Robolectric.buildActivity(CheckinRecapActivity::class.java, intent).setup().get()
        // The recap's passenger text must contain the full name.
        assertTrue(recap.findViewById<TextView>(R.id.recap_passengers).text.contains("MARIO ROSSI"))
    }

    @Test
    fun cancellingTheCheckinOffloadsThePassenger() {
        val passengers = passengersOf("AB1C23", "MARIO", "ROSSI")
        checkIn(passengers)
        val helper = CheckInDataFlowHelper.getInstance()!!
        // The delete screen is built with no intent, so the passenger to cancel is set on the
        // helper beforehand.
        helper.setCurrentSelectedPassengers(listOf(helper.getCurrSegment()!!.passengers.first { it.nome == "MARIO" }))
        val delete = Robolectric.buildActivity(CheckinDeleteActivity::class.java).setup().get()
        delete.findViewById<View>(R.id.delete_confirm).performClick()
        // The name view exists only after the cancel call answers, so the test waits for it to
        // appear.
        await { delete.findViewById<TextView>(R.id.txv_passenger_name) != null }
        assertEquals("MARIO ROSSI", delete.findViewById<TextView>(R.id.txv_passenger_name).text.toString())
        delete.findViewById<View>(R.id.exit).performClick()
        await { delete.isFinishing }
        // Leaving the screen must mark the helper as needing a refresh.
        assertTrue(helper.isRefreshRequired())
    }
}

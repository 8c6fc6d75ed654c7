/*
 * Shows an aircraft seat grid for the current check-in passenger and lets them move to another
 * free seat. onCreate reads the segment and passenger from the flow helper and calls getSeatMap,
 * whose SeatMapAction answers through onSeatMapLoaded. initSeatMap then turns the response into
 * one flat list of cells (headers, edge cells, aisles, seats and padding), shown by a
 * GridLayoutManager with one span per column. A tap moves the passenger's mark locally and reveals
 * the assign button, which sends a ChangeSeatMapAction whose reply arrives in onSeatMapChanged or
 * onSeatMapChangeFailed. Fields such as actualPosition, oldSeat and the comfort flags carry state
 * from the load, through the taps, to the change request.
 */
package com.quanevo.mobile.checkin.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quanevo.mobile.MainActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.ChangeSeatMapAction
import com.quanevo.mobile.action.newcheckin.SeatMapAction
import com.quanevo.mobile.action.newcheckin.delegate.ChangeSeatMapListener
import com.quanevo.mobile.action.newcheckin.delegate.SeatMapListener
import com.quanevo.mobile.analytics.AnalyticsTracker
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.adapter.SeatMapHeaderAdapter
import com.quanevo.mobile.checkin.adapter.SeatMapRVAdapter
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.ancillary.PriceFormatter
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.checkin.changeSeatMap.ChangeSeatMapRequest
import com.quanevo.mobile.model.quanevo.checkin.changeSeatMap.ChangeSeatMapResponse
import com.quanevo.mobile.model.quanevo.checkin.changeSeatMap.SeatPassenger
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment
import com.quanevo.mobile.model.quanevo.checkin.seatMap.request.ListItemsFareAvailQualifiersItem
import com.quanevo.mobile.model.quanevo.checkin.seatMap.request.SeatMapRequest
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.Seat
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.SeatMapColumn
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.SeatMapMessage
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.SeatMapResponse
import com.quanevo.mobile.utils.DateHelper
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Acts as the listener for both network actions it starts, so replies for the seat map and for the
 * seat change come back into this instance.
 */
class SeatMapActivity : BaseCheckinActivity(), ChangeSeatMapListener, SeatMapListener  {


    /**
     * True when the tapped seat is a comfort seat with a price above zero. changeSeat compares it
     * with lastSeatWasComfort to decide removeSeat.
     */
    private var seatToAssignIsComfort = false
    private var layoutAssignSeat: LinearLayout? = null
    /**
     * Flat cell list in adapter order: one header cell per column, then each row's cells. It is
     * set once in initSeatMap and shared with both adapters, so the click listener's edits to its
     * Seat objects are what the adapter redraws.
     */
    private lateinit var seatsItems: List<Seat>
    /**
     * Row plus number of the last tapped free seat; for example, "12" and "C" give "12C". It is
     * assigned only in the click path that also makes the assign button visible.
     */
    private lateinit var seatSelected: String
    private var currPassenger: Passenger? = null
    /**
     * Row plus number of the seat the passenger holds when the map loads. It is sent unchanged as
     * oldSeat in every change request.
     */
    private var oldSeat: String? = null
    private lateinit var mAdapter: SeatMapRVAdapter
    /**
     * Index into seatsItems of the passenger's current cell. It stays -1 when the map has no
     * matching seat, which makes initSeatMap leave, and it follows each accepted tap.
     */
    private var actualPosition = -1
    /**
     * Whether the starting seat was a comfort seat with a price above zero; set in initSeatMap.
     */
    private var lastSeatWasComfort = false
    /**
     * Holds the same value as seatToAssignIsComfort. It is read only after a successful change, to
     * set comfortSeatSelected in the flow helper.
     */
    private var comfortSeat: Boolean? = false

    private var killReceiver: MainActivity.KillReceiver? = null

    /**
     * Joins the origin and destination codes with an arrow for the action bar title, or gives null
     * when there is no current segment.
     */
    private val actionTitle: String?
        get() {
            val segment = flowHelper?.getCurrSegment()
            return if (segment != null) segment.origin.code + " \u2192 " + segment.destination.code else null
        }

    private val seatClickListener = object : SeatMapRVAdapter.OnSeatClickListener {
        override fun onSeatClick(itemView: View, position: Int) {
            // Only cells tagged with a Seat react, and a position of -1 is ignored.
            if (itemView.tag is Seat) {
                if (position == -1) {
                    return
                } else {
                    // The cell at actualPosition is the passenger's current seat. initSeatMap
                    // leaves before the adapter exists unless that index is valid.
                    val oldSeat = seatsItems[actualPosition]
                    val newSeat = seatsItems[position]

                    // A passenger with an infant, or a child, is refused an exit-row seat with a
                    // dialog and nothing changes. Other passengers only get the warning below, and
                    // the move goes ahead.
                    if (currPassenger?.hasInfant() == true || currPassenger?.isChild == true) {
                        if (newSeat.type == Seat.TypeSeat.ExitRowSeat.toString()) {
                            showMessageDialog(this@SeatMapActivity
                                    , if (currPassenger?.isChild == true) getString(R.string.seat_map_alert_child_exit_message) else getString(R.string.seat_map_alert_infant_exit_message))
                            return
                        }
                    }


                    // Only seats flagged isDisponibile can be taken. setSeatImgResource sets the
                    // flag true for Free seats and false for buddy and other non-free seats, and a
                    // seat taken here is flagged false.
                    if (seatsItems[position].isDisponibile) {

                        if (newSeat.type == Seat.TypeSeat.ExitRowSeat.toString()) {
                            showMessageDialog(this@SeatMapActivity, getString(R.string.seat_map_alert_adult_emergency_message))
                        }

                        seatToAssignIsComfort = newSeat.confortSeat && newSeat.price > 0

                        // The previous seat is shown free again. The new seat gets the passenger's
                        // name copied from the old seat as cognome, a space, then nome, the same
                        // order that setSeatImgResource and createMapWithfilter compare against.
                        oldSeat.occupatoDa = ""
                        oldSeat.availability = Seat.AvailabilitySeat.Free.toString()
                        oldSeat.isDisponibile = true
                        oldSeat.imgResource = R.drawable.seat_standard_available

                        newSeat.occupatoDa = oldSeat.cognome + " " + oldSeat.nome
                        newSeat.availability = Seat.AvailabilitySeat.Occupied.toString()
                        newSeat.isDisponibile = false
                        newSeat.imgResource = R.drawable.seat_standard_selected


                        // Only the two changed positions go to updateSeats, keyed by their index
                        // in seatsItems. actualPosition then moves, so the next tap frees this
                        // seat rather than the starting one.
                        val updatedSeats = HashMap<Int, Seat>()
                        oldSeat.passNumber = ""
                        updatedSeats[actualPosition] = oldSeat
                        updatedSeats[position] = newSeat
                        mAdapter.updateSeats(updatedSeats)
                        actualPosition = position
                        showAssignButton(newSeat.price)

                        seatSelected = newSeat.rowNumber + newSeat.number

                        comfortSeat = newSeat.confortSeat && newSeat.price > 0
                    }
                }
            }
        }
    }

    /**
     * Reports the seat-change screen to analytics each time the activity comes to the foreground.
     */
    public override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().trackScreen(this, TrackingEvent.SCREEN_CHANGESEAT.label)
    }

    /**
     * Undoes the receiver registration made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(killReceiver)
    }

    override var flowHelper: CheckInDataFlowHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.new_seatmap)
        killReceiver = MainActivity.KillReceiver()
        // The receiver listens for the action killNewCheckin with that MIME type. It is kept in a
        // field so that onDestroy can unregister it.
        registerOwnReceiver(killReceiver, IntentFilter.create("killNewCheckin", "message/rfc822"))
        // Without a flow helper, nothing below runs: no title is set and no seat map is requested.
        flowHelper = createFlowHelper()
        if (flowHelper != null) {
            val bottomButtonLabelId = R.string.delete_checkin_cancel_label
            // The bottom button cancels the flow through getOut.
            setActionBarWithButtons(actionTitle,
                    getString(R.string.check_in_new_seat_map_title),
                    getString(bottomButtonLabelId),
                    null, false, false,
                    View.OnClickListener {
                        getOut()
                    }, null)
            overlayView?.visibility = View.GONE
            val segment = flowHelper?.getCurrSegment()
            currPassenger = flowHelper?.getCurrPassenger()

            // The seat map is requested only when both the segment and the passenger exist. Its
            // fare qualifiers come from getAllCheckedInAndSelectedPassengers for the current
            // passenger.
            if (currPassenger != null && segment != null) {
                var passengersForFareQualifiers: List<Passenger>? = null
                if (flowHelper != null) passengersForFareQualifiers = flowHelper!!.getAllCheckedInAndSelectedPassengers(currPassenger!!)

                getSeatMap(segment, currPassenger, passengersForFareQualifiers)
            } else {
                getOut()
            }
        }
    }

    /**
     * Builds both grids from a loaded response and wires the assign button. It leaves through
     * getOut on a null response or when the passenger's seat is not in the map.
     */
    private fun initSeatMap(response: SeatMapResponse?) {
        if (response == null) {
            getOut()
            return
        }
        val columns = createColums(response)

        val name = currPassenger?.nome ?: ""
        val surname = currPassenger?.cognome ?: ""
        // The sector index -1 asks createMapWithfilter for every sector. The call also sets
        // actualPosition as a side effect, which is checked right after.
        seatsItems = createMapWithfilter(response, columns, name, surname, -1)
        if (actualPosition == -1) {
            getOut()
            return
        }

        val numberOfcolumns = columns.size

        // Logs each cell at error level, tagged with its availability.
        for (seat in seatsItems) {
            val seatDescription = "Name: " + seat.nome + "|" + seat.cognome + "|PassNumber: " + seat.passNumber + "|Occupied by: " + seat.occupatoDa + "|SeatNumber: " + seat.number + "|"
            Log.e(seat.availability, seatDescription)
        }

        val recyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView

        // The list cast holds because createMapWithfilter returns an ArrayList.
        mAdapter = SeatMapRVAdapter(seatsItems as MutableList<Seat>, flowHelper as CheckInDataFlowHelper, seatClickListener)

        recyclerView.adapter = mAdapter
        // Both grids use columns.size spans, so each header cell lines up with one column of seat
        // cells as long as each row fills exactly that many cells.
        var gridLayoutManager = GridLayoutManager(applicationContext, numberOfcolumns)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        // Scrolls to six cells before the passenger's seat so the seat is not at the top edge. For
        // index 40 that is 34; when index minus six is not above zero, as for 5 or 6, it scrolls
        // to the seat itself.
        recyclerView.scrollToPosition(if (actualPosition - 6 > 0) actualPosition - 6 else actualPosition)

        val header = findViewById<View>(R.id.headerRv) as RecyclerView
        header.adapter = SeatMapHeaderAdapter(seatsItems)
        header.layoutManager = GridLayoutManager(this, numberOfcolumns)
        header.setHasFixedSize(true)

        // The assign button sends seatSelected, which the click path fills before it makes the
        // button visible.
        layoutAssignSeat = findViewById(R.id.button_include)
        layoutAssignSeat?.setOnClickListener {
            changeSeat(seatSelected)
        }
        // The starting seat fixes lastSeatWasComfort and oldSeat for every later change request.
        val seat = seatsItems[actualPosition]
        lastSeatWasComfort = seat.confortSeat && seat.price > 0
        oldSeat = seat.rowNumber + seat.number

        // Only the first message whose passengerId matches the current passenger is shown.
        if (response.seatmapMessages != null) {
            val seatMapMessage: SeatMapMessage? = response.seatmapMessages.firstOrNull { seatMapMessage -> seatMapMessage.passengerId == currPassenger?.passengerID }
            if (seatMapMessage != null) {
                showMessage(seatMapMessage.messageTitle, seatMapMessage.messageDescription)
            }
        }
    }

    /**
     * A price above zero shows the price row with formatFloat text. Zero or less hides the row, so
     * choosing a free seat after a paid one clears the old price.
     */
    private fun showAssignButton(price: Double) {
        layoutAssignSeat?.visibility = View.VISIBLE
        if (price > 0) {
            findViewById<View>(R.id.layout_price).visibility = View.VISIBLE
            (findViewById<View>(R.id.seat_map_price) as TextView).text = PriceFormatter.formatFloat(price.toFloat())
        } else findViewById<View>(R.id.layout_price).visibility = View.GONE
    }

    /**
     * Back works the same as cancel: the result is RESULT_CANCELED.
     */
    override fun onBackPressed() {
        getOut()
    }

    /**
     * Sends one seat change for the current passenger from oldSeat to newSeat. The reply comes to
     * onSeatMapChanged or onSeatMapChangeFailed.
     */
    private fun changeSeat(newSeat: String) {
        val action = ChangeSeatMapAction(this, this, null)
        val request = ChangeSeatMapRequest()
        // removeSeat is true only when moving from a comfort seat priced above zero to a seat that
        // is not one; every other pair sends false.
        val seatRemoved = lastSeatWasComfort && !seatToAssignIsComfort

        // When createFlowHelper returns null, nothing is sent and no loading indicator appears.
        createFlowHelper()?.let {
            // Market, airline and an empty conversation ID are fixed here, while getSeatMap takes
            // the airline from the segment.
            request.market = "IT"
            request.airline = "AZ"
            request.bookingClass = currPassenger?.bookingClass
            request.conversationID = ""
            val segment = it.getCurrSegment()
            segment?.let {
                // Keeps only the part of departureDate before the first T, so a date-T-time value
                // becomes just the date. These segment fields stay unset when there is no current
                // segment.
                request.departureDate = it.departureDate.split("T".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                request.destination = it.destination.code
                request.flight = it.flight
                request.origin = it.origin.code
            }
            request.language = DateHelper.getLocaleLanguage(this).language
            request.pnr = it.getCurrPnr().number
            // The request always carries exactly one SeatPassenger, for the current passenger.
            val seatRequestArrayList = ArrayList<SeatPassenger>()
            val seatRequest = SeatPassenger()
            seatRequest.nome = currPassenger?.nome
            seatRequest.cognome = currPassenger?.cognome
            seatRequest.removeSeat = seatRemoved
            seatRequest.newSeat = newSeat
            seatRequest.oldSeat = oldSeat
            seatRequestArrayList.add(seatRequest)
            request.seatPassenger = seatRequestArrayList
            showLoading()
            val objectMapper = ObjectMapper()
            // A failure to serialize or start the action hides the loader and is reported the same
            // way as a failed call.
            try {
                action.setJsonBody(objectMapper.writeValueAsString(request))
                action.executeDefault()
            } catch (e: Exception) {
                Log.e(TAG, e.localizedMessage ?: "")
                this.hideLoading()
                onSeatMapChangeFailed(e.toString())
            }
        }
    }

    /**
     * Builds the grid's column list: an Exit column on each side, with a Corridor column inserted
     * where the aisle gap is.
     */
    private fun createColums(response: SeatMapResponse): List<SeatMapColumn> {
        val seatMapColumns = response.seatMAp?.seatMaps?.seatMapColumns
        val array = ArrayList<SeatMapColumn>()
        val columnL = SeatMapColumn()
        columnL.column = ""
        columnL.typeCharacteristics = SeatMapColumn.TypeColumn.Exit.toString()
        array.add(columnL)

        // cond flips on each Aisle column: the first Aisle opens the gap and the next one closes
        // it.
        var cond = false
        if (seatMapColumns != null) {
            for (s in seatMapColumns) {


                if (s.typeCharacteristics == "Aisle" && !cond) {
                    cond = true
                } else if (s.typeCharacteristics == "Aisle" && cond) {
                    cond = false
                }
                // While the gap is open, each column is followed by a Corridor column named with a
                // trailing 0. For A, B, C(Aisle), D(Aisle), E, F the result is Exit, A, B, C, C0,
                // D, E, F, Exit: nine columns.
                if (cond) {
                    array.add(s)
                    val column = SeatMapColumn()
                    column.column = s.column + "0"
                    column.typeCharacteristics = SeatMapColumn.TypeColumn.Corridor.toString()
                    array.add(column)
                } else {
                    array.add(s)
                }
            }
        }

        val columnR = SeatMapColumn()
        columnR.column = ""
        columnR.typeCharacteristics = SeatMapColumn.TypeColumn.Exit.toString()
        array.add(columnR)

        return array
    }

    /**
     * Builds the flat cell list for the grid and records the passenger's seat index in
     * actualPosition as it goes. actualNumber always equals the index the next cell will take in
     * the final list, because it is bumped once for each cell added, headers included. A
     * numSectorToView of -1 includes every sector; any other value keeps only that sector index.
     */
    private fun createMapWithfilter(response: SeatMapResponse, columns: List<SeatMapColumn>, name: String, surname: String, numSectorToView: Int): List<Seat> {

        val seats = ArrayList<Seat>()

        val number = columns.size

        for (column in columns) {
            seats.add(createHeader(column))
        }

        //init the last item created id
        var actualNumber = 0

        //find the number of sectors the aircraft has
        val sectors = response.seatMAp?.seatMaps?.seatMapSectors?.size ?: 0

        //set the first index
        actualNumber += seats.size
        // rawRows collects one row's cells and is emptied after they are copied into seats.
        val rawRows = ArrayList<Seat>()
        var cont: Int
        //now iterate on rows of every sector
        for (j in 0 until sectors) {
            //check if is the right one or set to -1 for a full seatmap
            if (numSectorToView == -1 || numSectorToView == j) {
                //tells if the current row is an exit row
                var exit = false
                val sector = response.seatMAp?.seatMaps?.seatMapSectors?.get(j)
                val seatMapRows = sector?.seatMapRows
                if (seatMapRows != null) {
                    for (row in seatMapRows) {
                        // A row counts as an exit row when its first seat is an ExitRowSeat. That
                        // decides the icon on both edge cells.
                        exit = row.seats[0].type == Seat.TypeSeat.ExitRowSeat.toString()
                        cont = 0
                        // The left edge cell goes in before the row's first seat, and only once
                        // per row.
                        var alreadyCalledLeft = false

                        var lastId = ""
                        //update row column
                        for (seat in row.seats) {

                            if (!alreadyCalledLeft) {
                                rawRows.add(createExit(true, exit))
                                actualNumber = actualNumber + 1
                                cont = cont + 1
                                alreadyCalledLeft = true
                            }
                            val sName = seat.nome
                            val sSurname = seat.cognome
                            // Only seats whose nome and cognome equal the passed name and surname
                            // are placed; the rest are skipped. cont counts only placed cells, so
                            // columns[cont] is the column the next placed cell falls under.
                            if (sName == name && sSurname == surname) {
                                val curretnSeat = columns[cont]
                                val columnRef = curretnSeat.column
                                val sId = seat.number

                                // When the column at cont is the corridor column named after the
                                // last placed seat's number, an aisle cell fills it first. For
                                // example, lastId C and columnRef C0 insert the aisle.
                                if (columnRef == lastId + "0") {
                                    //add a corridoio if is on the right column
                                    rawRows.add(createCorridoio(row.rowNumber, row.rowNumber))
                                    actualNumber = actualNumber + 1
                                    cont = cont + 1
                                }
                                // The passenger's own seat is found by matching occupatoDa against
                                // surname plus name, ignoring spaces and case, the same order used
                                // when a new seat is taken on click.
                                if (!seat.occupatoDa.isNullOrEmpty() && (sSurname + sName).replace(" ", "").equals(seat.occupatoDa?.replace(" ", ""), ignoreCase = true))
                                    actualPosition = actualNumber
                                // The row number is copied onto the seat so the click path can
                                // build values like "12C".
                                seat.rowNumber = row.rowNumber
                                setSeatImgResource(seat)
                                rawRows.add(seat)
                                actualNumber = actualNumber + 1
                                cont = cont + 1
                                lastId = sId

                            }
                        }
                        // The right edge cell closes the row. Empty cells named after the
                        // remaining columns then pad it to columns.size, after the edge cell.
                        // Padding only adds cells, so a row already at or above that count is left
                        // as it is.
                        rawRows.add(createExit(false, exit))
                        actualNumber = actualNumber + 1
                        if (rawRows.size < number) {
                            for (u in rawRows.size until number) {
                                val curretnSeat = columns[u]
                                val columnRef = curretnSeat.column
                                rawRows.add(createEmpty(columnRef, row.rowNumber))
                                actualNumber = actualNumber + 1
                            }
                        }
                        seats.addAll(rawRows)
                        rawRows.clear()
                    }
                }
            }
        }
        return seats
    }

    /**
     * Corridor columns get a dash, Exit columns an empty label, and other columns their own name.
     */
    private fun createHeader(column: SeatMapColumn): Seat {
        val type = column.typeCharacteristics
        val headerValue = if (type == SeatMapColumn.TypeColumn.Corridor.toString()) {
            "-"
        } else if (type == SeatMapColumn.TypeColumn.Exit.toString()) {
            ""
        } else {
            column.column
        }
        return createGenericSeat(Seat.AvailabilitySeat.NotApplicable, Seat.TypeSeat.Header, headerValue, "", -1)
    }

    private fun createCorridoio(number: String, rowNumber: String): Seat {
        return createGenericSeat(Seat.AvailabilitySeat.NotApplicable, Seat.TypeSeat.Aisle, number, rowNumber, -1)
    }

    /**
     * sx becomes isToRotate, true for the left edge cell. In exit rows the cell gets the exit
     * icon; in other rows it is a NotExist cell with resource id -1.
     */
    private fun createExit(sx: Boolean, exitRow: Boolean): Seat {
        val seatType = if (exitRow) Seat.TypeSeat.ExitRowSeat else Seat.TypeSeat.NotExist
        val seat = createGenericSeat(Seat.AvailabilitySeat.NotApplicable, seatType, "", "", if (exitRow) R.drawable.ic_exit_24_dark else -1)
        seat.isToRotate = sx
        return seat
    }

    private fun createEmpty(number: String, rowNumber: String): Seat {
        return createGenericSeat(Seat.AvailabilitySeat.NotApplicable, Seat.TypeSeat.NotExist, number, rowNumber, -1)
    }

    /**
     * Every placeholder starts with empty names and occupatoDa, price 0 and confortSeat false, so
     * the click path's comfort and price checks see it as a standard seat.
     */
    private fun createGenericSeat(availability: Seat.AvailabilitySeat, tp: Seat.TypeSeat, number: String, rowNumber: String, resourceId: Int): Seat {
        val genericSeat = Seat()
        genericSeat.availability = availability.toString()
        genericSeat.cognome = ""
        genericSeat.confortSeat = false
        genericSeat.nome = ""
        genericSeat.occupatoDa = ""
        genericSeat.number = number
        genericSeat.pnr = ""
        genericSeat.price = 0.0
        genericSeat.type = tp.toString()
        genericSeat.rowNumber = rowNumber
        genericSeat.imgResource = resourceId

        return genericSeat
    }

    /**
     * Free seats become selectable. An Occupied seat whose occupatoDa matches its own cognome plus
     * nome, ignoring spaces and case, is the current passenger's and is also stored as
     * currPassenger.actualSeat. Any other non-empty occupatoDa marks a buddy seat that cannot be
     * selected. An empty occupatoDa is drawn as taken, with isDisponibile left unchanged. Any
     * other availability is drawn as taken and cannot be selected.
     */
    private fun setSeatImgResource(seat: Seat) {
        if (seat.availability == Seat.AvailabilitySeat.Free.toString()) {
            seat.imgResource = R.drawable.seat_standard_available
            seat.isDisponibile = true
        } else if (seat.availability == Seat.AvailabilitySeat.Occupied.toString()) {


            val occupiedBy = seat.occupatoDa
            val passaName = seat.cognome + seat.nome
            if (occupiedBy != null && occupiedBy.isNotEmpty()) {
                if (occupiedBy.replace(" ", "").equals(passaName.replace(" ", ""), ignoreCase = true)) {
                    seat.imgResource = R.drawable.seat_standard_selected
                    currPassenger?.actualSeat = seat
                } else {
                    seat.imgResource = R.drawable.seat_standard_buddy
                    seat.isDisponibile = false
                }
            } else {
                seat.imgResource = R.drawable.seat_standard_taken
            }
        } else {
            seat.isDisponibile = false
            seat.imgResource = R.drawable.seat_standard_taken
        }
    }

    /**
     * Success needs a response without an error and a true esito in its first esitoCambioPosto
     * entry. The flow helper then records the new seat, and the popup ends the screen.
     */
    override fun onSeatMapChanged(response: ChangeSeatMapResponse?) {
        this.hideLoading()
        if (response != null && response.error == null) {

            val successo: Boolean = response.esitoCambioPosto[0].esito
            if (successo) {
                flowHelper?.let {
                    it.seatChanged = true
                    it.setCurrentPassengerSeat(response.esitoCambioPosto[0].newSeat)

                    // comfortSeatSelected is only ever set to true here, never cleared.
                    if (comfortSeat == true && !it.comfortSeatSelected) {
                        it.comfortSeatSelected = true
                    }

                    showPopupSeatChanged()
                }
                return
            }
        }
        // A missing response, or one with no error but a false esito, shows the generic connection
        // error. An error text equal to the expired-session string opens a dialog whose click
        // starts HomeActivity.
        if (response?.error != null) {
            val errorMessage = response!!.error!!.errorToDisplay
            if (errorMessage != null && !errorMessage.isEmpty()) {
                if (errorMessage == getString(R.string.server_expired_session_message)) {
                    showMessageDialogWithListener(this, errorMessage, View.OnClickListener { startActivity(Intent(this@SeatMapActivity, HomeActivity::class.java)) })
                } else {
                    showMessageDialog(this, errorMessage)
                }
            } else {
                showMessageDialog(this, getString(R.string.errore_connessione_new))
            }
        } else {
            showMessageDialog(this, getString(R.string.errore_connessione_new))
        }
    }

    /**
     * Tracks the failure under the change-seats name and shows the same generic dialog either way.
     * Only the tracked text differs, and it is empty when the message is null.
     */
    override fun onSeatMapChangeFailed(message: String?) {
        this.hideLoading()
        if (message != null) {
            AnalyticsTracker.getInstance().trackNewCheckinApiError(applicationContext, "WebCheckin/_ChangeSeats", message)
            showMessageDialog(this, getString(R.string.errore_connessione_new))
        } else {
            AnalyticsTracker.getInstance().trackNewCheckinApiError(applicationContext, "WebCheckin/_ChangeSeats", "")
            showMessageDialog(this, getString(R.string.errore_connessione_new))
        }
    }

    /**
     * The result and finish happen in onDialogShown, as soon as the dialog appears, not when the
     * user closes it.
     */
    private fun showPopupSeatChanged() {
        CustomAlertDialog(this, "dialog_mode_single_ok", "dialog_mode_single_ok", null, getString(R.string.check_in_new_seat_change_success), object : DatePickerCallback {
            override fun onDialogShown(dialog: Dialog) {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }

            override fun onDialogHidden(dialog: Dialog) {
            }
        }).show()
    }

    /**
     * Errors reported here go to the change-seat failure handler. A null err turns into the text
     * null, so that handler always receives a message from this path.
     */
    override fun onServiceError(err: Error?) {
        onSeatMapChangeFailed(err.toString())
    }

    /**
     * Sends the seat-map request for the segment and passenger; the reply comes to onSeatMapLoaded
     * or onSeatMapFailed. The loader shown here is hidden in those callbacks, or by
     * onSeatMapFailed in the catch path.
     */
    private fun getSeatMap(segment: Segment, passengger: Passenger?, p: List<Passenger>?) {
        if (passengger == null) {
            getOut()
            return
        }

        this.showLoading()

        val action = SeatMapAction(this, this, null)
        val request = SeatMapRequest()

        request.airline = segment.airline
        request.flight = segment.flight
        request.origin = segment.origin.code
        request.bookingClass = passengger.bookingClass
        request.destination = segment.destination.code
        request.departureDate = segment.departureDate
        request.pnr = flowHelper?.getCurrPnr()?.number
        request.language = DateHelper.getLocaleLanguage(this).language
        request.market = DateHelper.getLocaleLanguage(this).language
        request.conversationID = ""

        // Adds one fare qualifier per passenger in p, built from nome and cognome.
        val listItemsFareAvailQualifiers = ArrayList<ListItemsFareAvailQualifiersItem>()
        for (temp in p!!) {
            listItemsFareAvailQualifiers.add(ListItemsFareAvailQualifiersItem(temp.nome, temp.cognome))
        }
        request.listItemsFareAvailQualifiers = listItemsFareAvailQualifiers as List<ListItemsFareAvailQualifiersItem>?

        val objectMapper = ObjectMapper()
        try {
            action.setJsonBody(objectMapper.writeValueAsString(request))
            action.executeDefault()
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage ?: "")
            onSeatMapFailed("")
        }
    }

    /**
     * A null response only hides the loader: no dialog and no map. A response with an error shows
     * that error and builds no map. Otherwise the response is stored in the flow helper, marked as
     * loaded and drawn.
     */
    override fun onSeatMapLoaded(response: SeatMapResponse?) {
        this.hideLoading()

        if (response != null && response.error != null) {
            val errorMessage = response.error.errorToDisplay
            if (errorMessage != null && !errorMessage.isEmpty()) {
                if (errorMessage == getString(R.string.server_expired_session_message)) {
                    showMessageDialogWithListener(this, errorMessage, View.OnClickListener { startActivity(Intent(this@SeatMapActivity, HomeActivity::class.java)) })
                } else {
                    showMessageDialog(this, errorMessage)
                }
            } else {
                showMessageDialog(this, getString(R.string.errore_connessione_new))
            }
        } else if (response != null) {
            flowHelper?.let {
                it.setSeatMapResponse(response)
                it.setSeatMapLoaded(true)
            }
            initSeatMap(response)
        }
    }

    /**
     * A null message shows the generic connection error text instead.
     */
    override fun onSeatMapFailed(message: String?) {
        this.hideLoading()
        AnalyticsTracker.getInstance().trackNewCheckinApiError(applicationContext, "WebCheckin/_EnhancedSeatMap", message?:"")
        showMessageDialog(this, message?:getString(R.string.errore_connessione_new))
    }

    /**
     * Every cancel path ends here: back, the bottom button, a missing segment or passenger, a null
     * response in initSeatMap, or no seat found for the passenger.
     */
    private fun getOut() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    companion object {
        /**
         * Tag for this class's log lines.
         */
        private val TAG = SeatMapActivity::class.java.simpleName
    }
}

/*
 * Keeps the state of one check-in journey built from a PNR search: the typed search data, the
 * chosen PNR, flight, segment and passenger, the selected passengers and the ancillary, insurance,
 * payment and check-in responses received along the way. One shared instance lives in the
 * companion object; createInstance or updatePnrData replace it, and getInstance hands it out only
 * while its search response holds at least one PNR. The current segment resolves through the
 * current flight, which resolves through the current PNR, each read lazily. By default that is the
 * last PNR, its first flight and that flight's first segment. Construction uppercases the search
 * data, finds the matching passenger, picks the flight and strips leading zeros from frequent
 * flyer numbers. Later calls write seats and check-in flags into the passenger objects of the
 * response itself.
 */
package com.quanevo.mobile.checkin

import android.content.Context
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.ancillary.AncillaryController
import com.quanevo.mobile.model.quanevo.ancillary.responses.searchNewAncillary.AvailableAncillariesResponse
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinMessage
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllResponse
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.Seat
import com.quanevo.mobile.model.quanevo.checkin.getInsurance.GetInsuranceResponse
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Flight
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.FrequentFlyer
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Pnr
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.selfCertification.SelfCertificationQuestion
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.SeatMapResponse

/**
 * The constructor parameters are only the typed search values; the same-named properties are
 * filled in init, uppercased, and may then be replaced by the matched passenger's data.
 * flightSelected is rewritten by setCurrFlight whenever a flight is chosen.
 */
class CheckInDataFlowHelper(private var searchResponse: SearchByPnrResponse?,
                            firstName: String?,
                            lastName: String?,
                            ticketNumber: String?,
                            frequentFlyer: String?,
                            pin: String?,
                            var flightSelected: CurrentFlight,
                            selfCertificationQuestions: List<SelfCertificationQuestion>? = null) {

    var firstName = ""
    var lastName = ""
    var selfCertificationAnswers: HashMap<String?, String?> = HashMap()
    /**
     * Empty unless questions are passed in; updatePnrData carries them over to the replacing
     * instance.
     */
    var selfCertificationQuestions : List<SelfCertificationQuestion> = ArrayList()
    /**
     * searchedName and searchedSurname keep the typed names, uppercased, while firstName and
     * lastName are overwritten in init with the matched passenger's names.
     */
    var searchedName = ""
    var searchedSurname = ""
    var ticketNumber = ""
    var frequentFlyer = ""
    /**
     * Taken from the matched passenger in init; stays empty when no passenger matched.
     */
    private var frequentFlyerList: List<FrequentFlyer> = ArrayList()
    var pin = ""
    /**
     * Cleared in init when any flight of any PNR has isBpPrintPermitted exactly false; a null flag
     * leaves it true.
     */
    var mBPEnabled: Boolean = true
    /**
     * Not set from the constructor; updatePnrData copies it from the instance being replaced.
     */
    var searchType = TrackingSearchType.PNR
    var comfortSeatSelected = false
    var fromPaxData = false
    var seatChanged = false
    private var seatMapLoaded = false
    private var seatChangePending = false

    fun setSeatMapLoaded(loaded: Boolean) { seatMapLoaded = loaded }

    fun setSeatChangePending(pending: Boolean) { seatChangePending = pending }
    var showCheckinUpdatedMessage : Boolean = false
    var loading = false
    /** Set once the selected passengers are checked in; cleared to customize a checked-in one. */
    var passengersCheckedIn = false
    /**
     * One-shot flag: set by invalidateData and consumed by the next isRefreshRequired call.
     */
    private var needsRefresh = false
    private var currPassengerId: String? = null
    private var currentSelectedPassengers: List<Passenger>? = null
    private var currentSelectedPassInCurrentSeg: List<Passenger>? = null
    private lateinit var seatMapResponse: SeatMapResponse
    private var currentAncillaryOffer: AvailableAncillariesResponse? = null
    private var currentPaymentData: PaymentData? = null
    private var currentInsuranceResponse: GetInsuranceResponse? = null
    private var currentCheckInResponse: CheckinSelectedPassengerAllResponse? = null
    private var seatsAll: ArrayList<Seat>? = null

    /**
     * Cached choices behind getCurrPnr, getCurrFlight and getCurrSegment; null means the default
     * is resolved on the next read.
     */
    private var currPnr: Pnr? = null
    private var currFlight: Flight? = null
    private var currSegmentId: String? = null

    init {
        selfCertificationQuestions?.let {
            this.selfCertificationQuestions = it
        }
        // The surname is also stored as searchedSurname, so the typed value survives when lastName
        // is later replaced by the matched passenger's surname.
        if (lastName != null) {
            this.lastName = lastName.toUpperCase()
            searchedSurname = lastName.toUpperCase()
        }
        if (firstName != null) {
            this.firstName = firstName.toUpperCase()
            searchedName = firstName.toUpperCase()
        }
        // A ticket number is kept only together with a last name, and a frequent flyer number only
        // together with a pin; the pin keeps its case.
        if (ticketNumber != null && lastName != null) {
            this.ticketNumber = ticketNumber.toUpperCase()
            this.lastName = lastName.toUpperCase()
        }
        if (frequentFlyer != null && pin != null) {
            this.frequentFlyer = frequentFlyer.toUpperCase()
            this.pin = pin
        }
        // Passenger matching reads the current PNR, which needs at least one PNR in the response,
        // hence the getSearchResponse guards. It runs before trimMMNumber, so frequent flyer
        // numbers are compared while still carrying leading zeros.
        if (getSearchResponse() != null) setCurrPassenger(getPassengerByAvailableData()?.passengerID)
        (if (getSearchResponse() != null) getCurrPassenger() else null)?.let {
            // The matched passenger's names replace the typed ones, so a typed first name ANN that
            // matched ANNA by substring becomes ANNA. Its ticket fills ticketNumber only when none
            // was typed.
            this.firstName = it.nome.toUpperCase()
            this.lastName = it.cognome.toUpperCase()
            if (ticketNumber.isNullOrBlank()) {
                this.ticketNumber = if (it.ticket != null) it.ticket.toUpperCase() else ""
            }
            frequentFlyerList = it.frequentFlyer ?: ArrayList()
        }
        searchResponse?.pnr?.forEach { pnr ->
            pnr.flights?.forEach { flight ->
                if (flight.isBpPrintPermitted == false) {
                    mBPEnabled = false
                }
            }
        }
        // SECOND maps to index 1 and FIRST or NOT_SELECTED to index 0; setCurrFlight writes
        // flightSelected back, so NOT_SELECTED becomes FIRST when the PNR has a flight. SECOND on
        // a one-flight PNR sets nothing, and getCurrFlight later falls back to index 0.
        if (getSearchResponse() != null) setCurrFlight(when (this.flightSelected) {
            CurrentFlight.SECOND -> 1
            else -> 0
        })
        trimMMNumber()
    }

    ////////////////////////CENTRALE///////////////////////////////////

    fun invalidateData() {
        needsRefresh = true
    }

    // Returns true only once after invalidateData() was called
    fun isRefreshRequired(): Boolean {
        if (needsRefresh) {
            needsRefresh = false
            return true
        }

        return false
    }

    /**
     * A response with a null or empty PNR list counts as absent; the init lookups, PNR selection
     * and getAllFlights all go through this.
     */
    fun getSearchResponse(): SearchByPnrResponse? {
        return if (searchResponse?.pnr.isNullOrEmpty()) null else searchResponse
    }

    /**
     * A blank number selects the last PNR; otherwise the first PNR whose number equals it exactly,
     * or null when none does.
     */
    private fun setCurrPnr(pnr: String?) {
        currPnr = when {
            pnr.isNullOrBlank() -> getSearchResponse()?.pnr?.last()
            else -> {
                getSearchResponse()?.pnr?.firstOrNull {
                    pnr == it.number
                }
            }
        }
    }

    /**
     * Falls back to the last PNR on first use. With no PNR available currPnr stays null and the
     * non-null assertion throws, so callers need an instance that getInstance would return.
     */
    fun getCurrPnr(): Pnr {
        if (currPnr == null) {
            setCurrPnr(null)
        }
        return currPnr!!
    }

    /**
     * The message of the response last given to setCurrentCheckInResponse; null before any.
     */
    fun message(): CheckinMessage? {
        return currentCheckInResponse?.message
    }

    /**
     * An index outside the flight list is ignored and the previous flight stays. Any non-zero
     * index sets flightSelected to SECOND, so index 2 also reads as SECOND.
     */
    fun setCurrFlight(index: Int) {
        getCurrPnr().flights?.let {
            if (it.size > index) {
                currFlight = it[index]
                flightSelected = if (index != 0) CurrentFlight.SECOND else CurrentFlight.FIRST
            }
        }
    }

    /**
     * Defaults to the first flight of the current PNR; a PNR with no flights leaves currFlight
     * null and the assertion throws.
     */
    fun getCurrFlight(): Flight {
        if (currFlight == null) {
            setCurrFlight(0)
        }
        return currFlight!!
    }

    /**
     * The flight is switched first, then the id is stored even when no flight holds it;
     * getCurrSegment then returns null for such an id.
     */
    fun setCurrSegment(segmentFlight: String?) {
        setFlightBySegment(segmentFlight)


        currSegmentId = segmentFlight
    }

    /**
     * With no segment chosen, the first segment of the current flight is used, and an empty
     * segment list makes get(0) throw. The stored id is then looked up, ignoring case, among the
     * current flight's segments only.
     */
    fun getCurrSegment(): Segment? {
        if (currSegmentId == null) {
            setCurrSegment(getCurrFlight().segments?.get(0)?.flight)
        }
        return findSegmentByFlight(getSegmentsFromCurrFlight(), currSegmentId)
    }

    /**
     * Selects the first flight holding the segment; an unknown segment keeps the current flight.
     */
    private fun setFlightBySegment(segmentFlight: String?) {

        //Questo metodo permette di ricavare l'indice del volo contenente l'id del segmento passato
        val index = getCurrPnr().flights?.indexOfFirst { flight -> flight.segments.any { it.flight == segmentFlight } } ?: -1

        // The search above compares flight numbers exactly, while findSegmentByFlight ignores
        // case, so an id differing only in case keeps the current flight and still resolves if
        // that flight holds it.
        if (index >= 0) setCurrFlight(index)


    }

    private fun findSegmentByFlight(segments: List<Segment>?, segmentFlight: String?): Segment? {

        return segments?.find { it.flight.equals(segmentFlight, ignoreCase = true) }
    }

    fun setCurrPassenger(passengerId: String?) {
        this.currPassengerId = passengerId
    }

    fun getCurrPassenger(): Passenger? {
        return getCurrPassenger(true)
    }

    /**
     * forceGet true searches every segment of every flight in the current PNR, comparing the
     * stored ID while ignoring case; false looks only in the current segment.
     */
    fun getCurrPassenger(forceGet: Boolean): Passenger? {


        return if (forceGet) {
            var passenger: Passenger? = null
            // any stops at the first segment whose find succeeds, so passenger is not overwritten
            // by the null results of later segments.
            getCurrPnr().flights?.any { flight ->
                flight.segments?.any { segment ->
                    passenger = segment.passengers?.find { it.passengerID.equals(currPassengerId, ignoreCase = true) }
                    passenger != null
                }
                passenger != null
            }
            passenger
        } else {
            getCurrSegment()?.passengers?.find { it.passengerID.equals(currPassengerId, ignoreCase = true) }
        }
    }

    /** The passenger with this ID on any segment of the current flight (each segment has its own IDs). */
    fun getPassengerFromCurrFlight(passengerId: String?): Passenger? =
        getCurrFlight().segments?.firstNotNullOfOrNull { segment -> segment.passengers?.find { it.passengerID == passengerId } }

    fun getDepartureIata(): String? = getCurrFlight().origin?.code

    fun getArrivalIata(): String? = getCurrFlight().destination?.code

    fun getFlightDate(): String? = getCurrFlight().departureDate

    /**
     * For a connecting flight this is only the first segment's number.
     */
    fun getFlightNumber(): String? = getCurrFlight().segments?.firstOrNull()?.flight

    /**
     * Also true when no segment resolves and the flight has no segments, since both sides are then
     * null.
     */
    fun isFirstSegment(): Boolean = getCurrSegment() == getSegmentsFromCurrFlight()?.firstOrNull()

    /**
     * Ends a check-in or its cancellation: the selection and its offers are dropped, and the
     * passenger list searches the booking again.
     */
    fun resetFlow() {
        currentSelectedPassengers = null
        currentAncillaryOffer = null
        currentInsuranceResponse = null
        passengersCheckedIn = false
        seatChanged = false
        // The next isRefreshRequired call returns true once. The current PNR, flight, segment and
        // passenger, the payment data and the check-in response are left as they are.
        invalidateData()
    }

    fun setCurrentCheckInResponse(response: CheckinSelectedPassengerAllResponse) {
        this.currentCheckInResponse = response
    }

    /////////////////////////////HELPER METHODS//////////////////////////

    fun getSegmentsFromCurrFlight(): List<Segment>? {
        return getCurrFlight().segments
    }

    fun getPassegersFromCurrFlight(): List<Passenger>? {
        // Takes the first segment whose passenger list is not null, even when that list is empty,
        // so each traveller appears once even on a connecting flight.
        return getCurrFlight().segments?.find { it.passengers != null }?.passengers
    }

    fun getCurrentSelectedPassengers(): List<Passenger> {
        // Never null: an empty list stands for no selection, as after resetFlow.
        return currentSelectedPassengers ?: ArrayList()
    }

    /////////////////////////////MANIPULATORI PER IL CHECK IN/////////////////////////////////

    fun areAllPassengersCheckined(): Boolean {
        // False when no segment resolves or it has no passenger list; an empty list gives true,
        // because all holds over no elements.
        return getCurrSegment()?.passengers?.all { it.checkInComplete == true } ?: false
    }

    fun getAllFlights(): List<Flight> {
        // Collects the flights of every PNR in order, not just the current one; empty when the
        // response has no PNR.
        val flights = ArrayList<Flight>()

        getSearchResponse()?.pnr?.let { pnrs ->
            for (pnr in pnrs) {
                flights.addAll(pnr.flights)
            }
            return flights
        }
        return flights
    }

    // Strips the leading zeros from every frequent flyer number of the search response
    private fun trimMMNumber() {
        searchResponse?.pnr?.forEach { pnr ->
            pnr.flights?.forEach { flight ->
                flight.segments?.forEach { segment ->
                    segment.passengers?.forEach { passenger ->
                        passenger.frequentFlyer?.forEach { ff ->
                            if (ff != null) {
                                // The numbers are rewritten on the response objects, so every
                                // later comparison against frequentFlyer sees the trimmed value.
                                ff.number = removeAllZeroFromLeft(ff.number)
                            }
                        }
                    }
                }
            }
        }
    }

    fun getAllCheckedInAndSelectedPassengers(current: Passenger): List<Passenger>? {

        // Checked-in passengers of the current segment with current moved to the front: [A, B, C]
        // with current B gives [B, A, C]. current is placed first even when it is not checked in
        // or not on the segment; the result is null when no segment resolves.
        val passengers = getCurrSegment()?.passengers?.filter { it.checkInComplete }?.toMutableList()
        passengers?.run {
            remove(current)
            add(0, current)
        }
        return passengers
    }

    /**
     * With passID, the current flight's segments are searched, by exact ID, and there is no
     * fallback to the current passenger.
     */
    fun setCurrentPassengerSeat(seat: String?, passID: String? = null) {
        if (passID != null) {
            getPassengerFromCurrFlight(passID)?.numeroPostoAssegnato = seat
            return
        }
        // Without an ID, the current passenger is found by scanning every flight of the current
        // PNR in order; nothing is written when no passenger has that ID.
        getCurrPassenger()?.numeroPostoAssegnato = seat
    }

    fun setSeatsAll(seatsAll: ArrayList<Seat>?) {
        // Reads the currFlight field directly, not getCurrFlight, so before a flight is resolved
        // no passenger changes, though the list is still stored. Each passenger whose ID has an
        // entry gets that seat and is marked checked in; passengers without an entry, or with a
        // null seat, keep their state.
        currFlight?.segments?.forEach { segment ->
            segment.passengers?.forEachIndexed { _, passenger ->
                var seatNumber: String? = null
                seatsAll?.find { it.passengerID == passenger.passengerID }?.let {
                    seatNumber = it.seat
                }

                if (seatNumber != null) {
                    passenger.numeroPostoAssegnato = seatNumber
                    passenger.checkInComplete = true
                }
            }
        }
        this.seatsAll = seatsAll
    }

    fun getCurrentAncillaryStatus(): AvailableAncillariesResponse? {
        return currentAncillaryOffer
    }

    //////////////////////////////MAPPERS///////////////////

    fun setCurrentAncillaryStatus(ancillaryOffers: AvailableAncillariesResponse) {
        this.currentAncillaryOffer = ancillaryOffers
        AncillaryController.loadAncillaryOffers(currentAncillaryOffer!!)
        // Each offer gets the origin and destination of the current flight's segment whose number
        // equals the offer's flight number exactly; an offer for a flight outside the current
        // flight gets null for both.
        for (segment in currentAncillaryOffer!!.flightAncillaryOffers) {
            for (offer in segment.ancillaryOffers) {
                val flightSegment = getSegmentsFromCurrFlight()?.find { it.flight == segment.flightNumber }
                offer.segmentOrigin = flightSegment?.origin
                offer.segmentDestination = flightSegment?.destination
            }

        }
    }

    fun setCurrentInsuranceResponse(insuranceResponse: GetInsuranceResponse?) {
        this.currentInsuranceResponse = insuranceResponse
    }

    fun getCurrentInsuranceResponse(): GetInsuranceResponse? {
        return currentInsuranceResponse
    }

    fun setCurrentSelectedPassengers(passengers: List<Passenger>?) {
        this.currentSelectedPassengers = passengers
    }

    /**
     * Matching is by exact, case-sensitive first and last name, not by ID, since passenger IDs are
     * per segment. Selected [A, B] against a segment holding A', B' and C' gives [A', B']; a
     * selected name shared by two segment passengers adds both. A null segment or no selection
     * gives an empty list, which is cached too.
     */
    fun getCurrentSelectedPassengersInSegment(segment: Segment?): List<Passenger>? {
        val passengers = ArrayList<Passenger>()
        currentSelectedPassengers?.let { selected ->
            for (pax in selected) {
                segment?.passengers?.let { segmentPassengers ->
                    for (p in segmentPassengers) {
                        if (p.nome == pax.nome && p.cognome == pax.cognome)
                            passengers.add(p)
                    }
                }
            }
        }
        this.currentSelectedPassInCurrentSeg = passengers
        return currentSelectedPassInCurrentSeg
    }

    fun setSeatMapResponse(seatMap: SeatMapResponse) {
        this.seatMapResponse = seatMap
    }


    fun setPaymentData(status: Boolean, ancillaryPrice: Float?, insurancePrice: Float?, email: String?) {
        // Replaces any earlier payment data; either price may be null.
        currentPaymentData = PaymentData(status, ancillaryPrice, insurancePrice, email)
    }

    fun getPaymentData(): PaymentData? {
        return currentPaymentData
    }

    fun anyPassengerToCheckinInFlight(position: Int): Boolean {
        // position indexes the current PNR's flights, and an index past the end makes get throw.
        // True when any segment of that flight has a passenger not yet checked in.
        return getCurrPnr().flights?.get(position)?.segments?.any { segment ->
            segment.passengers?.any { it.checkInComplete == false } ?: false
        } ?: false
    }

    fun isUserInThisFlight(): Boolean {
        // True as soon as any segment of any flight in the current PNR has flightStatus equal to
        // OPENCI, whichever passenger was searched.
        return getCurrPnr().flights?.any { flight -> flight.segments?.any { it.flightStatus == "OPENCI" } ?: false } ?: false
    }

    fun canProceedToCheckinList(): Boolean {
        // The first branch whose condition holds decides, so a full name wins over a frequent
        // flyer number, which wins over ticket plus surname. Names match by substring ignoring
        // case, so ANN matches ANNA. The frequent flyer number must be equal and the pin is not
        // checked here. A last name alone, with no ticket or frequent flyer, never matches.
        return getCurrPnr().flights?.any { flight ->
            flight.segments?.any { segment ->
                segment.passengers?.any { passenger ->
                    when {
                        firstName.isNotBlank() && lastName.isNotBlank() -> {
                            passenger.nome.contains(firstName, ignoreCase = true) && passenger.cognome.contains(lastName, ignoreCase = true)
                        }

                        frequentFlyer.isNotBlank() -> {
                            passenger.frequentFlyer.any { it.number == frequentFlyer }
                        }

                        ticketNumber.isNotBlank() && lastName.isNotBlank() && passenger.ticket == ticketNumber -> {
                            passenger.cognome.contains(lastName, ignoreCase = true)
                        }

                        else -> false
                    }
                } ?: false
            } ?: false
        } ?: false
    }

    /**
     * Returns the first passenger matching in flight and segment order. The name check needs
     * lastName, and also firstName when a ticket number is given; otherwise a blank firstName
     * matches any given name. The frequent flyer check also
     * requires the code to equal pin.
     */
    private fun getPassengerByAvailableData(): Passenger? {
        // Both gates must hold before any passenger is returned: a search by last name only fails
        // canProceedToCheckinList, so null comes back even though the name check below accepts a
        // blank first name.
        if (isUserInThisFlight() && canProceedToCheckinList()) {
            getCurrPnr().flights?.forEach { flight ->
                flight.segments?.forEach { segment ->
                    if (segment.passengers != null && segment.passengers.isNotEmpty()) {
                        segment.passengers?.forEach { passenger ->
                            if (lastName.isNotBlank() && (firstName.isNotBlank() || ticketNumber.isBlank())
                                    && passenger.nome.contains(firstName, ignoreCase = true)
                                    && passenger.cognome.contains(lastName, ignoreCase = true)) {
                                return passenger
                            }
                            if (ticketNumber.isNotBlank() && lastName.isNotBlank()
                                    && passenger.ticket == ticketNumber
                                    && passenger.cognome.contains(lastName, ignoreCase = true)) {
                                return passenger
                            }
                            if (frequentFlyer.isNotBlank() && pin.isNotEmpty()
                                    && passenger.frequentFlyer.any { it.number == frequentFlyer && it.code == pin }) {
                                return passenger
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    fun getChildrenForPnr(): List<Passenger>? {
        val segment = getCurrSegment() ?: return null

        // Only checked-in children on the current segment; null when no segment resolves.
        return segment.passengers?.filter { it.passengerType == "CHD" && it.checkInComplete }
    }

    fun getAdultCheckined(): List<Passenger>? {
        val segment = getCurrSegment() ?: return null

        // Only checked-in adults on the current segment; null when no segment resolves.
        return segment.passengers?.filter { it.passengerType == "ADT" && it.checkInComplete }
    }

    fun getAdultsCheckined(): Int {
        // Counts among the selected passengers whatever their check-in state.
        return getCurrentSelectedPassengers().filter { it.passengerType == "ADT" }.size
    }

    fun getChildrenCheckined(): Int {
        return getCurrentSelectedPassengers().filter { it.passengerType == "CHD" }.size
    }

    fun getInfantsCheckined(): Int {
        // Counts selected adults for which hasInfant() is true, not infant passengers.
        return getCurrentSelectedPassengers().filter { it.passengerType == "ADT" && it.hasInfant() }.size
    }

    fun isAnyAdultCheckinComplete(): Boolean {
        // canPassengerDoCheckin uses this: an adult already checked in on the current segment lets
        // children be checked in alone.
        return getAdultCheckined()?.isNotEmpty() ?: false
    }

    // The infant lookup is evaluated, but the result is always false when the PNR has flights
    private fun isAnyInfant(): Boolean? {
        return getCurrPnr().flights?.let { flights ->
            flights.any { flight -> flight.segments.any { segment -> segment.passengers?.any { it.hasInfant() } ?: false } }
            false
        }
    }

    fun hasWeblink(): Boolean? {
        // True only when the flag is exactly false; a null flag gives false, so the nullable
        // return is never null here.
        return getCurrFlight().isWebCheckinPermitted == false
    }

    fun getFlightsWeblink(): String? {
        var flightsWeblink: String? = null
        // Returns the deep link of the first passenger, in flight and segment order, whose given
        // name contains firstName, whose surname equals lastName once spaces are dropped, ignoring
        // case (VAN DAM matches VANDAM), and who has a non-blank link. A segment with a null
        // passenger list ends the scan with null.
        getCurrPnr().flights?.forEach { flight ->
            flight.segments.forEach { segment ->
                if (segment.passengers == null) return flightsWeblink
                val passenger = segment.passengers.find { it.nome.contains(firstName, ignoreCase = true) && it.cognome.replace(" ", "").equals(lastName.replace(" ", ""), ignoreCase = true) && !it.webCheckInDeepLink.isNullOrBlank() }
                passenger?.let {
                    flightsWeblink = it.webCheckInDeepLink
                    return flightsWeblink
                }
            }
        }
        return null
    }

    fun isPNRCheckinAvailable(delegate: PNRFilterDelegate, searchType: String, ctx: Context) {
        if (isAnyInfant() == true) {
            val errorMessage = ctx.getString(R.string.check_in_new_search_redirect_for_infant)
            val primaryButtonLink = ctx.getString(R.string.check_in_new_search_webchekin_link_null)
            delegate.onCheckinNotAvailable(errorMessage, primaryButtonLink, true)
        } else {
            delegate.onCheckinAvailable(searchType)
        }
    }

    /**
     * NOT_SELECTED is treated like FIRST when the constructor picks a flight; setCurrFlight only
     * ever writes FIRST or SECOND.
     */
    enum class CurrentFlight {
        NOT_SELECTED,
        FIRST,
        SECOND
    }

    enum class Documents private constructor(val code: String) {
        GENDER("GENDER"),
        PASSPORT("DOCS-P"),
        NATIONAL("DOCS-C"),
        INFANT("DOCS/INF"),
        ESTA("ESTA")
        ;

    }

    enum class TrackingSearchType constructor(val description: String) {
        PNR("pnr"),
        TICKET("ticket"),
        MILLEMIGLIA("millemiglia")
        ;
    }

    companion object {
        /**
         * Replaced whole by createInstance and updatePnrData; only the fields that updatePnrData
         * copies carry over.
         */
        private var INSTANCE : CheckInDataFlowHelper? = null

        /**
         * Hides an instance whose response has a null or empty PNR list, since its getCurrPnr
         * would throw; createInstance still stores such an instance.
         */
        fun getInstance(): CheckInDataFlowHelper? {

            return if (INSTANCE != null && INSTANCE?.searchResponse != null && !INSTANCE?.searchResponse?.pnr.isNullOrEmpty())
                INSTANCE
            else
                null
        }

        fun createInstance(searchResponse: SearchByPnrResponse,
                           firstName: String?,
                           lastName: String?,
                           ticketNumber: String?,
                           frequentFlyer: String?,
                           pin: String?,
                           flightSelected: CurrentFlight = CurrentFlight.NOT_SELECTED,
                           selfCertificationQuestions: List<SelfCertificationQuestion>? = null): CheckInDataFlowHelper? {
            // Always builds a fresh helper, so the selection, offers and payment data of the
            // previous one are dropped; the result is never null despite the nullable type.
            INSTANCE = CheckInDataFlowHelper(searchResponse, firstName, lastName, ticketNumber, frequentFlyer, pin, flightSelected, selfCertificationQuestions)

            return INSTANCE
        }

        /**
         * Narrows the search to the chosen PNR, keeping the search data; the flight leaving
         * departureIata on flightDate is selected when the PNR has it.
         */
        fun updatePnrData(searchResponse: SearchByPnrResponse, firstName: String?, lastName: String?, departureIata: String?,
                          arrivalIata: String?, flightDate: String?, flightNumber: String? = null): CheckInDataFlowHelper? {
            val old = INSTANCE
            // The ticket number, frequent flyer number and pin come from the replaced instance;
            // the ticket may be one that instance took from its matched passenger rather than a
            // typed one. With no previous instance searchType stays PNR.
            val helper = createInstance(searchResponse, firstName, lastName, old?.ticketNumber, old?.frequentFlyer, old?.pin,
                selfCertificationQuestions = old?.selfCertificationQuestions)
            old?.let { helper?.searchType = it.searchType }
            // The constructor has already chosen flight 0; this only overrides it when a flight
            // matches origin, destination and date and, if flightNumber is given, its first
            // segment's number.
            val index = helper?.getCurrPnr()?.flights?.indexOfFirst {
                it.origin?.code == departureIata && it.destination?.code == arrivalIata && it.departureDate == flightDate &&
                    (flightNumber == null || it.segments?.firstOrNull()?.flight == flightNumber)
            } ?: -1
            if (index >= 0) helper?.setCurrFlight(index)
            return helper
        }

        fun canPassengerDoCheckin(delegate: PNRFilterDelegate, pToCheckin: List<Passenger>, ctx: Context) {
            // A selection holding a child passes only if it also holds an adult or an adult on the
            // current segment is already checked in. [CHD] with no checked-in adult is refused
            // with no link, while [CHD, ADT] passes. With no shared instance only the selection
            // counts; selections without children always pass.
            if (pToCheckin.find { it.passengerType == "CHD" } != null) {
                if (getInstance()?.isAnyAdultCheckinComplete() == true || pToCheckin.find { it.passengerType == "ADT" } != null) {
                    delegate.onCheckinAvailable(null)
                    return
                }

                val errorMessage = ctx.getString(R.string.check_in_new_search_children_checkin)
                delegate.onCheckinNotAvailable(errorMessage, null, false)
                return
            }

            delegate.onCheckinAvailable(null)
        }

        fun compareUser(nameA: String, nameB: String, surnameA: String, surnameB: String): Boolean {
            // Spaces are removed and both sides uppercased. The names match when nameA contains
            // nameB, which is one-way: MARIA ROSA against ROSA matches, ROSA against MARIA ROSA
            // does not. Surnames must be equal.
            val name1 = nameA.replace(" ", "").toUpperCase()
            val name2 = nameB.replace(" ", "").toUpperCase()
            val surname1 = surnameA.replace(" ", "").toUpperCase()
            val surname2 = surnameB.replace(" ", "").toUpperCase()

            return name1.contains(name2) && surname1 == surname2
        }

        /**
         * Removes the leading zeros of the given number.
         *
         * @param input
         * @return
         */
        fun removeAllZeroFromLeft(input: String): String {
            // i ends on the first non-zero character: 00123 stops at 2 and returns 123, and 120
            // stops at 0 and stays whole. An all-zero input leaves i on its last character, so 000
            // returns 0; only an empty input keeps i at -1 and is returned unchanged.
            var i = -1
            for (c in input) {
                i++
                if (c != '0') {
                    break
                }
            }
            if (i < 0) {
                return input
            }
            return input.substring(i)
        }
    } // end companion


}

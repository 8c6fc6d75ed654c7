package com.quanevo.mobile.checkin.rows

import android.content.Context
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.ancillary.PriceFormatter
import com.quanevo.mobile.model.quanevo.ancillary.responses.searchNewAncillary.AncillaryOffer
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment

/**
 * This data class holds the information for one passenger
 */
data class PassengerRowModel (val passenger: Passenger, private val tierPriority: Boolean) {

    /**
     * Without the flag, the passenger type takes precedence over the tier level.
     */
    constructor(passenger: Passenger) : this(passenger, false)

    // Holds the flag which defines if the passenger seat info is visible in the UI
    var showDetails = false

    // Holds the full name (i.e. first and last names capitalized)
    private val fullName: String get() = TextFormatter.capitalizeFirstLetters(passenger.nome, passenger.cognome)
    /**
     * This is read once at construction, so it stays a snapshot even though the fullName getter
     * recomputes on each read.
     */
    var passengerName = fullName

    // Holds the text corresponding to the passenger tier level
    private val passTierLevel: String? get() = when(passenger.tierLevel) {
        "FAL" -> "Club Freccia Alata"
        "FAP" -> "Club Freccia Alata Plus"
        "MIL" -> "Club MilleMiglia"
        "ULC" -> "Club Ulisse"
        else -> null
    }
    /**
     * Keep this and specialRequest above paxInfoMessage. Property initializers run in declaration
     * order, and buildPaxInfoMessage reads both, so declared later they would still be null there.
     */
    private val tierLevel = passTierLevel

    // Holds the flag which indicates if the passenger can perform online check-in
    var checkinAvailable: Boolean = computeCheckinAvailable()

    // Holds the flag which indicates if the passenger has one or more special requests
    var specialRequest = passenger.specialRequest

    // Holds the info message for this passenger
    var paxInfoMessage: PaxInfoMessage = buildPaxInfoMessage()

    // Holds the list of seats for a passenger per segment
    val listSeatPerSegment : MutableList<PaxSeatPerSegmentModel> = ArrayList()

    // Included and purchasable extra baggages and services
    val listAvailableAncillary : ArrayList<AncillaryRowModel> = ArrayList()

    fun setAncillary(list: List<AncillaryOffer>?, ctx: Context){


        // extra baggages included
        if(!list.isNullOrEmpty() && (list[0].bagsAllow ?: 0) > 0){
            // Only the first offer drives baggage rows. Each included bag gets one row numbered
            // from 1.
            for(i in 1 ..list[0].bagsAllow!!) {
                listAvailableAncillary.add(AncillaryRowModel(ctx.getString(R.string.ancillary_extra_baggage, i), ctx.getString(R.string.ancillary_included)))
            }
        }

        // extra baggages
        if(!list.isNullOrEmpty() && list[0].bags?.compareTo(0)!! > 0){
            for(i in 1 ..list[0].bags!!) {
                // Paid bags are numbered after the included ones. For example, bagsAllow 1 and
                // bags 2 give rows 2 and 3, priced as the second bag and then the extra bag.
                val bagIndex = (list[0].bagsAllow ?: 0) + i
                    listAvailableAncillary.add(AncillaryRowModel(ctx.getString(R.string.ancillary_extra_baggage, bagIndex), getBaggagePrice(bagIndex, list[0])))
            }
        }

        if(!list.isNullOrEmpty()) {
            // Fast track and lounge rows are added per offer, each labelled with that offer's
            // origin city.
            for (offer: AncillaryOffer in list) {

                //added fast track
                if (offer.fastTrackAllow) {
                    val title =
                        ctx.getString(R.string.ancillary_fast_track) + "  (" + offer.segmentOrigin?.city + ")"
                    listAvailableAncillary.add(
                        AncillaryRowModel(
                            title,
                            ctx.getString(R.string.ancillary_included)
                        )
                    )
                }

                //added lounge
                if (offer.lougeAllow) {
                    val title =
                        ctx.getString(R.string.ancillary_lounge) + "  (" + offer.segmentOrigin?.city + ")"
                    listAvailableAncillary.add(
                        AncillaryRowModel(
                            title,
                            ctx.getString(R.string.ancillary_included)
                        )
                    )
                }

                if (offer.fastTrack) {
                    val title =
                        ctx.getString(R.string.ancillary_fast_track) + "  (" + offer.segmentOrigin?.city + ")"
                    listAvailableAncillary.add(
                        AncillaryRowModel(
                            title,
                            formatPrice(offer.fastTrackPrice!!)
                        )
                    )
                }

                if (offer.lounge) {
                    val title =
                        ctx.getString(R.string.ancillary_lounge) + "  (" + offer.segmentOrigin?.city + ")"
                    listAvailableAncillary.add(
                        AncillaryRowModel(
                            title,
                            formatPrice(offer.fastTrackPrice!!)
                        )
                    )
                }
            }
        }
    }

    /**
     * A count of 1 uses firstBagPrice, 2 uses secondBagPrice, and 3 or more uses moreBagsPrice. A
     * price of exactly zero yields an empty detail.
     */
    private fun getBaggagePrice(count: Int, offer: AncillaryOffer): String {
        val price: Float?

        if(count == 1)
            price = offer.firstBagPrice
        else if (count == 2)
            price = offer.secondBagPrice
        else
            price = offer.moreBagsPrice

        // is included
        if(price == 0.0f)
            return ""

        return formatPrice(price!!)
    }

    fun addSeat(seat: String?, s: Segment){
        // A missing seat is shown as "-". init fills the lateinit fields before the model is
        // stored.
        listSeatPerSegment.add(PaxSeatPerSegmentModel(seat ?: "-").apply { init(s)})
    }

    // Computes the online check-in availability for this passenger
    private fun computeCheckinAvailable(): Boolean {
        val requiredDocs = passenger.documentRequired
        // The infant document lookup does not affect the result
        requiredDocs.any { doc -> doc.code == "DOCS/INF" }
        return !(passenger.checkInLimited)
    }

    fun isChild(): Boolean {
        return passenger.passengerType.equals("CHD", ignoreCase = true)
    }

    fun hasInfant(): Boolean {
        // This is true when either infant name is present.
        return !(passenger.infantFirstName.isNullOrEmpty() && passenger.infantLastName.isNullOrEmpty())
    }

    // Extracts the type of passenger
    private fun getPaxType(): PaxInfoMessage.PaxMsgType? {
        // The order sets precedence: a special request beats child, and child beats infant.
        if (specialRequest!!)
            return PaxInfoMessage.PaxMsgType.SPECIAL_REQUEST
        if (isChild())
            return PaxInfoMessage.PaxMsgType.CHILD
        if (hasInfant())
            return PaxInfoMessage.PaxMsgType.INFANT
        return null
    }

    // Computes the info message for this passenger
    private fun buildPaxInfoMessage(): PaxInfoMessage {
        // With tierPriority, a non-empty tier wins over the passenger type. Otherwise the type
        // wins, and the tier message is the fallback, with msg possibly null.
        return if (tierPriority) {
            if (!tierLevel.isNullOrEmpty()) PaxInfoMessage(tierLevel, PaxInfoMessage.PaxMsgType.TIER)
            else PaxInfoMessage(getPaxType())
        } else {
            val type = getPaxType()
            if (type != null) PaxInfoMessage(type) else PaxInfoMessage(tierLevel, PaxInfoMessage.PaxMsgType.TIER)
        }
    }

    // Toggles the value of the information about the passenger seat for each segment
    fun toggleShowDetails() {
        showDetails = !showDetails
    }

    /**
     * Because the companion is named TextFormatter, fullName's TextFormatter call resolves here.
     */
    companion object TextFormatter {

        fun capitalizeEachWord(text: String): String {
            // This splits on single spaces and lowercases each word before capitalizing, so "dE
            // lA" becomes "De La".
            return text.split(" ").joinToString(" ") { word -> word.toLowerCase().capitalize() }
        }

        fun capitalizeFirstLetters(vararg text: String): String {
            return capitalizeEachWord(text.joinToString(" "))
        }

        private fun formatPrice(price: Float) = PriceFormatter.formatFloat(price)
    }

    class PaxInfoMessage(val msg: String?, val type: PaxMsgType?) {
        constructor(type: PaxMsgType?) : this(null, type)
        enum class PaxMsgType {
            TIER, CHILD, INFANT, NO_CHECKIN, GOLD_MSG, GREY_MSG, PRICE_MSG, SPECIAL_REQUEST
        }
    }

    class PaxSeatPerSegmentModel(val seat: String){

        /**
         * Reading these fields before init runs throws UninitializedPropertyAccessException.
         */
        lateinit var flight: String
        lateinit var origin: String
        lateinit var destination: String

        fun init(s: Segment){
            flight = s.flight
            origin = s.origin.code
            destination = s.destination.code
        }
    }

    class AncillaryRowModel(val description: String, val detail: String? )
}

package com.quanevo.mobile.checkin.ancillary.model

import com.quanevo.mobile.checkin.ancillary.AncillaryServices
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.AZCartAncillary
import com.quanevo.mobile.model.quanevo.ancillary.responses.searchNewAncillary.AncillaryOffer
import com.quanevo.mobile.utils.AncillaryHelper

/**
 * One passenger of an offered segment, with the state of each service: what the offer includes or
 * was already bought, and what the cart holds.
 */
class AncillaryPassenger(offer: AncillaryOffer, val segment: AncillarySegment) {
    val passengerId: String = offer.passengerId ?: ""
    val name: String = offer.firstName ?: ""
    val surname: String = offer.lastName ?: ""
    val nome: String get() = name
    val cognome: String get() = surname

    val baggage = AncillaryItemNew(AncillaryServices.BAGAGLIO, offer)
    val fastTrack = AncillaryItemNew(AncillaryServices.FAST_TRACK, offer)
    val lounge = AncillaryItemNew(AncillaryServices.LOUNGE, offer)

    /** Bags in the cart for this passenger. */
    val bagsCount: Int get() = baggage.purchasedCount

    /** Loads this passenger's cart entries onto the item of their service. */
    fun loadAncillaries(cartAncillaries: List<AZCartAncillary>) {
        cartAncillaries.forEach {
            when (AncillaryHelper.getAncillaryServiceFromId(it.group ?: "", it.rficSubcode ?: "")) {
                AncillaryServices.BAGAGLIO -> baggage.loadCartInfo(it)
                AncillaryServices.FAST_TRACK -> fastTrack.loadCartInfo(it)
                AncillaryServices.LOUNGE -> lounge.loadCartInfo(it)
                else -> {}
            }
        }
    }

    fun resetCartInfo() {
        baggage.resetCartInfo()
        fastTrack.resetCartInfo()
        lounge.resetCartInfo()
    }

    override fun equals(other: Any?): Boolean =
        other is AncillaryPassenger && other.passengerId == passengerId && other.segment.flightNumber == segment.flightNumber

    override fun hashCode(): Int = passengerId.hashCode()
}

package com.quanevo.mobile.checkin.ancillary.model

import com.quanevo.mobile.checkin.ancillary.AncillaryServices
import com.quanevo.mobile.model.quanevo.ancillary.responses.searchNewAncillary.AncillariesByFlightNumber

/**
 * Holds one AncillaryPassenger per offer in the flight's response, in the order the offers arrive;
 * each passenger keeps a reference back to this segment.
 */
class AncillarySegment(ancillarySegment: AncillariesByFlightNumber) {
    var ancillaryPassengers = ArrayList<AncillaryPassenger>()
    var fastTrackEnabled: Boolean = ancillarySegment.fastTrackEnabled
    var loungeEnabled: Boolean = ancillarySegment.loungeEnabled
    var bagsMax: Int = ancillarySegment.bagsMax
    var flightNumber: String = ancillarySegment.flightNumber


    /**
     * This block must stay below the property declarations, because Kotlin runs them in order and
     * ancillaryPassengers would otherwise still be null here.
     */
    init {
        for (ancillary in ancillarySegment.ancillaryOffers) {
            ancillaryPassengers.add(AncillaryPassenger(ancillary, this))
        }
    }

    /**
     * @param type: the wanted ancillary services
     * @return arraylist of passengers that have already bought the services
     */
    fun getPassengerAlreadyBought(type: AncillaryServices): List<AncillaryPassenger>? {
        // Never returns null: if no passenger has bought the service, the list is empty.
        val passengerAlreadyBought: ArrayList<AncillaryPassenger> =
            ArrayList()
        for(aPax in ancillaryPassengers) {
            var isBought: Boolean = false
            when(type) {
                AncillaryServices.FAST_TRACK -> isBought = aPax.fastTrack.bought
                AncillaryServices.LOUNGE -> isBought = aPax.lounge.bought
                AncillaryServices.BAGAGLIO -> isBought = aPax.baggage.bought
                else -> {}
            }
            if(isBought)
                passengerAlreadyBought.add(aPax)
        }
        return passengerAlreadyBought
    }

    /**
     * @param type: the wanted ancillary services
     * @return arraylist of passengers that have already included the services
     */
    fun getPassengerAlreadyIncluded(type: AncillaryServices): List<AncillaryPassenger>? {
        // Never returns null: if no passenger has the service included, the list is empty.
        val passengerAlreadyIncluded: ArrayList<AncillaryPassenger> =
            ArrayList()
        for(aPax in ancillaryPassengers) {
            var isIncluded: Boolean = false
            when(type) {
                AncillaryServices.FAST_TRACK -> isIncluded = aPax.fastTrack.included
                AncillaryServices.LOUNGE -> isIncluded = aPax.lounge.included
                AncillaryServices.BAGAGLIO -> isIncluded = aPax.baggage.included
                else -> {}
            }
            if(isIncluded)
                passengerAlreadyIncluded.add(aPax)
        }
        return passengerAlreadyIncluded
    }

    /**
     * @param type: the wanted ancillary services
     * @return arraylist of passengers that already have the services in the cart
     */
    fun getPassengerAlreadyInCart(type: AncillaryServices): List<AncillaryPassenger> {
        val passengerAlreadyInCart: ArrayList<AncillaryPassenger> =
            ArrayList()
        for(aPax in ancillaryPassengers) {
            var isInCart: Boolean = false
            when(type) {
                AncillaryServices.FAST_TRACK -> isInCart = aPax.fastTrack.inCart
                AncillaryServices.LOUNGE -> isInCart = aPax.lounge.inCart
                AncillaryServices.BAGAGLIO -> isInCart = aPax.baggage.inCart
                else -> {}
            }
            if(isInCart)
                passengerAlreadyInCart.add(aPax)
        }
        return passengerAlreadyInCart
    }

    /**
     * @param type: the wanted ancillary services (ex: fastTrack, loungue or baggage)
     * @return: the first price greater than zero found among the passengers for the service
     * (not specified in number of bags), or 0 if there is none
     */
    fun getGenericAncillaryPrice(type: AncillaryServices): Float {

        // Passengers are checked in offer order, and the first one priced above zero wins.
        // Passengers with a zero price are skipped.
        for (aPax in ancillaryPassengers) {
            when(type) {
                AncillaryServices.FAST_TRACK -> {
                    if (aPax.fastTrack.price > 0)
                        return aPax.fastTrack.price
                }
                AncillaryServices.LOUNGE -> {
                    if (aPax.lounge.price > 0)
                        return aPax.lounge.price
                }
                AncillaryServices.BAGAGLIO -> {
                    if (aPax.baggage.price > 0)
                        return aPax.baggage.price
                }
                else -> {}
            }

        }
        // Reached when the segment has no passengers or no passenger has a positive price.
        return 0F
    }

    /**
     * @param type: the wanted ancillary services
     * @return: the price of the specified extra service for the passenger with the given
     * name and surname, or 0 if there is no such passenger
     */
    fun getPrice(type: AncillaryServices, nome: String, cognome: String, extraBaggage: Int): Float {

        // The match is exact and case-sensitive on both names. If two passengers share them, the
        // first one is used.
        val ap = ancillaryPassengers.find { it.nome.equals(nome) && it.cognome.equals(cognome) }
        var price = 0F
        ap?.let {
            when(type) {
                AncillaryServices.FAST_TRACK -> price = it.fastTrack.price
                AncillaryServices.LOUNGE -> price = it.lounge.price
                // extraBaggage only counts for baggage; the other services ignore it.
                AncillaryServices.BAGAGLIO-> price = getBaggagePrice(extraBaggage, it)
                else -> {}
            }
        }
        return price

    }

    /**
     * @param extra: the number of extra bags
     * @param ancillaryPax: the specified user
     * @return: the extra price of the specified extra bags for the specified user
     */
    private fun getBaggagePrice(extra: Int, ancillaryPax: AncillaryPassenger) : Float {
        return ancillaryPax.baggage.getExtraPrice(extra)
    }

    /**
     * resets the cart info of every passenger
     */
    fun resetCartInfo(){
        ancillaryPassengers.forEach {
            it.resetCartInfo()
        }
    }
}

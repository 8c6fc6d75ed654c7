/*
 * Holds the passengers of a booking next to a list of check-in flags, one per passenger at the
 * same index. addPassenger sets each flag from isDocRequired, so only eligible passengers with no
 * pending document start selected. The select and query methods match by passengerID.
 * isEstaRequired decides whether documents or self-certification are still outstanding.
 */
package com.quanevo.mobile.checkin.rows

import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.updatePax.controllers.DocumentType
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger

class PassengersSelection {

    private val passengers = mutableListOf<Passenger>()

    /**
     * Must stay the same length as passengers; only addPassenger and rmPassengers change its size.
     */
    private val passengersSelection = mutableListOf<Boolean>()

    fun rmPassengers() {
        passengers.clear()
        passengersSelection.clear()
    }

    fun addPassenger(passenger: Passenger) {
        passengers.add(passenger)
        passengersSelection.add(isDocRequired(passenger))
    }

    fun getPassengers(): List<Passenger> {
        // Returns the backing list itself, so later adds and clears show through.
        return passengers
    }

    fun getPassengersById(pId: String?): Passenger? {
        if (pId == null) return null
        // Returns the first passenger with that ID, or null if none matches.
        return passengers.firstOrNull { it.passengerID == pId }
    }

    fun getSelectedPassengers(): List<Passenger> {
        val selected = mutableListOf<Passenger>()
        for (i in passengers.withIndex()) {
            if (passengersSelection[i.index])
                selected.add(i.value)
        }
        return selected.toList()
    }

    /**
     * True if at least one passenger would be preselected by isDocRequired.
     */
    fun canCheckin(): Boolean {
        for (i in passengers)
            if (isDocRequired(i)) return true
        return false
    }

    fun unselectPassengerForCheckin(passenger: Passenger) {
        for (i in passengers.withIndex()) {
            // Every entry with a matching ID is changed; unknown passengers are ignored.
            if (passenger.passengerID == i.value.passengerID) {
                passengersSelection[i.index] = false
            }
        }
    }

    fun selectPassengerForCheckin(passenger: Passenger) {
        for (i in passengers.withIndex()) {
            if (passenger.passengerID == i.value.passengerID) {
                passengersSelection[i.index] = true
            }
        }
    }

    fun isPassengerSelected(passenger: Passenger): Boolean {
        var r = false
        for (i in passengers.withIndex()) {
            if (passenger.passengerID == i.value.passengerID) {
                // If IDs repeat, the last match decides; a passenger not in the list reads as
                // unselected.
                r = passengersSelection[i.index]
            }
        }
        return r
    }

    fun isDocRequired(passenger: Passenger): Boolean {
        // Example: a passenger who is not limited or complete but still needs a passport is not
        // selected, and one who needs nothing is selected.
        return if(passenger.documentRequired.isNullOrEmpty() && !passenger.selfCertificationRequired){
            !passenger.checkInLimited && !passenger.checkInComplete
        } else {
            if (isEstaRequired(passenger)) return false
            !passenger.checkInLimited && !passenger.checkInComplete
        }
    }

    fun isEstaRequired(passenger: Passenger): Boolean {
        // Null when documentRequired is null, and then the result is false even if
        // self-certification is required.
        var r = passenger.documentRequired?.any{
            (it.code == CheckInDataFlowHelper.Documents.GENDER.code) ||
            (it.code == CheckInDataFlowHelper.Documents.PASSPORT.code) ||
            (it.code == CheckInDataFlowHelper.Documents.INFANT.code) ||
            (it.code == CheckInDataFlowHelper.Documents.NATIONAL.code) ||
            (it.code == CheckInDataFlowHelper.Documents.ESTA.code && passenger.hasEstaDocument())
        }
        // With no matching document code, a pending self-certification counts as required until
        // the questionnaire flag is set.
        if (r == false && passenger.selfCertificationRequired) {
            r = !passenger.questionario
        }
        return r ?: false
    }

    // An ESTA entry only asking to verify a U.S. visa does not count as required
    private fun Passenger.hasEstaDocument(): Boolean {
        val r = documentRequired.find { (it.code == DocumentType.DocumentCode.ESTA.code) }
        if (r != null) {
            return !(r.freeText == "VERIFY U.S. VISA")
        }
        return false
    }

}

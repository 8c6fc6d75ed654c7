/*
 * Maps an ancillary, given as a group code and a subcode, to an internal type, and then to a
 * check-in service value or an analytics label. getAncillaryTypeFromID is the only method that
 * reads the codes. Both other methods call it and map its result, so a pair added there reaches
 * both mappings. Unknown pairs give null and end as the generic value.
 */
package com.quanevo.mobile.utils

import com.quanevo.mobile.checkin.ancillary.AncillaryServices

object AncillaryHelper {
    fun getAncillaryServiceFromId(group: String, subcode: String): AncillaryServices {
        // A null type from an unknown pair matches no branch, so the else case returns GENERIC.
        return when (getAncillaryTypeFromID(group, subcode)) {
            AncillaryType.FAST_TRACK -> AncillaryServices.FAST_TRACK
            AncillaryType.LOUNGE -> AncillaryServices.LOUNGE
            // The four baggage types all become the same service here.
            AncillaryType.FIRST_EXTRA_BAGGAGE, AncillaryType.SECOND_EXTRA_BAGGAGE, AncillaryType.MORE_EXTRA_BAGGAGE_23KG, AncillaryType.MORE_EXTRA_BAGGAGE_32KG -> AncillaryServices.BAGAGLIO
            AncillaryType.ASSICURAZIONE -> AncillaryServices.ASSICURAZIONE
            AncillaryType.COMFORT_SEAT -> AncillaryServices.COMFORT_SEAT
            else -> AncillaryServices.GENERIC
        }
    }

    fun getAncillaryForAnalytics(group: String, subcode: String): AncillaryAnalytics {
        return when (getAncillaryTypeFromID(group, subcode)) {
            AncillaryType.FAST_TRACK -> AncillaryAnalytics.fasttrack
            AncillaryType.LOUNGE -> AncillaryAnalytics.lounge
            AncillaryType.FIRST_EXTRA_BAGGAGE, AncillaryType.SECOND_EXTRA_BAGGAGE, AncillaryType.MORE_EXTRA_BAGGAGE_23KG, AncillaryType.MORE_EXTRA_BAGGAGE_32KG -> AncillaryAnalytics.extra_carry_on_bags
            AncillaryType.ASSICURAZIONE -> AncillaryAnalytics.insurance
            AncillaryType.COMFORT_SEAT -> AncillaryAnalytics.comfortseat
            else -> AncillaryAnalytics.generic
        }
    }

    /**
     * Both strings must equal a listed pair exactly, case included. For example, BG with 0C3 gives
     * the 23 kg type, while BG with any other subcode gives null.
     */
    fun getAncillaryTypeFromID(group: String, subcode: String): AncillaryType? {
        return if (group == "TS" && subcode == "0LW") {
            AncillaryType.FAST_TRACK
        } else if (group == "LG" && subcode == "0BX") {
            AncillaryType.LOUNGE
        } else if (group == "BG" && subcode == "0JO") {
            AncillaryType.FIRST_EXTRA_BAGGAGE
        } else if (group == "BG" && subcode == "0GO") {
            AncillaryType.SECOND_EXTRA_BAGGAGE
        } else if (group == "BG" && subcode == "0C3") {
            AncillaryType.MORE_EXTRA_BAGGAGE_23KG
        } else if (group == "BG" && subcode == "0FJ") {
            AncillaryType.MORE_EXTRA_BAGGAGE_32KG
        } else if (group == "SA" && subcode == "0B5") {
            AncillaryType.COMFORT_SEAT
        } else null
    }

    enum class AncillaryType {
        FAST_TRACK, LOUNGE, FIRST_EXTRA_BAGGAGE, SECOND_EXTRA_BAGGAGE, MORE_EXTRA_BAGGAGE_23KG, MORE_EXTRA_BAGGAGE_32KG, ASSICURAZIONE, COMFORT_SEAT
    }

    enum class AncillaryAnalytics {
        extra_carry_on_bags, lounge, fasttrack, insurance, comfortseat, generic
    }
}

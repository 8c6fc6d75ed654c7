/*
 * Builds prefilled check-in form models from one passenger's stored documents. Each getter picks
 * the first document of its type whose infant flag matches the request, then reshapes its fields
 * through PaxDataUtils into AdultDocuments, AdultDestinationDocument or AdultResidentDocument. A
 * null passenger, an empty document list or no matching document gives null. getInfantGender
 * reuses the travel-document getter with the infant flag set. Both constructor values are
 * read-only, so repeated calls read the same inputs.
 */
package com.quanevo.mobile.checkin.updatePax

import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.AdultDestinationDocument
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.AdultDocuments
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.AdultResidentDocument
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Document
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger

class PaxAutofillHelper(private val dataUtils: PaxDataUtils,
                        private val passenger: Passenger?) {

    /**
     * Retreive document info
     */
    fun getTravelDocInformation(isInfant: Boolean = false): AdultDocuments? {
        if (passenger?.documents.isNullOrEmpty()) return null

        var gender: String
        // Passport and NationalID are treated alike, so when a passenger has both for the same
        // infant flag, list order decides which one is used.
        val document = passenger?.documents?.firstOrNull {
            if (isInfant) ((it.type == "Passport" || it.type == "NationalID") && it.infant)
            else ((it.type == "Passport" || it.type == "NationalID") && !it.infant)

        } ?: return null

        val nationCode = dataUtils.getNationName(document.emissionCountry)
        // For infants the gender is the second "|"-separated field of the document number, so
        // "X|F" yields "F". Adults use the passenger-level gender, or an empty string when it is
        // null.
        gender = if (isInfant) {
            document.number.split("|")[1].trim()
        } else {
            passenger.gender ?: ""
        }

        // The same converted emission-country name fills both the sixth and eighth arguments, and
        // both dates go through reverseFormatDate.
        return AdultDocuments(
                document.type,
                dataUtils.getDocumentNumberFromRequest(document.number),
                dataUtils.reverseFormatDate(document.birthDate),
                document.lastName,
                document.firstName,
                nationCode,
                dataUtils.getGenderName(gender),
                nationCode,
                dataUtils.reverseFormatDate(document.expirationDate))
    }

    /**
     * Returns null whenever there is no infant Passport or NationalID, because the gender comes
     * from the mapped travel document.
     */
    fun getInfantGender(): String? {
        val infantDoc = getTravelDocInformation(true)
        return infantDoc?.gender
    }

    /**
     * Retreive the destination info
     */
    fun getDestinationInformation(isInfant: Boolean = false): AdultDestinationDocument? {
        if (passenger?.documents.isNullOrEmpty()) return null

        val document = passenger?.documents?.firstOrNull {
            if (isInfant) (it.type == "DOCA-D" && it.infant)
            else (it.type == "DOCA-D" && !it.infant)

        } ?: return null

        // The DOCA-D number is split into at least five parts. Only the fourth part is converted
        // to a nation name, and the others pass through in order.
        val infoDestinationDoc = dataUtils.getResidentInformationFromRequest(document.number)

        return AdultDestinationDocument(
                infoDestinationDoc[0],
                infoDestinationDoc[1],
                infoDestinationDoc[2],
                dataUtils.getNationName(infoDestinationDoc[3]),
                infoDestinationDoc[4])
    }

    /**
     * Retreive the resident info
     */
    fun getResidentInformation(isInfant: Boolean = false): AdultResidentDocument? {
        if (passenger?.documents.isNullOrEmpty()) return null

        val document = passenger?.documents?.firstOrNull {
            if (isInfant) (it.type == "DOCA-R" && it.infant)
            else (it.type == "DOCA-R" && !it.infant)

        } ?: return null

        // Parses DOCA-R entries the same way as the destination getter, with the fourth part
        // converted to a nation name.
        val infoResidentDoc = dataUtils.getResidentInformationFromRequest(document.number)
        return AdultResidentDocument(
                infoResidentDoc[0],
                infoResidentDoc[1],
                infoResidentDoc[2],
                dataUtils.getNationName(infoResidentDoc[3]),
                infoResidentDoc[4])
    }

    /**
     * Retreive the green card info
     */
    fun getGreenCardInformation(isInfant: Boolean = false): AdultDocuments? {
        if (passenger?.documents.isNullOrEmpty()) return null

        val document = passenger?.documents?.firstOrNull {
            if (isInfant) (it.type == "GreenCard" && it.infant)
            else (it.type == "GreenCard" && !it.infant)

        } ?: return null

        // Only the number and expiration date come from a green card. Every other field is the
        // literal "undefined".
        val greenCardNumber = dataUtils.getDocumentNumberFromRequest(document.number)
        val greenCardExpirationDate = dataUtils.reverseFormatDate(document.expirationDate)

        return AdultDocuments(
                "undefined",
                greenCardNumber,
                "undefined",
                "undefined",
                "undefined",
                "undefined",
                "undefined",
                "undefined",
                greenCardExpirationDate)
    }

    /**
     * Retreive the visa info
     */
    fun getVisaInformation(isInfant: Boolean = false): AdultDocuments? {
        if (passenger?.documents.isNullOrEmpty()) return null

        val document = passenger?.documents?.firstOrNull {
            if (isInfant) (it.type == "Esta" && it.infant)
            else (it.type == "Esta" && !it.infant)

        } ?: return null

        // Esta parts arrive as country, number, issue place and expiration. The expiration goes
        // through dialogFormat instead of reverseFormatDate, so its output format may differ from
        // the other getters.
        val infoVisaDoc = dataUtils.getOtherDocsInformationFromRequest(document.number)
        val visaEmissionCountry = dataUtils.getNationName(infoVisaDoc[0])
        val visaNumber = infoVisaDoc[1]
        val visaIssuePlace = infoVisaDoc[2]
        val visaExpirationDate = dataUtils.dialogFormat(infoVisaDoc[3])

        return AdultDocuments(
                "Esta",
                visaNumber,
                "undefined",
                "undefined",
                "undefined",
                visaIssuePlace,
                "undefined",
                visaEmissionCountry,
                visaExpirationDate
        )
    }
}

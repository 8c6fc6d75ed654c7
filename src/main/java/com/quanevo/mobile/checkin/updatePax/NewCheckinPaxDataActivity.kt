/*
 * Collects and submits the current passenger's check-in documents. onCreate builds the set of
 * required document codes from the passenger, shows only the matching form sections and registers
 * each shown code as a validator sector; the inner Controller binds the field listeners and opens
 * the selection lists. Choices from those lists fill the picker fields, and the other-document
 * choice switches which of its sectors the validator checks. Confirm runs the validator, then
 * updatePassenger copies each shown section into the passenger and sends a request for the current
 * flight's first segment; onPassengerUpdated either shows the error or clears the required
 * documents and closes with RESULT_OK.
 */
package com.quanevo.mobile.checkin.updatePax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alritor.genericlistfragment.GenericListKeyValue
import com.fasterxml.jackson.databind.ObjectMapper
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.UpdatePassengerAction
import com.quanevo.mobile.action.newcheckin.delegate.UpdatePassengerListener
import com.quanevo.mobile.checkin.activity.FullScreenListActivity
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.updatePax.controllers.CountryListHolder
import com.quanevo.mobile.checkin.updatePax.controllers.DocumentType.DocumentCode
import com.quanevo.mobile.checkin.updatePax.controllers.NewCheckinPaxDataController
import com.quanevo.mobile.checkin.updatePax.validators.NewCheckinPaxDataValidator
import com.quanevo.mobile.customviews.InputTextView
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.checkin.getFrequentFlyer.GetFrequentFlyerResponse
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.AdultDestinationDocument
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.AdultDocumentOther
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.AdultDocuments
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.AdultResidentDocument
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Document
import com.quanevo.mobile.model.quanevo.checkin.updatePassenger.UpdatePassengerRequest
import com.quanevo.mobile.model.quanevo.checkin.updatePassenger.UpdatePassengerResponse
import com.quanevo.mobile.utils.DateHelper
import com.quanevo.mobile.utils.mydatepicker.IDataPickerDelegate

/**
 * The current passenger's data for check-in: only the sections its required documents ask for
 * (plus the infant's data and the self-certification when they apply). Confirm validates them,
 * sends them to the service and, once accepted, returns to the passenger list.
 */
class NewCheckinPaxDataActivity : BaseCheckinActivity(), UpdatePassengerListener {

    /** What the screens opened from here have completed. */
    class PaxStatus {
        /**
         * Set once a result under request 549 comes back RESULT_OK, and onActivityResult never
         * resets it, so a later cancelled visit keeps it true.
         */
        var selfCertified = false
        /**
         * Same rule for results under request 222; the Controller reads this flag back as
         * filledBefore.
         */
        var infantFilled = false
        fun isValid() = selfCertified
        fun isInfantValid() = infantFilled
    }

    val paxStatus = PaxStatus()
    /**
     * Both are set in onCreate before any listener is bound; codes holds the document codes this
     * passenger must supply, including the INFANT, SELF_CERTIFICATION and PASSPORT codes that
     * onCreate adds.
     */
    private lateinit var validator: NewCheckinPaxDataValidator
    private lateinit var codes: Set<String>
    /**
     * Built on first use, which is the Controller's country list in onCreate, after the layout is
     * set.
     */
    private val paxUtils by lazy { PaxDataUtils(this) }

    /**
     * Maps each document code to the views of its form section: onCreate shows the views of codes
     * in codes, hides the rest and registers only the shown codes with the validator. ESTA brings
     * three views (the other-document picker and the visa and green card groups); NATIONAL has no
     * entry, so its fields appear only through the PASSPORT group.
     */
    private val sections = mapOf(
        DocumentCode.GENDER.code to listOf(R.id.tvGender),
        DocumentCode.PASSPORT.code to listOf(R.id.groupTravelDoc),
        DocumentCode.DOCA_D.code to listOf(R.id.groupDest),
        DocumentCode.DOCA_R.code to listOf(R.id.groupRes),
        DocumentCode.ESTA.code to listOf(R.id.tvOther, R.id.groupVisa, R.id.groupGreen),
        DocumentCode.ESTADOC.code to listOf(R.id.swEsta),
        DocumentCode.INFANT.code to listOf(R.id.infantView),
        DocumentCode.SELF_CERTIFICATION.code to listOf(R.id.go_to_self_certication_btn),
        DocumentCode.COVID_FREE.code to listOf(R.id.covid_free_switch))

    /**
     * Adapts this activity to the shared NewCheckinPaxDataController; the getters read activity
     * state each time the controller asks, while countryListHolder is built once when the
     * Controller is created.
     */
    private inner class Controller : NewCheckinPaxDataController(), IDataPickerDelegate {
        override val activity get() = this@NewCheckinPaxDataActivity
        override val filledBefore get() = paxStatus.isInfantValid()
        override val dataFlowHelper get() = flowHelper
        override val frequentFlyerResponse: GetFrequentFlyerResponse? = null
        // Passport fields are on when DOCS-P is required or DOCS-C is not; e.g. codes {GENDER}
        // give true, and codes with DOCS-C also carry DOCS-P from onCreate, so they give true as
        // well.
        override val isPassportEnabled get() = DocumentCode.PASSPORT.code in codes || DocumentCode.NATIONAL.code !in codes
        override val isNationalIdEnabled get() = DocumentCode.NATIONAL.code in codes
        // Pairs each nation's subtitle and title from paxUtils.nationList into the list entries
        // the country pickers offer.
        override val countryListHolder = CountryListHolder(paxUtils.nationList.map { GenericListKeyValue(it.subtitle, it.title) })

        // The request code travels as the TYPE extra in string form; the item list and the JSON
        // map are attached only when non-empty, and the pick comes back to onActivityResult under
        // the same request code.
        override fun openSelectionList(requestCode: Int, items: ArrayList<String>?, json: String?) {
            val intent = Intent(activity, FullScreenListActivity::class.java).putExtra("TYPE", requestCode.toString())
            if (!items.isNullOrEmpty()) intent.putStringArrayListExtra("LIST", items)
            if (!json.isNullOrBlank()) intent.putExtra("MAP", json)
            startActivityForResult(intent, requestCode)
        }

        override fun onDataPicker(day: Int, month: Int, year: Int) {}

        override fun onDismiss(tipologia: Int, day: Int, month: Int, year: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_checkin_pax_data)
        // Without a current passenger there is nothing to edit, so the screen closes at once;
        // return finish() simply ends onCreate.
        val pax = flowHelper?.getCurrPassenger() ?: return finish()
        setActionBarWithButtons("${pax.nome} ${pax.cognome}", null, getString(R.string.back_label), null, true, false,
            View.OnClickListener { finish() }, null)
        // Codes come from documentRequired (empty when null); INFANT and SELF_CERTIFICATION are
        // added from the passenger's own flags, and PASSPORT with NATIONAL so the travel-document
        // group is shown. E.g. [DOCS-C] with an infant becomes {DOCS-C, DOCS/INF, DOCS-P}.
        codes = pax.documentRequired.orEmpty().map { it.code }.toMutableSet().apply {
            if (pax.hasInfant() == true) add(DocumentCode.INFANT.code)
            if (pax.selfCertificationRequired) add(DocumentCode.SELF_CERTIFICATION.code)
            if (contains(DocumentCode.NATIONAL.code)) add(DocumentCode.PASSPORT.code)
        }
        validator = NewCheckinPaxDataValidator(this)
        // Sectors are registered only for shown sections, so hidden fields never block confirm.
        sections.forEach { (code, ids) ->
            ids.forEach { findViewById<View>(it).visibility = if (code in codes) View.VISIBLE else View.GONE }
            if (code in codes) validator.addValidationSector(code)
        }
        // Listeners are bound after visibility is set; the controller instance is not kept here,
        // only reached through the listeners it installs.
        Controller().bindListeners()
        // The names come from the booking and are checked at once, so an empty one shows as an
        // error before the first confirm.
        findViewById<InputTextView>(R.id.tvTravelDocFirstName).setValue(pax.nome, true)
        findViewById<InputTextView>(R.id.tvTravelDocLastName).setValue(pax.cognome, true)
        // Nothing is written to the passenger unless every registered sector validates.
        findViewById<View>(R.id.btnConfirm).setOnClickListener { if (validator.validateData()) updatePassenger() }
    }

    /**
     * Falls back to empty text, so every value written below is non-null.
     */
    private fun text(id: Int): String = findViewById<InputTextView>(id).getInputedValue() ?: ""

    /** Writes the entered data into the passenger and sends it. */
    private fun updatePassenger() {
        val helper = flowHelper ?: return
        val pax = helper.getCurrPassenger() ?: return
        // Each block runs only for a section shown in onCreate, so hidden sections leave the
        // passenger's existing values untouched.
        if (DocumentCode.GENDER.code in codes) pax.gender = paxUtils.getGenderCode(text(R.id.tvGender))
        if (DocumentCode.PASSPORT.code in codes) {
            pax.nationality = paxUtils.getNationCode(text(R.id.tvTravelDocNationality))
            // Replaces the adult document with one built from the form and keeps every infant
            // document already on the passenger; e.g. [old adult doc, infant doc] becomes [new
            // adult doc, infant doc]. The type is PASSPORT only when the type picker shows the
            // passport label, otherwise NATIONALID.
            pax.documents = listOf(Document().apply {
                type = if (text(R.id.tvTravelDocType) == getString(R.string.check_in_new_pax_typology_passport)) "PASSPORT" else "NATIONALID"
                number = text(R.id.tvTravelDocNum)
                expirationDate = paxUtils.formatDate(text(R.id.tvTravelDocValidity))
                emissionCountry = paxUtils.getNationCode(text(R.id.tvTravelDocIssue))
                firstName = text(R.id.tvTravelDocFirstName)
                lastName = text(R.id.tvTravelDocLastName)
                birthDate = paxUtils.formatDate(text(R.id.tvTravelDocBirthday))
                infant = false
            }) + pax.documents.orEmpty().filter { it.infant == true }
        }
        if (DocumentCode.DOCA_D.code in codes) {
            pax.adultDestinationDocument = AdultDestinationDocument(text(R.id.tvDestAddress), text(R.id.tvDestCity), text(R.id.tvDestProvince),
                paxUtils.getNationCode(text(R.id.tvDestCountry)), text(R.id.tvDestZip))
            pax.adultDestinationDocumentRequired = true
        }
        if (DocumentCode.DOCA_R.code in codes) {
            pax.adultResidentDocument = AdultResidentDocument(text(R.id.tvResAddress), text(R.id.tvResCity), text(R.id.tvResProvince),
                paxUtils.getNationCode(text(R.id.tvResCountry)), text(R.id.tvResZip))
            pax.adultResidentDocumentRequired = true
        }
        // The other-document picker's label decides what is written: ESTA only sets the flag, a
        // visa builds one entry from its fields plus the travel-document nationality, a green card
        // reuses the travel document's names, birth date, nationality and issuing country; any
        // other text writes nothing.
        if (DocumentCode.ESTA.code in codes) when (text(R.id.tvOther)) {
            getString(R.string.check_in_new_pax_esta) -> pax.adultDocumentOtherRequired = true
            getString(R.string.check_in_new_pax_visa) -> {
                pax.adultDocumentOther = listOf(AdultDocumentOther(paxUtils.getNationCode(text(R.id.tvTravelDocNationality)), text(R.id.tvVisaNum),
                    text(R.id.tvVisaCity), paxUtils.formatDate(text(R.id.tvVisaIssueDate)), paxUtils.getNationCode(text(R.id.tvVisaCountry))))
                pax.adultDocumentOtherRequired = true
            }
            getString(R.string.check_in_new_pax_green_card) -> {
                pax.adultDocumentsS = listOf(AdultDocuments("GREEN CARD", text(R.id.tvGreenNum), paxUtils.formatDate(text(R.id.tvTravelDocBirthday)),
                    text(R.id.tvTravelDocLastName), text(R.id.tvTravelDocFirstName), paxUtils.getNationCode(text(R.id.tvTravelDocNationality)),
                    pax.gender, paxUtils.getNationCode(text(R.id.tvTravelDocIssue)), paxUtils.formatDate(text(R.id.tvGreenExpirationDate))))
                pax.adultDocumentsSRequired = true
            }
        }
        if (DocumentCode.SELF_CERTIFICATION.code in codes) {
            // Copies the answers stored by the self-certification screen, turning null keys and
            // values into empty strings; two null keys collapse into one empty key and the later
            // one wins.
            pax.selfCertification = helper.selfCertificationAnswers.entries.associate { (it.key ?: "") to (it.value ?: "") }
            pax.questionario = true
        }
        // The request carries only the first segment of the current flight; without one nothing is
        // sent.
        val segment = helper.getSegmentsFromCurrFlight()?.firstOrNull() ?: return
        val language = DateHelper.getLocaleLanguage(this).language
        val request = UpdatePassengerRequest()
        request.airline = segment.airline
        request.flight = segment.flight
        request.origin = segment.origin?.code
        // Keeps at most the first ten characters of the departure date, the length of a yyyy-MM-dd
        // value.
        request.departureDate = segment.departureDate?.take(10)
        request.passengers = listOf(pax)
        request.language = language
        // The language code also serves as the market.
        request.market = language
        request.conversationID = ""
        // The action reports back through this activity's UpdatePassengerListener methods.
        val action = UpdatePassengerAction(this, this, null)
        action.setJsonBody(ObjectMapper().writeValueAsString(request))
        action.executeDefault()
    }

    override fun onPassengerUpdated(response: UpdatePassengerResponse?) {
        // The first passenger whose result is not OK, ignoring case, so "ok" counts as success;
        // null when all passed or the list is null or empty.
        val failed = response?.passengers?.firstOrNull { !it.result.equals("OK", true) }
        when {
            // A null response or one with an error shows its display text or the generic
            // connection message; the screen stays open so confirm can be tried again.
            response == null || response.error != null -> showMessageDialog(this, response?.error?.errorToDisplay ?: getString(R.string.errore_connessione_new))
            failed != null -> showMessageDialog(this, failed.detail ?: getString(R.string.errore_connessione_new))
            else -> {
                // The documents asked for are now given, so the passenger can be selected for check-in.
                flowHelper?.getCurrPassenger()?.documentRequired?.clear()
                // RESULT_OK tells the opening screen that the passenger was updated.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onPassengerUpdateFailed(message: String?) = showMessageDialog(this, getString(R.string.errore_connessione_new))

    override fun onServiceError(error: Error?) {
        hideLoading()
        showMessageDialog(this, getString(R.string.errore_connessione_new))
    }

    /** As on the infant's screen, only the chosen other document is checked: ESTA its switch, a visa or a green card its fields. */
    private fun chooseOtherDocument(choice: String) {
        // For each of the three labels: a label not chosen loses its sector, and the chosen one
        // gains its sector, except ESTADOC, which is added only when the passenger's codes require
        // it. E.g. choosing the visa removes ESTADOC and DOCO-C and adds DOCO-V.
        mapOf(R.string.check_in_new_pax_esta to DocumentCode.ESTADOC.code, R.string.check_in_new_pax_visa to DocumentCode.VISA.code,
            R.string.check_in_new_pax_green_card to DocumentCode.GREENCARD.code).forEach { (label, code) ->
            if (getString(label) != choice) validator.removeValidationSector(code)
            else if (code != DocumentCode.ESTADOC.code || code in codes) validator.addValidationSector(code)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request 222 marks the infant data filled and 549 the self-certification done; an OK
            // result once received stays recorded.
            222 -> paxStatus.infantFilled = paxStatus.infantFilled || resultCode == Activity.RESULT_OK
            549 -> paxStatus.selfCertified = paxStatus.selfCertified || resultCode == Activity.RESULT_OK
            else -> if (resultCode == Activity.RESULT_OK) {
                val result = data?.getStringExtra("result") ?: return
                listOf(R.id.tvGender, R.id.tvTravelDocType, R.id.tvTravelDocIssue, R.id.tvTravelDocNationality, R.id.tvResCountry,
                    R.id.tvDestCountry, R.id.tvOther, R.id.tvVisaCountry, R.id.tvFFType)
                    .map { findViewById<InputTextView>(it) }.filter { it.requestCode == requestCode }.forEach { it.setValue(result) }
                // A new other-document choice also switches the validator sectors, so only that
                // document's fields are checked.
                if (requestCode == findViewById<InputTextView>(R.id.tvOther).requestCode) chooseOtherDocument(result)
            }
        }
    }
}

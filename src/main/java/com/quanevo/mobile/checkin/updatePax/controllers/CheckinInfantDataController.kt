/*
 * Runs the infant check-in data screen: it reads the current passenger and segment from the
 * activity's flow helper, works out which document sectors must be shown, enables those containers
 * and registers each with the validator. The sectors are gender, the travel document, destination
 * and residence addresses, and one of ESTA, visa or green card. Order matters in the constructor:
 * every container is disabled first, then checkRequiredDocuments sets the required flags, then
 * renderRequiredViews acts on them and, when prefill is set, copies the passenger's stored infant
 * documents into the fields. Nested click listeners open list or date pickers through
 * callChoiceList or DateUtils. When the confirm button passes validation, updatePassenger writes
 * each registered sector into the passenger and the activity finishes with RESULT_OK.
 */
package com.quanevo.mobile.checkin.updatePax.controllers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import app.branch.InputValidator
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.activity.FullScreenListActivity
import com.quanevo.mobile.checkin.updatePax.CheckinInfantDataActivity
import com.quanevo.mobile.checkin.updatePax.PaxAutofillHelper
import com.quanevo.mobile.checkin.updatePax.PaxDataUtils
import com.quanevo.mobile.checkin.updatePax.validators.CheckinInfantDataValidator
import com.quanevo.mobile.customviews.InputContainer
import com.quanevo.mobile.customviews.InputTextView
import com.quanevo.mobile.utils.DateUtils
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.InfantDestinationDocument
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.InfantDocumentOther
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.InfantDocuments
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.InfantResidentDocument
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment
import com.quanevo.mobile.utils.mydatepicker.IDataPickerDelegate
import kotlin.properties.Delegates

/**
 * The prefill flag only controls whether renderRequiredViews copies the passenger's saved infant
 * documents into the fields. Implementing IDataPickerDelegate lets the nested date listeners pass
 * this controller to DateUtils.setDatePickerRange.
 */
class CheckinInfantDataController(private val activity: CheckinInfantDataActivity, private val prefill: Boolean = false) : IDataPickerDelegate {

    /**
     * The log tag comes from the activity class, not the controller class. The nested date
     * listeners use it when opening a picker throws.
     */
    private val tag = CheckinInfantDataActivity::class.java.simpleName
    /**
     * These cache the integer values of InputContainer.State, so every container state assignment
     * below uses the same two numbers.
     */
    private val disabled: Int
    private val enabled: Int

    /**
     * The validator is the single record of which sectors are active. Enable functions add codes
     * and disable functions remove them, the confirm button asks it to validate, and
     * updatePassenger checks its dataSet keys to decide which documents to write. Its items() also
     * supply the country lists.
     */
    private val validator: CheckinInfantDataValidator

    /**
     * It is lazy but first read inside init, so activity.flowHelper must already be set when the
     * controller is constructed.
     */
    private val flowHelper: CheckInDataFlowHelper? by lazy { activity.flowHelper }

    /**
     * A null passenger or segment is treated as an expired session. Lazy caching means every later
     * read sees the same passenger object, which updatePassenger then mutates.
     */
    private val passenger: Passenger? by lazy {
        flowHelper?.getCurrPassenger()
    }

    private val segment: Segment? by lazy {
        flowHelper?.getCurrSegment()
    }

    /**
     * These flags are written by checkRequiredDocuments and read by renderRequiredViews. They stay
     * false unless a passenger is present.
     */
    private var genderRequired: Boolean = false
    private var passportRequired: Boolean = false
    private var nationalRequired: Boolean = false
    private var destinationRequired: Boolean = false
    private var residentRequired: Boolean = false
    private var estaRequired: Boolean = false

    /**
     * It converts in both directions: codes to display names and stored dates to display dates
     * when filling, and display names back to codes and dates back to stored format when saving.
     */
    private val paxUtils: PaxDataUtils = PaxDataUtils(activity)

    /**
     * The helper is bound to the passenger on first use and returns null blocks when it has
     * nothing to autofill.
     */
    private val fillHelper: PaxAutofillHelper by lazy {
        PaxAutofillHelper(paxUtils, passenger)
    }

    /**
     * Holds the display name of the travel-document nationality. updatePassenger turns it back
     * into a code for the travel document, the green card and the visa. The observer does nothing,
     * so it behaves like a plain var.
     */
    var nationality: String by Delegates.observable("") { _, _, _ -> }

    /**
     * Records the label of the currently chosen "other document" option (ESTA, visa or green
     * card). It is set by enableOtherDocs and by the populate functions.
     */
    var selectedEsta: String by Delegates.observable("") { _, _, _ -> }


    init {

        // These must be assigned before any container state is set below.
        disabled = InputContainer.State.DISABLED.value
        enabled = InputContainer.State.ENABLED.value
        validator = CheckinInfantDataValidator(activity)

        //Check if session has expired...
        if (passenger == null || segment == null) {
            // The dialog's listener finishes the activity, but init keeps running. With a null
            // passenger the required flags stay false and the prefill branch is skipped, so none
            // of the passenger!! reads in the enable and populate functions are reached.
            activity.showMessageDialogWithListener(activity, activity.getString(R.string.new_checkin_session_expired_error_message), SessionExpiredClickListener(activity, this))
        }

        // The title is the infant's first and last name joined by a space, and the back button
        // simply delegates to onBackPressed.
        activity.setActionBarWithButtons(passenger?.infantFirstName + " " + passenger?.infantLastName,
                null, activity.getString(R.string.back_label), null, true, false,
        View.OnClickListener {
            activity.onBackPressed()
        }, null)

        //Disabilitiamo tutti i sottomenu
        activity.findViewById<InputContainer>(R.id.containerGender).state  = disabled
        activity.findViewById<InputContainer>(R.id.containerTravelDoc).state  = disabled
        activity.findViewById<InputContainer>(R.id.containerDestination).state = disabled
        activity.findViewById<InputContainer>(R.id.containerResidence).state  = disabled
        activity.findViewById<InputContainer>(R.id.containerOther).state  = disabled
        activity.findViewById<InputContainer>(R.id.containerVisa).state  = disabled
        activity.findViewById<InputContainer>(R.id.containerGreen).state  = disabled
        // The ESTA block is a plain LinearLayout, so it is hidden through visibility rather than
        // through an InputContainer state.
        var esta = activity.findViewById<LinearLayout>(R.id.containerEsta)
        esta.visibility = View.GONE

        // updatePassenger runs only when validateData returns true. Otherwise this handler does
        // nothing further.
        activity.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            if (validator.validateData()) {
                updatePassenger()
            }
        }

        // checkRequiredDocuments must run first because renderRequiredViews reads the required
        // flags that it sets.
        checkRequiredDocuments()
        renderRequiredViews()

    }


    /**
     * This function will populate the view with information coming from the server, if provided.
     */
    private fun renderRequiredViews() {

        // Every enable call here passes false, so fillHelper autofill is not used. Saved values
        // come only from the populate functions in the prefill branch.
        if(genderRequired) {
            enableGenderDocuments(false)
        }

        // Passport and national ID share one container. The chosen type is picked later through
        // the type list.
        if(passportRequired || nationalRequired) {
            enableTravelDocs(false)
        }

        if(destinationRequired) {
            enableDestinationDocs(false)
        }

        if(residentRequired) {
            enableResidenceDocs(false)
        }

        // ESTA opens the other-documents container with its default ESTA label and shows the ESTA
        // switch block.
        if(estaRequired) {
            enableOtherDocs()
            enableEsta()
        }


        // The prefill path relies on the order updatePassenger uses: infantDocumentsS[0] is the
        // travel document and [1] the green card. For example, a list of size 2 fills the travel
        // fields from [0] and the green card from [1], while a size of 1 fills only the travel
        // fields.
        if (prefill && passenger != null) {
             // Abilita documenti già compilati

            if(passenger!!.infantDocumentsS.size >= 1)
                populateTravelDocs()

            // Green card
            if(passenger!!.infantDocumentsS.size > 1){
                enableOtherDocs(activity.getString(R.string.check_in_new_pax_green_card))
                enableGreenCard()
                populateGreenCard()
            }

            // These Required flags were set on the passenger by a previous updatePassenger.
            if(passenger!!.infantDestinationDocumentRequired) {
                enableDestinationDocs(false)
                populateDestinationDocs()
            }

            if(passenger!!.infantResidentDocumentRequired) {
                enableResidenceDocs(false)
                populateResidentDocs()
            }

            // infantDocumentOther holds either a visa or an ESTA record, and the number length
            // tells them apart. A non-empty number is restored as a visa and an empty one as ESTA.
            if(passenger!!.infantDocumentOtherRequired) {
                if(passenger!!.infantDocumentOther.number.length>0){
                    enableOtherDocs(activity.getString(R.string.check_in_new_pax_visa))
                    populateVisa()
                }
            }

            if(passenger!!.infantDocumentOtherRequired) {
                if(passenger!!.infantDocumentOther.number.length==0){
                    enableOtherDocs(activity.getString(R.string.check_in_new_pax_esta))
                    populateEsta()
                }
            }


        }

    }

    /**
     * Required sectors come from two sources. The first is the documentRequired codes, which only
     * set flags. The second is the passenger's documents list, which enables sectors straight away
     * with autofill. Because renderRequiredViews then acts on the same flags, a sector can be
     * enabled twice, the second time without autofill.
     */
    private fun checkRequiredDocuments() {
        if (passenger != null && passenger!!.documentRequired != null) {
            for (document in passenger!!.documentRequired) {
                // An INFANT code marks the gender sector. The travel-document sector is in turn
                // registered with the validator under the INFANT code by enableTravelDocs.
                if (document.code == DocumentType.DocumentCode.INFANT.code) {
                    genderRequired = true
                } else if (document.code == DocumentType.DocumentCode.PASSPORT.code) {
                    passportRequired = true
                } else if (document.code == DocumentType.DocumentCode.NATIONAL.code) {
                    nationalRequired = true
                } else if (document.code == DocumentType.DocumentCode.DOCA_R_INF.code) {
                    residentRequired = true
                } else if (document.code == DocumentType.DocumentCode.DOCA_D_INF.code) {
                    destinationRequired = true
                } else if (document.code == DocumentType.DocumentCode.ESTA.code) {
                    // The ESTA flag is not set outright but taken from paxUtils.isEstaRequired.
                    // The US destination check further down can still set it to true.
                    estaRequired = paxUtils.isEstaRequired(passenger)
                }
            }
        }

        //Let's check data received from server...
        val documents = passenger?.documents
        // With no documents, only the flags from documentRequired apply, and nothing is enabled
        // here.
        if (documents == null || documents.isEmpty()) {
            return
        }

        //If infants have documents, the corrisponding sector will be required & enabled.

        //Gender is always required...
        genderRequired = true
        enableGenderDocuments(true)

        //ESTA
        val countryCode = flowHelper?.getCurrFlight()?.destination?.countryCode
        // The comparison ignores case, so "us" also matches. A null country code compares false,
        // so the ESTA branch is skipped.
        if (countryCode.equals("US", true)) {
            estaRequired = true
            // An empty preSelected keeps the default ESTA label in tvOther.
            enableOtherDocs("")
        }

        //Get passport or national ID.
        var passport = documents.find {
            // The document types are matched as exact strings ("Passport", "NationalID"), unlike
            // the upper-case types written by updatePassenger.
            it.type == "Passport" || it.type == "NationalID"
        }
        if (passport != null) {
            enableTravelDocs(true)
        }

        //Get other documents of infant...
        val infantDocuments = documents.filter {it.type != "Passport" || it.type != "NationalID"}
        // Documents flagged as not belonging to the infant are skipped.
        for (document in infantDocuments) {
            //If not an infant document, continue...
            if (!document.infant) {
                continue
            }

            // Only these four types enable a sector, and any other type is ignored. Green card and
            // ESTA each switch off the other options, so the last matching document decides which
            // option stays registered.
            when (document.type) {
                "GreenCard" -> {
                    enableOtherDocs("")
                    enableGreenCard(true)
                }
                "Esta" -> {
                    enableOtherDocs("")
                    enableEsta()
                }
                "DOCA-D" -> {
                    destinationRequired = true
                    enableDestinationDocs(true)
                }
                "DOCA-R" -> {
                    residentRequired = true
                    enableResidenceDocs(true)
                }
            }
        }

    }

    //MARK: Given fields...

    private fun populateTravelDocs() {
        // The caller checks for at least one entry first. Index 0 is the travel document.
        val documents = passenger!!.infantDocumentsS[0]

        //Gender
        activity.findViewById<InputTextView>(R.id.tvInfantGender).setValue( paxUtils.getGenderName(documents.gender))
        //Nationality
        nationality = paxUtils.getNationName(documents.issueCountry)
        //Typology
        val type = if (documents.type == "PASSPORT") activity.getString(R.string.check_in_new_pax_typology_passport) else activity.getString(R.string.check_in_new_pax_typology_national)
        // The stored type "PASSPORT" maps to the passport label and any other value to the
        // national-ID label, mirroring the "PASSPORT"/"NATIONALID" values that updatePassenger
        // writes.
        activity.findViewById<InputTextView>(R.id.tvTravelDocType).setValue(type)

        //Given fields
        activity.findViewById<InputTextView>(R.id.tvTravelDocNum).setValue(documents.number)
        activity.findViewById<InputTextView>(R.id.tvTravelDocIssue).setValue(paxUtils.getNationName(documents.issueCountry))
        // Stored dates are converted for display with reverseFormatDate. updatePassenger converts
        // them back with formatDate.
        activity.findViewById<InputTextView>(R.id.tvTravelDocValidity).setValue(paxUtils.reverseFormatDate(documents.expirationDate))
        activity.findViewById<InputTextView>(R.id.tvTravelDocFirstName).setValue(documents.firstName)
        activity.findViewById<InputTextView>(R.id.tvTravelDocLastName).setValue(documents.lastName)
        activity.findViewById<InputTextView>(R.id.tvTravelDocBirthday).setValue(paxUtils.reverseFormatDate(documents.dateOfBirth))
        activity.findViewById<InputTextView>(R.id.tvTravelDocNationality).setValue(paxUtils.getNationName(documents.nationality))
    }

    /**
     * The country is stored as a code and shown as its name, and updatePassenger reverses this
     * with getNationCode.
     */
    private fun populateDestinationDocs() {
        val doc = passenger!!.infantDestinationDocument
        activity.findViewById<InputTextView>(R.id.tvDestAddress).setValue(doc.streetAddress)
        activity.findViewById<InputTextView>(R.id.tvDestCity).setValue(doc.city)
        activity.findViewById<InputTextView>(R.id.tvDestCountry).setValue(paxUtils.getNationName(doc.countryCode))
        activity.findViewById<InputTextView>(R.id.tvDestZip).setValue(doc.zipCode)
        activity.findViewById<InputTextView>(R.id.tvDestProvince).setValue(doc.stateProvince)
    }

    /**
     * This mirrors the destination fill, using the residence document and fields.
     */
    private fun populateResidentDocs() {
        val doc = passenger!!.infantResidentDocument
        activity.findViewById<InputTextView>(R.id.tvResAddress).setValue(doc.streetAddress)
        activity.findViewById<InputTextView>(R.id.tvResCity).setValue(doc.city)
        activity.findViewById<InputTextView>(R.id.tvResCountry).setValue(paxUtils.getNationName(doc.countryCode))
        activity.findViewById<InputTextView>(R.id.tvResZip).setValue(doc.zipCode)
        activity.findViewById<InputTextView>(R.id.tvResProvince).setValue(doc.stateProvince)
    }

    /**
     * Index 1 holds the green card because updatePassenger appends it after the travel document.
     * The caller checks that the list has more than one entry.
     */
    private fun populateGreenCard() {

        val topInfant = passenger!!.infantDocumentsS[1]
        activity.findViewById<InputTextView>(R.id.tvGreenNum).setValue(topInfant.number)
        activity.findViewById<InputTextView>(R.id.tvGreenExpirationDate).setValue(paxUtils.reverseFormatDate(topInfant.expirationDate))
        // The green card label is recorded as the selected other-document option.
        selectedEsta = activity.resources.getString(R.string.check_in_new_pax_green_card)
    }

    private fun populateVisa() {
        val doc = passenger!!.infantDocumentOther

        activity.findViewById<InputTextView>(R.id.tvVisaNum).setValue(doc.number)
        activity.findViewById<InputTextView>(R.id.tvVisaCity).setValue(doc.issueCity)
        activity.findViewById<InputTextView>(R.id.tvVisaCountry).setValue(paxUtils.getNationName(doc.applicableCountryCode))
        activity.findViewById<InputTextView>(R.id.tvVisaIssueDate).setValue(paxUtils.reverseFormatDate(doc.issueDate))
        selectedEsta = activity.resources.getString(R.string.check_in_new_pax_visa)
    }

    private fun populateEsta() {
        selectedEsta = activity.resources.getString(R.string.check_in_new_pax_esta)
        // This is reached only when infantDocumentOtherRequired is true, so the switch is turned
        // on.
        activity.findViewById<Switch>(R.id.swEsta).isChecked = passenger!!.infantDocumentOtherRequired
    }

    //MARK: Expandable menu...

    private fun enableGenderDocuments(prefill: Boolean = false){
        // The gender sector is registered under the GENDER code. With prefill, the field is left
        // untouched when fillHelper has no gender.
        validator.addValidationSector(DocumentType.DocumentCode.GENDER.code)
        activity.findViewById<InputContainer>(R.id.containerGender).state  = enabled
        activity.findViewById<InputTextView>(R.id.tvInfantGender).setOnClickListener {
            toggleGenderSelection()
        }
        if (prefill) {
            var gender = fillHelper.getInfantGender()
            if(gender != null)
                activity.findViewById<InputTextView>(R.id.tvInfantGender).setValue(gender)
        }
    }

    /**
     * The same function both opens and closes the panel. Picking an option writes its text into
     * the gender field and then calls this again, which hides the panel. Options lose their
     * listeners while hidden, so taps on them do nothing.
     */
    private fun toggleGenderSelection() {
        val genderSelectionListener = View.OnClickListener { view ->
            val selectedOption = (view as TextView).text.toString()
            (activity.findViewById<InputTextView>(R.id.tvInfantGender)).setValue(selectedOption)
            toggleGenderSelection()
        }

        //Toggle gender selection container
        val container = activity.findViewById<LinearLayout>(R.id.containerGenderSelection)
        // If the panel is visible, the options are detached and the panel hidden. In any other
        // state, they are attached and the panel shown.
        if (activity.findViewById<LinearLayout>(R.id.containerGenderSelection).visibility == View.VISIBLE) {
            activity.findViewById<TextView>(R.id.genderFemale).setOnClickListener(null)
            activity.findViewById<TextView>(R.id.genderMale).setOnClickListener(null)
            container.visibility = View.GONE
        } else {
            activity.findViewById<TextView>(R.id.genderFemale).setOnClickListener(genderSelectionListener)
            activity.findViewById<TextView>(R.id.genderMale).setOnClickListener(genderSelectionListener)
            container.visibility = View.VISIBLE
        }
    }

    /**
     * The travel-document sector is registered under the INFANT code, which is the key
     * updatePassenger checks. The names are seeded from the booking before any autofill.
     */
    private fun enableTravelDocs(prefill: Boolean = false) {
        validator.addValidationSector(DocumentType.DocumentCode.INFANT.code)
        val container = activity.findViewById<InputContainer>(R.id.containerTravelDoc)
        container.state  = enabled
        activity.findViewById<InputTextView>(R.id.tvTravelDocFirstName).setValue(passenger!!.infantFirstName, true)
        activity.findViewById<InputTextView>(R.id.tvTravelDocLastName).setValue(passenger!!.infantLastName, true)

        activity.findViewById<InputTextView>(R.id.tvTravelDocType).setOnClickListener(TravelDocTypeClickListener(activity, this))

        activity.findViewById<InputTextView>(R.id.tvTravelDocIssue).setOnClickListener(TravelDocIssueClickListener(activity, this))
        activity.findViewById<InputTextView>(R.id.tvTravelDocValidity).setOnClickListener(TravelDocValidityClickListener(activity, this))
        activity.findViewById<InputTextView>(R.id.tvTravelDocNationality).setOnClickListener(TravelDocNationalityClickListener(activity, this))
        activity.findViewById<InputTextView>(R.id.tvTravelDocBirthday).setOnClickListener(TravelDocBirthdayClickListener(activity, this))

        if (prefill) {
            // All listeners are already attached, so when there is no autofill data the sector
            // stays usable with only the names filled.
            val info = fillHelper.getTravelDocInformation(true) ?: return
            nationality = info.nationality

            activity.findViewById<InputTextView>(R.id.tvTravelDocType).setValue(info.type, true)
            activity.findViewById<InputTextView>(R.id.tvTravelDocNum)    .setValue(info.number)
            activity.findViewById<InputTextView>(R.id.tvTravelDocValidity).setValue(info.expirationDate)

            // Both the issue-country and nationality fields receive info.nationality, and the
            // nationality property mirrors it.
            activity.findViewById<InputTextView>(R.id.tvTravelDocIssue).setValue(info.nationality)
            activity.findViewById<InputTextView>(R.id.tvTravelDocBirthday).setValue(info.dateOfBirth)

            activity.findViewById<InputTextView>(R.id.tvTravelDocNum).setValue(info.number)
            activity.findViewById<InputTextView>(R.id.tvTravelDocNationality).setValue(info.nationality)
        }
    }

    /**
     * The residence sector is opened with per-field input rules: no special characters for address
     * and zip, and stricter or name-style rules for city and province.
     */
    private fun enableResidenceDocs(prefill: Boolean = false){
        val container = activity.findViewById<InputContainer>(R.id.containerResidence)
        container.state  = enabled
        activity.findViewById<InputTextView>(R.id.tvResAddress)   .setValidationType(InputValidator.Type.V_NO_SPECIAL)
        activity.findViewById<InputTextView>(R.id.tvResCity)   .setValidationType(InputValidator.Type.V_NO_SPECIAL_AND_SYMBOLS)
        activity.findViewById<InputTextView>(R.id.tvResProvince)  .setValidationType(InputValidator.Type.V_NOMINATIVE)
        activity.findViewById<InputTextView>(R.id.tvResZip)     .setValidationType(InputValidator.Type.V_NO_SPECIAL)

        // The country list opens through callChoiceList, and the pick comes back under
        // tvResCountry's requestCode.
        activity.findViewById<InputTextView>(R.id.tvResCountry).setOnClickListener(ResidenceCountryClickListener(activity, this, prefill))

        if (prefill) {
           val info = fillHelper.getResidentInformation(true) ?: return
            activity.findViewById<InputTextView>(R.id.tvResAddress).setValue(info.streetAddress)
            activity.findViewById<InputTextView>(R.id.tvResCity).setValue(info.city)
            activity.findViewById<InputTextView>(R.id.tvResProvince).setValue(info.stateProvince)
            activity.findViewById<InputTextView>(R.id.tvResCountry).setValue(info.countryCode)
            activity.findViewById<InputTextView>(R.id.tvResZip).setValue(info.zipCode)
        }

        // The residence sector is registered under DOCA_R_INF, the key updatePassenger checks to
        // write infantResidentDocument.
        validator.addValidationSector(DocumentType.DocumentCode.DOCA_R_INF.code)
    }

    /**
     * This undoes enableResidenceDocs: it unregisters the sector and greys out the container.
     */
    private fun disableResidenceDocs() {
        validator.removeValidationSector(DocumentType.DocumentCode.DOCA_R_INF.code)
        activity.findViewById<InputContainer>(R.id.containerResidence).state = disabled
    }

    private fun enableDestinationDocs(prefill: Boolean = false) {
        val container = activity.findViewById<InputContainer>(R.id.containerDestination)
        container.state  = enabled

        activity.findViewById<InputTextView>(R.id.tvDestAddress).setValidationType(InputValidator.Type.V_NO_SPECIAL)
        activity.findViewById<InputTextView>(R.id.tvDestCity).setValidationType(InputValidator.Type.V_NO_SPECIAL_AND_SYMBOLS)
        activity.findViewById<InputTextView>(R.id.tvDestProvince).setValidationType(InputValidator.Type.V_NOMINATIVE)
        activity.findViewById<InputTextView>(R.id.tvDestZip).setValidationType(InputValidator.Type.V_NO_SPECIAL)

        //Destination is ALWAYS US
        val destination = paxUtils.getNationName("US")
        // The destination defaults to the US display name, which updatePassenger turns back into a
        // code. A prefill further down can overwrite it with the saved country.
        activity.findViewById<InputTextView>(R.id.tvDestCountry).setValue(destination, true)

        // The destination country list opens through callChoiceList under tvDestCountry's
        // requestCode.
        activity.findViewById<InputTextView>(R.id.tvDestCountry).setOnClickListener(DestinationCountryClickListener(activity, this, prefill))

        if (prefill) {
            val info = fillHelper.getDestinationInformation(true) ?: return
            activity.findViewById<InputTextView>(R.id.tvDestAddress).setValue(info.streetAddress)
            activity.findViewById<InputTextView>(R.id.tvDestCity).setValue(info.city)
            activity.findViewById<InputTextView>(R.id.tvDestProvince).setValue(info.stateProvince)
            activity.findViewById<InputTextView>(R.id.tvDestCountry).setValue(info.countryCode)
            activity.findViewById<InputTextView>(R.id.tvDestZip).setValue(info.zipCode)
        }

        // The destination sector is registered under DOCA_D_INF, which gates writing
        // infantDestinationDocument.
        validator.addValidationSector(DocumentType.DocumentCode.DOCA_D_INF.code)

    }

    /**
     * This undoes enableDestinationDocs by removing DOCA_D_INF and disabling the container.
     */
    private fun disableDestinationDocs() {
        validator.removeValidationSector(DocumentType.DocumentCode.DOCA_D_INF.code)
        activity.findViewById<InputContainer>(R.id.containerDestination).state = disabled
    }

    /**
     * The label and selectedEsta are always reset to ESTA, then replaced by preSelected if it is
     * non-empty. For example, passing the visa label leaves both at the visa label, while passing
     * "" leaves ESTA. This opens the container only; the ESTA, visa and green card sectors are
     * registered by their own enable functions.
     */
    private fun enableOtherDocs(preSelected: String = ""): Unit {
        val container = activity.findViewById<InputContainer>(R.id.containerOther)
        container.state  = enabled

        activity.findViewById<InputTextView>(R.id.tvOther).setValue(activity.resources.getString(R.string.check_in_new_pax_esta))
        activity.findViewById<InputTextView>(R.id.tvOther).setOnClickListener(OtherDocClickListener(activity, this, preSelected))

        activity.findViewById<InputTextView>(R.id.tvOther).setValue(activity.resources.getString(R.string.check_in_new_pax_esta))
        selectedEsta = activity.resources.getString(R.string.check_in_new_pax_esta)

        if (!preSelected.isEmpty()) {
            activity.findViewById<InputTextView>(R.id.tvOther).setValue(preSelected)
            selectedEsta = preSelected
        }

    }

    /**
     * Required by IDataPickerDelegate, and this controller takes no action on picker callbacks.
     */
    override fun onDataPicker(day: Int, month: Int, year: Int) {

    }

    /**
     * This second picker callback is likewise required by the interface and left empty.
     */
    override fun onDismiss(tipologia: Int, day: Int, month: Int, year: Int) {
    }


    //MARK: ESTA menu...


    private fun disableOtherDocs() {
        // Switches off the whole other-documents block and each of its three options,
        // unregistering every related sector.
        validator.removeValidationSector(DocumentType.DocumentCode.ESTA.code)
        activity.findViewById<InputContainer>(R.id.containerOther).state  = disabled
        disableEsta()
        disableVisa()
        disableGreenCard()
    }

    /**
     * ESTA, visa and green card exclude each other. Each enable function first disables the other
     * two, so at most one of ESTADOC, VISA and GREENCARD stays registered. This matters because
     * ESTA and visa both write infantDocumentOther.
     */
    private fun enableEsta() {
        disableVisa()
        disableGreenCard()

        val esta = activity.findViewById<LinearLayout>(R.id.containerEsta)
        esta. visibility = View.VISIBLE
        validator.addValidationSector(DocumentType.DocumentCode.ESTADOC.code)
    }

    /**
     * Hides the ESTA block and drops ESTADOC, so updatePassenger no longer writes an ESTA record.
     */
    private fun disableEsta() {
        activity.findViewById<LinearLayout>(R.id.containerEsta).visibility = View.GONE
        validator.removeValidationSector(DocumentType.DocumentCode.ESTADOC.code)
    }

    /**
     * Besides opening the visa container, this relabels tvOther with the visa label so the
     * selector shows the active option.
     */
    private fun enableVisa(prefill: Boolean = false) {
        disableEsta()
        disableGreenCard()

        val container = activity.findViewById<InputContainer>(R.id.containerVisa)
        container.state  = enabled
        activity.findViewById<InputTextView>(R.id.tvOther).setValue(activity.resources.getString(R.string.check_in_new_pax_visa))

        activity.findViewById<InputTextView>(R.id.tvVisaNum).setValidationType(InputValidator.Type.V_NO_SPECIAL)
        activity.findViewById<InputTextView>(R.id.tvVisaCity).setValidationType(InputValidator.Type.V_NO_SPECIAL_AND_SYMBOLS)

        //Country with list of nationalities
        activity.findViewById<InputTextView>(R.id.tvVisaCountry).setOnClickListener(VisaCountryClickListener(activity, this, prefill))

        //Issue date
        activity.findViewById<InputTextView>(R.id.tvVisaIssueDate).setOnClickListener(VisaIssueDateClickListener(activity, this, prefill))

        if (prefill) {
            // As with the other sectors, autofill is skipped when fillHelper returns null.
            val info = fillHelper.getVisaInformation(true) ?: return
            activity.findViewById<InputTextView>(R.id.tvVisaNum).setValue(info.number)
            activity.findViewById<InputTextView>(R.id.tvVisaCity).setValue(info.nationality) // TODO : città dove è stato rilasciato, al momento nazionalità
            activity.findViewById<InputTextView>(R.id.tvVisaCountry).setValue(info.issueCountry)
            activity.findViewById<InputTextView>(R.id.tvVisaIssueDate).setValue(info.expirationDate)
        }
        // The visa sector is registered under VISA, which makes updatePassenger build
        // infantDocumentOther from the visa fields.
        validator.addValidationSector(DocumentType.DocumentCode.VISA.code)

    }

    /**
     * The GREENCARD sector is registered before any early return, so it stays registered even when
     * there is no autofill data.
     */
    private fun enableGreenCard(prefill: Boolean = false) {
        disableEsta()
        disableVisa()

        validator.addValidationSector(DocumentType.DocumentCode.GREENCARD.code)

        val container = activity.findViewById<InputContainer>(R.id.containerGreen)
        container.state  = enabled
        activity.findViewById<InputTextView>(R.id.tvGreenNum).setValidationType(InputValidator.Type.V_NO_SPECIAL)

        // The expiry date opens the shared date picker, with the same range argument as the
        // travel-document validity.
        activity.findViewById<InputTextView>(R.id.tvGreenExpirationDate).setOnClickListener(GreenExpirationClickListener(activity, this, prefill))

        if (prefill) {
            val info = fillHelper.getGreenCardInformation(true) ?: return
             activity.findViewById<InputTextView>(R.id.tvGreenNum).setValue(info.number)
             activity.findViewById<InputTextView>(R.id.tvGreenExpirationDate).setValue(info.expirationDate)

        }
    }

    /**
     * Greys out the visa container and drops VISA, so no visa record is written.
     */
    private fun disableVisa() {
        activity.findViewById<InputContainer>(R.id.containerVisa).state  = disabled
        validator.removeValidationSector(DocumentType.DocumentCode.VISA.code)
    }

    /**
     * Greys out the green-card container and drops GREENCARD, so no green card entry is appended.
     */
    private fun disableGreenCard() {
        activity.findViewById<InputContainer>(R.id.containerGreen).state = disabled
        validator.removeValidationSector(DocumentType.DocumentCode.GREENCARD.code)
    }

    //MARK: Documents for infant passenger...


    /**
     * This function will update the infant passenger object with the entered documents.
     */
    private fun updatePassenger() {

        // This is reached only from the confirm button. The document list is rebuilt from scratch,
        // so the travel document is appended first and the green card after it, the order
        // renderRequiredViews reads back by index.
        val passenger = this.passenger!!

        passenger.infantDocumentsS = ArrayList<InfantDocuments>()

        val ac = activity

        // 1) Travel doc passport o national id
        if (validator.dataSet.containsKey(DocumentType.DocumentCode.INFANT.code)) {

            //Travel doc type
            var type = "NATIONALID"
            // The displayed label is compared with the passport string, and any other value,
            // including an empty one, is saved as "NATIONALID".
            if (ac.findViewById<InputTextView>(R.id.tvTravelDocType).inputedValue == ac.getString(R.string.check_in_new_pax_typology_passport)) {
                type = "PASSPORT"
            }

            passenger.infantDocumentsS.add(InfantDocuments(
                    type,
                    ac.findViewById<InputTextView>(R.id.tvTravelDocNum).inputedValue,
                    paxUtils.formatDate(ac.findViewById<InputTextView>(R.id.tvTravelDocBirthday).inputedValue),
                    ac.findViewById<InputTextView>(R.id.tvTravelDocLastName).inputedValue,
                    ac.findViewById<InputTextView>(R.id.tvTravelDocFirstName).inputedValue,
                    paxUtils.getNationCode(nationality),
                    paxUtils.getGenderCode(ac.findViewById<InputTextView>(R.id.tvInfantGender).inputedValue),
                    paxUtils.getNationCode(ac.findViewById<InputTextView>(R.id.tvTravelDocIssue).inputedValue),
                    paxUtils.formatDate(ac.findViewById<InputTextView>(R.id.tvTravelDocValidity).inputedValue)
            ))
            // The Required flags mark which sections the passenger now carries. The prefill path
            // reads the destination, resident and other-document flags.
            passenger.infantDocumentsSRequired = true
        }

        // 2) destination
        if (validator.dataSet.containsKey(DocumentType.DocumentCode.DOCA_D_INF.code)) {

            // The country is shown as a name but stored as a code through getNationCode.
            passenger.infantDestinationDocument = InfantDestinationDocument(

                    ac.findViewById<InputTextView>(R.id.tvDestAddress).inputedValue,
                    ac.findViewById<InputTextView>(R.id.tvDestCity).inputedValue,
                    ac.findViewById<InputTextView>(R.id.tvDestProvince).inputedValue,
                    paxUtils.getNationCode(ac.findViewById<InputTextView>(R.id.tvDestCountry).inputedValue),
                    ac.findViewById<InputTextView>(R.id.tvDestZip).inputedValue)

            // This flag is what makes a later prefill restore the destination fields.
            passenger.infantDestinationDocumentRequired = true
        }

        // 3) residence
        if (validator.dataSet.containsKey(DocumentType.DocumentCode.DOCA_R_INF.code)) {
            // This is built the same way as the destination document, from the residence fields.
            passenger.infantResidentDocument = InfantResidentDocument(

                    ac.findViewById<InputTextView>(R.id.tvResAddress).inputedValue,
                    ac.findViewById<InputTextView>(R.id.tvResCity).inputedValue,
                    ac.findViewById<InputTextView>(R.id.tvResProvince).inputedValue,
                    paxUtils.getNationCode(ac.findViewById<InputTextView>(R.id.tvResCountry).inputedValue),
                    ac.findViewById<InputTextView>(R.id.tvResZip).inputedValue

            )
            // This flag is what makes a later prefill restore the residence fields.
            passenger.infantResidentDocumentRequired = true
        }

        // 4) esta
        if (validator.dataSet.containsKey(DocumentType.DocumentCode.ESTADOC.code)) {
            // ESTA stores a default-constructed other-document with no entered values. On prefill,
            // an empty number is what identifies it as ESTA.
            passenger.infantDocumentOther = InfantDocumentOther()
            passenger.infantDocumentOtherRequired = true
        }

        // 5) visa
        if (validator.dataSet.containsKey(DocumentType.DocumentCode.VISA.code)) {
            // The visa is checked after ESTA, so it would replace an ESTA record if both were
            // registered. The exclusive enable functions keep that from arising.
            passenger.infantDocumentOther = InfantDocumentOther(
                    paxUtils.getNationCode(nationality),
                    ac.findViewById<InputTextView>(R.id.tvVisaNum).inputedValue,
                    ac.findViewById<InputTextView>(R.id.tvVisaCity).inputedValue, // City
                    paxUtils.formatDate(ac.findViewById<InputTextView>(R.id.tvVisaIssueDate).inputedValue),
                    paxUtils.getNationCode(ac.findViewById<InputTextView>(R.id.tvVisaCountry).inputedValue)
            )
            passenger.infantDocumentOtherRequired = true
        }

        // 6) Green Card
        if (validator.dataSet.containsKey(DocumentType.DocumentCode.GREENCARD.code)) {

            // The green card entry reuses the birthday, names, nationality, gender and issue
            // country from the travel-document and gender fields, adding only its own number and
            // expiry.
            passenger.infantDocumentsS.add(InfantDocuments(
                    "GREEN CARD",
                    ac.findViewById<InputTextView>(R.id.tvGreenNum).inputedValue, // Number
                    paxUtils.formatDate(ac.findViewById<InputTextView>(R.id.tvTravelDocBirthday).inputedValue),
                    ac.findViewById<InputTextView>(R.id.tvTravelDocLastName).inputedValue,
                    ac.findViewById<InputTextView>(R.id.tvTravelDocFirstName).inputedValue,
                    paxUtils.getNationCode(nationality),
                    paxUtils.getGenderCode(ac.findViewById<InputTextView>(R.id.tvInfantGender).inputedValue),
                    paxUtils.getNationCode(ac.findViewById<InputTextView>(R.id.tvTravelDocIssue).inputedValue),
                    paxUtils.formatDate(ac.findViewById<InputTextView>(R.id.tvGreenExpirationDate).inputedValue)
            ))

            passenger.infantDocumentsSRequired = true

        }

        //Validation is ok...
        finishWithSuccess()

    }

    /**
     * Opens the full-screen list. The "TYPE" extra is always "gender" whatever the caller. LIST is
     * added only when non-empty and MAP only when non-blank, and every listener here passes null
     * for the map. The choice is returned to the activity's onActivityResult under the given
     * requestCode.
     */
    private fun callChoiceList(requestCode: Int, list: ArrayList<String>?, mapAsJSON: String?) {
        val listIntent = Intent(activity, FullScreenListActivity::class.java)
        listIntent.putExtra("TYPE", "gender")

        if (list != null && !list.isEmpty()) {
            listIntent.putStringArrayListExtra("LIST", list)
        }

        if (mapAsJSON != null && !mapAsJSON.isBlank()) {
            listIntent.putExtra("MAP", mapAsJSON)
        }

        activity.startActivityForResult(listIntent, requestCode)
    }

    /**
     * No result Intent is attached, so the entered data exists only in the mutated passenger
     * object.
     */
    private fun finishWithSuccess() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()

    }


    /**
     * The country names are the subtitles of validator.items(), and the cast depends on map
     * returning an ArrayList. Nested classes can reach the controller's private members, such as
     * callChoiceList and validator, through the controller reference.
     */
    class VisaCountryClickListener(
            private val activity: CheckinInfantDataActivity,
            private val controller: CheckinInfantDataController,
            private val enabled: Boolean
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            controller.callChoiceList(
                    (activity.findViewById<InputTextView>(R.id.tvVisaCountry)).requestCode,
                    controller.validator.items().map { item -> item.subtitle } as ArrayList<String>,
                    null
            )
        }
    }

    /**
     * Exceptions from setting up the picker are logged with the controller's tag, using an empty
     * message when none exists, and are not rethrown.
     */
    class TravelDocBirthdayClickListener(
            private val activity: CheckinInfantDataActivity,
            private val controller: CheckinInfantDataController
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                DateUtils.setDatePickerRange(
                        3,
                        activity as Context,
                        controller.activity.findViewById<InputTextView>(R.id.tvTravelDocBirthday),
                        controller as IDataPickerDelegate
                )
            } catch (e: Exception) {
                Log.e(controller.tag, e.localizedMessage ?: "")
            }
        }
    }

    /**
     * This works like the birthday listener but targets the visa issue-date field with a different
     * range argument.
     */
    class VisaIssueDateClickListener(
            private val activity: CheckinInfantDataActivity,
            private val controller: CheckinInfantDataController,
            private val enabled: Boolean
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                DateUtils.setDatePickerRange(
                        6,
                        activity as Context,
                        controller.activity.findViewById<InputTextView>(R.id.tvVisaIssueDate),
                        controller as IDataPickerDelegate
                )
            } catch (e: Exception) {
                Log.e(controller.tag, e.localizedMessage ?: "")
            }
        }
    }

    /**
     * Offers the two fixed labels that updatePassenger compares against to choose "PASSPORT" or
     * "NATIONALID".
     */
    class TravelDocTypeClickListener(private val activity: CheckinInfantDataActivity, private val controller: CheckinInfantDataController) : View.OnClickListener {
        override fun onClick(view: View) = controller.callChoiceList(activity.findViewById<InputTextView>(R.id.tvTravelDocType).requestCode,
            arrayListOf(activity.getString(R.string.check_in_new_pax_typology_passport), activity.getString(R.string.check_in_new_pax_typology_national)), null)
    }

    /**
     * The issue-country list uses the same validator subtitles as the other country pickers.
     */
    class TravelDocIssueClickListener(private val activity: CheckinInfantDataActivity, private val controller: CheckinInfantDataController) : View.OnClickListener {
        override fun onClick(view: View) = controller.callChoiceList(activity.findViewById<InputTextView>(R.id.tvTravelDocIssue).requestCode, controller.validator.items().map { it.subtitle } as ArrayList<String>, null)
    }

    /**
     * The nationality list is built the same way, and the result is routed through
     * tvTravelDocNationality's requestCode.
     */
    class TravelDocNationalityClickListener(private val activity: CheckinInfantDataActivity, private val controller: CheckinInfantDataController) : View.OnClickListener {
        override fun onClick(view: View) = controller.callChoiceList(activity.findViewById<InputTextView>(R.id.tvTravelDocNationality).requestCode, controller.validator.items().map { it.subtitle } as ArrayList<String>, null)
    }

    /**
     * The validity date and the green card expiry share range argument 5. Errors are logged rather
     * than rethrown.
     */
    class TravelDocValidityClickListener(private val activity: CheckinInfantDataActivity, private val controller: CheckinInfantDataController) : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                DateUtils.setDatePickerRange(5, activity as Context, activity.findViewById<InputTextView>(R.id.tvTravelDocValidity), controller as IDataPickerDelegate)
            } catch (e: Exception) {
                Log.e(controller.tag, e.localizedMessage ?: "")
            }
        }
    }

    /**
     * Opens the date picker for the green card expiry field and logs any failure.
     */
    class GreenExpirationClickListener(private val activity: CheckinInfantDataActivity, private val controller: CheckinInfantDataController, private val enabled: Boolean) : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                DateUtils.setDatePickerRange(5, activity as Context, activity.findViewById<InputTextView>(R.id.tvGreenExpirationDate), controller as IDataPickerDelegate)
            } catch (e: Exception) {
                Log.e(controller.tag, e.localizedMessage ?: "")
            }
        }
    }

    /**
     * The residence country picker uses the shared country list under tvResCountry's requestCode.
     */
    class ResidenceCountryClickListener(private val activity: CheckinInfantDataActivity, private val controller: CheckinInfantDataController, private val enabled: Boolean) : View.OnClickListener {
        override fun onClick(view: View) = controller.callChoiceList(activity.findViewById<InputTextView>(R.id.tvResCountry).requestCode, controller.validator.items().map { it.subtitle } as ArrayList<String>, null)
    }

    /**
     * The destination country picker replaces the US default only when the user chooses another
     * entry.
     */
    class DestinationCountryClickListener(private val activity: CheckinInfantDataActivity, private val controller: CheckinInfantDataController, private val enabled: Boolean) : View.OnClickListener {
        override fun onClick(view: View) = controller.callChoiceList(activity.findViewById<InputTextView>(R.id.tvDestCountry).requestCode, controller.validator.items().map { it.subtitle } as ArrayList<String>, null)
    }

    /** Offers ESTA, visa and green card; preSelected is the option shown first. */
    class OtherDocClickListener(private val activity: CheckinInfantDataActivity, private val controller: CheckinInfantDataController, private val preSelected: String) : View.OnClickListener {
        /**
         * The three labels are the same strings that enableOtherDocs, enableVisa and the populate
         * functions write into tvOther and selectedEsta.
         */
        override fun onClick(view: View) = controller.callChoiceList(activity.findViewById<InputTextView>(R.id.tvOther).requestCode,
            arrayListOf(activity.getString(R.string.check_in_new_pax_esta), activity.getString(R.string.check_in_new_pax_visa), activity.getString(R.string.check_in_new_pax_green_card)), null)
    }

    /** Closes the screen once the expired-session message is acknowledged. */
    class SessionExpiredClickListener(private val activity: CheckinInfantDataActivity, private val controller: CheckinInfantDataController) : View.OnClickListener {
        override fun onClick(view: View?) = activity.finish()
    }
}

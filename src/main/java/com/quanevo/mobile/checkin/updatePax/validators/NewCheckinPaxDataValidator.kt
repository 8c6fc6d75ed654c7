/*
 * Tracks which check-in document sectors are active and which input views belong to each, then
 * validates them all in one pass. addValidationSector looks up the views in the activity's layout
 * when it is called and stores them through updateDataSet, and removeValidationSector drops them
 * again. validateData reads the shared dataSet map and estaSwitch, marks failing views or status
 * buttons, and scrolls to the first failure. Sectors must therefore be registered after their
 * views exist in the layout and before validateData runs.
 */
package com.quanevo.mobile.checkin.updatePax.validators

import android.view.View
import android.widget.ScrollView
import android.widget.Switch
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.updatePax.NewCheckinPaxDataActivity
import com.quanevo.mobile.checkin.updatePax.controllers.DocumentType
import com.quanevo.mobile.customviews.CheckTextView
import com.quanevo.mobile.customviews.InputTextView
import com.quanevo.mobile.customviews.SwitchTextView
import com.google.android.material.switchmaterial.SwitchMaterial

class NewCheckinPaxDataValidator(private val activity: NewCheckinPaxDataActivity) {

    /**
     * Keys are document code strings. An empty list marks a sector that is judged by the
     * activity's passenger status rather than by its own input views.
     */
    private var dataSet: HashMap<String, List<InputTextView>> = hashMapOf()
    /**
     * Kept outside dataSet: a non-null switch means the ESTADOC sector is active, and its result
     * is shown on tvOther.
     */
    private var estaSwitch: Switch? = null

    /**
     * Returns the live map, so any change a caller makes to it changes what validateData checks.
     */
    fun getDataSet(): HashMap<String, List<InputTextView>> = dataSet

    /**
     * Codes not matched here are ignored. Registering the same code again replaces its earlier
     * view list.
     */
    fun addValidationSector(code: String) {
        when (code) {
            DocumentType.DocumentCode.GENDER.value() ->
                updateDataSet(code, listOf(
                    activity.findViewById(R.id.tvGender)
                ))
            DocumentType.DocumentCode.PASSPORT.value() ->
                updateDataSet(code, listOf(
                    activity.findViewById(R.id.tvTravelDocType),
                    activity.findViewById(R.id.tvTravelDocNum),
                    activity.findViewById(R.id.tvTravelDocIssue),
                    activity.findViewById(R.id.tvTravelDocValidity),
                    activity.findViewById(R.id.tvTravelDocFirstName),
                    activity.findViewById(R.id.tvTravelDocLastName),
                    activity.findViewById(R.id.tvTravelDocBirthday),
                    activity.findViewById(R.id.tvTravelDocNationality)
                ))
            DocumentType.DocumentCode.DOCA_D.value() ->
                updateDataSet(code, listOf(
                    activity.findViewById(R.id.tvDestAddress),
                    activity.findViewById(R.id.tvDestCity),
                    activity.findViewById(R.id.tvDestProvince),
                    activity.findViewById(R.id.tvDestCountry),
                    activity.findViewById(R.id.tvDestZip)
                ))
            // No views and not in updateDataSet's tracked list, so these codes leave dataSet
            // unchanged.
            DocumentType.DocumentCode.DOCA_D_INF.value() -> updateDataSet(code)
            DocumentType.DocumentCode.DOCA_R.value() ->
                updateDataSet(code, listOf(
                    activity.findViewById(R.id.tvResAddress),
                    activity.findViewById(R.id.tvResCity),
                    activity.findViewById(R.id.tvResProvince),
                    activity.findViewById(R.id.tvResCountry),
                    activity.findViewById(R.id.tvResZip)
                ))
            DocumentType.DocumentCode.DOCA_R_INF.value() -> updateDataSet(code)
            DocumentType.DocumentCode.INFANT.value() -> updateDataSet(code)
            DocumentType.DocumentCode.ESTA.value() -> updateDataSet(
                code,
                listOf(
                    activity.findViewById(R.id.tvOther)
                )
            )
            // Stores only the switch reference, with no dataSet entry.
            DocumentType.DocumentCode.ESTADOC.value() -> updateDataSet(code, isEsta = true)
            DocumentType.DocumentCode.VISA.value() ->
                updateDataSet(code, listOf(
                    activity.findViewById(R.id.tvVisaNum),
                    activity.findViewById(R.id.tvVisaCity),
                    activity.findViewById(R.id.tvVisaCountry),
                    activity.findViewById(R.id.tvVisaIssueDate)
                ))
            DocumentType.DocumentCode.GREENCARD.value() ->
                updateDataSet(code, listOf(
                    activity.findViewById(R.id.tvGreenNum),
                    activity.findViewById(R.id.tvGreenExpirationDate)
                ))
            // Optional, so the key is stored with an empty list: the sector counts as active but
            // the generic loop has no views to check.
            DocumentType.DocumentCode.KTN.value() -> updateDataSet(code, optional = true)
            DocumentType.DocumentCode.SELF_CERTIFICATION.value() -> updateDataSet(code)
            DocumentType.DocumentCode.COVID_FREE.value() -> updateDataSet(code)
        }
    }

    /**
     * ESTADOC has no map entry, so removing it means clearing the switch.
     */
    fun removeValidationSector(key: String) {
        when(key) {
            DocumentType.DocumentCode.ESTADOC.value() -> {
                estaSwitch = null
            }
            else -> if(dataSet.containsKey(key)) dataSet.remove(key) }
    }

    /**
     * Runs every check instead of stopping at the first failure, so all errors get marked. The
     * first failing check sets focusView, and later checks see it is non-null and do not scroll.
     * Scroll priority is therefore: covid switch, then self-certification, then gender, then the
     * generic sectors.
     */
    fun validateData(): Boolean {
        var error = false
        var focusView: InputTextView? = null

        if(dataSet.containsKey(DocumentType.DocumentCode.COVID_FREE.value())) {
            // If the layout has no covid switch, the lookup yields null and the covid check is
            // skipped.
            val item = activity.findViewById<View>(R.id.covid_free_switch) as SwitchTextView?
            if(item != null) {
                val switchButton = item.findViewById<SwitchMaterial>(R.id.switchMaterial)
                if (switchButton != null && !switchButton.isChecked) {
                    error = true
                    activity.findViewById<SwitchTextView>(R.id.covid_free_switch)!!
                            .setState(SwitchTextView.State.UNCHECKED.value())
                    activity.findViewById<ScrollView>(R.id.scrollView)!!
                            .requestChildFocus(
                                    activity.findViewById(R.id.covid_free_switch),
                                    activity.findViewById(R.id.covid_free_switch)
                            )
                    // placeholder that marks the scroll focus as already taken
                    focusView = InputTextView(activity)
                }
            }
        }

        if(dataSet.containsKey(DocumentType.DocumentCode.SELF_CERTIFICATION.value())) {
            if(!activity.paxStatus.isValid()) {
                error = true
                activity.findViewById<CheckTextView>(R.id.go_to_self_certication_btn)!!
                        .setState(CheckTextView.State.ERROR.value())
                if(focusView == null) {
                    activity.findViewById<ScrollView>(R.id.scrollView)!!.requestChildFocus(
                            activity.findViewById(R.id.go_to_self_certication_btn),
                            activity.findViewById(R.id.go_to_self_certication_btn)
                    )
                    focusView = InputTextView(activity)
                }
            }
        }

        if(dataSet.containsKey(DocumentType.DocumentCode.GENDER.value())) {
            val gender: InputTextView = activity.findViewById(R.id.tvGender)
            if(!gender.isValid()) {
                error = true
                if(focusView == null) {
                    activity.findViewById<ScrollView>(R.id.scrollView)!!
                            .requestChildFocus(gender, gender)
                    focusView = gender
                }
            }
        }

        // A failing infant status is marked as an error but never takes scroll focus.
        if(dataSet.containsKey(DocumentType.DocumentCode.INFANT.value())) {
            if(!activity.paxStatus.isInfantValid()) {
                error = true
                activity.findViewById<CheckTextView>(R.id.infantView)!!
                        .setState(CheckTextView.State.ERROR.value())
            }
        }

        // sectors already checked above are skipped here
        val list = dataSet.filter {
            !(it.key == DocumentType.DocumentCode.GENDER.value()) &&
            !(it.key == DocumentType.DocumentCode.INFANT.value()) &&
            !(it.key == DocumentType.DocumentCode.SELF_CERTIFICATION.value()) &&
            !(it.key == DocumentType.DocumentCode.COVID_FREE.value())
        }
        // Each view either shows or hides its error, so an error shown by an earlier call clears
        // once the field becomes valid. Sectors are visited in HashMap order, not registration
        // order. For example, if both PASSPORT and VISA contain invalid views, whichever key
        // iterates first gets the scroll. Within a sector, the list order decides.
        list.values.forEach { views ->
            views.forEach {
                if(!it.isValid()) {
                    error = true
                    it.showError()
                    if(focusView == null) {
                        activity.findViewById<ScrollView>(R.id.scrollView)!!.requestChildFocus(it, it)
                        focusView = it
                    }
                } else {
                    it.hideError()
                }
            }
        }

        // tvOther is also registered under the ESTA sector, so the loop above may already have
        // shown or hidden its error. This check runs afterwards, so the switch state decides what
        // stays visible.
        estaSwitch?.let {
            if(!it.isChecked) {
                error = true
                activity.findViewById<InputTextView>(R.id.tvOther)!!.showError()
            } else {
                activity.findViewById<InputTextView>(R.id.tvOther)!!.hideError()
            }
        }

        // True when nothing failed, which includes the case where no sector is registered and
        // estaSwitch is null.
        return !error
    }

    /**
     * A non-empty list is always stored. An empty list is stored only for INFANT,
     * SELF_CERTIFICATION, COVID_FREE or optional codes. For example, INFANT stores an empty list,
     * while DOCA_D_INF stores nothing.
     */
    private fun updateDataSet(
        code: String,
        views: List<InputTextView> = arrayListOf(),
        isEsta: Boolean = false,
        optional: Boolean = false
    ) {
        if(isEsta) {
            // If the layout lacks swEsta, this stays null and validateData skips the ESTA check.
            estaSwitch = activity.findViewById(R.id.swEsta)
            return
        }

        // these sectors are tracked even without input views
        if (code == DocumentType.DocumentCode.INFANT.value()
                || code == DocumentType.DocumentCode.SELF_CERTIFICATION.value()
                || code == DocumentType.DocumentCode.COVID_FREE.value()
                || optional)
            dataSet[code] = views

        // Returning here keeps plain sectors without views out of the map, so they can never make
        // validateData fail.
        if(views.isEmpty()) return

        dataSet[code] = views
    }
}

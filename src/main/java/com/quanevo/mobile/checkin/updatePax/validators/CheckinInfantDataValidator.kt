package com.quanevo.mobile.checkin.updatePax.validators

import android.widget.ScrollView
import android.widget.Switch

import com.quanevo.mobile.ViewIds
import com.quanevo.mobile.checkin.updatePax.CheckinInfantDataActivity
import com.quanevo.mobile.checkin.updatePax.controllers.DocumentType.DocumentCode
import com.quanevo.mobile.customviews.InputTextView

/**
 * Keeps the input views to check for each document code. The ESTADOC sector has no view list and
 * is tracked through the ESTA switch instead.
 */
class CheckinInfantDataValidator constructor(private val activity: CheckinInfantDataActivity) {
    var dataSet: HashMap<String, MutableList<InputTextView>> = HashMap()
    private var estaSwitch: Switch? = null

    fun addValidationSector(code: String) {
        if (code == DocumentCode.GENDER.code())
            updateDataSet(code, mutableListOf(activity.findViewById(ViewIds.tvInfantGender)))
        else if (code == DocumentCode.INFANT.code())
            updateDataSet(code, mutableListOf(
                activity.findViewById(ViewIds.tvTravelDocType),
                activity.findViewById(ViewIds.tvTravelDocNum),
                activity.findViewById(ViewIds.tvTravelDocIssue),
                activity.findViewById(ViewIds.tvTravelDocValidity),
                activity.findViewById(ViewIds.tvTravelDocFirstName),
                activity.findViewById(ViewIds.tvTravelDocLastName),
                activity.findViewById(ViewIds.tvTravelDocBirthday),
                activity.findViewById(ViewIds.tvTravelDocNationality)
            ))
        else if (code == DocumentCode.DOCA_D_INF.code())
            updateDataSet(code, mutableListOf(
                activity.findViewById(ViewIds.tvDestAddress),
                activity.findViewById(ViewIds.tvDestCity),
                activity.findViewById(ViewIds.tvDestProvince),
                activity.findViewById(ViewIds.tvDestCountry),
                activity.findViewById(ViewIds.tvDestZip)
            ))
        else if (code == DocumentCode.DOCA_R_INF.code())
            updateDataSet(code, mutableListOf(
                activity.findViewById(ViewIds.tvResAddress),
                activity.findViewById(ViewIds.tvResCity),
                activity.findViewById(ViewIds.tvResProvince),
                activity.findViewById(ViewIds.tvResCountry),
                activity.findViewById(ViewIds.tvResZip)
            ))
        else if (code == DocumentCode.ESTA.code())
            updateDataSet(code, mutableListOf(activity.findViewById(ViewIds.tvOther)))
        else if (code == DocumentCode.ESTADOC.code())
            // ESTADOC adds no views. It only binds the switch that validateData checks at the end.
            updateDataSet(code, isEsta = true)
        else if (code == DocumentCode.VISA.code())
            updateDataSet(code, mutableListOf(
                activity.findViewById(ViewIds.tvVisaNum),
                activity.findViewById(ViewIds.tvVisaCity),
                activity.findViewById(ViewIds.tvVisaCountry),
                activity.findViewById(ViewIds.tvVisaIssueDate)
            ))
        else if (code == DocumentCode.GREENCARD.code())
            updateDataSet(code, mutableListOf(
                activity.findViewById(ViewIds.tvGreenNum),
                activity.findViewById(ViewIds.tvGreenExpirationDate)
            ))
    }

    /**
     * Removing ESTADOC only drops the switch. Views registered under the ESTA code stay until ESTA
     * itself is removed.
     */
    fun removeValidationSector(key: String) {
        if (key == DocumentCode.ESTADOC.code())
            estaSwitch = null
        else
            if (dataSet.containsKey(key)) {
                dataSet.remove(key)
            }
    }

    fun validateData(): Boolean {
        var isValid: Boolean? = null
        var viewToFocus: InputTextView? = null
        // Gender is checked first so its view takes focus before any other sector. The loop below
        // checks it again and shows its error.
        if (dataSet.containsKey(DocumentCode.GENDER.code())) {
            val sel = activity.findViewById<InputTextView>(ViewIds.tvInfantGender)
            if (sel.isValid().not()) {
                viewToFocus = sel
                isValid = false
                activity.findViewById<ScrollView>(ViewIds.scrollView).requestChildFocus(sel, sel)
            }
        }
        // HashMap order is unspecified, so which invalid view of the other sectors gets focus is
        // not fixed.
        dataSet.values.forEach {
            it.forEach { tv ->
                if (tv.isValid().not()) {
                    tv.showError()
                    if (viewToFocus == null) {
                        viewToFocus = tv
                        activity.findViewById<ScrollView>(ViewIds.scrollView).requestChildFocus(tv, tv)
                    }
                    isValid = false
                } else {
                    tv.hideError()
                    // Once any view fails, isValid stays false. A later valid view never resets
                    // it.
                    if (isValid == null) isValid = true
                }
            }
        }
        // An unchecked switch fails validation even when every view passed. With no switch bound,
        // tvOther keeps whatever error state the loop gave it.
        if ((estaSwitch != null) && (estaSwitch?.isChecked == false)) {
            activity.findViewById<InputTextView>(ViewIds.tvOther).showError()
            isValid = false
        } else if (estaSwitch?.isChecked == true) {
            activity.findViewById<InputTextView>(ViewIds.tvOther).hideError()
        }
        // Null means no view was checked, for example with an empty data set, and that counts as
        // valid.
        return isValid ?: true
    }

    private fun updateDataSet(code: String, views: MutableList<InputTextView> = ArrayList(), isEsta: Boolean = false) {
        if (isEsta) {
            estaSwitch = activity.findViewById(ViewIds.swEsta)
        } else {
            // An empty list is ignored and never replaces an existing entry. A non-empty list
            // overwrites the sector's views.
            if (views.isEmpty()) return
            dataSet[code] = views
        }
    }
}

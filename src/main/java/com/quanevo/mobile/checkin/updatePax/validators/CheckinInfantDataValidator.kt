/*
 * Collects, per document code, the infant form's input views that must be checked, and validates
 * them together when the form is submitted. addValidationSector maps a code to a fixed group of
 * views looked up in the activity and stores that group in dataSet; for the ESTA document code it
 * stores the ESTA switch instead. removeValidationSector undoes either. validateData walks every
 * stored group, shows or hides each view's error, scrolls to the first invalid view and finally
 * checks the ESTA switch, so sectors must be added before validateData for their views to count.
 */
package com.quanevo.mobile.checkin.updatePax.validators

import android.widget.ScrollView
import android.widget.Switch

import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.updatePax.PaxDataUtils
import com.quanevo.mobile.checkin.updatePax.CheckinInfantDataActivity
import com.quanevo.mobile.checkin.updatePax.controllers.DocumentType.DocumentCode
import com.quanevo.mobile.customviews.InputTextView

class CheckinInfantDataValidator constructor(private val activity: CheckinInfantDataActivity) {
    /**
     * Key is a document code and value is the views validated for it; adding the same code again
     * replaces its list.
     */
    var dataSet: HashMap<String, MutableList<InputTextView>> = HashMap()
    /**
     * Non-null only while the ESTA document sector is active; when it is set and unchecked,
     * validation fails.
     */
    private var estaSwitch: Switch? = null

    /**
     * Codes that match no branch leave both dataSet and estaSwitch unchanged.
     */
    fun addValidationSector(code: String) {
        if (code == DocumentCode.GENDER.code())
            updateDataSet(code, mutableListOf(activity.findViewById(R.id.tvInfantGender)))
        else if (code == DocumentCode.INFANT.code())
            updateDataSet(code, mutableListOf(
                activity.findViewById(R.id.tvTravelDocType),
                activity.findViewById(R.id.tvTravelDocNum),
                activity.findViewById(R.id.tvTravelDocIssue),
                activity.findViewById(R.id.tvTravelDocValidity),
                activity.findViewById(R.id.tvTravelDocFirstName),
                activity.findViewById(R.id.tvTravelDocLastName),
                activity.findViewById(R.id.tvTravelDocBirthday),
                activity.findViewById(R.id.tvTravelDocNationality)
            ))
        else if (code == DocumentCode.DOCA_D_INF.code())
            updateDataSet(code, mutableListOf(
                activity.findViewById(R.id.tvDestAddress),
                activity.findViewById(R.id.tvDestCity),
                activity.findViewById(R.id.tvDestProvince),
                activity.findViewById(R.id.tvDestCountry),
                activity.findViewById(R.id.tvDestZip)
            ))
        else if (code == DocumentCode.DOCA_R_INF.code())
            updateDataSet(code, mutableListOf(
                activity.findViewById(R.id.tvResAddress),
                activity.findViewById(R.id.tvResCity),
                activity.findViewById(R.id.tvResProvince),
                activity.findViewById(R.id.tvResCountry),
                activity.findViewById(R.id.tvResZip)
            ))
        else if (code == DocumentCode.ESTA.code())
            updateDataSet(code, mutableListOf(activity.findViewById(R.id.tvOther)))
        else if (code == DocumentCode.ESTADOC.code())
            updateDataSet(code, isEsta = true)
        else if (code == DocumentCode.VISA.code())
            updateDataSet(code, mutableListOf(
                activity.findViewById(R.id.tvVisaNum),
                activity.findViewById(R.id.tvVisaCity),
                activity.findViewById(R.id.tvVisaCountry),
                activity.findViewById(R.id.tvVisaIssueDate)
            ))
        else if (code == DocumentCode.GREENCARD.code())
            updateDataSet(code, mutableListOf(
                activity.findViewById(R.id.tvGreenNum),
                activity.findViewById(R.id.tvGreenExpirationDate)
            ))
    }

    /** The countries offered by the infant's country fields. */
    private val paxUtils by lazy { PaxDataUtils(activity) }

    /**
     * Delegates to the lazily built PaxDataUtils, so the first call constructs it with the
     * activity.
     */
    fun items() = paxUtils.nationList

    /**
     * The ESTA document code clears only the switch, matching addValidationSector, which never
     * stores a list for it; keys not in dataSet are ignored.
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
        // Stays null until some view is checked, so with no sectors and no ESTA switch the result
        // defaults to true.
        var isValid: Boolean? = null
        var viewToFocus: InputTextView? = null
        // The gender view is checked first so it takes scroll focus ahead of other invalid views;
        // the loop below checks it again and shows its error.
        if (dataSet.containsKey(DocumentCode.GENDER.code())) {
            val sel = activity.findViewById<InputTextView>(R.id.tvInfantGender)
            if (sel.isValid().not()) {
                viewToFocus = sel
                isValid = false
                activity.findViewById<ScrollView>(R.id.scrollView).requestChildFocus(sel, sel)
            }
        }
        dataSet.values.forEach {
            it.forEach { tv ->
                if (tv.isValid().not()) {
                    tv.showError()
                    if (viewToFocus == null) {
                        viewToFocus = tv
                        activity.findViewById<ScrollView>(R.id.scrollView).requestChildFocus(tv, tv)
                    }
                    isValid = false
                } else {
                    tv.hideError()
                    // A valid view sets true only while nothing has failed, so one invalid view
                    // keeps the result false: invalid then valid gives false.
                    if (isValid == null) isValid = true
                }
            }
        }
        // Runs after the loop, so an unchecked switch puts tvOther in error and fails validation
        // even when every listed view passed.
        if ((estaSwitch != null) && (estaSwitch?.isChecked == false)) {
            activity.findViewById<InputTextView>(R.id.tvOther).showError()
            isValid = false
        } else if (estaSwitch?.isChecked == true) {
            activity.findViewById<InputTextView>(R.id.tvOther).hideError()
        }
        return isValid ?: true
    }

    /**
     * Empty view lists are not stored, so a code is never registered with nothing to check.
     */
    private fun updateDataSet(code: String, views: MutableList<InputTextView> = ArrayList(), isEsta: Boolean = false) {
        if (isEsta) {
            estaSwitch = activity.findViewById(R.id.swEsta)
        } else {
            if (views.isEmpty()) return
            dataSet[code] = views
        }
    }
}

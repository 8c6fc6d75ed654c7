/*
 * Validates the answers to the self-certification questions shown in
 * CheckinSelfCertificationActivity. validateData filters the questions to check. For each question
 * type it finds the input or switch inside the question's view, marks it in error or clears the
 * error, and scrolls the activity's NestedScrollView to the first failing question. If an expected
 * view is missing or scrolling throws, it calls goToHome, which shows a session-expired dialog
 * whose click opens HomeActivity, and returns false at once, leaving errors already shown in
 * place.
 */
package com.quanevo.mobile.checkin.updatePax.validators

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.quanevo.mobile.R

import com.quanevo.mobile.checkin.updatePax.CheckinSelfCertificationActivity
import com.quanevo.mobile.checkin.updatePax.model.SelfCertificationField
import com.quanevo.mobile.customviews.InputTextView
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.selfCertification.SelfCertificationQuestionType

/**
 * Validator class to validate the data inserted by the user in CheckinSelfCertificationActivity
 *
 * @param activity The Activity to validate
 *
 * **/
class CheckinSelfCertificationValidator constructor(private val activity: CheckinSelfCertificationActivity) {

    /**
     * Validates the data
     *
     * @param selfCertificationQuestions All the available questions to validate
     *
     * @param writeErrorAndFocusView Whether to show the question's message in a popup when a
     * mandatory checkbox is unchecked. By default is false.
     *
     * @return True if all the validated fields are valid, otherwise false.
     *
     * **/
    fun validateData(selfCertificationQuestions: List<SelfCertificationField>,writeErrorAndFocusView : Boolean? = false): Boolean {
        // Tracks the first failing view so that only it requests focus; later failures still get
        // error styling.
        var viewToFocus: View? = null
        var isValid: Boolean? = null

        // A question is selected when it has a questionId, is a CHECKBOX or has mandatory set to
        // true, so an optional question with an id is still checked below.
        var mandatoryQuestions = selfCertificationQuestions
            .filter {
                it.question.questionId != null ||
                        it.question.type == SelfCertificationQuestionType.CHECKBOX ||
                        it.question.mandatory == true
            }

        // A single missing question view is treated as an expired session: the dialog is shown and
        // nothing is validated.
        if(mandatoryQuestions.any{it.view == null }){
            goToHome()
            return false
        }

        // Question types other than TEXT, PICKER and CHECKBOX fall to the else branch and do not
        // affect the result.
        mandatoryQuestions.forEach {
            when (it.question.type) {

                SelfCertificationQuestionType.TEXT -> {
                    if(it.view != null ){
                        val editText = it.view?.findViewById<InputTextView>(R.id.self_certification_edittext)
                        if(editText != null ){
                            // An optional text question is validated only once something is typed;
                            // left blank, it counts as valid and any earlier error is hidden.
                            if(it.question.mandatory == true || !editText.getInputedValue().isNullOrBlank()) {
                                if (editText.isValid().not()) {
                                    editText.showError()
                                    if (viewToFocus == null) {
                                        viewToFocus = editText
                                        // If looking up or scrolling the container throws,
                                        // validation stops with false and the session-expired
                                        // dialog is shown.
                                        try {
                                            activity.findViewById<NestedScrollView>(R.id.self_certification_scrollview)?.requestChildFocus(editText, editText)
                                        } catch(ex : Exception){
                                            goToHome()
                                            return false
                                        }
                                    }
                                    isValid = false
                                } else {
                                    editText.hideError()
                                    if (isValid == null) isValid = true
                                }

                            } else{
                                editText.hideError()
                                if (isValid == null) isValid = true
                            }
                        }else {
                            goToHome()
                            return false
                        }

                    }else {
                        goToHome()
                        return false
                    }
                }
                // Follows the same rules as TEXT, applied to the picker input inside the question
                // view.
                SelfCertificationQuestionType.PICKER -> {
                    if(it.view != null ){
                        val editText = it.view?.findViewById<InputTextView>(R.id.self_certification_picker)
                        if(editText != null ){
                            if(it.question.mandatory == true || !editText.getInputedValue().isNullOrBlank()) {
                                if (editText.isValid().not()) {
                                    editText.showError()
                                    if (viewToFocus == null) {
                                        viewToFocus = editText
                                        try {
                                            activity.findViewById<NestedScrollView>(R.id.self_certification_scrollview)?.requestChildFocus(editText, editText)
                                        } catch(ex : Exception){
                                            goToHome()
                                            return false
                                        }
                                    }
                                    isValid = false
                                } else {
                                    editText.hideError()
                                    if (isValid == null) isValid = true
                                }

                            } else{
                                editText.hideError()
                                if (isValid == null) isValid = true
                            }
                        }else {
                            goToHome()
                            return false
                        }

                    }else {
                        goToHome()
                        return false
                    }
                }
                // Only a mandatory unchecked switch fails; an optional switch counts as valid
                // whether checked or not.
                SelfCertificationQuestionType.CHECKBOX -> {
                    if(it.view != null ){
                        var checkbox = it.view?.findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.self_certification_checkbox)
                        if(checkbox != null) {
                            if (it.question.mandatory == true && checkbox.isChecked.not()) {
                                val message = it.question.message
                                // The popup appears only when the caller asks for it and the
                                // question has a non-blank message.
                                if(!message.isNullOrBlank() && writeErrorAndFocusView == true){
                                    showErrorPopup(message)
                                }

                                // The whole question view gets the error background, not the
                                // switch; the else branch below clears it by setting the
                                // background to null.
                                it.view?.background = ContextCompat.getDrawable(activity,R.drawable.edit_style_error)

                                if (viewToFocus == null) {
                                    viewToFocus = checkbox
                                    // Focus is requested for the question view, while viewToFocus
                                    // holds the switch only to record that focus was taken.
                                    try {
                                        it.view?.let {
                                            activity.findViewById<NestedScrollView>(R.id.self_certification_scrollview)?.requestChildFocus(it, it)
                                        }
                                    } catch(ex : Exception){
                                        goToHome()
                                        return false
                                    }
                                }
                                isValid = false

                            } else {
                                it.view?.background = null
                                if (isValid == null) isValid = true
                            }
                        }else {
                            goToHome()
                            return false
                        }

                    }else {
                        goToHome()
                        return false
                    }
                }
                else -> {}
            }
        }

        // A null result becomes false, so an empty question list, or one holding only other types,
        // fails validation. Example: an optional blank TEXT question followed by an unchecked
        // mandatory CHECKBOX sets true and then false, giving false.
        return isValid ?: false
    }

    private fun showErrorPopup(message: String) {
        activity.showMessageDialog(activity, message)
    }

    /**
     * Only shows the dialog; HomeActivity starts when the user clicks it, so callers must return
     * on their own after calling this.
     */
    private fun goToHome() {
        activity.showMessageDialogWithListener(
            activity,
            activity.getString(R.string.new_checkin_session_expired_error_message),
            object: View.OnClickListener {
                // Starts HomeActivity with a plain intent and no flags; the current activity is
                // not finished here.
                override fun onClick(view: View?) {
                    val homeIntent = Intent(activity, HomeActivity::class.java)
                    activity.startActivity(homeIntent)
                }

            })
    }
}

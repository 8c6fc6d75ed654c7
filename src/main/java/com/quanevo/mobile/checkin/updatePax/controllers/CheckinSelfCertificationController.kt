/*
 * Builds the self-certification form and stores its answers. The init block inflates one row per
 * question held by the flow helper, shows only the input that matches the question's type and
 * wires the confirm button. Confirm validates every field, writes each answer into the flow
 * helper's answers map under the question id and closes the activity with RESULT_OK.
 */
package com.quanevo.mobile.checkin.updatePax.controllers

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.updatePax.CheckinSelfCertificationActivity
import com.quanevo.mobile.checkin.updatePax.model.SelfCertificationField
import com.quanevo.mobile.checkin.updatePax.validators.CheckinSelfCertificationValidator
import com.quanevo.mobile.customviews.InputTextView
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.selfCertification.SelfCertificationQuestionType

/**
 * Lays out one row per self-certification question of the search, each with the input its type
 * asks for; confirm keeps the answers in the flow helper once the validator accepts them.
 */
class CheckinSelfCertificationController(private val activity: CheckinSelfCertificationActivity) {

    private val validator = CheckinSelfCertificationValidator(activity)
    private val fields: List<SelfCertificationField>

    init {
        val container = activity.findViewById<LinearLayout>(R.id.self_certification_container)
        // With no flow helper or no questions the container gets no rows and fields is empty.
        fields = activity.flowHelper?.selfCertificationQuestions.orEmpty().map { question ->
            val row = activity.layoutInflater.inflate(R.layout.row_self_certification, container, false)
            row.findViewById<TextView>(R.id.self_certification_question).text = question.message
            // Each call shows one input and hides it for other types, so a row shows at most one
            // of the three inputs.
            fun show(id: Int, type: SelfCertificationQuestionType) {
                row.findViewById<View>(id).visibility = if (question.type == type) View.VISIBLE else View.GONE
            }
            show(R.id.self_certification_edittext, SelfCertificationQuestionType.TEXT)
            show(R.id.self_certification_picker, SelfCertificationQuestionType.PICKER)
            show(R.id.self_certification_checkbox, SelfCertificationQuestionType.CHECKBOX)
            container.addView(row)
            SelfCertificationField(question, row)
        }
        activity.findViewById<View>(R.id.self_certification_confirm).setOnClickListener { confirm() }
    }

    private fun confirm() {
        // Nothing is stored unless the validator accepts every field; the screen then stays open.
        if (!validator.validateData(fields, true)) return
        fields.forEach { field ->
            val row = field.view ?: return@forEach
            // Checkbox answers are stored as "true" or "false"; any type other than checkbox or
            // picker is read from the text field.
            activity.flowHelper?.selfCertificationAnswers?.put(field.question.id, when (field.question.type) {
                SelfCertificationQuestionType.CHECKBOX -> row.findViewById<SwitchMaterial>(R.id.self_certification_checkbox).isChecked.toString()
                SelfCertificationQuestionType.PICKER -> row.findViewById<InputTextView>(R.id.self_certification_picker).getInputedValue()
                else -> row.findViewById<InputTextView>(R.id.self_certification_edittext).getInputedValue()
            })
        }
        // RESULT_OK is set only after all answers are stored.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

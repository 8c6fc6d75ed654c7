package com.quanevo.mobile.checkin.updatePax.controllers

import android.content.Context
import android.util.Log
import android.view.View
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.updatePax.CheckinInfantDataActivity
import com.quanevo.mobile.customviews.InputTextView
import com.quanevo.mobile.utils.DateUtils
import com.quanevo.mobile.utils.mydatepicker.IDataPickerDelegate

class CheckinInfantDataController {

    class VisaCountryClickListener(
            private val activity: CheckinInfantDataActivity,
            private val controller: CheckinInfantDataController,
            private val enabled: Boolean
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The options are the subtitles of the validator items, in the validator's order, and
            // the request code comes from the visa country field.
            controller.openFullScreenListOf(
                    (activity.findCachedView(R.id.tvVisaCountry) as InputTextView).requestCode,
                    controller.validator.items().map { item -> item.subtitle } as ArrayList<String>,
                    null
            )
        }
    }

    class TravelDocBirthdayClickListener(
            private val activity: CheckinInfantDataActivity,
            private val controller: CheckinInfantDataController
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // Any exception while setting up the picker, such as a view that is not an
            // InputTextView, is only logged, so the click does nothing instead of crashing.
            try {
                DateUtils.setDatePickerRange(
                        3,
                        activity as Context,
                        controller.activity.findCachedView(R.id.tvTravelDocBirthday) as InputTextView,
                        controller as IDataPickerDelegate
                )
            } catch (e: Exception) {
                Log.e(controller.tag, e.localizedMessage)
            }
        }
    }

    class VisaIssueDateClickListener(
            private val activity: CheckinInfantDataActivity,
            private val controller: CheckinInfantDataController,
            private val enabled: Boolean
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // As with the birthday picker, errors are logged and the click is otherwise ignored.
            try {
                DateUtils.setDatePickerRange(
                        6,
                        activity as Context,
                        controller.activity.findCachedView(R.id.tvVisaIssueDate) as InputTextView,
                        controller as IDataPickerDelegate
                )
            } catch (e: Exception) {
                Log.e(controller.tag, e.localizedMessage)
            }
        }
    }

}

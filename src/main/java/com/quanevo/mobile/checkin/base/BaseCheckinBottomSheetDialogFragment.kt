/*
 * Base bottom sheet exposing its host activity's check-in flow helper.
 */
package com.quanevo.mobile.checkin.base

import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseCheckinBottomSheetDialogFragment: BottomSheetDialogFragment() {

    fun flowHelper(): CheckInDataFlowHelper? {
        // Null when detached or hosted by another activity.
        return (activity as? BaseCheckinActivity)?.flowHelper
    }
}

/*
 * Base fragment that reads the flow helper from whichever activity the caller passes in.
 */
package com.quanevo.mobile.checkin.base

import com.quanevo.mobile.MainFragment
import com.quanevo.mobile.checkin.CheckInDataFlowHelper

open class BaseCheckinFragment: MainFragment() {

    fun flowHelper(activity: BaseCheckinActivity): CheckInDataFlowHelper? {
        return activity.flowHelper
    }
}

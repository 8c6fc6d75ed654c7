/*
 * Two callbacks report the clear-ancillaries session-end call: success passes the parsed response,
 * failure the error body, and either may be null.
 */
package com.quanevo.mobile.action.newcheckin.delegate

import com.quanevo.mobile.action.delegate.ActionBaseDelegate
import com.quanevo.mobile.model.quanevo.checkin.clearAncillariesSessionEnd.ClearAncillariesSessionEndResponse

interface ActionClearAncillariesSessionEndDelegate: ActionBaseDelegate {
    fun handleClearAncillariesSessionEndSuccess(response: ClearAncillariesSessionEndResponse?)
    fun handleClearAncillariesSessionEndFailure(errorBody: String?)
}

/*
 * Callbacks for the delete-seat-change result: success takes a nullable DeleteSeatChangeResponse,
 * and failure takes a nullable error string.
 */
package com.quanevo.mobile.action.newcheckin.delegate

import com.quanevo.mobile.action.delegate.ActionBaseDelegate
import com.quanevo.mobile.model.quanevo.checkin.deleteSeatChange.DeleteSeatChangeResponse

interface ActionDeleteSeatChangeDelegate: ActionBaseDelegate {
    fun handleDeleteSeatChangeSuccess(response: DeleteSeatChangeResponse?)
    fun handleDeleteSeatChangeFailure(error: String?)
}

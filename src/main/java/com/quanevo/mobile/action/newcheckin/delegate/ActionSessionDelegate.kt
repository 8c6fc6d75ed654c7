/*
 * Session outcome callbacks: success gets a nullable SessionResponse, while failure receives a
 * nullable String rather than a response object.
 */
package com.quanevo.mobile.action.newcheckin.delegate

import com.quanevo.mobile.action.delegate.ActionBaseDelegate
import com.quanevo.mobile.model.quanevo.checkin.session.SessionResponse

interface ActionSessionDelegate: ActionBaseDelegate {
    fun handleSessionSuccess(response: SessionResponse?)
    fun handleSessionFailure(response: String?)
}

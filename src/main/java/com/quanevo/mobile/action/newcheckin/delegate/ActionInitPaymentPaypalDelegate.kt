/*
 * PayPal payment-init outcome callbacks: success receives a nullable Payment3DSResponse, and
 * failure receives the raw error body, which may be null.
 */
package com.quanevo.mobile.action.newcheckin.delegate

import com.quanevo.mobile.action.delegate.ActionBaseDelegate
import com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment.Payment3DSResponse

interface ActionInitPaymentPaypalDelegate: ActionBaseDelegate {
    fun handleInitPaymentPaypalSuccess(response: Payment3DSResponse?)
    fun handleInitPaymentPaypalFailure(errorBody: String?)
}

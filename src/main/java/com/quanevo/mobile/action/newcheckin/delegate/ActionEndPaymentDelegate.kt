/*
 * End-payment outcome callbacks: success reuses the nullable InitPaymentResponse type, and failure
 * passes a nullable error string.
 */
package com.quanevo.mobile.action.newcheckin.delegate

import com.quanevo.mobile.action.delegate.ActionBaseDelegate
import com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment.InitPaymentResponse

interface ActionEndPaymentDelegate: ActionBaseDelegate {
    fun handleEndPaymentSuccess(response: InitPaymentResponse?)
    fun handleEndPaymentFailure(error: String?)
}

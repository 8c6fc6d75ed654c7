package com.quanevo.mobile.checkin

/**
 * Outcome of the ancillary payment, kept by CheckInDataFlowHelper for the recap.
 */
data class PaymentData(val status: Boolean, val ancillaryPrice: Float?, val insurancePrice: Float?, val email: String?)

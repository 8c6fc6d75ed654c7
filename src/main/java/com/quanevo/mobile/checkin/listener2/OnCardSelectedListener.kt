/*
 * Callback for reporting the selected card type and the Amex status.
 */
package com.quanevo.mobile.checkin.listener2

import com.quanevo.mobile.checkin.activity.AncillaryPaymentActivity

interface OnCardSelectedListener {
    fun updateSelectedCard(selected : AncillaryPaymentActivity.CardType?)
    fun updateAmex(status: Boolean)
}

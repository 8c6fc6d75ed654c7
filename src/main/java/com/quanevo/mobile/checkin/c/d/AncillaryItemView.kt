/*
 * Fills a service card's price and cart labels and makes the card visible through the private
 * constructor's init. Each public constructor gathers three facts, whether the service counts as
 * included, a price and a cart count, and hands them to show: the segment one reads them from the
 * AncillarySegment for one service type, the insurance one from a single AncillaryItemNew.
 */
package com.quanevo.mobile.checkin.c.d

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.ancillary.AncillaryServices
import com.quanevo.mobile.checkin.ancillary.PriceFormatter
import com.quanevo.mobile.checkin.ancillary.model.AncillaryItemNew
import com.quanevo.mobile.checkin.ancillary.model.AncillarySegment

/**
 * Shows a service card of the customize page: the lowest price offered, "included" when every
 * passenger already has it, and how many are in the cart.
 */
class AncillaryItemView private constructor(card: CardView) {
    private val priceText: TextView = card.findViewById(R.id.ancillary_item_price)
    private val cartText: TextView = card.findViewById(R.id.ancillary_item_cart)

    init {
        card.visibility = View.VISIBLE
    }

    constructor(card: CardView, type: AncillaryServices, segment: AncillarySegment) : this(card) {
        // Passengers who bought the service and those whose offer includes it are added, missing
        // lists counting as zero; e.g. 1 bought plus 2 included on a segment of 3 passengers gives
        // 3, so the card shows included.
        val owned = (segment.getPassengerAlreadyBought(type)?.size ?: 0) + (segment.getPassengerAlreadyIncluded(type)?.size ?: 0)
        show(card, owned >= segment.ancillaryPassengers.size, segment.getGenericAncillaryPrice(type), segment.getPassengerAlreadyInCart(type).size)
    }

    constructor(card: CardView, insurance: AncillaryItemNew?) : this(card) {
        // With no insurance item the card shows a price of 0 and hides the cart label.
        show(card, insurance?.hasAlreadyBought() == true, insurance?.price ?: 0f, insurance?.purchasedCount ?: 0)
    }

    private fun show(card: CardView, included: Boolean, price: Float, inCart: Int) {
        val context = card.context
        // When included, the price is not shown at all.
        priceText.text = if (included) context.getString(R.string.ancillary_included)
            else context.getString(R.string.ancillary_price_from, PriceFormatter.formatFloat(price))
        cartText.visibility = if (inCart > 0) View.VISIBLE else View.GONE
        cartText.text = context.getString(R.string.ancillary_in_cart, inCart)
    }
}

/*
 * Shows a pick list of three card type display names and reports the tapped one to an
 * OnCardSelectedListener. onActivityCreated builds the adapter only when an activity is attached.
 * onListItemClick maps the label back to a CardType, notifies the listener and then pops the back
 * stack. labelToChange must be called before a click for the choice to reach anyone; with no
 * listener the list still closes.
 */
package com.quanevo.mobile.checkin.ancillary.fragment

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.ListFragment
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.activity.AncillaryPaymentActivity.CardType
import com.quanevo.mobile.checkin.listener2.OnCardSelectedListener

class ChoiceListFragment : ListFragment() {

    //<editor-fold desc="Fields">
    private var adapter: ArrayAdapter<String>? = null

    private var listener: OnCardSelectedListener? = null
    //</editor-fold>

    fun labelToChange(listener: OnCardSelectedListener) {
        this.listener = listener
    }

    //<editor-fold desc="Lifecycle Methods">
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val values: Array<String> = arrayOf(
                CardType.VISA.getDisplayName(),
                CardType.MASTERCARD.getDisplayName(),
                CardType.AMEX.getDisplayName())
        activity?.let {
            adapter = ArrayAdapter(it, R.layout.card_list_layout, values)
            listAdapter = adapter
        }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)
        var cardType: CardType? = null

        // Labels are mapped back to enum values by string comparison; a label matching none leaves
        // cardType null, and that null is still passed on.
        when (adapter?.getItem(position)) {
            CardType.VISA.getDisplayName() -> cardType = CardType.VISA
            CardType.MASTERCARD.getDisplayName() -> cardType = CardType.MASTERCARD
            CardType.AMEX.getDisplayName() -> cardType = CardType.AMEX
        }

        // updateAmex gets true only for AMEX, and it is called before updateSelectedCard.
        listener?.updateAmex(cardType == CardType.AMEX)
        listener?.updateSelectedCard(cardType)

        // Popping the back stack closes this list once a choice is made.
        activity?.let {
            it.supportFragmentManager?.popBackStack()
        }
    }
    //</editor-fold>
}

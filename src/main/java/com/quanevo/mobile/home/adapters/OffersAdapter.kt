/*
 * Shows offers as fixed-size cards in a RecyclerView, with the final position drawn with a
 * separate layout that acts as a "show more" card. The view type is the layout resource id itself,
 * so creation inflates whatever the type names. Each bind first sizes and spaces the card by its
 * position, then fills the city and price text and sets the click action. Clicks on the final card
 * call onShowMoreClick, and all other clicks pass their offer to onGetDetailClick.
 */
package com.quanevo.mobile.home.adapters

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.model.quanevo.specialoffers.search.Offer
import com.quanevo.mobile.utils.DimensionUtils
import android.widget.TextView

/**
 * The context must be an AppCompatActivity, because the width initializer casts it while the
 * adapter is being constructed.
 */
class OffersAdapter(
    private val context: Context,
    private var offers: List<Offer>,
    private val onGetDetailClick: (Offer) -> Unit,
    private val onShowMoreClick: () -> Unit) 
    : RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {

    private val firstItemStartMargin = DimensionUtils.dpToPx(20)
    private val itemStartMargin = DimensionUtils.dpToPx(10)
    private val itemMarginEnd = 0
    /**
     * Matching the first card's 20dp start margin gives the list equal outer spacing at both ends.
     */
    private val lastItemMarginEnd = firstItemStartMargin

    // Screen width minus the horizontal padding around each card
    private val requiredWidth = 
            (context as AppCompatActivity).let { 
                DisplayMetrics().apply {
                    it.windowManager.defaultDisplay.getMetrics(this)
                }.widthPixels } - DimensionUtils.dpToPx(40)

    // The last item is the "show more" card and uses its own layout
    override fun getItemViewType(position: Int): Int =
            if (itemCount - 1 == position) R.layout.offerte_item_other_home else R.layout.offerte_item_home

    override fun getItemCount(): Int = offers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        return OfferViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    /**
     * Layout params are rebuilt on every bind because a recycled holder can land at a first,
     * middle or last position.
     */
    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        holder.setLayoutParams()
        holder.setData(context)
    }

    /**
     * After this call the item count is zero, so no views are bound until a new adapter is set.
     */
    fun clearOffers() {
        offers = arrayListOf()
        notifyDataSetChanged()
    }

    inner class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setData(context: Context) {
            val currentOffer = offers[adapterPosition]
            val currentBestPrice = "\u20AC " + currentOffer.bestPrice
            val currentCity = currentOffer.arrival.city.toUpperCase()

            itemView.apply {
                findViewById<TextView>(R.id.tvHomeOffersDirection).text = context.resources.getString(R.string.calendar_a)
                findViewById<TextView>(R.id.tvHomeOffersCity).text = currentCity
                findViewById<TextView>(R.id.tvHomeOffersPrice).text = currentBestPrice
                setOnClickListener {
                    // The check runs when the click happens, using the holder's position at that
                    // moment.
                    when (itemCount - 1 == adapterPosition) {
                        true -> onShowMoreClick()
                        
                        else -> onGetDetailClick(currentOffer)
                    }
                }
            }
        }

        fun setLayoutParams() {
            itemView.findViewById<View>(R.id.tvHomeOffersContainer).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                            requiredWidth,
                            DimensionUtils.dpToPx(80)).apply {
                    // With three offers, positions 0, 1 and 2 get start/end margins of 20/0, 10/0
                    // and 10/20 dp; a single offer gets 20/20.
                    marginStart = when (adapterPosition == 0) {
                        true -> firstItemStartMargin
                        else -> itemStartMargin }
                    marginEnd = when (adapterPosition == itemCount - 1) {
                        true -> lastItemMarginEnd
                        else -> itemMarginEnd }
                }
            }
        }
    }
}

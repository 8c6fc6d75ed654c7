/*
 * Adapts a list of offers to a RecyclerView, binding each offer's description into a bare TextView
 * built in code with no layout file.
 */
package com.library.calendar.calendarlibrary.calendario.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.calendar.calendarlibrary.calendario.mapper.Offer2

/** The list in a day's offer panel: one description per offer. */
class OfferListAdapter(private val offers: ArrayList<Offer2>) : RecyclerView.Adapter<OfferListAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = offers[position].description
    }

    /**
     * The count reads the list live; changes need a notify call to show.
     */
    override fun getItemCount() = offers.size
}

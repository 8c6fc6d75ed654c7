/*
 * Backs a ListView with the Pnr list in the platform two-line layout, recycling convertView when
 * one is given. One shared OnClickListener serves every row and finds its booking through the
 * integer position stored in the row's tag.
 */
package com.quanevo.mobile.checkin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Pnr

/**
 * The bookings found by a MilleMiglia search: code and first flight. Each row's tag is its index.
 */
class PnrListAdapter(private val context: Context, private val pnrs: List<Pnr>, private val listener: View.OnClickListener) : BaseAdapter() {

    override fun getCount() = pnrs.size

    override fun getItem(position: Int) = pnrs[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)
        val flight = pnrs[position].flights?.firstOrNull()
        view.findViewById<TextView>(android.R.id.text1).text = pnrs[position].number
        // take(10) keeps only the date part of a yyyy-MM-ddTHH:mm value; a missing date leaves
        // that part blank.
        view.findViewById<TextView>(android.R.id.text2).text =
            "${flight?.origin?.code} - ${flight?.destination?.code} ${flight?.departureDate?.take(10) ?: ""}"
        // The tag is set on every call because a recycled view still carries the index of the row
        // it showed before.
        view.tag = position
        view.setOnClickListener(listener)
        return view
    }
}

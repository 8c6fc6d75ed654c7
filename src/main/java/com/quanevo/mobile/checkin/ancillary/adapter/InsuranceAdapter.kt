/*
 * Shows the string array checkin_insurance_coverage as a fixed list of TextView rows, read once
 * from the Resources given at construction.
 */
package com.quanevo.mobile.checkin.ancillary.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R

/** The coverage points of the travel insurance, one text row each. */
class InsuranceAdapter(resources: Resources) : RecyclerView.Adapter<InsuranceAdapter.Holder>() {

    private val items: Array<String> = resources.getStringArray(R.array.checkin_insurance_coverage)

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The cast requires row_insurance_item's root view to be a TextView; any other root throws
     * ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_insurance_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position]
    }

    override fun getItemCount() = items.size
}

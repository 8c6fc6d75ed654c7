/*
 * Holds the full list in items and the filtered view in shown. Rows bind from shown, while the
 * filter always searches items, so widening a query brings dropped airports back. publishResults
 * swaps shown and redraws every row.
 */
package com.quanevo.mobile.airports2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R

/**
 * Rows of airports; the filter keeps those whose city, code, name or country contains the typed
 * text, ignoring case. A tap reports the airport with the tag given by the fragment.
 */
class AirportListAdapter(private val items: MutableList<AirportItem>,
                         private val listener: AirportListFragment.IAirportSelectionCallback?,
                         private val tag: Int) : RecyclerView.Adapter<AirportListAdapter.ViewHolder>(), Filterable {

    /**
     * A copy, so shown starts as the whole list and can be replaced without touching items.
     */
    private var shown: List<AirportItem> = ArrayList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.airport_list_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = shown[position]
        holder.city.text = item.city
        holder.code.text = item.code
        holder.name.text = "${item.name}, ${item.country}"
        // The click captures the item bound at this moment rather than a position.
        holder.itemView.setOnClickListener { listener?.onAirportSelected(item, tag) }
    }

    override fun getItemCount(): Int = shown.size

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(text: CharSequence?): FilterResults {
            // A null or blank query trims to an empty string, which every field contains, so the
            // whole list comes back.
            val query = text?.toString()?.trim().orEmpty()
            val results = FilterResults()
            // A row matches if any of the four fields contains the query. For example, "rom"
            // matches a city "Rome" whatever the case.
            results.values = items.filter { item ->
                listOf(item.city, item.code, item.name, item.country).any { it.contains(query, true) }
            }
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(text: CharSequence?, results: FilterResults) {
            // The cast holds because performFiltering always stores a list of AirportItem in
            // values.
            shown = results.values as List<AirportItem>
            notifyDataSetChanged()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val city: TextView = view.findViewById(R.id.airport_row_city)
        val code: TextView = view.findViewById(R.id.airport_row_code)
        val name: TextView = view.findViewById(R.id.airport_row_name)
    }
}

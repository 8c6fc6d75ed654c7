/*
 * Shows a wallet list where each flight segment gets a title row followed by its passengers, and
 * reports the passenger and segment of a tapped row. At construction, segments and passengers are
 * flattened once into items: a String is a segment title and a Passenger is a row. The view type
 * comes from each element's type, and binding reads the element back from items.
 */
package com.quanevo.mobile.checkin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quanevo.mobile.R
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment

class GooglePayAdapter(data: List<Segment>, passengers: List<Passenger>?, private val onClick: ((passenger: Passenger, segment: Segment) -> Unit)) : RecyclerView.Adapter<GooglePayAdapter.Holder>() {

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_PASS = 1
    }

    private val segments: List<Segment> = data
    private val passengers: List<Passenger>? = passengers
    /**
     * This must stay after segments and passengers, because buildItems reads them while properties
     * initialize in declaration order.
     */
    private val items: List<Any> = buildItems()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val header: Holder

        when (viewType) {
            TYPE_TITLE -> header = TitleHolder(LayoutInflater.from(context).inflate(R.layout.row_wallet_title, parent, false))
            else -> {
                header = PassengerHolder(LayoutInflater.from(context).inflate(R.layout.row_wallet_passenger, parent, false))
            }
        }

        return header
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_PASS -> (holder as PassengerHolder).setData(position)
            else -> (holder as TitleHolder).setData(items[position] as String)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Strings only come from buildItems as segment titles, so every other element is treated
        // as a passenger.
        return when (items[position]) {
            is String -> TYPE_TITLE
            else -> TYPE_PASS
        }
    }

    // COSTRUISCE UN ARRAYLIST CON TUTTI I PASSEGGERI PER TRATTA
    private fun buildItems(): List<Any> {
        val list = ArrayList<Any>()

        // With a null passenger list, nothing is added and the list shows no rows at all, not even
        // titles.
        passengers?.let {
            segments.forEach { segment ->
                list.add("${segment.origin.code} -> ${segment.destination.code}")

                val segmentPassengers = ArrayList<Passenger>()

                // Rows follow the outer passenger order and are matched by first and last name. A
                // passenger missing from the segment gets no row, but the segment still gets its
                // title.
                it.forEach { p ->
                    val sp = segment.passengers?.find { sp ->
                        p.nome == sp.nome && p.cognome == sp.cognome }

                    sp?.let { pass -> segmentPassengers.add(pass) }
                }

                list.addAll(segmentPassengers)
            }
        }

        return list
    }

    /**
     * Every block starts with one title row, so the segment index is the number of titles
     * at or before pos, minus one.
     */
    private fun getSegmentByPosition(pos: Int): Segment {
        // CONTA LE RIGHE DEL TITOLO FINO ALLA POSIZIONE
        return segments[items.subList(0, pos + 1).count { it is String } - 1]
    }

    open class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class TitleHolder(itemView: View) : Holder(itemView) {

        /**
         * The title layout's root view must be a TextView, or this cast fails.
         */
        fun setData(title: String) {
            (itemView as TextView).text = title
        }
    }

    inner class PassengerHolder(itemView: View) : Holder(itemView) {

        fun setData(position: Int) {
            // This is the segment's own passenger object, so the seat shown is the one on that
            // segment.
            val passenger = items[position] as Passenger
            val name = "${passenger.nome} ${passenger.cognome}"
            val seat = if (passenger.numeroPostoAssegnato != null) {
                "Posto: ${passenger.numeroPostoAssegnato}"
            } else {
                "Posto: Not Selected"
            }

            itemView.findViewById<TextView>(R.id.rowPassTvName).text = name
            itemView.findViewById<TextView>(R.id.rowPassTvSeat).text = seat

            itemView.setOnClickListener {
                // For items [A title, p1, p2, B title, p1], tapping position 4 counts two titles,
                // which gives segment index 1, B. The position is fixed when the row is bound.
                onClick(passenger, getSegmentByPosition(position))
            }
        }
    }
}

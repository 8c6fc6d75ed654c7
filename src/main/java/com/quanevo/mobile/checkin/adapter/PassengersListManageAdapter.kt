/*
 * Shows prepared PassengerRowModel items in the shared row_checkin_passenger layout, reusing
 * InfoPassengerViewHolder but hiding the checkbox and filling the details line instead. setItems
 * swaps the whole list and redraws every row; each row click passes the clicked view and the row's
 * Passenger to PassManageAdapterInterface.
 */
package com.quanevo.mobile.checkin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.adapter.viewholder.InfoPassengerViewHolder
import com.quanevo.mobile.checkin.rows.PassengerRowModel
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger
import android.widget.TextView

/**
 * Checked-in passengers with their seats; tapping one opens its manage options.
 */
class PassengersListManageAdapter(private var items: MutableList<PassengerRowModel>, private val listener: PassManageAdapterInterface) :
    RecyclerView.Adapter<InfoPassengerViewHolder>() {

    private var enabled = true

    interface PassManageAdapterInterface {
        fun onPassengerManageClick(action: View, passenger: Passenger)
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show on the next
     * redraw.
     */
    fun setItems(items: MutableList<PassengerRowModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InfoPassengerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_checkin_passenger, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: InfoPassengerViewHolder, position: Int) {
        val model = items[position]
        holder.init(model, false, false)
        // The holder and layout are shared with the check-in list, so the checkbox has to be
        // hidden on every bind.
        holder.itemView.findViewById<CheckBox>(R.id.passenger_item_check).visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.passenger_item_details).apply {
            visibility = View.VISIBLE
            // One line per segment seat as origin-destination then seat, followed by one line per
            // available ancillary description; e.g. two segments and one ancillary give three
            // lines, the first like "FCO-LIN 12A". With nothing to list the text is empty but
            // still visible.
            text = (model.listSeatPerSegment.map { "${it.origin}-${it.destination} ${it.seat}" } +
                model.listAvailableAncillary.map { it.description }).joinToString("\n")
        }
        // Opens whatever the list's select state: with every passenger checked in there is no
        // select/done button, so the list stays in "select" for good.
        holder.itemView.setOnClickListener { listener.onPassengerManageClick(it, model.passenger) }
    }
}

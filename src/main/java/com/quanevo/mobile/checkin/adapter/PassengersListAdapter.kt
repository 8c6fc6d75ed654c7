/*
 * Lists the passengers of a PassengersSelection as row_checkin_passenger rows, reading the list
 * afresh from the selection on each count and bind, so the selection is the single source of
 * truth. Each checkbox mirrors isPassengerSelected and is disabled where isEstaRequired holds; a
 * tap on such a passenger goes to onPassengerClick, while other taps toggle the passenger in the
 * selection. setEnabled stores a flag that decides, after a toggle, between redrawing the row and
 * calling setActionBarDone, and a long press on any row forwards the passenger.
 */
package com.quanevo.mobile.checkin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.adapter.viewholder.InfoPassengerViewHolder
import com.quanevo.mobile.checkin.rows.PassengerRowModel
import com.quanevo.mobile.checkin.rows.PassengersSelection
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger

/**
 * Passengers still to check in. A passenger whose documents are missing opens the data screen;
 * the others are ticked for check-in, a first tick outside edit mode turning edit mode on.
 */
class PassengersListAdapter(private val selection: PassengersSelection, private val listener: IOnPassengerClick) :
    RecyclerView.Adapter<InfoPassengerViewHolder>() {

    private var enabled = true

    interface IOnPassengerClick {
        fun onPassengerClick(passenger: Passenger)
        fun setActionBarDone()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InfoPassengerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_checkin_passenger, parent, false))

    override fun getItemCount() = selection.getPassengers().size

    override fun onBindViewHolder(holder: InfoPassengerViewHolder, position: Int) {
        val passenger = selection.getPassengers()[position]
        holder.init(PassengerRowModel(passenger, false), true, false)
        val check = holder.itemView.findViewById<CheckBox>(R.id.passenger_item_check)
        check.isChecked = selection.isPassengerSelected(passenger)
        // Disabling the box only stops direct taps on it; the row click below still sends such
        // passengers to onPassengerClick instead of toggling them.
        check.isEnabled = !selection.isEstaRequired(passenger)
        holder.itemView.setOnClickListener {
            when {
                selection.isEstaRequired(passenger) -> listener.onPassengerClick(passenger)
                else -> {
                    if (selection.isPassengerSelected(passenger)) selection.unselectPassengerForCheckin(passenger)
                    else selection.selectPassengerForCheckin(passenger)
                    // When enabled is false the row is not redrawn here and setActionBarDone is
                    // called instead; when true only this position is rebound, so its checkbox
                    // shows the toggled state.
                    if (!enabled) listener.setActionBarDone() else notifyItemChanged(position)
                }
            }
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        holder.itemView.setOnLongClickListener { listener.onPassengerClick(passenger); true }
    }
}

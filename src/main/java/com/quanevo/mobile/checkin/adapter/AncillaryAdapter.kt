package com.quanevo.mobile.checkin.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.ancillary.AncillaryServices
import com.quanevo.mobile.checkin.ancillary.model.AncillaryPassenger

/**
 * The passengers who may add a service: one row each, with the number added in this dialog. Bags
 * add up with + and -, fast track and lounge toggle, and what is bought, included or already in the
 * cart can't be added again. Insurance, which covers everybody, is one toggle row.
 */
class AncillaryAdapter(private val activity: Activity?, private val type: AncillaryServices, private val listener: AncillaryAdapterListener,
                       private val passengers: List<AncillaryPassenger>) : RecyclerView.Adapter<AncillaryAdapter.RowHolder>() {

    interface AncillaryAdapterListener {
        fun onPassengerSelected(passenger: AncillaryPassenger)
        fun onPassengerDeselected(passenger: AncillaryPassenger)
        fun onInsuranceToggled(active: Boolean)
    }

    private val added = HashMap<String, Int>()
    private var insurance = false

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.ancillary_row_name)
        val count: TextView = view.findViewById(R.id.ancillary_row_count)
        val minus: View = view.findViewById(R.id.ancillary_row_minus)
        val plus: View = view.findViewById(R.id.ancillary_row_plus)
    }

    private fun owned(p: AncillaryPassenger) = when (type) {
        AncillaryServices.FAST_TRACK -> p.fastTrack.bought || p.fastTrack.included || p.fastTrack.inCart
        AncillaryServices.LOUNGE -> p.lounge.bought || p.lounge.included || p.lounge.inCart
        else -> false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(activity ?: parent.context).inflate(R.layout.row_ancillary_passenger, parent, false))

    override fun getItemCount() = if (type == AncillaryServices.ASSICURAZIONE) 1 else passengers.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        if (type == AncillaryServices.ASSICURAZIONE) {
            holder.name.setText(R.string.checkin_all_passenger)
            holder.count.text = if (insurance) "1" else "0"
            holder.minus.setOnClickListener { if (insurance) toggleInsurance(position) }
            holder.plus.setOnClickListener { if (!insurance) toggleInsurance(position) }
            return
        }
        val passenger = passengers[position]
        val count = added[passenger.passengerId] ?: 0
        val max = if (type == AncillaryServices.BAGAGLIO) Int.MAX_VALUE else if (owned(passenger)) 0 else 1
        holder.name.text = "${passenger.name} ${passenger.surname}"
        holder.count.text = count.toString()
        holder.plus.isEnabled = count < max
        holder.minus.isEnabled = count > 0
        holder.plus.setOnClickListener {
            added[passenger.passengerId] = count + 1
            listener.onPassengerSelected(passenger)
            notifyItemChanged(position)
        }
        holder.minus.setOnClickListener {
            added[passenger.passengerId] = count - 1
            listener.onPassengerDeselected(passenger)
            notifyItemChanged(position)
        }
    }

    private fun toggleInsurance(position: Int) {
        insurance = !insurance
        listener.onInsuranceToggled(insurance)
        notifyItemChanged(position)
    }
}

/*
 * The adapter keeps the bag counts in the bags map, keyed by passenger id; a missing entry counts
 * as 0. onBindViewHolder picks the item for the current service and sets up either the counter or
 * the check box. Each tap reports to the listener and rebinds its row through notifyItemChanged,
 * so the next bind reads the new count. The map lives only as long as the adapter instance.
 */
package com.quanevo.mobile.checkin.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.ancillary.AncillaryServices
import com.quanevo.mobile.checkin.ancillary.PriceFormatter
import com.quanevo.mobile.checkin.ancillary.model.AncillaryPassenger
import com.quanevo.mobile.checkin.ancillary.model.AncillaryItemNew

/**
 * The rows of the ancillary sheet: per passenger a check box (fast track, lounge) or a bag counter
 * (baggage); insurance has one row for the whole booking. Choices go to the listener.
 */
class AncillaryAdapter(private val activity: Activity?, private val service: AncillaryServices,
                       private val listener: AncillaryAdapterListener,
                       private val passengers: List<AncillaryPassenger>) : RecyclerView.Adapter<AncillaryAdapter.Holder>() {

    interface AncillaryAdapterListener {
        fun onPassengerSelected(passenger: AncillaryPassenger)
        fun onPassengerDeselected(passenger: AncillaryPassenger)
        fun onInsuranceToggled(active: Boolean)
    }

    private val bags = HashMap<String, Int>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.ancillary_passenger_name)
        val status: TextView = view.findViewById(R.id.ancillary_passenger_status)
        val check: CheckBox = view.findViewById(R.id.ancillary_passenger_check)
        val counter: View = view.findViewById(R.id.ancillary_passenger_counter)
        val minus: View = view.findViewById(R.id.ancillary_passenger_minus)
        val count: TextView = view.findViewById(R.id.ancillary_passenger_count)
        val plus: View = view.findViewById(R.id.ancillary_passenger_plus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_ancillary_passenger, parent, false))

    /**
     * Insurance is one row for all passengers, so the passenger list size is ignored there.
     */
    override fun getItemCount() = if (service == AncillaryServices.ASSICURAZIONE) 1 else passengers.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (service == AncillaryServices.ASSICURAZIONE) {
            holder.name.text = activity?.getString(R.string.checkin_all_passenger)
            holder.status.visibility = View.GONE
            holder.counter.visibility = View.GONE
            // The insurance row keeps its check box and reports each toggle; the status and
            // counter are hidden.
            holder.check.setOnCheckedChangeListener { _, checked -> listener.onInsuranceToggled(checked) }
            return
        }
        val passenger = passengers[position]
        holder.name.text = "${passenger.name} ${passenger.surname}"
        // Every service other than baggage and lounge, fast track included, uses the fastTrack
        // item.
        val item: AncillaryItemNew = when (service) {
            AncillaryServices.BAGAGLIO -> passenger.baggage
            AncillaryServices.LOUNGE -> passenger.lounge
            else -> passenger.fastTrack
        }
        if (service == AncillaryServices.BAGAGLIO) {
            holder.check.visibility = View.GONE
            val chosen = bags[passenger.passengerId] ?: 0
            holder.count.text = chosen.toString()
            // Shows what the next bag would cost: item.getExtraPrice is asked for chosen + 1.
            holder.status.text = PriceFormatter.formatFloat(item.getExtraPrice(chosen + 1))
            // Bags already owned count toward the limit: with bagsMax 3, one owned and two chosen,
            // 2 + 1 < 3 fails and plus is disabled.
            holder.plus.isEnabled = chosen + item.getTotalCountAlreadyHave() < passenger.segment.bagsMax
            holder.minus.isEnabled = chosen > 0
            // The listeners capture chosen from this bind; notifyItemChanged rebinds the row, so
            // the next tap sees the updated count.
            holder.plus.setOnClickListener {
                bags[passenger.passengerId] = chosen + 1
                listener.onPassengerSelected(passenger)
                notifyItemChanged(position)
            }
            holder.minus.setOnClickListener {
                // Minus is enabled only when chosen > 0, so the count cannot go below zero.
                listener.onPassengerDeselected(passenger)
                bags[passenger.passengerId] = chosen - 1
                notifyItemChanged(position)
            }
        } else {
            holder.counter.visibility = View.GONE
            // An item counts as owned if it is bought, included or already in the cart; any one of
            // these disables the check box and shows the included label instead of a price.
            val owned = item.bought || item.included || item.inCart
            holder.status.text = if (owned) activity?.getString(R.string.ancillary_included) else PriceFormatter.formatFloat(item.price)
            holder.check.isEnabled = !owned
            holder.check.setOnCheckedChangeListener { _, checked ->
                if (checked) listener.onPassengerSelected(passenger) else listener.onPassengerDeselected(passenger)
            }
        }
    }
}

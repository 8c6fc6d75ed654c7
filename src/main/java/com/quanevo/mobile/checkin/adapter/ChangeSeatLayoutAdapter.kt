/*
 * RecyclerView adapter that lists passengers with their assigned seats. Once there are more than
 * three passengers, it can collapse to three passenger rows plus one summary row that counts the
 * rest. The public showAllPaxStatus flag chooses between these modes, and both the item count and
 * the view types read it. Tapping a passenger row passes that passenger to onClick, but only when
 * seats are shown.
 */
package com.quanevo.mobile.checkin.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.adapter.viewholder.InfoPassengerViewHolder
import com.quanevo.mobile.checkin.rows.PassengerRowModel
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger

class ChangeSeatLayoutAdapter(private val passengerList: MutableList<PassengerRowModel>, private val showSeats: Boolean, val onClick: (Passenger) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only in init, so it reflects the list size at construction and does not follow later
     * changes to the list.
     */
    private var showHideEnabled: Boolean = false
    /**
     * The adapter never sends change notifications itself, so a caller that flips this flag must
     * refresh the list for the new count and types to appear.
     */
    var showAllPaxStatus: Boolean = false

    init {
        // The list can be collapsed only when there are more than three passengers
        showHideEnabled = passengerList.size > 3
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MORE_PAX -> MorePassengerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.checkin_more_user_row, parent, false))
            else -> PassengerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.checkin_user_entry, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 3 is the fourth row. With three or fewer passengers the count never reaches
        // four, so this case cannot arise.
        return if (!showAllPaxStatus && position == 3)
            TYPE_MORE_PAX
        else
            TYPE_PASSENGER
    }

    /**
     * Collapsed with more than three passengers, three passenger rows and a summary row are shown.
     * With five passengers: collapsed gives 4, expanded gives 5.
     */
    override fun getItemCount(): Int {
        return if (showHideEnabled) {
            if (showAllPaxStatus)
                passengerList.size
            else
                4
        } else {
            passengerList.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PassengerViewHolder) {
            holder.setData(position)
        } else if (showHideEnabled && holder is MorePassengerViewHolder) {
            // Counts the passengers hidden behind the summary, e.g. 5 passengers gives 2.
            val paxMoreNum = passengerList.size - 3
            holder.setData(paxMoreNum)
        }
    }

    inner class PassengerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun setData(position: Int) {
            // Adapter positions index the list directly; collapsed, only positions 0 to 2 reach
            // here.
            val passengerRow: PassengerRowModel = passengerList[position]

            val passengerInfo: View = itemView.findViewById<View>(R.id.checkinPassengerInfo) as ConstraintLayout
            InfoPassengerViewHolder(passengerInfo).init(passengerRow, false, false)

            val passenger: Passenger = passengerRow.passenger

            val tvEntrySeatCheckin: TextView = view.findViewById(R.id.tvEntrySeatCheckin)
            tvEntrySeatCheckin.text = if (showSeats)
                passenger.numeroPostoAssegnato
            else
                "-"

            val seatChange: TextView = view.findViewById(R.id.checkin_user_entry_seat_change)
            // INVISIBLE keeps the label's space in the row, unlike GONE.
            seatChange.visibility = if (showSeats)
                View.VISIBLE
            else
                View.INVISIBLE

            // A listener is set on every bind, and taps do nothing while seats are hidden.
            view.setOnClickListener {
                if (showSeats) onClick(passenger)
            }
        }

    }

    /**
     * Not inner because it reads no adapter state; the hidden count is passed in.
     */
    class MorePassengerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun setData(numPax: Int) {
            // Chooses the singular or plural string for the count.
            view.findViewById<TextView>(R.id.tvMorePaxCheckin).text = if (numPax == 1)
                itemView.context.getString(R.string.checkin_more_passenger, numPax)
            else
                itemView.context.getString(R.string.checkin_more_passengers, numPax)


            with(view) {
                // The avatars fill in as the count grows: one avatar for one or more, two for two
                // or more, then a "+n" label for the rest. With 7 passengers the count is 4, so
                // both avatars show along with "+2".
                with(findViewById<ImageView>(R.id.ivAvatarOneCheckin)) {
                    visibility = if (numPax > 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                with(findViewById<ImageView>(R.id.ivAvatarTwoCheckin)) {
                    visibility = if (numPax > 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                with(findViewById<TextView>(R.id.tvAvatarCheckin)) {
                    visibility = if (numPax > 2) {
                        findViewById<TextView>(R.id.tvAvatarCheckin).text = "+${numPax - 2}"
                        View.VISIBLE

                    } else {
                        View.GONE
                    }

                }
            }

        }
    }

    companion object {
        const val TYPE_PASSENGER = 0
        const val TYPE_MORE_PAX = 1
    }
}

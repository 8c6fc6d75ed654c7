package com.quanevo.mobile.checkin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.Seat

/**
 * The seat map grid: seats drawn with their image, corridor cells with the row number, headers
 * with the column letter. Only seats (not frame cells) report clicks, with the seat as the tag.
 */
class SeatMapRVAdapter(private val seats: MutableList<Seat>, private val flowHelper: CheckInDataFlowHelper,
                       private val listener: OnSeatClickListener) : RecyclerView.Adapter<SeatMapRVAdapter.Holder>() {

    interface OnSeatClickListener {
        fun onSeatClick(itemView: View, position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.seat_image)
        val label: TextView = view.findViewById(R.id.seat_label)

        fun bind(seat: Seat) {
            val notSeat = seat.availability == Seat.AvailabilitySeat.NotApplicable.toString()
            label.text = if (notSeat) seat.number else seat.rowNumber + seat.number
            if (seat.imgResource > 0) image.setImageResource(seat.imgResource) else image.setImageDrawable(null)
            image.rotation = if (seat.isToRotate) 180f else 0f
            itemView.tag = if (notSeat) null else seat
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_seat, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(seats[position])
        holder.itemView.setOnClickListener { view ->
            if (view.tag is Seat) listener.onSeatClick(view, holder.adapterPosition)
        }
    }

    override fun getItemCount() = seats.size

    /** Replaces the seats at the given positions and redraws only those cells. */
    fun updateSeats(updated: HashMap<Int, Seat>) {
        updated.forEach { (position, seat) ->
            seats[position] = seat
            notifyItemChanged(position)
        }
    }
}

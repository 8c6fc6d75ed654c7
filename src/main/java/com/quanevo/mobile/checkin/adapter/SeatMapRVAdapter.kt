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
 * The seat map's cells, row by row: each seat's picture and, when taken by one of the booking's
 * passengers, that passenger's number. A free seat's click is handed on with the seat as the tag.
 */
class SeatMapRVAdapter(private val seats: MutableList<Seat>, private val flowHelper: CheckInDataFlowHelper,
                       private val listener: OnSeatClickListener) : RecyclerView.Adapter<SeatMapRVAdapter.SeatHolder>() {

    interface OnSeatClickListener {
        fun onSeatClick(itemView: View, position: Int)
    }

    class SeatHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.seat_image)
        val label: TextView = view.findViewById(R.id.seat_label)
    }

    /** Replaces the seats at the given positions and redraws them. */
    fun updateSeats(updated: HashMap<Int, Seat>) {
        updated.forEach { (position, seat) ->
            seats[position] = seat
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SeatHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_seat, parent, false))

    override fun getItemCount() = seats.size

    override fun onBindViewHolder(holder: SeatHolder, position: Int) {
        val seat = seats[position]
        holder.image.setImageResource(seat.imgResource)
        holder.image.rotation = if (seat.isToRotate) 180f else 0f
        holder.label.text = seat.passNumber
        holder.itemView.tag = seat
        holder.itemView.contentDescription = "${seat.rowNumber ?: ""}${seat.number ?: ""}"
        holder.itemView.setOnClickListener(if (seat.isDisponibile && seat.imgResource != Seat.DEFAULT_IMG_RESOURCE)
            View.OnClickListener { listener.onSeatClick(it, holder.adapterPosition) } else null)
    }
}

package com.quanevo.mobile.checkin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.Seat

/**
 * The seat map's column letters, from the seats of its first row (blank over the aisles).
 */
class SeatMapHeaderAdapter(seats: List<Seat>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val columns = seats.takeWhile { it.rowNumber == seats.firstOrNull()?.rowNumber }
        .map { if (it.imgResource == Seat.DEFAULT_IMG_RESOURCE) "" else it.number ?: "" }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_seat_header, parent, false)) {}

    override fun getItemCount() = columns.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = columns[position]
    }
}

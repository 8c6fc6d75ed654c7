/*
 * Feeds only the header cells into a RecyclerView, reusing SeatMapRVAdapter.Holder and row_seat so
 * they are drawn like the grid's cells; no click listener is set.
 */
package com.quanevo.mobile.checkin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.Seat

/** The column letters above the seat map: the header cells of the grid. */
class SeatMapHeaderAdapter(seats: List<Seat>) : RecyclerView.Adapter<SeatMapRVAdapter.Holder>() {

    /**
     * Filtered once at construction by comparing the type string with the enum's toString, so
     * later changes to the seat list are not seen.
     */
    private val headers = seats.filter { it.type == Seat.TypeSeat.Header.toString() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SeatMapRVAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_seat, parent, false))

    override fun onBindViewHolder(holder: SeatMapRVAdapter.Holder, position: Int) = holder.bind(headers[position])

    override fun getItemCount() = headers.size
}

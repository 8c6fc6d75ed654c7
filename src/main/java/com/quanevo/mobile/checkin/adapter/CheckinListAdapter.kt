/*
 * Shows a list of check-in flights in a RecyclerView, each row showing route, dates, flight number
 * or stop count, and buttons whose state depends on passengers and segment status.
 * onBindViewHolder passes the row text to FlightViewHolder.onBind, then picks the button state
 * with isCheckinEnabled and isCheckinToManage. When a flight's segmentsExpanded flag is set, it
 * inflates one segment row per segment through SegmentViewHolder. Expansion state lives on the
 * Flight objects themselves, so tapping the stop-count area flips that flag and rebinds only that
 * position. Button taps go to OnFlightClickListener with the bound position.
 */
package com.quanevo.mobile.checkin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.assets.CheckinDateFormatter
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.base.BaseCheckinActivity.CheckinDateKey
import com.quanevo.mobile.checkin.flights.FlightType
import com.quanevo.mobile.checkin.flights.getFlightType
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Destination
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Flight
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Origin
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment

class CheckinListAdapter(private val flights: List<Flight>, private val clickListener: OnFlightClickListener?, mContext: BaseCheckinActivity) : RecyclerView.Adapter<CheckinListAdapter.FlightViewHolder>() {

    /**
     * Holds the constructor's activity as a Context for inflation, string and colour lookups.
     * Because it comes from a non-null parameter, it holds a value from construction on.
     */
    private val mContext: Context? = mContext

    /**
     * Each callback receives the tapped button and the adapter position captured when the row was
     * last bound. The host uses that position to index the same flights list.
     */
    interface OnFlightClickListener {
        fun onFlightCheckinClick(action: View, position: Int)
        fun onFlightManageClick(action: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlightViewHolder {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        return FlightViewHolder(LayoutInflater.from(mContext).inflate(R.layout.check_in_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: FlightViewHolder, position: Int) {
        flights[position].let { flight ->
            holder.onBind(flight, mContext)
            // Three outcomes: enabled with a completed passenger and a type other than TYPE_D
            // shows only the manage button. Enabled otherwise shows an active check-in button. Not
            // enabled shows a grey, disabled check-in button.
            when {
                isCheckinEnabled(flight) -> {
                    when {
                        // A TYPE_D flight falls through to the check-in branch even when a
                        // passenger has already completed check-in.
                        isCheckinToManage(flight) && flight.getFlightType() != FlightType.TYPE_D -> {
                            holder.doCheckinButton.visibility = View.GONE
                            holder.doCheckinButton.isEnabled = false
                            holder.manageCheckinButton.visibility = View.VISIBLE
                        }
                        else -> {
                            holder.doCheckinButton.visibility = View.VISIBLE
                            holder.doCheckinButton.isEnabled = true
                            // The label and colour are set again here because a recycled holder
                            // may still show the disabled label and grey text from another flight.
                            holder.doCheckinButton.text = mContext?.getString(R.string.check_in_list_button_label_to_do)
                            holder.doCheckinButton.setTextColor(mContext?.resources?.getColor(R.color.white)!!)
                            holder.manageCheckinButton.visibility = View.GONE
                        }
                    }
                }
                else -> {
                    holder.doCheckinButton.visibility = View.VISIBLE
                    holder.doCheckinButton.isEnabled = false
                    holder.doCheckinButton.text = mContext?.getString(R.string.check_in_list_button_label_disabled)
                    holder.doCheckinButton.setTextColor(mContext?.resources?.getColor(R.color.gray)!!)
                    holder.manageCheckinButton.visibility = View.GONE
                }
            }
            // Holders are recycled, so segment rows from a previously bound flight are cleared
            // first. This leaves the container empty, and the emptiness check below passes on
            // every expanded bind.
            holder.layoutSegments.removeAllViews()
            if (flight.segmentsExpanded) {
                holder.layoutSegments.visibility = View.VISIBLE
                // The dropdown arrow is flipped to mark the expanded state and reset to 0 when
                // collapsed.
                holder.imgDropdown.rotation = 180f
                if (holder.layoutSegments.childCount == 0) {
                    val inflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // Carries the arrival date of the previous segment into the next row. It is
                    // null for the first segment, which tells SegmentViewHolder to hide the
                    // transit line. For segments A→B then B→C, the second row receives A→B's
                    // arrival.
                    var previousArrival: String? = null
                    flights[position].segments?.forEach { segment ->
                        inflater.inflate(R.layout.check_in_list_segment_item, null).let {
                            holder.layoutSegments.addView(it)
                            // The SegmentViewHolder is used only to fill this view once and is not
                            // kept.
                            SegmentViewHolder(it, segment.flight).onBind(segment, previousArrival, mContext)
                            previousArrival = segment.arrivalDate
                        }
                    }
                }
            } else {
                holder.layoutSegments.visibility = View.GONE
                holder.imgDropdown.rotation = 0f
            }
            // The flag is stored on the Flight model, so the expanded state survives view
            // recycling. notifyItemChanged(position) rebinds just this row, which rebuilds or
            // hides its segments.
            holder.layoutNumSegments.setOnClickListener {
                flight.segmentsExpanded = !flight.segmentsExpanded
                notifyItemChanged(position)
            }
            holder.doCheckinButton.setOnClickListener {
                clickListener?.onFlightCheckinClick(it, position)
            }
            holder.manageCheckinButton.setOnClickListener {
                clickListener?.onFlightManageClick(it, position)
            }
        }
    }

    override fun getItemCount(): Int = flights.size

    /**
     * Looks up all child views once, when the holder is created. Most of them sit inside the
     * checkin_flight_recap layout, while the two buttons and the segment container are looked up
     * on the item view. Each cast throws if an id is absent or has another view type.
     */
    class FlightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val flightLayout = itemView.findViewById<View>(R.id.checkin_flight_recap) as ConstraintLayout
        private val departureIata = flightLayout.findViewById<View>(R.id.departure_iata) as TextView
        private val departureCity = flightLayout.findViewById<View>(R.id.departure_city) as TextView
        private val arrivalIata = flightLayout.findViewById<View>(R.id.arrival_iata) as TextView
        private val arrivalCity = flightLayout.findViewById<View>(R.id.arrival_city) as TextView
        private val flightNumber = flightLayout.findViewById<View>(R.id.flight_number) as TextView
        private val weekDayLiteral = flightLayout.findViewById<View>(R.id.week_day_literal) as TextView
        private val weekDayNumber = flightLayout.findViewById<View>(R.id.week_day_number) as TextView
        private val month = flightLayout.findViewById<View>(R.id.month) as TextView
        private val departureTime = flightLayout.findViewById<View>(R.id.departure_time) as TextView
        private val arrivalTime = flightLayout.findViewById<View>(R.id.arrival_time) as TextView
        val doCheckinButton = itemView.findViewById<View>(R.id.button_do_checkin) as Button
        val manageCheckinButton = itemView.findViewById<View>(R.id.button_manage_checkin) as Button
        val layoutNumSegments = flightLayout.findViewById<View>(R.id.layout_flight_segments) as LinearLayout
        private val numOfSegments = flightLayout.findViewById<View>(R.id.flight_segments) as TextView
        val imgDropdown = flightLayout.findViewById<View>(R.id.img_dropdown) as ImageView
        val layoutSegments = itemView.findViewById<View>(R.id.layout_segments) as LinearLayout
        private val imgFlightSingle = flightLayout.findViewById<View>(R.id.aereo_icon) as ImageView
        private val imgFlightMulti = flightLayout.findViewById<View>(R.id.aereo_icon_multi) as ImageView

        /**
         * A flight with exactly one segment shows its airline and flight number with the
         * single-plane icon. Any other count, including zero when segments is null, shows the
         * stop-count text and the multi-plane icon instead.
         */
        fun onBind(flight: Flight, mContext: Context?) {
            val numSegments = flight.segments?.size ?: 0
            setFlightInfo(flight.origin, flight.destination)
            setTimeInfos(flight.departureDate, flight.arrivalDate, mContext)
            when (numSegments) {
                1 -> {
                    val segment = flight.segments[0]
                    // Kotlin string concatenation renders a null part as the text "null", so the
                    // string passed on is never null.
                    setAirline(segment?.airline + "" + segment?.flight)
                    imgFlightSingle.visibility = View.VISIBLE
                    imgFlightMulti.visibility = View.GONE
                }
                else -> {
                    setNumSegments(numSegments, mContext)
                    imgFlightSingle.visibility = View.GONE
                    imgFlightMulti.visibility = View.VISIBLE
                }
            }
        }

        private fun setFlightInfo(origin: Origin?, destination: Destination?) {
            // A missing origin or destination, or any missing field of one, is shown as a dash.
            departureIata.text = origin?.code ?: "-"
            departureCity.text = origin?.city ?: "-"
            arrivalIata.text = destination?.code ?: "-"
            arrivalCity.text = destination?.city ?: "-"
        }

        /**
         * setAirline and setNumSegments each set the visibility of both flightNumber and
         * layoutNumSegments. This way a recycled holder never shows both.
         */
        private fun setAirline(airlineCode: String?) {
            layoutNumSegments.visibility = View.GONE
            flightNumber.visibility = View.VISIBLE
            flightNumber.text = airlineCode ?: ""
        }

        private fun setNumSegments(numSegment: Int, mContext: Context?) {
            layoutNumSegments.visibility = View.VISIBLE
            flightNumber.visibility = View.GONE
            // The stop count is the segment count minus one. Two segments use the singular string
            // with 1, and four segments use the plural string with 3.
            numOfSegments.text = when (numSegment) {
                2 -> mContext?.getString(R.string.check_in_list_stop, numSegment-1) ?: ""
                else -> mContext?.getString(R.string.check_in_list_stops, numSegment -1) ?: ""
            }
        }

        /**
         * The formatter's result is read with get by each CheckinDateKey's key. A null result or a
         * missing key falls back to a dash for date parts and "--:--" for times.
         */
        private fun setTimeInfos(departureDate: String, arrivalDate: String, mContext: Context?) {
            CheckinDateFormatter.execute(mContext, departureDate, arrivalDate).let {
                weekDayLiteral.text = it?.get(CheckinDateKey.WEEK_DAY_LITERAL.key) ?: "-"
                weekDayNumber.text = it?.get(CheckinDateKey.WEEK_DAY_NUMBER.key) ?: "-"
                month.text = it?.get(CheckinDateKey.MONTH.key) ?: "-"
                departureTime.text = it?.get(CheckinDateKey.DEPARTURE_TIME.key) ?: "--:--"
                arrivalTime.text = it?.get(CheckinDateKey.ARRIVAL_TIME.key) ?: "--:--"
            }
        }
    }

    /**
     * A plain helper rather than a RecyclerView holder. A null segmentView or a missing id makes
     * the casts below throw at construction.
     */
    class SegmentViewHolder(segmentView: View?, private val flight: String) {
        private val departureIata = segmentView?.findViewById<TextView>(R.id.departure_iata) as TextView
        private val departureCity = segmentView?.findViewById<TextView>(R.id.departure_city) as TextView
        private val arrivalIata = segmentView?.findViewById<TextView>(R.id.arrival_iata) as TextView
        private val arrivalCity = segmentView?.findViewById<TextView>(R.id.arrival_city) as TextView
        private val flightNumber = segmentView?.findViewById<TextView>(R.id.flight_number) as TextView
        private val weekDayLiteral = segmentView?.findViewById<TextView>(R.id.week_day_literal) as TextView
        private val weekDayNumber = segmentView?.findViewById<TextView>(R.id.week_day_number) as TextView
        private val month = segmentView?.findViewById<TextView>(R.id.month) as TextView
        private val departureTime = segmentView?.findViewById<TextView>(R.id.departure_time) as TextView
        private val arrivalTime = segmentView?.findViewById<TextView>(R.id.arrival_time) as TextView
        private val dottedLine = segmentView?.findViewById<View>(R.id.dotted_line) as View
        private val textTransit = segmentView?.findViewById<TextView>(R.id.text_transito) as TextView

        /**
         * The name fields use safe calls, but the date step dereferences segment with !!, so a
         * null segment throws there.
         */
        fun onBind(segment: Segment?, previousArrival: String?, mContext: Context?) {
            setFlightInfo(segment?.origin, segment?.destination)
            setAirline(segment?.airline + "" + segment?.flight)
            setTimeInfos(segment!!.departureDate, segment.arrivalDate, mContext)
            // A null previousArrival marks the first segment, which hides the dotted connector and
            // transit text. Later segments show the stop time, computed by the two-argument
            // formatter from this segment's departure and the previous arrival.
            when (previousArrival){
                null -> {
                    dottedLine.visibility = View.GONE
                    textTransit.visibility = View.GONE
                }
                else -> {
                    dottedLine.visibility = View.VISIBLE
                    textTransit.visibility = View.VISIBLE
                    val stopDuration = CheckinDateFormatter.execute(segment.departureDate, previousArrival)
                    textTransit.text = mContext?.getString(R.string.check_in_list_sosta, stopDuration)
                }
            }
        }

        private fun setFlightInfo(origin: Origin?, destination: Destination?) {
            departureIata.text = origin?.code ?: "-"
            departureCity.text = origin?.city ?: "-"
            arrivalIata.text = destination?.code ?: "-"
            arrivalCity.text = destination?.city ?: "-"
        }

        private fun setAirline(airlineCode: String?) {
            flightNumber.visibility = View.VISIBLE
            flightNumber.text = airlineCode ?: ""
        }

        private fun setTimeInfos(departureDate: String, arrivalDate: String, mContext: Context?) {
            CheckinDateFormatter.execute(mContext, departureDate, arrivalDate).let {
                weekDayLiteral.text = it?.get(CheckinDateKey.WEEK_DAY_LITERAL.key) ?: "-"
                weekDayNumber.text = it?.get(CheckinDateKey.WEEK_DAY_NUMBER.key) ?: "-"
                month.text = it?.get(CheckinDateKey.MONTH.key) ?: "-"
                departureTime.text = it?.get(CheckinDateKey.DEPARTURE_TIME.key) ?: "--:--"
                arrivalTime.text = it?.get(CheckinDateKey.ARRIVAL_TIME.key) ?: "--:--"
            }
        }
    }

    /**
     * Both conditions are checked across the whole flight, not per segment. For example, segment 1
     * with status "OPENCI" and only limited passengers, plus segment 2 with another status and one
     * unlimited passenger, still returns true.
     */
    fun isCheckinEnabled(flight: Flight): Boolean {
        val hasEnabledPax = isThereAtLeastOnePassengerNotLimited(flight)
        var hasCheckinOpened = false
        flight.segments.forEach { segment ->
            if (segment.flightStatus == "OPENCI") {
                hasCheckinOpened = true
            }
            val segmentPassengers = segment.passengers
        }
        return hasEnabledPax && hasCheckinOpened
    }

    /**
     * forEach is inline, so the inner return exits this function at the first passenger whose
     * checkInLimited is false. Null or empty segment and passenger lists give false.
     */
    private fun isThereAtLeastOnePassengerNotLimited(flight: Flight): Boolean {
        flight.segments?.forEach { segment ->
            segment.passengers?.forEach { passenger ->
                if (!passenger.checkInLimited) {
                    return true
                }
            }
        }
        return false
    }

    // True when any passenger on any segment has already completed check-in
    private fun isCheckinToManage(flight: Flight) = flight.segments?.any { segment -> segment.passengers?.any { pax -> pax.checkInComplete == true } == true } ?: false
}

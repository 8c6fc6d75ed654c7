/*
 * Fills a RecyclerView list of booking routes, one card per Route, showing the PNR, the first
 * origin and last destination, dates and times, and either a flight code for a single flight or a
 * stop count for several. onBindViewHolder drives each card: RouteViewHolder.onBind fills the
 * summary, then the adapter sets the check-in and flight-status buttons from date windows. When
 * the route's flightExpanded flag is true, the adapter also inflates one segment view per Flight
 * and fills it through FlightViewHolder. The expanded state lives on the Route objects themselves,
 * so tapping the segment header flips that flag and rebinds the same position.
 */
package com.quanevo.mobile.home.adapters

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
import com.quanevo.mobile.checkin.base.BaseCheckinActivity.CheckinDateKey
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Flight
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.FlightNode
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Route

/**
 * routes is read by index on every bind and its Route items are changed (flightExpanded), so the
 * list must stay in step with the adapter's notifications. A null listener makes button taps do
 * nothing.
 */
class MyFlightAdapter(private val routes:List<Route>, private val onFlightClickListener: OnFlightClickListener?, private val mContext: Context):RecyclerView.Adapter<MyFlightAdapter.RouteViewHolder>() {

    /**
     * Callbacks for the two card buttons. position is the adapter position captured when the card
     * was bound, so the receiver can look the route up by it in the same list.
     */
    interface OnFlightClickListener{
        fun onCheckinClick(view: View, position: Int)
        fun onFlightStatusClick(view: View, position: Int)
    }

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        val currentRoute = routes.get(position)
        holder.onBind(currentRoute, mContext)
        // isWithinDays gets the first flight's origin time (null when the route has no flights)
        // and 3. Its result sets both the enabled state and the text colour: green when true,
        // medium gray when false.
        val isEnableckeckin = CheckinDateFormatter.isWithinDays(routes[position].flights?.firstOrNull()?.origin?.time, 3, null)
        holder.checkinButton.isEnabled = isEnableckeckin
        if(isEnableckeckin)
        {
            holder.checkinButton.setTextColor(mContext.resources.getColor(R.color.green))
        }
        else{
            holder.checkinButton.setTextColor(mContext.resources.getColor(R.color.medium_gray))
        }
        // The PNR is stored under the FLIGHT_CODE tag so a click handler can read it from the view
        // it receives.
        holder.checkinButton.setTag(R.id.FLIGHT_CODE,currentRoute.pnr)

        // Same test with 7 for the flight-status button; the colour follows this value.
        val isEnableFlightStatus = CheckinDateFormatter.isWithinDays(routes[position].flights?.firstOrNull()?.origin?.time, 7, null)
        holder.flightStatusButton.isEnabled = isEnableckeckin
        if(isEnableFlightStatus)
        {
            holder.flightStatusButton.setTextColor(mContext.resources.getColor(R.color.green))
        }
        else{
            holder.flightStatusButton.setTextColor(mContext.resources.getColor(R.color.medium_gray))
        }
        // This is the last assignment of isEnabled, so the flight-status button's final enabled
        // state follows the 7-day test.
        holder.flightStatusButton.isEnabled = CheckinDateFormatter.isWithinDays(routes[position].flights?.firstOrNull()?.origin?.time, 7, null)

        // Segment views are cleared first because a recycled holder may still hold another route's
        // segments. The list is then rebuilt only if this route is expanded.
        holder.layoutSegments.removeAllViews()
        // A null flag counts as collapsed and is written back, so the later !! reads and the
        // toggle never see null.
        if (routes[position].flightExpanded== null) {
            routes[position].flightExpanded = false
        }
        if (routes[position].flightExpanded!!) {
            holder.layoutSegments.visibility = View.VISIBLE
            holder.imgDropdown.rotation = 180f
            if (holder.layoutSegments.childCount == 0) {
                val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Arrival of the previous segment, used to show the stopover time
                var arrivalTimePrevious: String? = null
                // Segments are added in list order and each gets the previous flight's destination
                // time. The first segment gets null and hides its stopover row, so a three-flight
                // route shows two stopover rows.
                routes[position].flights?.forEach { flight ->
                    val segmentView = layoutInflater.inflate(R.layout.check_in_list_segment_item, null)
                    holder.layoutSegments.addView(segmentView)
                    // FlightViewHolder is a plain object, not a RecyclerView holder. It lives only
                    // for this bind and writes into the inflated view.
                    val flightViewHolder = FlightViewHolder(segmentView, flight.code)
                    flightViewHolder.onBind(flight, arrivalTimePrevious, mContext)
                    arrivalTimePrevious = flight.destination.time
                }
            }
        } else {
            holder.layoutSegments.visibility = View.GONE
            holder.imgDropdown.rotation = 0f
        }

        // Flips the flag on the Route and rebinds this position, which clears the segments and
        // re-inflates them if the route is now expanded.
        holder.layoutNumSegments.setOnClickListener {
            routes[position].flightExpanded = !routes[position].flightExpanded!!
            notifyItemChanged(position)
        }

        // Both click handlers forward the position captured at bind time.
        holder.checkinButton.setOnClickListener {
            onFlightClickListener?.onCheckinClick(it,position)
        }

        holder.flightStatusButton.setOnClickListener {
            onFlightClickListener?.onFlightStatusClick(it,position)
        }
    }



    override fun getItemCount(): Int {
        return routes.size
    }

    /**
     * The card is inflated with the parent for its layout params but not attached, because
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(mContext);
        val flightCardView: View = layoutInflater.inflate(R.layout.myflight_list_item,parent,false);
        return RouteViewHolder(flightCardView)

    }

    /**
     * Looks up every card view once, at creation. Most lookups go through the checkin_flight_recap
     * layout, while the buttons and the segment container come from the whole item view. Those
     * fields are public so the adapter can set state and listeners on them.
     */
    class RouteViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val flightLayout = itemView.findViewById<View>(R.id.checkin_flight_recap) as ConstraintLayout;
        private val pnr = itemView.findViewById<View>(R.id.pnr) as TextView;
        private val departureIata = flightLayout.findViewById<View>(R.id.departure_iata) as TextView
        private val departureCity = flightLayout.findViewById<View>(R.id.departure_city) as TextView
        private val arrivalIata = flightLayout.findViewById<View>(R.id.arrival_iata) as TextView
        private val arrivalCity = flightLayout.findViewById<View>(R.id.arrival_city) as TextView


        private val flightNumber = flightLayout.findViewById<View>(R.id.flight_number) as TextView;
        private val weekDayLiteral = flightLayout.findViewById<View>(R.id.week_day_literal) as TextView
        private val weekDayNumber =  flightLayout.findViewById<View>(R.id.week_day_number) as TextView;
        private val month =  flightLayout.findViewById<View>(R.id.month) as TextView;
        private val departureTime =  flightLayout.findViewById<View>(R.id.departure_time) as TextView;
        private val arrivalTime =  flightLayout.findViewById<View>(R.id.arrival_time) as TextView;
        private val travelDay = flightLayout.findViewById<View>(R.id.travel_day) as TextView


        var checkinButton = itemView.findViewById<View>(R.id.button_checkin) as Button
        var flightStatusButton = itemView.findViewById<View>(R.id.button_flight_status) as Button

        var layoutNumSegments = flightLayout.findViewById<View>(R.id.layout_flight_segments) as LinearLayout;
        private val flightSegments = flightLayout.findViewById<View>(R.id.flight_segments) as TextView
        var imgDropdown = flightLayout.findViewById<View>(R.id.img_dropdown) as ImageView
        var layoutSegments = itemView.findViewById<View>(R.id.layout_segments) as LinearLayout

        private val imgFlightSingle = flightLayout.findViewById<View>(R.id.aereo_icon) as ImageView
        private val imgFlightMulti = flightLayout.findViewById<View>(R.id.aereo_icon_multi) as ImageView

        /**
         * Exactly one flight gives the single layout: code shown, stops row hidden, single plane
         * icon. Any other count gives the stops layout with the multi icon. setTimeInfos needs at
         * least one flight, since first() and last() throw on an empty list.
         */
        fun onBind(route: Route, mContext: Context?){
            val flightSegments = route.flights.size

            setFlightInfo(route)

            setTimeInfos(route, mContext)

            if (flightSegments == 1) {
                val flight = route.flights.firstOrNull();

                setAirline(flight?.code.toString())
                imgFlightSingle.visibility = View.VISIBLE
                imgFlightMulti.visibility = View.GONE
            } else {
                setStopsText(flightSegments,mContext)
                imgFlightSingle.visibility = View.GONE
                imgFlightMulti.visibility = View.VISIBLE
            }

        }

        /**
         * Each missing value shows as "-". Only the route's firstOrigin and lastDestination are
         * used, so intermediate airports never appear in the summary.
         */
        private fun setFlightInfo(route: Route?) {

            pnr.text = route?.pnr ?: "-"
            departureIata.text = route?.firstOrigin?.airportCode ?: "-"
            departureCity.text = route?.firstOrigin?.cityName ?: "-"
            arrivalIata.text = route?.lastDestination?.airportCode ?: "-"
            arrivalCity.text = route?.lastDestination?.cityName ?: "-"

        }

        /**
         * Single-flight mode: the stops row is hidden and the flight number is shown in its place.
         */
        private fun setAirline(code: String?) {

            layoutNumSegments.visibility = View.GONE

            flightNumber.visibility = View.VISIBLE
            flightNumber.text = code ?: ""

        }

        /**
         * The count shown is segments minus one. Two segments use the singular check_in_list_stop
         * string with 1; otherwise the plural string is used, so 3 segments give 2. A null context
         * leaves the text empty.
         */
        private fun setStopsText(segmentsNumber : Int, mContext: Context?) {
            layoutNumSegments.visibility = View.VISIBLE

            flightNumber.visibility = View.GONE
            if (segmentsNumber == 2) {
                flightSegments.text = mContext?.getString(R.string.check_in_list_stop, segmentsNumber - 1) ?: ""
            } else {
                flightSegments.text = mContext?.getString(R.string.check_in_list_stops, segmentsNumber - 1) ?: ""
            }
        }

        /**
         * Dates span the first flight's departure to the last flight's arrival. getDateInfo
         * returns values looked up by CheckinDateKey keys; a null result or missing key shows "-"
         * or "--:--". The context must not be null because of the !!.
         */
        private fun setTimeInfos(route: Route, mContext: Context?) {
            val flightsList = route.flights
            val flightFirst = flightsList.first()
            val flightLast = flightsList.last()

            val timeFirst = flightFirst.origin.time
            val timeLast = flightLast.destination.time

            val timeTables = CheckinDateFormatter.getDateInfo(mContext!!, timeFirst, timeLast)

            weekDayLiteral.text = timeTables?.get(CheckinDateKey.WEEK_DAY_LITERAL.key) ?: "-"
            weekDayNumber.text = timeTables?.get(CheckinDateKey.WEEK_DAY_NUMBER.key) ?: "-"
            month.text = timeTables?.get(CheckinDateKey.MONTH.key) ?: "-"
            departureTime.text = timeTables?.get(CheckinDateKey.DEPARTURE_TIME.key) ?: "--:--"
            arrivalTime.text = timeTables?.get(CheckinDateKey.ARRIVAL_TIME.key) ?: "--:--"
            travelDay.text = route.traveldayroute
        }


    }

    /**
     * Binds one segment row inside an expanded card. Views are looked up at construction, so
     * segmentView must be non-null and contain every id, or the casts throw. The stored flight
     * string is not read by onBind, which uses the Flight passed to it.
     */
    class FlightViewHolder(segmentView : View?, val flight: String) {
        private val departureIata = segmentView?.findViewById<TextView>(R.id.departure_iata) as TextView
        private val departureCity = segmentView?.findViewById<TextView>(R.id.departure_city) as TextView
        private val arrivalIata = segmentView?.findViewById<TextView>(R.id.arrival_iata) as TextView
        private val arrivalCity = segmentView?.findViewById<TextView>(R.id.arrival_city) as TextView


        private val flightNumber = segmentView?.findViewById<TextView>(R.id.flight_number) as TextView;
        private val weekDayLiteral = segmentView?.findViewById<TextView>(R.id.week_day_literal) as TextView
        private val weekDayNumber =  segmentView?.findViewById<TextView>(R.id.week_day_number) as TextView;
        private val month =  segmentView?.findViewById<TextView>(R.id.month) as TextView;
        private val departureTime =  segmentView?.findViewById<TextView>(R.id.departure_time) as TextView;
        private val arrivalTime =  segmentView?.findViewById<TextView>(R.id.arrival_time) as TextView;
        private val travelDay = segmentView?.findViewById<TextView>(R.id.travel_day) as TextView


        private val dottedLine = segmentView?.findViewById<View>(R.id.dotted_line) as View
        private val textTransit = segmentView?.findViewById<TextView>(R.id.text_transito) as TextView

        /**
         * The stopover row appears only when a previous arrival time is given. Its text comes from
         * getStopDuration with this flight's departure, which is empty when the flight or its
         * origin is null, and the previous arrival.
         */
        fun onBind(
                flight: Flight?,
                arrivalTimePrevious: String?,
                mContext: Context?
        ) {
            setFlightInfo(flight?.origin, flight?.destination)
            setAirline(flight?.code)
            setTimeInfos(flight, mContext)
            if (arrivalTimePrevious == null) {
                dottedLine.visibility = View.GONE
                textTransit.visibility = View.GONE
            } else {
                dottedLine.visibility = View.VISIBLE
                textTransit.visibility = View.VISIBLE
                val departureTimeStr = flight?.origin?.time ?: ""
                val travelingTime = CheckinDateFormatter.getStopDuration(departureTimeStr, arrivalTimePrevious)
                textTransit.text = mContext?.getString(R.string.check_in_list_sosta, travelingTime)
            }
        }

        /**
         * Uses the same "-" fallback as the route card, but for this segment's own endpoints.
         */
        private fun setFlightInfo(origin: FlightNode?, destination: FlightNode?) {
            departureIata.text = origin?.airportCode?: "-"
            departureCity.text = origin?.cityName?: "-"
            arrivalIata.text = destination?.airportCode?: "-"
            arrivalCity.text = destination?.cityName?: "-"
        }

        private fun setAirline(flight: String?) {
            flightNumber.visibility = View.VISIBLE
            flightNumber.text = flight ?: ""
        }

        /**
         * Unlike the route card, missing times become empty strings before getDateInfo is called,
         * and travelDay is taken from the flight itself.
         */
        private fun setTimeInfos(flight: Flight?, mContext: Context?) {
            val dTime = flight?.origin?.time ?: ""
            val aTime = flight?.destination?.time ?: ""

            val timeTables = CheckinDateFormatter.getDateInfo(mContext!!, dTime, aTime)

            weekDayLiteral.text = timeTables?.get(CheckinDateKey.WEEK_DAY_LITERAL.key) ?: "-"
            weekDayNumber.text = timeTables?.get(CheckinDateKey.WEEK_DAY_NUMBER.key) ?: "-"
            month.text = timeTables?.get(CheckinDateKey.MONTH.key) ?: "-"
            departureTime.text = timeTables?.get(CheckinDateKey.DEPARTURE_TIME.key) ?: "--:--"
            arrivalTime.text = timeTables?.get(CheckinDateKey.ARRIVAL_TIME.key) ?: "--:--"
            travelDay.text = flight?.travelDay
        }
    }
}

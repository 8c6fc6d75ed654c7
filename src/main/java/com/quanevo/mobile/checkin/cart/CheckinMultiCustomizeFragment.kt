/*
 * Shows one flight segment during check-in: a flight recap header, a list of passengers to pick
 * seats for, and cards for the ancillary services on offer. onCreate picks the segment from the
 * current flight by the "tab_position" argument and loads its selected passengers. onCreateView
 * binds the views and fills them, and onResume and setUserVisibleHint re-read the segment and
 * redraw the passenger list, ancillary cards and host footer through refresh. The host activity
 * must implement AncillaryUpdate, which is told of each ancillary bottom sheet opened here.
 * Passenger clicks go back to the host to open the seat map.
 */
package com.quanevo.mobile.checkin.cart

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.activity.CheckinMultiCustomizeActivity
import com.quanevo.mobile.checkin.adapter.ChangeSeatLayoutAdapter
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.ancillary.AncillaryController
import com.quanevo.mobile.checkin.ancillary.AncillaryServices
import com.quanevo.mobile.checkin.c.d.AncillaryItemView
import com.quanevo.mobile.checkin.assets.CheckinDateFormatter
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.base.BaseCheckinFragment
import com.quanevo.mobile.checkin.flights.FlightType
import com.quanevo.mobile.checkin.flights.getFlightType
import com.quanevo.mobile.checkin.flights.isQuanevoSegment
import com.quanevo.mobile.checkin.flights.isStaff
import com.quanevo.mobile.checkin.rows.PassengerRowModel
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment
import com.quanevo.mobile.utils.DateHelper

/**
 * Fragment used for seats and ancillaries customization of a flight segment during checkin.
 */
class CheckinMultiCustomizeFragment : BaseCheckinFragment() {

    /**
     * Shared check-in state, set in onCreate from the host activity; every use is null-safe, so a
     * null helper leaves segment null and skips refresh.
     */
    var flowHelper: CheckInDataFlowHelper? = null
    /**
     * The segment at mTabPosition of the current flight; updateData reloads it, so later changes
     * in the flow helper show up on resume.
     */
    private var segment: Segment? = null
    /**
     * Assigned only in onCreate, so updateData reloads the segment but keeps this passenger list.
     */
    private var passengers: List<Passenger>? = null

    private lateinit var mLayoutShowAction: LinearLayout
    private lateinit var mShowActionText: TextView
    private lateinit var mShowActionDropDown: ImageView
    /**
     * The host activity, cast in onAttach and cleared in onDetach; each new ancillary bottom sheet
     * is passed to it.
     */
    var mCallback: AncillaryUpdate? = null
    /**
     * Replaced on every refresh; the show/hide code casts it to ChangeSeatLayoutAdapter to read
     * and set its expand flag.
     */
    lateinit var mRecyclerViewAdapter: RecyclerView.Adapter<*>
    /**
     * Index into the current flight's segments, read from the arguments; a bundle without
     * "tab_position" gives 0.
     */
    private var mTabPosition: Int = 0
    private lateinit var mRootView: View
    private lateinit var flightRecapUpperLayout: View
    private lateinit var flightRecapLowerLayout: View
    private lateinit var departureIata: TextView
    private lateinit var departureCity: TextView
    private lateinit var arrivalIata: TextView
    private lateinit var arrivalCity: TextView
    private lateinit var flightNumber: TextView
    private lateinit var weekDayLiteral: TextView
    private lateinit var weekDayNumber: TextView
    private lateinit var month: TextView
    private lateinit var departureTime: TextView
    private lateinit var arrivalTime: TextView
    private lateinit var boardingTime: TextView
    /**
     * Holds the last bottom sheet opened by an ancillary card click.
     */
    private lateinit var mBottomSheetDialogFragment: AncillaryDialogFragment

    private lateinit var ancillaryText: LinearLayout
    private lateinit var ancillaryBaggages: CardView
    private lateinit var ancillaryLounge: CardView
    private lateinit var ancillaryFastTrack: CardView
    private lateinit var ancillaryInsurance: CardView

    /**
     * Filled by formatDate and copied into the recap views; each stays empty when the formatter
     * gives no value for its key.
     */
    private var weekDayLiteralText = ""
    private var weekDayNumberText = ""
    private var monthText = ""
    private var departureTimeText = ""
    private var arrivalTimeText = ""

    /**
     * Passed to the passenger adapter; onCreate sets it to false when it borrows passengers from
     * another segment.
     */
    private var showSeats = true

    /**
     * Contract the host activity must meet; onAttach throws if it does not.
     */
    interface AncillaryUpdate {
        fun updateBottomSheetDialog(bottomSheetDialogFragment: AncillaryDialogFragment)
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments and should carry "tab_position" to choose
         * the segment.
         */
        fun newInstance(
            data: Bundle
        ): CheckinMultiCustomizeFragment {
            val checkinCustomizeFragment =
                CheckinMultiCustomizeFragment()
            checkinCustomizeFragment.arguments = data
            return checkinCustomizeFragment
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            // A host without AncillaryUpdate gets a ClassCastException whose message names the
            // activity.
            mCallback = activity as AncillaryUpdate
        } catch (e: ClassCastException) {
            throw ClassCastException(
                activity.toString()
                        + " must implement AncillaryUpdate"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // With the reference cleared, the safe call in the ancillary click listener does nothing
        // after detach.
        mCallback = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads the segment on each resume, so changes made in other screens are shown.
        updateData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only a tab that becomes visible reloads; hiding does nothing.
        if (isVisibleToUser) {
            updateData()
        }
    }

    fun updateData() {
        // A null helper, flight or segment list gives null and skips refresh; an index past the
        // end of a non-null list throws.
        segment = flowHelper?.getCurrFlight()?.segments?.get(mTabPosition)
        if (segment != null) {
            refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The tab position must be set before the segment lookup below.
            mTabPosition = it.getInt("tab_position")
        }
        // The cast needs a BaseCheckinActivity host.
        flowHelper = flowHelper(activity as BaseCheckinActivity)
        segment = flowHelper?.getCurrFlight()?.segments?.get(mTabPosition)
        // Selected passengers of this segment; replaced just below when the segment check fails.
        passengers = flowHelper?.getCurrentSelectedPassengersInSegment(segment)
        segment?.let {
            // For a segment that is not an Quanevo segment, the passenger list is borrowed from
            // the first segment whose passengers are not null, and seat selection is switched off.
            if (!it.isQuanevoSegment()) {
                // use the passengers of the first segment that has them, without seats
                passengers = flowHelper?.getCurrentSelectedPassengersInSegment(
                    flowHelper?.getCurrFlight()?.segments?.firstOrNull { segment ->
                        segment.passengers != null
                    }
                )
                // Borrowed passengers carry no seats for this segment, so the adapter hides seat
                // selection.
                showSeats = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are bound here, before refresh, because refresh and the recap use the lateinit
        // fields.
        mRootView = inflater.inflate(R.layout.fragment_checkin_customize, container, false)
        flightRecapUpperLayout = mRootView
            .findViewById(R.id.checkin_customize_flight_recap_upper)
        flightRecapLowerLayout = mRootView
            .findViewById(R.id.checkin_customize_flight_recap_lower)
        ancillaryText = mRootView
            .findViewById(R.id.checkin_customize_ancillary_list_header)
        ancillaryBaggages = mRootView
            .findViewById(R.id.checkin_customize_ancillary_list_baggages)
        ancillaryLounge = mRootView
            .findViewById(R.id.checkin_customize_ancillary_list_lounge)
        ancillaryFastTrack = mRootView
            .findViewById(R.id.checkin_customize_ancillary_list_fast_track)
        ancillaryInsurance = mRootView
            .findViewById(R.id.checkin_customize_ancillary_list_insurance)
        mLayoutShowAction = mRootView.findViewById(R.id.layout_show)
        mShowActionText = mRootView.findViewById(R.id.a_show_action)
        mShowActionDropDown = mRootView.findViewById(R.id.img_dropdown)
        // Without a segment, the recap and lists stay as inflated.
        if (segment != null) {
            setupFlightRecap()
            refresh()
        }

        val scrollView = mRootView.findViewById<NestedScrollView>(R.id.content_scrollview)
        // Starts the screen at the top each time the view is made.
        scrollView.scrollTo(0, 0)
        return mRootView
    }

    private fun refresh() {
        // Seats first, then ancillaries only when there are passengers, then the host footer; with
        // no passengers the ancillary cards are left as inflated.
        setupChangeSeatSection()
        if (passengers?.isNotEmpty() == true)
            setupAncillarySection()
        updateCartState()
    }

    private fun setupFlightRecap() {
        // Recap fields live in the upper layout and boarding time in the lower one, so each is
        // looked up in its own parent.
        departureIata = flightRecapUpperLayout.findViewById<View>(R.id.departure_iata) as TextView
        departureCity = flightRecapUpperLayout.findViewById<View>(R.id.departure_city) as TextView
        arrivalIata = flightRecapUpperLayout.findViewById<View>(R.id.arrival_iata) as TextView
        arrivalCity = flightRecapUpperLayout.findViewById<View>(R.id.arrival_city) as TextView
        flightNumber = flightRecapUpperLayout.findViewById<View>(R.id.flight_number) as TextView
        weekDayLiteral = flightRecapUpperLayout.findViewById<View>(R.id.week_day_literal) as TextView
        weekDayNumber = flightRecapUpperLayout.findViewById<View>(R.id.week_day_number) as TextView
        month = flightRecapUpperLayout.findViewById<View>(R.id.month) as TextView
        departureTime = flightRecapUpperLayout.findViewById<View>(R.id.departure_time) as TextView
        arrivalTime = flightRecapUpperLayout.findViewById<View>(R.id.arrival_time) as TextView

        boardingTime = flightRecapLowerLayout.findViewById(R.id.orario_valore_partenza_effettivo)

        // formatDate must run before the date texts below are copied into the views.
        segment?.also {
            formatDate(it)
        }
        departureIata.text = segment?.origin?.code
        departureCity.text = segment?.origin?.city
        arrivalIata.text = segment?.destination?.code
        arrivalCity.text = segment?.destination?.city
        // Airline code and flight number are joined with no space; for example "AB" and "123" give
        // "AB123".
        flightNumber.text = "${segment?.airline}${segment?.flight}"
        weekDayLiteral.text = weekDayLiteralText
        weekDayNumber.text = weekDayNumberText
        month.text = monthText
        departureTime.text = departureTimeText
        arrivalTime.text = arrivalTimeText
        // "-" is passed when the segment has no boarding time.
        boardingTime.text = DateHelper.formatTime(
            segment?.checkInBoardingTime ?: "-", (activity as BaseCheckinActivity)
        )
    }

    /**
     * Sets up the passenger list used to choose seats.
     */
    private fun setupChangeSeatSection() {
        // Staff passengers get the denial message and no seat map; others open it only when the
        // segment has its own passenger list, otherwise the click does nothing.
        mRecyclerViewAdapter =
            ChangeSeatLayoutAdapter(loadPassengerRowModels(passengers), showSeats) { passenger ->
                when {
                    passenger.isStaff() -> {
                        showLoading(requireContext(), getString(R.string.check_in_new_seatmap_denied_staff))
                    }
                    segment?.passengers != null -> {
                        // Runs before the current passenger is set and the host opens the seat
                        // map.
                        notifyCallbackBack()
                        flowHelper?.setCurrPassenger(passenger.passengerID)
                        (activity as CheckinMultiCustomizeActivity).getSeatMap(segment, passenger, passengers)
                    }
                }
            }
        mRootView.findViewById<RecyclerView>(R.id.recyclerPassCustomize).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mRecyclerViewAdapter
            // The list is inside a NestedScrollView, so it scrolls with the page and not on its
            // own.
            isNestedScrollingEnabled = false
        }
        // Runs on every refresh, so the toggle is set up again for each new adapter.
        setupShowHideAction()
    }

    private fun loadPassengerRowModels(list: List<Passenger>?): MutableList<PassengerRowModel> {
        val listPaxModel = mutableListOf<PassengerRowModel>()
        // A null list gives an empty list of rows, so the adapter shows nothing.
        list ?: return listPaxModel
        for (pnr in list) {
            // Each passenger gets a row whose second argument is false.
            listPaxModel.add(PassengerRowModel(pnr, false))
        }
        return listPaxModel
    }

    /** The host's footer follows the cart: continue with an empty cart, the cart and its total otherwise. */
    private fun updateCartState() {
        (activity as? CheckinMultiCustomizeActivity)?.updateButtons()
    }

    private fun setupShowHideAction() {
        // The toggle appears only for more than three passengers; with four it shows, with three
        // it stays hidden.
        if (passengers!!.size <= 3) {
            return
        }
        mRootView.findViewById<View>(R.id.blank_more_passenger)?.visibility =
            View.VISIBLE

        // update margin
        val params =
            mRootView.findViewById<RecyclerView>(R.id.recyclerPassCustomize).layoutParams as ViewGroup.MarginLayoutParams
        // Adds a 10 px top margin above the list when the toggle is shown.
        params.setMargins(0, 10, 0, 0)
        mRootView.findViewById<RecyclerView>(R.id.recyclerPassCustomize).layoutParams = params

        // set area with text click
        mLayoutShowAction.visibility = View.VISIBLE
        // Each tap flips the adapter's current flag, so taps alternate between show all and show
        // less.
        mLayoutShowAction.setOnClickListener {
            val status =
                (mRecyclerViewAdapter as ChangeSeatLayoutAdapter).showAllPaxStatus
            showAllPaxStatus(!status)
        }
    }

    /**
     * Keeps the placeholder, arrow, label and adapter flag in step for both states.
     */
    private fun showAllPaxStatus(toShow: Boolean) {
        if (toShow) {
            mRootView.findViewById<View>(R.id.blank_more_passenger)?.visibility = View.GONE
            // Turns the arrow to point up while all passengers are shown.
            mShowActionDropDown.rotation = 180f
            mShowActionText.text = getString(R.string.checkin_see_less)
        } else {
            mRootView.findViewById<View>(R.id.blank_more_passenger)?.visibility = View.VISIBLE
            mShowActionDropDown.rotation = 0f
            mShowActionText.text = getString(R.string.checkin_see_more)
        }
        mShowActionDropDown.requestLayout()
        (mRecyclerViewAdapter as ChangeSeatLayoutAdapter).showAllPaxStatus = toShow
        // Rows are rebound so the adapter applies the new flag.
        mRecyclerViewAdapter.notifyDataSetChanged()
    }

    /**
     * Create the ancillary section if the ancillary info are available.
     */

    private fun setupAncillarySection() {
        // Called only from refresh, and only when passengers is not empty.
        updateAncillaryViews()
    }

    fun updateAncillaryViews() {
        // Looked up by flight number, with "" when it is missing; a null result changes no card
        // and leaves the header as it was.
        val segmentAncillary = AncillaryController.getAncillarySegmentByFlightNumber(segment?.flight ?: "")
        segmentAncillary?.run {
            // Baggage is also hidden for TYPE_F flights; enum constants are single instances, so
            // the identity check works.
            if (AncillaryController.isBaggageAvailabe(segment?.flight ?: "")
                && flowHelper?.getCurrFlight()?.getFlightType() !== FlightType.TYPE_F
            ) {
                // The instance is not stored; only the call with the card and the segment's
                // ancillary data counts here.
                AncillaryItemView(
                    ancillaryBaggages, AncillaryServices.BAGAGLIO,
                    segmentAncillary
                )
                setOnAncillaryClickListener(
                    ancillaryBaggages,
                    AncillaryServices.BAGAGLIO
                )
            }
            if (AncillaryController.isLoungeAvailable(segment?.flight ?: "")) {
                AncillaryItemView(
                    ancillaryLounge, AncillaryServices.LOUNGE,
                    segmentAncillary
                )
                setOnAncillaryClickListener(
                    ancillaryLounge,
                    AncillaryServices.LOUNGE
                )
            }
            if (AncillaryController.isFastTruckAvailable(segment?.flight ?: "")) {
                AncillaryItemView(
                    ancillaryFastTrack, AncillaryServices.FAST_TRACK,
                    segmentAncillary
                )
                setOnAncillaryClickListener(
                    ancillaryFastTrack,
                    AncillaryServices.FAST_TRACK
                )
            }
            // Insurance is not checked per flight and uses the controller's shared insurance item,
            // not the segment data.
            if (AncillaryController.isInsuranceAvailable()) {
                AncillaryItemView(
                    ancillaryInsurance,
                    AncillaryController.insuranceAncillaryItem
                )
                setOnAncillaryClickListener(
                    ancillaryInsurance,
                    AncillaryServices.ASSICURAZIONE
                )
            }

            // The header hides only when none of the four cards is VISIBLE, read after the cards
            // above are set up.
            ancillaryText.visibility =
                if (ancillaryBaggages.visibility != View.VISIBLE &&
                    ancillaryLounge.visibility != View.VISIBLE &&
                    ancillaryFastTrack.visibility != View.VISIBLE &&
                    ancillaryInsurance.visibility != View.VISIBLE
                ) View.GONE else View.VISIBLE
        }

    }

    private fun setOnAncillaryClickListener(view: View, type: AncillaryServices) {
        view.setOnClickListener {
            // A new dialog is made on each click, so mBottomSheetDialogFragment always holds the
            // latest one.
            mBottomSheetDialogFragment =
                AncillaryDialogFragment.newInstance(type)
            mBottomSheetDialogFragment.show(
                activity!!.supportFragmentManager,
                mBottomSheetDialogFragment.tag
            )
            // The host gets the sheet after show has been called.
            mCallback?.updateBottomSheetDialog(mBottomSheetDialogFragment)
            // Only baggage clicks send an analytics screen event.
            if (type.name == AncillaryServices.BAGAGLIO.name) {
                AnalyticsManager.getInstance()
                    .trackScreen(
                        activity as BaseCheckinActivity,
                        TrackingEvent.ACTION_ANCILLARY_CHOOSE_BAGS.label
                    )
            }
        }
    }

    private fun formatDate(segment: Segment) {
        // Missing keys, or a null map, leave the matching text empty.
        val dates = CheckinDateFormatter.getDates(activity, segment)
        weekDayLiteralText = dates?.get(
            BaseCheckinActivity.CheckinDateKey.WEEK_DAY_LITERAL.key
        ) ?: ""
        weekDayNumberText = dates?.get(
            BaseCheckinActivity.CheckinDateKey.WEEK_DAY_NUMBER.key
        ) ?: ""
        monthText = dates?.get(
            BaseCheckinActivity.CheckinDateKey.MONTH.key
        ) ?: ""
        departureTimeText = dates?.get(
            BaseCheckinActivity.CheckinDateKey.DEPARTURE_TIME.key
        ) ?: ""
        arrivalTimeText = dates?.get(
            BaseCheckinActivity.CheckinDateKey.ARRIVAL_TIME.key
        ) ?: ""
    }

    /**
     * Service errors are ignored here.
     */
    override fun onServiceError(error: Error?) {}
}

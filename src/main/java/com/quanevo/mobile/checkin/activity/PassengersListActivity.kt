/*
 * Lists the passengers of the current flight held in the shared CheckInDataFlowHelper and drives
 * both check-in and the actions for passengers already checked in. Passengers are split into two
 * PassengersSelection groups: those whose check-in is complete feed the manage list, and all
 * others feed the check-in list. Check-in runs as a chain of callbacks: the proceed button asks
 * canPassengerDoCheckin, onCheckinAvailable opens the privacy dialog, doCheckinSelectedPassengers
 * sends the request, and onSelectedPassengersLoaded fetches ancillary offers through
 * setJustRefreshFrom(false), whose onOffersLoaded opens the customize screen. Manage rows open a
 * ManageFloatingFragment whose choices come back to onManageActionClick, including saving and
 * sharing boarding passes behind a storage permission request. Flags such as justRefresh and
 * mShouldShareAfterSave are set before an asynchronous call and read in its callback, so they must
 * be set first.
 */
package com.quanevo.mobile.checkin.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.branch.BranchLinkHelper
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.AncillaryOffersRequest2
import com.quanevo.mobile.action.newcheckin.SearchByPnrAction
import com.quanevo.mobile.action.newcheckin.CheckinSelectedPassengerAllRequest2
import com.quanevo.mobile.action.newcheckin.delegate.AncillaryOffersListener
import com.quanevo.mobile.action.newcheckin.delegate.SaveBoardingPassListener
import com.quanevo.mobile.action.newcheckin.delegate.SearchByPnrResultListener
import com.quanevo.mobile.action.newcheckin.delegate.SelectedPassengersListener
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.PNRFilterDelegate
import com.quanevo.mobile.checkin.activity.presenter.PassengerListPresenter
import com.quanevo.mobile.checkin.activity.presenter.PassengerListPresenter.PassengerListView
import com.quanevo.mobile.checkin.adapter.PassengersListAdapter
import com.quanevo.mobile.checkin.adapter.PassengersListAdapter.IOnPassengerClick
import com.quanevo.mobile.checkin.adapter.PassengersListManageAdapter
import com.quanevo.mobile.checkin.adapter.PassengersListManageAdapter.PassManageAdapterInterface
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.boardingPass.BoardingPassShowActivity
import com.quanevo.mobile.checkin.flights.FlightType
import com.quanevo.mobile.checkin.flights.getFlightType
import com.quanevo.mobile.checkin.flights.hasDepartureAirportInList
import com.quanevo.mobile.checkin.cart.ManageFloatingFragment
import com.quanevo.mobile.checkin.cart.ManageFloatingFragment.ManageActions
import com.quanevo.mobile.checkin.cart.ManageFloatingFragment.OnManageActionsInterface
import com.quanevo.mobile.checkin.rows.PassengerRowModel
import com.quanevo.mobile.checkin.rows.PassengersSelection
import com.quanevo.mobile.checkin.updatePax.NewCheckinPaxDataActivity
import com.quanevo.mobile.home.CheckinResponseManager
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.model.quanevo.ancillary.responses.searchNewAncillary.AncillaryOffer
import com.quanevo.mobile.model.quanevo.checkin.ancillaryOffers.AncillaryOffersRequest
import com.quanevo.mobile.model.quanevo.checkin.ancillaryOffers.AncillaryOffersResponse
import com.quanevo.mobile.model.quanevo.checkin.ancillaryOffers.FlightPassenger
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllRequest
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllResponse
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.Seat
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass.BoardingPass
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass.SaveBoardingPassResponse
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.SearchByPnrResponse
import com.quanevo.mobile.analytics.AnalyticsTracker
import com.quanevo.mobile.utils.BoardingPassUtils
import com.quanevo.mobile.utils.DateHelper
import com.quanevo.mobile.utils.StoragePermissions
import com.fasterxml.jackson.databind.ObjectMapper
import kotlin.properties.Delegates
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements the listener and view interfaces so that network actions, both adapters, the manage
 * sheet and the presenter can all report back to this one activity.
 */
class PassengersListActivity : BaseCheckinActivity(), AncillaryOffersListener, SelectedPassengersListener, SaveBoardingPassListener, SearchByPnrResultListener, IOnPassengerClick, PassManageAdapterInterface, OnManageActionsInterface, PNRFilterDelegate, PassengerListView {

    /**
     * Local reference to flowHelper. It is read again in onCreate, in refreshData and after a PNR
     * search, so later calls use whatever flowHelper returns at that point.
     */
    private var mCheckInSession: CheckInDataFlowHelper? = null

    /**
     * Set in onBoardingPassSaved before storage permission is requested, and read again in
     * onRequestPermissionsResult, so a save response must arrive before the permission result is
     * handled.
     */
    private lateinit var savePassResponse: SaveBoardingPassResponse

    /**
     * Set by saveBoardingPass and read in the local-save success callbacks: true shares the saved
     * passes, false opens the boarding pass viewer.
     */
    private var mShouldShareAfterSave: Boolean = false

    /**
     * Created by initRecyclerViews only when the checked-in group is not empty, so it stays null
     * otherwise and is used through safe calls.
     */
    private var mManageAdapter: PassengersListManageAdapter? = null
    /**
     * Created only when at least one passenger still needs check-in. It is enabled and disabled
     * together with mManageAdapter in updateActionBarAndPassengers.
     */
    private var mPassengerAdapter: PassengersListAdapter? = null

    /**
     * The manage sheet shown most recently. It is dismissed both when an action is chosen and on
     * every refreshData.
     */
    private var mManageOptFrag: ManageFloatingFragment? = null

    private val tag = PassengersListActivity::class.simpleName

    /**
     * Attached in onCreate and detached in onDestroy. It reports back through
     * trackFlightsSegmentClosed.
     */
    private var presenter: PassengerListPresenter = PassengerListPresenter()
    /**
     * Built on first use, with this activity passed for both constructor arguments, so the save,
     * share and intent helpers share one instance.
     */
    private val bpUtils: BoardingPassUtils by lazy {
            BoardingPassUtils(this, this)
    }

    // Every change of the action bar state redraws the action bar and the passenger lists
    private var actionBarState: String by Delegates.observable("Edit") { _, _, newValue ->
        updateActionBarAndPassengers(newValue)
    }

    /**
     * Passengers whose checkInComplete is not true, including null. The proceed button reads its
     * selected passengers to start check-in.
     */
    private val pToCheckinSelection = PassengersSelection()
    /**
     * Passengers whose checkInComplete is true. Manage actions look passengers up here by ID and
     * skip the action when none matches.
     */
    private val pToManageSelection = PassengersSelection()

    /**
     * Set to SAVE when the save action is chosen. SAVE is the only value ActionCall has.
     */
    private var actionCall = ActionCall.SAVE

    private enum class ActionCall {
        SAVE
    }

    /**
     * Chosen by setJustRefreshFrom. true makes onOffersLoaded only reload the manage rows, and
     * false makes it open CheckinMultiCustomizeActivity.
     */
    private var justRefresh = true

    /**
     * Detaches the view before the activity is destroyed, pairing the attachView call in onCreate.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passengers_list)
        // The view is attached before anything else so that presenter callbacks have a target.
        presenter.attachView(this)
        // Hides the proceed button at start, before any passenger is selected.
        updateProceedButton(true)
        // The session must be read before initRecyclerViews, because that method builds both lists
        // from it.
        mCheckInSession = flowHelper

        initRecyclerViews()
        // This assignment fires the observable delegate, so the action bar is drawn in the select
        // state. In that state the adapters are disabled and the proceed button follows the
        // selection count.
        actionBarState = resources.getString(R.string.select)
            // Shortcut for a single passenger: when the first segment has exactly one passenger,
            // that passenger is in the check-in group and the selection reports them as selected,
            // the data screen opens by itself.
            if (mCheckInSession?.getSegmentsFromCurrFlight()?.get(0)?.passengers?.size == 1 && pToCheckinSelection.getPassengers().size == 1) {
                val passenger = pToCheckinSelection.getPassengers()[0]
                if (pToCheckinSelection.isPassengerSelected(passenger)) {
                    showLoading()
                    // Handler() binds to the looper of the calling thread, here the main thread.
                    // The loading view stays up for the 1000 ms wait, then onPassengerClick runs
                    // as if the row had been tapped.
                    Handler().postDelayed({
                        runOnUiThread {

                            hideLoading()
                            onPassengerClick(passenger)
                        }
                    }, 1000)
                }
            }

        // When some passengers are already checked in, they become the current selection and
        // ancillary offers are fetched with justRefresh true, so the manage rows are reloaded with
        // ancillaries and seats.
        if(pToManageSelection.getPassengers().size > 0){
            mCheckInSession?.setCurrentSelectedPassengers(pToManageSelection.getPassengers())
            setJustRefreshFrom(true)
        }

        // Proceed goes to check-in when any check-in passenger is selected. Only otherwise does a
        // manage selection go to the customize flow, through an offers fetch with justRefresh
        // false.
        findViewById<View>(R.id.btnProceed).setOnClickListener {
            if(pToCheckinSelection.getSelectedPassengers().size > 0){
                // Marks the session as loading before the availability check. This activity is
                // passed as the callback, so the answer comes back in onCheckinAvailable or
                // onCheckinNotAvailable.
                mCheckInSession?.loading = true
                CheckInDataFlowHelper.canPassengerDoCheckin(this, pToCheckinSelection.getSelectedPassengers(), this)
            }else if(pToManageSelection.getSelectedPassengers().size > 0){
                mCheckInSession?.setCurrentSelectedPassengers(pToManageSelection.getSelectedPassengers())
                setJustRefreshFrom(false)
            }

        }
    }

    override fun onResume() {
        super.onResume()

        // Screen tracking runs on every resume, not only on first creation.
        AnalyticsManager.getInstance().trackScreen(this, TrackingEvent.SCREEN_PASSENGERS_LIST.label)

        (findViewById<RecyclerView>(R.id.rvCheckIn)).isFocusable = false
        (findViewById<RecyclerView>(R.id.rvCheckInDone)).isFocusable = false
        // The two lists are made non-focusable and focus is requested on the outer layout instead.
        findViewById<LinearLayout>(R.id.linear_layout).requestFocus()
        // refreshData runs on every resume, so returning from another screen can start a new PNR
        // search.
        refreshData()
    }

    /**
     * Reads flowHelper again, starts a PNR search when the session reports that a refresh is
     * required, and dismisses any open manage sheet. Both PNR callbacks call this again when they
     * finish.
     */
    private fun refreshData() {

        // Store reference to flowhelper
        mCheckInSession = flowHelper

        // The comparison with true treats a null session the same as no refresh needed.
        if (mCheckInSession?.isRefreshRequired() == true) {
            trackCheckinStart()
        }

        mManageOptFrag?.dismiss()
    }

    /**
     * Rebuilds both selections and both lists from the first segment of the current flight, then
     * redraws the action bar.
     */
    private fun initRecyclerViews() {
        // Both selections are cleared first, so calling this again replaces passengers instead of
        // adding them twice.
        pToManageSelection.rmPassengers()
        pToCheckinSelection.rmPassengers()

        updateProceedButton(true)

        // With no flight, segment or passenger list, the method returns here, leaving both
        // selections empty and the proceed button hidden.
        val passengers = mCheckInSession?.getCurrFlight()?.segments?.firstOrNull()?.passengers ?: return

        passengers.forEach {
            // Every passenger gets the same flag: true when the search response holds a non-empty
            // selfCertification, false otherwise.
            it.selfCertificationRequired = !mCheckInSession?.getSearchResponse()?.selfCertification.isNullOrEmpty()

            // checkInComplete is compared with true because it can be null, and a null value
            // counts as not checked in.
            if(it.checkInComplete == true)
                pToManageSelection.addPassenger(it)
            else
                pToCheckinSelection.addPassenger(it)
        }

        // The manage list uses row models that carry ancillaries and seats. The label is filled
        // with the group size, so two checked-in passengers put 2 into the label.
        if(pToManageSelection.getPassengers().isNotEmpty()) {
            mManageAdapter = PassengersListManageAdapter(loadPassengerModels(
                pToManageSelection.getPassengers(), true), this)

            findViewById<RecyclerView>(R.id.rvCheckInDone).apply {

                adapter = mManageAdapter
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(context)

                visibility = View.VISIBLE
            }
            // The label and the list are shown or hidden together, depending on whether the group
            // is empty.
            findViewById<TextView>(R.id.passengers_list_checkin_done_label).visibility = View.VISIBLE
            findViewById<TextView>(R.id.passengers_list_checkin_done_label).text =
                getString(R.string.new_checkin_passengers_list_done_label, pToManageSelection.getPassengers().size)

        }else{
            findViewById<RecyclerView>(R.id.rvCheckInDone).visibility = View.GONE
            findViewById<TextView>(R.id.passengers_list_checkin_done_label).visibility = View.GONE
        }

        if(pToCheckinSelection.getPassengers().isNotEmpty()) {
            // The adapter is given the selection object itself, which is the same object the
            // proceed button and canCheckin read.
            mPassengerAdapter = PassengersListAdapter(pToCheckinSelection, this)

            findViewById<TextView>(R.id.passengers_list_checkin_todo_label).visibility = View.VISIBLE
            findViewById<TextView>(R.id.passengers_list_checkin_todo_label).text =
                getString(R.string.new_checkin_passengers_list_todo_label, pToCheckinSelection.getPassengers().size)
            findViewById<RecyclerView>(R.id.rvCheckIn).apply {
                // Both lists disable nested scrolling and get a vertical LinearLayoutManager.
                setHasFixedSize(true)
                adapter = mPassengerAdapter
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(context)
                visibility = View.VISIBLE
            }
        }else{
            findViewById<RecyclerView>(R.id.rvCheckIn).visibility = View.GONE
            findViewById<TextView>(R.id.passengers_list_checkin_todo_label).visibility = View.GONE
        }

        // The adapters were just recreated, so the action bar state is applied again to set their
        // enabled state and the proceed button.
        updateActionBarAndPassengers(actionBarState)
    }

    /**
     * Wraps each passenger in a PassengerRowModel. For checked-in rows it also attaches that
     * passenger's ancillary offers and, for each segment of the current flight, the seat of the
     * matching passenger.
     */
    private fun loadPassengerModels(passengers: List<Passenger>, checkedin : Boolean) : MutableList<PassengerRowModel> {
        val models = mutableListOf<PassengerRowModel>()
        passengers.forEach {
            val ppm = PassengerRowModel(it, false)

            if(checkedin) {
                ppm.setAncillary(
                    getAncillaryByPassenger(it.nome, it.cognome),
                    this
                )

                // Passengers are matched across segments by equal nome and cognome. A flight with
                // two segments that both contain the passenger calls addSeat twice, and a segment
                // without a match adds no seat.
                mCheckInSession?.getSegmentsFromCurrFlight()?.forEach { segment ->
                    segment.passengers?.find { pax ->
                        it.nome == pax.nome && it.cognome == pax.cognome
                    }?.let { pax ->
                        ppm.addSeat(pax.numeroPostoAssegnato, segment)
                    }
                }
            }

            models.add(ppm)
        }
        return models
    }

    /**
     * Collects at most one offer per ancillary segment: the first whose firstName and lastName
     * match. For example, three segments with a match in two of them give a list of two.
     */
    private fun getAncillaryByPassenger(firstName: String, lastName: String): List<AncillaryOffer> {

        val offersResp = mCheckInSession?.getCurrentAncillaryStatus()?.flightAncillaryOffers

        val ancillaries = mutableListOf<AncillaryOffer>()
        // When the session has no ancillary status, or an empty one, an empty list is returned.
        if (offersResp != null && offersResp.isNotEmpty()) {
            offersResp.forEach { ancillarySegment ->
                ancillarySegment.ancillaryOffers.find {
                    it.firstName == firstName && it.lastName == lastName
                }?.run { ancillaries.add(this) }
            }
        }
        return ancillaries
    }

    override fun onPassengerClick(passenger: Passenger) {
        // The passenger ID is stored as the current passenger before the data screen starts.
        mCheckInSession?.setCurrPassenger(passenger.passengerID)
        startActivity(Intent(this, NewCheckinPaxDataActivity::class.java))
    }

    override fun setActionBarDone() {
        // Goes through the observable delegate, so the action bar and the lists are redrawn in the
        // done state.
        actionBarState = resources.getString(R.string.done)
    }

    override fun onPassengerManageClick(action: View, passenger: Passenger) {

        val paxId = passenger.passengerID
        val fN = passenger.nome
        val lN = passenger.cognome

        // When there is no current flight, the check gives false, so the last argument of
        // newInstance is true only for a flight of type TYPE_E or TYPE_F.
        val flightIsType_E = mCheckInSession?.getCurrFlight()?.let { flight -> flight.getFlightType() == FlightType.TYPE_E }
            ?: false
        val flightIsType_F = mCheckInSession?.getCurrFlight()?.let { flight -> flight.getFlightType() == FlightType.TYPE_F }
            ?: false

        mManageOptFrag = ManageFloatingFragment.newInstance(paxId, fN, lN, 0, flightIsType_E || flightIsType_F)
        mManageOptFrag?.show(supportFragmentManager, mManageOptFrag?.tag)
    }

    override fun onManageActionClick(action: ManageActions, pId: String?, dialogType: Int) {
        // The sheet is dismissed before any branch runs, so every action starts with it closed.
        mManageOptFrag?.dismiss()
        when (action) {
            ManageActions.ACTION_SAVE -> {
                AnalyticsManager.getInstance().trackAction(this, TrackingEvent.ACTION_SAVE_BOARDING_PASS.label, null)
                actionCall = ActionCall.SAVE
                // pId comes from the sheet and is passed on to saveBoardingPass, which defaults to
                // not sharing.
                saveBoardingPass(pId)
            }
            ManageActions.ACTION_SEND -> {
                // The current passenger is set so that the send screen, opened with
                // singlePassenger true, works on this passenger.
                mCheckInSession?.setCurrPassenger(pId)
                val intent = Intent(this, CheckinSendBpActivity::class.java)
                intent.putExtra("singlePassenger", true)
                startActivity(intent)
            }
            ManageActions.ACTION_ADD_WALLET -> {
                // The wallet, delete, share and customize branches look the passenger up in the
                // manage group and do nothing when pId matches no one.
                pToManageSelection.getPassengersById(pId)?.let {
                    mCheckInSession?.setCurrentSelectedPassengers(listOf(it))
                    GooglePayActivity.start(this)
                }
            }
            ManageActions.ACTION_DELETE -> {
                pToManageSelection.getPassengersById(pId)?.let {
                    mCheckInSession?.setCurrentSelectedPassengers(listOf(it))
                    startActivity(Intent(this, CheckinDeleteActivity::class.java))
                }
            }
            ManageActions.ACTION_SHARE_BOARDING_PASS -> {
                AnalyticsManager.getInstance().trackAction(this, TrackingEvent.ACTION_SHARE_BOARDING_PASS.label, null)
                pToManageSelection.getPassengersById(pId)?.let {
                    // When bpUtils returns an intent, it is started directly. When it returns
                    // null, the pass is saved with sharing on, and onBoardingPassSaved then shares
                    // it.
                    bpUtils.getActivity(it)?.also { intent ->
                        startActivity(intent)
                    } ?: run {
                        //Save and share boarding pass, save response comes to specific processor method
                        saveBoardingPass(pId, true)
                    }
                }
            }
            ManageActions.ACTION_CUSTOMIZE -> {
                pToManageSelection.getPassengersById(pId)?.let {
                    mCheckInSession?.setCurrentSelectedPassengers(listOf(it))
                    // passengersCheckedIn is reset before customizing, just as onOffersFailed
                    // does.
                    flowHelper?.passengersCheckedIn = false
                    startActivity(Intent(this, CheckinMultiCustomizeActivity::class.java))
                }
            }
            ManageActions.ACTION_SHARE_PNR -> {
                showLoading()
                // The loading view is hidden in both the success and the error callback, so it
                // never stays up after the link attempt.
                BranchLinkHelper.createLinkToCheckIn(this, { link ->
                    hideLoading()
                    BranchLinkHelper.shareLink(this, link)
                }, {
                    hideLoading()
                    Toast.makeText(this, "An error occurred", Toast.LENGTH_LONG).show()
                })
            }
        }
    }

    //---------- FOOTER ------------------------------------------------
    private fun updateProceedButton(hide : Boolean = false) {
        // Always refreshes the label first: one selected passenger uses the singular string, and
        // any other count, zero included, uses the plural string with the number.
        val paxSelected = pToCheckinSelection.getSelectedPassengers().size

        val btnPaxNumber = findViewById<View>(R.id.btnProceed).findViewById<TextView>(R.id.passengers_list_passengers_number)
        btnPaxNumber.text =
            if (paxSelected == 1)
                getString(R.string.new_checkin_passengers_list_proceed_button_one_selected_passenger)
            else getString(R.string.new_checkin_passengers_list_proceed_button_multiple_selected_passengers, paxSelected.toString())


        // When asked to hide and the button is already gone, it stops here, so no slide-down
        // animation plays again.
        if (hide && findViewById<View>(R.id.btnProceed).visibility == View.GONE){
            return
        }


        // Without hide and with nothing selected, the button's visibility is left as it is.
        if(!hide && paxSelected == 0){
            return
        }


        // Reaching here without hide means at least one passenger is selected. The button slides
        // up only when it was gone, and a visible button is left still.
        if (paxSelected == 0 || hide) {
            val slide_down = AnimationUtils.loadAnimation(this, R.anim.slide_down)
            findViewById<View>(R.id.btnProceed).visibility = View.GONE
            findViewById<View>(R.id.btnProceed).startAnimation(slide_down)
        }else if (findViewById<View>(R.id.btnProceed).visibility == View.GONE){
            val slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_up)
            findViewById<View>(R.id.btnProceed).visibility = View.VISIBLE
            findViewById<View>(R.id.btnProceed).startAnimation(slide_up)
        }
    }
    //------------------------------------------------------------------

    private fun trackCheckinStart() {
        // Runs a PNR search. The name comes from the session when both parts are set, and
        // otherwise from the last passenger of the last segment. Results arrive in
        // onPnrResultReceived or onPnrResultFailed.
        showLoading()
        val searchByPnrAction = SearchByPnrAction(this, this, null)

        val firstName: String
        val lastName: String
        if(!flowHelper?.firstName.isNullOrEmpty() && !flowHelper?.lastName.isNullOrEmpty()){
            firstName = flowHelper?.firstName ?: ""
            lastName = flowHelper?.lastName ?: ""
        }else{
            // With no such passenger, the method returns with no search made.
            val pass = flowHelper?.getCurrFlight()?.segments?.lastOrNull()?.passengers?.lastOrNull()
                    ?: return
            firstName = pass.nome
            lastName = pass.cognome
        }

        // The language parameter is the locale language from DateHelper. The same value is sent as
        // language and market in the other requests here.
        val language = DateHelper.getLocaleLanguage(this).language
        val parameters = mapOf(
            "FirstName" to firstName,
            "LastName" to lastName,
            "Pnr" to flowHelper?.getCurrPnr()?.number!!,
            "language" to language
        )
        // The PNR number is forced non-null above, so a session without a current PNR fails at
        // that point.
        searchByPnrAction.executeWithHeaders(null, parameters as HashMap<String, String>)
    }

    /**
     * A null response changes nothing and only leads to refreshData. A response without an error
     * rebuilds the session and the lists, and a response with an error shows a dialog.
     */
    override fun onPnrResultReceived(response: SearchByPnrResponse?) {
        response?.let {
            if (it.error == null) {

                // Process the search by PNR request result
                CheckInDataFlowHelper.createInstance(
                    response,
                    mCheckInSession?.firstName,
                    mCheckInSession?.lastName,
                    null,
                    null,
                    null,
                    mCheckInSession?.flightSelected ?: CheckInDataFlowHelper.CurrentFlight.NOT_SELECTED,
                    CheckinResponseManager().getAllQuestions(response.selfCertification)
                )

                // The offers fetch starts before mCheckInSession is read again, so the selected
                // passengers come from the reference held before createInstance.
                setJustRefreshFrom(true)
                mCheckInSession = flowHelper
                initRecyclerViews()

                hideLoading()
            } else {
                // The expired-session message leads to a dialog that opens HomeActivity, any other
                // message shows a plain dialog, and a missing message shows the connection error
                // dialog, which finishes this screen.
                if (it.error?.errorToDisplay != null && !it.error?.errorToDisplay.isNullOrEmpty()) {
                    if (response.error?.errorToDisplay == getString(R.string.server_expired_session_message)) {
                        showMessageDialogWithListener(this, response.error?.errorToDisplay,
                            View.OnClickListener { startActivity(Intent(this, HomeActivity::class.java)) })
                    } else {
                        showMessageDialog(this, response.error?.errorToDisplay)
                    }
                } else {
                    showMessageDialogWithListener(this, getString(R.string.errore_connessione_new), View.OnClickListener { finish() }
                    )
                }
                hideLoading()
            }
        }

        refreshData()
    }

    override fun onPnrResultFailed(error: String?) {
        // The API failure is logged under the searchByPNR name. An empty string is sent when the
        // error is null.
        AnalyticsTracker.getInstance()
            .trackNewCheckinApiError(applicationContext, "WebCheckin/_searchByPNR", error ?: "")
        hideLoading()
        refreshData()
    }

    /**
     * Records which follow-up onOffersLoaded should run, then requests ancillary offers for the
     * current selection. Serialization errors are routed to onOffersFailed.
     */
    private fun setJustRefreshFrom(value : Boolean){
        justRefresh = value
        showLoading()
        val ancillaryOffersRequest = AncillaryOffersRequest2(this@PassengersListActivity, this@PassengersListActivity, null)

        val request = AncillaryOffersRequest()

        val flightPassengers: MutableList<FlightPassenger> = mutableListOf<FlightPassenger>()

        val flightPassengers2: List<Passenger>? =
            mCheckInSession?.getCurrentSelectedPassengers()
        // For each segment that has passengers, one FlightPassenger is built from those passengers
        // whose nome and cognome equal a selected passenger's. For example, two segments with one
        // selected match each give two entries of one passenger each. A segment with no match is
        // still sent, with an empty list.
        flowHelper?.getSegmentsFromCurrFlight()?.forEach {
            if(it.passengers != null) {
                val passengers: MutableList<com.quanevo.mobile.model.quanevo.checkin.ancillaryOffers.Passenger> =
                    mutableListOf<com.quanevo.mobile.model.quanevo.checkin.ancillaryOffers.Passenger>()
                it.passengers?.forEach { pax ->
                    flightPassengers2?.forEach { fp ->
                        if (fp.nome.equals(pax.nome) && fp.cognome.equals(pax.cognome))
                            passengers.add(
                                com.quanevo.mobile.model.quanevo.checkin.ancillaryOffers.Passenger(
                                    pax.nome,
                                    pax.cognome,
                                    pax.passengerID
                                )
                            )
                    }
                }
                flightPassengers.add(FlightPassenger(it.flight, passengers))
            }
        }
        // language and market both get the locale language, and conversationID is sent empty.
        request.pnr = flowHelper?.getCurrPnr()?.number
        request.flightPassengers = flightPassengers
        request.language = DateHelper.getLocaleLanguage(this).language
        request.market = DateHelper.getLocaleLanguage(this).language
        request.conversationID = ""

        try {
            // The request is serialized to JSON with Jackson. Any exception thrown while mapping
            // or executing is logged and turned into onOffersFailed with an empty message.
            val mapper = ObjectMapper()
            ancillaryOffersRequest.setJsonBody(mapper.writeValueAsString(request))
            ancillaryOffersRequest.executeDefault()
        } catch (e: Exception) {
            Log.e(tag, e.localizedMessage ?: "")
            onOffersFailed("")
        }
    }

    /**
     * Stores the offers only when the list is non-empty, so an empty or null response keeps the
     * previous ancillary status. It then hides the loading view and runs the follow-up chosen by
     * justRefresh.
     */
    override fun onOffersLoaded(response: AncillaryOffersResponse?) {
        response?.let {

            // Save received offers

            if (it.flightAncillaryOffers != null && !it.flightAncillaryOffers!!.isEmpty()) {
                flowHelper?.setCurrentAncillaryStatus(it)
            }
        }

        hideLoading()

        // The refresh branch casts the adapter of rvCheckInDone, which initRecyclerViews sets only
        // when the checked-in group is not empty.
        if (justRefresh) (findViewById<RecyclerView>(R.id.rvCheckInDone).adapter as PassengersListManageAdapter)
            .setItems(loadPassengerModels(pToManageSelection.getPassengers(), true))
        else
            startActivity(Intent(this, CheckinMultiCustomizeActivity::class.java))
    }

    /**
     * After logging, the checked-in flag is reset and both lists are rebuilt from the session.
     */
    override fun onOffersFailed(error: String?) {
        hideLoading()

        AnalyticsTracker.getInstance()
            .trackNewCheckinApiError(applicationContext, "WebCheckin/_AncillaryOffers", error ?: "")

        flowHelper?.passengersCheckedIn = false

        initRecyclerViews()
    }

    override fun onServiceError(error: com.quanevo.mobile.model.quanevo.Error?) {
        hideLoading()
        // Every service error shows the same connection message, and the error argument is not
        // read.
        showMessageDialog(this, getString(R.string.errore_connessione_new))
    }

    private fun showPrivacyDialog() {
        // The positive button makes the selected check-in passengers the current selection, then
        // starts the check-in request. The negative button only closes the dialog.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.checkin_privacy_dialog_title))
            .setMessage(getString(R.string.checkin_privacy_dialog_message))
            .setPositiveButton(getString(R.string.checkin_privacy_dialog_positive)) { _, _ ->
                        mCheckInSession?.setCurrentSelectedPassengers(pToCheckinSelection.getSelectedPassengers())
                        doCheckinSelectedPassengers()

                }
            .setNegativeButton(getString(R.string.checkin_privacy_dialog_negative)) { _, _ -> }
            .show()
    }

    /**
     * Builds the check-in request from the current PNR and the first segment of the current
     * flight, taking the passengers from the current selection. With no passengers, it returns
     * before any call.
     */
    private fun doCheckinSelectedPassengers() {
        val mSelectedPassengersRequest = CheckinSelectedPassengerAllRequest()

        val checkinSelectedPassengersAction = CheckinSelectedPassengerAllRequest2(this, this, null)

        val language = DateHelper.getLocaleLanguage(this).language

        val flight = mCheckInSession?.getCurrFlight()

        mSelectedPassengersRequest.pnr = mCheckInSession?.getCurrPnr()?.number
        mSelectedPassengersRequest.airline = flight?.segments?.get(0)?.airline
        // Requires a current flight with a departure date. The value is split on "T" and only the
        // part before it is kept, so a time written after the "T" is dropped.
        mSelectedPassengersRequest.departureDate = flight?.departureDate!!.split("T".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        mSelectedPassengersRequest.flight = flight.segments?.get(0)?.flight
        mSelectedPassengersRequest.language = language
        mSelectedPassengersRequest.market = language
        mSelectedPassengersRequest.origin = flight.origin?.code
        // The request always marks the trip as oneway.
        mSelectedPassengersRequest.oneway = true

        val passengers = mutableListOf<com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.request.Passenger>()

        (mCheckInSession?.getCurrentSelectedPassengers() ?: emptyList()).forEach {
            passengers.add(com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.request.Passenger(it.nome, it.cognome, it.passengerID))
        }

        // This check comes before showLoading, so an empty selection leaves no loading view
        // behind.
        if (passengers.size == 0) return

        mSelectedPassengersRequest.passengers = passengers

        // Build API request
        try {
            showLoading()
            val mapper = ObjectMapper()
            val selectedPassengersJsonBody = mapper.writeValueAsString(mSelectedPassengersRequest)
            checkinSelectedPassengersAction.setJsonBody(selectedPassengersJsonBody)
            // Execute API call
            checkinSelectedPassengersAction.executeDefault()
        } catch (e: Exception) {
            Log.e(tag, e.localizedMessage ?: "")
            // A mapping or call failure is reported through the normal failure path, with a fixed
            // message.
            onSelectedPassengersFailed("App unable to map data or invoke API.")
        }
    }

    /**
     * "ok" and "success" are accepted ignoring case. Check-in counts as complete only when no
     * returned passenger has notClear set. Other outcomes lead to the priority recap, a dialog or
     * the failure handler.
     */
    override fun onSelectedPassengersLoaded(response: CheckinSelectedPassengerAllResponse) {
        var outcomeStatus = response.outcome

        if (outcomeStatus.equals("ok", true) || response.outcome.equals("success", true)) {

            // Check whether every passenger was checked in by examining the results for all of them

            mCheckInSession?.setCurrentCheckInResponse(response)
            // The safe cast gives null when seatsAll is not an ArrayList.
            mCheckInSession?.setSeatsAll(response.seatsAll as? ArrayList<Seat>)

            var adults = mCheckInSession?.getAdultsCheckined() ?: 0
            var children = mCheckInSession?.getChildrenCheckined() ?: 0
            val origin = mCheckInSession?.getCurrFlight()?.origin?.code
            val destination = mCheckInSession?.getCurrFlight()?.destination?.code
            // passengersTotal adds adults and children only. For example, 2 adults and 1 child
            // give 3, and infants are sent on their own.
            val params = hashMapOf(
                "adults" to adults,
                "children" to children,
                "infants" to mCheckInSession?.getInfantsCheckined(),
                "passengersTotal" to adults + children,
                "origin" to origin,
                "destination" to destination,
                "tratta" to "$origin-$destination"
            )
            AnalyticsManager.getInstance().trackAction(this, TrackingEvent.ACTION_CHECKIN_COMPLETED.label, params)

            presenter.shouldTrackFlightsSegmentClosed(mCheckInSession?.getCurrFlight())

            var checkInComplete = true

            response.passengers.forEach { pax ->
                if(pax.notClear) checkInComplete = false
            }

            if (checkInComplete) {

                sendAnalyticsCheckinEvent(true, null)

                // The offers fetch for the customize screen is built from the current selection
                // before the session is marked checked in and invalidateData is called.
                setJustRefreshFrom(false)

                mCheckInSession?.passengersCheckedIn =  true
                mCheckInSession?.invalidateData()

            } else {

                hideLoading()

                sendAnalyticsCheckinEvent(false, "attribute notClear ---> true")

                showMessageDialog(this, getString(R.string.errore_connessione_new))
            }
        } else {

            // "ok-priority" opens the recap with the priority flag. "not affected" shows the
            // generic error.
            if (response.outcome.equals("ok-priority", true)) {
                startRecapWithPriority()
            } else if (response.outcome.equals("not affected", true)) {
                hideLoading()

                showMessageDialog(this, getString(R.string.errore_connessione_new))
            } else {
                // A blank or missing errorToDisplay is replaced by the generic connection message.
                val err = response.error?.errorToDisplay?.let {
                    if (!response.error.errorToDisplay.isNullOrBlank())
                        response.error.errorToDisplay
                    else
                        getString(R.string.errore_connessione_new)
                } ?: getString(R.string.errore_connessione_new)
                // When the text contains either of two fixed messages, ignoring case, the priority
                // recap opens instead of the failure dialog.
                if (err.toLowerCase().contains("!PASSENGER ALREADY ON PRIORITY LIST".toLowerCase()) ||
                    err.toLowerCase().contains("Non è possibile stampare la carta d'imbarco".toLowerCase())) {
                    startRecapWithPriority()
                } else {
                    onSelectedPassengersFailed(err)
                }
            }
        }
    }

    /** The boarding pass is shown with the airport notice when the flight leaves a listed airport. */
    private fun shouldShowAirportMessage() =
        mCheckInSession?.getCurrFlight()?.segments?.firstOrNull()?.hasDepartureAirportInList(this) == true

    private fun startRecapWithPriority() {
        // The recap screen receives the "ok-priority" extra set to true.
        val intent = Intent(this, CheckinRecapActivity::class.java)
        intent.putExtra("ok-priority", true)
        startActivity(intent)
    }

    override fun onSelectedPassengersFailed(error: String?) {
        hideLoading()

        // Failure is sent both to the check-in event and, with the origin-destination pair, to the
        // failed action.
        sendAnalyticsCheckinEvent(false, error)

        val origin = mCheckInSession?.getCurrFlight()?.origin?.code
        val destination = mCheckInSession?.getCurrFlight()?.destination?.code
        val params = hashMapOf(
            "tratta" to "$origin-$destination"
        )
        AnalyticsManager.getInstance().trackAction(this, TrackingEvent.ACTION_CHECKIN_FAILED.label, params)

        // A null error shows the connection message and finishes the activity when dismissed. The
        // expired-session message instead leads to HomeActivity.
        if (error != null) {
            if (error == getString(R.string.server_expired_session_message)) {
                showMessageDialogWithListener(this, error, View.OnClickListener { startActivity(Intent(this, HomeActivity::class.java)) })
            } else {
                showMessageDialog(this, error)
            }
        } else {
            showMessageDialogWithListener(this, getString(R.string.errore_connessione_new), View.OnClickListener { finish() }
            )
        }
    }

//-- boarding pass save and recover
    /**
     * Invokes the boarding pass saving API.
     */
    private fun saveBoardingPass(pnr: String?, shouldShare: Boolean = false) {
        // The share flag is stored before the request so the save callbacks can read it. Callers
        // pass the passenger's pId as the pnr argument.
        mShouldShareAfterSave = shouldShare
        bpUtils.saveBoardingPass(pnr)
    }

    /**
     * A null response shows an error. Otherwise the response is kept for the permission path, and
     * the passes are saved locally when storage permission is held, or the permission is requested
     * with code 1000.
     */
    override fun onBoardingPassSaved(response: SaveBoardingPassResponse?) {
        hideLoading()
        if (response != null) {
            try {
                savePassResponse = response
                if (EasyPermissions.hasPermissions(this, *StoragePermissions.storagePermissions)) {
                    bpUtils.saveBoardingPassLocally(savePassResponse,
                        { bps ->
                            if (mShouldShareAfterSave) {
                                bpUtils.sharePasses(bps)
                            } else {
                                // When sharing is off, the viewer opens with the airport notice
                                // flag from shouldShowAirportMessage.
                                openBoardingPassActivity(bps, shouldShowAirportMessage())
                            }
                        },
                        {
                            showMessageDialog(this, getString(R.string.errore_connessione))
                        })
                } else {
                    // Ask for the storage permission
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        WRITE_EXTERNAL_STORAGE
                    )
                }
            } catch (e: Exception) {
                // Any exception thrown while saving shows the generic connection message.
                Log.e(tag, e.localizedMessage ?: "")
                showMessageDialog(this, getString(R.string.errore_connessione_new))
            }
        } else {
            showSaveBoardingPassError(response)
        }
    }

    /**
     * Shows errorToDisplay when present, with the expired-session message leading to HomeActivity.
     * When called with a null response from onBoardingPassSaved, it falls through to the generic
     * message.
     */
    private fun showSaveBoardingPassError(response: SaveBoardingPassResponse?) {
        if (response?.error?.errorToDisplay != null && !response.error.errorToDisplay.isNullOrEmpty()) {
            response.error.errorToDisplay?.let {
            if (it == getString(R.string.server_expired_session_message)) {
                    showMessageDialogWithListener(this, it, View.OnClickListener { startActivity(Intent(this, HomeActivity::class.java)) })
                } else {
                    showMessageDialog(this, it)
                }
            }
        } else {
            showMessageDialog(this, getString(R.string.errore_connessione_new))
        }
    }

    /**
     * Only the code 1000 request is handled. A grant repeats the local save with the stored
     * response, and a denial or a cancelled request, which gives empty arrays, shows nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            WRITE_EXTERNAL_STORAGE -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // permission was granted
                    bpUtils.saveBoardingPassLocally(savePassResponse,
                        { bps ->
                            if (mShouldShareAfterSave) {
                                bpUtils.sharePasses(bps)
                            } else {
                                openBoardingPassActivity(bps, shouldShowAirportMessage())
                            }
                        },
                        {
                            showMessageDialog(this, getString(R.string.errore_connessione))
                        })
                }
            }
        }
    }

    private fun openBoardingPassActivity(bps: List<BoardingPass>, showAirportMessage: Boolean? = false) {
        val boardingPassIntent = Intent(this, BoardingPassShowActivity::class.java)
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes that
        // type.
        boardingPassIntent.putParcelableArrayListExtra("boarding_pass", ArrayList(bps))
        boardingPassIntent.putExtra("showAirportMessage", showAirportMessage)
        startActivity(boardingPassIntent)
    }

    override fun onBoardingPassSaveFailed(error: String?) {
        hideLoading()

        // The failure is logged under the SaveBoardingPass name, and the user sees the generic
        // message whatever the error text is.
        AnalyticsTracker.getInstance()
            .trackNewCheckinApiError(applicationContext, "WebCheckin/_SaveBoardingPass", error ?: "")

        showMessageDialog(this, getString(R.string.errore_connessione_new))
    }

    /**
     * Sends a check-in result event. The route is built from the PNR's first flight, the passenger
     * type from the current passenger, and success is passed as the text "true" or "false".
     */
    private fun sendAnalyticsCheckinEvent(checkinSuccess: Boolean, message: String?) {
        val pnrObj = mCheckInSession?.getCurrPnr()
        val flight = pnrObj?.flights?.get(0)

        val passengerType = mCheckInSession?.getCurrPassenger()?.passengerType
        // "ADT" maps to Adult and "CHD" to Child. Any other code, or null, maps to Unknown.
        val paxType = when(passengerType) {
            "ADT" -> "Adult"
            "CHD" -> "Child"
            else -> "Unknown"
        }

        // Gives text such as "A (AAA) - B (BBB)". Missing parts print as null inside the string
        // template.
        val origin = "${flight?.origin?.city} (${flight?.origin?.code}) - ${flight?.destination?.city} (${flight?.destination?.code})"

        AnalyticsTracker.getInstance()
            .trackCheckin(applicationContext, origin, paxType, "CheckIn New", checkinSuccess.toString(), message)
        }

    override fun trackFlightsSegmentClosed(params : HashMap<String, String>) {
        // Called by the presenter, which passes the parameters for the segment-closed action.
        AnalyticsManager.getInstance().trackAction(this, TrackingEvent.ACTION_FLIGHTS_SEGMENT_CLOSE.label, params)
    }

    /**
     * Redraws the action bar with origin → destination as the title, and sets the proceed button
     * and the adapters for the given state.
     */
    private fun updateActionBarAndPassengers(actionBarTitle: String) {
        val selectLabel = resources.getString(R.string.select)
        val doneLabel = resources.getString(R.string.done)

        val rightText: String = actionBarTitle

        // The right button is shown only while the check-in selection reports that check-in is
        // possible. Otherwise null is passed and it is hidden.
        val enableRight: Boolean = pToCheckinSelection.canCheckin()

        setActionBarWithButtons(
            "${mCheckInSession?.getCurrFlight()?.origin?.code} → ${mCheckInSession?.getCurrFlight()?.destination?.code}",
            null,
            getString(R.string.new_checkin_passengers_list_back_label), if (enableRight) {
                rightText
            } else {
                null
            },
            true,
            false,
            View.OnClickListener { finish() },
            View.OnClickListener {
                // Tapping the right button swaps between the select and done labels. Through the
                // observable delegate, this redraws everything with the new state.
                actionBarState = if (actionBarTitle == selectLabel) doneLabel else selectLabel
            }
        )

        // The select state updates the proceed button from the selection and disables both
        // adapters. The done state hides the button and enables them.
        if (actionBarTitle == selectLabel) {
            updateProceedButton()
            mManageAdapter?.setEnabled(false)
            mPassengerAdapter?.setEnabled(false)
        } else {
            updateProceedButton(true)
            mManageAdapter?.setEnabled(true)
            mPassengerAdapter?.setEnabled(true)

        }
    }

    override fun onCheckinAvailable(flightCode: String?) {
        // Continues the proceed flow started by canPassengerDoCheckin by asking for privacy
        // consent.
        showPrivacyDialog()
    }

    override fun onCheckinNotAvailable(textMsg: String, webLink: String?, negativeBtn: Boolean) {
        // Shows only the text. webLink and negativeBtn are not used here.
        showMessageDialog(this, textMsg)
    }

    companion object {
        /**
         * This request code links the storage permission request in onBoardingPassSaved to its
         * handling in onRequestPermissionsResult.
         */
        private const val WRITE_EXTERNAL_STORAGE = 1000
    }
}

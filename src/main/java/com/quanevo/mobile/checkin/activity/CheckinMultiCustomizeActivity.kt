/*
 * Drives the check-in step where passengers customize a multi-segment flight. It shows one pager
 * page per segment, with tabs when there are two or more, and a footer with either a continue
 * button or a cart button showing the cart total. Network results come back through the listener
 * interfaces it implements. Most of them show an error dialog or store data in the
 * CheckInDataFlowHelper or AncillaryController, then reload the cart, whose callbacks redraw the
 * footer and current page and hide the loading indicator. On creation it selects the first
 * segment, either requests the insurance offer (building tabs when it arrives) or builds tabs at
 * once, and loads the cart; seat, cart and insurance screens report back through onActivityResult.
 */
package com.quanevo.mobile.checkin.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quanevo.mobile.MainActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.CheckinSelectedPassengerAllRequest2
import com.quanevo.mobile.action.newcheckin.GetInsuranceAction
import com.quanevo.mobile.action.newcheckin.delegate.AddAncillaryListener
import com.quanevo.mobile.action.newcheckin.delegate.GetCartListener
import com.quanevo.mobile.action.newcheckin.delegate.GetInsuranceListener
import com.quanevo.mobile.action.newcheckin.delegate.SeatMapListener
import com.quanevo.mobile.action.newcheckin.delegate.SelectedPassengersListener
import com.quanevo.mobile.action.newcheckin.delegate.SetInsuranceListener
import com.quanevo.mobile.analytics.AnalyticsTracker
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.adapter.CheckinMultiCustomizeAdapter
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.ancillary.AncillaryController
import com.quanevo.mobile.checkin.ancillary.AncillaryServices
import com.quanevo.mobile.checkin.ancillary.PriceFormatter
import com.quanevo.mobile.checkin.ancillary.model.AncillaryPassenger
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.cart.AncillaryDialogFragment
import com.quanevo.mobile.checkin.cart.CheckinMultiCustomizeFragment
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.model.quanevo.ancillary.responses.AddAncillaryToCartResponse
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.GetCartResponse
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllRequest
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllResponse
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.Seat
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.request.Passenger as SelectedPassenger
import com.quanevo.mobile.model.quanevo.checkin.error.Error
import com.quanevo.mobile.model.quanevo.checkin.getInsurance.GetInsuranceRequest
import com.quanevo.mobile.model.quanevo.checkin.getInsurance.GetInsuranceResponse
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment
import com.quanevo.mobile.model.quanevo.checkin.seatMap.response.SeatMapResponse
import com.quanevo.mobile.model.quanevo.checkin.setInsurance.SetInsuranceResponse
import com.quanevo.mobile.utils.DateHelper
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.tabs.TabLayout

/**
 * Every request this activity starts is given the activity itself as listener, so the results land
 * in the override methods below; the last two interfaces connect it to the page fragments and to
 * AncillaryController.
 */
class CheckinMultiCustomizeActivity: BaseCheckinActivity(),
    SeatMapListener,
    GetCartListener,
    AddAncillaryListener,
    GetInsuranceListener,
    SetInsuranceListener,
    SelectedPassengersListener,
    CheckinMultiCustomizeFragment.AncillaryUpdate,
    AncillaryController.AncillaryControllerDelegate
{
    // Registered in onCreate and unregistered in onDestroy, so it listens for the kill broadcast
    // for the activity's whole lifetime.
    private var killReceiver: MainActivity.KillReceiver? = null
    private lateinit var checkinMultiCustomizeAdapter : CheckinMultiCustomizeAdapter
    // Set by onCartLoaded after it updates the current page; the next tab selection clears it and
    // reloads the cart, whose onCartLoaded then updates the page now shown.
    var cartNeedsUpdating = false
    // Becomes true in initTabLayout; onInsuranceLoaded checks it so the pager and tabs are not
    // built a second time from that path.
    var tabInitialized = false
    private lateinit var viewPager: ViewPager
    // Number of segments in the current flight; it sets the adapter's page count, decides whether
    // tabs are shown, and decides whether the overlay is hidden.
    private var segmentNumber = 0
    // Index into segmentList of the selected tab; starts at 0, so onCreate selects the first
    // segment.
    private var currentSegmentPosition = 0
    private var segmentList: List<Segment>? = null
    private lateinit var continueButton: Button
    private lateinit var cartButtonLayout: RelativeLayout
    private lateinit var cartButton: TextView
    private lateinit var cartPrice: TextView
    private lateinit var tabLayout: TabLayout
    // Latest dialog handed over through updateBottomSheetDialog; null until a page reports one.
    private var bottomSheetDialogFragment : AncillaryDialogFragment? = null


    // Set by setActionBarTitle: true while the first segment is current, false otherwise.
    var disableOnBack : Boolean = false
    // Rebuilt through createFlowHelper in onCreate, onResume and on every tab selection; almost
    // every method reads the current flight, segment and passenger from it, and setActionBarTitle
    // requires it to be non-null.
    override var flowHelper: CheckInDataFlowHelper? = null
    // Current passenger read from the flow helper on each resume.
    private var passenger : Passenger? = null
    // Selected passengers of the current segment; refreshed on tab selection and compared by size
    // in checkInsuranceAvailability.
    private var passengerList : List<Passenger>? = null

    // Views are bound first. The current segment is then set before passengers and insurance are
    // read from it. The cart reload starts last, with the loading indicator shown, and its
    // callbacks hide that indicator.
    override fun onCreate (savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkin_multi_customize)

        continueButton = findViewById(R.id.checkin_customize_flight_confirm)

        cartButtonLayout = findViewById(R.id.a_btn_footer)
        cartButton = cartButtonLayout.findViewById<View>(R.id.btn_goTo_text) as TextView
        cartPrice = cartButtonLayout.findViewById<View>(R.id.s_cart_price) as TextView

        killReceiver = MainActivity.KillReceiver()
        // The filter matches the killNewCheckin action together with the message/rfc822 MIME type.
        registerOwnReceiver(killReceiver, IntentFilter.create("killNewCheckin", "message/rfc822"))

        flowHelper = createFlowHelper()
        // Nothing below runs if the helper is null, leaving the pager, tab layout and button
        // listeners unset.
        flowHelper?.let {
            segmentList = it.getCurrFlight().segments
            tabLayout = findViewById(R.id.check_in_tab_layout)
            viewPager = findViewById(R.id.check_in_pager)
            // The flight must have a non-null, non-empty segment list: null throws here, and an
            // empty list throws on the get(0) below.
            segmentNumber = it.getCurrFlight().segments?.size!!
            // Selects the first segment by its flight number before passengers and insurance are
            // looked up for it.
            it.setCurrSegment(segmentList?.get(currentSegmentPosition)?.flight)
            passengerList = it.getCurrentSelectedPassengersInSegment(it.getCurrSegment())
            // Runs before showLoading and may build the tabs immediately when no insurance request
            // is sent.
            checkInsuranceAvailability()
            setupButtons()
            showLoading()
            AncillaryController.refreshCart(this, this)

        }
    }

    // Runs again on every return from a child screen: a fresh helper, the current passenger, the
    // title, and the footer drawn from the cart total stored in AncillaryController.
    override fun onResume(){
        super.onResume()

        AnalyticsManager.getInstance().trackScreen(this, TrackingEvent.SCREEN_CUSTOMIZE_FLIGHT.getLabel())

        flowHelper = createFlowHelper()
        flowHelper?.let {
            passenger = it.getCurrPassenger()
            setActionBarTitle()
            updateButtons()
        }
    }

    override fun onStop() {
        // Hides any loading indicator still showing when the screen stops, before the base class
        // handles the stop.
        hideLoading()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration made in onCreate.
        unregisterReceiver(killReceiver)
    }

    // The action bar's back button, installed by setActionBarTitle, is the way out, since it calls
    // finish.
    override fun onBackPressed() {
        // The back press is consumed without leaving the screen
    }

    // Called once from onCreate; the click handlers read the helper at click time, so they follow
    // later tab changes.
    private fun setupButtons() {
        continueButton.setOnClickListener {
            // When the helper reports every passenger checked in, check-in is submitted and the
            // recap opens only after a successful response; otherwise the recap screen opens
            // straight away.
            if (flowHelper?.areAllPassengersCheckined() == true)
                doCheckin()
            else {
                val intent = Intent(this, CheckinRecapActivity::class.java)
                startActivity(intent)
            }
        }
        cartButton.setOnClickListener{
            val intent = Intent(this, CartActivity::class.java)
            // A missing flight number is sent as an empty string; the passenger name extras may be
            // null.
            intent.putExtra("flightNumber", flowHelper?.getCurrSegment()?.flight ?: "")
            intent.putExtra("passengerNameExtra", flowHelper?.getCurrPassenger()?.nome)
            intent.putExtra("passengerSurnameExtra", flowHelper?.getCurrPassenger()?.cognome)
            // The result returns through onActivityResult under request code UPDATE_CART.
            startActivityForResult(intent, UPDATE_CART)
        }
    }

    // Builds a check-in request for the current flight, using the first segment's airline and
    // flight number, and sends it; the answer arrives in onSelectedPassengersLoaded or
    // onSelectedPassengersFailed.
    private fun doCheckin() {

        // Shadows the passengerList field; only this local list is sent.
        val passengerList = ArrayList<SelectedPassenger>()
        val selectedPassengerAction =
            CheckinSelectedPassengerAllRequest2(this, this, null)
        val currentLang = DateHelper.getLocaleLanguage(this).language
        val selectedFlight = flowHelper?.getCurrFlight()
        val request = CheckinSelectedPassengerAllRequest()

        request.pnr = flowHelper?.getCurrPnr()?.number
        request.airline = selectedFlight?.segments?.get(0)?.airline
        // Keeps the text before the first T, so a date-time value becomes its date part;
        // dropLastWhile removes trailing empty pieces. The departure date must be non-null here.
        request.departureDate = selectedFlight?.departureDate!!.split("T".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        request.flight = selectedFlight.segments?.get(0)?.flight
        request.language = currentLang
        // Both language and market get the device locale language.
        request.market = currentLang
        request.origin = selectedFlight.origin?.code
        request.oneway = true
        val passengers = flowHelper?.getCurrentSelectedPassengers() ?: emptyList()
        // Each selected passenger is sent with name, surname and ID only.
        for (passenger in passengers) {
            passengerList.add(SelectedPassenger(passenger.nome, passenger.cognome, passenger.passengerID))
        }

        // With no selected passengers nothing is sent and no loading indicator appears, so the tap
        // has no effect.
        if(passengerList.size == 0) return
        request.passengers = passengerList

        try {
            showLoading()
            // Jackson serializes the request to JSON; a failure there or when starting the call is
            // reported through onSelectedPassengersFailed with a fixed message.
            selectedPassengerAction.setJsonBody(ObjectMapper().writeValueAsString(request))
            selectedPassengerAction.executeDefault()
        } catch (e: Exception) {
            Log.e(TAG,e.localizedMessage ?: "")
            onSelectedPassengersFailed("App unable to map data or invoke API.")
        }
    }

    // The outcomes ok and success, in any letter case, count as success. The outcome not affected
    // shows the generic connection error. Any other outcome passes the server's error text to
    // onSelectedPassengersFailed, or the generic text when that is blank.
    override fun onSelectedPassengersLoaded (response: CheckinSelectedPassengerAllResponse) {
        hideLoading()
        if (!"ok".equals(response.outcome, ignoreCase = true)
            && !"success".equals(response.outcome, ignoreCase = true)) {

            if ("not affected".equals(response.outcome, ignoreCase = true)) {
                hideLoading()
                showMessageDialog(this, getString(R.string.errore_connessione_new))
            } else
                onSelectedPassengersFailed(
                    if (response.error?.errorToDisplay.isNullOrBlank()) getString(R.string.errore_connessione_new) else
                        response.error?.errorToDisplay
                )
        } else {
            // The response and its seats are stored in the helper before the recap screen is
            // opened.
            flowHelper?.setCurrentCheckInResponse(response)
            // The safe cast stores null when seatsAll is not an ArrayList.
            flowHelper?.setSeatsAll(response.seatsAll as? ArrayList<Seat>)
            startActivity(Intent(this, CheckinRecapActivity::class.java))
        }
    }

    // A null body shows the generic error and closes the screen on tap. The expired-session text
    // sends the user home on tap, and any other text is shown as it is.
    override fun onSelectedPassengersFailed(errorBody: String?) {
        hideLoading()
        errorBody?.let {
            if (it == getString(R.string.server_expired_session_message)) {
                showMessageDialogWithListener(this, it, View.OnClickListener() {
                    startActivity(Intent(this, HomeActivity::class.java))
                })
            } else {
                showMessageDialog(this, it)
            }
        } ?: run {
            showMessageDialogWithListener(this, getString(R.string.errore_connessione_new), View.OnClickListener() {
                finish()
            })
        }
    }

    // Example: a stored total of 25.5 hides continue and shows the cart footer with the price
    // formatted by PriceFormatter; a null, zero or negative total shows continue and hides the
    // footer.
    fun updateButtons(){
        val totalAmount = AncillaryController.cartTotalToBeIssued
        if (totalAmount != null && totalAmount > 0) {
            continueButton.visibility = View.GONE
            cartButtonLayout.visibility = View.VISIBLE
            cartPrice.text = PriceFormatter.formatFloat(totalAmount)
        } else {
            continueButton.visibility = View.VISIBLE
            cartButtonLayout.visibility = View.GONE
        }
    }

    // Makes mPassenger the helper's current passenger by ID, then opens the seat map with request
    // code CHANGE_SEAT_RESPONSE.
    fun getSeatMap(mSegment: Segment?, mPassenger: Passenger, mPassList: List<Passenger>?){
        val intent = Intent(this, SeatMapActivity::class.java)
        flowHelper?.setCurrPassenger(mPassenger.passengerID)
        startActivityForResult(intent, CHANGE_SEAT_RESPONSE)
    }

    // An error object shows its display text, or the generic text when that is empty, and
    // expired-session text sends the user home on tap. Without an error, a non-null response is
    // stored and seatChanged is set; a null response with no error only hides the loading
    // indicator.
    override fun onSeatMapLoaded(response: SeatMapResponse?) {
        hideLoading()
        if (response?.error != null) {
            val errorToDisplay = response.error?.errorToDisplay
            if (errorToDisplay?.isNotEmpty() == true) {
                if (errorToDisplay == getString(R.string.server_expired_session_message)) {
                    showMessageDialogWithListener(this, errorToDisplay, View.OnClickListener() {
                        startActivity(Intent(this, HomeActivity::class.java))
                    })
                } else {
                    showMessageDialog(this, errorToDisplay)
                }
            } else {
                showMessageDialog(this, getString(R.string.errore_connessione_new))
            }
        } else if (response != null) {
            flowHelper?.setSeatMapResponse(response)
            flowHelper?.seatChanged = true
        }
    }

    // Logs the failure with the endpoint name and body before showing the generic error.
    override fun onSeatMapFailed(bean: String?) {
        hideLoading()
        AnalyticsTracker.getInstance().trackNewCheckinApiError(
            applicationContext, "WebCheckin/_EnhancedSeatMap", bean ?: "")
        showMessageDialog(this, getString(R.string.errore_connessione_new))
    }

    // Only a seat change that returns data with RESULT_OK updates state; the same request code
    // with data and any other result does nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CHANGE_SEAT_RESPONSE && data != null) {
            if (resultCode == RESULT_OK) {
                // Passes the current passenger's assigned seat number to setCurrentPassengerSeat
                // before the page list is redrawn.
                flowHelper?.setCurrentPassengerSeat(flowHelper?.getCurrPassenger()?.numeroPostoAssegnato)
                val fragments = supportFragmentManager.fragments
                // Assumes the fragment manager's list is ordered like the pager pages and holds
                // only CheckinMultiCustomizeFragment instances; otherwise the index or the cast
                // throws.
                val currentFragment = fragments[viewPager.currentItem] as CheckinMultiCustomizeFragment
                currentFragment.mRecyclerViewAdapter.notifyDataSetChanged()
                // Reloading the cart ends in onCartLoaded or onCartFailed, which
                // hide the loading indicator.
                AncillaryController.refreshCart(this, this)
            }

        } else
            when (resultCode) {
                // This branch compares the result code, not the request code, with these
                // constants: a screen returning UPDATE_CART reloads the cart, and one returning
                // ADD_INSURANCE adds insurance to the cart.
                UPDATE_CART -> AncillaryController.refreshCart(this, this)
                ADD_INSURANCE ->
                    addServiceAncillary(null, AncillaryServices.ASSICURAZIONE, null)

            }
    }

    // Opens the insurance info screen with request code ADD_INSURANCE.
    fun loadInsuranceInfo() {
        val intent = Intent(this, CheckinInsuranceInfoActivity::class.java)
        startActivityForResult(intent, ADD_INSURANCE)
    }

    // Requests the insurance offer unless the passenger selection differs from the segment's passengers
    private fun checkInsuranceAvailability() {
        // If neither list is available, both sizes are null and compare equal, so the insurance
        // request is still sent. When it is sent, the tabs are built later in
        // onInsuranceLoaded. Otherwise they are built immediately here.
        if (flowHelper?.passengersCheckedIn == true || passengerList?.size == flowHelper?.getCurrSegment()?.passengers?.size) {
            // The answer arrives in onInsuranceLoaded or onGetInsuranceFailed, and both paths go
            // on to build the tabs.
            val action = GetInsuranceAction(this, this, null)
            // The request carries only the PNR plus the locale language as both language and
            // market.
            val request = GetInsuranceRequest()
            request.language = DateHelper.getLocaleLanguage(this).language
            request.market = DateHelper.getLocaleLanguage(this).language
            request.pnr = flowHelper?.getCurrPnr()?.number

            try {
                action.setJsonBody(ObjectMapper().writeValueAsString(request))
                action.executeDefault()
            } catch (e: Exception) {
                Log.e(TAG, e.localizedMessage ?: "")
                hideLoading()
            }
        } else
            initTabLayout()
    }

    // Stores the offer, which may be null, in both the helper and AncillaryController, then builds
    // the tabs unless they already exist.
    override fun onInsuranceLoaded(response: GetInsuranceResponse?) {
        hideLoading()
        flowHelper?.setCurrentInsuranceResponse(response)
        AncillaryController.loadInsuranceResponse(response)
        if (!tabInitialized)
            initTabLayout()
    }

    // Treats a failure as no offer, so the tabs are still built.
    override fun onGetInsuranceFailed(errorBody: String?){
        onInsuranceLoaded(null)
    }

    // Errors are shown as in the other callbacks, except that a missing display text shows the
    // generic error and closes the screen on tap. On success the cart goes into
    // AncillaryController before updateButtons reads its total. The loading indicator is hidden in
    // every case.
    override fun onCartLoaded(response: GetCartResponse) {
        if (response.error != null) {
            if (response.error.errorToDisplay != null && response.error.errorToDisplay.isNotEmpty()) {
                if (response.error.errorToDisplay == getString(R.string.server_expired_session_message)) {
                    showMessageDialogWithListener(this, response.error.errorToDisplay, View.OnClickListener() {
                        startActivity(Intent(this, HomeActivity::class.java))
                    })
                } else {
                    showMessageDialog(this, response.error.errorToDisplay)
                }
            }else showMessageDialogWithListener(this,getString(R.string.errore_connessione_new), View.OnClickListener(){
                finish()
            })
        } else {
            AncillaryController.loadCartResponse(response)
            updateButtons()
            // Before the pager is filled there are no fragments, so only the footer is updated.
            if (supportFragmentManager.fragments.isNotEmpty()) {
                val fragment =
                    supportFragmentManager.fragments[viewPager.currentItem] as CheckinMultiCustomizeFragment
                // Arms the single cart reload done by the next tab selection.
                cartNeedsUpdating = true
                fragment.updateAncillaryViews()
                fragment.mRecyclerViewAdapter.notifyDataSetChanged()
            }
        }
        hideLoading()
    }


    // A failed cart load closes the screen once the dialog is tapped.
    override fun onCartFailed(errorBody: String?) {
        AnalyticsTracker.getInstance().trackNewCheckinApiError(
            applicationContext, "WebCheckin/_GetCart",errorBody ?: "")
        showMessageDialogWithListener(this,getString(R.string.errore_connessione_new), View.OnClickListener(){
            finish()
        })
        hideLoading()
    }

    // Shows loading and starts the add call for the service. Lounge and fast track need the
    // passenger list and use the current segment's flight number. Baggage needs both the map and
    // the list, and !! throws when a required argument is null. Insurance needs neither, and other
    // services start no call.
    fun addServiceAncillary(selectedPassengers : List<AncillaryPassenger>?, item : AncillaryServices, baggageMap : Map<String, Int>?){
        showLoading()
        when (item) {
            AncillaryServices.LOUNGE -> AncillaryController.addLounge(
                this,
                selectedPassengers!!,
                flowHelper?.getCurrSegment()?.flight,
                this
            )
            AncillaryServices.FAST_TRACK -> AncillaryController.addFastTrack(
                this,
                selectedPassengers!!,
                flowHelper?.getCurrSegment()?.flight,
                this
            )
            AncillaryServices.BAGAGLIO -> AncillaryController.addBaggage(
                baggageMap!!,
                this,
                selectedPassengers!!,
                this
            )
            AncillaryServices.ASSICURAZIONE -> AncillaryController.addInsurance(
                this,
                this
            )
            else -> {}
        }
    }

    // After any error dialog the cart is reloaded in every case, and the cart callbacks hide the
    // loading indicator.
    override fun onActionSuccess(error: Error?) {
        if (error != null) {
            if (error.errorToDisplay != null && error.errorToDisplay.isNotEmpty()) {
                if (error.errorToDisplay == getString(R.string.server_expired_session_message)) {
                    showMessageDialogWithListener(this, error.errorToDisplay, View.OnClickListener() {
                        startActivity(Intent(this, HomeActivity::class.java))
                    })
                } else {
                    showMessageDialog(this, error.errorToDisplay)
                }
            } else {
                showMessageDialog(this, getString(R.string.errore_connessione_new))
            }

            hideLoading()
        }
        AncillaryController.refreshCart(this, this)
    }

    // A non-empty body is shown to the user as it is; otherwise the generic text is shown.
    override fun onActionFailure(errorBody: String?) {
        hideLoading()
        AnalyticsTracker.getInstance().trackNewCheckinApiError(
            applicationContext, "Add ancillary to cart",errorBody ?: "")
        if (!errorBody.isNullOrEmpty())
            showMessageDialog(this, errorBody)
        else
            showMessageDialog(this, getString(R.string.errore_connessione_new))
    }

    // Handles the response's error the same way as onActionSuccess; the cart is reloaded either
    // way.
    override fun onAncillaryAdded(response: AddAncillaryToCartResponse) {

        if (response.error != null) {
            if (response.error.errorToDisplay != null && response.error.errorToDisplay.isNotEmpty()) {
                if (response.error.errorToDisplay == getString(R.string.server_expired_session_message)) {
                    showMessageDialogWithListener(
                        this,
                        response.error.errorToDisplay,
                        View.OnClickListener() {
                            startActivity(Intent(this, HomeActivity::class.java))
                        })
                } else {
                    showMessageDialog(this, response.error.errorToDisplay)
                }
            } else {
                showMessageDialog(this, getString(R.string.errore_connessione_new))
            }

            hideLoading()
        }
        AncillaryController.refreshCart(this, this)
    }

    override fun onAncillaryFailed(errorBody: String?) {
        hideLoading()
        AnalyticsTracker.getInstance().trackNewCheckinApiError(
            applicationContext, "Add ancillary to cart",errorBody ?: ""
        )
        showMessageDialog(this, getString(R.string.errore_connessione_new))
    }

    // The loading indicator is left to the cart reload that follows, whose callbacks hide it.
    override fun onInsuranceSet(response: SetInsuranceResponse?) {

        if (response?.error != null) {
            if (response.error?.errorToDisplay?.isNotEmpty() == true) {
                if (response.error.errorToDisplay == getString(R.string.server_expired_session_message)) {
                    showMessageDialogWithListener(
                        this,
                        response.error.errorToDisplay,
                        View.OnClickListener() {
                            startActivity(Intent(this, HomeActivity::class.java))
                        })
                } else {
                    showMessageDialog(this, response.error.errorToDisplay)
                }
            } else {
                showMessageDialog(this, getString(R.string.errore_connessione_new))
            }
        }
        AncillaryController.refreshCart(this, this)
    }

    override fun onInsuranceFailed(errorBody: String?) {
        hideLoading()
        // Logs the failure with the endpoint name and body before showing the generic error.
        AnalyticsTracker.getInstance().trackNewCheckinApiError(
            applicationContext, "WebCheckin/_SetInsurance",errorBody ?: "")
        showMessageDialog(this, getString(R.string.errore_connessione_new))
    }

    // Any service error, whatever its content, shows the generic connection error.
    override fun onServiceError(err: com.quanevo.mobile.model.quanevo.Error?) {
        hideLoading()
        showMessageDialog(this, getString(R.string.errore_connessione_new))
    }

    // The title uses the whole flight's origin and destination codes, not the selected segment's:
    // origin X and destination Y give X → Y. Both branches install the same back button that
    // finishes the screen and differ only in disableOnBack. The overlay shows only for
    // single-segment flights.
    fun setActionBarTitle() {
        val title = ("${flowHelper?.getCurrFlight()?.origin?.code} \u2192 ${flowHelper?.getCurrFlight()?.destination?.code}")
        if(flowHelper!!.isFirstSegment()){
            setActionBarWithButtons(title, null, getString(R.string.back_label), null, true, null, object : View.OnClickListener{
                override fun onClick(view: View?) {
                    finish()
                }
            }, null)
            disableOnBack = true
        }
        else{
            setActionBarWithButtons(title, null, getString(R.string.back_label), null, true, null, object : View.OnClickListener{
                override fun onClick(view: View?) {
                    finish()
                }
            }, null)
            disableOnBack = false
        }
        overlayView?.visibility = if (segmentNumber > 1) View.GONE else View.VISIBLE
    }

    // Called once, from checkInsuranceAvailability or onInsuranceLoaded; the adapter has one page
    // per segment and the pager starts on page 0.
    private fun initTabLayout() {
        checkinMultiCustomizeAdapter = CheckinMultiCustomizeAdapter(this, supportFragmentManager, segmentNumber)
        tabInitialized = true
        viewPager.adapter = checkinMultiCustomizeAdapter
        viewPager.currentItem = 0
        // Keeps up to 10 pages on each side of the current one alive instead of destroying them.
        viewPager.offscreenPageLimit = 10

        if (segmentNumber > 1) {
            // setupWithViewPager creates one tab per adapter page, so the loop can fetch them by
            // index; a missing tab is skipped.
            tabLayout.setupWithViewPager(viewPager)
            var tab: TabLayout.Tab
            for (i in 0 until segmentNumber) {

                tab = tabLayout.getTabAt(i) ?: continue
                // A segment from origin code X to destination code Y gets the label X - Y.
                val title = "${segmentList?.get(i)?.origin?.code} - ${segmentList?.get(i)?.destination?.code}"

                tab.customView = createTabView(title, tabLayout.tabTextColors)
            }

            setTabMargins(tabLayout, 10f)
            tabLayout.tabGravity = TabLayout.GRAVITY_FILL

            viewPager.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(tabLayout)
            )

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // The segment is switched in a fresh helper and its first selected passenger made
                // current before the pager moves and the title is redrawn. With an empty passenger
                // list, the current passenger stays as it was.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    currentSegmentPosition = tab.position
                    flowHelper = createFlowHelper()
                    flowHelper?.setCurrSegment(segmentList?.get(currentSegmentPosition)?.flight)
                    passengerList =
                    flowHelper?.getCurrentSelectedPassengersInSegment(flowHelper?.getCurrFlight()?.segments?.get(currentSegmentPosition))
                    passengerList?.let{
                        if (it.isNotEmpty())
                            flowHelper?.setCurrPassenger(it[0]?.passengerID)
                    }
                    viewPager.currentItem = tab.position
                    // A cart refresh deferred by onCartLoaded runs once, on the first tab
                    // change after it.
                    if (cartNeedsUpdating) {
                        cartNeedsUpdating = false
                        AncillaryController.refreshCart(this@CheckinMultiCustomizeActivity, this@CheckinMultiCustomizeActivity)
                    }
                    setActionBarTitle()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        } else {
            // With one segment the tab strip and its divider line are hidden, and the pager shows
            // the single page.
            tabLayout.visibility = View.GONE
            val lineaContinua: View = findViewById(R.id.linea_continua_tab)
            lineaContinua.visibility = View.GONE
        }
    }

    // Keeps only the latest dialog passed in; each call replaces the reference.
    override fun updateBottomSheetDialog(bottomSheetDialogFragment: AncillaryDialogFragment) {
        this.bottomSheetDialogFragment = bottomSheetDialogFragment
    }

    companion object {
        /**
         * Distinct request codes. onActivityResult compares CHANGE_SEAT_RESPONSE with the request
         * code and the other two with the result code.
         */
        const val ADD_INSURANCE = 1339
        const val CHANGE_SEAT_RESPONSE = 1338
        const val UPDATE_CART = 1337
        /**
         * Log tag used when serializing or starting a request fails.
         */
        val TAG = CheckinMultiCustomizeActivity::class.java.simpleName
    }

}

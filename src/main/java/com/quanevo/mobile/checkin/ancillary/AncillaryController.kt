package com.quanevo.mobile.checkin.ancillary

import android.app.Activity
import android.content.Context
import android.util.Log
import com.quanevo.mobile.action.newcheckin.ActionDeleteSeatChange
import com.quanevo.mobile.action.newcheckin.ClearAncillariesRequest
import com.quanevo.mobile.action.newcheckin.DeleteInsuranceRequest2
import com.quanevo.mobile.action.newcheckin.GetCartRequest2
import com.quanevo.mobile.action.newcheckin.SetBaggageAction
import com.quanevo.mobile.action.newcheckin.SetFastTrackAction
import com.quanevo.mobile.action.newcheckin.SetInsuranceAction
import com.quanevo.mobile.action.newcheckin.SetLoungeAction
import com.quanevo.mobile.action.newcheckin.delegate.ActionDeleteSeatChangeDelegate
import com.quanevo.mobile.action.newcheckin.delegate.AddAncillaryListener
import com.quanevo.mobile.action.newcheckin.delegate.ClearAncillariesListener
import com.quanevo.mobile.action.newcheckin.delegate.DeleteInsuranceListener
import com.quanevo.mobile.action.newcheckin.delegate.GetCartListener
import com.quanevo.mobile.action.newcheckin.delegate.SetInsuranceListener
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.activity.AncillaryPaymentActivity
import com.quanevo.mobile.checkin.activity.CartActivity
import com.quanevo.mobile.checkin.adapter.CartListAdapter.CartItemData
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.ancillary.model.AncillaryItemNew
import com.quanevo.mobile.checkin.ancillary.model.AncillaryPassenger
import com.quanevo.mobile.checkin.ancillary.model.AncillarySegment
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.ancillary.requests.clearAncillariesByID.ClearAncillariesByIdRequest
import com.quanevo.mobile.model.quanevo.ancillary.requests.getCart.GetCartRequest
import com.quanevo.mobile.model.quanevo.ancillary.requests.setBaggage.BaggagePassenger
import com.quanevo.mobile.model.quanevo.ancillary.requests.setBaggage.FlightBaggage
import com.quanevo.mobile.model.quanevo.ancillary.requests.setBaggage.SetBaggageRequest
import com.quanevo.mobile.model.quanevo.ancillary.requests.setFastTrack.FastTrackPassenger
import com.quanevo.mobile.model.quanevo.ancillary.requests.setFastTrack.FlightFastTrack
import com.quanevo.mobile.model.quanevo.ancillary.requests.setFastTrack.SetFastTrackRequest
import com.quanevo.mobile.model.quanevo.ancillary.requests.setLounge.FlightLounge
import com.quanevo.mobile.model.quanevo.ancillary.requests.setLounge.LoungePassenger
import com.quanevo.mobile.model.quanevo.ancillary.requests.setLounge.SetLoungeRequest
import com.quanevo.mobile.model.quanevo.ancillary.responses.AddAncillaryToCartResponse
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.CheckinCartObj
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.GetCartResponse
import com.quanevo.mobile.model.quanevo.ancillary.responses.searchNewAncillary.AvailableAncillariesResponse
import com.quanevo.mobile.model.quanevo.checkin.deleteInsurance.DeleteInsuranceRequest
import com.quanevo.mobile.model.quanevo.checkin.deleteSeatChange.DeleteSeatChangeRequest
import com.quanevo.mobile.model.quanevo.checkin.deleteSeatChange.DeleteSeatPassenger
import com.quanevo.mobile.model.quanevo.checkin.getInsurance.GetInsuranceResponse
import com.quanevo.mobile.model.quanevo.checkin.getInsurance.InsurancePolicy
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Passenger
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment
import com.quanevo.mobile.model.quanevo.checkin.setInsurance.SetInsuranceRequest
import com.quanevo.mobile.model.quanevo.checkin.setInsurance.SetInsuranceResponse
import com.quanevo.mobile.utils.DateHelper
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Singleton shared by every screen. It holds one pnr, one segment list and one delegate, and both
 * network delegate interfaces report to that delegate. A new add* call replaces the delegate, so a
 * response from an earlier call reaches whichever delegate was set last.
 */
object AncillaryController : AddAncillaryListener, SetInsuranceListener {

    private val TAG = AncillaryController::class.simpleName
    /**
     * Empty until loadAncillaryOffers runs, so any request built before that is sent with an empty
     * pnr.
     */
    private var mPnr: String = ""

    interface AncillaryControllerDelegate {
        fun onActionFailure(error: String?)

        fun onActionSuccess(error: com.quanevo.mobile.model.quanevo.checkin.error.Error?)
    }

    /**
     * Segments that can receive ancillaries.
     * here are saved the current cart status as well as the available ancillaries
     */
    private var ancillarySegments: java.util.ArrayList<AncillarySegment>? = null

    /**
     * Insurance info
     */
    var insuranceAncillaryItem: AncillaryItemNew? = null
        private set

    var cartTotalToBeIssued: Float? = null
        private set

    private var delegate: AncillaryController.AncillaryControllerDelegate? = null

    /**
     * Method that receives the available Ancillaries
     */
    fun loadAncillaryOffers(ancillaryOffersAll: AvailableAncillariesResponse) {
        //save the pnr
        mPnr = ancillaryOffersAll.pnr

        // takes all ancillary offers and iterate on flights
        ancillarySegments = ArrayList<AncillarySegment>()
        // Segments keep the order of the offers response. Baggage logic always reads index 0, so
        // the first flight offered is the only one that can take bags.
        ancillaryOffersAll.flightAncillaryOffers.forEach {
            ancillarySegments?.add(AncillarySegment(it))
        }
    }

    /**
     * clears the cart info from each segment.
     */
    fun resetCartInfo() {
        // A null total means no cart price is known, not a price of zero.
        cartTotalToBeIssued = null
        insuranceAncillaryItem?.resetCartInfo()
        // Clears only cart state. The offers loaded into each segment stay in place.
        ancillarySegments?.forEach { it.resetCartInfo() }
    }

    /**
     * method that will load all the cart information (which ancillaries are already bought on which flight, which passengers etc)
     */
    fun loadCartResponse(response: GetCartResponse) {
        //if any previos elements were loaded clear it all
        resetCartInfo()

        val cartCheckin: CheckinCartObj? = response.checkinCartObj
        //save the price
        cartTotalToBeIssued = cartCheckin?.cartPriceToBeIssued?.replace(",",".")?.toFloatOrNull()


        //iterate on flights
        cartCheckin?.aZFlightCart?.forEach {
            //iterate on segments
            it.aZSegmentCart?.forEach {
                //search the given segment to load ancill
                val passengerSegment = ancillarySegments?.firstOrNull { seg -> seg.flightNumber == it.flightNumber }

                // Cart passengers are matched by passenger ID within the matching segment. If
                // either the segment or the passenger is not found, that cart entry is silently
                // skipped.
                it.aZCartPassenger?.forEach {
                    //search the given passenger to load ancill
                    val passengerAncill = passengerSegment?.ancillaryPassengers?.firstOrNull { pax -> pax.passengerId == it.passengerID  }

                    //load the ancillaries from the cart to the passenger
                    val cartAncillaries = it.aZCartAncillary
                    if (cartAncillaries != null && passengerAncill != null)
                        passengerAncill.loadAncillaries(cartAncillaries)
                }
            }
        }
        //load the cart insurance values to the insurance item
        val savedInsurance = response.aziInsurancePolicy
        // Only a saved policy with buy == false is merged into the cart. If insuranceAncillaryItem
        // is still null, the item load is skipped but the cost is still added to the total. For
        // example, a cart total of 12.5 plus a policy cost of 30 gives 42.5, and with no cart
        // total the result is 30.0.
        if (savedInsurance != null && savedInsurance.buy == false){
            //load
            insuranceAncillaryItem?.loadInsuranceInfo(savedInsurance)
            //update the cart price
            cartTotalToBeIssued = when {
                // The cost is added after toInt(), so only its whole-number part reaches the
                // total. The property is a var, so it is re-read with !! after the null check
                // instead of being smart-cast.
                cartTotalToBeIssued != null -> cartTotalToBeIssued!!.plus(savedInsurance.totalInsuranceCost.toInt())
                else -> {
                    savedInsurance.totalInsuranceCost.toInt().toFloat()
                }
            }
        }

    }


    /**
     * method that will load the insurance offer
     */
    fun loadInsuranceResponse(response: GetInsuranceResponse?) {
        //null check
        if (response == null)
            // A null response leaves the existing insurance item untouched.
            return
        //the info
        val insurancePolicy: InsurancePolicy = response.insurancePolicy
        // Replaces the previous item outright, so any cart state loaded into it by
        // loadCartResponse is lost. Load the insurance offer before the cart so the cart's
        // insurance values land on this item.
        insuranceAncillaryItem = AncillaryItemNew(insurancePolicy)
    }

    /**
     * returns the given segment of the requested service (this segment includes all passengers, previous added items etc).
     * @param type the service this segment belongs to
     * @param flightNumebr the flight number of the segment requested
     */
    fun getAncillarySegmentByFlightNumber(type:AncillaryServices, flightNumebr: String):AncillarySegment?{
        // Baggage ignores the flight number and always uses the first segment. get(0) throws
        // IndexOutOfBoundsException when the offers response contained no flights.
        if (type == AncillaryServices.BAGAGLIO){
            return ancillarySegments?.get(0)
        }
        return ancillarySegments?.firstOrNull { it.flightNumber == flightNumebr }
    }

    /**
     * gets the given segment without specifying the ancillary type.
     * @param flightNumebr the flight number of the segment requested
     */
    fun getAncillarySegmentByFlightNumber(flightNumebr: String):AncillarySegment?{
        return ancillarySegments?.firstOrNull { it.flightNumber == flightNumebr }
    }

    /**
     * to be called to know if the baggage option has to be availbale on the given flight
     * @param flightNumber the flight number to be checked
     */
    fun isBaggageAvailabe(flightNumber: String):Boolean{

        //get the segment
        val segment = ancillarySegments?.get(0)

        //if the call is inconsistent
        if (segment?.flightNumber != flightNumber)
            // After this check segment is known to be non-null and to match the flight, so bagsMax
            // can be read directly.
            return false

        //can user bring more bags?
        return segment.bagsMax > 0
    }

    /**
     * to be called to know if the fast track option has to be availbale on the given flight
     * @param flightNumber the flight number to be checked
     */
    fun isFastTruckAvailable(flightNumber: String):Boolean{
        //get the segment
        val segment = ancillarySegments?.firstOrNull { it.flightNumber == flightNumber }

        //return its value
        return segment?.fastTrackEnabled ?: false
    }

    /**
     * to be called to know if the INSURANCE INTO CART is availbale
     */
    fun isInsuranceAvailable():Boolean{
        // The return inside let exits the function itself. The elvis only covers a null insurance
        // item, which makes insurance unavailable.
        return insuranceAncillaryItem?.let {
            return when {
                it.canBuy -> true
                it.hasAlreadyBought() -> true
                it.hasAnyAlreadyHave() -> true
                it.hasAlreadyIncluded() -> true
                else -> false
            }
        }?: false

    }

    /**
     * to be called to know if the lounge option has to be availbale on the given flight
     * @param flightNumber the flight number to be checked
     */
    fun isLoungeAvailable(flightNumber: String):Boolean{
        //get the segment
        val segment = ancillarySegments?.firstOrNull { it.flightNumber == flightNumber }

        //return its value
        return segment?.loungeEnabled ?: false
    }


    /**
     * adds a baggage service to the cart
     * @param baggagesMap A Map with the passnegersID as the key and number of selected bags as value
     * @param selectedPassengers AncillaryPassenger The list of passengers to which to add the ancillary
     * @param c application context to call the services
     * @param delegate A callback to inform the UI of certain events
     */
    fun addBaggage(baggagesMap:Map<String,Int>, c: Context, selectedPassengers:List<AncillaryPassenger>, delegate:AncillaryController.AncillaryControllerDelegate){

        //save the callback
        this.delegate = delegate

        //the current segment
        val segment: AncillarySegment? = ancillarySegments?.get(0)

        //create the service
        val service = SetBaggageAction(c, this, null)

        //the body of the call
        val baggageRequest = SetBaggageRequest()
        // Both language and market take the locale language code. The same pattern is used by
        // every request built from mPnr.
        baggageRequest.language = DateHelper.getLocaleLanguage(c).language
        baggageRequest.market = DateHelper.getLocaleLanguage(c).language
        baggageRequest.conversationID = ""
        baggageRequest.pnr = mPnr

        //the list of passngers
        val baggageRequestPassenger: MutableList<BaggagePassenger> = mutableListOf()

        // Passengers are matched against the first segment by name and surname, not by ID. Anyone
        // not found is left out. If nobody matches, the request still goes out with an empty
        // passenger list.
        selectedPassengers.forEach { passenger ->
            val s: AncillaryPassenger? = segment?.ancillaryPassengers?.firstOrNull{it.name == passenger.name && it.surname == passenger.surname}

            if (s != null){
                // numBags is the new selection plus bags already held. For example, 1 selected
                // plus 1 already in the cart sends 2. A passenger whose ID is missing from
                // baggagesMap gets a null count.
                baggageRequestPassenger.add(BaggagePassenger(s.name,
                        s.surname,
                        s.passengerId,
                        baggagesMap.get(passenger.passengerId)?.plus(s.bagsCount)
                ))

            }
        }

        //add the list to the body
        baggageRequest.flightBaggage = listOf(FlightBaggage(segment?.flightNumber,baggageRequestPassenger))

        //perform the service
        try {
            // Serialization or execution errors are only logged. The delegate is never called in
            // that case, so a caller waiting on it receives no callback.
            service.setJsonBody(ObjectMapper().writeValueAsString(baggageRequest))
            service.executeDefault()
        }catch (e: Exception) {
            Log.e(AncillaryPaymentActivity.TAG, e.message ?: "")
        }
    }

    /**
     * adds the fast track to the given passenger list on the given flight
     * @param c the app context to perform the service
     * @param selectedPassengers the passengers that will receive the ancillary
     * @param flightNumber the number of the flight
     * @param delegate the callback to update the UI
     */
    fun addFastTrack(c:Context, selectedPassengers:List<AncillaryPassenger>, flightNumber: String?, delegate:AncillaryController.AncillaryControllerDelegate){

        //save the callback
        this.delegate = delegate

        //create the service
        val service = SetFastTrackAction(c, this, null)

        //the body of the call
        val fastTrackRequest = SetFastTrackRequest()
        fastTrackRequest.language = DateHelper.getLocaleLanguage(c).language
        fastTrackRequest.market = DateHelper.getLocaleLanguage(c).language
        fastTrackRequest.conversationID = ""
        fastTrackRequest.pnr = mPnr

        //the list of passngers
        val fastTrackRequestPassenger = mutableListOf<FastTrackPassenger>()
        // Unlike baggage, the selected passengers are sent as given, with no lookup in the stored
        // segment.
        selectedPassengers.forEach { passenger ->
            fastTrackRequestPassenger.add(FastTrackPassenger(passenger.name, passenger.surname, passenger.passengerId, true))
        }

        //add the list to the body
        fastTrackRequest.flightFastTrack = listOf(FlightFastTrack(flightNumber,fastTrackRequestPassenger))

        //perform the service
        try {
            service.setJsonBody(ObjectMapper().writeValueAsString(fastTrackRequest))
            service.executeDefault()
        }catch (e: Exception) {
            Log.e(AncillaryPaymentActivity.TAG, e.message ?: "")
        }
    }

    /**
     * adds the lounge access to the given passenger list on the given flight
     * @param c the app context to perform the service
     * @param selectedPassengers the passengers that will receive the ancillary
     * @param flightNumber the number of the flight
     * @param delegate the callback to update the UI
     */
    fun addLounge(c:Context, selectedPassengers:List<AncillaryPassenger>, flightNumber: String?, delegate:AncillaryController.AncillaryControllerDelegate) {
        //save the callback
        this.delegate = delegate

        //create the service
        val service = SetLoungeAction(c, this, null)

        //the body of the call
        val loungeRequest = SetLoungeRequest()
        loungeRequest.language = DateHelper.getLocaleLanguage(c).language
        loungeRequest.market = DateHelper.getLocaleLanguage(c).language
        loungeRequest.conversationID = ""
        loungeRequest.pnr = mPnr

        //the list of passngers
        val loungeRequestPassenger = mutableListOf<LoungePassenger>()
        selectedPassengers.forEach { passenger ->
            loungeRequestPassenger.add(LoungePassenger(passenger.name, passenger.surname, passenger.passengerId, true))
        }

        //add the list to the body
        loungeRequest.flightLounge = listOf(FlightLounge(flightNumber,loungeRequestPassenger))

        //perform the service
        try {
            service.setJsonBody(ObjectMapper().writeValueAsString(loungeRequest))
            service.executeDefault()
        }catch (e: Exception) {
            Log.e(AncillaryPaymentActivity.TAG, e.message ?: "")
        }
    }

    /**
     * adds the insurance to the cart
     * @param c the app context to perform the service
     * @param delegate the callback to update the UI
     */
    fun addInsurance(c:Context, delegate:AncillaryControllerDelegate) {
        //save the callback
        this.delegate = delegate

        //create the service
        val service = SetInsuranceAction(c, this, null)

        //the body of the call
        val insuranceCall = SetInsuranceRequest()
        insuranceCall.language = DateHelper.getLocaleLanguage(c).language
        insuranceCall.market = DateHelper.getLocaleLanguage(c).language
        insuranceCall.conversationID = ""
        insuranceCall.pnr = mPnr

        //item selected
        insuranceCall.price = insuranceAncillaryItem?.firstPrice?.toInt()

        //perform the service
        try {
            service.setJsonBody(ObjectMapper().writeValueAsString(insuranceCall))
            service.executeDefault()
        }catch (e: Exception) {
            Log.e(AncillaryPaymentActivity.TAG, e.message ?: "")
        }
    }

    /**
     * to be called when an ancillary needs to be removed from the cart.
     * it will perform the action and paste all necessary analytic events
     * @param activity the current activity
     * @param delegate the callback of the delete action
     * @param cartItem the cart item to be removed
     */
    fun removeAncillary(activity: BaseCheckinActivity, delegate:ClearAncillariesListener, cartItem: CartItemData) {
        val lang: String = DateHelper.getLocaleLanguage(activity).language

        //TRACK THE DELETE FROM CART
        val actionFreq: MutableMap<String, Any?> = HashMap()
        // Any type other than the three listed is tracked as "unknown".
        var ancilalaryLabel = "unknown"
        when (cartItem.ancillaryService) {
            AncillaryServices.BAGAGLIO -> {
                ancilalaryLabel = "extra_carryon_bags"
            }
            AncillaryServices.FAST_TRACK -> {
                ancilalaryLabel = "fasttrack"
            }
            AncillaryServices.LOUNGE -> {
                ancilalaryLabel = "lounge"
            }
            else -> {}
        }

        //add details
        actionFreq["ancillary_type"] = ancilalaryLabel
        actionFreq["passengerID"] = cartItem.passengerId


        //track
        AnalyticsManager.getInstance().trackAction(activity as Activity?, TrackingEvent.ACTION_ANCILLARY_DELETE_FROM_CART.getLabel(), actionFreq)

        //create the request
        val body = ClearAncillariesByIdRequest()
        body.language = lang
        body.market = lang
        body.pnr = mPnr
        // Each call removes exactly one cart item by its ID.
        body.listAncillaryId = mutableListOf(cartItem.cartItemId)

        //exectue the delete action
        try {
            val action = ClearAncillariesRequest(activity, delegate, null)
            action.setJsonBody(ObjectMapper().writeValueAsString(body))
            action.executeDefault()
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "")
        }

    }

    /**
     * to be called when the insurance needs to be removed from the cart.
     * it will perform the action and paste all necessary analytic events
     * @param activity the current activity
     */
    fun removeInsurance(activity: BaseCheckinActivity, delegate:DeleteInsuranceListener) {
        val lang: String = DateHelper.getLocaleLanguage(activity).language

        //TRACK THE DELETE FROM CART
        val actionFreq = HashMap<String, Any>()
        val ancilalaryLabel = "insurance"

        //add details
        actionFreq["ancillary_type"] = ancilalaryLabel


        //track
        AnalyticsManager.getInstance().trackAction(activity as Activity?, TrackingEvent.ACTION_ANCILLARY_DELETE_FROM_CART.getLabel(), actionFreq)

        //exectue the delete action
        val action = DeleteInsuranceRequest2(activity, delegate, null)
        val body = DeleteInsuranceRequest()
        body.conversationID = ""
        body.language = lang
        body.market = lang
        body.pnr = mPnr
        try {
            action.setJsonBody(ObjectMapper().writeValueAsString(body))
            action.executeDefault()
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "")
        }

    }

    /**
     * to be called to remove the comfort seat
     */
    fun removeComfortSeat(activity: BaseCheckinActivity, delegate:ActionDeleteSeatChangeDelegate, cartItem: CartItemData) {
        val context = activity as Context
        //track
        val actionFreq = HashMap<String, Any>()
        val ancilalaryLabel = "comfort_seat"

        //add details
        actionFreq["ancillary_type"] = ancilalaryLabel

        //track
        AnalyticsManager.getInstance().trackAction(activity as Activity?, TrackingEvent.ACTION_ANCILLARY_DELETE_FROM_CART.getLabel(), actionFreq)

        //build the action
        val service = ActionDeleteSeatChange(context, delegate,null)
        val deleteSeatChangeRequest = DeleteSeatChangeRequest()

        //get the current check in data
        val helper: CheckInDataFlowHelper? = activity.flowHelper
        // This request fixes market and airline as constants instead of deriving them from the
        // locale like the other requests.
        val market = "IT";
        deleteSeatChangeRequest.market = market
        deleteSeatChangeRequest.airline = "AZ"
        // Without a flow helper no request is sent, although the analytics event above has already
        // been tracked.
        if (helper != null) {
            // Looked up by passenger ID on the current flight's segments. If no passenger is found,
            // booking class and names are sent as null.
            val passenger: Passenger? = helper.getPassengerFromCurrFlight(cartItem.passengerId)
            deleteSeatChangeRequest.bookingClass = passenger?.bookingClass
            deleteSeatChangeRequest.conversationID = ""
            val segment: Segment? = cartItem.segment
            if (segment != null) {
                deleteSeatChangeRequest.departureDate = segment.departureDate
                deleteSeatChangeRequest.destination = segment.destination.code
                deleteSeatChangeRequest.flight = segment.flight
                deleteSeatChangeRequest.origin = segment.origin.code
            }
            deleteSeatChangeRequest.language = DateHelper.getLocaleLanguage(context).language
            // Uses the pnr from the check-in flow, not the one saved from the offers response.
            deleteSeatChangeRequest.pnr = helper.getCurrPnr().number

            //create the passenger
            val passengers = java.util.ArrayList<DeleteSeatPassenger>()
            val passengerItem = DeleteSeatPassenger()
            passengerItem.nome = passenger?.nome
            passengerItem.cognome = passenger?.cognome
            passengerItem.removeSeat = true
            passengerItem.seat = cartItem.seat
            passengers.add(passengerItem)
            deleteSeatChangeRequest.deleteSeatPassenger = passengers
            val objectMapper = ObjectMapper()
            try {
                val body = objectMapper.writeValueAsString(deleteSeatChangeRequest)
                service.setJsonBody(body)
                service.executeDefault()
            } catch (e: Exception) {
                Log.e(CartActivity.TAG, e.localizedMessage ?: "")
                // Loading is hidden here only on failure. On success this is left to the delete
                // delegate.
                activity.hideLoading()
            }
        }

    }


    /**
     * to be called to refresh the cart data
     */
    fun refreshCart(c: Context, delegate: GetCartListener){
        //create the call
        val cartCall = GetCartRequest()
        cartCall.pnr = mPnr
        cartCall.conversationID = ""
        cartCall.language = DateHelper.getLocaleLanguage(c).language
        cartCall.market = DateHelper.getLocaleLanguage(c).language

        //perform the request
        val service = GetCartRequest2(c, delegate, null)
        try {
            service.setJsonBody(ObjectMapper().writeValueAsString(cartCall))
            service.executeDefault()
        } catch (e: Exception) {
            Log.e(AncillaryPaymentActivity.TAG, e.localizedMessage ?: "")
        }
    }

    /**
     * ============================================================================================
     * NETWORKING
     * ============================================================================================
     */

    override fun onAncillaryAdded(response: AddAncillaryToCartResponse?) {
        // A success response can still carry an error object, and it is passed to the UI
        // unchanged.
        delegate?.onActionSuccess(response?.error)
    }

    override fun onAncillaryFailed(errorBody: String?) {
        delegate?.onActionFailure(errorBody)
    }

    /**
     * Connection errors from any action using this object are reported as failures through the
     * current delegate.
     */
    override fun onServiceError(err: Error?) {
        delegate?.onActionFailure(err?.message)
    }

    override fun onInsuranceSet(response: SetInsuranceResponse?) {
        delegate?.onActionSuccess(response?.error)
    }

    override fun onInsuranceFailed(errorBody: String?) {
        delegate?.onActionFailure(errorBody)
    }
}

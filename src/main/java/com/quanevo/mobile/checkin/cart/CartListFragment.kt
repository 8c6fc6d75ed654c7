/*
 * Shows the check-in cart and lets the user remove items from it. When the view is created, the
 * fragment asks AncillaryController to refresh the cart, and the result comes back through the
 * listener callbacks. A loaded cart is stored and copied into the host CartActivity's totals and
 * into AncillaryController. It is then flattened into CartItemData rows for the RecyclerView, and
 * the total label is redrawn. Each delete goes through a confirmation dialog and one of three
 * controller removal calls; successful removals trigger another refresh that ends in onCartLoaded,
 * while failures hide the loading indicator and show a dialog.
 */
package com.quanevo.mobile.checkin.cart

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.delegate.ActionDeleteSeatChangeDelegate
import com.quanevo.mobile.action.newcheckin.delegate.ClearAncillariesListener
import com.quanevo.mobile.action.newcheckin.delegate.DeleteInsuranceListener
import com.quanevo.mobile.action.newcheckin.delegate.GetCartListener
import com.quanevo.mobile.checkin.activity.CartActivity
import com.quanevo.mobile.checkin.adapter.CartListAdapter
import com.quanevo.mobile.checkin.adapter.CartListAdapter.CartItemData
import com.quanevo.mobile.checkin.ancillary.AncillaryController
import com.quanevo.mobile.checkin.ancillary.AncillaryServices
import com.quanevo.mobile.checkin.ancillary.PriceFormatter
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.base.BaseCheckinFragment
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.ancillary.responses.clearAncillariesById.ClearAncillariesByIdResponse
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.AZCartAncillary
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.AZCartPassenger
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.AZSegmentCart
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.AziInsurancePolicy
import com.quanevo.mobile.model.quanevo.ancillary.responses.getCart.GetCartResponse
import com.quanevo.mobile.model.quanevo.checkin.deleteInsurance.DeleteInsuranceResponse
import com.quanevo.mobile.model.quanevo.checkin.deleteSeatChange.DeleteSeatChangeResponse
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Destination
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Origin
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment
import com.quanevo.mobile.utils.AncillaryHelper

/**
 * The fragment is passed as `this` to every AncillaryController call, so the controller reports
 * cart, insurance, ancillary and seat-change results straight back here through these interfaces.
 */
class CartListFragment : BaseCheckinFragment(),
    ClearAncillariesListener,
    DeleteInsuranceListener,
    ActionDeleteSeatChangeDelegate,
    GetCartListener {

    /**
     * Inflated in onCreateView and read again by setCartTotalPriceLabel to find the total price
     * view.
     */
    private lateinit var rootView: View
    /**
     * Holds the last cart that loaded without an error, and is null until the first one does;
     * collectPassengersForAnalytics returns an empty Bundle while it is null.
     */
    private var cartResponse: GetCartResponse? = null

    /**
     * Has three outcomes: a null response shows the generic error, a response carrying an error
     * shows that error's message, and only a response with no error is taken as the current cart.
     */
    override fun onCartLoaded(response: GetCartResponse?) {
        hideLoading()
        if (response == null) {
            showMessageDialog(activity, getString(R.string.generic_error))
            return
        }
        // A non-empty errorToDisplay is shown as is, except the session-expired text, whose dialog
        // click opens HomeActivity; a null or empty message falls back to the connection error
        // string.
        response.error?.let { error ->
            error.errorToDisplay?.takeIf { it.isNotEmpty() }?.let {
                if (it == getString(R.string.server_expired_session_message)) {
                    showMessageDialogWithListener(activity as BaseCheckinActivity, it,
                        View.OnClickListener {
                            startActivity(Intent(activity as BaseCheckinActivity, HomeActivity::class.java))
                        }
                    )
                } else {
                    showMessageDialog(activity as BaseCheckinActivity, it)
                }
            } ?: showMessageDialog(activity, getString(R.string.errore_connessione_new))
        } ?: run {
            // The response goes to CartActivity and AncillaryController before the rows are built,
            // and setCartTotalPriceLabel runs only after that, because it reads
            // AncillaryController.cartTotalToBeIssued.
            cartResponse = response
            // Keep CartActivity summary in sync
            updateCartActivity(response)
            // Push cart data into AncillaryController
            AncillaryController.loadCartResponse(response)
            loadCartItemData(response)
            setCartTotalPriceLabel()
            rvCartList.adapter?.notifyDataSetChanged()
        }
    }

    override fun onCartFailed(message: String?) {
        hideLoading()
        showMessageDialog(activity, message ?: getString(R.string.generic_error))
    }

    /**
     * The loading indicator shown before the removal stays visible here; the refresh callbacks are
     * what hide it.
     */
    override fun onInsuranceDeleted(response: DeleteInsuranceResponse?) {
        // Refresh the cart
        AncillaryController.refreshCart(activity as BaseCheckinActivity, this)
    }

    override fun onDeleteInsuranceFailed(message: String?) {
        hideLoading()
        showMessageDialog(activity, message ?: getString(R.string.generic_error))
    }

    override fun onAncillariesCleared(response: ClearAncillariesByIdResponse?) {
        // Refresh the cart
        AncillaryController.refreshCart(activity as BaseCheckinActivity, this)
    }

    override fun onClearFailed(message: String?) {
        hideLoading()
        showMessageDialog(activity, message ?: getString(R.string.generic_error))
    }

    /**
     * Set only when a comfort seat is deleted, then read in handleDeleteSeatChangeSuccess to
     * record the new seat against that passenger.
     */
    private var currentPassID: String? = null

    override fun onConnectionError(err: Error?) {
        hideLoading()
        showMessageDialog(activity, getString(R.string.errore_connessione_new))
    }

    /**
     * Service errors are handled exactly like connection errors, and the Error detail is ignored.
     */
    override fun onServiceError(error: Error?) = onConnectionError(error)

    override fun handleDeleteSeatChangeFailure(message: String?) {
        hideLoading()
        showMessageDialog(activity, message ?: getString(R.string.generic_error))
    }

    override fun handleDeleteSeatChangeSuccess(response: DeleteSeatChangeResponse?) {
        // The change counts as successful only when the first entry of esitoCambioPosto reports
        // esito true; a null response or a null list falls through to the error branch.
        if (response?.esitoCambioPosto?.get(0)?.esito == true) {
            val checkinActivity: BaseCheckinActivity = (activity as BaseCheckinActivity)
            // If flowHelper returns null, the seat flags are left unchanged, but the cart is still
            // refreshed.
            flowHelper(checkinActivity)?.let {
                it.seatChanged = true
                it.setCurrentPassengerSeat(response?.esitoCambioPosto?.get(0)?.newSeat, currentPassID)
                it.setSeatChangePending(false)
            }
            // The cart is reloaded only on success. The failure branches hide the loading
            // indicator and show a dialog.
            AncillaryController.refreshCart(activity as BaseCheckinActivity, this)
        } else {
            hideLoading()
            // Uses the same message handling as onCartLoaded: the session-expired text leads to
            // HomeActivity on click, and a null or empty message shows the connection error.
            response?.error?.errorToDisplay?.takeIf { it.isNotEmpty() }?.let {
                if (response?.error?.errorToDisplay == getString(R.string.server_expired_session_message)) {
                    showMessageDialogWithListener(activity, response?.error?.errorToDisplay,
                        View.OnClickListener {
                            activity?.startActivity(Intent(activity, HomeActivity::class.java))
                        }
                    )
                } else {
                    showMessageDialog(activity, response?.error?.errorToDisplay)
                }
            } ?: run {
                showMessageDialog(activity, getString(R.string.errore_connessione_new))
            }
        }
    }

    // ========== Analytics helpers ==========
    fun collectPassengersForAnalytics(): Bundle {
        // Returns a Bundle mapping each passenger ID to the ancillaries in the cart
        val map = hashMapOf<String?, String?>()
        // Walks flights, then segments, then passengers, then ancillaries, keyed by passengerID,
        // so a passenger on several segments collects every ancillary under one key. Each entry is
        // added with a leading space, so ancillaries A and B give " A B".
        cartResponse?.checkinCartObj?.aZFlightCart?.forEach { flight ->
            flight.aZSegmentCart.forEach { segment ->
                segment.aZCartPassenger.forEach { passenger ->
                    val name = passenger.passengerID
                    passenger.aZCartAncillary.forEach { ancillary ->
                        map[name] = (map[name] ?: "") + " " +
                                AncillaryHelper.getAncillaryForAnalytics(ancillary.group, ancillary.rficSubcode)
                    }
                }
            }
        }
        return Bundle().apply {
            map.forEach { (k, v) -> putString(k, v) }
        }
    }

    fun getAncillaryForAnalytics(): HashMap<AncillaryHelper.AncillaryType, Int> {
        return HashMap()
    }

    // ========== UI binding ==========
    private fun loadCartItemData(response: GetCartResponse) {
        // Builds the rows so that all of one passenger's items sit next to each other, and only
        // the first row of each group has the header flag set.
        val cartItemsList = mutableListOf<CartItemData>()
        response.checkinCartObj?.aZFlightCart?.forEach { flight ->
            flight.aZSegmentCart.forEach { segment ->
                segment.aZCartPassenger.forEach { passenger ->
                    val firstName = passenger.firstName
                    val lastName = passenger.lastName
                    // An index of -1 means the passenger is new, so the first row is appended with
                    // the header flag. Otherwise rows are inserted right after that passenger's
                    // last row. For example, with [A(h), A, B(h)], another segment's A item gets
                    // index 1, goes in at 2, and gives [A(h), A, A, B(h)].
                    var index = getLastIndexForPassenger(cartItemsList, firstName, lastName)
                    var isPassengerFirstItem = index == -1
                    passenger.aZCartAncillary.forEach { ancillary ->
                        if (isPassengerFirstItem) {
                            // First inserted for that passenger
                            cartItemsList.add(createCartItemData(true, segment, passenger, ancillary))
                            index = cartItemsList.size - 1
                            isPassengerFirstItem = false
                        } else {
                            // Subsequent entries after passenger's first
                            index += 1
                            cartItemsList.add(index, createCartItemData(false, segment, passenger, ancillary))
                        }
                    }
                }
            }
        }
        // The insurance row is added only while the policy is not bought, and it goes at position
        // 0 with the header flag, above every passenger group.
        response.aziInsurancePolicy?.let { policy ->
            if (!policy.buy) {
                cartItemsList.add(0, createInsuranceCartItemData(true, policy))
            }
        }
        // A new adapter replaces the old one on every load, and its delete callback leads to
        // onCartItemDelete.
        rvCartList.layoutManager = LinearLayoutManager(context)
        rvCartList.adapter = CartListAdapter(activity as CartActivity, cartItemsList) { deletedItem ->
            onCartItemDelete(deletedItem)
        }
    }

    private fun getLastIndexForPassenger(
        cartItemDataList: List<CartItemData>,
        firstName: String?,
        lastName: String?
    ): Int {
        // Returns the index of the last item in the first matching run and stops at the first
        // mismatch after a match, so [A, A, B, A] gives 1 for A. It returns -1 when nothing
        // matches, and passengers are matched by first and last name, not by ID.
        var returnedIndex = -1
        for (items in cartItemDataList.indices) {
            if (cartItemDataList[items].firstName == firstName && cartItemDataList[items].lastName == lastName) {
                returnedIndex = items
            } else if (returnedIndex != -1) {
                return returnedIndex
            }
        }
        return returnedIndex
    }

    /**
     * The Segment built here copies the date, flight number and board/off point codes from the
     * cart segment, so the row carries its flight details.
     */
    private fun createCartItemData(
        isPassengerFirstItem: Boolean,
        cartSegment: AZSegmentCart,
        cartPassenger: AZCartPassenger,
        cartAncillary: AZCartAncillary
    ): CartItemData = CartItemData(
        isPassengerFirstItem,
        getAncillaryDescription(
            cartSegment.boardPoint,
            cartAncillary,
            cartSegment.offPoint
        ),
        cartPassenger.firstName,
        cartPassenger.lastName,
        cartPassenger.passengerID,
        AncillaryHelper.getAncillaryServiceFromId(cartAncillary.group, cartAncillary.rficSubcode),
        cartAncillary.price.toFloat(),
        cartAncillary.ancillaryID,
        Segment().apply {
            departureDate = cartSegment.departureDate
            destination = Destination().apply { code = cartSegment.offPoint }
            flight = cartSegment.flightNumber
            origin = Origin().apply { code = cartSegment.boardPoint }
        },
        cartAncillary.pdcSeat
    )

    /**
     * The "all passengers" label fills the first-name slot, and the last name, passenger ID and
     * ancillary ID are empty. The segment and seat arguments are left out, so they take
     * CartItemData's defaults.
     */
    private fun createInsuranceCartItemData(isPassengerFirstItem: Boolean, policy: AziInsurancePolicy): CartItemData =
        CartItemData(
            isPassengerFirstItem,
            getString(R.string.s_cart_descr_insurance_all),
            getString(R.string.checkin_all_passenger),
            "",
            "",
            AncillaryServices.ASSICURAZIONE,
            policy.totalInsuranceCost.toInt().toFloat(),
            ""
        )

    private fun getAncillaryDescription(segmentBoardPoint: String?, cartElement: AZCartAncillary, segmentOffPoint: String?): String {
        // Fast track and lounge show the board point, comfort seat shows board-off, the first two
        // baggage types pass the counts 1 and 2 to one string, and any other type uses
        // commercialName.
        return when (AncillaryHelper.getAncillaryTypeFromID(cartElement.group, cartElement.rficSubcode)) {
            AncillaryHelper.AncillaryType.FAST_TRACK -> getString(R.string.ancillary_fast_track) + " (" + segmentBoardPoint + ")"
            AncillaryHelper.AncillaryType.LOUNGE -> getString(R.string.ancillary_lounge) + " (" + segmentBoardPoint + ")"
            AncillaryHelper.AncillaryType.FIRST_EXTRA_BAGGAGE -> getString(R.string.ancillary_extra_baggage, 1)
            AncillaryHelper.AncillaryType.SECOND_EXTRA_BAGGAGE -> getString(R.string.ancillary_extra_baggage, 2)
            AncillaryHelper.AncillaryType.MORE_EXTRA_BAGGAGE_23KG, AncillaryHelper.AncillaryType.MORE_EXTRA_BAGGAGE_32KG -> getString(R.string.ancillary_extra_baggage_more)
            AncillaryHelper.AncillaryType.COMFORT_SEAT -> getString(R.string.ancillary_chosen_seat) + " (" + segmentBoardPoint + "-" + segmentOffPoint + ")"
            else -> cartElement.commercialName
        }
    }

    private fun onCartItemDelete(cartItem: CartItemData) {
        // Nothing is removed until the user confirms. The positive button shows the loading
        // indicator and then picks the controller call from the row's ancillaryService: insurance,
        // comfort seat, or any other ancillary.
        val removeAncillaryDialog = AlertDialog.Builder(activity as CartActivity)
        removeAncillaryDialog.setMessage(getString(R.string.s_ancillary_cart_alert_delete_body))
            .setTitle(R.string.generic_warning)
            .setPositiveButton(
                getString(R.string.check_in_cancel_check_in_dialog_yes)
            ) { _, _ ->
                run {
                    if (cartItem.ancillaryService == AncillaryServices.ASSICURAZIONE) {
                        showLoading()
                        AncillaryController.removeInsurance(activity as BaseCheckinActivity, this)
                    } else if (cartItem.ancillaryService == AncillaryServices.COMFORT_SEAT) {
                        showLoading()
                        // Stored before the call so the seat-change success callback knows which
                        // passenger's seat to update.
                        currentPassID = cartItem.passengerId
                        AncillaryController.removeComfortSeat((activity as BaseCheckinActivity),
                            this, cartItem)
                    } else {
                        showLoading()
                        AncillaryController.removeAncillary((activity as BaseCheckinActivity),
                            this, cartItem)
                    }
                }
            }.setNegativeButton(
                getString(R.string.check_in_cancel_check_in_back_button_label)
            ) { dialog, _ -> dialog.dismiss() }
        removeAncillaryDialog.show()
    }
    
    private fun updateCartActivity(cartResponse: GetCartResponse) {
        // cartPriceToBeIssued is parsed after replacing a comma with a dot, so "12,50" becomes
        // 12.5. cartNotEmpty is only ever set to true here, never back to false.
        if(cartResponse.checkinCartObj != null) {
            (activity as CartActivity).totalAncillaries = cartResponse.checkinCartObj.cartPriceToBeIssued.replace(",", ".").toFloat()
            (activity as CartActivity).cartNotEmpty = true
        }
        // Insurance counts toward the total only when the policy is not bought and its cost is not
        // 0; in every other case totalInsurance is reset to 0.
        if(cartResponse.aziInsurancePolicy != null &&
            !cartResponse.aziInsurancePolicy.buy &&
            cartResponse.aziInsurancePolicy.totalInsuranceCost != 0
        ) {
            (activity as CartActivity).totalInsurance = cartResponse.aziInsurancePolicy.totalInsuranceCost.toFloat()
            (activity as CartActivity).cartNotEmpty = true
        } else (activity as CartActivity).totalInsurance = 0f
    }
    
    private fun setCartTotalPriceLabel() {
        val totalPriceValue = AncillaryController.cartTotalToBeIssued
        val totalPriceTextView: TextView? = rootView?.findViewById<TextView>(R.id.txv_total_price)
        // A null controller total is shown as 0 before the activity is told to update its own
        // price display.
        totalPriceTextView?.text = PriceFormatter.formatFloat(totalPriceValue ?: 0f)
        (activity as CartActivity).updatePrice()
    }
    
    /**
     * Assigned in onCreateView before refreshCart is called, because onCartLoaded uses it as soon
     * as the controller answers.
     */
    private lateinit var rvCartList: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_cart_list_new, container, false)
        rvCartList = rootView.findViewById(R.id.rvCartList)
        // The loading indicator shown here is hidden by whichever cart callback answers the
        // refresh below.
        showLoading()
        // Ask Controller to refresh and notify via GetCartListener
        AncillaryController.refreshCart(activity as BaseCheckinActivity, this)
        return rootView
    }
}

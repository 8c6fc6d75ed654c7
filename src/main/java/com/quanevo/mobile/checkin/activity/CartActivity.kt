/*
 * Shows the ancillary cart: a CartListFragment fills cart_container and a footer shows the total
 * held in AncillaryController.cartTotalToBeIssued, with a button that opens one of two payment
 * screens. doCheckin builds a CheckinSelectedPassengerAllRequest from the flight, PNR and selected
 * passengers in flowHelper and sends it through CheckinSelectedPassengerAllRequest2 with this
 * activity as listener, so the answer comes back through onSelectedPassengersLoaded,
 * onSelectedPassengersFailed or onServiceError. Both back paths finish with result code 1337. A
 * kill receiver is registered in onCreate and unregistered in onDestroy. Every lifecycle override
 * calls the matching Callback hook before its super call.
 */
package com.quanevo.mobile.checkin.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.quanevo.mobile.MainActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.CheckinSelectedPassengerAllRequest2
import com.quanevo.mobile.action.newcheckin.delegate.SelectedPassengersListener
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.ancillary.AncillaryController
import com.quanevo.mobile.checkin.ancillary.PriceFormatter
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.cart.CartListFragment
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllRequest
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.CheckinSelectedPassengerAllResponse
import com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.Seat
import com.quanevo.mobile.utils.DateHelper
import com.dynatrace.android.callback.Callback
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.Serializable

/**
 * Implements SelectedPassengersListener so that the request object built in doCheckin can report
 * its result back to this activity.
 */
class CartActivity : BaseCheckinActivity(), SelectedPassengersListener {
    private var mCartFragment: CartListFragment? = null
    /**
     * Set in onCreate and set again on every onResume, so code that runs after a resume uses a
     * newly built helper rather than the one from creation.
     */
    override var flowHelper: CheckInDataFlowHelper? = null
    private var cartFooterView: View? = null
    private var mPriceLabel: TextView? = null
    private var mKillReceiver: MainActivity.KillReceiver? = null

    /**
     * When false, a tap on the footer button does nothing.
     */
    var cartNotEmpty = true
    /**
     * Both totals go to either payment screen as float extras, and a non-zero totalInsurance rules
     * out the PayPal path in prepareLayout.
     */
    var totalAncillaries = 0f
    var totalInsurance = 0f

    companion object {
        val TAG: String = CartActivity::class.java.simpleName
    }

    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
        // Unregisters the single receiver instance that onCreate registered for both kill filters.
        unregisterReceiver(mKillReceiver)
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()

        flowHelper = createFlowHelper()

        AnalyticsManager.getInstance().trackScreen(this,
                TrackingEvent.SCREEN_CART_SUMMARY.label)
    }

    override fun onBackPressed() {
        val goBackIntent = Intent()
        // Uses the same result code as the toolbar back button, so the caller sees the same
        // outcome either way.
        this@CartActivity.setResult(1337, goBackIntent)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cart_new_checkin)

        mKillReceiver = MainActivity.KillReceiver()
        // Each filter pairs an action with the MIME type "message/rfc822", so a broadcast is
        // delivered only if it carries both the matching action and that type.
        registerOwnReceiver(mKillReceiver, IntentFilter.create("killNewCheckin", "message/rfc822"))
        registerOwnReceiver(mKillReceiver, IntentFilter.create("killAncillaryFlow", "message/rfc822"))
        val backToCheckinListener = View.OnClickListener { view ->
            Callback.onClick_ENTER(view)
            val goBackIntent = Intent()
            this@CartActivity.setResult(1337, goBackIntent)
            finish()
            Callback.onClick_EXIT()
        }

        this.setActionBarWithButtons(this.getString(R.string.s_ancillary_cart_title), null, this.getString(R.string.s_ancillary_back_from_cart),
                null, true, false, backToCheckinListener, null)

        flowHelper = createFlowHelper()

        prepareLayout()

        // onCreate always replaces the container with a new fragment, so mCartFragment refers to
        // the instance that was just created, even after the activity is recreated.
        val transaction = supportFragmentManager.beginTransaction()
        mCartFragment = CartListFragment()
        transaction
                .replace(R.id.cart_container, mCartFragment!!)
                .commit()
    }

    fun doCheckin() {
        val passengers = ArrayList<com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.request.Passenger>()
        val body = CheckinSelectedPassengerAllRequest()
        val methodName = CheckinSelectedPassengerAllRequest2(this, this, null)
        val lang = DateHelper.getLocaleLanguage(this).language

        val flight = flowHelper?.getCurrFlight()
        val pnr = flowHelper?.getCurrPnr()

        body.pnr = pnr?.number
        body.airline = flight?.segments?.get(0)?.airline
        // date part of the departure timestamp, before the "T"
        body.departureDate = flight?.departureDate?.split("T".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)

        body.flight = flight?.segments?.get(0)?.flight
        body.language = lang
        // The market gets the same locale language code as the language field.
        body.market = lang
        body.origin = flight?.origin?.code
        body.oneway = true

        flowHelper?.getCurrentSelectedPassengers()!!.forEach {
            val passenger = com.quanevo.mobile.model.quanevo.checkin.checkinSelectedPassengerAll.request.Passenger(it.nome, it.cognome, it.passengerID)
            passengers.add(passenger)
        }
        // Returns before showLoading, so with no selected passengers no spinner is shown, no
        // request is sent and no listener method is called.
        if (passengers.isEmpty()) {
            return
        }
        body.passengers = passengers

        // showLoading comes first, so every path after it must end in hideLoading, and both
        // listener methods and the catch branch do this.
        try {
            showLoading()
            methodName.setJsonBody(ObjectMapper().writeValueAsString(body))
            methodName.executeDefault()
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage ?: "")
            // Any failure to serialize the body or start the call goes through the same failure
            // path as a server error, which hides the spinner and shows this text.
            onSelectedPassengersFailed("App unable to map data or invoke API.")
        }
    }

    override fun onSelectedPassengersLoaded(response: CheckinSelectedPassengerAllResponse) {
        hideLoading()

        // Outcome matching ignores case, so "OK" and "Success" both count; the response and its
        // seat list are stored in flowHelper before the recap screen starts.
        if ("ok".equals(response.outcome, ignoreCase = true) || "success".equals(response.outcome, ignoreCase = true)) {
            flowHelper?.setCurrentCheckInResponse(response)
            flowHelper?.setSeatsAll(response.seatsAll as ArrayList<Seat>)
            val intent = Intent(this, CheckinRecapActivity::class.java)
            startActivity(intent)
        } else if ("not affected".equals(response.outcome, ignoreCase = true)) {
            hideLoading()
            showMessageDialog(this@CartActivity, getString(R.string.errore_connessione_new))
        } else {
            // Any other outcome shows the server's errorToDisplay, or the generic connection
            // message when that is null.
            onSelectedPassengersFailed(response.error.errorToDisplay?: getString(R.string.errore_connessione_new))
        }
    }

    override fun onSelectedPassengersFailed(errorBody: String?) {
        hideLoading()

        if (errorBody != null) {
            // Expired-session detection is an exact match against the localized resource string,
            // so a server text that differs in any character falls through to a plain dialog.
            if (errorBody == getString(R.string.server_expired_session_message)) {

                showMessageDialogWithListener(this@CartActivity,
                        errorBody,
                        View.OnClickListener { view ->
                            Callback.onClick_ENTER(view)
                            val backToHomeIntent = Intent(this@CartActivity, HomeActivity::class.java)
                            // Starts HomeActivity without finishing this activity.
                            startActivity(backToHomeIntent)
                            Callback.onClick_EXIT()
                        })
            } else {
                showMessageDialog(this@CartActivity, errorBody)
            }

        } else {
            showMessageDialog(this@CartActivity, getString(R.string.errore_connessione_new))
        }
    }

    private fun prepareLayout() {
        cartFooterView = this@CartActivity.findViewById(R.id.a_btn_footer)
        val goToButton = cartFooterView as RelativeLayout?

        mPriceLabel = cartFooterView?.findViewById(R.id.s_cart_price)
        val goToButtonLabel : TextView? = cartFooterView?.findViewById(R.id.btn_goTo_text)

        // Examples: paypalEnabled true with totalInsurance 0f opens PaymentTypeActivity; with
        // totalInsurance 12.5f, paypalEnabled false, or no search response,
        // AncillaryPaymentActivity opens.
        goToButton?.setOnClickListener(View.OnClickListener { view ->
            Callback.onClick_ENTER(view)
            if (cartNotEmpty) {
                val pnrData = flowHelper?.getSearchResponse()

                if (pnrData != null) {
                    if (pnrData.paypalEnabled && totalInsurance == 0f) {
                        goToPayment()
                    } else {
                        choosePaymentMethod()
                    }
                } else {
                    choosePaymentMethod()
                }
            }
            Callback.onClick_EXIT()
        })

        goToButtonLabel?.setText(R.string.s_ancillary_cart_gotopayment)

        // Sets the footer's first price text and visibility before the fragment is attached.
        updatePrice()

    }

    /**
     * Unlike choosePaymentMethod, this path adds the passenger list as an extra and sends no
     * start-payment tracking action.
     */
    private fun goToPayment() {
        val trackingPassengerList = mCartFragment?.collectPassengersForAnalytics()

        val intent = Intent(this, PaymentTypeActivity::class.java)
        intent.putExtra("priceTotalExtra", totalAncillaries)
        intent.putExtra("insuranceTotalExtra", totalInsurance)
        intent.putExtra("passengers", trackingPassengerList)
        try {
            // If the fragment's analytics object is not Serializable, the cast throws, the error
            // is logged, and the screen still opens without this extra.
            intent.putExtra("ancillary_analytics", mCartFragment?.getAncillaryForAnalytics() as Serializable?)
        } catch (e: Exception){
            Log.e(TAG, e.message ?: "")
        }

        startActivity(intent)
    }

    private fun choosePaymentMethod() {
        val map = HashMap<String, Any>()
        // The tracked amount is only the ancillary total and does not include insurance.
        map["amount"] = totalAncillaries
        map["passengers"] = mCartFragment?.collectPassengersForAnalytics()!!

        AnalyticsManager.getInstance().trackAction(this,
                TrackingEvent.ACTION_ANCILLARY_START_PAYMENT.label , map)
        val intent = Intent(this, AncillaryPaymentActivity::class.java)
        intent.putExtra("priceTotalExtra", totalAncillaries)
        intent.putExtra("insuranceTotalExtra", totalInsurance)
        try {
            intent.putExtra("ancillary_analytics", mCartFragment?.getAncillaryForAnalytics() as Serializable?)
        } catch (e: Exception){
            Log.e(TAG, e.message ?: "")
        }

        startActivity(intent)
    }

    /**
     * Public so the cart can be refreshed after it changes; a null total is shown as 0 and hides
     * the footer, as does any total of 0 or less, so the button shows only for a positive amount.
     */
    fun updatePrice() {
        val total = AncillaryController.cartTotalToBeIssued
        val textValue = PriceFormatter.formatFloat(total ?: 0f)
        mPriceLabel?.text = textValue

        if (total == null || total <= 0) {
            cartFooterView?.visibility = View.GONE

        } else {
            cartFooterView?.visibility = View.VISIBLE

        }

    }

    override fun onServiceError(err: Error?) {
        // The error object is dropped, so the user always sees the generic connection message.
        onSelectedPassengersFailed(null)
    }

    override fun onPause() {
        // Each of the remaining lifecycle overrides only calls the matching Callback hook and then
        // its super method.
        Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }
}

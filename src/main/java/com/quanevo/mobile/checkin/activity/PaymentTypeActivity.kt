/*
 * Shows the combined ancillary and insurance total and lets the user pay by PayPal or by card.
 * onCreate reads the totals, an analytics map and a passengers Bundle from the launching intent's
 * extras into fields. Each button's listener reports an analytics action, forwards both totals and
 * the analytics map to its payment activity, then finishes this screen. flowHelper is rebuilt on
 * every onResume.
 */
package com.quanevo.mobile.checkin.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.ancillary.PriceFormatter
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.utils.AncillaryHelper
import com.quanevo.mobile.utils.mylibrary.CustomTextInputLayout
import java.io.Serializable

class PaymentTypeActivity : BaseCheckinActivity() {

    /**
     * Stays null when the extra is absent or is not a HashMap; it is forwarded to the next screen
     * either way.
     */
    var mAncillaryAnalytics: HashMap<AncillaryHelper.AncillaryType, Int>? = null
    /**
     * Stays an empty Bundle when no "passengers" extra arrives; it is used only in analytics
     * params and is not forwarded.
     */
    var mPassengers: Bundle = Bundle()

    private val TAG = PaymentTypeActivity::class.java.simpleName

    override var flowHelper: CheckInDataFlowHelper? = null
    /**
     * Both totals stay 0 when their extras are missing, so the displayed sum counts only what was
     * supplied.
     */
    var mAncillaryTotal: Float = 0.toFloat()
    var mInsuranceTotal: Float = 0.toFloat()

    override fun onResume() {
        super.onResume()
        // Built again on each resume rather than once in onCreate.
        flowHelper = createFlowHelper()
        AnalyticsManager.getInstance().trackScreen(this, TrackingEvent.SCREEN_PAYMENT_TYPE.label)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_type_activity)

        setActionBarWithButtons(
            getString(R.string.paypal_checkin_payment_data),
            null,
            "",
            null,
            true,
            false,
            View.OnClickListener { onBackPressed() },
            null
        )

        val intent = intent
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("insuranceTotalExtra")) {
                mInsuranceTotal =
                        intent.extras!!.getFloat("insuranceTotalExtra")
            }
            if (intent.extras!!.containsKey("priceTotalExtra")) {
                mAncillaryTotal = intent.extras!!.getFloat("priceTotalExtra")
            }
            if (intent.extras!!.containsKey("ancillary_analytics")) {
                // The safe cast gives null when the value is not a HashMap; the key and value
                // types are not checked at runtime.
                mAncillaryAnalytics = intent.extras!!.get("ancillary_analytics") as? HashMap<AncillaryHelper.AncillaryType, Int>
            }
            if (intent.extras!!.containsKey("passengers")) {
                // Hard cast: it throws if the extra holds anything other than a Bundle.
                mPassengers = intent.extras!!.get("passengers") as Bundle
            }
        }
        val totalAmount = findViewById<View>(R.id.total_amount) as TextView
        // The displayed amount is the sum, e.g. 40.0 + 12.5 gives 52.5 before formatting.
        totalAmount.text = PriceFormatter.formatFloat(mAncillaryTotal + mInsuranceTotal)

        val paymentPaypal = findViewById<View>(R.id.paypal_payment_button_layout) as CustomTextInputLayout
        paymentPaypal.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Create a new HashMap
                val params = HashMap<String, Any>()
                // Put elements in the map
                params["amount"] = mAncillaryTotal
                params["passengers"] = mPassengers
                AnalyticsManager.getInstance()
                        .trackAction(this@PaymentTypeActivity, TrackingEvent.ACTION_ANCILLARY_START_PAYMENT_PAYPAL.label, params)

                val intent = Intent(this@PaymentTypeActivity, PayPalActivity::class.java)
                intent.putExtra("priceTotalExtra", mAncillaryTotal)
                intent.putExtra("insuranceTotalExtra", mInsuranceTotal)
                try {
                    // The cast selects the Serializable overload of putExtra, and a null map is
                    // passed as null; an exception is only logged, so navigation still goes ahead.
                    intent.putExtra("ancillary_analytics", mAncillaryAnalytics as Serializable?)
                } catch (e: Exception) {
                    Log.e(TAG, e.message ?: "")
                }

                startActivity(intent)
                // Finishing removes this screen from the back stack, so going back from the
                // payment screen skips it.
                finish()
            }
        })

        val paymentCreditCard = findViewById<View>(R.id.card_payment_button_layout) as CustomTextInputLayout
        paymentCreditCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Create a new HashMap
                val params = HashMap<String, Any>()
                // Put elements in the map
                params["amount"] = mAncillaryTotal
                params["passengers"] = mPassengers
                AnalyticsManager.getInstance()
                        .trackAction(this@PaymentTypeActivity, TrackingEvent.ACTION_ANCILLARY_START_PAYMENT.label, params)

                // Same flow as the PayPal button, with a different tracking event and target
                // activity.
                val intent = Intent(this@PaymentTypeActivity, AncillaryPaymentActivity::class.java)
                intent.putExtra("priceTotalExtra", mAncillaryTotal)
                intent.putExtra("insuranceTotalExtra", mInsuranceTotal)
                try {
                    intent.putExtra("ancillary_analytics", mAncillaryAnalytics as Serializable?)
                } catch (e: Exception) {
                    Log.e(TAG, e.message ?: "")
                }

                startActivity(intent)
                finish()
            }
        })
    }

}

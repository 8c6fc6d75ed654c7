/*
 * The two totals read in onCreate feed both requests built by paymentRequest. onCreate sends the
 * init request with status NONE. A redirect form opens Payment3DSActivity under PAYPAL_PAGE, and a
 * SUCCESS result sends the end request with status AUTHORIZED. An authorized answer stores the
 * payment and opens the recap. Each failure path leads to handleInitPaymentPaypalFailure, which
 * records a failed payment and closes the screen when its dialog is dismissed.
 */
package com.quanevo.mobile.checkin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.ActionEndPayment
import com.quanevo.mobile.action.newcheckin.ActionInitPaymentPayPal
import com.quanevo.mobile.action.newcheckin.delegate.ActionEndPaymentDelegate
import com.quanevo.mobile.action.newcheckin.delegate.ActionInitPaymentPaypalDelegate
import com.quanevo.mobile.checkin.ancillary.PriceFormatter
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.ancillary.requests.initPayment.InitPaymentRequest
import com.quanevo.mobile.model.quanevo.ancillary.requests.initPayment.InsurancePayment
import com.quanevo.mobile.model.quanevo.ancillary.requests.initPayment.PaymentDetail
import com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment.InitPaymentResponse
import com.quanevo.mobile.model.quanevo.ancillary.responses.initPayment.Payment3DSResponse
import com.quanevo.mobile.utils.DateHelper
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Pays the cart with PayPal: asks the service for the PayPal page, shows it in Payment3DSActivity
 * and, once approved there, ends the payment and opens the recap.
 */
class PayPalActivity : BaseCheckinActivity(), ActionInitPaymentPaypalDelegate, ActionEndPaymentDelegate {

    private var priceTotal = 0f
    private var insuranceTotal = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paypal)
        priceTotal = intent.getFloatExtra("priceTotalExtra", 0f)
        insuranceTotal = intent.getFloatExtra("insuranceTotalExtra", 0f)
        // The shown total includes insurance, but paymentRequest sends priceTotal as the amount
        // and insurance separately.
        findViewById<TextView>(R.id.paypal_total).text = PriceFormatter.formatFloat(priceTotal + insuranceTotal)
        ActionInitPaymentPayPal(this, this, null).apply {
            setJsonBody(ObjectMapper().writeValueAsString(paymentRequest("NONE", null)))
            executeDefault()
        }
    }

    /**
     * Shared by the init and end calls, which differ only in status and approval code.
     */
    private fun paymentRequest(status: String, approval: String?): InitPaymentRequest {
        val language = DateHelper.getLocaleLanguage(this).language
        return InitPaymentRequest().apply {
            pnr = createFlowHelper()?.getCurrPnr()?.number
            client = "NONE"
            paymentStatus = status
            paymentDetail = PaymentDetail().apply {
                cardCode = "PayPal"
                // Locale.ITALY gives a decimal comma, so 12.5 becomes "12,50".
                amount = "%.2f".format(java.util.Locale.ITALY, priceTotal)
                currencyCode = "eur"
                approvalCode = approval
                // The approval code is only a first value here; the end request overwrites
                // transactionID with PaymentRef.
                transactionID = approval
            }
            insurancePayment = InsurancePayment(insuranceTotal != 0f, insuranceTotal.toInt(), "")
            this.language = language
            market = language
            conversationID = ""
        }
    }

    override fun handleInitPaymentPaypalSuccess(response: Payment3DSResponse?) {
        val html = response?.paymentForm?.form?.redirectHtml
        // With no redirect form there is nothing to show, so this goes straight down the failure
        // path.
        if (html.isNullOrEmpty()) return handleInitPaymentPaypalFailure(null)
        startActivityForResult(Intent(this, Payment3DSActivity::class.java).putExtra("HTML3DSKey", html), PAYPAL_PAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code keeps results from any other screen this activity starts out of the
        // payment flow.
        if (requestCode != PAYPAL_PAGE) return
        when (resultCode) {
            // Payment3DSActivity returns SUCCESS only when both ApprovalCode and PaymentRef were
            // present in the completion address.
            Payment3DSActivity.Status.SUCCESS.value -> ActionEndPayment(this, this).apply {
                setJsonBody(ObjectMapper().writeValueAsString(paymentRequest("AUTHORIZED", data?.getStringExtra("ApprovalId"))
                    .apply { paymentDetail.transactionID = data?.getStringExtra("PaymentRef") }))
                executeDefault()
            }
            Payment3DSActivity.Status.ERROR.value -> handleEndPaymentFailure(null)
            else -> finish()
        }
    }

    override fun handleEndPaymentSuccess(response: InitPaymentResponse?) {
        // Both conditions must hold: no error, and a status equal to AUTHORIZED ignoring case, so
        // "authorized" passes while a null status fails.
        if (response?.error != null || !"AUTHORIZED".equals(response?.result?.paymentStatusDescription, ignoreCase = true))
            return handleEndPaymentFailure(response?.error?.errorToDisplay)
        // An insurance total of 0 is stored as null rather than 0.
        createFlowHelper()?.setPaymentData(true, priceTotal, if (insuranceTotal != 0f) insuranceTotal else null, null)
        startActivity(Intent(this, CheckinRecapActivity::class.java))
        finish()
    }

    override fun handleEndPaymentFailure(error: String?) = handleInitPaymentPaypalFailure(error)

    override fun handleInitPaymentPaypalFailure(errorBody: String?) {
        hideLoading()
        createFlowHelper()?.setPaymentData(false, null, null, null)
        showMessageDialogWithListener(this, getString(R.string.errore_connessione_new), View.OnClickListener { finish() })
    }

    override fun onConnectionError(err: Error?) = handleInitPaymentPaypalFailure(null)

    companion object {
        private const val PAYPAL_PAGE = 10012
    }
}

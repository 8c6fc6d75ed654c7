/*
 * Collects an email address and sends either a recap email or the boarding passes for the current
 * check-in passengers. onCreate reads the "singlePassenger" extra, fills the texts from
 * flowHelper, and wires the email field so the send button turns on once there is non-blank text.
 * Tapping the button validates the field and branches on the flight type to sendRecapEmail or
 * sendBoardingPassAll. Both build one SendBoardingPassRequest per passenger, serialize it with
 * Jackson into the action body and execute it. The action answers through the listener callbacks,
 * which hide the loading indicator and show a dialog or a toast.
 */
package com.quanevo.mobile.checkin.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.quanevo.mobile.MainActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.SendBoardingPassAllAction
import com.quanevo.mobile.action.newcheckin.SendMailRecapAction
import com.quanevo.mobile.action.newcheckin.delegate.ResendBoardingPassListener
import com.quanevo.mobile.action.newcheckin.delegate.SendBoardingPassListener
import com.quanevo.mobile.analytics.AnalyticsTracker
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.flights.FlightType
import com.quanevo.mobile.checkin.flights.getFlightType
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPassAll.SaveBoardingPassAllRequest
import com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass.Infant
import com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass.SendBoardingPassRequest
import com.quanevo.mobile.model.quanevo.checkin.sendBoardingPass.SendBoardingPassResponse
import com.quanevo.mobile.model.quanevo.checkin.sendBoardingPassAll.SendBoardingPassAllRequest
import com.quanevo.mobile.utils.DateHelper
import com.quanevo.mobile.utils.mylibrary.CustomEditText
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.textfield.TextInputLayout
import app.branch.InputValidator

class CheckinSendBpActivity: BaseCheckinActivity(), SendBoardingPassListener, ResendBoardingPassListener {
    private lateinit var inputEmailLayout: TextInputLayout
    private lateinit var inputEmail: CustomEditText
    private lateinit var btnSend: Button
    /**
     * Registered in onCreate with the "killNewCheckin" action and the "message/rfc822" type, so
     * that broadcast reaches this screen.
     */
    private var mKillReceiver: MainActivity.FinishReceiver? = null
    /**
     * Taken from the intent extra, defaulting to false. It picks the title and subtitle and the
     * action bar subtitle, and it decides whether only the current passenger is sent.
     */
    private var isSinglePassenger = false
    /**
     * Reassigned in onCreate and again on every onResume, so the send methods read whatever helper
     * was created last.
     */
    override var flowHelper: CheckInDataFlowHelper? = null
    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().trackScreen(this, TrackingEvent.SCREEN_SEND_BOARDING_PASS.label)
        // Rebuilt on each resume, so a return to this screen picks up the current flight and
        // passengers rather than those seen in onCreate.
        flowHelper = createFlowHelper()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkin_send_bp)
        mKillReceiver = MainActivity.FinishReceiver()
        registerOwnReceiver(mKillReceiver, IntentFilter.create("killNewCheckin", "message/rfc822"))
        // Must be set before setActionBarWithButtons and setTexts, because both read the flight
        // and passenger from it; a null helper turns the title into "null → null".
        flowHelper = createFlowHelper()
        // Read before the action bar and the texts are built, since both branch on it.
        isSinglePassenger = intent.getBooleanExtra("singlePassenger", false)
        setActionBarWithButtons(
            getActionBarTitle(),
            if (isSinglePassenger) getPassengerFullName() else null,
            getString(R.string.check_in_cancel_check_in_back_button_label),
            null,
            false,
            false,
            {
                finish()
            },
            null
        )
        setTexts()
        // The confirm button sits inside the btn_send container, so it is looked up within that
        // layout.
        btnSend = findViewById<LinearLayout>(R.id.btn_send).findViewById(R.id.btn_confirm)
        inputEmail = findViewById(R.id.email_field)
        inputEmailLayout = findViewById(R.id.email_layout)
        inputEmailLayout.hint = getString(R.string.new_checkin_sendbp_email_layout_hint)
        inputEmail.setInputType(InputValidator.Type.V_EMAIL)
        // Only onTextChanged does work, re-evaluating the button on every edit.
        inputEmail.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int,
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                refreshSendButton()
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
        btnSend.text =  getString(R.string.new_checkin_sendbp_email)
        // Starts disabled because the field starts empty; the watcher enables it on the first
        // non-blank edit.
        btnSend.isEnabled = false
        btnSend.setOnClickListener {
            // The button only checks for non-blank text, so the real email check happens here; the
            // formatted value, not the raw text, is sent.
            if (inputEmail.validate()) {
                // Only flights whose type is TYPE_E get the recap email. Every other type, and a
                // null helper or flight, goes to sendBoardingPassAll.
                if (flowHelper?.getCurrFlight()?.getFlightType() == FlightType.TYPE_E)  sendRecapEmail(inputEmail.formattedValue) else sendBoardingPassAll(inputEmail.formattedValue,isSinglePassenger)
            }
        }
    }

    /**
     * Always uses all selected passengers, whatever isSinglePassenger holds. It wraps the list in
     * a SaveBoardingPassAllRequest and runs SendMailRecapAction, which reports back through
     * onBoardingPassResent or onBoardingPassResendFailed.
     */
    private fun sendRecapEmail(email: String?) {
        AnalyticsManager
            .getInstance()
            .trackAction(
                this,
                TrackingEvent.ACTION_SEND_RECAP_EMAIL.label,
                null
            )
        val action = SendMailRecapAction(this, this, null)
        val req = SaveBoardingPassAllRequest()
        val reqList = ArrayList<SendBoardingPassRequest>()
        // Declared outside the loop and overwritten on every iteration, so each request item
        // carries only its own passenger's infant.
        var infant: Infant? = null
        val passengers = flowHelper?.getCurrentSelectedPassengers()
        val pnr = flowHelper?.getCurrPnr()

        passengers?.forEach {
            it.let {
                infant = it.run {
                    // If either infant name is null or blank, the passenger gets no Infant.
                    if (infantFirstName.isNullOrBlank() || infantLastName.isNullOrBlank()) null
                    else Infant().apply {
                        infantFirstName = it.infantFirstName
                        infantLastName = it.infantLastName
                    }
                }
            }
            val language = DateHelper.getLocaleLanguage(this).language
            // Arguments are positional. Origin comes from the first segment and destination from
            // the last, so a two-segment flight reports its start and end airports. The departure
            // date keeps only the text before the first "T", and a value with no "T" is kept
            // whole. The infant flag is true only when both infant names are non-empty. The locale
            // language fills two slots.
            val reqItem = SendBoardingPassRequest(
                pnr?.number,
                email,
                "",
                infant,
                infant != null && infant!!.infantFirstName.isNullOrEmpty().not() && infant!!.infantLastName.isNullOrEmpty().not(),
                flowHelper?.getCurrFlight()?.segments?.firstOrNull()?.origin?.code,
                flowHelper?.getCurrFlight()?.segments?.lastOrNull()?.destination?.code,
                flowHelper?.getCurrFlight()?.departureDate?.split("T")?.get(0),
                it.nome,
                it.cognome,
                language,
                language,
                ""
            )
            reqList.add(reqItem)
        }

        req.sendBoardingPassRequestList = reqList
        // If serialization or execute throws, the loading indicator is removed and the failure
        // callback runs with an empty string, so the user sees the same dialog as for a network
        // failure.
        try {
            showLoading()
            action.setJsonBody(ObjectMapper().writeValueAsString(req))
            action.execute(null)
        } catch (e: Exception) {
            hideLoading()
            onBoardingPassResendFailed("")
        }
    }

    /**
     * An error with text equal to the expired-session message opens HomeActivity once the dialog
     * is dismissed. Other error text is shown as it is, and an error with blank text gets the
     * generic connection message. Without an error, mailRequested true with resultMail false means
     * the email failed. Any other case, including a null response, counts as success.
     */
    override fun onBoardingPassResent(response: SendBoardingPassResponse?) {
        hideLoading()
        val err = response?.error
        if (err != null) {
            val errorDescription = err.errorToDisplay
            if (errorDescription != null && !errorDescription.isEmpty()) {
                // The server text is compared with the localized resource string, so the match
                // depends on both using the same wording.
                if (errorDescription == getString(R.string.server_expired_session_message)) {
                    showMessageDialogWithListener(this@CheckinSendBpActivity, errorDescription) {
                        startActivity(
                            Intent(
                                this@CheckinSendBpActivity,
                                HomeActivity::class.java
                            )
                        )
                    }
                } else {
                    showMessageDialog(this@CheckinSendBpActivity, errorDescription)
                }
            } else {
                showMessageDialog(this@CheckinSendBpActivity, getString(R.string.errore_connessione_new))
            }
        } else {
            if (response != null && response.mailRequested && !response.resultMail) showMessageDialog(
                this,
                getString(R.string.check_in_new_send_email_failed)
            )
            else {
                Toast.makeText(
                    this,
                    getString(R.string.check_in_new_recap_sent_succesfully),
                    Toast.LENGTH_SHORT
                ).show()
                // On success the screen closes and returns to the previous step.
                onBackPressed()
            }
        }

    }

    override fun onBoardingPassResendFailed(response: String?) {
        hideLoading()
        // The endpoint label and the response, or an empty string when it is null, are logged
        // before the generic dialog is shown.
        AnalyticsTracker.getInstance()
            .trackNewCheckinApiError(applicationContext, "WebCheckin/_SendRecapEmail", response ?: "")
        showMessageDialog(this, getString(R.string.errore_connessione_new) )
    }

    private fun setTexts() {
        if (flowHelper?.getCurrFlight()?.getFlightType() == FlightType.TYPE_E) {
            findViewById<TextView>(R.id.send_bp_title).text = getString(R.string.check_in_detail_recap_email_title)
            findViewById<TextView>(R.id.send_bp_subtitle).text = getString(R.string.check_in_detail_recap_email_detail)
        } else {
            findViewById<TextView>(R.id.send_bp_title).text = getString(if (isSinglePassenger) R.string.new_checkin_sendbp_title else R.string.new_checkin_sendbp_all_title)
            findViewById<TextView>(R.id.send_bp_subtitle).text = getString(if (isSinglePassenger) R.string.new_checkin_sendbp_subtitle else R.string.new_checkin_sendbp_all_subtitle)
        }
    }

    /**
     * The text is trimmed, so input made only of spaces keeps the button disabled.
     */
    private fun refreshSendButton() {
        btnSend.isEnabled = inputEmail.text.toString().trim().isNotEmpty()
    }

    /**
     * Uses the flight-level origin and destination codes joined by an arrow, for example "AAA →
     * BBB". The requests instead take their codes from the first and last segments.
     */
    private fun getActionBarTitle(): String {
        return "${flowHelper?.getCurrFlight()?.origin?.code} \u2192 ${flowHelper?.getCurrFlight()?.destination?.code}"
    }

    /**
     * A missing passenger or name part prints as "null" in the action bar subtitle.
     */
    private fun getPassengerFullName(): String {
        return "${flowHelper?.getCurrPassenger()?.nome} ${flowHelper?.getCurrPassenger()?.cognome}"
    }

    /**
     * For a single passenger the list holds one element that may be null, which is why the loop
     * uses it?. The request goes to SendBoardingPassAllAction, whose results arrive through
     * onBoardingPassSent or onBoardingPassSendFailed.
     */
    private fun sendBoardingPassAll(email: String?, isSinglePassenger: Boolean) {
        AnalyticsManager
            .getInstance()
            .trackAction(
                this,
                TrackingEvent.ACTION_SEND_BOARDING_PASS_ALL.label,
                null
            )
        val action = SendBoardingPassAllAction(this, this, null)
        val req = SendBoardingPassAllRequest()
        val reqList = ArrayList<SendBoardingPassRequest>()
        var infant: Infant? = null
        val passengers = if (isSinglePassenger) {
            listOf(flowHelper?.getCurrPassenger())
        } else {
            flowHelper?.getCurrentSelectedPassengers()
        }
        val pnr = flowHelper?.getCurrPnr()

        passengers?.forEach {
            // A null passenger gives a null infant.
            infant = it?.let {
                it.run {
                    // Only empty strings count as absent here, not the blank check used in
                    // sendRecapEmail. A null name still builds an Infant, but the flag computed
                    // below is then false.
                    if (infantFirstName == "" || infantLastName == "") null
                    else Infant().apply {
                        infantFirstName = it.infantFirstName
                        infantLastName = it.infantLastName
                    }
                }
            }
            val language = DateHelper.getLocaleLanguage(this).language
            val reqItem = SendBoardingPassRequest(
                pnr?.number,
                email,
                "",
                infant,
                infant != null && infant!!.infantFirstName.isNullOrEmpty().not() && infant!!.infantLastName.isNullOrEmpty().not(),
                flowHelper?.getCurrFlight()?.segments?.firstOrNull()?.origin?.code,
                flowHelper?.getCurrFlight()?.segments?.lastOrNull()?.destination?.code,
                flowHelper?.getCurrFlight()?.departureDate?.split("T")?.get(0),
                it?.nome,
                it?.cognome,
                language,
                language,
                ""
            )
            reqList.add(reqItem)
        }

        req.sendBoardingPassRequestList = reqList
        try {
            showLoading()
            action.setJsonBody(ObjectMapper().writeValueAsString(req))
            action.execute(null)
        } catch (e: Exception) {
            hideLoading()
            onBoardingPassSendFailed("")
        }
    }

    /**
     * Same branching as onBoardingPassResent; only the success toast text differs.
     */
    override fun onBoardingPassSent(response: SendBoardingPassResponse?) {
        hideLoading()
        val err = response?.error
        if (err != null) {
            val errorDescription = err.errorToDisplay
            if (errorDescription != null && !errorDescription.isEmpty()) {
                if (errorDescription == getString(R.string.server_expired_session_message)) {
                    showMessageDialogWithListener(this@CheckinSendBpActivity, errorDescription) {
                        startActivity(
                            Intent(
                                this@CheckinSendBpActivity,
                                HomeActivity::class.java
                            )
                        )
                    }
                } else {
                    showMessageDialog(this@CheckinSendBpActivity, errorDescription)
                }
            } else {
                showMessageDialog(this@CheckinSendBpActivity, getString(R.string.errore_connessione_new))
            }
        } else {
            if (response != null && response.mailRequested && !response.resultMail) showMessageDialog(
                this,
                getString(R.string.check_in_new_send_email_failed)
            )
            else {
                Toast.makeText(this, getString(R.string.check_in_new_sent_succesfully), Toast.LENGTH_SHORT)
                    .show()
                onBackPressed()
            }
        }
    }

    override fun onBoardingPassSendFailed(response: String?) {
        hideLoading()
        AnalyticsTracker.getInstance()
            .trackNewCheckinApiError(applicationContext, "WebCheckin/_SendBoardingPassTestAll", response ?: "")
        showMessageDialog(this, getString(R.string.errore_connessione_new) )
    }

    /**
     * Any service error gets the generic connection dialog and is not sent to the tracker.
     */
    override fun onServiceError(err: Error?) {
        hideLoading()
        showMessageDialog(this, getString(R.string.errore_connessione_new) )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1000 -> if (grantResults.isNotEmpty()) {
                // the first result is read but not acted upon
                grantResults[0]
            }
        }
    }
}

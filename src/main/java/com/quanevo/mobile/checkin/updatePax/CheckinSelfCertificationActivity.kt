/*
 * Keeps a check-in session alive while the self-certification screen is open, and sends the user
 * home once the session counts as expired. On creation it pings at once and starts a 15-minute
 * expiry timer on the handler. Each good ping response restarts that timer and queues the next
 * ping 10 minutes later, up to five pings in all. An error response, a thrown exception or a
 * connection error cancels both timers and shows the expiry dialog straight away. The controller
 * is created only after the first layout pass, so it must not be read before then.
 */
package com.quanevo.mobile.checkin.updatePax

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.quanevo.mobile.R
import com.quanevo.mobile.action.newcheckin.ActionSession
import com.quanevo.mobile.action.newcheckin.delegate.ActionSessionDelegate
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.updatePax.controllers.CheckinSelfCertificationController
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.checkin.session.SessionResponse

class CheckinSelfCertificationActivity : BaseCheckinActivity(), ActionSessionDelegate {

    lateinit var  controller: CheckinSelfCertificationController

    private val tag = CheckinSelfCertificationActivity::class.java.simpleName

    private val internalTimer = 1000 * 60 * 15L // this value waits 900 seconds.
    private val pingTimer = 1000 * 60 * 10L // this value provokes session.ping after 600 seconds.

    /**
     * The counter goes up before each ping, so after the fifth good response 5 < 5 is false and no
     * further ping is queued. The expiry dialog then fires 15 minutes after that response.
     */
    private val maxPingTimes = 5
    private var counterPingTimes = 0

    companion object

    /*
     * Handler will be for the pings to the endpoint. Ping every 10 minutes.
     */
    private val handler = Handler()

    /*
     * Runnable showing the session expired dialog after 15 minutes without a successful ping.
     */
    private val internalRunnable = Runnable {
        try {
            // The dialog cannot be cancelled, so OK, which starts HomeActivity, is the only way to
            // leave it.
            val builder = AlertDialog.Builder(this@CheckinSelfCertificationActivity)
                .setMessage(getString(R.string.new_checkin_session_expired_error_message))
                .setPositiveButton(getString(R.string.ok_label),
                        DialogInterface.OnClickListener { dialog, which ->
                            startActivity(Intent(this@CheckinSelfCertificationActivity , HomeActivity::class.java))
                        })
                .setCancelable(false)

            val dialog = builder.show()
        } catch (ex: java.lang.Exception) {
            //Do nothing. Silent Exception
        }
    }

    /*
     * Runnable that counts and performs a session ping.
     */
    private val pingRunnable = Runnable {
        counterPingTimes++
        keepSessionAlive()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkin_self_certification)

        setupViewTreeListener()

        // The first ping is posted without a delay, so the session is refreshed as soon as the
        // screen opens.
        handler.post(pingRunnable)
        handler.postDelayed(internalRunnable, internalTimer)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().trackScreen(this, TrackingEvent.SCREEN_SELF_CERTIFICATION.label)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both runnables capture this activity; removing them keeps a ping or dialog from running
        // after it is destroyed.
        handler.removeCallbacks(pingRunnable)
        handler.removeCallbacks(internalRunnable)
    }

    /**
     * Session calls.
     */
    private fun keepSessionAlive() {
        val session: ActionSession = ActionSession(this, this, null)
        try {
            session.executeDefault()
        } catch (ex: Exception) {
            Log.e(tag, ex.localizedMessage ?: ex.toString())
            // A thrown exception is treated like a failed response, so the expiry dialog shows at
            // once.
            handleSessionFailure(ex.localizedMessage)
        }
    }

    private fun setupViewTreeListener(){
        //Set inputmode of the activity
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        val windowView =  window.decorView
        val observer = windowView.viewTreeObserver
        // The listener removes itself on its first call, so the controller is built only once.
        observer.addOnGlobalLayoutListener(viewTreeListener)
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private val viewTreeListener = object: ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
            val windowView =  window.decorView

            //Remove the listener with this
            windowView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            //Now I can start my viewtree
            controller = CheckinSelfCertificationController(this@CheckinSelfCertificationActivity)
        }
    }

    /**
     * session callbacks
     */
    override fun handleSessionSuccess(response: SessionResponse?) {
        if (response?.error?.isError == true) {
            handleSessionFailure(response?.error?.errorToDisplay)
        } else {
            //Reset internal timings.
            handler.removeCallbacks(internalRunnable)
            // Each good response restarts the 15-minute window from now, so the dialog appears
            // only if no good response arrives within it.
            handler.postDelayed(internalRunnable, internalTimer)

            // Removing first means at most one ping is ever queued.
            handler.removeCallbacks(pingRunnable) //clean for duplicated enqueues

            //Call for new time only if we can continue.
            if(counterPingTimes < maxPingTimes)
                handler.postDelayed(pingRunnable, pingTimer)
        }
    }

    override fun handleSessionFailure(response: String?) {
        handler.removeCallbacks(pingRunnable)
        handler.removeCallbacks(internalRunnable)

        // Posting runs the dialog on a later turn of the message loop rather than inside this
        // callback.
        handler.post(internalRunnable)//Execute internalRunnable at the moment
    }

    /**
     * A connection error ends the session the same way as a failed response.
     */
    override fun onConnectionError(err: Error?) {
        handler.removeCallbacks(pingRunnable)
        handler.removeCallbacks(internalRunnable)

        handler.post(internalRunnable)//Execute internalRunnable at the moment
    }
}

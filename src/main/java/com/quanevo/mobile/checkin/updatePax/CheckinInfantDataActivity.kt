/*
 * Runs the check-in screen for an infant's passenger data and waits for the first global layout
 * pass before creating its CheckinInfantDataController. Values returned by other activities arrive
 * in onActivityResult, where the request code picks the InputTextView that shows them. Nationality
 * and Esta values also go to the controller, or are held until it exists. Each lifecycle override
 * notifies the Dynatrace Callback before calling super.
 */
package com.quanevo.mobile.checkin.updatePax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.WindowManager

import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.updatePax.controllers.CheckinInfantDataController
import com.quanevo.mobile.utils.mydatepicker.IDataPickerDelegate
import com.dynatrace.android.callback.Callback
import com.quanevo.mobile.customviews.InputTextView

class CheckinInfantDataActivity : BaseCheckinActivity(), IDataPickerDelegate {

    //// VARIABLES

    ////// CONTROLLERS
    private lateinit var controller: CheckinInfantDataController
    /**
     * Hold a nationality or Esta value that arrived before the controller was created;
     * onGlobalLayout hands them over.
     */
    private var pendingNationality: String? = null
    private var pendingEsta: String? = null

    /**
     * Each getter looks the view up again on every access rather than caching it.
     */
    private val tvTravelDocType get() = findViewById<InputTextView>(R.id.tvTravelDocType)
    private val tvTravelDocIssue get() = findViewById<InputTextView>(R.id.tvTravelDocIssue)
    private val tvTravelDocNationality get() = findViewById<InputTextView>(R.id.tvTravelDocNationality)
    private val tvDestCountry get() = findViewById<InputTextView>(R.id.tvDestCountry)
    private val tvResCountry get() = findViewById<InputTextView>(R.id.tvResCountry)
    private val tvOther get() = findViewById<InputTextView>(R.id.tvOther)
    private val tvVisaCountry get() = findViewById<InputTextView>(R.id.tvVisaCountry)

    ////// LISTENERS

    // Creates the controller once the layout has been measured for the first time
    private val viewTreeListener = object : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            val contentView = window.decorView
            // Removed first so the controller is built only once, although layout passes repeat.
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // filledBefore defaults to false when the launching intent lacks it.
            controller = CheckinInfantDataController(this@CheckinInfantDataActivity, intent.getBooleanExtra("filledBefore", false))
            // Replays values picked while the controller was missing, so a result delivered before
            // the first layout is not lost.
            pendingNationality?.let { controller.nationality = it }
            pendingEsta?.let { controller.selectedEsta = it }
        }
    }

    ////// LIFE CYCLE



    override fun onCreate( inState: Bundle? ) {
        Callback.onCreate(this)

        super.onCreate(inState)

        setContentView( R.layout.activity_checkin_infant_data )

        setupKeyboardListener()
    }


    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
        AnalyticsManager.getInstance().trackScreen(this, TrackingEvent.SCREEN_UPDATE_PASSENGER_INFANT.label)
    }

    override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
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


    //// PRIVATE METHODS

    /// SETUP

    private fun setupKeyboardListener() {

        // Keeps the soft keyboard hidden whenever this window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        val contentView = window.decorView

        contentView.viewTreeObserver.addOnGlobalLayoutListener(viewTreeListener)
    }




    /// RESULT ACTIVITY

    override fun onActivityResult( requestCode: Int, resultCode: Int, data: Intent? ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or data-less results are ignored; a missing "result" extra becomes an empty
        // string and is still applied.
        if ( resultCode == Activity.RESULT_OK ) {
            if (data != null) {
                val result = data.getStringExtra( "result" ) ?: ""

                // Request codes are compared against each field in turn and the first match wins,
                // so two fields sharing a code would let only the earlier one update.
                if ( requestCode == tvTravelDocType.requestCode ) {
                    tvTravelDocType.setValue( result )

                } else if (requestCode == tvTravelDocIssue.requestCode || requestCode == tvTravelDocNationality.requestCode ) {
                    // Issue country and nationality share one result: a pick from either field
                    // fills both and sets the controller's nationality.
                    tvTravelDocIssue.setValue( result )
                    tvTravelDocNationality.setValue( result )
                    if (::controller.isInitialized) controller.nationality = result else pendingNationality = result

                } else if (requestCode == tvDestCountry.requestCode ) {
                    tvDestCountry.setValue( result )

                } else if (requestCode == tvResCountry.requestCode ) {
                    tvResCountry.setValue( result )
                }
                else if (requestCode == tvOther.requestCode ) {
                    tvOther.setValue( result )
                    // The value picked in tvOther is what the controller receives as selectedEsta.
                    if (::controller.isInitialized) controller.selectedEsta = result else pendingEsta = result
                } else if (requestCode == tvVisaCountry.requestCode) {
                    tvVisaCountry.setValue( result )
                }
            }
        }
    }


    //// PUBLIC METHODS

    override fun onBackPressed() {
        // Back always finishes with RESULT_CANCELED and no result intent.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Both date-picker callbacks are empty, so date picks trigger nothing here.
     */
    override fun onDataPicker(startDay: Int, startMonth: Int, endYear: Int) {}
    override fun onDismiss(typeOfService: Int, startDay: Int, startMonth: Int, endYear: Int) {}
}

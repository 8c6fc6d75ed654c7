/*
 * Shows the outcome of an offload request, with the response passed in through the fragment
 * arguments and read in onCreate. onCreateView picks the success or failure layout from that
 * response's outcome. On success it disables deletion in the host, shows the first selected
 * passenger's name, and wires an exit button and a dial shortcut; on failure it offers only going
 * back. Both paths log the same analytics screen.
 */
package com.quanevo.mobile.checkin.cart

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.activity.CheckinDeleteActivity
import com.quanevo.mobile.checkin.analytics.AnalyticsManager
import com.quanevo.mobile.checkin.analytics.TrackingEvent
import com.quanevo.mobile.checkin.ancillary.AncillaryController
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.quanevo.mobile.checkin.base.BaseCheckinFragment
import com.quanevo.mobile.model.quanevo.checkin.offload.OffloadResponse

class CheckInCancelResultFragment : BaseCheckinFragment() {

    var flowHelper: CheckInDataFlowHelper? = null
    /**
     * Stays null when the no-argument getInstance is used, and onCreateView then shows the failure
     * layout.
     */
    private var mResult: OffloadResponse? = null

    companion object {

        private val TAG = CheckInCancelResultFragment::class.java.name

        fun getInstance(result: OffloadResponse): CheckInCancelResultFragment
        {
            val fragment = CheckInCancelResultFragment()

            val bundle = Bundle()
            // The key must match the one onCreate reads back.
            bundle.putParcelable("resultBundle", result)
            fragment.arguments = bundle

            return fragment
        }

        fun getInstance (): CheckInCancelResultFragment {
            return CheckInCancelResultFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            mResult = it.getParcelable("resultBundle")
        }

        // Casts the host, so the fragment throws ClassCastException unless it is attached to a
        // BaseCheckinActivity.
        flowHelper = flowHelper(activity as BaseCheckinActivity)
    }

     override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CheckinScreens.onScreenCreated()

        val rootView: View

        // Both comparisons ignore case, so "SUCCESS" or "Ok" take this branch; a null response or
        // outcome compares false and falls to the failure layout.
        if ((mResult?.outcome.equals("success", true) || mResult?.outcome.equals("ok", true))) {

            (activity as CheckinDeleteActivity).setDeleteEnabled(false)

            rootView = inflater.inflate(R.layout.check_in_cancel_success, container, false)

            val passenger = flowHelper?.getCurrentSelectedPassengers()?.get(0)

            // Displays the name and surname fields of the first currently selected passenger,
            // separated by a space.
            rootView.findViewById<TextView>(R.id.txv_passenger_name).text = "${passenger?.nome} ${passenger?.cognome}"

            rootView.findViewById<TextView>(R.id.exit).setOnClickListener {

                // The flow helper and the cart info are cleared before the "killNewCheckin"
                // broadcast is sent.
                flowHelper?.resetFlow()

                AncillaryController.resetCartInfo()

                val sendIntent = Intent("killNewCheckin")
                sendIntent.type = "message/rfc822"
                (activity as CheckinDeleteActivity).sendBroadcast(sendIntent)
            }

            rootView.findViewById<ConstraintLayout>(R.id.constrain_change_info).setOnClickListener {
                startDialIntent()
            }

        } else {

            rootView = inflater.inflate(R.layout.check_in_cancel_failed, container, false)

            rootView.findViewById<LinearLayout>(R.id.back).setOnClickListener {
                // Returns to the previous back-stack entry; does nothing while the fragment is
                // detached and fragmentManager is null.
                fragmentManager?.popBackStack()
            }
        }

        // Runs for either outcome, each time the view is created.
        AnalyticsManager.getInstance().trackScreen(
                activity,
                TrackingEvent.SCREEN_DELETE_CHECKIN_CONFIRMATION.label)

        return rootView
    }

    private fun startDialIntent() {
        // ACTION_DIAL only opens the dialer with the number from the string resource filled in; it
        // places no call and needs no call permission.
        val call = Uri.parse(getString(R.string.check_in_new_delete_call_number))
        val i = Intent(Intent.ACTION_DIAL, call)
        startActivity(i)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Turns Branch deep-link payloads into app navigation and builds shareable Branch short links for
 * check-in. handleBranchAction reads a "type" key from the link's JSON and routes to check-in,
 * flight status, adding a flight or special offers. createLinkToCheckIn writes the same "type",
 * "pnr", "name" and "lastname" keys as control parameters, so a generated link comes back through
 * the "action-check-in" branch. shareLink sends a resulting URL through the system share chooser.
 */
package app.branch

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.home.fragments.CheckinSearchFragment
import com.quanevo.mobile.home.core.NavigationController
import com.quanevo.mobile.specialOffer.SpecialOffersActivity
import com.quanevo.mobile.statovolo.StatoVoloActivity
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties
import org.json.JSONException
import org.json.JSONObject

object BranchLinkHelper {

    fun handleBranchAction(homeActivity: HomeActivity, obj: JSONObject) {
        // A missing or non-string "type" becomes an empty string, which matches no branch below,
        // so the link is ignored.
        val type = try {
            obj.getString("type")
        } catch (e: JSONException) {
            Log.e("BranchIO", "There is a problem in extracting the type", e.cause)
            ""
        }

        // Any other type value falls through with no action and no log.
        when (type) {
            "action-check-in" -> {
                // A missing pnr, name or lastname makes getString throw JSONException here; it is
                // logged and the link is ignored.
                try {
                    proceedWithCheckIn(obj.getString("pnr"), obj.getString("name"), obj.getString("lastname"))
                } catch (e: JSONException) {
                    Log.e("BranchIO", "There is a problem in extracting the check-in parameters", e)
                }
            }
            "action-flight-status" -> {
                proceedWithFlightStatus(homeActivity)
            }
            "action-flight" -> {
                try {
                    // As with check-in, a missing key aborts the action and is only logged.
                    NavigationController.addFlight(homeActivity, obj.getString("pnr"), obj.getString("name"), obj.getString("lastname"))
                } catch (e: JSONException) {
                    Log.e("BranchIO", "There is a problem in extracting the flight parameters", e)
                }
            }
            "action-offers" -> {
                // apply() updates the in-memory preferences at once, so any later read of
                // POSITION_OFFERS sees 0 even though the disk write is asynchronous.
                PreferenceManager.getDefaultSharedPreferences(homeActivity).edit().putInt("POSITION_OFFERS", 0).apply()
                homeActivity.startActivity(Intent(homeActivity, SpecialOffersActivity::class.java))
            }
        }
    }

    private fun proceedWithCheckIn(pnr: String, name: String, lastname: String) {
        // The two parameters between the PNR and the names keep their default values
        NavigationController.onToCheckin(CheckinSearchFragment.SearchTypes.PNR, pnr, name = name, lastname = lastname)
    }

    private fun proceedWithFlightStatus(homeActivity: HomeActivity) {
        homeActivity.startActivity(Intent(homeActivity, StatoVoloActivity::class.java).putExtra("current", 0))
    }

    /**
     * Reports failure only when the selected passenger list is empty or Branch returns an error;
     * if there is no CheckInDataFlowHelper instance or the PNR number is null, neither callback is
     * invoked.
     */
    fun createLinkToCheckIn(context: Context, onComplete: (generatedLink: String) -> Unit, onFailure: () -> Unit) {
        val data = CheckInDataFlowHelper.getInstance()

        // Get Passengers & PNR
        if (data != null) {
            val passengers = data.getCurrentSelectedPassengers()
            if (passengers.isEmpty()) {
                onFailure()
                return
            }
            val pnr = data.getCurrPnr().number
            if (pnr != null) {
                // Only the first selected passenger goes into the link; for example, with two
                // passengers selected, the link carries just passenger 0's nome and cognome.
                val name = passengers[0].nome
                val surname = passengers[0].cognome

                val builder = LinkProperties()
                    .addControlParameter("type", "action-check-in")
                    .addControlParameter("pnr", pnr)
                    .addControlParameter("name", name)
                    .addControlParameter("lastname", surname)

                val branch = BranchUniversalObject()
                // Link creation is asynchronous; the result arrives in LinkCreateCallback, which
                // passes the URL to onComplete when the error is null and calls onFailure
                // otherwise.
                branch.generateShortUrl(context, builder, LinkCreateCallback(onComplete, onFailure))
            }
        }
    }

    fun shareLink(context: Context, link: String) {
        val message = "Hey check out my PNR! \n $link"
        val sharingIntent = Intent()
        sharingIntent.type = "text/plain"
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message)

        context.startActivity(Intent.createChooser(sharingIntent, "Share your PNR!"))
    }

    private class LinkCreateCallback(
        private val onComplete: (generatedLink: String) -> Unit,
        private val onFailure: () -> Unit) : Branch.BranchLinkCreateListener {
        override fun onLinkCreate(url: String, error: BranchError?) {
            if (error == null) {
                onComplete(url)
            } else {
                onFailure()
            }
        }
    }
}

/*
 * Hosts the home screen with a curved bottom navigation bar over five tab fragments. On creation
 * it builds the menu items and fragments in matching order and hands them, with the bar view and
 * fragment manager, to the shared NavigationController singleton before wiring the bar to it. It
 * then warns about rooted devices and blocks emulators. Each start opens a Branch session from the
 * current intent's data, and each resume picks the home background from stored routes. Every
 * lifecycle override reports to the Dynatrace Callback before calling super.
 */
package com.quanevo.mobile.home

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.branch.BranchLinkHelper
import com.quanevo.mobile.MainActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.home.core.NavigationController
import com.quanevo.mobile.home.fragments.CheckinSearchFragment
import com.quanevo.mobile.home.fragments.FlightStatusFragment
import com.quanevo.mobile.home.fragments.HomeFragment
import com.quanevo.mobile.home.fragments.MyFlightFragment
import com.quanevo.mobile.home.fragments.OtherFragment
import com.quanevo.mobile.model.quanevo.booking.acquista.itinerary.Route
import com.quanevo.mobile.utils.UserPreferences
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback
import com.dynatrace.android.callback.Callback
import com.rootcheck.detection.RootDetector
import io.branch.referral.Branch

class HomeActivity : MainActivity() {

    /**
     * Created lazily by findViewCached and maps view ids to looked-up views.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        init()
    }

    override fun onResume() {
        Callback.onResume(this)
        super.onResume()
        setHomeBackground()
    }

    /**
     * Back press on the My Flights tab, while it is visible in search-input mode, calls
     * enableListaVoli and stays on the screen. In any other case the default back handling runs.
     */
    override fun onBackPressed() {
        (NavigationController.instance.activeFragment as? MyFlightFragment)?.let {
            // Index 2 depends on MyFlightFragment being third in the list built by getFragments.
            if (NavigationController.instance.fragments
                            .isNotEmpty() && !(NavigationController.instance.fragments.get(2) as MyFlightFragment).isHidden
                    && (NavigationController.instance.fragments.get(2) as MyFlightFragment).searchInputType == true) {
                (NavigationController.instance.fragments.get(2) as MyFlightFragment)
                        .enableListaVoli()
            } else super.onBackPressed()
        } ?: super.onBackPressed()
    }

    override fun onStart() {
        Callback.onStart(this)
        super.onStart()
        initBranchIo()
    }

    /**
     * setIntent replaces the stored intent, so later calls to getIntent, such as the Branch
     * session opened in onStart, read the new link and not the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    // Uses the MilleMiglia background when a stored route is marked as current
    fun setHomeBackground() {
        // Holds the first route flagged as current, or stays null if no stored route is current.
        var isPass: Route? = null
        for (route: Route in UserPreferences.getRouteList(this)) {
            if (route.isCurrent) {
                isPass = route
                break
            }
        }
        (findViewCached(R.id.background_new_home) as ImageView).setImageResource(if (isPass != null) R.drawable.millemiglia_bg_img else R.drawable.home_bg_clouds)
    }

    private fun init() {
        // Items, fragments and the bar view are set on the singleton before its init() call, and
        // the bar receives the controller only after that.
        NavigationController.instance.items = getMenuItems().toMutableList()
        NavigationController.instance.fragments = getFragments().toMutableList()
        NavigationController.instance.navView = findViewCached(R.id.navMenu) as CurvedBottomNavigation
        NavigationController.instance.setFragmentManager(supportFragmentManager).init()
        (findViewCached(R.id.navMenu) as CurvedBottomNavigation).setNavigationController(NavigationController.instance)
        (findViewCached(R.id.navMenu) as CurvedBottomNavigation).setIndexToSelect(this.intent?.getBooleanExtra("isFromWidget", false)
                ?: false)
        initMainActivity()
        checkRootedDevice()
        checkEmulator()
    }

    /**
     * Menu ids 0 to 4 follow the same order as the fragments returned by getFragments.
     */
    private fun getMenuItems(): List<CurvedBottomNavigation.MenuItem> {
        return listOf(
                CurvedBottomNavigation.MenuItem(0, R.string.home_bottom_bar_home, R.drawable.ic_home_24),
                CurvedBottomNavigation.MenuItem(1, R.string.home_bottom_bar_flight_status, R.drawable.ic_time_24),
                CurvedBottomNavigation.MenuItem(2, R.string.home_bottom_bar_my_flights, R.drawable.ic_airplane_24),
                CurvedBottomNavigation.MenuItem(3, R.string.home_bottom_bar_checkin, R.drawable.ic_seat_24),
                CurvedBottomNavigation.MenuItem(4, R.string.home_bottom_bar_other, R.drawable.ic_option_24)
        )
    }

    private fun getFragments(): List<Fragment> {
        return listOf(
                HomeFragment(),
                FlightStatusFragment(),
                MyFlightFragment(),
                CheckinSearchFragment(),
                OtherFragment()
        )
    }

    private fun checkRootedDevice() {
        // Shown only while the rootingMessageAsked flag is unset. Once the dialog callback stores
        // the flag, later launches skip the warning. A failure to store it is only logged, so the
        // warning can appear again.
        if (isDeviceRooted() && !UserPreferences.getUserFlag(this, UserPreferences.rootingMessageAsked)) {
            val title: String = resources.getString(R.string.generic_warning)
            val message: String = resources.getString(R.string.dialog_message_rooted_device)
            val alert = CustomAlertDialog(this, "", "dialog_mode_single_ok", title, message, object : DatePickerCallback {
                override fun onDialogShown(dialog: Dialog) {
                    dialog.dismiss()
                    try {
                        UserPreferences.setUserFlag(this@HomeActivity, UserPreferences.rootingMessageAsked, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onDialogHidden(dialog: Dialog) {}
            })
            alert.setCancelable(false)
            alert.show()
        }
    }

    private fun isDeviceRooted(): Boolean {
        // The detector is enabled before each query.
        RootDetector.enabled = true
        return RootDetector.isDeviceRooted()
    }

    private fun checkEmulator() {
        // Runs on every launch with no stored flag. The dialog callback finishes the activity, so
        // the app cannot be used past this warning.
        if (isEmulator()) {
            val title: String = resources.getString(R.string.generic_warning)
            val message: String = resources.getString(R.string.dialog_message_blocking_emulator)
            val alert = CustomAlertDialog(this, "", "dialog_mode_single_ok", title, message, object : DatePickerCallback {
                override fun onDialogShown(dialog: Dialog) {
                    dialog.dismiss()
                    this@HomeActivity.finish()
                }

                override fun onDialogHidden(dialog: Dialog) {}
            })
            alert.setCancelable(false)
            alert.show()
        }
    }

    private fun isEmulator(): Boolean {
        // Matches any of these markers in the Build fields. Brand and manufacturer are trimmed of
        // spaces and control characters and then lowercased, so a brand of " Chromium " becomes
        // "chromium" and matches.
        return (Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT == "google_sdk"
                || Build.BRAND.trim { it <= ' ' }.toLowerCase().contains("chromium")
                || Build.MANUFACTURER.trim { it <= ' ' }.toLowerCase().contains("chromium"))
    }

    /**
     * Returns the cached view when one is present, otherwise calls findViewById and stores the
     * result. A null result is stored too, but it reads back as a miss, so an absent id is looked
     * up again on every call.
     */
    fun findViewCached(id: Int): View? {
        var view: View? = null
        if (viewCache == null) {
            viewCache = HashMap()
        }
        if (viewCache!!.get(id) == null) {
            view = findViewById<View>(id)
            viewCache!!.put(id, view)
        } else {
            view = viewCache!![id]
        }
        return view
    }

    private fun initBranchIo() {
        val branch = Branch.getInstance()
        // The intent's data URI is passed as the link to resolve, together with this activity.
        branch.initSession(Branch.BranchReferralInitListener { referringParams, error ->
            // Deep link parameters are handled only when the session started without error
            if (error == null) {
                BranchLinkHelper.handleBranchAction(this@HomeActivity, referringParams)
            }
        }, this.intent.data, this)
    }

    /**
     * Each lifecycle override reports the event to the Dynatrace Callback first and then delegates
     * to super.
     */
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

    override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }
}

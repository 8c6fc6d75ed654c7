package com.quanevo.mobile.checkin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanevo.mobile.MainLooper.await
import com.quanevo.mobile.R
import com.quanevo.mobile.customviews.InputTextView
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.home.core.NavigationController
import com.quanevo.mobile.home.fragments.CheckinSearchFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Drives the check-in tab and the check-in screens against the in-process stand-in server. */
object CheckinTestSupport {

    /** The texts of the latest dialog shown. */
    fun dialogText(): String {
        val dialog = ShadowDialog.getLatestDialog() ?: return ""
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(dialog.window!!.decorView).joinToString("\n")
    }

    /** Opens the check-in tab of the home screen, picks the search type's tab and searches. */
    fun search(tab: Int, first: String, second: String, third: String? = null): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        NavigationController.onClick(3)
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(home).nextStartedActivity != null) Unit // the home tab's location permission request
        val fragment = NavigationController.activeFragment as CheckinSearchFragment
        val root = fragment.requireView()
        root.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        root.findViewById<InputTextView>(R.id.tvFirstInput).setInputedValue(first)
        root.findViewById<InputTextView>(R.id.tvSecondInput).setInputedValue(second)
        third?.let { root.findViewById<InputTextView>(R.id.tvThirdInput).setInputedValue(it) }
        root.findViewById<View>(R.id.btnConfirm).performClick()
        return home
    }

    /** The next activity started by from, waiting for the calls in flight. */
    fun nextStarted(from: Activity): Intent {
        var intent: Intent? = null
        await { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Finds booking pnr for first/last through the check-in tab and returns the flight list's intent. */
    fun findBooking(pnr: String, first: String, last: String): Intent = nextStarted(search(0, pnr, first, last))
}

/*
 * Switches between tab fragments by hiding the active one and showing the chosen one in
 * navContainer. The calls must come in this order: setFragmentManager, then filling fragments,
 * then init. Tabs are addressed by position, with 1 for flight status, 2 for My Flight and 3 for
 * check-in. The onTo* and addFlight methods select that bottom-navigation index and pass data on,
 * but only if the fragment there has the expected type. Calls through navView do nothing while it
 * is null.
 */
package com.quanevo.mobile.home.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quanevo.mobile.R
import com.quanevo.mobile.home.CurvedBottomNavigation
import com.quanevo.mobile.home.HomeActivity
import com.quanevo.mobile.home.fragments.CheckinSearchFragment
import com.quanevo.mobile.home.fragments.FlightStatusFragment
import com.quanevo.mobile.home.fragments.MyFlightFragment

object NavigationController {

    val instance: NavigationController get() = this

    var fragments = mutableListOf<Fragment>()

    var items = mutableListOf<CurvedBottomNavigation.MenuItem>()

    private lateinit var supportFragmentManager: FragmentManager
    var navView: CurvedBottomNavigation? = null

    /**
     * Set only by loadFragment. init resets it to null, so the first load hides nothing.
     */
    var activeFragment: Fragment? = null
        private set

    fun setFragmentManager(fragmentManager: FragmentManager): NavigationController {
        supportFragmentManager = fragmentManager
        return this
    }

    fun init(): NavigationController {
        activeFragment = null
        val oldFragments = supportFragmentManager.fragments
        for (old in oldFragments) {
            // commitNow finishes each removal synchronously, before the asynchronous adds below
            // are queued.
            supportFragmentManager.beginTransaction().remove(old).commitNow()
        }

        for (fragment in fragments) {
            // Each fragment is added hidden and tagged with its class's simple name; loadFragment
            // shows it later.
            supportFragmentManager.beginTransaction()
                .add(R.id.navContainer, fragment, fragment.javaClass.simpleName)
                .hide(fragment).commit()
        }

        return this
    }

    /**
     * index is a position in fragments.
     */
    fun onClick(index: Int) {
        loadFragment(index)
    }

    fun addFlight(homeActivity: HomeActivity, pnr: String, name: String, lastname: String) {
        // Throws if fragments holds fewer than three entries.
        val fragment = fragments[2]
        if (fragment is MyFlightFragment) {
            navView?.setSelectedIndex(2)
            fragment.addPNRToMyFlightSilentMode(homeActivity, pnr, name, lastname)
        }
    }

    /**
     * Fields that the chosen search type does not use can be left at their empty-string defaults.
     */
    fun onToCheckin(
        searchType: CheckinSearchFragment.SearchTypes,
        pnr: String = "",
        ticket: String = "",
        mille: String = "",
        name: String = "",
        lastname: String = ""
    ) {
        val fragment = fragments[3]
        if (fragment is CheckinSearchFragment) {
            navView?.setSelectedIndex(3)
            fragment.autofillData(
                searchType,
                pnr,
                ticket,
                mille,
                name,
                lastname
            )
        }
    }

    fun onToFlightStatus(code: String, date: String) {
        val fragment = fragments[1]
        if (fragment is FlightStatusFragment) {
            navView?.setSelectedIndex(1)
            fragment.doFlightStatusSearch(code, date)
        }
    }

    fun onToTimetable() {
        val fragment = fragments[1]
        if (fragment is FlightStatusFragment) {
            navView?.setSelectedIndex(1)
            (fragment as FlightStatusFragment).navigateToTimetable()
        }
    }

    private fun loadFragment(index: Int) {
        try {
            // Turns a missing manager into an exception, so the catch below handles it.
            if (!this::supportFragmentManager.isInitialized) {
                throw UninitializedPropertyAccessException("Property supportFragmentManager is not initialized!")
            }
            val fragment = fragments[index]
            val transaction = supportFragmentManager.beginTransaction()
            activeFragment?.let { transaction.hide(it) }
            // commitAllowingStateLoss allows switching tabs after the state has been saved, but
            // the change may then be lost on restore.
            transaction.show(fragment).commitAllowingStateLoss()

            if (fragment is MyFlightFragment) {
                // Runs every time the My Flight tab is shown, not just the first time.
                fragment.verifyRefresh()
            }
            activeFragment = fragment
        } catch (e: Exception) {
            // fall back to the first tab
            resetNavigationController()
            loadFragment(0)
            navView?.setSelectedIndex(0)
        }

    }

    private fun resetNavigationController() {
    }

    /**
     * Used by BaseFragment.createView to choose which toolbar layout to inflate.
     */
    enum class ToolbarTypes {
        HOME, NORMAL, MYFLIGHT
    }
}

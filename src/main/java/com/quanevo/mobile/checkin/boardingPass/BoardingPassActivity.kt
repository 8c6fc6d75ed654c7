/*
 * Shows the user's boarding passes on two swipeable pages, upcoming first and past second, each a
 * BoardingPassFragment held by the nested adapter. onCreate inflates the layout and calls
 * setupTabs, which links a TabLayout to the ViewPager, adds two custom green text tabs, attaches
 * the adapter and opens on page 0. The action bar's right button flips edit mode only on the
 * fragment currently visible, so each page keeps its own mode.
 */
package com.quanevo.mobile.checkin.boardingPass

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.google.android.material.tabs.TabLayout

class BoardingPassActivity : BaseCheckinActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_boarding_pass)
        setupTabs()
    }

    private fun setupTabs() {
        // The order must match the adapter's fragment list: index 0 is the upcoming page and index
        // 1 the past page, since getPageTitle reads this list by position.
        val titles = listOf(
            getString(R.string.boarding_pass_page_title_next),
            getString(R.string.boarding_pass_page_title_past)
        )

        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager, titles)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)

        with(tabLayout) {
            setupWithViewPager(this@BoardingPassActivity.findViewById(R.id.boardingPassViewPager))
            // The first tab's text is the adapter's title for position 0, the "next" string, while
            // the second tab takes a separate ticket string rather than the past title.
            addTab(this@BoardingPassActivity.findViewById<TabLayout>(R.id.tabLayout).newTab().setCustomView(createTabView(viewPagerAdapter.getPageTitle(0))))
            addTab(this@BoardingPassActivity.findViewById<TabLayout>(R.id.tabLayout).newTab().setCustomView(createTabView(getString(R.string.check_in_new_search_tab_ticket))))
        }

        with(findViewById<ViewPager>(R.id.boardingPassViewPager)) {
            adapter = viewPagerAdapter
            currentItem = 0
        }

        setActionBarWithButtons(
            resources.getString(R.string.checkin_printresource_title),
            null,
            resources.getString(R.string.back_label),
            resources.getString(R.string.checkin_edit_label),
            true,
            false,
            null,
            View.OnClickListener {
                // Toggles the edit mode of the page currently shown
                val pager = findViewById<ViewPager>(R.id.boardingPassViewPager)
                val pos = pager.currentItem
                // instantiateItem returns the fragment the pager actually shows for that page, so
                // the toggle acts on it, and the other page keeps its mode.
                val fragment = viewPagerAdapter.instantiateItem(pager, pos) as BoardingPassFragment
                // instantiateItem can open a fragment transaction, and finishUpdate commits it, so
                // the fragment is attached before its mode changes.
                viewPagerAdapter.finishUpdate(pager)
                fragment.setEditMode(!fragment.isEditMode())
            }
        )
    }

    /**
     * The tab view is inflated with no parent, and the lint warning about that is silenced here.
     */
    @SuppressLint("InflateParams")
    private fun createTabView(text: String): TextView {
        return (layoutInflater.inflate(R.layout.customview_tab, null) as TextView).apply {
            setText(text)
            setTextColor(ContextCompat.getColor(context, R.color.green_ancillary))
        }
    }

    /**
     * Both fragments are built once when the adapter is created, and getItem hands back those same
     * instances, so the page count stays at two.
     */
    class ViewPagerAdapter(fm: FragmentManager, pageTitle: List<String>) : FragmentPagerAdapter(fm) {
        private val fragments = mutableListOf<BoardingPassFragment>()
        private val pageTitles = pageTitle

        init {
            if (fragments.isEmpty()) {
                fragments.add(BoardingPassFragment())
                // Second page lists the past boarding passes
                fragments.add(BoardingPassFragment().apply {
                    // Only the second fragment is flagged as past, and the first keeps its
                    // default.
                    setPast(true)
                })
            }
        }

        override fun getItem(position: Int): BoardingPassFragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * A position past the end of the title list throws IndexOutOfBoundsException.
         */
        override fun getPageTitle(position: Int): String {
            return pageTitles[position]
        }
    }
}

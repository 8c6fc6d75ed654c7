package com.quanevo.mobile.checkin.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.quanevo.mobile.checkin.CheckInDataFlowHelper
import com.quanevo.mobile.checkin.cart.CheckinMultiCustomizeFragment

/**
 * One customize page per segment of the current flight, titled with its route.
 */
class CheckinMultiCustomizeAdapter(private val context: Context, fragmentManager: FragmentManager, private val segments: Int) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = segments

    override fun getItem(position: Int): Fragment =
        CheckinMultiCustomizeFragment.newInstance(Bundle().apply { putInt("tab_position", position) })

    override fun getPageTitle(position: Int): CharSequence? =
        CheckInDataFlowHelper.getInstance()?.getSegmentsFromCurrFlight()?.getOrNull(position)?.let { "${it.origin?.code} - ${it.destination?.code}" }
}

package com.quanevo.mobile.checkin.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.quanevo.mobile.checkin.cart.CheckinMultiCustomizeFragment

/** One customize page per segment of the flight, each told its position by "tab_position". */
class CheckinMultiCustomizeAdapter(private val context: Context, fm: FragmentManager, private val segments: Int) :
    FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getItem(position: Int): Fragment =
        CheckinMultiCustomizeFragment.newInstance(Bundle().apply { putInt("tab_position", position) })

    override fun getCount() = segments
}

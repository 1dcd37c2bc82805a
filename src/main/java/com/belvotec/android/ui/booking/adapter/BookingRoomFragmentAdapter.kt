package com.belvotec.android.ui.booking.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of the booking screen. The page count is the tab count given by the caller, so it must
 * match the size of fragmentList.
 */
class BookingRoomFragmentAdapter(
    fm: FragmentManager,
    private val pageCount: Int,
    private val fragmentList: List<Fragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pageCount

    override fun getItem(position: Int): Fragment = fragmentList[position]
}

package com.belvotec.android.ui.commission.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * One page per commission status tab. The page count comes from the tab titles, so it must match
 * the size of fragmentList.
 */
class MyCommissionFragmentAdapter(
    fm: FragmentManager,
    private val pageCount: Int,
    private val fragmentList: List<Fragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pageCount

    override fun getItem(position: Int): Fragment = fragmentList[position]
}

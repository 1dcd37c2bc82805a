/*
 * Pages through a list of fragments that the adapter holds itself, and reads the page count and
 * each page straight from that list.
 */
package com.belvotec.android.ui.navigation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HouseFollowVpAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    val fragments: MutableList<Fragment> = mutableListOf()

    constructor(fragments: List<Fragment>, fm: FragmentManager) : this(fm) {
        this.fragments.addAll(fragments)
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Replaces the whole list before notifying, so the pager sees the new count in a single
     * change.
     */
    fun setFragments(fragments: List<Fragment>) {
        this.fragments.clear()
        this.fragments.addAll(fragments)
        notifyDataSetChanged()
    }
}

/*
 * Reads a tab mode from its arguments, then in onViewCreated builds five titles and five child
 * fragments for either browse records or collections and pages them through a ViewPager2. The
 * TabLayout and the pager drive each other: selecting a tab moves the pager, and a page change
 * selects the matching tab. The page callback is kept in a field so onDestroyView can unregister
 * it. An unknown mode leaves the titles null, and the view is then left without an adapter or
 * tabs.
 */
package com.belvotec.android.ui.live.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.browserecord.fragment.BrowseRecordFragment
import com.belvotec.android.ui.collection.fragment.CollectionListFragment

class TabLiveFragment : AppBaseFragment() {
    /**
     * Set only when titles exist, which is why onDestroyView checks isInitialized before using it.
     */
    private lateinit var mOnViewpagerPageChange: OnViewpagerPageChange

    /**
     * Child pages in tab order; the adapter hands back these exact instances by position.
     */
    private val mFragmentList: ArrayList<Fragment> = ArrayList()

    private var mTabIndex = TAB_BROWSE
    /**
     * Stays null when mTabIndex is neither TAB_BROWSE nor TAB_COLLECTION.
     */
    private var mTabTitles: Array<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // A missing key keeps the default, TAB_BROWSE.
        arguments?.let {
            mTabIndex = it.getInt("tabIndex", mTabIndex)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tablayout, container, false)
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when (mTabIndex) {
            TAB_BROWSE -> {
                createTabBrowse()
            }
            TAB_COLLECTION -> {
                createTabCollection()
            }
            else -> {
            }
        }
        // Returning here skips the adapter, the page callback and the tabs.
        if (mTabTitles.isNullOrEmpty()) {
            return
        }
        // Keeps up to three pages alive on each side, so from page 0 pages 1 to 3 are retained,
        // but page 4 is not.
        requireView().findViewById<ViewPager2>(R.id.viewpager).offscreenPageLimit = 3
        requireView().findViewById<ViewPager2>(R.id.viewpager).adapter = object :
            FragmentStateAdapter(this.childFragmentManager, this.lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return mFragmentList[position]
            }

            override fun getItemCount(): Int {
                return mFragmentList.size
            }
        }

        mOnViewpagerPageChange = OnViewpagerPageChange()
        requireView().findViewById<ViewPager2>(R.id.viewpager)
            .registerOnPageChangeCallback(mOnViewpagerPageChange)

        // Each title gets an inflated custom tab view; only index 0 is added as selected.
        mTabTitles?.forEachIndexed { index, s ->
            val tabLayout = layoutInflater.inflate(R.layout.tab_textview, null)
            val tabTv = tabLayout.findViewById<TextView>(R.id.tab_tv)
            tabTv.gravity = Gravity.CENTER
            tabTv.text = s
            val t = requireView().findViewById<TabLayout>(R.id.fragment_tablayout).newTab()
            t.customView = tabLayout
            requireView().findViewById<TabLayout>(R.id.fragment_tablayout)
                .addTab(t, index, index == 0)
        }
        // Added after the tabs, so selecting tab 0 during setup does not reach this listener.
        requireView().findViewById<TabLayout>(R.id.fragment_tablayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<TextView>(R.id.tab_tv)?.isSelected = true
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<TextView>(R.id.tab_tv)?.isSelected = false
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to page 0. The page change then calls onPageSelected,
                    // which selects the tab that is already current, so TabLayout reports it as
                    // reselected and its text is marked selected: tapping tab 2 ends with tab 2's
                    // text selected.
                    requireView().findViewById<ViewPager2>(R.id.viewpager)
                        .setCurrentItem(tab?.position ?: 0, true)
                }

            })
    }

    private fun createTabBrowse() {
        mTabTitles = arrayOf(
            getString(R.string.house_secondhand),
            getString(R.string.house_rent),
            getString(R.string.house_new),
            getString(R.string.shop),
            getString(R.string.office),
        )
        // Keys line up by index with mTabTitles, so both arrays need five entries in the same
        // order.
        val mFragmentsKey =
            arrayOf("sale_apartment", "rent_apartment", "new_house", "shop", "building")

        mTabTitles?.forEachIndexed { index, _ ->
            mFragmentList.add(
                BrowseRecordFragment.newInstance(mFragmentsKey[index], true)
            )
        }
    }

    private fun createTabCollection() {
        mTabTitles = arrayOf(
            getString(R.string.house_secondhand),
            getString(R.string.house_rent),
            getString(R.string.house_new),
            getString(R.string.shop),
            getString(R.string.office),
        )
        mTabTitles?.forEachIndexed { index, _ ->
            val sub = when (index) {
                1 -> {
                    "rent_apartment"
                }
                2 -> {
                    "new_house"
                }
                3 -> {
                    "shop"
                }
                4 -> {
                    "building"
                }
                else -> {
                    "sale_apartment"
                }
            }
            mFragmentList.add(
                CollectionListFragment.newInstance(sub, true)
            )
        }

    }


    override fun onDestroyView() {
        // The callback exists only when titles were built, so this skips the empty case.
        if (::mOnViewpagerPageChange.isInitialized) {
            requireView().findViewById<ViewPager2>(R.id.viewpager)
                .unregisterOnPageChangeCallback(mOnViewpagerPageChange)
        }

        super.onDestroyView()
    }


    /**
     * An inner class, so it can reach requireView. It mirrors swipes back onto the TabLayout.
     */
    inner class OnViewpagerPageChange : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val tabAt = requireView().findViewById<TabLayout>(R.id.fragment_tablayout)
                .getTabAt(position)
            requireView().findViewById<TabLayout>(R.id.fragment_tablayout)
                .selectTab(tabAt, true)
        }
    }

    companion object {

        const val TAB_BROWSE = 0
        const val TAB_COLLECTION = 1

        /**
         * The default of 0 is TAB_BROWSE. The value is stored under "tabIndex", the key onCreate
         * reads.
         */
        fun newInstance(tabIndex: Int = 0) = TabLiveFragment().apply {
            val bundle = Bundle()
            bundle.putInt("tabIndex", tabIndex)
            arguments = bundle
        }
    }
}

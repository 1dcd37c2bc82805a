/*
 * Shows bookings as a tabbed list, with one page per booking status. The tabs come from the
 * layout, and the ViewPager2 pages are paged by a TabLayout that stays in step with them both
 * ways: picking a tab scrolls the pager, and swiping the pager selects the tab. Each page is a
 * MyBookingDataFragment built from a status string plus the house and reservation types. Those
 * types come from the arguments that newInstance sets.
 */
package com.belvotec.android.ui.mybooking.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment

class MyBookingFragment : AppBaseFragment() {

    private lateinit var viewpager: ViewPager2
    private lateinit var tablayout: TabLayout
    private lateinit var mOnViewpagerPageChange: OnViewpagerPageChange
    /**
     * These defaults are kept only when the fragment has no arguments bundle at all.
     */
    private var mReservationType: String = "live_video"
    private var mHouseType: String = "new_house"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mybooking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewpager = view.findViewById(R.id.viewpager)
        tablayout = view.findViewById(R.id.tablayout)
        if (arguments != null) {
            // When a key is missing, getString returns null, and toString() turns that into the
            // text "null" instead of keeping the default.
            mHouseType = arguments!!.getString(KEY_HOUSE_TYPE).toString()
            mReservationType = arguments!!.getString(KEY_RESERVATION_TYPE).toString()
        }
        // Every tab's page stays alive once it is created, because the limit equals the number of
        // tabs in the layout.
        viewpager.offscreenPageLimit = tablayout.tabCount
        // The page count is read from the tabs, so the pager has as many pages as the layout
        // declares tabs.
        viewpager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                // Tab 0: pending, tab 1: processed, others: expired
                return MyBookingDataFragment.newInstance(
                        when (position) {
                            0 -> "pending"
                            1 -> "processed"
                            else -> "lose_efficacy"
                        }, mHouseType, mReservationType
                )
            }

            override fun getItemCount(): Int {
                return tablayout.tabCount
            }
        }
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0.
                viewpager.setCurrentItem(tab?.position ?: 0, true)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })

        //頁面監聽
        mOnViewpagerPageChange = OnViewpagerPageChange()
        viewpager.registerOnPageChangeCallback(mOnViewpagerPageChange)
    }

    /**
     * 頁面切換監聽
     */
    inner class OnViewpagerPageChange : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val tab = tablayout.getTabAt(position)
            // Selecting a tab that is already selected fires onTabReselected, which does nothing,
            // so the tab and pager listeners do not loop.
            tablayout.selectTab(tab, true)
        }
    }

    override fun onDestroyView() {
        if (viewpager != null) {
            // The callback is removed here so that it stops holding the old view's tablayout after
            // the view is destroyed.
            viewpager.unregisterOnPageChangeCallback(mOnViewpagerPageChange)
        }
        super.onDestroyView()
    }


    companion object {
        const val KEY_HOUSE_TYPE = "KEY_HOUSE_TYPE"
        const val KEY_RESERVATION_TYPE = "KEY_RESERVATION_TYPE"

        /**
         * The keys stored here are the same ones read back in onViewCreated.
         */
        fun newInstance(houseType: String, reservationType: String): MyBookingFragment {
            val fragment = MyBookingFragment()
            val bundle = Bundle()
            bundle.putString(KEY_HOUSE_TYPE, houseType)
            bundle.putString(KEY_RESERVATION_TYPE, reservationType)
            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * Builds a two-tab booking screen: a sliding tab strip is bound to a view pager that holds a
 * MyBookingFragment created with "field_visit" as its second argument, and a
 * ReservationServiceFragment. onCreate must inflate the layout before initCreate, because
 * initCreate reaches the tab strip and pager through synthetic view properties. setTabLayout runs
 * after setViewPager, because setViewPager creates the tab title views. setTabLayout then keeps
 * only the selected tab's title bold.
 */
package com.belvotec.android.ui.mybooking

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.mybooking.fragment.MyBookingFragment
import com.belvotec.android.ui.mybooking.fragment.ReservationServiceFragment
import kotlinx.android.synthetic.main.activity_my_booking.*

/**
 * 我的预约
 */
class MyBookingActivity : AppBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_booking)
        initCreate()
    }

    private fun initCreate() {
        // The titles are matched to the fragments by index, so both lists must keep the same order
        // and length.
        val mTitles: Array<String> = arrayOf(getString(R.string.field_inspection_look_room), getString(R.string.reservation_service))
        val mFragmentsTmp = ArrayList<Fragment>()
        mFragmentsTmp.add(MyBookingFragment.newInstance("","field_visit"))
        mFragmentsTmp.add(ReservationServiceFragment())
        tl_my_booking_type.setViewPager(vp_my_booking, mTitles, this, mFragmentsTmp)
        setTabLayout(mTitles)
    }

    /**
     * 设置顶部tab字体
     * @param mTitles
     */
    private fun setTabLayout(mTitles: Array<String>) {
        // Tab 0 is made bold by hand because the page-change listener only fires when a page is
        // selected later, not for the first page.
        val tabTitleView: TextView = tl_my_booking_type.getTitleView(0)
        tabTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        vp_my_booking.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Every title is reset to normal and then the selected one is made bold. For
                // example, moving from page 0 to page 1 leaves tab 0 normal and tab 1 bold.
                for  (i in mTitles.indices) {
                    val titleView: TextView = tl_my_booking_type.getTitleView(i)
                    titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                val curTitleView: TextView = tl_my_booking_type.getTitleView(position)
                curTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        })
    }
}

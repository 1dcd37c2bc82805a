/*
 * Shows secondhand (SALE) and rent (RENT) report lists as tabs of a ViewPager bound to a
 * SlidingTabLayout, and forwards the host activity's commands to the list on screen. A page change
 * reports the rent state to ExponentReportListActivity and switches manager mode off. selectAll,
 * changeManagerStatus and deleteExponentReport look up the current pager item in mFragmentList and
 * call that list, so they need the view to exist, since requireView throws without it.
 */
package com.belvotec.android.ui.exponentreport.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.exponentreport.ExponentReportListActivity

class ExponentFragment : AppBaseFragment() {

    /**
     * Child lists in pager order, 0 is SALE and 1 is RENT; stays null until initCreate runs.
     */
    private var mFragmentList: ArrayList<Fragment>? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exponent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initCreate fills mFragmentList and binds the pager before listener adds the page
        // callback, which indexes that list by the current item.
        initCreate()
        listener()
    }

    private fun initCreate() {

        // Titles pair with fragments by index, so this order must match the two adds below.
        val titles = arrayOf(getString(R.string.house_secondhand), getString(R.string.house_rent))

        // 二手房和租房列表
        mFragmentList = arrayListOf()
        mFragmentList!!.add(ExponentReportListFragment.newInstance("SALE"))
        mFragmentList!!.add(ExponentReportListFragment.newInstance("RENT"))
        requireView().findViewById<SlidingTabLayout>(R.id.tl_exponent_report).setViewPager(requireView().findViewById(R.id.vp_exponent_report), titles, activity, mFragmentList)

    }

    private fun listener() {

        // 监听 Page 变化
        requireView().findViewById<ViewPager>(R.id.vp_exponent_report).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Any page other than 0 counts as rent: selecting page 1 calls setRentStatus(true),
            // page 0 calls setRentStatus(false); manager mode is then turned off for the activity
            // and for the list now current.
            override fun onPageSelected(position: Int) {
                // 非第一页即为租房
                (activity as? ExponentReportListActivity)?.setRentStatus(position != 0)
                // 改变管理状态
                (activity as? ExponentReportListActivity)?.changeManagerStatus(false)

                (mFragmentList?.get(requireView().findViewById<ViewPager>(R.id.vp_exponent_report).currentItem) as? ExponentReportListFragment)?.changeManagerStatus(false)
            }
        })
    }

    /**
     * 全选
     */
    fun selectAll(isChecked: Boolean) {
        (mFragmentList?.get(requireView().findViewById<ViewPager>(R.id.vp_exponent_report).currentItem) as? ExponentReportListFragment)?.selectAll(isChecked)
    }

    /**
     * 更改管理状态
     */
    fun changeManagerStatus(isManagerStatus: Boolean) {
        (mFragmentList?.get(requireView().findViewById<ViewPager>(R.id.vp_exponent_report).currentItem) as ExponentReportListFragment).changeManagerStatus(isManagerStatus)
    }

    /**
     * 删除指数报告
     */
    fun deleteExponentReport() {
        (mFragmentList?.get(requireView().findViewById<ViewPager>(R.id.vp_exponent_report).currentItem) as ExponentReportListFragment).deleteExponentReport()
    }
}

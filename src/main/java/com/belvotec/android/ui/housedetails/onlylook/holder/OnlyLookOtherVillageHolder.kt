/*
 * Shows up to twelve houses from other communities as swipeable pages of four inside a list row.
 * bindData first caps and chunks item.data into pages. It then creates one
 * HouseTypeOtherVillageFragment per page and serves them through a FragmentStateAdapter on the
 * row's ViewPager2. The first page's fragment reports its measured height, which setViewPageHeight
 * applies to the pager. The indicator is bound only when there is more than one page.
 */
package com.belvotec.android.ui.housedetails.onlylook.holder

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseOtherVillageHouse
import com.belvotec.android.ui.housetype.bean.HouseTypeHouseListBean
import com.belvotec.android.ui.housetype.fragment.HouseTypeOtherVillageFragment
import com.belvotec.android.widget.CustomIndicator

class OnlyLookOtherVillageHolder : ItemHolder<OnlyLookHouseOtherVillageHouse>() {

    override fun bindData(helper: ItemHelper, item: OnlyLookHouseOtherVillageHouse) {
        // at most 12 houses, split into pages of 4
        val houses = arrayListOf<HouseTypeHouseListBean>()
        // Data beyond the first twelve entries is dropped.
        if (item.data.size > 12) {
            houses.addAll(item.data.subList(0, 12))
        } else {
            houses.addAll(item.data)
        }
        val pages = arrayListOf<ArrayList<HouseTypeHouseListBean>>()
        var houseList = ArrayList<HouseTypeHouseListBean>()
        // The current page is closed when it reaches 4 items, and any partial page is added after
        // the last element. For example, 10 houses give pages of 4, 4 and 2, while 8 give 4 and 4,
        // because the list left after the last element is empty. Empty data yields no pages.
        houses.forEachIndexed { index, houseTypeHouseListBean ->
            houseList.add(houseTypeHouseListBean)
            if (houseList.size == 4) {
                pages.add(houseList)
                houseList = ArrayList()
            }
            if (index == houses.size - 1) {
                if (houseList.size != 0) {
                    pages.add(houseList)
                }
            }
        }

        val viewPager = helper.findViewById<ViewPager2>(R.id.vp_house_type)
        val indicator = helper.findViewById<CustomIndicator>(R.id.ci_house_type)

        val fragments = arrayListOf<Fragment>()
        pages.forEachIndexed { index, arrayList ->
            val houseTypeHouseListBeans = arrayListOf<HouseTypeHouseListBean>()
            houseTypeHouseListBeans.addAll(arrayList)
            val fragment = HouseTypeOtherVillageFragment
                .newInstance(houseTypeHouseListBeans)
            // Only the first fragment reports its measured height, so every page is shown at the
            // first page's height.
            if (index == 0) {
                fragment.setMeasureListener {
                    setViewPageHeight(viewPager, it)
                }
            }
            fragments.add(fragment)
        }

        // A new adapter is built on every bind. The cast requires the row's context to be a
        // FragmentActivity; any other context throws ClassCastException.
        viewPager.adapter = object : FragmentStateAdapter(helper.itemView.context as FragmentActivity) {
            override fun getItemCount(): Int = pages.size

            override fun createFragment(position: Int): Fragment = fragments[position]

        }
        // A single page hides the indicator. Any other count, including zero pages, shows the
        // indicator and binds it to the pager.
        if(pages.size == 1){
            indicator.visibility = View.GONE
        }else {
            indicator.visibility = View.VISIBLE
            indicator.bindViewPager(viewPager)
        }
    }

    /**
     * The layout params are reassigned so that the pager lays itself out again with the new
     * height.
     */
    fun setViewPageHeight(vp: ViewPager2, height: Int) {
        val layoutParams = vp.layoutParams
        layoutParams.height = height
        vp.layoutParams = layoutParams
    }
}

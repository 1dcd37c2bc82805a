/*
 * Shows up to twelve houses from other villages as a swipeable ViewPager2 of four-house pages,
 * with a page indicator below. bindData chunks the capped list, builds one
 * HouseTypeOtherVillageFragment per chunk, and lets the first page's measured height set the
 * pager's height through setViewPageHeight. The holder's context must be a FragmentActivity,
 * because the FragmentStateAdapter is created from it.
 */
package com.belvotec.android.ui.housetype.holder

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housetype.bean.HouseTypeHouseListBean
import com.belvotec.android.ui.housetype.bean.HouseTypeOtherVillageHouse
import com.belvotec.android.ui.housetype.fragment.HouseTypeOtherVillageFragment
import com.belvotec.android.widget.CustomIndicator

class HouseTypeOtherVillageHolder : AsyncRvAdapterKt.ItemHolder<HouseTypeOtherVillageHouse>() {

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: HouseTypeOtherVillageHouse) {
        val data = ArrayList<HouseTypeHouseListBean>()
        // Capping at 12 limits the pager to at most three pages.
        data.addAll(if (item.data.size > 12) item.data.subList(0, 12) else item.data)
        // Split the houses into pages of four
        val resultList = ArrayList<List<HouseTypeHouseListBean>>()
        var tempList = ArrayList<HouseTypeHouseListBean>()
        for (i in data.indices) {
            val houseBean = data[i]
            tempList.add(houseBean)
            if (tempList.size == 4) {
                resultList.add(tempList)
                tempList = ArrayList()
            }
            // Flushes a trailing partial page after the last item: 10 houses give pages of 4, 4
            // and 2, while 8 give 4 and 4, since the full page already reset tempList to empty.
            if (i == data.size - 1 && tempList.size != 0) {
                resultList.add(tempList)
            }
        }
        val viewPager2 = helper.findViewById<ViewPager2>(R.id.vp_house_type)
        val circleIndicator3 = helper.findViewById<CustomIndicator>(R.id.ci_house_type)
        val fragmentList = ArrayList<Fragment>()
        for (i in resultList.indices) {
            val list = resultList[i]
            val house = ArrayList<HouseTypeHouseListBean>()
            house.addAll(list)
            val fragment = HouseTypeOtherVillageFragment.newInstance(house)
            // Only page 0 reports its height, so every page shares the first page's height.
            if (i == 0) {
                // The first page's measured height sizes the pager
                fragment.setMeasureListener { height ->
                    setViewPageHeight(viewPager2, height)
                }
            }
            fragmentList.add(fragment)
        }
        val context = helper.itemView.context
        // The cast throws a ClassCastException when the item view's context is not a
        // FragmentActivity.
        val fragmentActivity = context as FragmentActivity
        viewPager2.adapter =
            object :
                FragmentStateAdapter(fragmentActivity) {
                override fun getItemCount(): Int {
                    return resultList.size
                }

                // Returns the prebuilt instances, so page 0 keeps the measure listener set above.
                override fun createFragment(position: Int): Fragment {
                    return fragmentList[position]
                }
            }
        if (resultList.size == 1) {
            circleIndicator3.visibility = View.GONE
        } else {
            circleIndicator3.visibility = View.VISIBLE
            circleIndicator3.bindViewPager(viewPager2)
        }
    }

    /**
     * Reassigning layoutParams, rather than only mutating them, makes the view request a new
     * layout so the height takes effect.
     */
    private fun setViewPageHeight(vp: ViewPager2, height: Int) {
        val layoutParams = vp.layoutParams
        layoutParams.height = height
        vp.layoutParams = layoutParams
    }
}

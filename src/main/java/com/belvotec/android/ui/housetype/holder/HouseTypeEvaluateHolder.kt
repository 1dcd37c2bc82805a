/*
 * Builds a three-tab evaluation section inside a list item: one HouseTypeEvaluateFragment per tab,
 * fed from coreInfo, fitmentInfo and roomInfo. The adapter and tab mediator are set up only once
 * the hosting context, if it implements HouseTypeEvaluateHolderCallback, calls bind with a
 * fragment manager and lifecycle. The ViewPager2 height follows the fragments' measured heights,
 * and three paths update it: the measure listener, "more" clicks, and page changes after the
 * first. The mediator is kept in a field so the callback's detach can release it.
 */
package com.belvotec.android.ui.housetype.holder

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.callback.TabLayoutMediatorCallback
import com.belvotec.android.ui.housetype.bean.HouseTypeEvaluateBean
import com.belvotec.android.ui.housetype.bean.HouseTypeEvaluateListBean
import com.belvotec.android.ui.housetype.callback.HouseTypeEvaluateHolderCallback
import com.belvotec.android.ui.housetype.fragment.HouseTypeEvaluateFragment

class HouseTypeEvaluateHolder: AsyncRvAdapterKt.ItemHolder<HouseTypeEvaluateBean>() {

    /**
     * Assigned only inside the deferred bind, so detach checks isInitialized before using it.
     */
    private lateinit var mTabLayoutMediator: TabLayoutMediator

    override fun bindData(
        helper: AsyncRvAdapterKt.ItemHelper,
        item: HouseTypeEvaluateBean
    ) {

        val viewpager = helper.findViewById<ViewPager2>(R.id.viewpager)
        val tabLayout = helper.findViewById<TabLayout>(R.id.tabs)
        val tabTitle = ArrayList<String>()
        val fragments = ArrayList<HouseTypeEvaluateFragment>()
        // Titles line up by index with the fragments added below; the mediator reads
        // tabTitle[position].
        tabTitle.add("核心卖点")
        tabTitle.add("装修描述")
        tabTitle.add("户型介绍")

        val keyPoints = ArrayList<HouseTypeEvaluateListBean>()
        // A null or empty list becomes an empty list, so each fragment always receives a non-null
        // list.
        if (item.data.coreInfo.isNullOrEmpty()) {
            keyPoints.addAll(ArrayList())
        } else {
            keyPoints.addAll(item.data.coreInfo)
        }

        val renovationDescription = ArrayList<HouseTypeEvaluateListBean>()
        if (item.data.fitmentInfo.isNullOrEmpty()) {
            renovationDescription.addAll(ArrayList())
        } else {
            renovationDescription.addAll(item.data.fitmentInfo)
        }

        val houseType = ArrayList<HouseTypeEvaluateListBean>()
        if (item.data.roomInfo.isNullOrEmpty()) {
            houseType.addAll(ArrayList())
        } else {
            houseType.addAll(item.data.roomInfo)
        }

        // Only the first tab's fragment is created with true. The other two get false.
        fragments.add(HouseTypeEvaluateFragment.newInstance(keyPoints, true))
        fragments.add(HouseTypeEvaluateFragment.newInstance(renovationDescription, false))
        fragments.add(HouseTypeEvaluateFragment.newInstance(houseType, false))

        for (fragment in fragments) {
            setClickMoreListener(viewpager, fragment, fragments)
            setOnMeasureListener(viewpager, fragment)
        }
        val context = helper.itemView.context
        (context as? HouseTypeEvaluateHolderCallback)?.bindTabLayoutMediator(object: TabLayoutMediatorCallback {
            override fun bind(fragmentManager: FragmentManager, lifecycle: Lifecycle) {
                viewpager.run {
                    // A limit equal to the page count keeps all three fragments alive, so
                    // getMeasureHeight can be read for any page on selection.
                    offscreenPageLimit = fragments.size
                    adapter = object : FragmentStateAdapter(fragmentManager, lifecycle) {
                        override fun getItemCount() = fragments.size
                        override fun createFragment(position: Int) = fragments[position]
                    }
                    mTabLayoutMediator = TabLayoutMediator(
                        tabLayout,
                        this
                    ) { tab, position: Int ->
                        tab.text = tabTitle[position]
                    }.apply {
                        this.attach()
                    }
                    // The first selection comes from attaching; its height is set by the measure listener
                    var first = true
                    this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            if (first) {
                                first = false
                                return
                            }
                            // The pager is resized to the newly selected page's measured height,
                            // so a short page does not keep a taller page's height.
                            setViewPageHeight(this@run, fragments[position].getMeasureHeight())
                        }
                    })
                }
            }

            // Safe to call before bind has run, thanks to the isInitialized guard.
            override fun detach() {
                if (this@HouseTypeEvaluateHolder::mTabLayoutMediator.isInitialized) {
                    mTabLayoutMediator.detach()
                }
            }

        })

    }

    /**
     * 当前设置高度
     */
    internal fun setViewPageHeight(vp: ViewPager2, height: Int) {
        // Reassigning the same params object is what applies the new height. Mutating the height
        // alone would not request a layout.
        val layoutParams = vp.layoutParams
        layoutParams.height = height
        vp.layoutParams = layoutParams
    }

    private fun setClickMoreListener(
        vp: ViewPager2,
        fragment: HouseTypeEvaluateFragment,
        fragments: ArrayList<HouseTypeEvaluateFragment>
    ) {
        // The pager is resized to the clicked fragment's height first, and then the flag it
        // reports is pushed to every fragment, the clicked one included, so all tabs share one
        // show-more state. The loop variable shadows the fragment parameter.
        fragment.setClickMoreListener {
            setViewPageHeight(vp, fragment.getMeasureHeight())
            for (fragment in fragments) {
                fragment.setShowMore(it)
            }
        }
    }

    private fun setOnMeasureListener(
        viewpager: ViewPager2,
        fragment: HouseTypeEvaluateFragment
    ) {
        // Whatever height a fragment reports is applied directly, whether or not that fragment's
        // page is the one showing.
        fragment.setMeasureListener {
            setViewPageHeight(viewpager, it)
        }
    }

}

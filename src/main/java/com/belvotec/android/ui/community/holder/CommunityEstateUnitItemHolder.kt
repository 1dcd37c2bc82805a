/*
 * Binds an estate-unit list item that shows one tab per room plan above a ViewPager2, and sizes
 * the pager to the selected page's measured height. bindData builds a title and a
 * CommunityEstateFragment for each room plan. It then hands a TabLayoutMediatorCallback to the
 * hosting context, if that context implements CommunityEstateItemHolderCallback. The host calls
 * bind with its FragmentManager and Lifecycle to set up the adapter, the tabs and the page
 * callback. The pager height is set from two places: a fragment reporting its height while it is
 * current, and a page selection that uses the height already stored on that fragment.
 */
package com.belvotec.android.ui.community.holder

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.bean.CommunintyEstateUnitBean
import com.belvotec.android.ui.community.callback.CommunityEstateItemHolderCallback
import com.belvotec.android.ui.community.callback.TabLayoutMediatorCallback
import com.belvotec.android.ui.community.fragment.CommunityEstateFragment
import com.belvotec.android.ui.housetype.HouseTypeAllActivity

class CommunityEstateUnitItemHolder : AsyncRvAdapterKt.ItemHolder<CommunintyEstateUnitBean>() {

    /**
     * Assigned only inside bind, so detach checks isInitialized in case the host calls it before
     * bind or without it.
     */
    private lateinit var mTabLayoutMediator: TabLayoutMediator

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: CommunintyEstateUnitBean) {

        val viewPager2 = helper.findViewById<ViewPager2>(R.id.estate_unit_view_pager2)

        val tabLayout = helper.findViewById<TabLayout>(R.id.estate_unit_tab)

        // For example, allRommPlan 5 gives "全部5个".
        helper.setText(
            R.id.eatate_unit_count_tv,
            "全部" + item.data.allRommPlan + "个"
        )

        val tabTitle = ArrayList<String>()

        val fragments = ArrayList<CommunityEstateFragment>()

        // Each plan gives a tab title such as "A(3)" for name "A" and count 3. Only the fragment
        // at index 0 gets true as its last argument.
        item.data.roomPlans.forEachIndexed { i, aData ->
            tabTitle.add(aData.name + "(" + aData.count + ")")
            fragments.add(
                CommunityEstateFragment.newInstance(
                    item.data.buildId,
                    aData.type,
                    aData.count,
                    i == 0
                )
            )

        }

        // Each listener keeps its fragment's index so it can compare it with viewpager.currentItem
        // when a height arrives.
        fragments.forEachIndexed { i, fragment -> setOnMeasureListener(viewPager2, fragment, i) }

        (helper.itemView.context as? CommunityEstateItemHolderCallback)?.bindTabLayoutMediator(object :
            TabLayoutMediatorCallback {
            override fun bind(fragmentManager: FragmentManager, lifecycle: Lifecycle) {
                // Swiping is off, so pages change only when a tab is selected.
                viewPager2.isUserInputEnabled = false

                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

                // A limit equal to the page count keeps every page created, not just the
                // neighbours of the current one.
                viewPager2.offscreenPageLimit = fragments.size
                // Returns the prebuilt instances instead of new ones, so the measure listeners set
                // above stay on the fragments that are shown.
                viewPager2.adapter = object : FragmentStateAdapter(
                    fragmentManager,
                    lifecycle
                ) {
                    override fun getItemCount(): Int {
                        return fragments.size
                    }

                    override fun createFragment(position: Int): Fragment {
                        return fragments[position]
                    }

                }

                mTabLayoutMediator = TabLayoutMediator(
                    tabLayout,
                    viewPager2,
                    object : TabLayoutMediator.TabConfigurationStrategy {
                        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                            tab.text = tabTitle[position]
                        }

                    }
                )


                // Runs after the adapter is set, because TabLayoutMediator needs an adapter on the
                // ViewPager2 when attach is called.
                mTabLayoutMediator.attach()

                viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        val measureHeight = fragments[position].measureHeight
                        // A height of 0 means the page has not been measured yet. The pager keeps
                        // its current height until that fragment's measure listener reports one.
                        if (measureHeight == 0) {
                            return
                        }
                        setViewPageHeight(viewPager2, measureHeight, fragments[position])
                    }
                })
            }

            override fun detach() {
                if (::mTabLayoutMediator.isInitialized) {
                    mTabLayoutMediator.detach()
                }
            }

        })

        helper.addOnClickListener(R.id.eatate_unit_count_tv)
    }

    private fun setOnMeasureListener(viewpager: ViewPager2, fragment: CommunityEstateFragment, position: Int) {
        // Only the selected page reporting its measured height resizes the pager.
        fragment.setMeasureListener { height ->
            if (viewpager.currentItem == position) {
                setViewPageHeight(viewpager, height, fragment)
            }
        }
    }

    /**
     * Reassigning the changed layout params makes the pager lay out again at the new height. Only
     * after that is the fragment notified.
     */
    fun setViewPageHeight(viewpager: ViewPager2, height: Int, fragment: CommunityEstateFragment) {
        val layoutParams = viewpager.layoutParams
        layoutParams.height = height
        viewpager.layoutParams = layoutParams
        fragment.notifyDataSetChanged()
    }

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: CommunintyEstateUnitBean) {
        val context = helper.itemView.context
        // Only the count text is handled here, and it opens HouseTypeAllActivity with this item's
        // buildId. Other child clicks are ignored.
        helper.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.eatate_unit_count_tv -> {
                    HouseTypeAllActivity.startMySelf(context, item.data.buildId)
                }
            }
        }
    }

}

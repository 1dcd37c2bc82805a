/*
 * Shows new-house listings sorted by average price, one page per sort direction, with a tab strip
 * and a ViewPager2 kept in step. onCreate sets the layout and then runs initCreate, which builds
 * the tabs, then the pager, then wires the click handlers. Picking a tab scrolls the pager to that
 * position, and swiping a page selects the tab at the same index. Taps on the back, search and
 * chat views all arrive at onClick, which routes them by matching the view.
 */
package com.belvotec.android.ui.houselist.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.customer.Live800ChattingActivity
import com.belvotec.android.ui.houselist.fragment.NewHousePriceListFragment
import com.belvotec.android.ui.search.SearchActivity

class NewHousePriceListActivity : AppBaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Only builds the Intent, so the caller must start it.
         */
        fun startMySelf(context: Context): Intent {
            return Intent(context, NewHousePriceListActivity::class.java)
        }
    }

    /**
     * This value and mHouseListingType are sent as extras to SearchActivity so the search opens
     * scoped to new houses for sale.
     */
    private var mHouseType = "newHouses"
    private var mHouseListingType = "SALE"
    private val mPriceOrderTitles = arrayOf("价格从低到高", "价格从高到低")
    private lateinit var mFragments: MutableList<NewHousePriceListFragment>

    @DoubleClick
    override fun onClick(v: View?) {
        // Each branch calls findViewById and compares the result to the tapped view, so only the
        // three views registered in listener() lead anywhere, and any other view does nothing.
        when (v) {
            findViewById<ImageView>(R.id.base_actionbar_back) -> finish()
            findViewById<LinearLayout>(R.id.house_list_search_layout) -> {
                startActivity(Intent(this, SearchActivity::class.java).apply {
                    putExtra("HOUSE_TYPE_EXTRA", mHouseType)
                    putExtra("LISTING_TYPE_EXTRA", mHouseListingType)
                })
            }
            findViewById<ImageView>(R.id.living_customer_img) -> {
                Live800ChattingActivity.startChatting(this)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_house_price_list)
        initCreate()
    }

    private fun initCreate() {
        supportActionBar?.elevation = 0F

        // The hint is set in code, which overrides whatever the inflated layout holds for this
        // view.
        findViewById<TextView>(R.id.search_tv).text = "搜索新房"


        // The tabs are built before the pager, and click wiring comes last, once every view is set
        // up.
        initTabLayout()

        initViewPager()

        listener()
    }

    private fun initTabLayout() {
        for (title in mPriceOrderTitles) {
            findViewById<TabLayout>(R.id.house_list_tablayout).apply {
                addTab(newTab().setText(title))
            }
        }

        findViewById<TabLayout>(R.id.house_list_tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The true argument animates the scroll to the page at the tapped tab's index.
                    findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(it.position, true)
                }
            }

        })

        findViewById<TabLayout>(R.id.house_list_tablayout).getTabAt(0)
    }

    private fun initViewPager() {
        mFragments = mutableListOf()
        // The sort keys follow the same order as mPriceOrderTitles, so tab position and page position
        // both mean 0 = ascending and 1 = descending. Both lists must stay the same length and
        // order.
        mFragments.add(NewHousePriceListFragment.newInstance("avgPriceAsc"))
        mFragments.add(NewHousePriceListFragment.newInstance("avgPriceDesc"))

        findViewById<ViewPager2>(R.id.viewpager).apply {
            // createFragment returns the prebuilt instances from mFragments by position, so page 0
            // always shows the avgPriceAsc fragment and page 1 the avgPriceDesc one.
            adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    return mFragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    return mFragments[position]
                }

            }
        }

        findViewById<ViewPager2>(R.id.viewpager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // getTabAt gives null for a position with no tab, so the safe call skips selection
                // if the pager holds more pages than there are tabs.
                val tab: TabLayout.Tab? = findViewById<TabLayout>(R.id.house_list_tablayout).getTabAt(position)
                tab?.select()
            }
        })

    }

    private fun listener() {
        findViewById<ImageView>(R.id.base_actionbar_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.house_list_search_layout).setOnClickListener(this)
        findViewById<ImageView>(R.id.living_customer_img).setOnClickListener(this)
    }

    /**
     * This layout ID is handed to AppBaseActivity, which uses it for the action bar.
     */
    override fun getActionBarLayoutResId(): Int {
        return R.layout.layout_house_list_actionbar
    }

}

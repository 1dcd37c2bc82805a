/*
 * Shows house search results for a search key, either as one result page or, for shops and
 * offices, as four tabbed pages for buying and renting each. startMySelf packs the house type,
 * listing type, key, optional search data and optional shop/office type into the intent. onCreate
 * reads these in parseIntent before initTab and initViewPager build the tabs and pages from them.
 * Tab selection drives the ViewPager2 page and mSelectPosition, which onClick uses to reach the
 * fragment on screen. A fragment shows the shared screen_mantle overlay when it opens its
 * selection view, and a tap on the overlay hides it and closes that view.
 */
package com.belvotec.android.ui.houselist.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.customer.Live800ChattingActivity
import com.belvotec.android.ui.houselist.fragment.SearchHouseFragment
import com.belvotec.android.ui.search.bean.SearchDataBean
import kotlinx.android.synthetic.main.activity_search_house_list.*

class SearchHouseListActivity : AppBaseActivity(),
        View.OnClickListener {

    private var searchKey: String = ""
    private var mHouseType: String = "secondHouses"
    private var mHouseListingType: String = "RENT" // RENT / SALE
    private var mSearchData: SearchDataBean.Data? = null
    private val mFragments: MutableList<SearchHouseFragment> = mutableListOf()
    // Filled from a string resource in parseIntent; mShopOfficeType is looked up in it, and the
    // index found is used as the starting tab and page.
    private lateinit var shopOfficeTypeList: Array<String>
    private var mShopOfficeType = "saleShop"
    // Tab i labels page i, so this order must match the order of the fragments added in
    // initViewPager.
    private val mTabs = arrayOf("买商铺", "租商铺", "买写字楼", "租写字楼")
    // Changed only by tab selection; with a single page it stays 0.
    private var mSelectPosition = 0

    companion object {
        const val EXTRA_SEARCH_KEY = "searchKey"
        const val EXTRA_TYPE = "listingType"
        const val EXTRA_HOUSE_TYPE = "houseType"
        const val EXTRA_SEARCH_DATA = "searchData"
        const val EXTRA_SHOP_OFFICE_TYPE = "shopOfficeType"

        /**
         * searchData and shopOfficeType are added only when present, so the activity keeps its
         * defaults for absent ones; an empty shopOfficeType counts as absent.
         */
        fun startMySelf(activity: Activity, houseType: String, listingType: String, searchKey: String, searchData: SearchDataBean.Data?, shopOfficeType: String?) {
            val intent = Intent(activity, SearchHouseListActivity::class.java).apply {
                putExtra(EXTRA_HOUSE_TYPE, houseType)
                putExtra(EXTRA_TYPE, listingType)
                putExtra(EXTRA_SEARCH_KEY, searchKey)
                if (searchData != null) {
                    putExtra(EXTRA_SEARCH_DATA, searchData)
                }
                if(!shopOfficeType.isNullOrEmpty()) {
                    putExtra(EXTRA_SHOP_OFFICE_TYPE, shopOfficeType)
                }
            }
            activity.startActivity(intent)
        }
    }

    @DoubleClick
    override fun onClick(v: View?) {
        when (v) {
            base_actionbar_back,
            search_layout -> finish()
            living_customer_img -> Live800ChattingActivity.startChatting(this)
            // The overlay is made visible by a fragment's selection-view listener; tapping it
            // closes that view on the currently selected page.
            screen_mantle -> {
                screen_mantle.visibility = View.GONE
                mFragments[mSelectPosition].hideSelectionView(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_house_list)
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Must run first: shopOfficeTypeList is lateinit, and initTab and initViewPager both read
        // it and the parsed house type.
        parseIntent()
        initTab()
        initViewPager()
        listener()
    }

    private fun initTab() {
        shopOfficeTablayout.visibility = if (mHouseType == "shops" || mHouseType == "offices") View.VISIBLE else View.GONE
        if (mHouseType != "shops" && mHouseType != "offices") {
            return
        }

        mTabs.forEachIndexed { index, s ->
            shopOfficeTablayout.addTab(shopOfficeTablayout.newTab().setText(mTabs[index]))
        }

        shopOfficeTablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    mSelectPosition = it.position
                    viewpager.setCurrentItem(it.position, true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // A type missing from shopOfficeTypeList gives -1, getTabAt returns null, and nothing is
        // selected.
        val selectIndex = if (mHouseType == "shops" || mHouseType == "offices") {
            shopOfficeTypeList.indexOf(mShopOfficeType)
        } else {
            0
        }
        // The first tab added is already selected, so index 0 goes to onTabReselected and leaves
        // mSelectPosition at 0. For example, index 1 goes through onTabSelected. The pager has no
        // adapter yet, so initViewPager sets the page itself.
        shopOfficeTablayout.getTabAt(selectIndex)?.select()

    }

    private fun initViewPager() {
        if (mHouseType == "shops" || mHouseType == "offices") {
            // Shop sale, shop rent, office sale, office rent: the same order as mTabs, so tab
            // position equals page position.
            mFragments.add(SearchHouseFragment.newInstance("shops", "SALE", searchKey, mSearchData))
            mFragments.add(SearchHouseFragment.newInstance("shops", "RENT", searchKey, mSearchData))
            mFragments.add(SearchHouseFragment.newInstance("offices", "SALE", searchKey, mSearchData))
            mFragments.add(SearchHouseFragment.newInstance("offices", "RENT", searchKey, mSearchData))
        } else {
            mFragments.add(SearchHouseFragment.newInstance(mHouseType, mHouseListingType, searchKey, mSearchData))
        }
        // After recreation the pager reuses the fragments the fragment manager restored, so use
        // those instances in place of the new ones.
        for (index in mFragments.indices) {
            // FragmentStateAdapter tags each fragment "f" plus its item id, which by default is
            // the position.
            mFragments[index] = supportFragmentManager.findFragmentByTag("f$index") as? SearchHouseFragment ?: mFragments[index]
        }
        mFragments.forEach {
            // Runs after the swap above, so restored fragments get the overlay listener too.
            it.setSelectionViewShowListener {
                if (screen_mantle.visibility == View.GONE) {
                    screen_mantle.visibility = View.VISIBLE
                }
            }
        }
        // Swiping is off, so pages change only through the tabs, which keeps mSelectPosition in
        // step with the page.
        viewpager.isUserInputEnabled = false
        viewpager.offscreenPageLimit = 1
        viewpager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount() = mFragments.size
            // Returns the held instance, so mFragments refers to the fragment actually shown.
            override fun createFragment(position: Int) = mFragments[position]
        }
        val selectIndex = if (mHouseType == "shops" || mHouseType == "offices") {
            shopOfficeTypeList.indexOf(mShopOfficeType)
        } else {
            0
        }
        viewpager.currentItem = selectIndex
    }

    private fun listener() {
        base_actionbar_back.setOnClickListener(this)
        search_layout.setOnClickListener(this)
        living_customer_img.setOnClickListener(this)
        screen_mantle.setOnClickListener(this)
    }

    private fun parseIntent() {
        shopOfficeTypeList = resources.getStringArray(R.array.search_shop_office_house_type)
        intent?.let {
            if (it.hasExtra(EXTRA_SEARCH_KEY))
                // The string template turns a null extra into the text "null" instead of keeping
                // the default.
                searchKey = "${intent.getStringExtra(EXTRA_SEARCH_KEY)}"

            if (it.hasExtra(EXTRA_TYPE))
                mHouseListingType = "${intent.getStringExtra(EXTRA_TYPE)}"

            if (it.hasExtra(EXTRA_HOUSE_TYPE))
                mHouseType = "${intent.getStringExtra(EXTRA_HOUSE_TYPE)}"

            if (it.hasExtra(EXTRA_SEARCH_DATA))
                mSearchData = intent.getParcelableExtra(EXTRA_SEARCH_DATA)

            if (it.hasExtra(EXTRA_SHOP_OFFICE_TYPE))
                mShopOfficeType = "${intent.getStringExtra(EXTRA_SHOP_OFFICE_TYPE)}"
        }
        // Needs setContentView to have run, which onCreate does before calling this.
        tv_search_key.text = searchKey
    }
}

/*
 * Shows one ThemeHouseFragment per theme entry in a ViewPager2 with synced tabs, opened at the
 * entry passed in. onCreate runs parseIntent, initSetting and initView in that order, because the
 * tab titles and fragment list built from the intent data must exist before the adapter and
 * TabLayoutMediator read them. Each fragment reports back through ThemeHouseTabCallBack, and the
 * activity also recolors the tab text from getTopStatus when the user switches tabs.
 */
package com.belvotec.android.ui.themeHouse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.navigation.bean.HomeThemeHouseBean
import com.belvotec.android.ui.themeHouse.callback.ThemeHouseTabCallBack
import com.belvotec.android.ui.themeHouse.fragment.ThemeHouseFragment

class ThemeHouseActivity : AppBaseActivity(), ThemeHouseTabCallBack {
    companion object {
        private const val EXTRA_DATA_LIST = "extra_data_list"
        private const val EXTRA_SELECT_DATA = "extra_select_data"

        /**
         * The selected entry is later found in dataList with indexOf, so it must equal one of its
         * elements for the pager to open on it.
         */
        fun startMySelf(
            activity: Activity,
            dataList: ArrayList<HomeThemeHouseBean.DataBean>,
            selectData: HomeThemeHouseBean.DataBean
        ) {
            val intent = Intent(activity, ThemeHouseActivity::class.java)
            intent.putExtra(EXTRA_DATA_LIST, dataList)
            intent.putExtra(EXTRA_SELECT_DATA, selectData)
            activity.startActivity(intent)
        }
    }

    private lateinit var mDataList: ArrayList<HomeThemeHouseBean.DataBean>
    private lateinit var mSelectData: HomeThemeHouseBean.DataBean
    lateinit var mTabLayoutMediator: TabLayoutMediator
    /**
     * Stays 0 without an intent; becomes -1 if the selected entry is not in the list, in which
     * case getTabAt returns null and setCurrentItem clamps to the first page.
     */
    private var selectFirstPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme_house)
        parseIntent()
        initSetting()
        initView()
    }
    /**
     * Filled in initSetting in the same order as mDataList and mTabs, so one pager position
     * indexes all three lists.
     */
    private val mFragments: MutableList<ThemeHouseFragment> = mutableListOf()
    private val mTabs: MutableList<String> = mutableListOf()


    private fun initSetting() {
        setTitle("主题房源")
        for (data in mDataList) {
            mTabs.add(data.title.getDefaultValueEmpty())
        }

        for (i in mDataList.indices) {
            // Every fragment gets the full list plus its own entry.
            mFragments.add(ThemeHouseFragment.newInstance(mDataList, mDataList[i]))
        }
        // After recreation the pager reuses the fragments the fragment manager restored, so use
        // those instances in place of the new ones.
        for (index in mFragments.indices) {
            // The tag "f" plus position matches the one FragmentStateAdapter gives each page,
            // since item ids default to positions here.
            mFragments[index] = supportFragmentManager.findFragmentByTag("f$index") as? ThemeHouseFragment ?: mFragments[index]
        }

        for (themeHouseFragment in mFragments) {

            // Registered after the swap, so restored fragments also call back into this activity.
            themeHouseFragment.setListener(this)
        }
        // With one entry or none the tab strip is hidden, though the pager is still built.
        if (mDataList.size <= 1) {
            this.findViewById<TabLayout>(R.id.tablayout).visibility = View.GONE
        }
    }


    private fun parseIntent() {
        val intent = intent
        if (intent != null) {
            // The !! makes a missing extra fail at once with a NullPointerException.
            mDataList = intent.getParcelableArrayListExtra(EXTRA_DATA_LIST)!!
            mSelectData = intent.getParcelableExtra(EXTRA_SELECT_DATA)!!
            selectFirstPosition = mDataList.indexOf(mSelectData)
        }
    }

    private fun initView() {

        // A limit equal to the page count creates every page and keeps it while swiping; it needs
        // at least one entry, since ViewPager2 rejects a limit of 0.
        findViewById<ViewPager2>(R.id.viewpager).offscreenPageLimit = mFragments.size
        findViewById<ViewPager2>(R.id.viewpager).adapter = object : FragmentStateAdapter(
            supportFragmentManager,
            lifecycle
        ) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the prebuilt instance rather than a new one, so each position maps to
                // the fragment wired up in initSetting.
                return mFragments[position]
            }
        }
        mTabLayoutMediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tablayout),
            findViewById<ViewPager2>(R.id.viewpager)
        ) { tab, position -> tab.text = mTabs[position] }
        // attach builds the tabs from the adapter's item count, so it has to follow setting the
        // adapter.
        mTabLayoutMediator.attach()

        // The initial selection is made before the listener below is added, so it does not trigger
        // onTabChange.
        findViewById<TabLayout>(R.id.tablayout).getTabAt(selectFirstPosition)?.select()
        findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(selectFirstPosition, false)
        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The colors follow the newly selected page's getTopStatus value.
                tab?.let { onTabChange(mFragments[it.position].getTopStatus()) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    override fun onDestroy() {
        // Detaches only when initView got as far as creating the mediator.
        if (::mTabLayoutMediator.isInitialized)
            mTabLayoutMediator.detach()
        super.onDestroy()
    }

    /**
     * When isWith is true, unselected tab text is white, otherwise color_333333; selected text is
     * color_d9ba84 in both cases.
     */
    override fun onTabChange(isWith: Boolean) {
        findViewById<TabLayout>(R.id.tablayout).setTabTextColors(
            ContextCompat.getColor(
                this,
                if (isWith) R.color.white else R.color.color_333333
            ), ContextCompat.getColor(this, R.color.color_d9ba84)
        )
    }
}

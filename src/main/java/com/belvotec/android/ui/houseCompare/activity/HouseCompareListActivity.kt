/*
 * Shows two tabs of houses in a ViewPager2 whose TabLayout sits in the custom action bar, and
 * gathers the houses picked on both tabs into one shared list. Fragments report picks through
 * selectHouseCallBack, which updates the list, restyles the compare button and mirrors the pick on
 * the other tab's fragment. initView reads mTablayout, so onPreActionBarViewDisplay must have run
 * before onCreate calls it. The compare button opens HouseCompareActivity with a copy of the list.
 */
package com.belvotec.android.ui.houseCompare.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belvotec.android.R
import com.belvotec.android.annotation.HouseCompareType
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.houseCompare.bean.CompareListBean
import com.belvotec.android.ui.houseCompare.callback.HouseSelectCallBack
import com.belvotec.android.ui.houseCompare.fragment.HouseCompareListFragment

class HouseCompareListActivity : AppBaseActivity(), HouseSelectCallBack {

    private lateinit var mTablayout: TabLayout
    /**
     * Tab titles are indexed by pager position, so this array's length has to match the adapter's
     * item count of two.
     */
    private val mTabs = arrayOf("浏览历史", "我的关注")
    /**
     * Shared across both tabs; adding does not check for duplicates, while removal matches by
     * houseId.
     */
    private val mSelectHouseList = ArrayList<CompareListBean.DataBean>()
    /**
     * Tracks the visible tab so the callback can work out which fragment is the other one.
     */
    private var mSelectPosition = 0

    private lateinit var mTabLayoutMediator: TabLayoutMediator

    override fun getActionBarLayoutResId(): Int {
        return R.layout.layout_house_compare_actionbar
    }

    companion object {
        fun startMySelf(activity: AppBaseActivity) {
            activity.startActivity(Intent(activity, HouseCompareListActivity::class.java))
        }
    }

    /**
     * Both fragments are created up front and give the page count. createFragment makes a new
     * instance for its position; selectHouseCallBack finds the attached one through the fragment
     * manager.
     */
    private val mFragments: ArrayList<HouseCompareListFragment> = arrayListOf(
        HouseCompareListFragment.newInstance(HouseCompareType.RECORD),
        HouseCompareListFragment.newInstance(HouseCompareType.FOLLOW)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_house_compare_list)
        initView()
        listener()
    }

    private fun listener() {
        findViewById<Button>(R.id.compare_btn).setOnClickListener() {
            jumpToDetail()
        }
    }

    /**
     * 设置actionbar的自定义View
     */
    override fun onPreActionBarViewDisplay(actionBarView: View) {
        super.onPreActionBarViewDisplay(actionBarView)
        mTablayout = actionBarView.findViewById(R.id.tablayout)

    }

    /**
     * 初始化View
     */
    private fun initView() {
        // 初始化
        val viewPager2 = findViewById<ViewPager2>(R.id.viewpager)
        // 为ViewPager2设置适配器
        viewPager2.adapter = object : FragmentStateAdapter(
            this.supportFragmentManager,
            this.lifecycle
        ) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                // Builds the page from its Int position, 0 or 1, not from the instances in
                // mFragments.
                return HouseCompareListFragment.newInstance(position)
            }

        }

        // 使用TabLayoutMediator将TabLayout和ViewPager2连接起来
        mTabLayoutMediator = TabLayoutMediator(
            mTablayout, findViewById<ViewPager2>(R.id.viewpager),
            TabLayoutMediator.TabConfigurationStrategy { tab, pos ->
                tab.text = mTabs[pos]
            }
        )

        mTabLayoutMediator.attach()
        // Keeps mSelectPosition in step with swipes and tab taps; the unselect and reselect events
        // are not needed.
        mTablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    mSelectPosition = tab.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {


            }

        })
    }

    /**
     * With a positive count the button is enabled, uses the filled highlight style and puts the
     * count in its label, so 3 reads "开始对比3套房源"; zero disables it and restores the grey style and
     * plain label.
     */
    private fun setBtnText(selectNum: Int) {
        if (selectNum > 0) {
            findViewById<Button>(R.id.compare_btn).setBackgroundResource(R.drawable.bg_round_16_dabb84_fill)
            findViewById<Button>(R.id.compare_btn).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_0D1F34
                )
            )
            findViewById<Button>(R.id.compare_btn).isEnabled = true
            findViewById<Button>(R.id.compare_btn).text = "开始对比" + selectNum + "套房源"
        } else {
            findViewById<Button>(R.id.compare_btn).setBackgroundResource(R.drawable.bg_round_16_d6dde7_fill)
            findViewById<Button>(R.id.compare_btn).isEnabled = false
            findViewById<Button>(R.id.compare_btn).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_798492
                )
            )
            findViewById<Button>(R.id.compare_btn).text = "开始对比房源"
        }
    }

    /**
     * 跳转到详情页
     */
    private fun jumpToDetail() {
        // Passes a new ArrayList so the started activity does not share the live selection list.
        if (mSelectHouseList!!.isNotEmpty()) {
            HouseCompareActivity.startMySelf(this, ArrayList(mSelectHouseList))
        }
    }

    fun getSelectNum(): Int {
        return mSelectHouseList.size
    }

    /**
     * Returns the live list, so callers that change it change the activity's selection.
     */
    fun getSelectHouse(): MutableList<CompareListBean.DataBean> {
        return mSelectHouseList
    }


    override fun onDestroy() {
        // Only detaches if initView got as far as creating the mediator.
        if (::mTabLayoutMediator.isInitialized) {
            mTabLayoutMediator.detach()
        }
        super.onDestroy()
    }

    override fun selectHouseCallBack(selectHouse: CompareListBean.DataBean, isSelect: Boolean) {
        if (isSelect) {
            mSelectHouseList.add(selectHouse)
        } else {
            // Drops every entry with this houseId, including any duplicates added earlier.
            mSelectHouseList.removeIf { it.houseId == selectHouse.houseId }
        }
        setBtnText(getSelectNum())
        // With two tabs, 1 - position flips 0 to 1 and 1 to 0. FragmentStateAdapter tags each
        // fragment "f" plus its item id, which by default equals its position. If the other page
        // has not been created yet, the lookup returns null and the refresh is skipped.
        val unSelectPosition = 1 - mSelectPosition
        (supportFragmentManager.findFragmentByTag("f$unSelectPosition") as? HouseCompareListFragment)
            ?.refreshCheckStatus(selectHouse.houseId, isSelect)
    }
}

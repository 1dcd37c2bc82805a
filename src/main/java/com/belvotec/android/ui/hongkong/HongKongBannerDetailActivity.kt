/*
 * Shows a pager of large banner images that opens on the banner the caller picked. startMySelf
 * puts the whole banner list and the chosen banner into the intent. onCreate reads them back and
 * passes them to HongKongBannerDetailPresenter.addTabList, and initView then builds the pager from
 * the lists that initSetting fills. The top-bar title follows the selected page. onNewIntent moves
 * the pager, and the inner photo position of the chosen page, to a newly chosen banner without
 * rebuilding any pages.
 */
package com.belvotec.android.ui.hongkong

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.com.belvotec.module_base.util.UIUtil

import com.google.android.material.tabs.TabLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.hongkong.adapter.HongKongBannerDetailPagerAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean
import com.belvotec.android.ui.hongkong.fragment.HongKongBannerDetailFragment
import com.belvotec.android.ui.hongkong.presenter.HongKongBannerDetailPresenter

/**
 * 类描述：楼盘详情大图展示
 */
class HongKongBannerDetailActivity : AppBaseActivity(),
    HongKongBannerDetailFragment.OnFragmentPageChangeListener, View.OnClickListener {

    companion object {
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_SELECT_DATA = "extra_select_data"

        fun startMySelf(
            context: Context,
            data: ArrayList<HongKongNewHouseBannerBean>,
            selectData: HongKongNewHouseBannerBean
        ) {
            val intent = Intent(context, HongKongBannerDetailActivity::class.java)
            intent.putExtra(EXTRA_DATA, data)
            intent.putExtra(EXTRA_SELECT_DATA, selectData)
            context.startActivity(intent)
        }
    }

    private lateinit var mData: ArrayList<HongKongNewHouseBannerBean>

    private lateinit var mSelectBanner: HongKongNewHouseBannerBean

    private lateinit var mPresenter: HongKongBannerDetailPresenter

    /**
     * mTabs, mFragments and mTitleList line up by page index: the adapter takes the first two, and
     * mTitleList supplies the title of the first page shown.
     */
    private val mTabs = ArrayList<String>()
    private val mFragments = ArrayList<HongKongBannerDetailFragment>()
    private val mTitleList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hong_kong_banner_detail)
        // Keep the top bar below the status bar
        val layoutTop: LinearLayout = findViewById(R.id.layout_top)
        val layoutParams = layoutTop.layoutParams as? RelativeLayout.LayoutParams
        val statusBarHeight: Int = UIUtil.getStatusBarHeight()
        layoutParams?.topMargin = statusBarHeight
        layoutTop.layoutParams = layoutParams
        // parseIntent has to run first because addTabList receives mSelectBanner and mData.
        // initView reads the lists that only initSetting fills, so with an empty mTabs the
        // mTabs[0] check throws.
        parseIntent()
        mPresenter = HongKongBannerDetailPresenter(this).apply {
            addTabList(mSelectBanner, mData)
        }
        initView()
        listener()
    }

    private fun parseIntent() {
        intent?.let {
            // The !! makes a missing extra throw here rather than leave the lateinit fields unset.
            mData = it.getParcelableArrayListExtra(EXTRA_DATA)!!
            mSelectBanner = it.getParcelableExtra(EXTRA_SELECT_DATA)!!
        }
    }

    private fun initView() {
        val viewpager = findViewById<ViewPager>(R.id.banner_viewpager)
        // A limit equal to the page count keeps every page alive while swiping, and ViewPager
        // treats any value below 1 as 1.
        viewpager.offscreenPageLimit = mFragments.size
        viewpager.adapter =
            HongKongBannerDetailPagerAdapter(supportFragmentManager, mFragments, mTabs)

        // Only the first tab title decides: with the tabs "" and "B", the whole TabLayout is
        // hidden.
        if (mTabs[0].isNullOrEmpty()) {
            findViewById<TabLayout>(R.id.banner_tablayout).visibility = View.GONE
        } else {
            findViewById<TabLayout>(R.id.banner_tablayout).visibility = View.VISIBLE
            findViewById<TabLayout>(R.id.banner_tablayout).setupWithViewPager(viewpager)
        }

        val currentItemPosition = mPresenter.getCurrentItemPosition(mSelectBanner)
        viewpager.setCurrentItem(currentItemPosition, false)
        // The first title comes from mTitleList, while later titles come from each fragment's
        // pageIndex in onPageSelected.
        onRefreshTitle(mTitleList[currentItemPosition])
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                onRefreshTitle(mFragments[position].pageIndex)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_show_all).setOnClickListener(this)
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

    /**
     * Appends to the lists, so every call adds pages, and it has to run before initView reads
     * them.
     */
    fun initSetting(
        tabList: List<String>,
        tabFragments: List<HongKongBannerDetailFragment>,
        tabTitleList: List<String>
    ) {
        mTabs.addAll(tabList)
        mFragments.addAll(tabFragments)
        mTitleList.addAll(tabTitleList)
    }


    /**
     * This serves both the page listener above and
     * HongKongBannerDetailFragment.OnFragmentPageChangeListener, so fragments can also set the
     * title.
     */
    override fun onRefreshTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun onClick(view: View) {
        if (view == findViewById<View>(R.id.iv_back)) {
            finish()
        } else if (view == findViewById<View>(R.id.iv_show_all)) {
            HongKongImageSelectActivity.startMySelf(this, mData)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        // Only the selection is read again, and mData and the existing pages stay as they were
        // built in onCreate.
        mSelectBanner = intent.getParcelableExtra(EXTRA_SELECT_DATA)!!
        val currentItemPosition = mPresenter.getCurrentItemPosition(mSelectBanner)
        // When the page changes, setCurrentItem reports it to the listener from initView, which
        // updates the title; if the page stays the same, the title is left as it is.
        findViewById<ViewPager>(R.id.banner_viewpager).setCurrentItem(
            currentItemPosition,
            false
        )
        // Within that page, the presenter finds the chosen banner's spot in the fragment's
        // childPhotoList, and the fragment jumps to that position.
        val fragment = mFragments[currentItemPosition]
        fragment.setChildCurrentPosition(
            mPresenter.getChildCurrentItemPosition(
                mFragments[currentItemPosition].childPhotoList,
                mSelectBanner
            ))
    }


}

/*
 * Shows a swipeable set of banner detail pages, one fragment per tab, and opens on the page
 * holding a chosen banner. The activity reads the banner data and optional aerial and garden
 * extras from its intent, then passes them to CommunityBannerDetailPresenter.addTabList. initView
 * reads the lists that initSetting fills, so initSetting must run during addTabList, before
 * initView. The title follows the current page through onPageSelected and through the fragments'
 * onRefreshTitle callback. A later intent reuses the same pager and moves to the new banner's page
 * and child position.
 */
package com.belvotec.android.ui.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import cn.com.belvotec.module_base.util.UIUtil

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.community.adapter.CommunityBannerDetailPagerAdapter
import com.belvotec.android.ui.community.bean.CommunityBannerBean
import com.belvotec.android.ui.community.bean.CommunityBannerDataBean
import com.belvotec.android.ui.community.fragment.CommunityBannerDetailFragment
import com.belvotec.android.ui.community.presenter.CommunityBannerDetailPresenter

import kotlinx.android.synthetic.main.activity_community_banner_detail.*

class CommunityBannerDetailActivity: AppBaseActivity(), View.OnClickListener, CommunityBannerDetailFragment.OnFragmentPageChangeListener{

    companion object {
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_SELECT_DATA = "extra_select_data"
        private const val EXTRA_AERIAL_URL = "extra_aerial_url"
        private const val EXTRA_GARDEN_ID = "extra_garden_id"
        private const val EXTRA_GARDEN_NAME = "extra_garden_name"

        /**
         * url is stored only when it is non-empty. parseIntent turns a missing extra into "", so
         * both cases read the same. gardenId and gardenName are always put, even when empty.
         */
        fun startMySelf(context: Context, data: CommunityBannerBean.Data, selectData: CommunityBannerDataBean, url: String?, gardenId: String, gardenName:String) {
            val intent = Intent(context, CommunityBannerDetailActivity::class.java).apply {
                putExtra(EXTRA_DATA, data)
                putExtra(EXTRA_SELECT_DATA, selectData)
                if (!url.isNullOrEmpty())
                    putExtra(EXTRA_AERIAL_URL, url)
                putExtra(EXTRA_GARDEN_ID, gardenId)
                putExtra(EXTRA_GARDEN_NAME, gardenName)
            }
            context.startActivity(intent)
        }

        /**
         * Without aerial and garden extras the three string fields stay "", so the show-all button
         * opens the image list with the banner data only.
         */
        fun startMySelf(context: Context, data: CommunityBannerBean.Data, selectData: CommunityBannerDataBean) {
            val intent = Intent(context, CommunityBannerDetailActivity::class.java).apply {
                putExtra(EXTRA_DATA, data)
                putExtra(EXTRA_SELECT_DATA, selectData)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var mData: CommunityBannerBean.Data

    private lateinit var mSelectBanner: CommunityBannerDataBean

    private lateinit var mPresenter: CommunityBannerDetailPresenter

    // mTabs, mFragments and mTitleList are parallel lists indexed by pager position. Only
    // initSetting fills them.
    private val mTabs = mutableListOf<String>()

    private val mFragments = mutableListOf<CommunityBannerDetailFragment>()

    private val mTitleList = mutableListOf<String>()

    private var mAerialUrl: String = ""

    private var mGardenId: String = ""

    private var mGardenName: String = ""

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_banner_detail)
        // Pushes the top bar down by the status bar height so it sits below the transparent status
        // bar.
        val params = layout_top.layoutParams as? RelativeLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        params?.topMargin = statusBarHeight
        layout_top.layoutParams = params
        // Must run before addTabList, which reads the lateinit fields. Otherwise
        // UninitializedPropertyAccessException is thrown.
        parseIntent()
        mPresenter = CommunityBannerDetailPresenter(this)
        mPresenter.addTabList(mSelectBanner, mData, mAerialUrl, mGardenId, mGardenName)
        initView()
        listener()
    }

    override fun onClick(view: View) {
        when (view) {
            iv_back -> finish()
            iv_show_all -> {
                // All three extras must be non-empty to pass the aerial details on. If any one is
                // "", the image list gets only mData.
                if (mAerialUrl.isNotEmpty() && mGardenId.isNotEmpty() && mGardenName.isNotEmpty())
                    CommunityImageSelectActivity.startMySelf(this, mData, mAerialUrl, mGardenId, mGardenName)
                else
                    CommunityImageSelectActivity.startMySelf(this, mData)
            }
        }
    }

    // Both parcelable extras are required, and !! throws NullPointerException if either is absent.
    // The string extras fall back to "".
    private fun parseIntent() = intent?.run {
        mData = getParcelableExtra<CommunityBannerBean.Data>(EXTRA_DATA)!!
        mSelectBanner = getParcelableExtra<CommunityBannerDataBean>(EXTRA_SELECT_DATA)!!
        mAerialUrl = getStringExtra(EXTRA_AERIAL_URL) ?: ""
        mGardenId = getStringExtra(EXTRA_GARDEN_ID) ?: ""
        mGardenName = getStringExtra(EXTRA_GARDEN_NAME) ?: ""
    }

    // Appends rather than replaces, so a second call would duplicate every entry.
    fun initSetting(tabList: List<String>, tabFragments: List<CommunityBannerDetailFragment>, tabTitleList: List<String>) {
        mTabs.addAll(tabList)
        mFragments.addAll(tabFragments)
        mTitleList.addAll(tabTitleList)
    }

    private fun initView() {
        // A limit equal to the fragment count keeps every page's fragment retained while swiping.
        banner_viewpager.offscreenPageLimit = mFragments.size
        banner_viewpager.adapter = CommunityBannerDetailPagerAdapter(supportFragmentManager, mFragments, mTabs)
        // An empty first tab label hides the tab strip. mTabs needs at least one entry, or this
        // throws IndexOutOfBoundsException.
        if (mTabs[0].isNotEmpty()) {
            banner_tablayout.visibility = View.VISIBLE
            banner_tablayout.setupWithViewPager(banner_viewpager)
        } else {
            banner_tablayout.visibility = View.GONE
        }
        // The presenter maps the selected banner to a page index, which must also be valid for
        // mTitleList.
        val currentPosition = mPresenter.getCurrentItemPosition(mSelectBanner)
        banner_viewpager.setCurrentItem(currentPosition, false)
        //父fragment选中刷新title
        onRefreshTitle(mTitleList[currentPosition])
        //tab选中刷新title
        banner_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // After a swipe, the title comes from the selected fragment's getPageIndex rather than
            // from mTitleList.
            override fun onPageSelected(position: Int) {
                onRefreshTitle(mFragments[position].getPageIndex())
            }

        })
    }

    private fun listener() {
        iv_back.setOnClickListener(this)
        iv_show_all.setOnClickListener(this)
    }

    override fun onRefreshTitle(title: String) {
        tv_title.text = title
    }

    // Only the selected banner is re-read. mData and the aerial extras from the first launch stay.
    // The pager jumps without animation, and that page's fragment is moved to the child index the
    // presenter finds in its photo list.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.run {
            mSelectBanner = getParcelableExtra<CommunityBannerDataBean>(EXTRA_SELECT_DATA)!!
            val currentPosition = mPresenter.getCurrentItemPosition(mSelectBanner)
            banner_viewpager.setCurrentItem(currentPosition,false)
            mFragments[currentPosition].setChildCurrentPosition(mPresenter.getChildCurrentItemPosition(mFragments[currentPosition].getChildPhotoList(), mSelectBanner))
        }
    }
}

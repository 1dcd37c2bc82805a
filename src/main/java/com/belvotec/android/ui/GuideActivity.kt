/*
 * Shows a swipeable guide of four splash images. When the adapter reports a start click, it opens
 * NavigationActivity, saves the current app version code in SPUtil under a fixed key, and
 * finishes. The image list is filled in the init block, so it is ready before onCreate builds the
 * pager. The adapter gets its listener before setData hands it the images.
 */
package com.belvotec.android.ui

import android.content.Intent
import android.os.Bundle
import cn.com.belvotec.module_base.util.AppUtils
import cn.com.belvotec.module_base.util.SPUtil

import com.belvotec.android.R
import com.belvotec.android.adapter.SplashScreenPagerAdapter
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.navigation.NavigationActivity
import kotlinx.android.synthetic.main.activity_guide_layout.*

class GuideActivity : AppBaseActivity(), SplashScreenPagerAdapter.OnStartClickListener {

    private var mSplashScreenPagerAdapter: SplashScreenPagerAdapter? = null
    private val mSplashScreenImageRes: MutableList<Int> = mutableListOf()

    // Runs at construction, before onCreate, so initSplashScreenPager always sees all four
    // drawables.
    init {
        mSplashScreenImageRes.add(R.drawable.midland_splash_01)
        mSplashScreenImageRes.add(R.drawable.midland_splash_02)
        mSplashScreenImageRes.add(R.drawable.midland_splash_03)
        mSplashScreenImageRes.add(R.drawable.midland_splash_04)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_layout)
        initSplashScreenPager()
    }

    private  fun initSplashScreenPager(){
        mSplashScreenPagerAdapter = SplashScreenPagerAdapter()
        mSplashScreenPagerAdapter!!.setListener(this)
        vp_splash.adapter = mSplashScreenPagerAdapter
        // The offscreen limit equals the image count (4), so no guide page is dropped once it has
        // been built while swiping.
        vp_splash.offscreenPageLimit = mSplashScreenImageRes.size
        mSplashScreenPagerAdapter!!.setData(mSplashScreenImageRes)
    }

    override fun onStartClick() {
        val intent = Intent(this, NavigationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this@GuideActivity.startActivity(intent)
        // 保存当前APP版本
        var version = AppUtils.getVersionCode()
        // The version code is narrowed with toInt before saving, because saveInt stores an Int.
        SPUtil.saveInt("ml_spash_version",version.toInt())
        // Finishing removes the guide, so pressing Back from navigation does not return to it.
        finish()
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return true
    }

}

/*
 * Lists the images of one banner data set and sends a tapped item either to the aerial view or
 * back to the banner detail pages. onCreate reads the extras and hands mData to
 * CommunityImageSelectPresenter.buildListData. initView and setTitle are public so another object
 * can fill the list and title; nothing in this activity calls them. Item taps arrive through
 * itemClickCallBack. Only the five-argument launcher supplies the extras that aerial items need.
 */
package com.belvotec.android.ui.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.util.UIUtil

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.community.adapter.CommunityImageSelectAdapter
import com.belvotec.android.ui.community.bean.CommunityBannerBean
import com.belvotec.android.ui.community.bean.CommunityBannerDataBean
import com.belvotec.android.ui.community.bean.SelectImageMultipleItem
import com.belvotec.android.ui.community.callback.CommunityImageSelectCallback
import com.belvotec.android.ui.community.presenter.CommunityImageSelectPresenter

import kotlinx.android.synthetic.main.activity_community_image_select.*

class CommunityImageSelectActivity: AppBaseActivity(), View.OnClickListener, CommunityImageSelectCallback {

    companion object {
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_AERIAL_URL = "extra_aerial_url"
        private const val EXTRA_GARDEN_ID = "extra_garden_id"
        private const val EXTRA_GARDEN_NAME = "extra_garden_name"

        /**
         * Unlike the detail screen's launcher, url is put even when empty. parseIntent still reads
         * "" for it, so the aerial check fails the same way.
         */
        fun startMySelf(context: Context, data: CommunityBannerBean.Data, url: String, gardenId: String, gardenName: String) {
            val intent = Intent(context, CommunityImageSelectActivity::class.java).apply {
                putExtra(EXTRA_DATA, data)
                putExtra(EXTRA_AERIAL_URL, url)
                putExtra(EXTRA_GARDEN_ID, gardenId)
                putExtra(EXTRA_GARDEN_NAME, gardenName)
            }
            context.startActivity(intent)
        }

        fun startMySelf(context: Context, data: CommunityBannerBean.Data) {
            val intent = Intent(context, CommunityImageSelectActivity::class.java).apply {
                putExtra(EXTRA_DATA, data)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var mData: CommunityBannerBean.Data

    private lateinit var mPresenter: CommunityImageSelectPresenter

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
        setContentView(R.layout.activity_community_image_select)
        // Applies the same status-bar offset as the detail screen, using LinearLayout params.
        val params = layout_top.layoutParams as? LinearLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        params?.topMargin = statusBarHeight
        layout_top.layoutParams = params
        // The presenter is created before parseIntent here. buildListData must still follow
        // parseIntent because it reads mData.
        mPresenter = CommunityImageSelectPresenter(this)
        parseIntent()
        mPresenter.buildListData(mData)
        listener()
    }

    override fun onClick(view: View?) {
        when (view) {
            iv_back -> finish()
        }
    }

    private fun listener() {
        iv_back.setOnClickListener(this)
    }

    // Only EXTRA_DATA is required, and !! throws if it is missing. The other extras default to "".
    private fun parseIntent() = intent?.run {
        mData = getParcelableExtra<CommunityBannerBean.Data>(CommunityImageSelectActivity.EXTRA_DATA)!!
        mAerialUrl = getStringExtra(EXTRA_AERIAL_URL) ?: ""
        mGardenId = getStringExtra(EXTRA_GARDEN_ID) ?: ""
        mGardenName = getStringExtra(EXTRA_GARDEN_NAME) ?: ""
    }

    // Each call installs a fresh layout manager and adapter, replacing any earlier list.
    fun initView(datas: List<SelectImageMultipleItem>) {
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = CommunityImageSelectAdapter(datas)
    }

    fun setTitle(title:String) {
        tv_title.text = title
    }

    // An aerial item with any empty aerial or garden extra is ignored, and the screen stays open.
    // Other items reopen the detail pages through the two-argument launcher, which carries no
    // aerial or garden extras, and then this list finishes.
    override fun itemClickCallBack(model: CommunityBannerDataBean) {
        if (model.bannerType == "aerial") {
            if (mAerialUrl.isNotEmpty() && mGardenId.isNotEmpty() && mGardenName.isNotEmpty())
                AerialActivity.startMySelf(this, mAerialUrl, mGardenId, mGardenName)
        } else {
            CommunityBannerDetailActivity.startMySelf(this, mData, model)
            finish()
        }


    }
}

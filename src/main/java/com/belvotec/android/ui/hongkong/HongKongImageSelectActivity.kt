/*
 * Shows a vertical list built from HongKongNewHouseBannerBean items passed in the launching
 * intent, and routes item clicks by media type. onCreate must parse the intent before handing
 * mData to HongKongImageSelectPresenter, which is given this activity. initView installs a
 * SelectImageMultipleItem list in the RecyclerView. Clicks arrive through the
 * HongKongSelectCallback interface and open a video player, a web page or the banner detail
 * screen.
 */
package com.belvotec.android.ui.hongkong

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.UIUtil

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.community.bean.SelectImageMultipleItem
import com.belvotec.android.ui.hongkong.adapter.HongKongImageSelectAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean
import com.belvotec.android.ui.hongkong.callback.HongKongSelectCallback
import com.belvotec.android.ui.hongkong.presenter.HongKongImageSelectPresenter

class HongKongImageSelectActivity : AppBaseActivity(), View.OnClickListener,
    HongKongSelectCallback {

    /**
     * Filled by parseIntent from the EXTRA_DATA list. It is passed on again to the detail screen
     * for clicks on other types.
     */
    private lateinit var mData: ArrayList<HongKongNewHouseBannerBean>
    private lateinit var mPresenter: HongKongImageSelectPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hong_kong_image_select)
        findViewById<RelativeLayout>(R.id.layout_top).let {
            val lp = it.layoutParams as? LinearLayout.LayoutParams
            val statusBarHeight = UIUtil.getStatusBarHeight()
            // Only the status bar height is added, so the top bar starts right under the
            // transparent status bar.
            lp?.topMargin = statusBarHeight
            findViewById<RelativeLayout>(R.id.layout_top).layoutParams = lp
        }
        mPresenter = HongKongImageSelectPresenter(this)
        parseIntent()
        mPresenter.buildListData(mData)
        listener()
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    private fun parseIntent() {
        intent?.let {
            // The non-null assertion requires the launch to supply EXTRA_DATA, as startMySelf
            // does. If the list is absent, this line throws.
            mData = it.getParcelableArrayListExtra<HongKongNewHouseBannerBean>(EXTRA_DATA)!!
        }
    }

    fun initView(datas: List<SelectImageMultipleItem>) {
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter =
            HongKongImageSelectAdapter(datas)
    }

    override fun onClick(v: View?) {
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
        }
    }

    /**
     * Types 1 to 3 need a non-empty detailUrl and do nothing without one. For type 1, videoType 0
     * plays in HongKongVideoPlayerActivity, and any other videoType opens the URL in a web page
     * with "http:" put in front of it.
     */
    override fun itemClickCallBack(model: HongKongNewHouseBannerBean) {
        when (model.type) {
            1 -> {
                if (model.detailUrl.isNullOrEmpty()) {
                    return
                }
                if (model.videoType == 0) {
                    HongKongVideoPlayerActivity.startMySelf(this, model.detailUrl)
                } else {
                    AppWebActivity.startMySelf(this, "http:" + model.detailUrl, "视频")
                }
            }
            2 -> {
                if (model.detailUrl.isNullOrEmpty()) {
                    return
                }
                AppWebActivity.startMySelf(this, model.detailUrl, "VR")
            }
            3 -> {
                if (model.detailUrl.isNullOrEmpty()) {
                    return
                }
                AppWebActivity.startMySelf(this, model.detailUrl, "航拍图")
            }
            else -> {
                // Any other type value opens the detail screen with the whole list and the tapped
                // item. This selector is then finished, so back navigation skips it.
                HongKongBannerDetailActivity.startMySelf(this, mData, model)
                finish()
            }
        }
    }

    companion object {
        private const val EXTRA_DATA = "extra_data"

        fun startMySelf(
            context: Context,
            data: ArrayList<HongKongNewHouseBannerBean>
        ) {
            val intent = Intent(context, HongKongImageSelectActivity::class.java)
            intent.putExtra(EXTRA_DATA, data)
            context.startActivity(intent)
        }
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

}

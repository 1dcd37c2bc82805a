/*
 * Shows a house's banner media as a full-screen swipeable pager, optionally with tabs, plus an
 * agent panel with chat, dial and WeChat QR actions. The launch intent supplies the banner list,
 * the selected banner and optional agent and house data. The presenter is built with this activity
 * and then asked to build the tabs before initView reads mTabs, mFragments and mTitleList. When no
 * agent is passed but one should be shown, the presenter fetches it, and updateAgentList fills the
 * panel. onNewIntent reuses the pager and only moves to the newly selected banner and its child
 * photo.
 */
package com.belvotec.android.ui.housedetails.newhouse

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil

import com.google.android.material.tabs.TabLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.agent.dialog.CloseWechatCodeClickListener
import com.belvotec.android.ui.agent.dialog.SaveQrCodeClickListener
import com.belvotec.android.ui.housedetails.newhouse.adapter.HouseDetailBannerDetailPagerAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerInformationBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.fragment.HouseBannerDetailFragment
import com.belvotec.android.ui.housedetails.newhouse.presenter.HouseDetailBannerDetailPresenter
import com.belvotec.android.utils.CommonUtils

class HouseDetailBannerDetailActivity : AppBaseActivity(), View.OnClickListener,
    HouseBannerDetailFragment.OnFragmentPageChangeListener {

    companion object {
        private const val EXTRA_HOUSE_INFORMATION = "extra_house_information"
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_SELECT_DATA = "extra_select_data"
        private const val EXTRA_AGENT_DATA = "extra_agent_data"
        private const val EXTRA_HOUSE_INFO = "extra_house_info"
        private const val EXTRA_SHOW_AGENT = "extra_show_agent"

        /**
         * Builds the full launch intent. Agent and house extras are added only when non-null,
         * which is why parseIntent checks hasExtra before reading them.
         */
        fun startMySelf(
            context: Context,
            houseBannerInformation: HouseBannerInformationBean,
            agentBean: HouseDetailAgentBean?,
            houseInfo: HouseInfo?,
            data: ArrayList<HouseBannerBean>,
            selectData: HouseBannerBean,
            isShowAgent: Boolean = false
        ) {
            val intent = Intent(context, HouseDetailBannerDetailActivity::class.java)
            intent.putExtra(EXTRA_HOUSE_INFORMATION, houseBannerInformation)
            intent.putExtra(EXTRA_DATA, data)
            intent.putExtra(EXTRA_SELECT_DATA, selectData)
            agentBean?.let {
                intent.putExtra(EXTRA_AGENT_DATA, agentBean)
            }
            houseInfo?.let {
                intent.putExtra(EXTRA_HOUSE_INFO, houseInfo)
            }
            intent.putExtra(EXTRA_SHOW_AGENT, isShowAgent)
            context.startActivity(intent)
        }

        /**
         * Puts only the selected banner, which is the single extra that onNewIntent reads back.
         */
        fun startMySelf(
            context: Context,
            selectData: HouseBannerBean
        ) {
            val intent = Intent(context, HouseDetailBannerDetailActivity::class.java)
            intent.putExtra(EXTRA_SELECT_DATA, selectData)
            context.startActivity(intent)
        }
    }

    private lateinit var mData: ArrayList<HouseBannerBean>
    private lateinit var mSelectBanner: HouseBannerBean
    private var mAgentData: HouseDetailAgentBean? = null
    private var mShowAgent: Boolean = false
    private lateinit var mHouseBannerInformation: HouseBannerInformationBean
    private lateinit var mHouseInfo: HouseInfo
    /**
     * mTabs, mFragments and mTitleList are parallel by page index: initView reads mTabs[0] for the
     * tab decision, and the title for page i comes from mTitleList[i].
     */
    private val mTabs: MutableList<String> = mutableListOf()
    private val mFragments: MutableList<HouseBannerDetailFragment> = mutableListOf()
    private val mTitleList: MutableList<String> = mutableListOf()
    private lateinit var mPresenter: HouseDetailBannerDetailPresenter

    /**
     * The status bar is transparent and its icons are not dark, so layout_top is pushed down by
     * the status bar height in onCreate to keep it out from under the bar.
     */
    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_house_detail_banner_detail)
        // The cast is safe-cast, so a parent that is not a RelativeLayout leaves params null and
        // no margin is applied.
        val params = findViewById<LinearLayout>(R.id.layout_top).layoutParams as? RelativeLayout.LayoutParams
        val statusTop = UIUtil.getStatusBarHeight()
        if (params != null) {
            params.topMargin = statusTop
        }
        findViewById<LinearLayout>(R.id.layout_top).layoutParams = params
        // parseIntent must come first because addTabList and initAgentView read the lateinit
        // fields it sets. initView must follow addTabList because it indexes mTabs and mTitleList,
        // which initSetting is the only shown method to fill.
        parseIntent()
        mPresenter = HouseDetailBannerDetailPresenter(this)
        mPresenter.addTabList(mHouseBannerInformation, mSelectBanner, mData)
        initView()
        initAgentView()
        listener()
    }

    private fun parseIntent() {
        val intent = intent
        if (intent != null) {
            // The banner list, selected banner and banner information are required. A missing one
            // throws at the !! here.
            mData = intent.getParcelableArrayListExtra(EXTRA_DATA)!!
            mSelectBanner = intent.getParcelableExtra(EXTRA_SELECT_DATA)!!
            mHouseBannerInformation = intent.getParcelableExtra(EXTRA_HOUSE_INFORMATION)!!
            if (intent.hasExtra(EXTRA_HOUSE_INFO)) {
                // HouseInfo is read back as Serializable. Without this extra mHouseInfo stays
                // uninitialized, and the chat click on iv_agent_attention then does nothing.
                mHouseInfo = intent.getSerializableExtra(EXTRA_HOUSE_INFO) as HouseInfo
            }
            if (intent.hasExtra(EXTRA_AGENT_DATA)) {
                mAgentData = intent.getParcelableExtra(EXTRA_AGENT_DATA)!!
            }
            // Defaults to false, so an intent without the flag never fetches an agent.
            mShowAgent = intent.getBooleanExtra(EXTRA_SHOW_AGENT, false)
        }
    }

    private fun initView() {
        // Setting the limit to the fragment count keeps every page alive instead of recreating
        // fragments while swiping.
        findViewById<ViewPager>(R.id.banner_viewpager).offscreenPageLimit = mFragments.size
        findViewById<ViewPager>(R.id.banner_viewpager).adapter =
            HouseDetailBannerDetailPagerAdapter(supportFragmentManager, mFragments, mTabs)
        // The first tab title decides for the whole pager: an empty first title hides the
        // TabLayout even if later titles are non-empty. An empty mTabs list throws here.
        if (mTabs[0].isNotEmpty()) {
            findViewById<TabLayout>(R.id.banner_tablayout).visibility = View.VISIBLE
            findViewById<TabLayout>(R.id.banner_tablayout).setupWithViewPager(
                findViewById(
                    R.id.banner_viewpager
                )
            )
        } else {
            findViewById<TabLayout>(R.id.banner_tablayout).visibility = View.GONE
        }
        // The initial title is taken from mTitleList at the selected index. After a swipe it comes
        // from the selected fragment's getPageIndex().
        val currentItem = mPresenter.getCurrentItemPosition(mSelectBanner)
        findViewById<ViewPager>(R.id.banner_viewpager).setCurrentItem(currentItem, false)
        onRefreshTitle(mTitleList[currentItem])
        findViewById<ViewPager>(R.id.banner_viewpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The page selected at start with setCurrentItem(..., false) is set before this
            // listener is added, so it does not fire for that first page.
            override fun onPageSelected(position: Int) {
                onRefreshTitle(mFragments[position].getPageIndex())
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_show_all).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_agent_attention).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_agent_contact).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_agent_qr_code).setOnClickListener(this)
    }

    private fun initAgentView() {
        // The panel is visible exactly when agent data exists. It starts hidden until
        // updateAgentList supplies an agent.
        findViewById<LinearLayout>(R.id.ll_agent).visibility =
            if (mAgentData == null) View.GONE else View.VISIBLE
        if (mAgentData == null) {
            if (mShowAgent) {
                // 显示电话底部的话获取经纪人
                if (mHouseBannerInformation.isSzPolicy) {
                    mPresenter.onGetIdentAgentByHouseId(
                        mHouseBannerInformation.nid,
                        mHouseBannerInformation.houseListingType
                    )
                } else {
                    mPresenter.onGetAgentByHouseId(
                        mHouseBannerInformation.nid,
                        mHouseBannerInformation.houseListingType
                    )
                }
            }
        } else {
            mAgentData?.let {
                findViewById<ImageView>(R.id.iv_agent_img).loadAgentCircle(
                    it.avatarUrl,
                    40f,
                    R.drawable.ic_midland_default_head,
                    R.drawable.ic_midland_default_head,
                    R.drawable.ic_midland_default_head
                )
                // Missing name, license number or branch fall back to "--". The license row is
                // hidden when the license number is null or empty, so its "--" text is never seen.
                findViewById<TextView>(R.id.tv_agent_name).text = it.name.getDefaultValueEmpty(defaultValue = "--")
                findViewById<TextView>(R.id.item_license_no).visibility = if (it.licenseNo.isNullOrEmpty()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.item_license_no).text = it.licenseNo.getDefaultValueEmpty(defaultValue = "--")
                findViewById<TextView>(R.id.tv_agent_branch_value).text = it.branch.getDefaultValueEmpty(defaultValue = "--")
            }
        }
    }

    /**
     * Appends rather than replaces, so a second call would duplicate pages and titles.
     */
    fun initSetting(
        tabList: MutableList<String>,
        tabFragments: MutableList<HouseBannerDetailFragment>,
        tabTitleList: MutableList<String>
    ) {
        mTabs.addAll(tabList)
        mFragments.addAll(tabFragments)
        mTitleList.addAll(tabTitleList)
    }

    /**
     * Only the first agent is used. An empty list leaves mAgentData null and the panel hidden. A
     * non-empty list reruns initAgentView, which now takes the branch that fills the views.
     */
    fun updateAgentList(agentListBean: MutableList<HouseDetailAgentBean>) {
        if (agentListBean.isNotEmpty()){
            mAgentData = agentListBean[0]
            initAgentView()
        }
    }

    /**
     * A null or empty URL only shows a toast. Otherwise a new dialog is built on each call.
     */
    fun getWxQrCodeByPhoneSuccess(qrCodeUrl: String?, name: String?) {
        if (qrCodeUrl.isNullOrEmpty()) {
            // 没有二维码
            ToastUtil.shortToast("此经纪人暂无企业微信")
        } else {
            // 显示二维码弹框
            val mDialogWechat = Dialog(this, R.style.showContentDialog)
            mDialogWechat.setContentView(R.layout.dialog_agent_wechat_code)
            val imageView = mDialogWechat.findViewById(R.id.iv_wechat_code) as ImageView
            imageView.loadImage(
                qrCodeUrl,
                R.drawable.ic_present_logo,
                R.drawable.ic_present_logo,
                R.drawable.ic_present_logo
            )
            mDialogWechat.findViewById<ImageView>(R.id.img_wechat_code_close)
                .setOnClickListener(CloseWechatCodeClickListener(mDialogWechat))
            // A null name is passed as an empty string to the save listener.
            mDialogWechat.findViewById<TextView>(R.id.tv_save_qr_code).setOnClickListener(
                SaveQrCodeClickListener(
                    this,
                    qrCodeUrl,
                    this,
                    name ?: ""
                )
            )
            mDialogWechat.findViewById<TextView>(R.id.tv_wechat_code_name).text =
                name.getDefaultValueEmpty()
            val window = mDialogWechat.window
            if (window != null) {
                window.setGravity(Gravity.CENTER)
                window.decorView.setPadding(0, 0, 0, 0)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //取消白边
                // The window is full-screen with a transparent background and no padding, so the
                // layout's own content is the only visible frame.
                val lp = mDialogWechat.window!!.attributes // 获取对话框当前的参数值

                lp.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度
                lp.height = WindowManager.LayoutParams.MATCH_PARENT // 宽高可设置具体大小

                window.attributes = lp
            }
            mDialogWechat.show()
        }
    }

    /**
     * Also called by the fragments through OnFragmentPageChangeListener, so both pager swipes and
     * in-fragment changes update tv_title.
     */
    override fun onRefreshTitle(title: String?) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun onClick(view: View) {
        // Each branch looks the view up again and compares it to the clicked view. Only the five
        // ImageViews registered in listener() can reach here.
        when (view) {
            findViewById<ImageView>(R.id.iv_back) -> finish()
            findViewById<ImageView>(R.id.iv_show_all) -> {
                // 显示所有图片
                HouseImageSelectActivity.startMySelf(
                    this,
                    mHouseBannerInformation,
                    mData
                )
            }
            findViewById<ImageView>(R.id.iv_agent_attention) -> {
                // 发起聊天
                if (!isUserLogin()) {
                    jumpToLogin()
                    return
                }
                // With no house info in the launch intent the chat click is silently ignored.
                if (!::mHouseInfo.isInitialized) {
                    return
                }
                mPresenter.starMessageChat(this, mAgentData!!, mHouseInfo)
            }
            findViewById<ImageView>(R.id.iv_agent_contact) -> {
                // 联系经纪人
                mAgentData?.let {
                    // 有经纪人手机号
                    val phone = if (!it.mobile.isNullOrEmpty()) it.mobile else it.realPhone
                    if (!phone.isNullOrEmpty()) {
                        CommonUtils.onSystemDial(this, phone)
                    } else {
                        // 经纪人没有手机号码拨打属地全国热线
                        val hotline = when (LocationSingleton.get().selectCity) {
                            "北京" -> {
                                this.getString(R.string.bj_phone_number)
                            }
                            else -> {
                                this.getString(R.string.sz_phone_number)
                            }
                        }
                        CommonUtils.onSystemDial(this, hotline)
                    }
                }
            }
            findViewById<ImageView>(R.id.iv_agent_qr_code) -> {
                // 二维码
                mAgentData?.let {
                    // The QR lookup uses realPhone, not mobile. The result is shown through
                    // getWxQrCodeByPhoneSuccess.
                    mPresenter.getWxQrCodeByPhone(it.realPhone, it.name)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Only the selection changes. The pager's fragments and tabs built in onCreate are
            // kept, so the new banner must belong to that same set.
            mSelectBanner = intent.getParcelableExtra(EXTRA_SELECT_DATA)!!
            val currentItem = mPresenter.getCurrentItemPosition(mSelectBanner)
            findViewById<ViewPager>(R.id.banner_viewpager).setCurrentItem(currentItem, false)
            // After moving to the outer page, the fragment is told which of its child photos
            // matches the selected banner.
            mFragments[currentItem].setChildCurrentPosition(
                mPresenter.getChildCurrentItemPosition(
                    mFragments[currentItem].getChildPhotoList(),
                    mSelectBanner
                ))
        }
    }


}

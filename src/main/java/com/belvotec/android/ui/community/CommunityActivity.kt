/*
 * Shows the detail page for one residential community: it reads the community id from the launch
 * intent, shows a loading state and asks CommunityPresenter for the detail list and the community
 * expert agent. The presenter answers through the public methods here, which fill the list, show
 * an error page with retry, add a nearby-community block, and fill the agent card. The collection
 * (favourite) flag is shared state. attention asks the presenter to change it, updateCollectIcon
 * applies the result and broadcasts it, and CollectionChangeEvent plus onRestart pull in changes
 * made on other screens. onCreate must create the presenter before loading, because every request
 * goes through a nullable presenter.
 */
package com.belvotec.android.ui.community

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.pk.entity.UpdateCollectionEvent
import com.belvotec.android.ui.advertisement.AdCallBackActivity
import com.belvotec.android.ui.agent.dialog.AgentWechatCodeCloseListener
import com.belvotec.android.ui.agent.dialog.AgentWechatCodeSaveListener
import com.belvotec.android.ui.community.adapter.CommunityAdapter
import com.belvotec.android.ui.community.bean.CommunintyBean
import com.belvotec.android.ui.community.bean.CommunintyDetailBean
import com.belvotec.android.ui.community.bean.CommunintyHousingEstateBean
import com.belvotec.android.ui.community.bean.CommunityAgentBean
import com.belvotec.android.ui.community.bean.CommunityBannerBean
import com.belvotec.android.ui.community.bean.CommunityBannerDataBean
import com.belvotec.android.ui.community.callback.CommunityDetailItemHolderCallback
import com.belvotec.android.ui.community.callback.CommunityDetailItemHolderClickListener
import com.belvotec.android.ui.community.callback.CommunityEstateItemHolderCallback
import com.belvotec.android.ui.community.callback.TabLayoutMediatorCallback
import com.belvotec.android.ui.community.eventpost.CollectionChangeEvent
import com.belvotec.android.ui.community.presenter.CommunityPresenter
import com.belvotec.android.utils.AppBarStateChangeListener
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.widget.BetterRecyclerView
import com.belvotec.android.widget.ColorDivItemDecoration
import com.belvotec.android.widget.banner.CommunityDetailBannerView
import com.netease.nim.uikit.api.NimUIKit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view for CommunityPresenter and as the listener for list item holders. Holders hand
 * in a callback for collection updates and a tab mediator to bind.
 */
class CommunityActivity : AdCallBackActivity(),
    CommunityDetailItemHolderClickListener, CommunityEstateItemHolderCallback {

    private var mCommunityAdapter: CommunityAdapter? = null
    /**
     * Collection state of grandenId as this screen knows it. It is written by updateCollectIcon,
     * setCollectionStatus and onRestart.
     */
    private var isCollection: Boolean = false
    /**
     * Supplied by a list item holder through setCallBack and used to push the collection state
     * back into that item.
     */
    private var mCallback: CommunityDetailItemHolderCallback? = null
    /**
     * Set when a CollectionChangeEvent arrives and cleared in onRestart, so a change seen while
     * away is applied once on return.
     */
    private var isRefreshCollectionStatus: Boolean = false
    /**
     * Collection state carried by the last CollectionChangeEvent, compared with isCollection in
     * onRestart.
     */
    private var isCallBackCollection: Boolean = false
    private var mTabLayoutMediatorCallback: TabLayoutMediatorCallback? = null

    private var mPresenter: CommunityPresenter? = null

    /**
     * Stays empty unless parseIntent finds an id, and an empty id makes loadComminutiyDetailData
     * do nothing.
     */
    private var grandenId: String = ""

    /**
     * imId is the agent's archiveId as text, and the NeedLogin annotation is kept on this wrapper.
     */
    @NeedLogin
    private fun startP2PSession(imId: String) {
        NimUIKit.startP2PSession(this, imId)
    }

    @NeedLogin
    override fun attention(isCollect: Boolean) {
        if (isCollect) {
            mPresenter?.onCancelCollectHouse(grandenId)
        } else {
            mPresenter?.onCollectHouse(grandenId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_community_layout)

        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        // The safe cast yields null when the toolbar's parent is not a CollapsingToolbarLayout,
        // and the margin step is then skipped.
        val params = mToolbar.layoutParams
                as? CollapsingToolbarLayout.LayoutParams

        // The status bar is transparent (see getStatusBarColor), so a top margin of its height
        // keeps the toolbar below it.
        val statusBarHeight: Int = UIUtil.getStatusBarHeight()

        params?.apply {
            topMargin = statusBarHeight
        }

        findViewById<Toolbar>(R.id.toolbar).layoutParams = params

        // The id has to be parsed before loading, and initView has to set the adapter before any
        // presenter result can fill it.
        parseIntent()

        initView()
        // The presenter must exist before loadComminutiyDetailData; otherwise both requests are
        // skipped silently.
        mPresenter = CommunityPresenter(this)

        CommonUtils.setStatusBarIconColor(this, true)

        loadComminutiyDetailData()
    }

    private fun parseIntent(){
        // A deep-link gardenId query parameter is read second and so wins. For example, extra "12"
        // with a query gardenId of "34" loads "34".
        if(intent.hasExtra("id")){
            grandenId = intent.getStringExtra("id").toString()
        }
        intent.data?.apply {
            this.getQueryParameter("gardenId")?.let { grandenId = it }
        }
    }

    private fun loadComminutiyDetailData() {
        // Without an id no request is made and no loading page is shown.
        if(grandenId.isNotEmpty()) {
            // The header and agent card stay hidden until notifyDataSetChange and
            // getCommunityExpertSuccess reveal them.
            findViewById<ConstraintLayout>(R.id.header_content_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_agent).visibility = View.GONE
            val contentView: View = findViewById<RelativeLayout>(R.id.content)
            val statePager: StatusPager
            // mStatusPagerMap holds one StatusPager per content view, so repeated loads reuse it.
            // The retry action is replaced with a no-op while loading.
            if (mStatusPagerMap.containsKey(contentView)) {
                statePager = mStatusPagerMap[contentView]!!
                // no retry action while loading
                statePager.setRetryClickListener { _, _ -> }
            } else {
                statePager = StatusPager.builder(contentView)
                    .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                    .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                    .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                    .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                    .setRetryClickListener { _, _ -> }
                    .build()
                mStatusPagerMap[contentView] = statePager
            }
            statePager.showLoading()
            // Detail and expert data are requested independently, and either answer may arrive
            // first.
            mPresenter?.getCommunityDetailData(grandenId)
            mPresenter?.getCommunityExpert(grandenId)
        }
    }
    //初始化
    private fun initView() {
        // 监听AppBar滑动 动态管理HomeIcon
        findViewById<AppBarLayout>(R.id.appbar_layout)
            .addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                // Expanded shows white back and compare icons over the banner with the title
                // hidden. The collapsed and intermediate states both show the title and dark
                // icons.
                override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                    if (state === State.EXPANDED) { // 空间展开
                        findViewById<Group>(R.id.community_title_group).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_compared).setImageResource(R.drawable.ic_compared_white)
                        CommonUtils.setStatusBarIconColor(this@CommunityActivity, true)
                        findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_back_white)

                    } else if (state === State.COLLAPSED) { // 空间折叠
                        findViewById<Group>(R.id.community_title_group).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_compared).setImageResource(R.drawable.ic_compare)
                        CommonUtils.setStatusBarIconColor(this@CommunityActivity, true)
                        findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_back_black)

                    } else { // 中间的状态
                        findViewById<Group>(R.id.community_title_group).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_compared).setImageResource(R.drawable.ic_compare)
                        CommonUtils.setStatusBarIconColor(this@CommunityActivity, true)
                        findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_back_black)
                    }
                }
            })


        findViewById<BetterRecyclerView>(R.id.community_rv).layoutManager =
            LinearLayoutManager(this)
        // Divider of 10 between items and none above the first.
        findViewById<BetterRecyclerView>(R.id.community_rv).addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(0)
                .divHeight(10).build()
        )

        mCommunityAdapter = CommunityAdapter()
        findViewById<BetterRecyclerView>(R.id.community_rv).adapter = mCommunityAdapter

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }

    }

    /**
     * Forwards all banner content to the banner view unchanged.
     */
    fun updateBanner(plotImages: MutableList<CommunityBannerDataBean>, aerialUrl: String?, gardenId: String, gardenName: String, data: CommunityBannerBean.Data) {
        findViewById<CommunityDetailBannerView>(R.id.vp_banner).setBannerData(
            plotImages,
            aerialUrl,
            gardenId,
            gardenName,
            data
        )
    }

    fun setToolbarData(name: String?, price: String) {
        // A null name is shown as "--".
        findViewById<TextView>(R.id.community_name_tv).text = name.getDefaultValueEmpty(defaultValue = "--")
        findViewById<TextView>(R.id.community_price_tv).text = price
    }

    /**
     * Applies a confirmed collection change: it updates the flag, refreshes the list item through
     * mCallback and posts events so other screens can update. This class also subscribes to
     * CollectionChangeEvent. If it receives its own post, onRestart then finds equal values and
     * does nothing.
     */
    fun updateCollectIcon(isCollect: Boolean, gardenId: String) {
        isCollection = isCollect
        mCallback?.callBack(isCollection)
        EventBus.getDefault().post(CollectionChangeEvent(isCollection,gardenId))
        EventBus.getDefault().post(UpdateCollectionEvent())
    }

    /**
     * Sets the flag only, without touching the list item or posting events.
     */
    fun setCollectionStatus(isCollect: Boolean) {
        this.isCollection = isCollect
    }

    /**
     * Replaces the whole list and then, if coordinates are present, asks for nearby communities,
     * which arrive in addNearByCommunityData.
     */
    fun notifyDataSetChange(datas: List<CommunintyBean>, detailBean: CommunintyDetailBean?) {
        mCommunityAdapter?.removeAll()
        mCommunityAdapter?.addData(datas)
        mCommunityAdapter?.notifyDataSetChanged()

        detailBean?.apply {
            val mapx = this.data.mapx
            val mapy = this.data.mapy
            // Both coordinates must be non-empty strings. A detail without either one gets no
            // nearby block.
            if (!mapx.isNullOrEmpty() && !mapy.isNullOrEmpty()) {
                mPresenter?.getNearByCommunityData(
                    this.data.id,
                    mapx,
                    mapy
                )
            }

        }

        // Reveals the header hidden at load start and swaps the loading page for the content.
        findViewById<ConstraintLayout>(R.id.header_content_layout).visibility = View.VISIBLE
        val contentView: View = findViewById<RelativeLayout>(R.id.content)
        val statePager: StatusPager
        if (mStatusPagerMap.containsKey(contentView)) {
            statePager = mStatusPagerMap[contentView]!!
            statePager.setRetryClickListener { _, _ -> }
        } else {
            statePager = StatusPager.builder(contentView)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener { _, _ -> }
                .build()
            mStatusPagerMap[contentView] = statePager
        }
        statePager.showSuccess()
    }

    /**
     * Shows the error page. Retry reruns loadComminutiyDetailData, which shows loading again and
     * repeats both requests.
     */
    fun getCommunityDataFail() {
        val contentView: View = findViewById<RelativeLayout>(R.id.content)
        val statePager: StatusPager
        if (mStatusPagerMap.containsKey(contentView)) {
            statePager = mStatusPagerMap[contentView]!!
            statePager.setRetryClickListener { _, _ ->
                loadComminutiyDetailData()
            }
        } else {
            statePager = StatusPager.builder(contentView)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener { _, _ ->
                    loadComminutiyDetailData()
                }
                .build()
            mStatusPagerMap[contentView] = statePager
        }
        statePager.showError()
    }

    fun addNearByCommunityData(data: CommunintyHousingEstateBean) {
        // The current count is the index of the appended item. With 3 items, the block goes in at
        // position 3.
        val positionStart = mCommunityAdapter?.itemCount ?: 0

        // An empty list (or no adapter) drops the nearby block, so it never appears on its own.
        if (positionStart == 0) {
            return
        }

        mCommunityAdapter?.addItem(data)

        mCommunityAdapter?.notifyItemInserted(positionStart)
    }

    //小区专家
    fun getCommunityExpertSuccess(data: CommunityAgentBean.DataBean) {

        // Reveals the agent card hidden at load start.
        findViewById<ConstraintLayout>(R.id.cl_agent).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.item_agent_img).loadAgentCircle(
            data.photoUrl,
            40F,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head
        )
        findViewById<TextView>(R.id.item_agent_name).text = data.userName
        findViewById<TextView>(R.id.item_license_no).text = data.licenseNo
        // Each click listener captures this data. A later call replaces the listeners with ones
        // bound to the new agent.
        addListener(data)
    }

    private fun addListener(data: CommunityAgentBean.DataBean) {
        findViewById<ImageView>(R.id.item_agent_certificate_image).setOnClickListener {
            // Nothing opens when the agent has no license URL.
            if(data.agentLicenseUrl.isNullOrEmpty()) return@setOnClickListener
            AppWebActivity.startMySelf(this, data.agentLicenseUrl, "经纪人证")
        }
        //在线聊天
        findViewById<ImageView>(R.id.iv_agent_im).setOnClickListener {
            // An archiveId of 0 is treated as an agent with no chat account.
            if (data.archiveId == 0) {
                ToastUtil.shortToast("暂时无法在线联系该经纪人")
                return@setOnClickListener
            }
            startP2PSession(data.archiveId.toString())
        }
        //拨打电话
        findViewById<ImageView>(R.id.iv_agent_call).setOnClickListener {
            // Dials the virtual number first, then the agent's mobile. If both are empty it dials
            // a city hotline: the Beijing string when the selected city is "北京", otherwise the
            // other string.
            val phone = if (!data.virtualPhone.isNullOrEmpty()) {
                data.virtualPhone
            } else data.userMobile

            if (!phone.isNullOrEmpty()) {
                CommonUtils.onSystemDial(this, phone)
            } else {
                val defaultPhone =
                    if (LocationSingleton.get().selectCity == "北京") getString(R.string.bj_phone_number) else getString(
                        R.string.sz_phone_number
                    )
                CommonUtils.onSystemDial(this, defaultPhone)
            }
        }
        //弹框展示名片
        findViewById<ImageView>(R.id.iv_agent_wechat_code).setOnClickListener {
            // The QR code is looked up by the agent's mobile, and the presenter replies to
            // getWxQrCodeByPhoneSuccess.
            if (data.userMobile.isNullOrEmpty()) {
                ToastUtil.shortToast("此经纪人暂无企业微信")
                return@setOnClickListener
            }
            mPresenter?.getWxQrCodeByPhone(data.userMobile, data.userName)
        }
    }

    /**
     * Only the most recent holder's callback is kept.
     */
    override fun setCallBack(callback: CommunityDetailItemHolderCallback) {
        this.mCallback = callback
    }

    /**
     * Applies a collection change made elsewhere while this screen was stopped. For example, with
     * isCollection false and an event carrying true, the flag becomes true and the item is
     * refreshed. The pending flag is cleared either way.
     */
    override fun onRestart() {
        super.onRestart()
        if (isRefreshCollectionStatus && isCallBackCollection != isCollection) {
            isCollection = isCallBackCollection
            mCallback?.callBack(isCallBackCollection)
        }
        isRefreshCollectionStatus = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionChangePost(eventData: CollectionChangeEvent) {
        isRefreshCollectionStatus = true
        isCallBackCollection = eventData.isCollectionStatus
    }

    override fun bindTabLayoutMediator(tabLayoutMediatorCallback: TabLayoutMediatorCallback) {
       // Kept so onDestroy can detach the mediator that is bound here to this activity's fragment
       // manager and lifecycle.
       this.mTabLayoutMediatorCallback = tabLayoutMediatorCallback
        tabLayoutMediatorCallback?.bind(supportFragmentManager,lifecycle)
    }

    override fun onDestroy() {
        // Detaches before the base class tears down the activity.
        mTabLayoutMediatorCallback?.detach()
        super.onDestroy()
    }

    /**
     * An empty or null URL only shows a toast. Otherwise a full-screen dialog shows the QR image
     * with close and save-to-album actions and the agent's name.
     */
    fun getWxQrCodeByPhoneSuccess(qrCodeUrl: String?, name: String?) {
        //未找到经纪人企业微信
        if (qrCodeUrl.isNullOrEmpty()) {
            ToastUtil.shortToast("此经纪人暂无企业微信")
        } else {
            val dialog = Dialog(this, R.style.showContentDialog)
            dialog.setContentView(R.layout.dialog_agent_wechat_code)
            // 显示网络二维码
            dialog.findViewById<ImageView>(R.id.iv_wechat_code).loadImage(
                qrCodeUrl,
                R.drawable.ic_present_logo,
                R.drawable.ic_present_logo,
                R.drawable.ic_present_logo
            )
            dialog.findViewById<ImageView>(R.id.img_wechat_code_close)
                .setOnClickListener(AgentWechatCodeCloseListener(dialog))
            // 保存二维码至本地相册
            dialog.findViewById<TextView>(R.id.tv_save_qr_code)
                .setOnClickListener(
                    AgentWechatCodeSaveListener(
                        this@CommunityActivity, qrCodeUrl,
                        this@CommunityActivity, name
                    )
                )
            // 显示经纪人姓名
            dialog.findViewById<TextView>(R.id.tv_wechat_code_name).text = name.getDefaultValueEmpty()
            // Centres the dialog, removes decor padding, clears the background and stretches it to
            // match the parent, so the layout alone draws the card.
            val window = dialog.window
            window?.let {
                it.setGravity(Gravity.CENTER)
                val view = it.decorView
                view?.setPadding(0, 0, 0, 0)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val lp = it.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                it.attributes = lp
            }
            dialog.show()
        }
    }



    /**
     * A transparent status bar lets the banner show behind it, which is why onCreate offsets the
     * toolbar.
     */
    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    /**
     * Reports false to the base class.
     */
    override fun isStatusBarIconDrak(): Boolean {
        return false
    }


}

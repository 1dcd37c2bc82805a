/*
 * Shows the details screen for one new-house listing: it reads the listing keys from the launch
 * intent or a deep-link URI, asks NewHouseDetailsPresenter for data, and fills a RecyclerView, a
 * banner and a collapsing toolbar from the results. Loading goes through a StatusPager kept in the
 * base class's mStatusPagerMap for the content view, which moves from loading to success or error.
 * Public methods such as setDetailsData, notifyDataSetChange, updateAgentList and getAgentData
 * take results, and sortList holds the ordered section list given to the adapter. The bottom
 * buttons (ask price, online chat, phone, booking) use the first agent in agentListData. A button
 * pressed before agents arrive is recorded in clickBottomType and replayed when the agent list is
 * delivered.
 */
package com.belvotec.android.ui.housedetails.newhouse

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.pk.entity.UpdateCollectionEvent
import com.belvotec.android.ui.advertisement.AdCallBackActivity
import com.belvotec.android.ui.agent.dialog.AgentWechatCodeDialog15
import com.belvotec.android.ui.agent.dialog.AgentWechatCodeDialogShowAgentWechatCodeDialog12
import com.belvotec.android.ui.booking.BookingRoomActivity
import com.belvotec.android.ui.booking.bean.HouseDetailToLookBean
import com.belvotec.android.ui.community.callback.TabLayoutMediatorCallback
import com.belvotec.android.ui.housedetails.newhouse.adapter.HouseAgentAdapter
import com.belvotec.android.ui.housedetails.newhouse.adapter.NewHouseDetailsAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailShareBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseActiveBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAddressBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAgentListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailDataBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseRecommendSecondListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseVideoListBean
import com.belvotec.android.ui.housedetails.newhouse.callback.HouseDetailAgentHolderClickListener
import com.belvotec.android.ui.housedetails.newhouse.callback.HouseDetailMapGeocodeCallBack
import com.belvotec.android.ui.housedetails.newhouse.callback.NewHouseDetailOpenAndBookCallBack
import com.belvotec.android.ui.housedetails.newhouse.callback.NewHouseDetailOpenAndBookClickListener
import com.belvotec.android.ui.housedetails.newhouse.callback.NewHouseEstateItemHolderCallback
import com.belvotec.android.ui.housedetails.newhouse.dialog.OpenAndBookPromptDialog
import com.belvotec.android.ui.housedetails.newhouse.presenter.NewHouseDetailsPresenter
import com.belvotec.android.ui.housedetails.secondHouse.callback.ShareClickCallback
import com.belvotec.android.ui.login.dialog.PhoneAreaCodeDialogShowNeedBindPhoneDialog1
import com.belvotec.android.ui.login.dialog.PhoneAreaCodeDialogShowNeedBindPhoneDialog2
import com.belvotec.android.ui.shortvideo.event.ChangeFollowStatusEvent
import com.belvotec.android.ui.shortvideo.event.RefreshAgentDetailEvent
import com.belvotec.android.utils.AppBarStateChangeListener
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.ShareUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.belvotec.android.widget.gyroscope.GyroscopeManager
import com.umeng.socialize.UMShareAPI

import kotlinx.android.synthetic.main.activity_new_house_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity that also serves as the click listener, map geocode callback, agent-holder callback and
 * open-and-book click listener for its own views and adapter items.
 */
class NewHouseDetailsActivity : AdCallBackActivity(), HouseDetailAgentHolderClickListener,
    View.OnClickListener, NewHouseDetailOpenAndBookClickListener,
    HouseDetailMapGeocodeCallBack, NewHouseEstateItemHolderCallback {
    /**
     * Created in onCreate with this activity passed in, before initCreate and loadNewHouseDetail
     * run, so both can use it.
     */
    lateinit var presenter: NewHouseDetailsPresenter
    /**
     * Detail record for the current listing, set in setDetailsData. Collect, share, point events
     * and getHouseInfo read it and skip their work while it is null.
     */
    var newHouseBean: NewHouseDetailDataBean? = null

    /**
     * Listing keys from the intent extras, or from the deep-link URI when either is empty; passed
     * unchanged to getHouseDetailData on every load.
     */
    private var nid: String? = null
    private var fid: String? = null
    /**
     * True once recommendations have been requested with coordinates. It stops geocode from asking
     * a second time for the same detail.
     */
    private var isHaveLocation = false
    private var cityCore: String? = null
    private var cityName: String? = null

    private var mTabLayoutMediatorCallback: TabLayoutMediatorCallback? = null
    /**
     * Agents for this listing as last delivered; only element 0 is used, for dialing, chat and the
     * WeChat code lookup.
     */
    private var agentListData: List<HouseDetailAgentBean>? = null
    /**
     * Tells "no agents yet because they are still loading" apart from "loaded and empty", so the
     * bottom buttons either wait or show the no-agent toast.
     */
    private var isLoadAgentSuccess = false
    /**
     * Section list handed to the adapter. It is rebuilt in a fixed type order by
     * notifyDataSetChange and later extended in place by getAgentData and getSecondHouseRecommend.
     */
    private val sortList = ArrayList<NewHouseBean>()
    /**
     * Current follow state of the listing. It chooses between the cancel and follow calls and
     * point names in onClick.
     */
    private var mHouseCollected = false
    private var clickBottomType = 0 // 0 - 无 ； 1 - 询价 ； 2 在线咨询
    private var mDetailsAdapter: NewHouseDetailsAdapter? = null
    /**
     * Set by a login event; onResume then reloads the page once and clears it.
     */
    private var isRefresh = false

    /**
     * Empty unless the launching intent carried EXTRA_MODULE_TYPE; a non-empty value makes
     * onCreate send a visit statistic.
     */
    private var moduleType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_house_detail)
        // Pushes the toolbar down by the status bar height because the status bar is transparent
        // and would otherwise cover the toolbar.
        val layoutParams
                = toolbar_view.layoutParams as? CollapsingToolbarLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        layoutParams?.topMargin = statusBarHeight
        toolbar_view.layoutParams = layoutParams
        CommonUtils.setStatusBarIconColor(this, true)
        presenter = NewHouseDetailsPresenter(this)
        // initCreate must run first: it fills nid, fid and cityCore, which loadNewHouseDetail
        // passes to the presenter.
        initCreate()
        loadNewHouseDetail()

        if (moduleType.isNotEmpty()) {
            presenter.visitStatistic(nid!!, "SALE", "newHouses", moduleType)
        }
    }

    override fun isNeedEventBus() = true

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPost(data: LoginEvent) {
        isRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeFollowStatus(data: ChangeFollowStatusEvent) {
        mDetailsAdapter?.updateFollowNum(data.videoId, data.isFollowStatus)
    }


    @DoubleClick
    @NeedLogin
    override fun onClick(v: View?) {
        // Compares the clicked view with the synthetic view references; other views fall through
        // with no action.
        when (v) {
            iv_collect -> {
                // Nothing is sent while the detail or its nid is missing. The point name reflects
                // the state before the toggle, so a collected listing records a cancel-follow
                // click.
                newHouseBean?.nid?.let { nid ->
                    val map = mapOf(
                        "houseType" to "newHouses",
                        "listingType" to "SALE",
                        "houseId" to nid
                    )
                    PointSingleton.get().addPointData(
                        this@NewHouseDetailsActivity,
                        if (mHouseCollected) "CLICK_CANCEL_FOLLOW" else "CLICK_FOLLOW",
                        map
                    )
                    if (mHouseCollected) {
                        presenter.onCancelCollectHouse(nid, "new_house")
                    } else {
                        presenter.onCollectHouse(nid, "new_house", newHouseBean?.solrCore!!)
                    }
                }
            }
            // Booking requires a bound phone. Without one, a bind prompt is shown at 80% of screen
            // width (1080 px wide gives 864 px) and the method returns.
            ll_booking_house -> {
                if (!isUserBindPhone()) {
                    val dialog = Dialog(context, R.style.showContentDialog)
                    val view = LayoutInflater.from(context).inflate(R.layout.dialog_need_bind_layout, null)
                    val btnDialogCancel = view.findViewById<TextView>(R.id.btn_dialog_cancel)
                    btnDialogCancel.setOnClickListener (PhoneAreaCodeDialogShowNeedBindPhoneDialog1(dialog))
                    val btnDialogBind = view.findViewById<TextView>(R.id.btn_dialog_bind)
                    btnDialogBind.setOnClickListener (PhoneAreaCodeDialogShowNeedBindPhoneDialog2(context, dialog))
                    dialog.setContentView(view)
                    val attributes = dialog.window!!.attributes
                    attributes.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
                    dialog.window!!.attributes = attributes
                    dialog.show()
                    return
                }
                // The booking screen needs the id and solrCore copied into model by
                // setDetailsData, so taps before the detail arrives do nothing.
                if (model == null || TextUtils.isEmpty(model?.id) || TextUtils.isEmpty(model?.solrCore)) {
                    return
                }
                // Attaches the loaded agents to the booking model only when at least one exists;
                // an empty list leaves the model's agents as they were.
                agentListData?.let {
                    if (it.isNotEmpty()) {
                        model?.agentList = it as ArrayList<HouseDetailAgentBean>
                    }
                }
                BookingRoomActivity.startMySelf(this, "newHouses", "SALE", model)
            }
            tv_online_call -> {
                // Hides the online-call pop-up on the first tap so it does not stay over the
                // bottom bar.
                if (pop_online_call.visibility == View.VISIBLE) {
                    pop_online_call.visibility = View.GONE
                }

                newHouseBean?.nid?.let { nid ->
                    val map = mapOf(
                        "houseType" to "newHouses",
                        "listingType" to "SALE",
                        "houseId" to nid
                    )
                    PointSingleton.get().addPointData(
                        this@NewHouseDetailsActivity,
                        "CLICK_ONLINE_CONSULTANT",
                        map
                    )
                }

                // Records the pressed button before trying it, so updateAgentList can replay the
                // chat request if agents have not arrived yet.
                clickBottomType = 2
                clickOnlineCallBtn()

            }
        }
    }

    /**
     * 分享
     */
    @DoubleClick
    fun onShareClick(view: View?) {
        // Share data is requested by nid; the presenter's result is shown through showShareDialog.
        // Nothing happens before the detail loads.
        newHouseBean?.let { house ->
            house.nid?.let { nid ->
                presenter.onGetShareValue(nid, "newhouse")
            }
        }
    }

    /**
     * 预约抢看/开盘提醒
     */
    @NeedLogin
    override fun openAndBookClick(type: Int) {
        // Same bind-phone gate as booking; without a bound phone the prompt dialog is opened
        // instead.
        if (!isUserBindPhone()) {
            val dialog = Dialog(context, R.style.showContentDialog)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_need_bind_layout, null)
            val btnDialogCancel = view.findViewById<TextView>(R.id.btn_dialog_cancel)
            btnDialogCancel.setOnClickListener (PhoneAreaCodeDialogShowNeedBindPhoneDialog1(dialog))
            val btnDialogBind = view.findViewById<TextView>(R.id.btn_dialog_bind)
            btnDialogBind.setOnClickListener (PhoneAreaCodeDialogShowNeedBindPhoneDialog2(context, dialog))
            dialog.setContentView(view)
            val attributes = dialog.window!!.attributes
            attributes.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
            dialog.window!!.attributes = attributes
            dialog.show()
            return
        }
        // The type is passed straight to the prompt dialog; the click callback object gets both
        // this activity and the dialog.
        val openAndBookPromptDialog = OpenAndBookPromptDialog(this, type)
        openAndBookPromptDialog.setClickCallBack(
            NewHouseDetailsActivityOpenAndBookClick1(
                this,
                openAndBookPromptDialog
            )
        )
        openAndBookPromptDialog.show()
    }

    fun loadNewHouseDetail() {
        // Resets scroll, the online-call pop-up and any pending bottom action so a reload starts
        // from a clean state.
        new_house_rv.scrollToPosition(0)
        pop_online_call.visibility = View.GONE
        clickBottomType = 0
        val content = findViewById<RelativeLayout>(R.id.content)
        val loadingId = cn.com.belvotec.module_base.R.layout.base_page_loading
        val emptyId = cn.com.belvotec.module_base.R.layout.base_page_empty
        val errorId = cn.com.belvotec.module_base.R.layout.base_page_error
        val statusPager: StatusPager
        // One StatusPager per content view is created lazily and cached in mStatusPagerMap; later
        // calls reuse it and only replace the retry listener with an empty one.
        if (mStatusPagerMap.containsKey(content)) {
            statusPager = mStatusPagerMap[content]!!
            statusPager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
        } else {
            statusPager = StatusPager.builder(content)
                .loadingViewLayout(loadingId)
                .emptyViewLayout(emptyId)
                .errorViewLayout(errorId)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                .build()
            mStatusPagerMap[content] = statusPager
        }
        statusPager.showLoading()

        // Header and bottom bar stay hidden until notifyDataSetChange shows them along with the
        // success state.
        header_content_layout.visibility = View.GONE
        house_detail_bottom.visibility = View.GONE

        presenter.getHouseDetailData(fid, cityCore, nid)
    }

    private fun initCreate() {
        parseIntentData()
        initDataAndView()
        listener()
    }

    private fun listener() {
        // The collect, booking and online-call buttons route through onClick; the phone and
        // ask-price buttons get their own listeners.
        iv_collect.setOnClickListener(this)
        ll_booking_house.setOnClickListener(this)
        tv_online_call.setOnClickListener(this)
        tv_phone_call.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (pop_online_call.visibility == View.VISIBLE) {
                    pop_online_call.visibility = View.GONE
                }

                newHouseBean?.nid?.let { nid ->
                    val map = mapOf(
                        "houseType" to "newHouses",
                        "listingType" to "SALE",
                        "houseId" to nid
                    )
                    PointSingleton.get().addPointData(
                        this@NewHouseDetailsActivity,
                        "CLICK_MOBILE_ASK", map
                    )
                }

                // Dials the first agent's mobile, or its realPhone when mobile is empty. With no
                // agents, or both numbers empty, a hotline string is used, chosen by whether the
                // selected city matches the literal in the condition.
                val telephone = if (!agentListData.isNullOrEmpty()) {
                    if (!agentListData!![0].mobile.isNullOrEmpty()) {
                        agentListData!![0].mobile
                    } else {
                        agentListData!![0].realPhone
                    }
                } else ""
                if (!telephone.isNullOrEmpty()) {
                    CommonUtils.onSystemDial(
                        this@NewHouseDetailsActivity,
                        telephone
                    )
                } else {
                    CommonUtils.onSystemDial(
                        this@NewHouseDetailsActivity,
                        if (LocationSingleton.get().selectCity == "北京") getString(R.string.bj_phone_number) else getString(
                            R.string.sz_phone_number
                        )
                    )
                }
            }
        })
        tv_ask_price.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Records the pending action as ask-price, so a later agent-list delivery can
                // replay it.
                clickBottomType = 1
                clickAskPriceBtn()
            }

        })
    }

    private fun parseIntentData() {
        val intent: Intent? = intent
        // Extras are read first. Only when nid or fid is still empty does the URI's query replace
        // all four values, including cityCore and cityName. moduleType only ever comes from the
        // extras.
        if (null != intent) {
            nid = intent.getStringExtra(EXTRA_NID)
            fid = intent.getStringExtra(EXTRA_FID)
            cityCore = intent.getStringExtra(EXTRA_CITY_CORE)
            cityName = intent.getStringExtra(EXTRA_CITY_NAME)
            if (getIntent().hasExtra(EXTRA_MODULE_TYPE)) {
                moduleType = getIntent().getStringExtra(EXTRA_MODULE_TYPE).toString()
            }
            if (TextUtils.isEmpty(nid) || TextUtils.isEmpty(fid)) {
                val intent: Intent? = intent
                val getUri = intent?.data
                getUri?.let {
                    nid = it.getQueryParameter("nid")
                    fid = it.getQueryParameter("fid")
                    cityCore = it.getQueryParameter("cityCore")
                    cityName = it.getQueryParameter("cityName")
                }
            }
        }
    }

    private fun initDataAndView() {
        // Switches the status bar and the toolbar titles as the app bar moves. Only the fully
        // collapsed state shows titles, the booking text and a white status bar; expanded and
        // intermediate states keep it transparent and hide them.
        abl_title.addOnOffsetChangedListener(object :AppBarStateChangeListener(){
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State
            ) {
                when (state) {
                    // Expanded passes false for the icon colour, while collapsed and intermediate
                    // states pass true.
                    State.EXPANDED -> {
                        //展开状态
                        CommonUtils.setStatusBarIconColor(this@NewHouseDetailsActivity, false)
                        CommonUtils.setStatusBarColor(this@NewHouseDetailsActivity, android.R.color.transparent)
                        tv_title.visibility = View.GONE
                        tv_title_secondary.visibility = View.GONE
                        ll_booking_house_text.visibility = View.GONE
                    }
                    State.COLLAPSED -> {
                        //折叠状态

                        CommonUtils.setStatusBarIconColor(this@NewHouseDetailsActivity, true)
                        CommonUtils.setStatusBarColor(this@NewHouseDetailsActivity, R.color.color_FFFFFF)
                        tv_title.visibility = View.VISIBLE
                        tv_title_secondary.visibility = View.VISIBLE
                        ll_booking_house_text.visibility = View.VISIBLE
                    }
                    else -> {

                        CommonUtils.setStatusBarIconColor(this@NewHouseDetailsActivity, true)
                        CommonUtils.setStatusBarColor(this@NewHouseDetailsActivity, android.R.color.transparent)
                        tv_title.visibility = View.GONE
                        tv_title_secondary.visibility = View.GONE
                        ll_booking_house_text.visibility = View.GONE
                    }
                }
            }

        })
        new_house_rv.layoutManager = LinearLayoutManager(this)
        // Puts a 10-unit divider between sections, with none above the first.
        new_house_rv.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .divHeight(10)
                .firstDivHeight(0)
                .build()
        )
        mDetailsAdapter = NewHouseDetailsAdapter()
        new_house_rv.adapter = mDetailsAdapter

    }

    /**
     * With agents, it asks for the first agent's WeChat code by realPhone and name. Without them,
     * it shows the no-agent toast if loading already finished, otherwise shows loading and waits
     * for updateAgentList to replay.
     */
    private fun clickAskPriceBtn() {
        if (!agentListData.isNullOrEmpty()) {
            presenter.getWxQrCodeByPhone(
                agentListData!![0].realPhone,
                agentListData!![0].name
            )
        } else {
            if (isLoadAgentSuccess) {
                ToastUtil.shortToast("没有经纪人，无法咨询")
            } else {
                showLoading()
            }
        }
    }

    /**
     * Same waiting rule as clickAskPriceBtn, but starts a chat with the first agent and the
     * listing summary from getHouseInfo.
     */
    private fun clickOnlineCallBtn() {
        if (!agentListData.isNullOrEmpty()) {
            presenter.starMessageChat(getHouseInfo(), agentListData!![0])
        } else {
            if (isLoadAgentSuccess) {
                ToastUtil.shortToast("没有经纪人，无法咨询")
            } else {
                showLoading()
            }
        }
    }

    val context: Context
        get() = this

    /**
     * Builds the listing summary used by the banner, the adapter and chat. If the detail is not
     * loaded, an empty HouseInfo is returned.
     */
    private fun getHouseInfo(): HouseInfo {
        val houseInfo = HouseInfo()
        newHouseBean?.run {
            houseInfo.userAction = "1"
            val actionParamBean = HouseInfo.ActionParamBean()
            // The title falls back to spreadName when registerName is null or empty.
            actionParamBean.houseTitle = if (registerName.isNullOrEmpty()) spreadName else registerName
            actionParamBean.houseArea = areaName
            actionParamBean.houseGeography = geographyName
            actionParamBean.housePic = firstPicpath
            actionParamBean.houseUrl = houseLinkUrl
            // Prices are formatted as text, e.g. realPrice 35000 gives "35000元/m²" and
            // realStartTotalPrice 300 gives "300万".
            actionParamBean.houseAvgPrice = "${realPrice}元/m²"
            actionParamBean.housePrice = "${realStartTotalPrice}万"
            // The ids come from the activity's own nid and fid, not from the detail record.
            actionParamBean.houseId = this@NewHouseDetailsActivity.nid
            actionParamBean.houseFid = this@NewHouseDetailsActivity.fid
            actionParamBean.houseTypeValue = "newHouses"
            houseInfo.actionParam = actionParamBean
        }
        return houseInfo
    }

    /**
     * Replays the button recorded in clickBottomType after agents arrive. Type 0 means nothing is
     * pending, and an empty list gets the toast at once instead of waiting again.
     */
    private fun clickBottomBtn() {
        if (clickBottomType == 0) {
            return
        }
        if (agentListData.isNullOrEmpty()) {
            ToastUtil.shortToast("没有经纪人，无法咨询")
            return
        }
        if (clickBottomType == 1) {
            clickAskPriceBtn()
        } else if (clickBottomType == 2) {
            clickOnlineCallBtn()
        }
    }

    /**
     * 设置新房数据
     */
    fun setDetailsData(newHouseBean: NewHouseDetailDataBean) {
        // The booking model and banner are built from this record; the nid must be non-null here.
        this@NewHouseDetailsActivity.newHouseBean = newHouseBean
        model = HouseDetailToLookBean(newHouseBean.nid, newHouseBean.solrCore)
        bannerview?.houseInfo = getHouseInfo()
        bannerview?.houseId = newHouseBean.nid!!
        bannerview.isShowAgent = true
        // Agent loading starts here, so the bottom buttons only have agents some time after the
        // detail is shown.
        presenter.onGetAgentByHouseId(newHouseBean.nid)
        // The flag is reset for each new detail. With coordinates already present, recommendations
        // are requested now and geocode will not repeat them; otherwise geocode supplies the
        // coordinates later.
        isHaveLocation = false
        if (!newHouseBean.mapx.isNullOrEmpty() && !newHouseBean.mapy.isNullOrEmpty()) {
            isHaveLocation = true
            presenter.newHouseRecommendHouseList(newHouseBean)
        }
    }

    /**
     * 经纪人列表
     */
    fun updateAgentList(agentListBean: List<HouseDetailAgentBean>) {
        // Marked as loaded even for an empty list, so pending and later bottom-button taps show
        // the no-agent toast instead of waiting.
        isLoadAgentSuccess = true
        agentListData = agentListBean
        if (agentListBean.isNotEmpty()) {
            // The first agent is posted on the EventBus and handed to both the banner and the
            // adapter as the featured agent.
            agentListBean[0].also { data ->
                EventBus.getDefault().post(RefreshAgentDetailEvent(data))
                bannerview?.agentData = data
                mDetailsAdapter?.mAgentDetail = data
            }
        }
        clickBottomBtn()
    }

    fun updateBanner(bannerList: List<String>, bannerDataList: List<HouseBannerBean> = arrayListOf()) {
        // Only bannerDataList reaches the banner; the list of strings is not passed on.
        bannerview.setBannerData(null, bannerDataList)
    }

    fun setToolbarData(name: String, price: String) {
        tv_title.text = name
        tv_title_secondary.text = price
    }

    /**
     * Rebuilds sortList in a fixed section order, whatever order data arrives in. For example
     * [Address, Detail, Active] becomes [Detail, Active, Address]; items of any other type are
     * left out.
     */
    fun notifyDataSetChange(data: List<NewHouseBean>) {
        sortList.clear()
        pop_online_call.visibility = View.VISIBLE
        sortList.addAll(data.filterIsInstance<NewHouseDetailBean>())
        sortList.addAll(data.filterIsInstance<NewHouseVideoListBean>())
        sortList.addAll(data.filterIsInstance<NewHouseActiveBean>())
        sortList.addAll(data.filterIsInstance<NewHouseAddressBean>())
        sortList.addAll(data.filterIsInstance<NewHouseRecommendHouseListBean>())
        // The adapter gets a fresh summary before the data, so sections built from it see the
        // loaded detail.
        mDetailsAdapter?.mHouseInfo = getHouseInfo()
        mDetailsAdapter?.setData(sortList)

        header_content_layout.visibility = View.VISIBLE
        house_detail_bottom.visibility = View.VISIBLE
        val content = findViewById<RelativeLayout>(R.id.content)
        val loadingId = cn.com.belvotec.module_base.R.layout.base_page_loading
        val emptyId = cn.com.belvotec.module_base.R.layout.base_page_empty
        val errorId = cn.com.belvotec.module_base.R.layout.base_page_error
        val statusPager: StatusPager
        // Same lazy per-view StatusPager lookup as loadNewHouseDetail; here it ends in the success
        // state.
        if (mStatusPagerMap.containsKey(content)) {
            statusPager = mStatusPagerMap[content]!!
            statusPager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
        } else {
            statusPager = StatusPager.builder(content)
                .loadingViewLayout(loadingId)
                .emptyViewLayout(emptyId)
                .errorViewLayout(errorId)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                .build()
            mStatusPagerMap[content] = statusPager
        }

        statusPager.showSuccess()

        // When pankeVersion is "v2", the ask-price and online buttons are shown and the banner is
        // fetched. Otherwise both buttons are hidden and the phone button is restyled as the main
        // action.
        if (MyApplication.getInstance().pankeVersion == "v2") {
            tv_ask_price.visibility = View.VISIBLE
            tv_online_call.visibility = View.VISIBLE

        } else {
            tv_ask_price.visibility = View.GONE
            tv_online_call.visibility = View.GONE
            tv_phone_call.background =
                ActivityCompat.getDrawable(this, R.drawable.bg_round_8_dabb84_fill)
            tv_phone_call.setTextColor(ActivityCompat.getColor(this, R.color.color_black_333333))
        }
        mDetailsAdapter?.notifyDataSetChanged()

        if (MyApplication.getInstance().pankeVersion == "v2") {
            presenter.onGetHouseDetailBanner(fid)
        }
    }

    fun getSecondHouseRecommend(data: NewHouseRecommendSecondListBean) {
        // An empty or null list adds nothing. Otherwise it goes before the last section; with five
        // sections it is inserted at index 4.
        if (data.data.isNullOrEmpty()) return
        sortList.add(sortList.size - 1, data)
        mDetailsAdapter?.notifyDataSetChanged()
    }

    /**
     * Shows the error page with the network-error image and the message, defaulting to the base
     * error text when no message is given.
     */
    fun getHouseDetailFail(error: String = (getString(R.string.base_error_text))) {
        val loadViewTag = findViewById<RelativeLayout>(R.id.content)
        val drawableId = cn.com.belvotec.module_base.R.drawable.ic_base_page_network_error

        val loadingId = cn.com.belvotec.module_base.R.layout.base_page_loading
        val emptyId = cn.com.belvotec.module_base.R.layout.base_page_empty
        val errorId = cn.com.belvotec.module_base.R.layout.base_page_error
        val msg: CharSequence = error
        val statusPager: StatusPager
        if (mStatusPagerMap.containsKey(loadViewTag)) {
            statusPager = mStatusPagerMap[loadViewTag]!!
            statusPager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
        } else {
            statusPager = StatusPager.builder(loadViewTag)
                .loadingViewLayout(loadingId)
                .emptyViewLayout(emptyId)
                .errorViewLayout(errorId)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                .build()
            mStatusPagerMap[loadViewTag] = statusPager
        }
        val helper = statusPager.showError()
        helper.setImageResource(
            cn.com.belvotec.module_base.R.id.base_page_image,
            drawableId
        )
        helper.setText(cn.com.belvotec.module_base.R.id.base_page_message, msg)
        // Retry shows loading, puts the same image and message back on the error layout, then
        // reloads the whole page with loadNewHouseDetail.
        helper.setOnClickListener(
            cn.com.belvotec.module_base.R.id.base_retry_click,
            View.OnClickListener {
                statusPager.showLoading()
                helper.setImageResource(
                    cn.com.belvotec.module_base.R.id.base_page_image,
                    drawableId
                )
                helper.setText(
                    cn.com.belvotec.module_base.R.id.base_page_message,
                    msg
                )
                loadNewHouseDetail()
            })
    }

    /**
     * 楼盘信息的推荐经纪人
     */
    fun getAgentData(data: NewHouseAgentListBean) {
        // Inserts the agent block right after the video section, or after the detail section when
        // there is no video. If neither exists, indexOfFirst gives -1 and the block goes to index
        // 0. Example: [Detail, Video, Active] puts it at index 2.
        val videoPosition = sortList.indexOfFirst { it is NewHouseVideoListBean }
        var anchorPosition = videoPosition
        if (videoPosition < 0) {
            anchorPosition = sortList.indexOfFirst { it is NewHouseDetailBean }
        }
        sortList.add(anchorPosition + 1, data)
        mDetailsAdapter?.notifyDataSetChanged()
    }

    /**
     * Follows or unfollows an agent from an adapter row, choosing the call by its current
     * isCollected. The position and adapter are passed along so the result can update that row.
     */
    override fun attention(data: HouseDetailAgentBean, position: Int, adapter: HouseAgentAdapter) {
        if (!isUserLogin()) {
            jumpToLogin()
        } else {
            if (data.isCollected!!) {
                presenter.onCancelCollectAgent(data.id!!, position, adapter)
            } else {
                presenter.onCollectAgent(data.id!!, position, adapter)
            }
        }

    }

    /**
     * Applies the presenter's follow result to the same row of the adapter that raised it.
     */
    fun updateAgentCollectStatus(isCollected: Boolean, position: Int, adapter: HouseAgentAdapter) {
        adapter.updateAgentCollectStatus(isCollected, position)
    }

    /**
     * Sets the listing's follow icon and state; a null value leaves both unchanged. Unlike
     * updateCollectIcon it posts no event.
     */
    fun updateCollectStatus(isCollectionHouse: Boolean?) {
        isCollectionHouse?.run {
            mHouseCollected = isCollectionHouse
            if (isCollectionHouse) {
                iv_collect.setImageResource(R.drawable.ic_attention_select)
            } else {
                iv_collect.setImageResource(R.drawable.ic_attention_normal)
            }
        }
    }

    /**
     * 收藏/取消收藏
     */
    fun updateCollectIcon(isCollected: Boolean) {
        mHouseCollected = isCollected
        if (isCollected) {
            iv_collect.setImageResource(R.drawable.ic_attention_select)
        } else {
            iv_collect.setImageResource(R.drawable.ic_attention_normal)
        }
        EventBus.getDefault().post(UpdateCollectionEvent())
    }

    /**
     * Agent rows ask for a WeChat code through the same presenter call as the ask-price button.
     */
    override fun getAgentWechatCode(phone: String?, name: String?) {
        presenter.getWxQrCodeByPhone(phone, name)
    }

    fun showShareDialog(shareData: HouseDetailShareBean) {
        // Each chosen share way is recorded as a CLICK_SHARE point with the listing's nid; nothing
        // is recorded if the detail is missing.
        ShareUtils.getInstance().shareOfMini(this, shareData, object : ShareClickCallback {
            override fun clickCallback(shareWay: String) {
                newHouseBean?.nid?.let { nid ->
                    val map = mapOf(
                        "houseType" to "newHouses",
                        "listingType" to "SALE",
                        "houseId" to nid,
                        "shareWay" to shareWay
                    )
                    PointSingleton.get().addPointData(
                        this@NewHouseDetailsActivity,
                        "CLICK_SHARE",
                        map
                    )
                }
            }
        })
    }

    /**
     * Forwards to the callback registered by openAndBookClickCallBack. If none was registered,
     * nothing happens.
     */
    fun bookSpecialBusSuccess() {
        lookCallback?.bookSpecialBusSuccess()
    }

    fun subscribeSuccess() {
        lookCallback?.openReminderSuccess()
    }

    fun getWxQrCodeByPhoneSuccess(qrCodeUrl: String?, name: String?) {
        // A null or empty URL means the agent has no code; a toast is shown and no dialog opens.
        if (qrCodeUrl.isNullOrEmpty()) {
            ToastUtil.shortToast("此经纪人暂无企业微信")
            return
        }
        val dialog = Dialog(
            this@NewHouseDetailsActivity,
            R.style.showContentDialog
        )
        dialog.setContentView(R.layout.dialog_agent_wechat_code)
        val imgWechatCode = dialog.findViewById<ImageView>(R.id.iv_wechat_code)
        imgWechatCode.loadImage(
            qrCodeUrl,
            R.drawable.ic_present_logo,
            R.drawable.ic_present_logo,
            R.drawable.ic_present_logo
        )
        val imgWechatCodeClose = dialog.findViewById<ImageView>(R.id.img_wechat_code_close)
        imgWechatCodeClose.setOnClickListener (AgentWechatCodeDialogShowAgentWechatCodeDialog12(dialog))
        val tvSaveQrCode = dialog.findViewById<TextView>(R.id.tv_save_qr_code)
        tvSaveQrCode.setOnClickListener (
            AgentWechatCodeDialog15(this@NewHouseDetailsActivity, qrCodeUrl, this@NewHouseDetailsActivity, name))
        val tvWechatCodeName = dialog.findViewById<TextView>(R.id.tv_wechat_code_name)
        tvWechatCodeName.text = name.getDefaultValueEmpty()
        // The dialog is made full screen with a transparent background and no decor padding, so
        // the layout draws its own frame.
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            val view = window.decorView
            view?.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = dialog.window!!.attributes
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the share SDK so share flows started here can complete; onDestroy
        // releases it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Reloads once after a login event, then clears the flag so later resumes do not reload
        // again.
        if (isRefresh) {
            isRefresh = false
            loadNewHouseDetail()
        }
        // Gyroscope registration is paired with unregister in onPause, so sensor updates run only
        // while the screen is in front.
        GyroscopeManager.getInstance().register(this)
    }

    override fun onPause() {
        super.onPause()
        GyroscopeManager.getInstance().unregister(this)
    }

    override fun onDestroy() {
        // Detaches the tab mediator before the base teardown, since it was bound to this
        // activity's fragment manager and lifecycle.
        mTabLayoutMediatorCallback?.detach()
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    /**
     * Set by the open-and-book flow and used by bookSpecialBusSuccess and subscribeSuccess to
     * report results back.
     */
    private var lookCallback: NewHouseDetailOpenAndBookCallBack? = null
    override fun openAndBookClickCallBack(callback: NewHouseDetailOpenAndBookCallBack) {
        lookCallback = callback
    }

    /**
     * Supplies coordinates only when the detail had none: it writes them into the detail and
     * requests recommendations once. Later calls, or calls before the detail loads, do nothing.
     */
    override fun geocode(locationX: String, locationY: String) {
        newHouseBean?.let {
            if (isHaveLocation) {
                return
            }
            isHaveLocation = true
            it.mapx = locationX
            it.mapy = locationY
            presenter.newHouseRecommendHouseList(it)
        }
    }

    /**
     * Keeps the mediator so onDestroy can detach it, and binds it right away to this activity's
     * fragment manager and lifecycle.
     */
    override fun bindTabLayoutMediator(tabLayoutMediatorCallback: TabLayoutMediatorCallback) {
        mTabLayoutMediatorCallback = tabLayoutMediatorCallback
        mTabLayoutMediatorCallback?.bind(supportFragmentManager, lifecycle)
    }

    /**
     * Booking payload with the listing id and solrCore, built in setDetailsData; booking is
     * blocked while it is null or either field is empty.
     */
    private var model: HouseDetailToLookBean? = null

    companion object {
        const val EXTRA_NID = "extra_nid"
        const val EXTRA_FID = "extra_fid"
        const val EXTRA_CITY_CORE = "extra_city_core"
        const val EXTRA_CITY_NAME = "extra_city_name"
        const val EXTRA_MODULE_TYPE = "extra_moduleType"

        /**
         * Builds a launch intent with the four listing extras; without a module type, no visit
         * statistic is sent on create.
         */
        fun getStartIntent(
            context: Context?,
            nid: String?,
            fid: String?,
            cityCore: String?,
            cityName: String?
        ): Intent {
            val intent = Intent(context, NewHouseDetailsActivity::class.java)
            intent.putExtra(EXTRA_NID, nid)
            intent.putExtra(EXTRA_FID, fid)
            intent.putExtra(EXTRA_CITY_CORE, cityCore)
            intent.putExtra(EXTRA_CITY_NAME, cityName)
            return intent
        }

        /**
         * Same as the other overload but adds the module type, which makes onCreate send a visit
         * statistic for this listing.
         */
        fun getStartIntent(
            context: Context?,
            nid: String?,
            fid: String?,
            cityCore: String?,
            cityName: String?,
            moduleType: String
        ): Intent {
            val intent = Intent(context, NewHouseDetailsActivity::class.java)
            intent.putExtra(EXTRA_NID, nid)
            intent.putExtra(EXTRA_FID, fid)
            intent.putExtra(EXTRA_CITY_CORE, cityCore)
            intent.putExtra(EXTRA_CITY_NAME, cityName)
            intent.putExtra(EXTRA_MODULE_TYPE, moduleType)
            return intent
        }

    }

}

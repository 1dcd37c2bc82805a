/*
 * Shows the detail page for one Hong Kong estate, identified by the estate ID passed in the launch
 * Intent. Loading runs in a fixed order: show the loading page, fetch the exchange rate, build the
 * list, then search the estate by ID. The public callbacks take the results: they store the detail
 * bean, reorder the sections into sortList and fill the title, banner and agent bar. Price history
 * is requested only after the list is shown, and its events are merged in last. The agent bar's
 * call, chat and WeChat actions go through the HongKongHouseAgentClickListener overrides.
 */
package com.belvotec.android.ui.hongkong

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.R as BaseR
import cn.com.belvotec.module_base.image.loadCircle
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.view.StatusPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.pk.widget.FloatButton
import com.belvotec.android.ui.agent.dialog.AgentWechatCloseClickListener
import com.belvotec.android.ui.agent.dialog.AgentWechatCodeLongClickListener
import com.belvotec.android.ui.agent.dialog.AgentWechatCopyClickListener
import com.belvotec.android.ui.hongkong.adapter.HongKongCommunityDetailAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityAddressBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityBaseInfoBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityDetailDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityPropertyPricesBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityRentResourcesBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityResourcesBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean
import com.belvotec.android.ui.hongkong.bean.HongKongRateBean
import com.belvotec.android.ui.hongkong.callback.HongKongHouseAgentClickListener
import com.belvotec.android.ui.hongkong.presenter.HongKongCommunityDetailPresenter
import com.belvotec.android.utils.AppBarStateChangeListener
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.RateUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.belvotec.android.widget.banner.HongKongHouseDetailBannerView
import com.noober.background.view.BLLinearLayout

class HongKongCommunityDetailActivity : AppBaseActivity(), HongKongHouseAgentClickListener {

    /**
     * Created in onCreate before any load starts, so every later call that goes through it needs
     * onCreate to have finished.
     */
    lateinit var mPresenter: HongKongCommunityDetailPresenter
    /**
     * Only assigned in initRecycler, which runs after the rate result arrives, so the list-update
     * callbacks must not run before that.
     */
    private lateinit var mDetailsAdapter: HongKongCommunityDetailAdapter

    /**
     * 小區楼ID
     */
    var estateId: String = ""

    /**
     * 小區楼信息
     */
    private var hkCommunityBean: HongKongCommunityDetailDataBean? = null
    /**
     * 重新排序的list
     */
    private val sortList: ArrayList<HongKongCommunityBean> = arrayListOf()

    /**
     * Launch helper that puts the estate ID under EXTRA_ESTATE_ID, the key that parseIntent reads
     * back.
     */
    companion object {
        const val EXTRA_ESTATE_ID = "estateId"
        fun startMySelf(activity: Activity, estateId: String) {
            val intent = Intent(activity, HongKongCommunityDetailActivity::class.java)
            intent.putExtra(EXTRA_ESTATE_ID, estateId)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hongkong_communuty_detail)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The page uses a transparent status bar (see getStatusBarColor), so the toolbar is pushed
        // down by the status bar height to keep it below the system icons.
        val params = toolbar.layoutParams as? CollapsingToolbarLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        params?.topMargin = statusBarHeight
        toolbar.layoutParams = params
        mPresenter = HongKongCommunityDetailPresenter(this)
        // parseIntent has to run before loadHkCommunityDetail, because the later search uses
        // estateId.
        parseIntent()
        initView()
        loadHkCommunityDetail()
        findViewById<FloatButton>(R.id.asou_floatBtn).setOnClickListener {
            AppWebActivity.startMySelf(
                this@HongKongCommunityDetailActivity,
                "https://myapi.example/mrapp/staging/staticResource/wmChat?cityName=深圳",
                "物密Chat"
            )
        }
    }

    //初始化数据
    private fun parseIntent() {
        val intent = intent
        if (intent != null) {
            estateId = intent.getStringExtra(EXTRA_ESTATE_ID).toString()
        }
    }

    private fun initView() {
        findViewById<AppBarLayout>(R.id.abl_title).addOnOffsetChangedListener(object :
            AppBarStateChangeListener() {
            // Expanded header: light status-bar icons and no title. Collapsed: dark icons and the
            // title is shown. Any in-between state: dark icons with the title hidden.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        CommonUtils.setStatusBarIconColor(
                            this@HongKongCommunityDetailActivity,
                            false
                        )
                        val titleView = findViewById<TextView>(R.id.tv_title)
                        titleView.visibility = View.GONE
                    }
                    State.COLLAPSED -> {
                        CommonUtils.setStatusBarIconColor(this@HongKongCommunityDetailActivity, true)
                        findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                    }
                    else -> {
                        CommonUtils.setStatusBarIconColor(this@HongKongCommunityDetailActivity, true)
                        val titleView = findViewById<TextView>(R.id.tv_title)
                        titleView.visibility = View.GONE
                    }
                }
            }
        })
    }

    private fun loadHkCommunityDetail() {
        // Every load starts at the top of the list. The banner and agent phone bar are hidden
        // until notifyDataSetChange and updateAgentInfo show them again.
        findViewById<RecyclerView>(R.id.hk_house_rv).scrollToPosition(0)
        val content: View = findViewById<RelativeLayout>(R.id.content)
        val statusPager: StatusPager
        // One StatusPager is kept per content view in mStatusPagerMap and reused across loads.
        if (mStatusPagerMap.containsKey(content)) {
            statusPager = mStatusPagerMap[content]!!
            // Reusing a pager replaces its retry action with a no-op. Only the error page, set up
            // in getHouseDetailFail, has a working retry.
            statusPager.setRetryClickListener { _, _ -> }
        } else {
            statusPager = StatusPager.builder(content)
                .loadingViewLayout(BaseR.layout.base_page_loading)
                .emptyViewLayout(BaseR.layout.base_page_empty)
                .errorViewLayout(BaseR.layout.base_page_error)
                .addRetryButtonId(BaseR.id.base_retry_click)
                .setRetryClickListener { _, _ -> }
                .build()
            mStatusPagerMap[content] = statusPager
        }
        statusPager.showLoading()
        findViewById<HongKongHouseDetailBannerView>(R.id.detail_banner).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_hk_phone).visibility = View.GONE
        // Only the rate is requested here. The detail search starts from getHongKongRateSuccess
        // through initRecycler, so the two requests run one after the other.
        mPresenter.getHongKongRate()
    }

    //获取汇率
    fun getHongKongRateSuccess(data: HongKongRateBean.DataBean?) {
        // A missing rate does not stop the page: the list is still built, and RateUtils keeps
        // whatever rate it already held.
        if (data == null) {
            initRecycler()
            return
        }
        val instance = RateUtils.getInstance()
        // The rate is stored as a String on the shared RateUtils instance, where other code can
        // read it.
        instance.rate = data.rate.toString()

        initRecycler()
    }

    //获取汇率成功后初始化小区楼详情
    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.hk_house_rv).layoutManager = LinearLayoutManager(this)
        // Divider of 10 between items and none above the first one.
        findViewById<RecyclerView>(R.id.hk_house_rv).addItemDecoration(
            ColorDivItemDecoration.Builder().divHeight(10).firstDivHeight(0).build()
        )
        mDetailsAdapter = HongKongCommunityDetailAdapter()
        findViewById<RecyclerView>(R.id.hk_house_rv).adapter = mDetailsAdapter
        // The list and adapter exist from this point, so the search results can be applied safely.
        mPresenter.searchCommunityById(estateId)
    }

    //获取香港小区楼详情失败
    fun getHouseDetailFail(error: String = getString(R.string.base_error_text)) {
        val content: View = findViewById<RelativeLayout>(R.id.content)
        val statusPager: StatusPager
        if (mStatusPagerMap.containsKey(content)) {
            statusPager = mStatusPagerMap[content]!!
            statusPager.setRetryClickListener { _, _ -> }
        } else {
            statusPager = StatusPager.builder(content)
                .loadingViewLayout(BaseR.layout.base_page_loading)
                .emptyViewLayout(BaseR.layout.base_page_empty)
                .errorViewLayout(BaseR.layout.base_page_error)
                .addRetryButtonId(BaseR.id.base_retry_click)
                .setRetryClickListener { _, _ -> }
                .build()
            mStatusPagerMap[content] = statusPager
        }
        // The error page shows the given message with the network-error image.
        val helper = statusPager.showError()
        helper.setImageResource(BaseR.id.base_page_image, BaseR.drawable.ic_base_page_network_error)
        helper.setText(BaseR.id.base_page_message, error)
        helper.setOnClickListener(BaseR.id.base_retry_click) {
            // Retry repeats only the estate search. The rate request and the list setup are not
            // run again.
            mPresenter.searchCommunityById(estateId)
        }
    }

    /**
     * 设置数据
     */
    fun setToolbarData(name: String) {
        findViewById<TextView>(R.id.tv_title).text = name
    }

    /**
     * 保存小区楼信息
     */
    fun setDetailsData(bean: HongKongCommunityDetailDataBean) {
        // Kept so notifyDataSetChange and fetchChartData can use its estateId for price queries.
        // Until it is set, both skip the price request.
        this.hkCommunityBean = bean
    }


    fun notifyDataSetChange(data: List<HongKongCommunityBean>) {
        //加载详情
        sortList.clear()
        findViewById<HongKongHouseDetailBannerView>(R.id.detail_banner).visibility = View.VISIBLE
        //重置数据list
        sortList.addAll(data.filterIsInstance<HongKongCommunityDetailBean>())
        sortList.addAll(data.filterIsInstance<HongKongCommunityBaseInfoBean>())
        sortList.addAll(data.filterIsInstance<HongKongCommunityResourcesBean>())
        //如果有租盤，才加
        sortList.addAll(data.filterIsInstance<HongKongCommunityRentResourcesBean>())
        sortList.addAll(data.filterIsInstance<HongKongCommunityAddressBean>())

        // Only the first agent bean is checked, and it is added last, only when its data list is
        // non-empty.
        val list = data.filterIsInstance<HongKongCommunityAgentBean>()
        if (list.isNotEmpty() && !list[0].data.isNullOrEmpty()) {
            sortList.add(list[0])
        }
        val content: View = findViewById<RelativeLayout>(R.id.content)
        val statusPager: StatusPager
        if (mStatusPagerMap.containsKey(content)) {
            statusPager = mStatusPagerMap[content]!!
            statusPager.setRetryClickListener { _, _ -> }
        } else {
            statusPager = StatusPager.builder(content)
                .loadingViewLayout(BaseR.layout.base_page_loading)
                .emptyViewLayout(BaseR.layout.base_page_empty)
                .errorViewLayout(BaseR.layout.base_page_error)
                .addRetryButtonId(BaseR.id.base_retry_click)
                .setRetryClickListener { _, _ -> }
                .build()
            mStatusPagerMap[content] = statusPager
        }
        // The success page is shown before the adapter gets the data, which replaces the loading
        // page.
        statusPager.showSuccess()
        mDetailsAdapter.setData(sortList)
        mDetailsAdapter.notifyDataSetChanged()
        //获取历史数据
        hkCommunityBean?.let {
            // The price history request goes out with no search type, once the main sections are
            // on screen.
            mPresenter.searchCommunityPrices(it.estateId, null)
        }
    }

    /**
     * 添加经纪人信息
     */
    fun updateAgentInfo(agentListBean: HongKongCommunityAgentBean) {
        // With no agents, the phone bar stays hidden as set in loadHkCommunityDetail.
        if (agentListBean.data.isNullOrEmpty()) {
            return
        }
        findViewById<LinearLayout>(R.id.ll_hk_phone).visibility = View.VISIBLE
        // Only the first agent in the list is shown in the bar.
        val agentBean = agentListBean.data[0]
        agentBean.let { bean ->
            //设置头像
            findViewById<ImageView>(R.id.iv_agent_avatar).loadCircle(
                bean.empPhoto,
                R.drawable.ic_midland_default_head,
                R.drawable.ic_midland_default_head,
                R.drawable.ic_midland_default_head
            )
            findViewById<TextView>(R.id.tv_agent_name).text = getDefaultValueEmpty(bean.nameChi)
            findViewById<TextView>(R.id.tv_agent_english_name).text = getDefaultValueEmpty(bean.nameEng)
            findViewById<TextView>(R.id.tv_agent_branch).text = getDefaultValueEmpty(bean.title)
            // The licence number is shown in brackets, for example "E123" becomes "(E123)". An
            // empty or null number shows nothing.
            findViewById<TextView>(R.id.tv_agent_no).text =
                if (bean.licenceNo.isNullOrEmpty()) "" else "(" + bean.licenceNo + ")"
            //拨打电话
            findViewById<BLLinearLayout>(R.id.ll_agent_call).setOnClickListener { callPhone(bean.virtualPhoneNo) }
            //物密chat
            findViewById<BLLinearLayout>(R.id.ll_agent_online).setOnClickListener { goAgentChatIm(bean.licenceNo) }
            //微信
            findViewById<ImageView>(R.id.iv_hk_agent_wechat).setOnClickListener {
                showWechatDialog(bean.wechatId, bean.wechatQrPath)
            }
        }
    }

    fun updateBanner(bannerData: List<HongKongNewHouseBannerBean>) {
        findViewById<HongKongHouseDetailBannerView>(R.id.detail_banner).setBannerData(bannerData)
    }

    /**
     * 添加历史数据
     */
    fun searchCommunityPricesSuccess(data: HongKongCommunityPropertyPricesBean) {
        // An empty price list ends the chain here, so no event request is made and no price
        // section is added.
        if (data.data.isNullOrEmpty()) {
            return
        }
        //获取历史事件
        mPresenter.getHouseEvent(data)
    }

    /**
     * 历史数据和事件
     */
    fun searchCommunityEventSuccess(data: HongKongCommunityPropertyPricesBean) {
        // Any earlier price section is removed first, so a new query, for example from
        // fetchChartData, replaces the chart instead of adding a second one. The section is always
        // placed at the end of the list.
        sortList.removeAll { it is HongKongCommunityPropertyPricesBean }
        sortList.add(data)
        mDetailsAdapter.notifyDataSetChanged()
    }

    fun fetchChartData(searchType: String) {
        // Does nothing until setDetailsData has stored the estate. Otherwise it re-queries prices
        // with the chosen search type, and the result comes back through
        // searchCommunityPricesSuccess.
        hkCommunityBean?.let { mPresenter.searchCommunityPrices(it.estateId, searchType) }
    }

    override fun callPhone(phone: String) {
        // An empty number shows a toast and does not open the dialer.
        if (phone.isEmpty()) {
            ToastUtil.shortToast("电话咨询失败")
            return
        }
        // 需要加上香港的國際區號
        CommonUtils.onSystemDial(this, "00852$phone")
    }

    override fun showWechatDialog(wechatId: String, wechatQrPath: String) {
        // The dialog opens if either the WeChat ID or the QR path is present. It is blocked only
        // when both are empty.
        if (wechatId.isEmpty() && wechatQrPath.isEmpty()) {
            ToastUtil.shortToast("经纪人暂无微信数据")
            return
        }
        val dialog = Dialog(this, R.style.showContentDialog)
        dialog.setContentView(R.layout.dialog_hk_agent_wechat_code)
        val imgWechatCode = dialog.findViewById<ImageView>(R.id.iv_wechat_code)
        imgWechatCode.loadImage(
            wechatQrPath,
            R.drawable.ic_present_logo,
            R.drawable.ic_present_logo,
            R.drawable.ic_present_logo
        )
        // Long-press on the QR image and the copy button each get the QR path, this activity and
        // the WeChat ID.
        imgWechatCode.setOnLongClickListener(
            AgentWechatCodeLongClickListener(
                imgWechatCode, wechatQrPath, this, wechatId
            )
        )
        val imgClose = dialog.findViewById<ImageView>(R.id.img_wechat_code_close)
        imgClose.setOnClickListener(AgentWechatCloseClickListener(dialog))
        val weChat = dialog.findViewById<TextView>(R.id.tv_wechat_id)
        weChat.text = "微信号：$wechatId"
        val tvCopy = dialog.findViewById<TextView>(R.id.tv_copy)
        tvCopy.setOnClickListener(
            AgentWechatCopyClickListener(
                wechatQrPath, this, wechatId
            )
        )
        val window = dialog.window
        // Full-screen window with a transparent background and no decor padding, so only the
        // dialog layout's own content shows.
        window?.let {
            it.setGravity(Gravity.CENTER)
            it.decorView?.setPadding(0, 0, 0, 0)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = params
        }
        dialog.show()
    }

    override fun goAgentChatIm(agentId: String) {
        // The agent's licence number is used as this ID, so an agent without one cannot start a
        // chat.
        if (agentId.isEmpty()) return
        mPresenter.toAgentRedirect(agentId)
    }

    /**
     * Opens the chat page for a URL.
     */
    fun goChatWebView(url: String) {
        HongKongAgentChatActivity.startMySelf(this, url)
    }

    override fun getStatusBarColor(): Int {
        // Transparent status bar, which is why onCreate offsets the toolbar by the status bar
        // height.
        return android.R.color.transparent
    }

    /**
     * Light icons at start, matching the EXPANDED branch of the app bar listener.
     */
    override fun isStatusBarIconDrak(): Boolean {
        return false
    }
}

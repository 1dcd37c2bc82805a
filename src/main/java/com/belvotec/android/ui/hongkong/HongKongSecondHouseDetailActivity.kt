/*
 * Shows the detail page of one Hong Kong second-hand listing, chosen by a serial number passed in
 * the launch intent. onCreate reads that number, offsets the toolbar, wires the collapsing app bar
 * and the list, then shows a loading state and asks the presenter to search by it. Public methods
 * then fill the page from loaded data: the sections are put into a fixed order for the adapter,
 * the first agent drives the bottom contact bar, and failures show a retryable error state.
 * mSerialNo must be set before the first request, because the load, retries and agent chat
 * redirects all reuse it.
 */
package com.belvotec.android.ui.hongkong

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.R as BaseR
import cn.com.belvotec.module_base.image.loadCircle
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.agent.dialog.AgentWechatCodeDialog
import com.belvotec.android.ui.hongkong.adapter.HongKongSecondHouseDetailAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseAddressBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseBaseInfoBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseDetailBean
import com.belvotec.android.ui.hongkong.callback.HongKongHouseAgentClickListener
import com.belvotec.android.ui.hongkong.presenter.HongKongSecondHouseDetailPresenter
import com.belvotec.android.utils.AppBarStateChangeListener
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.widget.ColorDivItemDecoration

import kotlinx.android.synthetic.main.activity_hongkong_second_house_detail.*

class HongKongSecondHouseDetailActivity : AppBaseActivity(), HongKongHouseAgentClickListener {

    companion object {
        /**
         * Intent key written by startMySelf and read back in parseIntent.
         */
        const val EXTRA_SERIAL_NO = "serialNo"

        /**
         * The serial number goes in through a string template, so the extra is always stored as a
         * String.
         */
        fun startMySelf(context: Context, serialNo: String) {
            val intent = Intent(context, HongKongSecondHouseDetailActivity::class.java)
            intent.putExtra(
                EXTRA_SERIAL_NO,
                "$serialNo"
            )
            context.startActivity(intent)
        }
    }

    private lateinit var mDetailsAdapter: HongKongSecondHouseDetailAdapter
    // Sections in display order, cleared and refilled by each notifyDataSetChange; the same list
    // instance is handed to the adapter every time.
    private val sortList = ArrayList<HongKongSecondHouseBean>()

    // Stays empty until parseIntent runs; used by the first search, by retries and by agent chat
    // redirects.
    private var mSerialNo: String = ""

    private lateinit var mPresenter: HongKongSecondHouseDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hongkong_second_house_detail)

        // Pushes the toolbar down by the status-bar height; the margin is applied only when the
        // toolbar's params are CollapsingToolbarLayout params.
        val toolbar: androidx.appcompat.widget.Toolbar =
            findViewById(R.id.toolbar)
        val lp = toolbar.layoutParams
        val toolbarParams = if (lp is CollapsingToolbarLayout.LayoutParams) {
            lp
        } else {
            null
        }
        val statusBarHeight = UIUtil.getStatusBarHeight()
        toolbarParams?.topMargin = statusBarHeight
        toolbar.layoutParams = toolbarParams

        // Created before loadHkCommunityDetail, which sends the first request through it.
        mPresenter = HongKongSecondHouseDetailPresenter(this)

        // Order matters: parseIntent sets mSerialNo before the request, and initRecycler sets the
        // lateinit adapter before any data can be bound.
        parseIntent()
        initView()
        initRecycler()
        loadHkCommunityDetail()

        // The floating button opens a fixed web address with a fixed title in AppWebActivity.
        asou_floatBtn.setOnClickListener {
            AppWebActivity.startMySelf(
                this,
                "https://app.example/staging/staticResource/wmChat?cityName=深圳",
                "物密Chat"
            )
        }
    }

    private fun parseIntent() {
        intent?.let {
            // Copied through a string template, so the field always holds a non-null String.
            mSerialNo = "${it.getStringExtra(EXTRA_SERIAL_NO)}"
        }
    }

    /**
     * 根据 AppBar 折叠状态切换标题显示和状态栏图标颜色
     */
    private fun initView() {
        abl_title.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // The title shows only when fully collapsed; any state other than EXPANDED passes
                // true to the icon-color helper, including intermediate ones where the title stays
                // hidden.
                when (state) {
                    State.EXPANDED -> {
                        CommonUtils.setStatusBarIconColor(
                            this@HongKongSecondHouseDetailActivity,
                            false
                        )
                        tv_title.visibility = View.GONE
                    }
                    State.COLLAPSED -> {
                        CommonUtils.setStatusBarIconColor(
                            this@HongKongSecondHouseDetailActivity,
                            true
                        )
                        tv_title.visibility = View.VISIBLE
                    }
                    else -> {
                        CommonUtils.setStatusBarIconColor(
                            this@HongKongSecondHouseDetailActivity,
                            true
                        )
                        tv_title.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * 初始化 RecyclerView
     */
    private fun initRecycler() {
        hk_house_rv.layoutManager = LinearLayoutManager(this)
        // Gap of height 10 between items and 0 above the first one.
        hk_house_rv.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .divHeight(10).firstDivHeight(0).build()
        )
        mDetailsAdapter = HongKongSecondHouseDetailAdapter()
        hk_house_rv.adapter = mDetailsAdapter
    }

    /**
     * 获取内容区域的页面状态管理器，不存在时创建并缓存
     */
    private fun obtainStatusPager(view: View): StatusPager {
        val statusPager: StatusPager
        // mStatusPagerMap comes from the base activity and caches one pager per content view, so
        // repeated loads and errors reuse it.
        if (mStatusPagerMap.containsKey(view)) {
            statusPager = mStatusPagerMap[view]!!
            // A reused pager gets the same no-op retry listener a new one is built with, so both
            // branches return it configured alike.
            statusPager.setRetryClickListener { _, _ -> }
        } else {
            statusPager = StatusPager.builder(view)
                .loadingViewLayout(BaseR.layout.base_page_loading)
                .emptyViewLayout(BaseR.layout.base_page_empty)
                .errorViewLayout(BaseR.layout.base_page_error)
                .addRetryButtonId(BaseR.id.base_retry_click)
                .setRetryClickListener { _, _ -> }
                .build()
            mStatusPagerMap[view] = statusPager
        }
        return statusPager
    }

    /**
     * 加载当前页面数据
     */
    private fun loadHkCommunityDetail() {
        // 请求数据前列表先定位到顶部
        hk_house_rv.scrollToPosition(0)

        // Banner and agent bar stay hidden until data arrives; notifyDataSetChange shows the
        // banner and updateAgentInfo shows the bar.
        obtainStatusPager(content).showLoading()
        detail_banner.visibility = View.GONE
        ll_hk_phone.visibility = View.GONE
        mPresenter.searchHKHouseBySN(mSerialNo)
    }

    /**
     * 获取数据失败
     */
    fun getHouseDetailFail(error:String = this@HongKongSecondHouseDetailActivity.getString(R.string.base_error_text)){
        obtainStatusPager(content).showError().run {
            setImageResource(BaseR.id.base_page_image, BaseR.drawable.ic_base_page_network_error)
            setText(BaseR.id.base_page_message, error)
            // Retry calls the presenter directly, so it does not repeat the scroll to top or the
            // hiding of banner and agent bar done in loadHkCommunityDetail.
            setOnClickListener(BaseR.id.base_retry_click) {
                mPresenter.searchHKHouseBySN(mSerialNo)
            }
        }
    }

    /**
     * 设置顶部标题数据
     */
    fun setToolbarData(name: String) {
        tv_title.text = name
    }

    /**
     * 更新 RecyclerView
     */
    fun notifyDataSetChange(data: List<HongKongSecondHouseBean>) {
        // Sections are regrouped by type: detail, base info, address, then agent. For example
        // [Address, Detail, Agent with empty data, BaseInfo] becomes [Detail, BaseInfo, Address];
        // items of any other type are dropped.
        sortList.clear()
        // 展示 banner 图
        detail_banner.visibility = View.VISIBLE
        sortList.addAll(data.filterIsInstance<HongKongSecondHouseDetailBean>())
        sortList.addAll(data.filterIsInstance<HongKongSecondHouseBaseInfoBean>())
        sortList.addAll(data.filterIsInstance<HongKongSecondHouseAddressBean>())
        val agentList = data.filterIsInstance<HongKongSecondHouseAgentBean>()
        // Only the first agent bean is kept, and only when its data list is non-empty.
        if (agentList.isNotEmpty() && !agentList[0].data.isNullOrEmpty()) {
            sortList.add(agentList[0])
        }
        obtainStatusPager(content).showSuccess()
        mDetailsAdapter.setData(sortList)
        mDetailsAdapter.notifyDataSetChanged()
    }

    /**
     * 更新经纪人数据
     */
    fun updateAgentInfo(agentListBean: HongKongSecondHouseAgentBean) {
        // With null or empty agent data the bar stays hidden, as loadHkCommunityDetail left it.
        if (agentListBean.data.isNullOrEmpty()) {
            return
        }
        ll_hk_phone.visibility = View.VISIBLE
        // Only the first agent in the list is shown in the bar.
        val agentInfo = agentListBean.data!![0]
        iv_agent_avatar.loadCircle(
            agentInfo.empPhoto,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head
        )
        tv_agent_name.text = getDefaultValueEmpty(agentInfo.nameChi)
        tv_agent_english_name.text = getDefaultValueEmpty(agentInfo.nameEng)
        tv_agent_branch.text = getDefaultValueEmpty(agentInfo.title)
        // A licence number such as "E-123456" is shown as "(E-123456)", and an empty one as an
        // empty string.
        tv_agent_no.text =
            if (agentInfo.licenceNo.isNullOrEmpty()) "" else "(" + agentInfo.licenceNo + ")"

        // The listeners capture this agentInfo; a later call replaces them with the new agent.
        ll_agent_call.setOnClickListener {
            callPhone(agentInfo.virtualPhoneNo)
        }
        ll_agent_online.setOnClickListener {
            // The licence number is passed on as the agent id for the chat redirect.
            goAgentChatIm(agentInfo.licenceNo)
        }

        iv_hk_agent_wechat.setOnClickListener {
            showWechatDialog(agentInfo.wechatId, agentInfo.wechatQrPath)
        }
    }

    /**
     * 更新 banner 图
     */
    fun updateBanner(bannerData: List<HongKongNewHouseBannerBean>) {
        detail_banner.setBannerData(bannerData)
    }

    /**
     * 拨打电话，香港地区电话固定加前缀 '00852'
     */
    override fun callPhone(phone: String) {
        // An empty number only shows a toast and never opens the dialer.
        if (phone.isEmpty()) {
            ToastUtil.shortToast("电话咨询失败")
            return
        }
        // For example "91234567" is dialed as "0085291234567".
        CommonUtils.onSystemDial(this, "00852" + phone)

    }

    /**
     * 显示微信二维码
     */
    override fun showWechatDialog(wechatId: String, wechatQrPath: String) {
        // The dialog opens when either the id or the QR path is present; only both empty stops it
        // with a toast.
        if (wechatId.isEmpty() && wechatQrPath.isEmpty()) {
            ToastUtil.shortToast("经纪人暂无微信数据")
            return
        }

        // Built fresh on every call, then sized to the full window over a transparent background
        // below.
        val wechatDialog = Dialog(this, R.style.showContentDialog)
        wechatDialog.setContentView(R.layout.dialog_hk_agent_wechat_code)
        val wechatImg = wechatDialog.findViewById<ImageView>(R.id.iv_wechat_code)
        wechatImg.loadImage(
            wechatQrPath,
            R.drawable.ic_present_logo,
            R.drawable.ic_present_logo,
            R.drawable.ic_present_logo
        )
        // A long press opens a second dialog to save the QR image to DCIM or resolve the QR code;
        // each action dismisses it, as does a tap on its root layout.
        wechatImg.setOnLongClickListener {
            val longPressDialog = Dialog(this, R.style.showContentDialog)
            longPressDialog.setContentView(R.layout.item_account_upgrade_dialog)
            val parent = longPressDialog.findViewById<LinearLayout>(R.id.ll_popup_account_upgrade)
            val saveImg = longPressDialog.findViewById<TextView>(R.id.save_item_dialouge)
            val parsingQR = longPressDialog.findViewById<TextView>(R.id.cancel_item_dialouge)
            saveImg.setOnClickListener { AgentWechatCodeDialog().saveImageToDCIM(wechatImg, wechatQrPath, this); longPressDialog.dismiss() }
            parsingQR.setOnClickListener { AgentWechatCodeDialog().resolveQRCode(wechatImg, this,wechatId,true); longPressDialog.dismiss() }
            parent.setOnClickListener { longPressDialog.dismiss() }
            longPressDialog.show()
            // Returning true marks the long press as handled.
            true
        }

        wechatDialog.findViewById<ImageView>(R.id.img_wechat_code_close)
            .setOnClickListener { wechatDialog.dismiss() }
        val wechatIdTv = wechatDialog.findViewById<TextView>(R.id.tv_wechat_id)
        // The prefix is shown even when only the QR path exists and the id is empty.
        wechatIdTv.text = "微信号：$wechatId"

        wechatDialog.findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            AgentWechatCodeDialog().doCopy(wechatId, this)
        }

        // If the dialog has no window, it is shown with its default size and background.
        val window = wechatDialog.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            window.decorView?.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable(0))
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
        wechatDialog.show()
    }

    /**
     * 跳转到经纪人聊天窗口
     */
    override fun goAgentChatIm(agentId: String) {
        // An empty agent id is ignored silently, unlike callPhone, which shows a toast.
        if (agentId.isEmpty()) {
            return
        }
        // The listing's serial number goes along with the agent id.
        mPresenter.toAgentRedirect(agentId,mSerialNo)
    }

    /**
     * 打开聊天接口返回的聊天页面地址
     */
    fun goChatWebView(url: String) {
        // The chat page URL is opened in HongKongAgentChatActivity.
        HongKongAgentChatActivity.startMySelf(this, url)
    }

    // Passes false to the base activity's status bar icon setting; the app bar listener changes
    // the icon color afterwards as the bar collapses.
    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

    // Returns a color resource id, not a color value, for the base activity's status bar.
    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }
}

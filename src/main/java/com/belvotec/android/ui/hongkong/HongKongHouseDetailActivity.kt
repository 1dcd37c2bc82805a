/*
 * Shows the detail screen for one Hong Kong house listing, identified by a house id and an estate
 * id passed as intent extras. Loading runs as a chain: loadHkNewHouseDetail shows the loading page
 * and asks the presenter for a rate. getHongKongRateSuccess, given that rate, builds the list
 * adapter and asks for the detail. notifyDataSetChange then fills the shared sortList, shows the
 * content and asks for the banner. Other public methods take the toolbar title, detail bean,
 * banner, agent info and load failures, and the agent bar offers call, online chat and WeChat QR
 * actions.
 */
package com.belvotec.android.ui.hongkong

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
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

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.belvotec.android.pk.widget.FloatButton
import com.belvotec.android.ui.hongkong.adapter.HongKongHouseDetailAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongHouseBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseDetailDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean
import com.belvotec.android.ui.hongkong.bean.HongKongRateBean
import com.belvotec.android.ui.hongkong.callback.HongKongHouseAgentClickListener
import com.belvotec.android.ui.hongkong.presenter.HongKongHouseDetailPresenter
import com.belvotec.android.utils.AppBarStateChangeListener
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.belvotec.android.widget.banner.HongKongHouseDetailBannerView
import com.noober.background.view.BLLinearLayout

class HongKongHouseDetailActivity : AppBaseActivity(), View.OnClickListener, HongKongHouseAgentClickListener {

    /**
     * Holds the intent extra keys, which parseIntent reads back, and the launcher that writes
     * them.
     */
    companion object {
        const val EXTRA_HOUSE_ID = "houseId"
        const val EXTRA_ESTATE_ID = "estateId"

        /**
         * Both ids travel as string extras, so callers must pass the same pair that the detail
         * request later uses.
         */
        fun startMySelf(activity: Activity, houseId: String, estateId: String) {
            val intent = Intent(activity, HongKongHouseDetailActivity::class.java)
            intent.putExtra(EXTRA_HOUSE_ID, houseId)
            intent.putExtra(EXTRA_ESTATE_ID, estateId)
            activity.startActivity(intent)
        }
    }

    /**
     * Stays null until setDetailsData runs; notifyDataSetChange reads its logo for the banner
     * request.
     */
    private var hkHouseBean: HongKongHouseDetailDataBean? = null
    private var mDetailsAdapter: HongKongHouseDetailAdapter? = null
    /**
     * Created in onCreate before any loading step, because every load and retry path calls into
     * it.
     */
    private lateinit var mPresenter: HongKongHouseDetailPresenter
    private var houseId: String = ""
    private var estateId: String = ""

    /**
     * The single list handed to the adapter. It is cleared and refilled on each detail load, and
     * updateAgentInfo appends to it.
     */
    private val sortList: ArrayList<HongKongHouseBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hong_kong_house_detail)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The status bar is transparent (see getStatusBarColor), so the toolbar is pushed down by
        // the status bar height to sit below it. Reassigning layoutParams makes the view apply the
        // new margin.
        val params =  toolbar.layoutParams as? CollapsingToolbarLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        params?.topMargin = statusBarHeight
        toolbar.layoutParams = params
        mPresenter = HongKongHouseDetailPresenter(this)
        // The ids must be parsed before loadHkNewHouseDetail starts the request chain that uses
        // them.
        parseIntent()
        initView()
        loadHkNewHouseDetail()
        initPhone()

        findViewById<FloatButton>(R.id.asou_floatBtn).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                AppWebActivity.startMySelf(this@HongKongHouseDetailActivity,
                    "https://api.estate-app.example/mrapp/staging/staticResource/wmChat?cityName=深圳","物密Chat")
            }
        })
    }

    private fun initView() {
        // While the header is expanded over the banner, the status bar icon flag is false and the
        // title is hidden. When fully collapsed, the flag is true and the title shows. Any
        // in-between state keeps the flag true but hides the title.
        findViewById<AppBarLayout>(R.id.abl_title).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> {
                        CommonUtils.setStatusBarIconColor(this@HongKongHouseDetailActivity, false)
                        findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                    }

                    State.COLLAPSED -> {
                        CommonUtils.setStatusBarIconColor(this@HongKongHouseDetailActivity, true)
                        findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                    }

                    else -> {
                        CommonUtils.setStatusBarIconColor(this@HongKongHouseDetailActivity, true)
                        findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {

    }

    private fun parseIntent() {
        intent?.let {
            // Both ids are stored as text so later calls can pass them without null checks.
            houseId = it.getStringExtra(EXTRA_HOUSE_ID).toString()
            estateId = it.getStringExtra(EXTRA_ESTATE_ID).toString()
        }
    }

    /**
     * 初始化列表
     */
    private fun initRecycler(rate: Double) {
        // Runs after the rate is known, since the adapter is built with that rate. Each call
        // installs a new adapter and then asks for the house detail.
        findViewById<RecyclerView>(R.id.hk_house_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.hk_house_rv).addItemDecoration(
            ColorDivItemDecoration.Builder()
                .divHeight(10)
                .firstDivHeight(0)
                .build()
        )

        mDetailsAdapter = HongKongHouseDetailAdapter(rate)
        findViewById<RecyclerView>(R.id.hk_house_rv).adapter = mDetailsAdapter
        // The detail request is only sent from here, so no detail arrives before an adapter exists
        // for notifyDataSetChange to fill.
        mPresenter.getHongKongNewHouseDetail(houseId, estateId)
    }

    private fun loadHkNewHouseDetail() {
        // Resets the list to the top and hides the banner and agent bar, so a new load starts from
        // a clean loading state. notifyDataSetChange and updateAgentInfo show them again.
        findViewById<RecyclerView>(R.id.hk_house_rv).scrollToPosition(0)
        val content: View = findViewById<RelativeLayout>(R.id.content)
        val statusPager: StatusPager
        // reuse the status pager already bound to this view
        if (mStatusPagerMap.containsKey(content)) {
            statusPager = mStatusPagerMap[content]!!
            statusPager.setRetryClickListener(object : StatusPager.OnClickListener {
                override fun onClick(pager: StatusPager, v: View) {
                }
            })
        } else {
            statusPager = StatusPager.builder(content)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(object : StatusPager.OnClickListener {
                    override fun onClick(pager: StatusPager, v: View) {
                    }
                })
                .build()
            mStatusPagerMap[content] = statusPager
        }
        statusPager.showLoading()
        findViewById<HongKongHouseDetailBannerView>(R.id.detail_banner).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_hk_phone).visibility = View.GONE
        // The rate request comes first; the detail request waits in initRecycler until the rate is
        // handled.
        mPresenter.getHongKongRate()
    }

    fun updateBanner(bannerData: List<HongKongNewHouseBannerBean>) {
        findViewById<HongKongHouseDetailBannerView>(R.id.detail_banner).setBannerData(bannerData)
    }

    /**
     * A missing rate falls back to 0.0 so the list is still built and the detail still requested.
     * For example, a null data gives an adapter created with rate 0.0.
     */
    fun getHongKongRateSuccess(data: HongKongRateBean.DataBean?) {
        if (data == null){
            initRecycler( 0.0)
        }else{
            initRecycler(data.rate)
        }
    }

    fun setToolbarData(name: String) {
        findViewById<TextView>(R.id.tv_title).text = name
    }

    fun setDetailsData(bean: HongKongHouseDetailDataBean) {
        hkHouseBean = bean
    }

    /**
     * 详情数据加载完成
     */
    fun notifyDataSetChange(data: List<HongKongHouseBean>) {
        // Uses the logo of the bean stored by setDetailsData. If that has not run yet, the logo
        // passed is null.
        mPresenter.getHongKongNewHouseDetailBanner(houseId, hkHouseBean?.logo)
        // Clearing before addAll replaces any earlier rows, including an agent entry appended by
        // updateAgentInfo.
        sortList.clear()
        findViewById<HongKongHouseDetailBannerView>(R.id.detail_banner).visibility = View.VISIBLE
        sortList.addAll(data)
        val content: View = findViewById<RelativeLayout>(R.id.content)
        val statusPager: StatusPager
        if (mStatusPagerMap.containsKey(content)) {
            statusPager = mStatusPagerMap[content]!!
            statusPager.setRetryClickListener(object : StatusPager.OnClickListener {
                override fun onClick(pager: StatusPager, v: View) {
                }
            })
        } else {
            statusPager = StatusPager.builder(content)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(object : StatusPager.OnClickListener {
                    override fun onClick(pager: StatusPager, v: View) {
                    }
                })
                .build()
            mStatusPagerMap[content] = statusPager
        }
        // Switches from the loading page to the content before the adapter is refreshed with the
        // new rows.
        statusPager.showSuccess()
        mDetailsAdapter?.setData(sortList)
        mDetailsAdapter?.notifyDataSetChanged()
    }

    /**
     * 获取详情数据失败
     */
    fun getHouseDetailFail(error: String = getString(cn.com.belvotec.module_base.R.string.base_error_text)) {
        val content: View = findViewById<RelativeLayout>(R.id.content)
        val statusPager: StatusPager
        if (mStatusPagerMap.containsKey(content)) {
            statusPager = mStatusPagerMap[content]!!
            statusPager.setRetryClickListener(object : StatusPager.OnClickListener {
                override fun onClick(pager: StatusPager, v: View) {
                }
            })
        } else {
            statusPager = StatusPager.builder(content)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(object : StatusPager.OnClickListener {
                    override fun onClick(pager: StatusPager, v: View) {
                    }
                })
                .build()
            mStatusPagerMap[content] = statusPager
        }
        // The error page's retry button re-requests only the detail with the stored ids. It
        // neither re-fetches the rate nor shows the loading page again, and it keeps the adapter
        // built by the last initRecycler.
        val errorHolder = statusPager.showError()
        errorHolder.setImageResource(
            cn.com.belvotec.module_base.R.id.base_page_image,
            cn.com.belvotec.module_base.R.drawable.ic_base_page_network_error
        )
        errorHolder.setText(cn.com.belvotec.module_base.R.id.base_page_message, error)
        errorHolder.setOnClickListener(
            cn.com.belvotec.module_base.R.id.base_retry_click,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mPresenter.getHongKongNewHouseDetail(houseId, estateId)
                }
            })
    }

    /**
     * 经纪人信息
     */
    fun updateAgentInfo(agentListBean: HongKongNewHouseAgentBean) {
        // With no agents the agent bar stays hidden as set in loadHkNewHouseDetail, and nothing is
        // appended to the list.
        if (agentListBean.data.isNullOrEmpty()) {
            return
        }
        findViewById<LinearLayout>(R.id.ll_hk_phone).visibility = View.VISIBLE
        // Only the first agent in the list is shown and wired to the call, chat and WeChat
        // actions.
        val bean = agentListBean.data[0]
        findViewById<ImageView>(R.id.iv_agent_avatar).loadCircle(
            bean.empPhoto,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head
        )
        findViewById<TextView>(R.id.tv_agent_name).text = bean.nameChi.getDefaultValueEmpty()
        findViewById<TextView>(R.id.tv_agent_english_name).text = bean.nameEng.getDefaultValueEmpty()
        findViewById<TextView>(R.id.tv_agent_branch).text = bean.title.getDefaultValueEmpty()
        // The licence number is wrapped in brackets only when present. For example, "E123" shows
        // as "(E123)", and a null or empty value shows nothing.
        findViewById<TextView>(R.id.tv_agent_no).text =
            if (bean.licenceNo.isNullOrEmpty()) "" else "(${bean.licenceNo})"
        findViewById<BLLinearLayout>(R.id.ll_agent_call).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                callPhone(bean.virtualPhoneNo)
            }
        })
        findViewById<BLLinearLayout>(R.id.ll_agent_online).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The licence number is passed as the agent id; goAgentChatIm ignores it when
                // empty.
                goAgentChatIm(bean.licenceNo)
            }
        })
        findViewById<ImageView>(R.id.iv_hk_agent_wechat).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                showWechatDialog(bean.wechatId, bean.wechatQrPath)
            }

        })
        // The whole agent bean is appended as an extra row after the house rows. Only
        // notifyDataSetChanged is called here, not setData.
        sortList.add(agentListBean)
        mDetailsAdapter?.notifyDataSetChanged()
    }

    /**
     * An empty number only shows a toast. Otherwise a fixed digit prefix is joined in front:
     * "12345678" is dialled as "0085212345678".
     */
    override fun callPhone(phone: String) {
        if (phone.isEmpty()) {
            ToastUtil.shortToast("电话咨询失败")
            return
        } else {
            CommonUtils.onSystemDial(this, "00852$phone")
        }
    }

    /**
     * The dialog opens when either the id or the QR path is present, and only both empty gives the
     * toast. The id can be copied by long-pressing the QR image or by tapping the copy text.
     */
    override fun showWechatDialog(wechatId: String, wechatQrPath: String) {
        if (wechatId.isEmpty() && wechatQrPath.isEmpty()) {
            ToastUtil.shortToast("经纪人暂无微信数据")
            return
        } else {
            val dialog = Dialog(this, R.style.showContentDialog)
            dialog.setContentView(R.layout.dialog_hk_agent_wechat_code)
            val ivWechatCode = dialog.findViewById<ImageView>(R.id.iv_wechat_code)
            ivWechatCode.loadImage(
                wechatQrPath,
                R.drawable.ic_present_logo,
                R.drawable.ic_present_logo,
                R.drawable.ic_present_logo
            )
            ivWechatCode.setOnLongClickListener {
                copyWechatId(wechatId)
                true
            }
            dialog.findViewById<ImageView>(R.id.img_wechat_code_close)
                .setOnClickListener { dialog.dismiss() }
            dialog.findViewById<TextView>(R.id.tv_wechat_id).text = "微信号：${wechatId}"
            dialog.findViewById<TextView>(R.id.tv_copy).setOnClickListener {
                copyWechatId(wechatId)
            }
            // The window is made full size, centred and transparent with no padding, so the dialog
            // layout draws its own backdrop across the whole screen.
            dialog.window?.let { window ->
                window.setGravity(Gravity.CENTER)
                window.decorView?.setPadding(0, 0, 0, 0)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val lp: WindowManager.LayoutParams = dialog.window!!.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = lp
            }
            dialog.show()
        }
    }

    /**
     * 复制微信号到剪贴板
     */
    private fun copyWechatId(wechatId: String) {
        // Needed because the dialog can open with a QR path but no id; copying then shows a toast
        // instead of putting empty text on the clipboard.
        if (wechatId.isEmpty()) {
            ToastUtil.shortToast("经纪人暂无微信数据")
            return
        }
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("wechatId", wechatId))
        ToastUtil.shortToast("微信号已复制")
    }

    /**
     * An empty id sends no redirect request to the presenter.
     */
    override fun goAgentChatIm(agentId: String) {
        if (agentId.isEmpty()) {
            return
        }
        mPresenter.toAgentRedirect(agentId)
    }

    /**
     * Takes a chat page address and opens it in HongKongAgentChatActivity from this screen.
     */
    fun goChatWebView(url: String) {
        HongKongAgentChatActivity.startMySelf(this@HongKongHouseDetailActivity,url)
    }

    private fun initPhone() {
    }

    /**
     * A transparent status bar lets the collapsing header draw beneath it. onCreate offsets the
     * toolbar to match.
     */
    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }
}

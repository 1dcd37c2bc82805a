/*
 * Shows a paged list of recommended agents and lets the user call, chat with or view the WeChat
 * details of each one. onCreate reads the source and query parameter from the intent, builds the
 * list, wires pull-to-refresh and load-more, then requests the first page through
 * HongKongAgentListPresenter. Results come back through the public updateAgentList and
 * updateLoadAgentListFail. Both branch on the shared page index mAgentStartIndex to tell a
 * first-page load from an appended page. A StatusPager over refreshContainer shows loading, empty,
 * error or content, but only for the first page.
 */
package com.belvotec.android.ui.hongkong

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
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.R as BaseR
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.hongkong.adapter.HongKongAgentListAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongAgentBean
import com.belvotec.android.ui.hongkong.presenter.HongKongAgentListPresenter
import com.belvotec.android.utils.CommonUtils
import com.scwang.smart.refresh.layout.constant.RefreshState

import kotlinx.android.synthetic.main.activity_hk_agent_list.*

/**
 * 推荐经纪人
 */
class HongKongAgentListActivity : AppBaseActivity() {

    private lateinit var mAgentAdapter: HongKongAgentListAdapter
    private var mAgentSource = 0//来源
    // Page index sent with each request. It starts at AGENT_LIST_START_INDEX, is reset to it on
    // refresh and is stepped back by one when a later page fails.
    private var mAgentStartIndex = AGENT_LIST_START_INDEX//加载页码
    private lateinit var mPresenter: HongKongAgentListPresenter
    private var mQueryParameter = ""//接口入参

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hk_agent_list)
        setTitle("推荐经纪人")
        mPresenter = HongKongAgentListPresenter(this)
        parseIntent()
        initView()
        listener()
        // The initial load passes isPull false, so the full-screen loading state is shown instead
        // of the refresh header.
        refreshAgentList(mAgentStartIndex, false)
    }

    private fun listener() {
        refreshContainer.setOnRefreshListener {
            mAgentStartIndex = AGENT_LIST_START_INDEX
            refreshAgentList(mAgentStartIndex, true)
        }
        //刷新加载更多监听
        refreshContainer.setOnLoadMoreListener {
            // The index is advanced before the request, so the result handlers see the page that
            // was asked for.
            mAgentStartIndex++
            refreshAgentList(mAgentStartIndex, false)
        }
    }

    private fun parseIntent() {
        intent?.let {
            mAgentSource = it.getIntExtra(EXTRA_AGENT_SOURCE, 0)
            mQueryParameter = it.getStringExtra(EXTRA_QUERY_PARAMETER).toString()
        }
    }

    private fun initView() {
        recyclerview.layoutManager = LinearLayoutManager(this)
        mAgentAdapter = HongKongAgentListAdapter()
        mAgentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as HongKongAgentBean
            // Each button maps to one action, using the bean at the clicked position in the
            // adapter's current data.
            when (view.id) {
                R.id.iv_hk_agent_call -> callPhone(bean.virtualPhoneNo)
                R.id.iv_hk_agent_im -> goAgentChatIm(bean.licenceNo)
                R.id.iv_wechat -> showWechatDialog(bean.wechatId, bean.wechatQrPath)
            }
        }
        recyclerview.adapter = mAgentAdapter
    }

    /**
     * 获取或创建视图对应的状态页
     */
    private fun obtainStatusPager(view: View): StatusPager {
        val pager: StatusPager
        // Reuses the pager already cached for this view in mStatusPagerMap, so repeated state
        // changes do not build a new overlay each time.
        if (mStatusPagerMap.containsKey(view)) {
            pager = mStatusPagerMap[view]!!
            pager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
        } else {
            pager = StatusPager.builder(view)
                .loadingViewLayout(BaseR.layout.base_page_loading)
                .emptyViewLayout(BaseR.layout.base_page_empty)
                .errorViewLayout(BaseR.layout.base_page_error)
                .addRetryButtonId(BaseR.id.base_retry_click)
                .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                .build()
            mStatusPagerMap[view] = pager
        }
        return pager
    }

    private fun refreshAgentList(startIndex: Int, isPull: Boolean) {
        // The loading overlay is only for a first-page load that is not a pull. A pull shows the
        // refresh header, and later pages show the load-more footer.
        if (startIndex == AGENT_LIST_START_INDEX && !isPull) {
            obtainStatusPager(refreshContainer).showLoading()
        }
        mPresenter.getHouseAgentInfo(mAgentSource, startIndex, AGENT_LIST_PAGE_SIZE, mQueryParameter)
    }

    fun updateAgentList(mData: List<HongKongAgentBean>) {
        if (mAgentStartIndex == AGENT_LIST_START_INDEX) {
            // An empty first page shows the empty state and returns early, leaving the load-more
            // setting unchanged.
            if (mData.isEmpty()) {
                obtainStatusPager(refreshContainer).showEmpty()
                refreshContainer.finishRefresh()
                return
            }
            // State None means the load did not come from a pull, so the loading overlay shown by
            // refreshAgentList must be replaced by the content.
            if (refreshContainer.state == RefreshState.None) {
                obtainStatusPager(refreshContainer).showSuccess()
            }
            refreshContainer.finishRefresh()
            mAgentAdapter.setData(mData.toMutableList())
        } else {
            refreshContainer.finishLoadMore()
            mAgentAdapter.addData(mData)
        }
        // Load-more is turned off as soon as a page comes back empty and turned back on by any
        // non-empty page, even a page shorter than AGENT_LIST_PAGE_SIZE.
        if (mData.isNullOrEmpty()) {
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    fun updateLoadAgentListFail() {
        // Example: on page 2, a load-more raises the index to 3; if that fails, the index drops
        // back to 2, and the next load-more asks for page 3 again.
        if (mAgentStartIndex == AGENT_LIST_START_INDEX) {
            // On a failed first page, the error state's retry button repeats the first-page
            // request with the loading overlay.
            obtainStatusPager(refreshContainer).showError()?.setOnClickListener(
                R.id.base_retry_click
            ) { refreshAgentList(mAgentStartIndex, false) }
            refreshContainer.finishRefresh(false)
        } else {
            //加载失败时回退页码，下次重新加载同一页
            mAgentStartIndex--
            refreshContainer.finishLoadMore(false)
        }
    }

    /**
     * 拨打电话
     */
    private fun callPhone(phone: String?) {
        // A null or empty number shows a toast and never opens the dialer.
        if (phone.isNullOrEmpty()) {
            ToastUtil.shortToast("电话咨询失败")
            return
        }
        // The number is prefixed with 00852, so "12345678" reaches CommonUtils.onSystemDial as
        // "0085212345678".
        CommonUtils.onSystemDial(this, "00852$phone")
    }

    /**
     * 显示微信二维码对话框
     */
    private fun showWechatDialog(id: String?, qrPath: String?) {
        // The dialog opens when at least one of the ID and the QR path is present. Only when both
        // are missing does a toast appear instead.
        if (id.isNullOrEmpty() && qrPath.isNullOrEmpty()) {
            ToastUtil.shortToast("经纪人暂无微信数据")
            return
        }
        val dialog = Dialog(this, R.style.showContentDialog)
        dialog.setContentView(R.layout.dialog_hk_agent_wechat_code)
        val imgWeChat = dialog.findViewById<ImageView>(R.id.iv_wechat_code)
        imgWeChat.loadImage(qrPath, R.drawable.ic_present_logo, R.drawable.ic_present_logo, R.drawable.ic_present_logo)
        // Long-pressing the QR image copies the ID, the same action as tapping the copy text.
        imgWeChat.setOnLongClickListener {
            copyWechatId(id)
            true
        }
        val imgClose: ImageView = dialog.findViewById(R.id.img_wechat_code_close)
        imgClose.setOnClickListener { dialog.dismiss() }
        val tvNumber: TextView = dialog.findViewById(R.id.tv_wechat_id)
        tvNumber.text = "微信号：$id"
        val tvCopy: TextView = dialog.findViewById(R.id.tv_copy)
        tvCopy.setOnClickListener { copyWechatId(id) }
        // The window is centred, given a transparent background and stretched to full width and
        // height, so the dialog layout alone decides what is visible.
        dialog.window?.let {
            it.setGravity(Gravity.CENTER)
            val view = it.decorView
            view?.setPadding(0, 0, 0, 0) //消除边距
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = params
        }
        dialog.show()
    }

    /**
     * 复制微信号到剪贴板
     */
    private fun copyWechatId(wechatId: String?) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("wechatId", wechatId))
    }

    /**
     * 进入经纪人在线沟通
     */
    private fun goAgentChatIm(licenceNo: String?) {
        // Without a licence number the chat request is skipped silently, unlike the call and
        // WeChat actions, which show a toast.
        if (licenceNo.isNullOrEmpty()) {
            return
        }
        mPresenter.toAgentRedirect(licenceNo)
    }

    /**
     * 打开WebView页面
     */
    fun goChatWebView(url: String) {
        HongKongAgentChatActivity.startMySelf(this, url)
    }

    companion object {
        //来源
        const val EXTRA_AGENT_SOURCE = "agentSource"
        const val EXTRA_QUERY_PARAMETER = "queryParameter"

        const val AGENT_LIST_START_INDEX = 1//加载页码
        const val AGENT_LIST_PAGE_SIZE = 20//每页加载经纪人数量

        /**
         * Packs the extras that parseIntent reads back; there, a missing source falls back to 0.
         */
        fun startMySelf(context: Context, agentSource: Int, queryParameter: String) {
            val intent = Intent(context, HongKongAgentListActivity::class.java)
            intent.putExtra(EXTRA_AGENT_SOURCE, agentSource)
            intent.putExtra(EXTRA_QUERY_PARAMETER, queryParameter)
            context.startActivity(intent)
        }

    }

    // Dark status bar icons pair with the white status bar color returned below.
    override fun isStatusBarIconDrak(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return R.color.white
    }
}

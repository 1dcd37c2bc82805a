/*
 * Runs a paged agent search and shows its results in a list, with collect toggles and a WeChat QR
 * code dialog. A search from the button or the keyboard's search key trims the input, resets page
 * to the first page and asks SearchAgentPresenter for one page of results. Each load-more adds one
 * to page before asking for the next page. updateAgentList and updateDataFail read page to decide
 * between the first-page status views and the load-more footer, so page must still hold the
 * requested page when they run. A status pager for the content area is built once, kept in
 * mStatusPagerMap and reused afterwards.
 */
package com.belvotec.android.ui.agent

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.TextWatcherBridge
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.view.StatusPager
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.pk.entity.AgentRefreshEvent
import com.belvotec.android.ui.agent.adapter.CollectedAgentAdapter
import com.belvotec.android.ui.agent.bean.MyAgentDataBean
import com.belvotec.android.ui.agent.callback.CollectedAgentCallBack
import com.belvotec.android.ui.agent.callback.CollectedAgentClickListener
import com.belvotec.android.ui.agent.dialog.AgentWechatCodeCloseListener
import com.belvotec.android.ui.agent.dialog.AgentWechatCodeSaveListener
import com.belvotec.android.ui.agent.presenter.SearchAgentPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.belvotec.android.widget.SaleInputEditText
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.greenrobot.eventbus.EventBus

class SearchAgentActivity : AppBaseActivity(), View.OnClickListener,
    CollectedAgentClickListener {

    /**
     * Assigned in onCreate; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: SearchAgentPresenter
    /**
     * Set through clickCallback and null until then; collectStatusChange skips it while it is
     * null.
     */
    private var callback: CollectedAgentCallBack? = null
    private var mAdapter: CollectedAgentAdapter? = null
    /**
     * One-based page number of the latest request. Load-more raises it, a failed later page lowers
     * it again, and a new search resets it.
     */
    private var page: Int = INDEX_PAGE_START
    /**
     * Trimmed query from the last search action. Load-more reuses it, so later pages query the
     * same text even after the input has been edited.
     */
    private var mSearchStr = ""

    companion object {
        private const val INDEX_PAGE_START = 1
        /**
         * A page shorter than this counts as the last one. For example, 20 items keep load-more
         * on, while 19 turn it off.
         */
        private const val PAGE_SIZE = 20
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_agent)
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.agent)
        mPresenter = SearchAgentPresenter(this)
        UIUtil.showSoftInput(findViewById<SaleInputEditText>(R.id.mInputEt))
        initRecycler()
        listener()
    }

    @DoubleClick
    override fun onClick(v: View?) {
        // Each branch compares v by identity with a view looked up again on this click.
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> finish()

            findViewById<TextView>(R.id.mSearchBtn) -> {
                onSearchAction()
            }

            findViewById<ImageView>(R.id.searchClear) -> {//清理搜索框
                val mInputEt = findViewById<SaleInputEditText>(R.id.mInputEt)
                mInputEt.text?.clear()
                // Only onSearchAction makes the content area visible again.
                findViewById<LinearLayout>(R.id.agent_content).visibility = View.GONE
            }
        }
    }

    private fun listener() {
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnLoadMoreListener {
            // page is raised before getData, so getData skips the full-page loading view and asks
            // for the next page.
            page++
            getData()
        }
        //回退
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        //搜索
        findViewById<TextView>(R.id.mSearchBtn).setOnClickListener(this)
        //清除
        findViewById<ImageView>(R.id.searchClear).setOnClickListener(this)
        //输入内容变化时切换清除按钮的显示
        val textWatcherBridge = TextWatcherBridge()
        // Shows the clear button only while the input holds at least one character.
        textWatcherBridge.onTextChanged { charSequence, _, _, _ ->
            findViewById<ImageView>(R.id.searchClear).visibility =
                if (charSequence.toString().isNotEmpty()) View.VISIBLE else View.GONE
        }
        findViewById<SaleInputEditText>(R.id.mInputEt).addTextChangedListener(textWatcherBridge)

        findViewById<SaleInputEditText>(R.id.mInputEt).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchAction()
            }
            // Returning false leaves the editor action unconsumed, so the default IME handling
            // still runs after the search.
            false
        }
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.rvFindAgentList).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvFindAgentList).addItemDecoration(
            ColorDivItemDecoration.Builder().divHeight(1)//设置间隔线高度
                .firstDivHeight(0)//设置第一条item上方的间隔线高度
                .build()
        )
        mAdapter = CollectedAgentAdapter(this)
        findViewById<RecyclerView>(R.id.rvFindAgentList).adapter = mAdapter
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).apply {
            // Pull-to-refresh is off, so paging happens only through load-more.
            setEnableRefresh(false)
        }
    }

    /**
     * 取得 view 对应的状态页,不存在时创建并缓存
     */
    private fun obtainStatusPager(
        view: View,
        emptyLayoutId: Int,
        cachedRetryListener: StatusPager.OnClickListener,
        newRetryListener: StatusPager.OnClickListener
    ): StatusPager {
        val statePager: StatusPager
        // On a cache hit only the retry listener is replaced and emptyLayoutId is ignored, so the
        // first caller fixes the empty layout. A search usually reaches getData first, so
        // item_search_agent_empty is used instead of base_page_empty.
        if (mStatusPagerMap.containsKey(view)) {
            statePager = mStatusPagerMap[view]!!
            statePager.setRetryClickListener(cachedRetryListener)
        } else {
            statePager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(emptyLayoutId)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(newRetryListener)
                .build()
            mStatusPagerMap[view] = statePager
        }
        return statePager
    }

    /**
     * 填充列表数据
     */
    fun updateAgentList(myAgentList: List<MyAgentDataBean.DataBean>) {
        // On the first page an empty result shows the empty view and returns early, so the adapter
        // keeps its earlier items and load-more keeps its earlier enabled state.
        if (page == INDEX_PAGE_START) {
            if (myAgentList.isEmpty()) {//无数据
                obtainStatusPager(
                    findViewById<LinearLayout>(R.id.agent_content),
                    cn.com.belvotec.module_base.R.layout.base_page_empty,
                    SearchAgentUpdateAgentListPagerListener1(),
                    SearchAgentUpdateAgentListPagerListener2()
                ).showEmpty()
                return
            }
            val refreshContainer = findViewById<SmartRefreshLayout>(R.id.refreshContainer)
            // showSuccess runs only while the refresh layout is idle.
            if (refreshContainer.state == RefreshState.None) {
                obtainStatusPager(
                    findViewById<LinearLayout>(R.id.agent_content),
                    cn.com.belvotec.module_base.R.layout.base_page_empty,
                    SearchAgentUpdateAgentListPagerListener3(),
                    SearchAgentUpdateAgentListPagerListener4()
                ).showSuccess()
            }
            // setData gets a mutable copy, which replaces the list shown by the previous search.
            mAdapter?.setData(myAgentList.toMutableList())
        } else {
            // On later pages the load-more footer is closed and the items are appended to the
            // list.
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore()
            mAdapter?.addData(myAgentList)
        }
        // For example, 20 items on page 1 keep load-more on, and 7 items on page 2 turn it off.
        if (myAgentList.size < PAGE_SIZE) {//最后一页
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(false)
        } else {//下一页
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(true)
        }
    }

    /**
     * 错误页面显示
     */
    fun updateDataFail() {
        // The error view is shown for the first page only, so a loaded list stays visible. Only
        // later pages have a load-more in progress to close as failed.
        if (page == INDEX_PAGE_START) {
            obtainStatusPager(
                findViewById<LinearLayout>(R.id.agent_content),
                cn.com.belvotec.module_base.R.layout.base_page_empty,
                SearchAgentUpdateDataFailPagerListener1(),
                SearchAgentUpdateDataFailPagerListener2()
            ).showError()
        } else {//非第一页时结束加载更多
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore(false)//传入false表示加载失败
            // Stepping back lets the next load-more ask for the same page again: a failure on page
            // 3 leaves page at 2, and the next load-more raises it to 3.
            page--
        }
    }

    private fun getData() {
        // Later pages show only the load-more footer, not the full-page loading view.
        if (page == INDEX_PAGE_START) {//当页码等于1时显示状态页
            obtainStatusPager(
                findViewById<LinearLayout>(R.id.agent_content),
                R.layout.item_search_agent_empty,
                SearchAgentGetDataPagerListener1(),
                SearchAgentGetDataPagerListener2()
            ).showLoading()
        }
        // The query text comes from mSearchStr, not from the current input.
        mPresenter.queryAgent(mSearchStr, page, PAGE_SIZE)
    }

    /**
     * 收藏状态改变的回调
     */
    fun collectStatusChange(isCollected: Boolean, position: Int) {
        // The EventBus event is posted first, and the adapter's callback then gets the new state
        // and its row.
        EventBus.getDefault().post(AgentRefreshEvent())
        callback?.callBack(isCollected, position)
    }

    /**
     * 展示微信二维码
     */
    fun getWxQrCodeByPhoneSuccess(qrCodeUrl: String?, name: String?) {
        val context = this@SearchAgentActivity
        // A null or empty URL shows a toast instead of the dialog.
        if (qrCodeUrl.isNullOrEmpty()) {
            ToastUtil.shortToast("此经纪人暂无企业微信")
        } else {
            val dialog = Dialog(context, com.belvotec.android.R.style.showContentDialog)
            dialog.setContentView(com.belvotec.android.R.layout.dialog_agent_wechat_code)
            dialog.findViewById<ImageView>(com.belvotec.android.R.id.iv_wechat_code)
                .loadImage(
                    qrCodeUrl,
                    com.belvotec.android.R.drawable.ic_present_logo,
                    com.belvotec.android.R.drawable.ic_present_logo,
                    com.belvotec.android.R.drawable.ic_present_logo
                )
            dialog.findViewById<ImageView>(com.belvotec.android.R.id.img_wechat_code_close)
                .setOnClickListener(AgentWechatCodeCloseListener(dialog))
            dialog.findViewById<TextView>(com.belvotec.android.R.id.tv_save_qr_code)
                .setOnClickListener(
                    AgentWechatCodeSaveListener(
                        this, qrCodeUrl, context, name
                    )
                )
            // name may be null, so getDefaultValueEmpty supplies the text for the label.
            dialog.findViewById<TextView>(com.belvotec.android.R.id.tv_wechat_code_name).text =
                name.getDefaultValueEmpty()
            // The window is set to fill the screen, with a transparent background and no decor
            // padding, so the layout alone decides what is visible.
            dialog.window?.apply {
                setGravity(Gravity.CENTER)
                decorView?.apply {
                    setPadding(0, 0, 0, 0)
                }
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                attributes = attributes.apply {
                    width = FrameLayout.LayoutParams.MATCH_PARENT
                    height = FrameLayout.LayoutParams.MATCH_PARENT
                }
            }
            dialog.show()
        }
    }

    override fun clickCollected(agentId: String, isCollected: Boolean, position: Int) {
        // isCollected is the current state, so true leads to a cancel request and false to a
        // collect request.
        if (isCollected) {//取消收藏
            mPresenter.onCancelCollectAgent(agentId, position)
        } else {//收藏
            mPresenter.onCollectAgent(agentId, position)
        }
    }

    override fun clickCallback(callback: CollectedAgentCallBack) {
        // Only the most recent callback is kept, and collectStatusChange uses it.
        this.callback = callback
    }

    override fun clickWechatCode(phone: String, name: String) {
        mPresenter.getWxQrCodeByPhone(phone, name)
    }

    private fun onSearchAction() {
        // The content area becomes visible even when the query turns out to be empty.
        findViewById<LinearLayout>(R.id.agent_content).visibility = View.VISIBLE
        // Because of the trim, input made only of whitespace counts as empty.
        mSearchStr = findViewById<SaleInputEditText>(com.belvotec.android.R.id.mInputEt).text.toString().trim()
        // An empty query sends no request and leaves page and the current results as they are.
        if (mSearchStr.isEmpty()) {//搜索内容为空时不进行请求
            return
        }
        // Resetting page makes getData show the loading view and makes the next result replace the
        // list.
        page = INDEX_PAGE_START
        getData()
    }
}

/*
 * Shows a paged agent list with pull-to-refresh and load-more, and opens dialogs for what the
 * presenter sends back. onCreate sets up the list and listeners, then asks for page 1. Refresh
 * resets page and load-more increments it before each mPresenter.queryAgent call. Replies come
 * back through updateAgentList or updateDataFail, which read the shared page field to choose
 * between replacing the list and appending to it. Row actions from the adapter arrive through the
 * listener interface and go on to the presenter, while collect changes post an event and notify
 * the stored callback.
 */
package com.belvotec.android.ui.agent

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.pk.entity.AgentRefreshEvent
import com.belvotec.android.ui.agent.adapter.CollectedAgentAdapter
import com.belvotec.android.ui.agent.bean.MyAgentDataBean
import com.belvotec.android.ui.agent.callback.CollectedAgentCallBack
import com.belvotec.android.ui.agent.callback.CollectedAgentClickListener
import com.belvotec.android.ui.agent.presenter.FindAgentPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the click listener for the back and search views, and is passed to CollectedAgentAdapter
 * as the handler for row actions.
 */
class FindAgentActivity : AppBaseActivity(), View.OnClickListener, CollectedAgentClickListener {


    private var mAdapter: CollectedAgentAdapter? = null
    /**
     * Assigned in onCreate before initRecycler and getData run, so any earlier access would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: FindAgentPresenter //查询经纪人的逻辑类

    /**
     * Page number of the request in flight. The reply handlers compare it with INDEX_PAGE_START to
     * decide whether the reply is a first page.
     */
    private var page = INDEX_PAGE_START
    private var mSearchStr = ""//查询字符串
    /**
     * Set only through clickCallback and null until then. collectStatusChange uses a safe call, so
     * with no callback it only posts the event.
     */
    private var callback: CollectedAgentCallBack? = null

    companion object {
        private const val INDEX_PAGE_START = 1
        /**
         * A reply shorter than this is treated as the last page. For example, 20 rows keep
         * load-more enabled and 13 rows turn it off.
         */
        private const val PAGE_SIZE = 20
    }

    @DoubleClick
    override fun onClick(v: View?) {
        // The when branches use equality against views looked up again by id, so a match relies on
        // findViewById returning the same view instances that got the listener.
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
            findViewById<LinearLayout>(R.id.layout_search) -> {
                startActivity(
                    Intent(
                        this,
                        SearchAgentActivity::class.java
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_agent)
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.agent)
        mPresenter = FindAgentPresenter(this)
        initRecycler()
        listener()
        // With page at 1 and isRefresh false, this first request also shows the loading overlay.
        getData(false)
    }

    private fun listener() {
        //刷新功能
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Reset before the request so the reply takes the first-page branch and replaces
                // the list.
                page = INDEX_PAGE_START
                getData(true)
            }
        })

        //加载更多功能
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Incremented before the request. If the load fails, updateDataFail steps it back.
                page++
                getData(false)
            }
        })

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_search).setOnClickListener(this)
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.rvFindAgentList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvFindAgentList).addItemDecoration(
            ColorDivItemDecoration.Builder().divHeight(1).firstDivHeight(0).build()
        )
        mAdapter = CollectedAgentAdapter(this).apply {
            findViewById<RecyclerView>(R.id.rvFindAgentList).adapter = this
        }
    }

    //取得页面状态控制器，没有则新建并缓存
    private fun statusPagerOf(view: View): StatusPager {
        val pager: StatusPager
        // The map comes from the base class and caches one pager per view, so repeated calls do
        // not wrap the same view twice. A cached pager has its retry click set back to a no-op.
        if (mStatusPagerMap.containsKey(view)) {
            pager = mStatusPagerMap[view]!!
            //重试点击不做处理
            pager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
        } else {
            pager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                .build()
            mStatusPagerMap[view] = pager
        }
        return pager
    }

    /*更新经纪人列表*/
    fun updateAgentList(myAgentList: List<MyAgentDataBean.DataBean>) {
        // On the first page an empty reply ends the refresh and shows the empty page without
        // touching the adapter. A non-empty reply replaces the adapter data, while later pages are
        // appended.
        if (page == INDEX_PAGE_START) {
            if (myAgentList.isEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
                statusPagerOf(findViewById<LinearLayout>(R.id.agent_content)).showEmpty()
                return
            }
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
            // The overlay only switches to the content when the layout reports no refresh state
            // after finishRefresh.
            if (findViewById<SmartRefreshLayout>(R.id.refreshContainer).state == RefreshState.None) {
                statusPagerOf(findViewById<LinearLayout>(R.id.agent_content)).showSuccess()
            }
            mAdapter?.setData(myAgentList.toMutableList())
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore()
            mAdapter?.addData(myAgentList)
        }
        // This runs on both branches, so every successful reply sets load-more from its own size.
        // For example, a 20-row page 2 keeps it on and an 8-row page 3 turns it off.
        if (myAgentList.size < PAGE_SIZE)
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(false)
        else
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(true)
    }

    /*获取经纪人列表失败*/
    fun updateDataFail() {
        // A failed first page shows the error page and marks the refresh as failed. A failed later
        // page marks load-more as failed and rolls page back, so page 3 failing returns to 2 and
        // the next load-more asks for 3 again.
        if (page == INDEX_PAGE_START) {
            statusPagerOf(findViewById<LinearLayout>(R.id.agent_content)).showError()
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh(false)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore(false)
            page--
        }
    }

    //获取经纪人信息
    private fun  getData(isRefresh : Boolean) {
        // The overlay is skipped for pull-to-refresh, which shows its own header, and for later
        // pages.
        if(page == INDEX_PAGE_START && !isRefresh){
            statusPagerOf(findViewById<LinearLayout>(R.id.agent_content)).showLoading()
        }
        mPresenter.queryAgent(mSearchStr, page, PAGE_SIZE)
    }

    /*收藏状态改变*/
    fun collectStatusChange(isCollected: Boolean, position: Int) {
        // Posts AgentRefreshEvent to the default EventBus first, then passes the same state and
        // position to the stored callback.
        EventBus.getDefault().post(AgentRefreshEvent())
        callback?.callBack(isCollected, position)
    }

    fun getWxQrCodeByPhoneSuccess(qrCodeUrl: String?, name: String?) {
        // A null or empty URL only shows a short toast and no dialog.
        if (qrCodeUrl.isNullOrEmpty()){
            ToastUtil.shortToast("此经纪人暂无企业微信")
        }else{
            val dialog = Dialog(this, R.style.showContentDialog)
            dialog.setContentView(R.layout.dialog_agent_wechat_code)
            dialog.findViewById<ImageView>(R.id.iv_wechat_code).loadImage(
                qrCodeUrl,
                R.drawable.ic_present_logo,
                R.drawable.ic_present_logo,
                R.drawable.ic_present_logo
            )

            dialog.findViewById<ImageView>(R.id.img_wechat_code_close).setOnClickListener {
                dialog.dismiss()
            }
            //保存二维码到相册
            dialog.findViewById<TextView>(R.id.tv_save_qr_code).setOnClickListener {
                // Saves whatever the ImageView holds when tapped. A drawable that is not a
                // BitmapDrawable gives null and nothing is saved.
                val bitmap = (dialog.findViewById<ImageView>(R.id.iv_wechat_code).drawable as? BitmapDrawable)?.bitmap
                if (bitmap != null) {
                    // The agent name is used as the image title, with no description.
                    MediaStore.Images.Media.insertImage(contentResolver, bitmap, name, null)
                }
            }
            dialog.findViewById<TextView>(R.id.tv_wechat_code_name).text =
                name.getDefaultValueEmpty()
            // Zero padding, a transparent background and MATCH_PARENT size let the dialog layout
            // fill the screen.
            val window: Window? = dialog.window
            if (window != null) {
                window.setGravity(Gravity.CENTER)
                val v: View? = window.decorView
                v?.setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
                val lp = dialog.window!!.attributes

                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.attributes = lp;
            }
            dialog.show()
        }
    }

    /*点击收藏按钮*/
    override fun clickCollected(
        agentId: String, isCollected: Boolean, position: Int
    ) {
        // isCollected is the row's current state, so true cancels and false collects. The position
        // is passed on with the agent id.
        if (isCollected) {
            mPresenter.onCancelCollectAgent(agentId, position)
        } else {
            mPresenter.onCollectAgent(agentId, position)
        }
    }

    /**
     * Keeps only the most recent callback and replaces any earlier one.
     */
    override fun clickCallback(callback: CollectedAgentCallBack) {
        this.callback = callback
    }

    override fun clickWechatCode(phone: String, name: String) {
        mPresenter.getWxQrCodeByPhone(phone, name)
    }
}

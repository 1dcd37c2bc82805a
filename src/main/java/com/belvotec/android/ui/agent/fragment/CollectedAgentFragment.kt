/*
 * Shows a paged, pull-to-refresh list of collected agents. Requests go through
 * CollectedAgentPresenter, which reports back through updateAgentList, updateAgentFail,
 * collectStatusChange and getWxQrCodeByPhoneSuccess. The `page` counter is the state shared by
 * every path: refresh and resume reset it to 1, load-more increments it before requesting, and a
 * failed later page decrements it again. Loading, empty and error screens come from a StatusPager
 * cached per view on the hosting BaseActivity. An AgentRefreshEvent only raises a flag, and the
 * reload waits for the next onResume.
 */
package com.belvotec.android.ui.agent.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.view.StatusPager
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.pk.entity.AgentRefreshEvent
import com.belvotec.android.ui.agent.adapter.CollectedAgentAdapter
import com.belvotec.android.ui.agent.bean.MyAgentDataBean
import com.belvotec.android.ui.agent.callback.CollectedAgentCallBack
import com.belvotec.android.ui.agent.callback.CollectedAgentClickListener
import com.belvotec.android.ui.agent.dialog.CloseDialogClickListener
import com.belvotec.android.ui.agent.dialog.SaveQrCodeClickListener
import com.belvotec.android.ui.agent.presenter.CollectedAgentPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.fragment_collected_agent.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectedAgentFragment : AppBaseFragment(), CollectedAgentClickListener {

    private var myCollectAgentAdapter: CollectedAgentAdapter? = null
    /**
     * One-based number of the last page requested, not the last page received.
     */
    private var page = HOUSE_LIST_START_INDEX

    lateinit var presenter: CollectedAgentPresenter

    /**
     * Stays null until the adapter registers through clickCallback, so collect results arriving
     * before that are dropped.
     */
    private var callback: CollectedAgentCallBack? = null

    companion object {
        fun newInstance(): CollectedAgentFragment {
            return CollectedAgentFragment()
        }

        /**
         * Also the end-of-list test: a page shorter than this turns load-more off.
         */
        const val HOUSE_LIST_PAGE_SIZE = 20
        const val HOUSE_LIST_START_INDEX = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_collected_agent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        listener()
        // The presenter must be assigned before getData runs, because reading the lateinit
        // property earlier would throw.
        presenter = CollectedAgentPresenter(this)
        getData()
    }

    private fun listener() {
        refreshContainer.setOnRefreshListener {
            page = HOUSE_LIST_START_INDEX
            getData(true)
        }
        refreshContainer.setOnLoadMoreListener {
            // The page is advanced before the request is sent. If page 3 fails, updateAgentFail
            // returns it to 2, so the next load-more asks for page 3 again.
            page++
            getData(false)
        }
    }

    // Reuses the activity's cached status pager for the view, or builds and caches a new one.
    private fun BaseActivity.statusPagerOf(view: View): StatusPager {
        val statePager: StatusPager
        // On a cache hit the retry listener is reset to a no-op. The error path in updateAgentFail
        // attaches the real retry action itself.
        if (mStatusPagerMap.containsKey(view)) {
            statePager = mStatusPagerMap[view]!!
            statePager.setRetryClickListener { _, _ -> }
        } else {
            statePager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener { _, _ -> }
                .build()
            mStatusPagerMap[view] = statePager
        }
        return statePager
    }

    private fun getData(isRefresh: Boolean = false) {
        // The full-page loading view appears only for a first-page load that is not a
        // pull-to-refresh, since a pull-to-refresh already shows the refresh header.
        if (page == HOUSE_LIST_START_INDEX && !isRefresh) {
            (context as? BaseActivity)?.statusPagerOf(refreshContainer)?.showLoading()
        }
        // The result arrives later through updateAgentList or updateAgentFail.
        presenter.onGetAgentList(page, HOUSE_LIST_PAGE_SIZE)
    }

    private fun initView() {
        rv.layoutManager = LinearLayoutManager(context)
        rv.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(0)
                .divHeight(1)
                .build()
        )
        myCollectAgentAdapter = CollectedAgentAdapter(this)
        rv.adapter = myCollectAgentAdapter
    }

    fun updateAgentList(data: List<MyAgentDataBean.DataBean>) {
        // A first-page result replaces the adapter's rows, while any later page appends to them.
        if (page == HOUSE_LIST_START_INDEX) {
            // An empty first page shows the empty view and returns early, leaving the load-more
            // setting as it was.
            if (data.isEmpty()) {
                refreshContainer.finishRefresh()
                (context as? BaseActivity)?.statusPagerOf(refreshContainer)?.showEmpty()
                return
            }
            refreshContainer.finishRefresh()

            // The success view is shown only when the layout reports no refresh in progress.
            if (refreshContainer.state == RefreshState.None) {
                (context as? BaseActivity)?.statusPagerOf(refreshContainer)?.showSuccess()
            }
            myCollectAgentAdapter?.setData(data)

        } else {
            refreshContainer.finishLoadMore()
            myCollectAgentAdapter?.addData(data)
        }

        // With 20 items, load-more stays enabled, and with 7 it is disabled. A final page of
        // exactly 20 keeps it on until the next, shorter response turns it off.
        if (data.size < HOUSE_LIST_PAGE_SIZE) {
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    fun updateAgentFail() {
        // A first-page failure shows the error view. Its retry button calls getData with isRefresh
        // = true, which skips the loading view.
        if (page == HOUSE_LIST_START_INDEX) {
            (context as? BaseActivity)?.statusPagerOf(refreshContainer)?.showError()
                ?.setOnClickListener(R.id.base_retry_click) {
                    getData(isRefresh = true)
                }
            refreshContainer.finishRefresh(false)
        } else {
            // Rolls back the increment made by the load-more listener.
            page--
            refreshContainer.finishLoadMore(false)
        }

    }

    /**
     * Passes the collect result and the row position to the adapter's callback, if one is
     * registered.
     */
    fun collectStatusChange(isCollected: Boolean,position:Int) {
        callback?.callBack(isCollected, position)
    }

    /**
     * isCollected is the row's current state, so true means uncollect. The position is passed
     * along so the result can be reported through collectStatusChange.
     */
    override fun clickCollected(agentId: String, isCollected: Boolean, position: Int) {
        if (isCollected) {
            presenter.onCancelCollectAgent(agentId, position)
        } else {
            presenter.onCollectAgent(agentId, position)
        }
    }

    override fun clickWechatCode(phone: String, name: String) {
        presenter.getWxQrCodeByPhone(phone, name)
    }

    override fun clickCallback(callback: CollectedAgentCallBack) {
        this.callback = callback
    }

    fun getWxQrCodeByPhoneSuccess(qrCodeUrl: String?, name: String?) {
        activity?.let { context ->
            if (qrCodeUrl.isNullOrEmpty()) {
                ToastUtil.shortToast("此经纪人暂无企业微信")
            } else {
                val myDialog = Dialog(context, R.style.showContentDialog)
                myDialog.setContentView(R.layout.dialog_agent_wechat_code)
                myDialog.findViewById<ImageView>(R.id.iv_wechat_code).loadImage(
                    url = qrCodeUrl,
                    emptyRes = R.drawable.ic_present_logo,
                    errorResId = R.drawable.ic_present_logo,
                    placeholderId = R.drawable.ic_present_logo
                )
                val closeWechatDialog: ImageView = myDialog.findViewById(R.id.img_wechat_code_close)
                closeWechatDialog.setOnClickListener(
                    CloseDialogClickListener(
                        myDialog
                    )
                )
                // The save button receives the QR URL and the name, with a null name replaced by
                // an empty string.
                myDialog.findViewById<TextView>(R.id.tv_save_qr_code).setOnClickListener(
                    SaveQrCodeClickListener(
                        context,
                        qrCodeUrl,
                        context,
                        name ?: ""
                    )
                )
                val wechatName = myDialog.findViewById<TextView>(R.id.tv_wechat_code_name)
                wechatName.text = name.getDefaultValueEmpty()
                val dialogWindow: Window? = myDialog.window
                // Removing padding, making the background transparent and sizing the window to
                // fill the screen leaves the dialog layout in charge of what is visible.
                dialogWindow?.run {
                    setGravity(Gravity.CENTER)
                    decorView?.setPadding(0, 0, 0, 0)
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val lp: WindowManager.LayoutParams = myDialog.window!!.attributes
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT
                    attributes = lp
                }
                myDialog.show()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Any number of refresh events since the last resume cause a single reload, starting from
        // page 1 with the loading view.
        if (isRefresh) {
            isRefresh = false
            page = HOUSE_LIST_START_INDEX
            getData()
        }
    }

    private var isRefresh = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(data: AgentRefreshEvent) {
        isRefresh = true
    }

    /**
     * Makes the base fragment register this instance with EventBus, which onRefresh needs in order
     * to receive events.
     */
    override fun isNeedEventBus(): Boolean {
        return true
    }
}

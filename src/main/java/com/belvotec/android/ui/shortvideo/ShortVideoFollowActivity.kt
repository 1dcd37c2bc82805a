/*
 * Shows a paged, pull-to-refresh list of followed short videos and opens the player on a tapped
 * item. The page counter mVideoStartIndex is the shared state. Refresh and login reset it to 1,
 * load-more increments it before requesting, and a failed later page decrements it again.
 * updateLoadFollowVideoList and updateLoadFollowVideoFail pick the first-page or later-page path
 * from the counter's current value, so it must not change between a request and its result. Follow
 * and share changes arrive as EventBus events and are applied to the adapter.
 */
package com.belvotec.android.ui.shortvideo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvotec.module_base.app.showEmpty
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.view.StatusPager
import com.belvotec.android.R
import com.belvotec.android.ui.shortvideo.adapter.ShortVideoFollowListAdapter
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel
import com.belvotec.android.ui.shortvideo.event.ChangeFollowStatusEvent
import com.belvotec.android.ui.shortvideo.event.ChangeShareEvent
import com.belvotec.android.ui.shortvideo.presenter.ShortVideoFollowPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.activity_short_video_follow.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 短视频关注
 */
class ShortVideoFollowActivity : BaseShortVideoActivity() {
    companion object {
        /**
         * Page numbers start at 1; this value marks the first page and is what every reset returns
         * to.
         */
        const val VIDEO_LIST_START_INDEX = 1

        fun startMySelf(context: Context) {
            context.startActivity(Intent(context, ShortVideoFollowActivity::class.java))
        }
    }

    private lateinit var mAdapter: ShortVideoFollowListAdapter
    private var mVideoStartIndex = VIDEO_LIST_START_INDEX
    private lateinit var mPresenter: ShortVideoFollowPresenter

    override fun isNeedEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_video_follow)
        setTitle("我的关注")
        mPresenter = ShortVideoFollowPresenter(this)
        initRecycler()
        listener()
        // The initial load asks for page 1 with isRefresh false, so the status pager's loading
        // view is shown.
        refreshVideoList(mVideoStartIndex)
    }

    private fun listener() {
        // A pull-to-refresh resets to page 1 and passes isRefresh true, so the refresh header
        // shows progress instead of the loading view.
        refreshContainer.setOnRefreshListener {
            mVideoStartIndex = VIDEO_LIST_START_INDEX
            refreshVideoList(mVideoStartIndex, true)
        }
        refreshContainer.setOnLoadMoreListener {
            // The counter is incremented before the request; after pages 1 and 2 this asks for
            // page 3, and if that fails the counter drops back to 2.
            mVideoStartIndex++
            refreshVideoList(mVideoStartIndex)
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as? ShortVideoDataModel)?.let {
                // Hands the player the adapter's current list and the current page index along
                // with the tapped video's id.
                ShortVideoPlayerActivity.startMySelf(
                    this,
                    it.id,
                    null,
                    mAdapter.getVideoListData(),
                    mVideoStartIndex,
                    "follow_video_list"
                )
            }
        }
    }

    private fun initRecycler() {
        mAdapter = ShortVideoFollowListAdapter()
        recycler_video_list.layoutManager = LinearLayoutManager(this)
        recycler_video_list.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(15)
                .divHeight(15)
                .build()
        )
        recycler_video_list.adapter = mAdapter
    }

    /**
     * Returns the cached status pager of the view, or builds and caches a new one.
     * Its retry listener does nothing.
     */
    private fun obtainStatusPager(view: View): StatusPager {
        val statePager: StatusPager
        if (mStatusPagerMap.containsKey(view)) {
            statePager = mStatusPagerMap[view]!!
            // A cached pager gets its retry listener set to a no-op again each time it is fetched.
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

    private fun refreshVideoList(pageIndex: Int, isRefresh: Boolean = false) {
        // Only a first-page load that isn't a pull-to-refresh shows the loading view; refresh and
        // load-more rely on the refresh layout's own indicators.
        if (pageIndex == VIDEO_LIST_START_INDEX && !isRefresh){
            obtainStatusPager(refreshContainer).showLoading()
        }
        mPresenter.getFollowVideoList(pageIndex)
    }

    /**
     * 刷新或更新列表视频--列表布局下
     */
    fun updateLoadFollowVideoList(data: MutableList<ShortVideoDataModel>) {
        // Page 1 replaces the adapter's data, and any later page appends to it.
        if (mVideoStartIndex == VIDEO_LIST_START_INDEX) {
            // An empty first page shows the empty view, finishes the refresh and returns before
            // the load-more toggle below.
            if (data.isEmpty()) {
                showEmpty(refreshContainer, "暂时还没有关注视频哦")
                refreshContainer.finishRefresh()
                return
            }
            // A state of None means no refresh header is active, which is the case where the
            // loading view was shown, so only then is it swapped for the content.
            if (refreshContainer.state == RefreshState.None) {
                obtainStatusPager(refreshContainer).showSuccess()
            }
            refreshContainer.finishRefresh()
            mAdapter.setData(data.toMutableList())
        } else {
            refreshContainer.finishLoadMore()
            mAdapter.addData(data)
        }
        // Only a later page can reach this point empty, which disables load-more. Any non-empty
        // page, page 1 included, turns load-more back on.
        if (data.isEmpty()) {
            ToastUtil.shortToast("没有更多了")
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    fun updateLoadFollowVideoFail() {
        // A failed first page shows the empty view with a retry button that reloads the current
        // page, and the refresh is finished as failed.
        if (mVideoStartIndex == VIDEO_LIST_START_INDEX) {
            showEmpty(refreshContainer, "暂时还没有关注视频哦")
                .setOnClickListener(R.id.base_retry_click, View.OnClickListener {
                    refreshVideoList(mVideoStartIndex)
                })
            refreshContainer.finishRefresh(false)
        } else {
            // The counter is rolled back so the next load-more asks for the same page again.
            mVideoStartIndex--
            refreshContainer.finishLoadMore(false)
        }
    }

    override fun changeFollowSuccessAfter(videoId: Int, isFollowStatus: Boolean) {
        // Posts the change on EventBus, where the onChangeFollowStatus subscriber below receives
        // it whenever this activity is registered.
        EventBus.getDefault().post(ChangeFollowStatusEvent(videoId, isFollowStatus))
    }

    override fun loginSuccessAfter() {
        // After login the list is reloaded from page 1, with the loading view shown.
        mVideoStartIndex = VIDEO_LIST_START_INDEX
        refreshVideoList(mVideoStartIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeFollowStatus(data: ChangeFollowStatusEvent) {
        mAdapter.updateFollowNum(data.videoId, data.isFollowStatus)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeShareNum(data: ChangeShareEvent) {
        mAdapter.updateShareNum(data.videoId)
    }
}

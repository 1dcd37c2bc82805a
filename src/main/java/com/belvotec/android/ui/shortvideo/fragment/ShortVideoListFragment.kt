/*
 * Shows one video category as a paged two-column grid. onViewCreated creates the presenter, the
 * adapter and the refresh listeners, then requests page 1; the presenter answers through
 * updateShortVideoList, updateLoadVideoListFail and updateLoadFollowVideoList. mVideoStartIndex
 * holds the page most recently requested and is shared by pull-to-refresh, load-more, failure
 * rollback and the player launch. Follow, share and login changes come in through the public
 * methods, which do nothing until the view has set up the adapter or presenter.
 */
package com.belvotec.android.ui.shortvideo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.view.StatusPager
import com.belvotec.android.R
import com.belvotec.android.annotation.VideoPlayerType
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.shortvideo.ShortVideoPlayerActivity
import com.belvotec.android.ui.shortvideo.adapter.ShortVideoListAdapter
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDetailBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoFollowBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoListModel
import com.belvotec.android.ui.shortvideo.presenter.ShortVideoListFrgPresenter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 短视频列表（一个视频分类一页）
 * Pages of 20 videos in two columns; the "all" category (a negative type id) also shows the row of
 * followed videos after the first video. A video opens the vertical player with the loaded list.
 */
class ShortVideoListFragment : AppBaseFragment() {

    companion object {
        /**
         * Pages are numbered from 1. Every "first page" check below compares against this value.
         */
        const val VIDEO_LIST_START_INDEX = 1
        private const val EXTRA_VIDEO_TYPE_ID = "extra_video_type_id"

        /**
         * A null id stores no argument. mVideoTypeId then stays null, and refreshVideoList
         * requests type -1, the "all" list.
         */
        fun newInstance(videoTypeId: Int?): ShortVideoListFragment {
            return ShortVideoListFragment().apply {
                arguments = Bundle().also { bundle ->
                    videoTypeId?.let { bundle.putInt(EXTRA_VIDEO_TYPE_ID, it) }
                }
            }
        }
    }

    private var mVideoTypeId: Int? = null
    private var mVideoStartIndex = VIDEO_LIST_START_INDEX
    private lateinit var mPresenter: ShortVideoListFrgPresenter
    private lateinit var mAdapter: ShortVideoListAdapter
    private var refreshContainer: SmartRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // containsKey is needed because getInt returns 0 for a missing key, which would turn
            // "all" into category 0.
            if (it.containsKey(EXTRA_VIDEO_TYPE_ID)) {
                mVideoTypeId = it.getInt(EXTRA_VIDEO_TYPE_ID)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_short_video_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = ShortVideoListFrgPresenter(this)
        refreshContainer = view.findViewById(R.id.refreshContainer)
        mAdapter = ShortVideoListAdapter()
        view.findViewById<RecyclerView>(R.id.recycler_video_list).apply {
            layoutManager = GridLayoutManager(activity, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Each ShortVideoFollowBean row spans both columns; every other item takes
                    // one.
                    override fun getSpanSize(position: Int): Int {
                        // The followed-videos row takes the whole width.
                        return if (mAdapter.getItem(position) is ShortVideoFollowBean) 2 else 1
                    }
                }
            }
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? ShortVideoDetailBean ?: return@setOnItemClickListener
            val context = context ?: return@setOnItemClickListener
            // Passes the whole loaded list and the page most recently requested, together with the
            // category id.
            ShortVideoPlayerActivity.startMySelf(
                context,
                item.data.id,
                mVideoTypeId,
                mAdapter.getVideoListData(),
                mVideoStartIndex,
                VideoPlayerType.VIDEO_LIST
            )
        }
        refreshContainer?.setOnRefreshListener {
            // Pull-to-refresh restarts at page 1. isRefresh keeps the loading page from covering
            // the list while the header spins.
            mVideoStartIndex = VIDEO_LIST_START_INDEX
            refreshVideoList(mVideoStartIndex, true)
        }
        refreshContainer?.setOnLoadMoreListener {
            // The page is incremented before the request. updateLoadVideoListFail undoes the
            // increment if the request fails.
            mVideoStartIndex++
            refreshVideoList(mVideoStartIndex)
        }
        mVideoStartIndex = VIDEO_LIST_START_INDEX
        refreshVideoList(mVideoStartIndex)
    }

    private fun refreshVideoList(pageIndex: Int, isRefresh: Boolean = false) {
        // The loading page shows only for a first page that is not a pull-to-refresh: the initial
        // load, a retry, or a reload after login.
        if (pageIndex == VIDEO_LIST_START_INDEX && !isRefresh) {
            obtainStatusPager()?.showLoading()
        }
        // A category without id is the "all" list.
        mPresenter.getShortVideoList(mVideoTypeId ?: -1, pageIndex)
    }

    /**
     * Called by the presenter with one page of videos (and, on the first page of "all", the row of
     * followed videos).
     */
    fun updateShortVideoList(list: MutableList<ShortVideoListModel>) {
        // Only detail beans count as videos, so a page that holds just the followed row counts as
        // having none.
        val hasVideo = list.any { it is ShortVideoDetailBean }
        // The response is treated as page 1 whenever mVideoStartIndex is 1 when it arrives.
        if (mVideoStartIndex == VIDEO_LIST_START_INDEX) {
            refreshContainer?.finishRefresh()
            // An empty first page shows the empty page and returns before setEnableLoadMore, so
            // load-more keeps its previous state.
            if (list.isEmpty()) {
                obtainStatusPager()?.showEmpty()
                return
            }
            obtainStatusPager()?.showSuccess()
            mAdapter.setData(list)
        } else {
            refreshContainer?.finishLoadMore()
            mAdapter.addData(list)
        }
        // For example, if page 3 returns no videos, hasVideo is false: the toast shows and
        // load-more is turned off. A first page with only the followed row turns load-more off
        // without a toast.
        if (!hasVideo && mVideoStartIndex > VIDEO_LIST_START_INDEX) {
            ToastUtil.shortToast("没有更多了")
        }
        refreshContainer?.setEnableLoadMore(hasVideo)
    }

    fun updateLoadVideoListFail() {
        // A failed first page shows the error page, and its retry button requests
        // mVideoStartIndex, which is page 1, again.
        if (mVideoStartIndex == VIDEO_LIST_START_INDEX) {
            refreshContainer?.finishRefresh(false)
            obtainStatusPager()?.showError()
                ?.setOnClickListener(R.id.base_retry_click, View.OnClickListener {
                    refreshVideoList(mVideoStartIndex)
                })
        } else {
            // The failed page is asked again on the next load-more.
            mVideoStartIndex--
            refreshContainer?.finishLoadMore(false)
        }
    }

    fun updateLoadFollowVideoList(followData: ShortVideoFollowBean) {
        mAdapter.updateMyFollowView(followData)
    }

    fun changeFollowSuccessAfter(videoId: Int, isFollowStatus: Boolean) {
        // The guard covers follow and share updates that arrive before onViewCreated has created
        // the adapter.
        if (::mAdapter.isInitialized) mAdapter.updateFollowNum(videoId, isFollowStatus)
    }

    fun changeShareNumAfter(videoId: Int) {
        if (::mAdapter.isInitialized) mAdapter.updateShareNum(videoId)
    }

    /**
     * After a login the list is loaded again from the first page (the followed row needs it).
     */
    fun loginSuccessAfter() {
        // The presenter is set in onViewCreated, so a login before that does nothing;
        // onViewCreated requests page 1 itself.
        if (!::mPresenter.isInitialized) return
        mVideoStartIndex = VIDEO_LIST_START_INDEX
        refreshVideoList(mVideoStartIndex)
    }

    /**
     * The pager is cached in the host's mStatusPagerMap, keyed by the refresh container. A reused
     * pager gets an empty retry listener, and the retry action comes from the button listener set
     * in updateLoadVideoListFail. Returns null without a refresh container or a BaseActivity host,
     * and every caller uses ?. so pager calls are then skipped.
     */
    private fun obtainStatusPager(): StatusPager? {
        val view = refreshContainer ?: return null
        val baseActivity = activity as? BaseActivity ?: return null
        val statusPagerMap = baseActivity.mStatusPagerMap
        return statusPagerMap[view]?.apply { setRetryClickListener { _, _ -> } }
            ?: StatusPager.builder(view)
                .loadingViewLayout(R.layout.base_page_loading)
                .emptyViewLayout(R.layout.base_page_empty)
                .errorViewLayout(R.layout.base_page_error)
                .addRetryButtonId(R.id.base_retry_click)
                .setRetryClickListener { _, _ -> }
                .build().also { statusPagerMap[view] = it }
    }
}

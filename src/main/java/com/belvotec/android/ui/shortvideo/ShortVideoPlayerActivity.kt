/*
 * Plays a vertical, one-item-per-screen list of short videos through a single ExoPlayer and
 * PlayerView handed to the adapter. The list comes from an intent extra or from a first presenter
 * fetch. The presenter answers through updateShortVideoListForMenu or updateShortVideoList, and
 * initView builds the pager once items exist. Each time scrolling settles, startCurVideoView takes
 * the last fully visible item, stops the previous video and timer, hands the holder to the
 * adapter, and starts playback and the ten-second timer. Near the end of the list it also asks for
 * the next page. Analytics go through PointSingleton when the screen opens, at ten seconds and at
 * 90 percent, while the main handler drives the adapter's seek bar runnables.
 */
package com.belvotec.android.ui.shortvideo

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.dialog.CommonDialog
import cn.com.belvotec.module_base.dialog.DIALOG_CONFIRM
import cn.com.belvotec.module_base.dialog.OnDialogClickListener
import cn.com.belvotec.module_base.dialog.getDialogConfig
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.util.ToastUtil

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.belvotec.android.R
import com.belvotec.android.annotation.VideoPlayerType
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.customer.Live800ChattingActivity
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.shortvideo.adapter.ShortVideoPlayerAdapter
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel
import com.belvotec.android.ui.shortvideo.callback.OnVideoCallback
import com.belvotec.android.ui.shortvideo.event.ChangeFollowStatusEvent
import com.belvotec.android.ui.shortvideo.event.ChangeShareEvent
import com.belvotec.android.ui.shortvideo.event.RefreshAgentDetailEvent
import com.belvotec.android.ui.shortvideo.presenter.ShortVideoPlayerPresenter
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.IMMessageUtils
import com.belvotec.android.utils.NetWorkUtils

import io.reactivex.disposables.CompositeDisposable

import java.io.File

import kotlinx.android.synthetic.main.activity_short_player.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @ClassName ShortVideoPlayerActivity.kt
 */
class ShortVideoPlayerActivity : BaseShortVideoActivity(), OnVideoCallback {

    /**
     * Holds items from the intent or the first fetch before initView passes it to the adapter.
     */
    private var mItemList = ArrayList<ShortVideoDataModel>()
    private lateinit var mPresenter: ShortVideoPlayerPresenter
    private lateinit var player: ExoPlayer
    private lateinit var mVideoView: PlayerView
    private lateinit var mainHandler: SafeMainHandler
    private var mShortVideoListAdapter: ShortVideoPlayerAdapter? = null
    /**
     * Set by IntervalTimerRunnable on every run; clearing it stops that timer and removes its
     * destroy observer.
     */
    var mDisposable: CompositeDisposable? = null
    /**
     * Blocks a second share request until changeShareStatus resets it.
     */
    private var isGetShareData = false
    /**
     * Keeps the 90 percent report to once per video; startTimeRunnable resets it for each new
     * video.
     */
    private var isSubmitNinety = false
    private var mAgentDetail: HouseDetailAgentBean? = null
    private var mHouseInfo: HouseInfo? = null
    private var newHouseId = ""
    /**
     * Stays -1 when no id was passed, which getSelectVideoPosition treats as the first item.
     */
    private var videoId: Int = -1
    private var videoTypeId: Int = -1
    /**
     * Last page loaded; getData increments it before requesting, so page 1 from the intent makes
     * the next request page 2.
     */
    private var mPageNo = 1
    private var mPlayerType = "video_list"

    /**
     * Used only by the home_two_video type, both for fetching and for the click report.
     */
    private var mTopVideoId = -1

    /**
     * 每秒计时，播放超过 10 秒时上报埋点
     */
    private val intervalTimerRunnable: Runnable = IntervalTimerRunnable(this)

    /**
     * parseIntent must come first, because savePoint needs the type and ids. checkWifi must run
     * before initView, since initView reads isAgreeShowVideo to decide whether to start playback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_player)
        mainHandler = SafeMainHandler(this)
        mPresenter = ShortVideoPlayerPresenter(this)
        parseIntent()
        savePoint()
        checkWifi()
        if (mItemList.isNotEmpty()) {
            initView()
        } else {
            // Marks a load as in progress so startCurVideoView does not ask for more while the
            // first page is pending.
            isLoad = true
            mPresenter.getShortVideoListForTwoMenu(mTopVideoId, VIDEO_LIST_START_INDEX, VIDEO_LIST_SIZE, true, true)
        }
        listener()
    }

    /**
     * Maps the player type to a position code, where "2" covers video_list and any other type. For
     * example, follow_video_list with video id 42 reports position 3 and id 42, while
     * home_two_video reports the top video id instead.
     */
    private fun savePoint() {
        var vedioPosition = "2"
        when (mPlayerType) {
            "home_two_video" -> vedioPosition = "1"
            "follow_video_list" -> vedioPosition = "3"
            "new_house_video_list" -> vedioPosition = "4"
        }
        val vedioId = when (mPlayerType) {
            "home_two_video" -> mTopVideoId
            else -> videoId
        }
        val map = mutableMapOf<String, String>()
        map["vedioPosition"] = vedioPosition
        map["vedioId"] = vedioId.toString()
        PointSingleton.get().addPointData(this@ShortVideoPlayerActivity, "CLICK_VEDIO", map)
    }

    private fun parseIntent() {
        intent?.let {
            // Missing int extras fall back to -1.
            videoId = it.getIntExtra(EXTRA_VIDEO_ID, -1)
            videoTypeId = it.getIntExtra(EXTRA_VIDEO_TYPE_ID, -1)
            mTopVideoId = it.getIntExtra(EXTRA_TOP_VIDEO_ID, -1)
            if (it.hasExtra(EXTRA_HOUSE_INFO)) {
                mHouseInfo = it.getSerializableExtra(EXTRA_HOUSE_INFO) as HouseInfo?
            }
            if (it.hasExtra(EXTRA_AGENT_DETAIL)) {
                mAgentDetail = it.getParcelableExtra<HouseDetailAgentBean>(EXTRA_AGENT_DETAIL)
            }
            if (it.hasExtra(EXTRA_VIDEO_DATA_LIST)) {
                mItemList.addAll(
                    it.getParcelableArrayListExtra<ShortVideoDataModel>(EXTRA_VIDEO_DATA_LIST)!!
                )
                // Twenty or more items means a full page, so more may exist; fewer marks the last
                // page.
                isLoadMore = (mItemList.size >= VIDEO_LIST_SIZE)
            }
            if (it.hasExtra(EXTRA_NEW_HOUSE_ID)) {
                // A string template over a null extra yields the text "null".
                newHouseId = "${it.getStringExtra(EXTRA_NEW_HOUSE_ID)}"
            }
            mPageNo = it.getIntExtra(EXTRA_LIST_PAGE_NO, VIDEO_LIST_START_INDEX)
            // With no type extra this becomes "null", which matches no branch in savePoint,
            // getData or loginSuccessAfter.
            mPlayerType = "${it.getStringExtra(EXTRA_VIDEO_TYPE)}"
        }
    }

    /**
     * Decides whether initView starts playback at once or waits for the dialog.
     */
    private var isAgreeShowVideo = false
    /**
     * On Wi-Fi, or with consent saved earlier, playback is allowed right away. Otherwise a dialog
     * asks: continue saves consent and plays, and cancel closes the screen.
     */
    private fun checkWifi() {
        if (!NetWorkUtils.isWifi(this)) {
            val isAgree = PreferenceHelper.getInstance(this).getAgreeWifiPlayVideo()
            if (isAgree) {
                isAgreeShowVideo = true
            } else {
                // 提醒用户
                val listener = object : OnDialogClickListener {
                    override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                dialog.dismiss()
                                isAgreeShowVideo = true
                                PreferenceHelper.getInstance(this@ShortVideoPlayerActivity)
                                    .setAgreeWifiPlayVideo(true)
                                // If items are still loading, initView starts playback later
                                // because the flag is now true.
                                if (mItemList.isNotEmpty()) {
                                    start()
                                }
                            }

                            DialogInterface.BUTTON_NEGATIVE -> {
                                dialog.dismiss()
                                finish()
                            }
                        }
                    }

                    override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                dialog.dismiss()
                                PreferenceHelper.getInstance(this@ShortVideoPlayerActivity)
                                    .setAgreeWifiPlayVideo(true)
                                if (mItemList.isNotEmpty()) {
                                    start()
                                }
                            }

                            DialogInterface.BUTTON_NEGATIVE -> {
                                dialog.dismiss()
                                finish()
                            }
                        }
                    }

                }
                getDialogConfig(
                    this,
                    DIALOG_CONFIRM,
                    "移动网络下播放视频将消耗流量\n是否继续？",
                    "",
                    "继续",
                    "取消"
                ).let {
                    val commonDialog =
                        CommonDialog(this, cn.com.belvotec.module_base.R.style.showContentDialog)
                    commonDialog.setContentView(it.view)
                    commonDialog.setLoading(false)
                    commonDialog.setCanceledOnTouchOutside(it.isCanclable)
                    commonDialog.setCancelable(it.isCanclable)
                    // The cancel button sends BUTTON_NEGATIVE, which finishes the activity; the
                    // continue button sends BUTTON_POSITIVE.
                    it.mNegativeBtn?.setOnClickListener {
                        listener.onNegativeClick(commonDialog, DialogInterface.BUTTON_NEGATIVE)
                    }
                    it.mPositionBtn?.setOnClickListener {
                        listener.onPositiveClick(commonDialog, DialogInterface.BUTTON_POSITIVE)
                    }
                    commonDialog.show()
                }
            }
        } else {
            isAgreeShowVideo = true
        }
    }

    /**
     * Runs once items exist, either from onCreate or after the first fetch returns.
     */
    fun initView() {
        video_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        video_list.setHasFixedSize(true)
        // Snapping settles every fling on one full item, so the last completely visible position
        // is the current video.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(video_list)
        mVideoView = PlayerView(this).apply {
            useController = false
        }
        player = ExoPlayer.Builder(this).build()
        mVideoView.player = player
        // The cache lives in the companion, so it is built once per process; SimpleCache does not
        // allow a second instance on the same folder.
        if (cache == null) {
            val cacheFolder = File(cacheDir, "exo_video_cache")
            // Once the cache passes CACHE_SIZE, the least recently used content is evicted.
            val evictor = LeastRecentlyUsedCacheEvictor(CACHE_SIZE)
            cache = SimpleCache(cacheFolder, evictor)
        }
        val factory: DataSource.Factory = CacheDataSource.Factory()
            .setCache(cache!!)
            .setUpstreamDataSourceFactory(DefaultDataSourceFactory(this, "video_player"))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        mShortVideoListAdapter = ShortVideoPlayerAdapter(mItemList, mVideoView, player, factory)
        mShortVideoListAdapter?.setOnVideoCallBack(this@ShortVideoPlayerActivity)
        video_list.adapter = mShortVideoListAdapter

        video_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reacting only when scrolling goes idle switches videos after a snap finishes,
                // not while dragging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startCurVideoView()
                }
            }
        })
        // 0 when no id was passed, -1 when the id is not in the list; only a positive index needs
        // a scroll. The scroll is made before any consent, so the dialog's continue plays the
        // chosen video.
        val selectVideoPosition = getSelectVideoPosition()
        if (selectVideoPosition > 0) {
            video_list.scrollToPosition(selectVideoPosition)
        }
        if (isAgreeShowVideo) {
            start()
        }
    }

    /**
     * For list ids [5, 9, 12]: videoId 9 returns 1 and scrolls, videoId 5 returns 0, and videoId 7
     * returns -1.
     */
    private fun getSelectVideoPosition(): Int {
        if (videoId < 0) {
            return 0
        }
        mItemList.forEachIndexed { position, shortVideoDataModel ->
            val id = shortVideoDataModel.id
            if (id != null && id == videoId) {
                return position
            }
        }
        return -1
    }

    fun getVideoFailure() {
        ToastUtil.shortToast("获得短视频列表失败")
    }

    private fun listener() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        mShortVideoListAdapter?.pauseToStart()
    }

    override fun onPause() {
        super.onPause()
        mShortVideoListAdapter?.pauseCurVideoView()
    }

    override fun onStop() {
        super.onStop()
        mShortVideoListAdapter?.stopCurVideoView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player exists only if initView ran, which may not happen after an empty first fetch
        // or a cancelled dialog.
        if (::player.isInitialized) {
            player.release()
        }
    }

    /**
     * 用来记录当前播放视频的 position
     */
    private var mCurrentPosition = -1

    /**
     * Before layout the visible-position lookup returns -1 and startCurVideoView does nothing; the
     * 200 ms delay gives the list time to lay out.
     */
    private fun start() {
        video_list.postDelayed({ startCurVideoView() }, 200)
    }

    private fun startCurVideoView() {
        val manager = video_list.layoutManager as LinearLayoutManager
        val position = manager.findLastCompletelyVisibleItemPosition()
        if (position >= 0) {
            // With 20 items and BEFORE_LOAD_MORE 5, positions 15 to 19 trigger a load. isLoad
            // blocks repeats until a presenter callback clears it.
            if (position > (mShortVideoListAdapter!!.itemCount - BEFORE_LOAD_MORE - 1) && isLoadMore && !isLoad) {
                isLoad = true
                getData()
            }
            // Settling again on the same item refreshes the holder but does not restart the video
            // or the timer.
            val isPositionChanged = mCurrentPosition != position
            mCurrentPosition = position
            if (isPositionChanged) {
                mShortVideoListAdapter?.stopCurVideoView()
                // Disposing the old timer here keeps the ten-second report tied to the new video.
                mDisposable?.clear()
                // This removes only a post that has not run yet; the running timer was stopped by
                // the clear above.
                stopTimeRunnable()
            }
            // Item views are found by a tag equal to their position; if none matches, the
            // adapter's holder stays unchanged.
            val viewLayout = video_list.findViewWithTag<View>(mCurrentPosition)
            viewLayout?.let {
                val holder =
                    video_list.getChildViewHolder(viewLayout) as ShortVideoPlayerAdapter.ShortVideoPlayerViewHolder
                mShortVideoListAdapter?.setCurViewHolder(holder)
            }
            if (isPositionChanged) {
                mShortVideoListAdapter?.startCurVideoView()
                startTimeRunnable()
            }
        }
    }

    private var isLoad = false
    private var isLoadMore = false
    /**
     * The page number is incremented before the request; new_house_video_list and unknown types
     * send no request.
     */
    fun getData() {
        mPageNo++
        when (mPlayerType) {
            "video_list" -> {
                mPresenter.getShortVideoList(videoTypeId, mPageNo, VIDEO_LIST_SIZE, false)
            }

            "home_two_video" -> {
                mPresenter.getShortVideoListForTwoMenu(
                    mTopVideoId,
                    mPageNo,
                    VIDEO_LIST_SIZE,
                    true,
                    false
                )
            }

            "follow_video_list" -> {
                mPresenter.getFollowVideoList(mPageNo, VIDEO_LIST_SIZE, false)
            }
        }
    }


    /**
     * Reports the adapter's current video id and title with the given status: "1" comes from the
     * ten-second timer and "2" from the 90 percent callback.
     */
    internal fun savePointPlay(playStatus: String) {
        val map = mutableMapOf<String, String>()
        map["vedioId"] = mShortVideoListAdapter!!.getVideoId()
        map["vedioTitle"] = mShortVideoListAdapter!!.getVideoTitle()
        map["vedioAction"] = "1"
        map["playStatus"] = playStatus
        PointSingleton.get()
            .addPointData(this@ShortVideoPlayerActivity, "VEDIO_PLAY", map)
    }

    override fun changeFollowSuccessAfter(videoId: Int, isFollowStatus: Boolean) {
        // The event lets other listeners update their follow state for this video.
        EventBus.getDefault().post(ChangeFollowStatusEvent(videoId, isFollowStatus))
        val followPosition = mShortVideoListAdapter!!.getUpdateFollowPosition(videoId)
        if (followPosition >= 0) {
            // The count is updated on the holder at the current position, and only if the video
            // was found in the adapter.
            val viewLayout = video_list.findViewWithTag<View>(mCurrentPosition)
            if (viewLayout != null) {
                val holder = video_list.getChildViewHolder(viewLayout) as ShortVideoPlayerAdapter.ShortVideoPlayerViewHolder
                mShortVideoListAdapter!!.updateFollowNum(holder, followPosition, isFollowStatus)
            }
        }
    }

    /**
     * Reloads from the first page with a page size equal to the item count, so one request fetches
     * everything shown. For example, 45 items gives page 1 with size 45. Refresh mode then
     * replaces the adapter data.
     */
    override fun loginSuccessAfter() {
        when (mPlayerType) {
            "video_list" -> {
                mPresenter.getShortVideoList(
                    videoTypeId,
                    VIDEO_LIST_START_INDEX,
                    mShortVideoListAdapter!!.itemCount,
                    true
                )
            }

            "home_two_video" -> {
                mPresenter.getShortVideoListForTwoMenu(
                    mTopVideoId,
                    VIDEO_LIST_START_INDEX,
                    mShortVideoListAdapter!!.itemCount,
                    true,
                    false
                )
            }

            "follow_video_list" -> {
                mPresenter.getFollowVideoList(VIDEO_LIST_START_INDEX, mShortVideoListAdapter!!.itemCount, true)
            }

            "new_house_video_list" -> {
                // The new-house list is fetched by house id alone.
                mPresenter.getNewHouseVideoList(newHouseId, true)
            }
        }
    }

    /**
     * Handles the first fetch: an empty result returns before initView, so no adapter or player is
     * built.
     */
    fun updateShortVideoListForMenu(data: List<ShortVideoDataModel>) {
        if (data.isEmpty()) {
            return
        }
        isLoad = false
        isLoadMore = data.size >= VIDEO_LIST_SIZE
        mItemList.addAll(data)
        initView()
    }

    fun updateShortVideoList(data: List<ShortVideoDataModel>, isRefresh: Boolean) {
        isLoad = false
        val items = data.toMutableList()
        // Fewer than 20 results means the last page has been reached.
        isLoadMore = data.size >= VIDEO_LIST_SIZE
        // Paging appends to the adapter, while a refresh after login replaces its data.
        if (!isRefresh) {
            mShortVideoListAdapter?.addDataAll(items)
        } else {
            mShortVideoListAdapter?.setData(items)
        }
    }

    fun updateShortVideoListFailed() {
        isLoad = false
    }

    /**
     * Updates the progress every second and stops rescheduling while the user drags the seek bar;
     * stopChangeSeekBarProgress cancels a pending run.
     */
    private val showProgressRunnable = object : Runnable {
        override fun run() {
            mShortVideoListAdapter?.setProgress()
            if (!mShortVideoListAdapter!!.getDragging()) {
                showProgressRunnable(1000)
            }
        }
    }

    /**
     * Hides the seek bar thumb and starts the adapter's load-view animation once the delay given
     * to hideSeekbarThum has passed.
     */
    private val hideSeekBarThumRunnable = object : Runnable {
        override fun run() {
            mShortVideoListAdapter?.changeSeekBarStyle(false)
            mShortVideoListAdapter?.loadViewStartAnim()
        }
    }

    /**
     * A zero delay runs the update on the next pass of the main looper.
     */
    private fun showProgressRunnable(delayMillis: Long = 0L) {
        mainHandler.postDelayed(showProgressRunnable, delayMillis)
    }


    @NeedLogin
    override fun onClickFollowListener(videoId: Int, isFollowStatus: Int) {
        onChangeFollow(videoId, isFollowStatus)
    }

    @DoubleClick
    override fun onClickShareListener() {
        // Only one share request can be in flight; the flag is reset through changeShareStatus.
        if (!isGetShareData) {
            isGetShareData = true
            mPresenter.shareVideo(mShortVideoListAdapter!!.getVideoId())
        }
    }

    fun changeShareAfter(videoId: Int) {
        EventBus.getDefault().post(ChangeShareEvent(videoId))
        // Looks the video up the same way a follow change does; the share count is updated on the
        // holder at the current position.
        val followPosition = mShortVideoListAdapter!!.getUpdateFollowPosition(videoId)
        if (followPosition >= 0) {
            val viewLayout = video_list.findViewWithTag<View>(mCurrentPosition)
            if (viewLayout != null) {
                val holder = video_list.getChildViewHolder(viewLayout) as ShortVideoPlayerAdapter.ShortVideoPlayerViewHolder
                mShortVideoListAdapter!!.updateShareNum(holder, followPosition)
            }
        }
    }

    fun changeShareStatus() {
        isGetShareData = false
    }

    /**
     * Resets the 90 percent flag for the new video and posts the timer, which builds a fresh
     * subscription when it runs.
     */
    private fun startTimeRunnable() {
        isSubmitNinety = false
        mainHandler.post(intervalTimerRunnable)
    }

    private fun stopTimeRunnable() {
        mainHandler.removeCallbacks(intervalTimerRunnable)
    }

    override fun setVideoPlayNinety(isNinety: Boolean) {
        if (isNinety && !isSubmitNinety) {
            savePointPlay("2")
            isSubmitNinety = true
            Log.d("ml=", "播放超过90%了")
        }

    }


    override fun changeSeekBarProgress(delayMillis: Long) {
        showProgressRunnable(delayMillis)
    }

    override fun stopChangeSeekBarProgress() {
        mainHandler.removeCallbacks(showProgressRunnable)
    }

    /**
     * Lets the adapter schedule and cancel its own runnables on the same handler as the activity's
     * runnables.
     */
    override fun stopRunnable(runnable: Runnable?) {
        runnable?.let {
            mainHandler.removeCallbacks(it)
        }
    }

    override fun startRunnable(runnable: Runnable?, delayMillis: Long) {
        runnable?.let {
            mainHandler.postDelayed(it, delayMillis)
        }
    }

    override fun hideSeekbarThum(delayMillis: Long) {
        // Calls pauseToStart on the adapter, then schedules hiding the thumb after the delay.
        mShortVideoListAdapter?.pauseToStart()
        mainHandler.postDelayed(hideSeekBarThumRunnable, delayMillis)
    }

    override fun stopHideSeekbarThum() {
        mainHandler.removeCallbacks(hideSeekBarThumRunnable)
    }


    override fun onClickMessageListener() {
        // A chat with the agent needs both house info and agent detail; otherwise the Live800 chat
        // screen opens.
        if (mHouseInfo != null && mAgentDetail != null) {
            mAgentDetail?.let {
                starMessageChat(it)
            }
        } else {
            Live800ChattingActivity.startChatting(this@ShortVideoPlayerActivity)
        }
    }

    /**
     * Dials the agent's mobile, then the agent's realPhone, then a city line: the Beijing string
     * when the selected city is "北京", otherwise the other one.
     */
    override fun onClickCallListener() {
        var number = ""
        mAgentDetail?.let {
            number = it.mobile ?: ""
            if (number.isNullOrEmpty()) {
                number = it.realPhone ?: ""
            }
        }
        if (number.isNullOrEmpty()) {
            number = if (LocationSingleton.get().selectCity == "北京") {
                getString(R.string.bj_phone_number)
            } else {
                getString(R.string.sz_phone_number)
            }

        }
        CommonUtils.onSystemDial(this@ShortVideoPlayerActivity, number)
    }

    @NeedLogin
    fun starMessageChat(houseDetailAgent: HouseDetailAgentBean) {
        // Sends a custom IM message carrying the house info to the agent's IM id; nothing is sent
        // when house info is missing.
        mHouseInfo?.let {
            IMMessageUtils.sendDiyMessage(
                this@ShortVideoPlayerActivity,
                houseDetailAgent.neteaseImId,
                it,
                true
            )
        }

    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAgentDetail(refreshAgentDetailEvent: RefreshAgentDetailEvent) {
        // Later call and message actions use the replaced agent detail.
        mAgentDetail = refreshAgentDetailEvent.getAgentBean()
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    companion object {

        const val EXTRA_VIDEO_ID = "extra_video_id"
        const val EXTRA_VIDEO_TYPE_ID = "extra_video_type_id"
        const val EXTRA_VIDEO_DATA_LIST = "extra_video_data_list"
        const val EXTRA_LIST_PAGE_NO = "extra_list_page_no"
        const val EXTRA_VIDEO_TYPE = "extra_video_type"

        const val EXTRA_HOUSE_INFO = "extra_house_info"
        const val EXTRA_AGENT_DETAIL = "extra_agent_detail"
        const val EXTRA_NEW_HOUSE_ID = "extra_new_house_id"

        const val EXTRA_TOP_VIDEO_ID = "extra_top_video_id"

        /**
         * 500 * 1024 * 1024 bytes, or 524,288,000.
         */
        private const val CACHE_SIZE = 500 * 1024 * 1024L
        /**
         * Page size for every list request; a result this large marks that more may follow.
         */
        const val VIDEO_LIST_SIZE = 20
        const val VIDEO_LIST_START_INDEX = 1
        /**
         * Number of items before the end at which the next page is requested.
         */
        const val BEFORE_LOAD_MORE = 5
        private var cache: SimpleCache? = null


        /**
         * Opens a list that has already been loaded, so paging continues from pageNo.
         */
        fun startMySelf(
            context: Context,
            videoId: Int?,
            videoTypeId: Int?,
            data: ArrayList<ShortVideoDataModel>,
            pageNo: Int,
            @VideoPlayerType playerType: String
        ) {
            val mIntent = Intent(context, ShortVideoPlayerActivity::class.java)
            mIntent.putExtra(EXTRA_VIDEO_ID, videoId)
            mIntent.putExtra(EXTRA_VIDEO_TYPE_ID, videoTypeId)
            mIntent.putExtra(EXTRA_VIDEO_DATA_LIST, data)
            mIntent.putExtra(EXTRA_LIST_PAGE_NO, pageNo)
            mIntent.putExtra(EXTRA_VIDEO_TYPE, playerType)
            context.startActivity(mIntent)
        }

        /**
         * Opens a new-house video list; with no page or type id passed, these default to 1 and -1.
         */
        fun startMySelf(
            context: Context,
            videoId: Int?,
            houseInfo: HouseInfo?,
            agentDetail: HouseDetailAgentBean?,
            data: ArrayList<ShortVideoDataModel>,
            newHouseId: String?,
            @VideoPlayerType playerType: String
        ) {
            val mIntent = Intent(context, ShortVideoPlayerActivity::class.java)
            mIntent.putExtra(EXTRA_VIDEO_ID, videoId)
            houseInfo?.let {
                mIntent.putExtra(EXTRA_HOUSE_INFO, it)
            }
            agentDetail?.let {
                mIntent.putExtra(EXTRA_AGENT_DETAIL, it)
            }
            mIntent.putExtra(EXTRA_VIDEO_DATA_LIST, data)
            if (!newHouseId.isNullOrEmpty()) {
                mIntent.putExtra(EXTRA_NEW_HOUSE_ID, newHouseId)
            }
            mIntent.putExtra(EXTRA_VIDEO_TYPE, playerType)
            context.startActivity(mIntent)
        }

        /**
         * Opens with no list, so onCreate fetches the first page around the top video.
         */
        fun startMySelf(
            context: Context,
            topVideoId: Int,
            @VideoPlayerType playerType: String
        ) {
            val mIntent = Intent(context, ShortVideoPlayerActivity::class.java)
            mIntent.putExtra(EXTRA_TOP_VIDEO_ID, topVideoId)
            mIntent.putExtra(EXTRA_VIDEO_TYPE, playerType)
            context.startActivity(mIntent)
        }
    }

}

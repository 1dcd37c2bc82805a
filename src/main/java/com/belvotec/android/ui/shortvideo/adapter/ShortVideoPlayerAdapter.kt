/*
 * Runs a short-video feed in a RecyclerView, where one shared ExoPlayer and one shared PlayerView
 * move into whichever item holder is current. Binding sizes each item's video frame and cover
 * image by aspect mode, fills in the title and the follow and share counts, and passes button taps
 * to an OnVideoCallback. The host makes a holder current, by attach or by setCurViewHolder, then
 * calls startCurVideoView, which puts the PlayerView into that holder, sets the media source and
 * starts playback. setProgress reads the player and writes to the current holder's seek bar and
 * time labels; progress polling, delayed seeks and thumb hiding are scheduled through the
 * callback. mDragging is shared between the seek listener and setProgress, so polling does not
 * overwrite a drag.
 */
package com.belvotec.android.ui.shortvideo.adapter

import android.app.Activity
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.belvotec.android.R
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel
import com.belvotec.android.ui.shortvideo.callback.OnVideoCallback
import com.belvotec.android.utils.NumberUtils
import com.belvotec.android.widget.CustomSeekBar
import com.belvotec.android.widget.LoadingView
import com.netease.nim.uikit.common.media.imagepicker.Utils

import java.util.Locale

class ShortVideoPlayerAdapter constructor(
    private var mItemList: ArrayList<ShortVideoDataModel>,
    private var mVideoView: PlayerView,
    private var mPlayer: ExoPlayer,
    private val mDataSourceFactory: DataSource.Factory
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The holder that owns the shared player. Each attach replaces it, and most methods
     * dereference it with !!, so they need it to be set first.
     */
    var mCurViewHolder: ShortVideoPlayerViewHolder? = null
    /**
     * Last duration in ms seen by setProgress, or 0 when the player reports a non-positive one;
     * user seeks map progress 0..1000 onto it.
     */
    var mDuration = 0L
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set, setProgress
     * returns 0 and leaves the views alone.
     */
    var mDragging = false
    /**
     * The single pending delayed task, used by both seeks and data reloads. Each new task first
     * cancels the previous one through stopRunnable, so only the latest seek or restart runs.
     */
    var mLastSeekBarRunnable: Runnable? = null
    var videoCallback: OnVideoCallback? = null

    /**
     * Thumb bounds taken on the first changeSeekBarStyle call and given to every light thumb after
     * that.
     */
    private var oldRect: Rect? = null
    private val TAG = "ml="

    //第一次不显示封面图，而是直接播放视频
    private var mIsShowCoverImage = true


    /**
     * There is one view type, so every item inflates the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShortVideoPlayerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_short_video, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holder = holder as ShortVideoPlayerViewHolder
        val videoModel = mItemList[position]
        // vedioModule picks the frame: 0 fills the item; 1 uses width*9/16, so a 1080 px screen
        // gets 607 px after integer division; anything else uses width*3/4, which gives 810 px.
        // The same params are set on the frame and the cover so the cover lies exactly over the
        // video.
        when (videoModel.vedioModule) {
            0 -> {
                //0:9:16
                holder.coverPath = videoModel.vedioCoverImgVertical.getDefaultValueEmpty()
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                holder.videoViewFrameLayout.layoutParams = params
                holder.coverImage.layoutParams = params
            }
            1 -> {
                //1:16:9
                holder.coverPath = videoModel.vedioCoverImgAcross.getDefaultValueEmpty()
                val myContext = holder.videoViewFrameLayout.context
                // The item view's context must be an Activity for this cast, since the screen
                // width comes from the Activity.
                val height = Utils.getScreenPix(myContext as Activity).widthPixels * 9 / 16
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                holder.videoViewFrameLayout.layoutParams = params
                holder.coverImage.layoutParams = params

            }
            else -> {
                //其他类型 当做4:3处理
                holder.coverPath = videoModel.vedioCoverImgAcross.getDefaultValueEmpty()
                val myContext = holder.videoViewFrameLayout.context
                val height = Utils.getScreenPix(myContext as Activity).widthPixels * 3 / 4
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                holder.videoViewFrameLayout.layoutParams = params
                holder.coverImage.layoutParams = params
            }
        }

        (holder.coverImage.loadImage(holder.coverPath, 0, 0, 0))
        // replaceHttps only logs the URL and returns it unchanged, so the stored path is the
        // model's URL, or an empty default.
        holder.videoPath = replaceHttps(videoModel.vedioUrl.getDefaultValueEmpty())
        holder.videoId = videoModel.id
        holder.videoTitle = videoModel.title
        holder.index = position
        holder.detailText.text = videoModel.title.getDefaultValueEmpty()

        // The elvis binds before ==, so a null or 0 attention shows the normal icon and any other
        // value shows the selected one.
        holder.ivFollowButton.setImageResource(
            if (videoModel.isAttention() ?: 0 == 0) {
                R.drawable.ic_follow_normal
            } else {
                R.drawable.ic_follow_select
            }
        )

        holder.tvFollowNum.text = NumberUtils.getFlowNum(videoModel.attentionNum ?: 0)
        holder.tvShareNum.text = NumberUtils.getFlowNum(videoModel.shareNum ?: 0)

        // Only status 1 counts as playable. Other values show the invalid overlay, and
        // startCurVideoView will not play them.
        if (videoModel.vedioStatus == 1) {
            holder.invalidView.visibility = View.GONE //有效内容
        } else {
            holder.invalidView.visibility = View.VISIBLE //无效内容
        }
        holder.videoStatus = videoModel.vedioStatus

        // The listener captures this position's model and sends its id and attention, each 0 when
        // null; the host is expected to report back through updateFollowNum.
        holder.ivFollowButton.setOnClickListener {
            videoCallback?.onClickFollowListener(
                videoModel.id ?: 0,
                videoModel.isAttention() ?: 0
            )
        }

        holder.ivShareButton.setOnClickListener {
            videoCallback?.onClickShareListener()
        }

        // The root view's tag holds the adapter position, so code that only has the view can find
        // the item.
        holder.holderRootView.tag = position

        //点击消息
        holder.tvVideoMessage.setOnClickListener {
            videoCallback?.onClickMessageListener()
        }
        //点击电话
        holder.tvVideoCall.setOnClickListener {
            videoCallback?.onClickCallListener()
        }
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    /**
     * Every attach makes this holder current, so the last holder attached wins. The cover is shown
     * unless refreshRestartVideo has just cleared the flag; the flag is then reset, so only one
     * attach skips the cover.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        with(holder as ShortVideoPlayerViewHolder) {
            mCurViewHolder = this
            if (mIsShowCoverImage) {
                pausePlayImage.visibility = View.GONE
                coverImage.visibility = View.VISIBLE
            }
            mIsShowCoverImage = true
        }

    }

    /**
     * Emptying the frame on detach frees the shared PlayerView, so the next holder's onStart sees
     * no parent and can add it.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as ShortVideoPlayerViewHolder).onStop()
    }

    fun setCurViewHolder(viewHolder: ShortVideoPlayerViewHolder) {
        mCurViewHolder = viewHolder
    }

    /**
     * Does nothing when no holder is current or its status is not 1. onStop runs before onStart so
     * the listener is not added twice and the frame is empty before the view is added back.
     * setMediaSource replaces the previous video before prepare. Progress is then reset to 0 with
     * the gray style, and polling is restarted with 0, where other call sites pass 1000.
     */
    fun startCurVideoView() {
        if (mCurViewHolder == null) return
        if (mCurViewHolder!!.videoStatus == 1) {
            with(mCurViewHolder!!) {
                this.onStop()
                this.onStart(mVideoView, mPlayer)

                val mediaSource = ProgressiveMediaSource
                    .Factory(mDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoPath))
                mPlayer.setMediaSource(mediaSource)
                mPlayer.prepare()
                mPlayer.playWhenReady = true
                pausePlayImage.visibility = View.GONE
                seekBar.progress = 0
                changeSeekBarStyle(false)
                videoCallback?.changeSeekBarProgress(0)
            }
        }
    }

    /**
     * Progress is on a 0..1000 scale: position 45,000 ms of 60,000 gives 750, and 900 or more
     * marks 90% watched. With an unknown duration (<= 0) the bar is left alone and the end label
     * reads 00:00. A current holder is required.
     */
    fun setProgress(): Long {
        if (mVideoView == null || mPlayer == null || mDragging)
            return 0

        val position = mPlayer.currentPosition
        val duration = mPlayer.duration
        with(mCurViewHolder!!) {
            if (seekBar != null) {
                if (duration > 0) {
                    val pos: Long = 1000L * position / duration
                    seekBar.progress = pos.toInt()
                    videoCallback?.setVideoPlayNinety(pos >= 900)
                }
            }

            mDuration = if (duration > 0) duration else 0L
            tvTimeCurrent.text = generateTime(position)
            tvTimeEnd.text = generateTime(mDuration)

        }
        return position
    }

    fun pauseCurVideoView() {
        mPlayer.pause()
    }

    /**
     * Pauses playback and shows the cover while keeping the loaded media, and stops the progress
     * and thumb-hiding tasks.
     */
    fun stopCurVideoView() {
        mPlayer.pause()
        mCurViewHolder!!.coverImage.visibility = View.VISIBLE
        videoCallback?.stopChangeSeekBarProgress()
        videoCallback?.stopHideSeekbarThum()
    }

    /**
     * Resumes only when the player is not already playing, and hides the cover first.
     */
    fun pauseToStart() {
        if (mCurViewHolder != null) {
            if (!mPlayer.isPlaying) {
                with(mCurViewHolder!!) {
                    coverImage.visibility = View.GONE
                    onVideoStart()
                }
            }
        }
    }

    fun loadViewStartAnim() {
        mCurViewHolder?.loadingViewStart()
    }

    /**
     * The light style is used while dragging or paused, the gray one while playing. Only the light
     * thumb gets the saved bounds, which come from the first holder's thumb.
     */
    fun changeSeekBarStyle(isLight: Boolean) {
        if (oldRect == null) {
            oldRect = mCurViewHolder!!.seekBar.thumb.bounds
        }
        val seekBar = mCurViewHolder!!.seekBar
        val thumb = if (isLight) ResUtil.getDrawable(R.drawable.bg_video_player_seekbar_thumb)
            .also {
                it.bounds = oldRect!!
            }
            else ResUtil.getDrawable(R.drawable.bg_video_player_seekbar_thumb_gray)

        seekBar.thumb = thumb

        val progressDrawable =
            if (isLight) ResUtil.getDrawable(R.drawable.bg_video_player_seekbar_light)
            else ResUtil.getDrawable(R.drawable.bg_video_player_seekbar_normal)
        seekBar.progressDrawable = progressDrawable
    }

    /**
     * The time labels and the title take turns; INVISIBLE keeps their layout space, so nothing
     * shifts.
     */
    fun showTimeView(isShow: Boolean) {
        mCurViewHolder?.llTimeView?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        mCurViewHolder?.detailText?.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
    }

    fun getDragging(): Boolean {
        return mDragging
    }

    fun setOnVideoCallBack(listener: OnVideoCallback) {
        videoCallback = listener
    }


    /**
     * Whole seconds only: 3,725,000 ms gives 3725 s and prints 01:02:05, and 65,000 ms prints
     * 01:05. The hours field appears only at one hour or more.
     */
    fun generateTime(position: Long): String {
        val totalSeconds = (position / 1000).toInt()
        val seconds: Int = totalSeconds % 60
        val minutes: Int = totalSeconds / 60 % 60
        val hours: Int = totalSeconds / 3600
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    private fun replaceHttps(url: String): String {
        Log.d(TAG, "url=$url")
        return url
    }

    /**
     * Holds fixed view references and per-bind data. player and videoView stay null until onStart,
     * so taps and seeks do nothing before then.
     */
    inner class ShortVideoPlayerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val videoViewFrameLayout: FrameLayout =
            itemView.findViewById(R.id.video_texture_view) as FrameLayout
        val coverImage: ImageView = itemView.findViewById(R.id.cover_image) as ImageView
        val detailText: TextView = itemView.findViewById(R.id.detail_text) as TextView
        val topView: View = itemView.findViewById(R.id.top_view) as FrameLayout
        val pausePlayImage: ImageButton =
            itemView.findViewById(R.id.image_pause_play) as ImageButton
        val holderRootView: View = itemView
        val seekBar: CustomSeekBar = itemView.findViewById(R.id.seek_bar) as CustomSeekBar
        val llTimeView: LinearLayout = itemView.findViewById(R.id.ll_time) as LinearLayout
        val tvTimeCurrent: TextView = itemView.findViewById(R.id.tv_time_current_time)
        val tvTimeEnd: TextView = itemView.findViewById(R.id.tv_time_end_time)
        val loadingView = itemView.findViewById(R.id.loading_view) as LoadingView
        val invalidView = itemView.findViewById(R.id.rl_invalid_view) as RelativeLayout
        val ivFollowButton: ImageView = itemView.findViewById(R.id.iv_follow_button)
        val ivShareButton: ImageView = itemView.findViewById(R.id.iv_share_button)
        val tvFollowNum = itemView.findViewById<TextView>(R.id.tv_follow_num)
        val tvShareNum = itemView.findViewById<TextView>(R.id.tv_share_num)
        val tvVideoMessage: TextView = itemView.findViewById<TextView>(R.id.tv_video_message)
        val tvVideoCall: TextView = itemView.findViewById<TextView>(R.id.tv_video_call)

        var index: Int = 0
        var player: ExoPlayer? = null
        var videoView: PlayerView? = null
        var videoPath = ""
        var coverPath = ""
        var videoId: Int? = null
        var videoStatus: Int? = null
        var videoTitle: String? = null
        var mIsShowLoadingViewAnim = false

        init {
            loadingView.setTimePeriod(10)
            seekBar.interceptAction(true)
            // A tap on the top area toggles pause and play, but only after this holder has been
            // given the player.
            topView.setOnClickListener {
                if (player != null) {
                    if (player!!.isPlaying) {
                        onVideoPause()
                    } else {
                        this.onVideoStart()
                        changeSeekBarStyle(false)
                    }
                }
            }

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Any change, including setProgress updates, stops the loading spinner. A user
                // change maps to time, for example 60,000 ms * 250 / 1000 = 15,000 ms. The seek is
                // then debounced: each change cancels the pending task and schedules a new one at
                // 200, so a quick drag seeks only to where it ends.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    this@ShortVideoPlayerViewHolder.loadingViewStop()
                    if (!fromUser) {
                        return
                    }

                    val newposition = mDuration * progress / 1000
                    mCurViewHolder!!.tvTimeCurrent.text = generateTime(newposition)
                    videoCallback?.stopRunnable(mLastSeekBarRunnable)
                    mLastSeekBarRunnable = Runnable {
                        Log.d("luo", newposition.toString())
                        player?.seekTo(newposition)
                    }
                    videoCallback?.startRunnable(mLastSeekBarRunnable, 200)

                }

                // Setting mDragging stops setProgress from overwriting the bar mid-drag; polling
                // and thumb hiding are halted until release.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    mDragging = true
                    this@ShortVideoPlayerViewHolder.loadingViewStop()
                    changeSeekBarStyle(true)
                    showTimeView(true)
                    videoCallback?.stopChangeSeekBarProgress()
                    videoCallback?.stopHideSeekbarThum()
                }

                // On release, polling restarts with 1000 and the thumb is set to hide with 2000,
                // while the delayed seek from onProgressChanged may still be pending.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    mDragging = false
                    showTimeView(false)
                    videoCallback?.stopChangeSeekBarProgress()
                    videoCallback?.hideSeekbarThum(2000)
                    videoCallback?.changeSeekBarProgress(1000)
                }

            })
        }

        /**
         * Polling is stopped before it is restarted so only one update loop is left after each
         * resume.
         */
        fun onVideoStart() {
            videoCallback?.stopChangeSeekBarProgress()
            player?.play()
            this@ShortVideoPlayerViewHolder.pausePlayImage.visibility = View.GONE
            videoCallback?.changeSeekBarProgress(1000)
        }

        fun onVideoPause() {
            player?.pause()
            pausePlayImage.visibility = View.VISIBLE
            changeSeekBarStyle(true)
            videoCallback?.stopChangeSeekBarProgress()

        }

        /**
         * Removing the listener stops this holder from reacting to later player events;
         * removeAllViews clears the PlayerView's parent.
         */
        fun onStop() {
            player?.removeListener(mPlayerListener)
            videoViewFrameLayout.removeAllViews()
        }


        /**
         * Acts on the current holder, not necessarily this one. The flag goes from false to true,
         * so a running animation is not started again.
         */
        fun loadingViewStart() {
            if (mCurViewHolder == null) return
            if (mCurViewHolder!!.mIsShowLoadingViewAnim) return
            mCurViewHolder!!.mIsShowLoadingViewAnim = !mCurViewHolder!!.mIsShowLoadingViewAnim
            mCurViewHolder!!.loadingView.startAnim()
        }

        /**
         * Mirrors loadingViewStart: it stops the animation only when the flag says it is running,
         * then clears the flag.
         */
        fun loadingViewStop() {
            if (mCurViewHolder == null) return
            if (!mCurViewHolder!!.mIsShowLoadingViewAnim) return

            mCurViewHolder!!.mIsShowLoadingViewAnim = !mCurViewHolder!!.mIsShowLoadingViewAnim
            mCurViewHolder!!.loadingView.stopAnim()
        }

        /**
         * Both arguments must be non-null. The PlayerView is added only when it has no parent, and
         * REPEAT_MODE_ALL makes a single video loop.
         */
        fun onStart(videoView: PlayerView?, player: ExoPlayer?) {

            this.videoView = videoView!!
            this.player = player!!
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.gravity = Gravity.CENTER
            if (this.videoView?.parent == null) {
                videoViewFrameLayout.addView(videoView, params)
            }
            player?.let {
                it.repeatMode = Player.REPEAT_MODE_ALL
            }
            player?.addListener(mPlayerListener)

        }

        /**
         * Each holder owns one listener object, so onStop removes the same instance that onStart
         * added. Events are ignored unless this holder is current.
         */
        var mPlayerListener: Player.Listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (mCurViewHolder != this@ShortVideoPlayerViewHolder) return
                when (playbackState) {
                    Player.STATE_IDLE -> {
                    } // 播放器初始化状态，在prepare之前。
                    Player.STATE_BUFFERING -> {
                        Log.d(TAG, "Exo缓冲中")
                        // Buffering starts the spinner; the next seek bar progress change stops
                        // it.
                        this@ShortVideoPlayerViewHolder.loadingViewStart()

                    } // 缓冲中，不能立即播放。
                    Player.STATE_READY -> {
                        Log.d(TAG, "Exo准备就绪")
                        coverImage.visibility = View.GONE
                    }      // 满足下面两个状态中的任一一个
//                      Player.getPlayWhenReady()=true  此时可立即播放
//                      Player.getPlayWhenReady()=false 此时不可立即播放
                    Player.STATE_ENDED -> {
                        Log.d(TAG, "Exo播放结束")
                    }        // 播放结束
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Log.d(TAG, "Exo播放错误: " + error.message)
            }
        }
    }

    /**
     * Returns the first index whose non-null id matches, or -1 when none does.
     */
    fun getUpdateFollowPosition(videoId: Int): Int {
        mItemList.forEachIndexed { index, shortVideoDataModel ->
            if (shortVideoDataModel.id != null && shortVideoDataModel.id == videoId) {
                return index
            }
        }
        return -1
    }

    /**
     * Writes the new attention (1 or 0) back to the model and sets the icon. position must be a
     * valid index into the list.
     */
    fun updateFollowNum(viewHolder: ShortVideoPlayerViewHolder, position: Int, isFollowStatus: Boolean) {
        mItemList[position].setAttention(if (isFollowStatus) 1 else 0)
        viewHolder.ivFollowButton.setImageResource(
            if (isFollowStatus) R.drawable.ic_follow_select
            else R.drawable.ic_follow_normal
        )
        if (isFollowStatus) {
            // A null count becomes 1 on follow and stays null on unfollow. The model is updated
            // as well, so a later rebind shows the same count and icon.
            mItemList[position].attentionNum = mItemList[position].attentionNum?.plus(1) ?: 1
        } else {
            mItemList[position].attentionNum = mItemList[position].attentionNum?.minus(1)
        }

        viewHolder.tvFollowNum?.text = NumberUtils.getFlowNum(mItemList[position].attentionNum ?: 0)
    }

    /**
     * shareNum must be non-null here, or the !! throws; the count and the label both go up by one.
     */
    fun updateShareNum(viewHolder: ShortVideoPlayerViewHolder, position: Int) {
        mItemList[position].shareNum = mItemList[position].shareNum!! + 1
        viewHolder.tvShareNum?.text =
            NumberUtils.getFlowNum(mItemList[position].shareNum ?: 0)
    }

    /**
     *  覆蓋
     */
    fun setData(data: List<ShortVideoDataModel>) {
        // Replaces the contents of the list passed to the constructor rather than the reference,
        // then rebinds everything.
        mItemList.clear()
        mItemList.addAll(data)
        notifyDataSetChanged()

        // The restart is delayed so the rebind and attach can set the current holder first.
        refreshRestartVideo()
    }

    /**
     *  追加
     */
    fun addDataAll(data: List<ShortVideoDataModel>) {
        // Appends and notifies only the new range starting at the old size, so the video already
        // playing is not restarted.
        val dataSize = mItemList.size
        mItemList.addAll(data)
        notifyItemRangeInserted(dataSize, data.size)
    }

    /**
     * Uses the same task slot as seeks, so it cancels any pending seek. It clears
     * mIsShowCoverImage so the next attached holder keeps its cover hidden while the restart runs.
     */
    private fun refreshRestartVideo() {
        videoCallback?.stopRunnable(mLastSeekBarRunnable)
        mLastSeekBarRunnable = Runnable {
            videoCallback?.stopChangeSeekBarProgress()
            startCurVideoView()
        }
        videoCallback?.startRunnable(mLastSeekBarRunnable, 200)
        mIsShowCoverImage = false
    }

    fun getmDuration(): Long {
        return mDuration
    }

    /**
     * With no current holder or a null id, toString on the null gives the text "null".
     */
    fun getVideoId(): String {
        return mCurViewHolder?.videoId.toString()
    }

    fun getVideoTitle(): String {
        return mCurViewHolder?.videoTitle ?: ""
    }

}

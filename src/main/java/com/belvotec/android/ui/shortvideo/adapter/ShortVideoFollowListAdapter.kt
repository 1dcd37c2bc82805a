/*
 * Binds the rows of the "my follows" short-video list and keeps their follow and share counts in
 * step with changes made elsewhere. Each row shows a follow icon with a formatted count and the
 * title. It then shows either the cover with a play icon or an invalid overlay. A tap on the
 * follow area passes the video id and its current attention flag to the hosting context, when that
 * context implements OnVideoFollowCallback; the adapter changes no state on the tap itself. The
 * update methods change matching items in place and then redraw the whole list, and
 * getVideoListData hands out a copy of the items for the detail page.
 */
package com.belvotec.android.ui.shortvideo.adapter

import android.view.View
import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel
import com.belvotec.android.ui.shortvideo.callback.OnVideoFollowCallback
import com.belvotec.android.utils.NumberUtils

/**
 * 短视频列表-我的关注
 */
class ShortVideoFollowListAdapter : AsyncRvAdapterKt<ShortVideoDataModel>() {

    /**
     * The listener is set once at construction and handles only ll_video_flow, which bindData
     * registers on every row.
     */
    init {
        setOnItemChildClickListener { adapter, view, position ->
            val currentItem = adapter.getItem(position) as ShortVideoDataModel
            val viewContext = view.context
            when (view.id) {
                R.id.ll_video_flow -> {
                    // 一级列表控制切换关注状态
                    val flowContext = viewContext as? OnVideoFollowCallback
                    // A row without an id is ignored, because the callback needs one.
                    val videoId = currentItem.id ?: return@setOnItemChildClickListener
                    // 失效了不能切换关注状态
                    if (currentItem.vedioStatus != 1) {
                        return@setOnItemChildClickListener
                    }
                    // A null attention flag is sent as 0; if the context does not implement the
                    // callback, the tap does nothing.
                    flowContext?.onChangeFollow(videoId, currentItem.isAttention ?: 0)
                }
            }
        }
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.adapter_short_video_follow_list
    }

    override fun bindData(helper: ItemHelper, data: ShortVideoDataModel) {
        // 短视频数据更新
        val itemFlowStatusVlue = data.isAttention ?: 0
        val itemFlowNumVlue = data.attentionNum ?: 0
        helper.setImageResource(
            R.id.iv_video_like,
            if (itemFlowStatusVlue == 1) {
                R.drawable.ic_video_follow_select
            } else {
                R.drawable.ic_video_follow_normal
            }
        )
        helper.setText(
            R.id.iv_video_content,
            data.title
        )
        helper.setText(
            R.id.iv_video_like_num,
            NumberUtils.getFlowNum(itemFlowNumVlue)
        )
        helper.addOnClickListener(R.id.ll_video_flow)
        // 短视频内容更新
        if (data.vedioStatus != 1) {
            // 短视频已经失效
            helper.setVisibility(R.id.fl_invalid_view, View.VISIBLE)
            // The overlay replaces the play icon, and the early return skips the cover load for an
            // expired video.
            helper.setVisibility(R.id.iv_video_play, View.GONE)
            return
        }
        // Both visibilities are set on the valid path too, because a reused row may still carry
        // the state from an expired item.
        helper.setVisibility(R.id.fl_invalid_view, View.GONE)
        helper.setVisibility(R.id.iv_video_play, View.VISIBLE)
        val imageView = helper.findViewById(R.id.iv_video_img) as ImageView
        imageView.loadImage(data.vedioCoverImgAcross, 0, 0, 0)
    }

    /**
     * 更新关注数量
     */
    fun updateFollowNum(videoId: Int, isFollowStatus: Boolean) {
        // Every item whose id matches is changed, not just the first. For example, attentionNum 5
        // becomes 6 on follow and 4 on unfollow; a null count becomes 1 on follow but stays null
        // on unfollow.
        data.forEach {
            when (it) {
                is ShortVideoDataModel -> {
                    if (it.id == videoId) {
                        it.isAttention = if (isFollowStatus) 1 else 0
                        if (isFollowStatus) {
                            it.attentionNum = (it.attentionNum ?: 0) + 1
                        } else {
                            it.attentionNum = it.attentionNum?.minus(1)
                        }
                    }
                }
            }
        }
        // All rows are redrawn, even when no id matched.
        notifyDataSetChanged()
    }

    /**
     * 更新短视频分享数量
     */
    fun updateShareNum(videoId: Int) {
        // Each matching item's shareNum rises by one in place, for example from 3 to 4.
        data.forEach {
            when (it) {
                is ShortVideoDataModel -> {
                    if (it.id == videoId) {
                        it.shareNum = it.shareNum!! + 1
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    // 获取详情页所需视频集合
    fun getVideoListData(): ArrayList<ShortVideoDataModel> {
        // A new list is returned, so the caller can add or remove entries without touching the
        // adapter's list. The items are the same objects, so later in-place count updates show
        // through.
        val temData = arrayListOf<ShortVideoDataModel>()
        temData.addAll(data)
        return temData
    }
}

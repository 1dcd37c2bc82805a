/*
 * Feeds a mixed short-video list in which each entry is either a single video
 * (ShortVideoDetailBean) or a section holding the followed videos (ShortVideoFollowBean). The
 * layout and the holder class are chosen per entry from its subtype, and the binding itself is
 * left to that holder. Follow and share counts change in place on matching single-video entries
 * only. The follow section is refreshed by swapping in a new list and count. Every update ends
 * with a full redraw, and getVideoListData flattens the single-video entries into the plain list
 * the detail page uses.
 */
package com.belvotec.android.ui.shortvideo.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDetailBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoFollowBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoListModel
import com.belvotec.android.ui.shortvideo.holder.ShortVideoDetailHolder
import com.belvotec.android.ui.shortvideo.holder.ShortVideoFollowHolder

/**
 * 短视频列表
 */
class ShortVideoListAdapter : AsyncRvAdapterKt<ShortVideoListModel>() {

    override fun getItemLayout(position: Int): Int {
        // For example, [detail, follow, detail] gives item_short_video_list,
        // item_short_video_follow and item_short_video_list; any other subtype falls back to the
        // single-video layout.
        return when (getItem(position)) {
            is ShortVideoDetailBean -> {
                R.layout.item_short_video_list
            }

            is ShortVideoFollowBean -> {
                R.layout.item_short_video_follow
            }

            else -> {
                R.layout.item_short_video_list
            }
        }
    }

    override fun bindData(helper: ItemHelper, data: ShortVideoListModel) {
        // No views are set here, because the holder class decides how the row binds; an entry of
        // any other subtype gets no holder.
        when (data) {
            is ShortVideoDetailBean -> {
                // 普通短视频详情
                helper.setItemHolder(ShortVideoDetailHolder::class.java)
            }

            is ShortVideoFollowBean -> {
                // 关注短视频列表
                helper.setItemHolder(ShortVideoFollowHolder::class.java)
            }
        }
    }

    /**
     * 更新关注数量
     */
    fun updateFollowNum(videoId: Int, isFollowStatus: Boolean) {
        // Videos nested in the follow section are left alone. For example, attentionNum 5 becomes
        // 6 or 4, and null becomes 1 on follow but stays null on unfollow.
        data.forEach {
            when (it) {
                is ShortVideoDetailBean -> {
                    if (it.data.id == videoId) {
                        it.data.isAttention = if (isFollowStatus) 1 else 0
                        if (isFollowStatus) {
                            it.data.attentionNum = it.data.attentionNum?.plus(1) ?: 1
                        } else {
                            it.data.attentionNum = it.data.attentionNum?.minus(1)
                        }
                    }
                }
                else -> {}
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 更新短视频分享数量
     */
    fun updateShareNum(videoId: Int) {
        // Each single-video entry with a matching id gains one share; the follow section is
        // skipped.
        data.forEach {
            when (it) {
                is ShortVideoDetailBean -> {
                    if (it.data.id == videoId) {
                        it.data.shareNum = it.data.shareNum!! + 1
                    }
                }
                else -> {}
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 更新详情页我关注的短视频列表
     */
    fun updateMyFollowView(followData: ShortVideoFollowBean) {
        // Only the first follow section is changed, and it is changed in place, so it keeps its
        // position. If there is none, the list is still redrawn.
        var position = data.indexOfFirst { it is ShortVideoFollowBean }
        if (position >= 0) {
            val followSection = data[position] as ShortVideoFollowBean
            // 更新
            followSection.data = followData.data
            followSection.count = followData.count
        }
        notifyDataSetChanged()
    }

    // 获取详情页所需视频集合
    fun getVideoListData(): ArrayList<ShortVideoDataModel> {
        val temData = arrayListOf<ShortVideoDataModel>()
        // Entries keep adapter order and the follow section is dropped, so [detail A, follow,
        // detail B] gives [A, B].
        temData.addAll(data.filterIsInstance<ShortVideoDetailBean>().map { it.data })
        return temData
    }
}

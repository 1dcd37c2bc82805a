/*
 * Binds the project video block of the new-house detail. The first bind makes a
 * NewHouseVideoAdapter and a horizontal nested list, and every bind refreshes both the click
 * listener and the rows.
 */
package com.belvotec.android.ui.housedetails.newhouse.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.annotation.VideoPlayerType
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.newhouse.adapter.NewHouseDetailsAdapter
import com.belvotec.android.ui.housedetails.newhouse.adapter.NewHouseVideoAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseVideoListBean
import com.belvotec.android.ui.shortvideo.ShortVideoPlayerActivity

/**
 * 新房详情 -- 楼盘视频
 * A horizontal list of the project's short videos; a tap opens the vertical player on that video
 * with the whole list, the house card and the first agent of the page.
 */
class NewHouseDetailVideoHolder : AsyncRvAdapterKt.ItemHolder<NewHouseVideoListBean>() {

    private var mVideoAdapter: NewHouseVideoAdapter? = null

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: NewHouseVideoListBean) {
        val videoAdapter = mVideoAdapter ?: NewHouseVideoAdapter().also { adapter ->
            mVideoAdapter = adapter
            helper.findViewById<RecyclerView>(R.id.rv_video).apply {
                layoutManager = LinearLayoutManager(helper.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
            }
        }
        // Set again on each bind so the lambda captures the current item; a listener kept from an
        // earlier bind would index the old video list.
        videoAdapter.setOnItemClickListener { _, view, position ->
            val detailsAdapter = helper.adapter as? NewHouseDetailsAdapter
            // position indexes item.data directly because the same list is given to setNewData
            // below; house info and agent come from the outer NewHouseDetailsAdapter and are null
            // under any other adapter.
            ShortVideoPlayerActivity.startMySelf(
                view.context,
                item.data[position].id,
                detailsAdapter?.mHouseInfo,
                detailsAdapter?.mAgentDetail,
                ArrayList(item.data),
                item.houseId,
                VideoPlayerType.NEW_HOUSE_VIDEO_LIST
            )
        }
        videoAdapter.setNewData(item.data)
    }
}

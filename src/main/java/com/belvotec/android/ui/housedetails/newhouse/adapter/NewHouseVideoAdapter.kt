/*
 * Binds short-video cards, filling the cover image, follow icon, follow count and title from a
 * ShortVideoDataModel.
 */
package com.belvotec.android.ui.housedetails.newhouse.adapter

import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel
import com.belvotec.android.utils.NumberUtils

class NewHouseVideoAdapter :
    BaseQuickAdapter<ShortVideoDataModel, BaseViewHolder>(R.layout.item_new_house_video) {

    override fun convert(helper: BaseViewHolder, item: ShortVideoDataModel) {
        val videoImg = helper.getView<ImageView>(R.id.iv_video_img)
        videoImg.loadImage(item.vedioCoverImgAcross,0,0,0)
        // A null isAttention counts as 0 and shows the unfollowed icon; any other value shows the
        // selected icon.
        helper.setImageResource(
            R.id.iv_follow_img,
            if ((item.isAttention ?: 0) == 0) R.drawable.ic_new_house_video_follow_normal else R.drawable.ic_video_follow_select
        )
        // A null attentionNum is formatted as 0.
        helper.setText(R.id.iv_follow_num, NumberUtils.getFlowNum(item.attentionNum ?: 0))
        helper.setText(R.id.tv_video_content, getDefaultValueEmpty(item.title))
    }
}

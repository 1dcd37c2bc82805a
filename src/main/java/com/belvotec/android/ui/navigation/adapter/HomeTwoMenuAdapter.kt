/*
 * Renders a mixed list of menu cards: items of type 2 become video cards and all others become
 * custom-house cards. getItemLayout and bindData branch on the same type test, so the views being
 * bound always match the chosen layout. Changing one branch without the other would look up view
 * ids that the row does not have.
 */
package com.belvotec.android.ui.navigation.adapter

import android.view.View
import android.widget.ImageView
import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.belvotec.android.R
import com.belvotec.android.ui.navigation.bean.HomeTwoMenuBean

class HomeTwoMenuAdapter : AsyncRvAdapterKt<HomeTwoMenuBean.DataBean>() {

    override fun getItemLayout(position: Int): Int {
        return if (getItem(position).type == 2) {
            R.layout.item_home_two_menu_video
        } else {
            R.layout.item_home_two_menu_diy_house
        }

    }

    override fun bindData(helper: ItemHelper, data: HomeTwoMenuBean.DataBean) {
        if (data.type == 2) {
            buildVideoHolder(helper, data)
        } else {
            buildNormalHolder(helper, data)
        }
    }

    private fun buildVideoHolder(helper: ItemHelper, data: HomeTwoMenuBean.DataBean) {
        // Without video data the method returns here, so no text, image or click listeners are set
        // for the row.
        val vedio = data.vedioData ?: return
        val title = StringBuffer().append(data.title).append(data.label)
        val titleLength = title.length
        helper.setText(R.id.tv_video_title, data.title)
                .setText(R.id.tv_video_label, data.label)
                .setText(R.id.tv_video_content, getDefaultValueEmpty(vedio.title))
                .setText(R.id.btn_video, data.buttonText)
                .findViewById<ImageView>(R.id.iv_video_img)
                .loadImage(vedio.vedioCoverImgAcross, 0, 0, 0)
        // The label block is hidden once title plus label are longer than 8 characters. For
        // example, a 5-character title with a 4-character label gives 9, so the block is hidden.
        helper.setVisibility(R.id.ll_video_label, if (titleLength > 8) View.GONE else View.VISIBLE)
        helper.addOnClickListener(R.id.btn_video)
        // Both the whole card and its button report clicks, while custom-house rows report clicks
        // only from the button.
        helper.addOnClickListener(R.id.card_video)
    }

    private fun buildNormalHolder(helper: ItemHelper, data: HomeTwoMenuBean.DataBean) {
        val title = StringBuffer().append(data.title).append(data.label)
        val titleLength = title.length
        helper.setText(R.id.tv_diy_house_title, data.title)
                .setText(R.id.tv_diy_house_label, data.label)
                .setText(R.id.tv_diy_house_content, data.content)
                .setText(R.id.btn_diy_house, data.buttonText)
                .findViewById<ImageView>(R.id.iv_diy_house_img)
                .loadImage(data.image, 0, 0, 0)
        helper.setVisibility(R.id.ll_diy_house_label, if (titleLength > 8) View.GONE else View.VISIBLE)
        helper.addOnClickListener(R.id.btn_diy_house)
    }
}

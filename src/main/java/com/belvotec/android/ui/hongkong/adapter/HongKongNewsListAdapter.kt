/*
 * Binds news rows with a cover image, a title and a type label, all using one layout.
 */
package com.belvotec.android.ui.hongkong.adapter

import android.widget.ImageView
import cn.com.belvotec.module_base.image.loadImage
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.bean.HongKongNewsListBean

class HongKongNewsListAdapter : AsyncRvAdapterKt<HongKongNewsListBean.DataBean>() {
    override fun bindData(helper: ItemHelper, data: HongKongNewsListBean.DataBean) {
        helper.findViewById<ImageView>(R.id.iv_img).apply {
            // The default news drawable fills all three fallback slots of loadImage, so a missing
            // or failed path still shows an image.
            loadImage(data.path, R.drawable.ic_default_hong_kong_news, R.drawable.ic_default_hong_kong_news, R.drawable.ic_default_hong_kong_news)
        }
        helper.setText(R.id.tv_name,data.title)
        helper.setText(R.id.tv_type,data.type)
    }

    override fun getItemLayout(position: Int): Int = R.layout.item_hong_kong_news_list
}

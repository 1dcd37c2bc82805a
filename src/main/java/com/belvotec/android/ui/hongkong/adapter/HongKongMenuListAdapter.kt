/*
 * Binds menu entries, each with an icon and a name, into one shared row layout. Each item's width
 * is set to a quarter of the screen width, so four entries fill the width.
 */
package com.belvotec.android.ui.hongkong.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.UIUtil
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.bean.HongKongMenuBean

class HongKongMenuListAdapter : AsyncRvAdapterKt<HongKongMenuBean.DataBean>() {
    override fun bindData(helper: ItemHelper, data: HongKongMenuBean.DataBean) {
        helper.findViewById<LinearLayout>(R.id.layout_item).apply {
            val layparam = layoutParams as? FrameLayout.LayoutParams
            val screenWidth = UIUtil.getScreenWidth()
            // Integer division; for example, a 1080-pixel screen gives 270-pixel items. The width
            // is set only when the existing params are FrameLayout.LayoutParams.
            layparam?.width = screenWidth / 4
            layoutParams = layparam
        }
        helper.findViewById<ImageView>(R.id.iv_icon).loadImage(data.menuIcon)
        helper.setText(R.id.tv_name,data.menuName)
    }

    override fun getItemLayout(position: Int): Int = R.layout.item_hong_kong_list
}

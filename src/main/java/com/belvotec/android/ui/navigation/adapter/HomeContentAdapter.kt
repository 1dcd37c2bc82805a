/*
 * Binds menu entries into quick-adapter rows. Each row shows the entry title and loads its icon,
 * with a fallback drawable picked by whether the adapter serves the top menu or the middle menu.
 */
package com.belvotec.android.ui.navigation.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import cn.com.belvotec.module_base.image.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.navigation.bean.MenuBean

class HomeContentAdapter(@LayoutRes layoutResId: Int, val isTopHomeMeunu: Boolean = true) : BaseQuickAdapter<MenuBean.MenuData, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: MenuBean.MenuData) {
        val imageView = helper.getView<ImageView>(R.id.image_item)
        helper.getView<TextView>(R.id.tv_item_name)?.text = item.title
        // The same drawable fills all three default slots of loadImage, so any row without an icon
        // shows this one image.
        val defImage = if (isTopHomeMeunu) R.drawable.ic_default_top_menu else R.drawable.ic_default_middle_menu
        imageView?.loadImage(item.icon, defImage, defImage, defImage)
    }
}

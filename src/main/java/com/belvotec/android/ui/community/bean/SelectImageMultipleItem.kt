package com.belvotec.android.ui.community.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 相册列表的一行：TYPE_TITLE 的 content 是标题文字，TYPE_LIST 的 content 是该分类的图片列表
 * The image element type depends on the screen (community, new/second-hand house or HK banner
 * beans); each adapter casts content to its own list type.
 */
class SelectImageMultipleItem(private val type: Int, val content: Any) : MultiItemEntity {

    override fun getItemType(): Int = type

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_LIST = 2
    }
}

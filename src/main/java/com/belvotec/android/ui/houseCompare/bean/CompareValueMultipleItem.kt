/*
 * Pairs a CompareValueContent with a view-type code, so that a multi-type list adapter can choose
 * a layout for each row.
 */
package com.belvotec.android.ui.houseCompare.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class CompareValueMultipleItem(var mType: Int, var mContent: CompareValueContent) :
    MultiItemEntity {

    companion object {

        /**
         * 标题
         */
        const val TYPE_TITLE = 0

        /**
         * 普通类型
         */
        const val TYPE_NORMAL = 1

        /**
         * 图片类型
         */
        const val TYPE_IMAGE = 2
    }

    /**
     * Returns mType as it was set; nothing checks it against the three constants above.
     */
    override fun getItemType(): Int {
        return mType
    }

}

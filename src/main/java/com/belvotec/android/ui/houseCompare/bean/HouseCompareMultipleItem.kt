/*
 * Pairs a CompareMenuItem with a view-type code, so that a multi-type list adapter can choose a
 * layout for each row.
 */
package com.belvotec.android.ui.houseCompare.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class HouseCompareMultipleItem(var mType: Int, var mContent: CompareMenuItem) :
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
     * Returns mType unchecked; because it is a var, the row type can change after creation.
     */
    override fun getItemType(): Int {
        return mType
    }

}

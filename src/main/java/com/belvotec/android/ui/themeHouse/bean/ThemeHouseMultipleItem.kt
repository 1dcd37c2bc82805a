/*
 * Wraps one ranking row as a multi-type list entry; getItemType returns mType, which the presenter
 * sets from the companion constants.
 */
package com.belvotec.android.ui.themeHouse.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 *@des 主题看房 - recycler item
 */
class ThemeHouseMultipleItem(var mType: Int, var mContent: Any ) :
    MultiItemEntity {
    companion object {
        const val TYPE_SECOND = 0
        const val TYPE_RENT = 1
        const val TYPE_NEW = 2
        const val TYPE_GARDEN = 3
    }


    override fun getItemType(): Int = mType
}

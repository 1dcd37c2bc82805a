/*
 * Groups banner entries by media type into title rows and list rows for
 * HongKongImageSelectActivity, ordered by the title array rather than by the input order.
 */
package com.belvotec.android.ui.hongkong.presenter

import cn.com.belvotec.module_base.app.BasePresenter

import com.belvotec.android.ui.community.bean.SelectImageMultipleItem
import com.belvotec.android.ui.hongkong.HongKongImageSelectActivity
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean

class HongKongImageSelectPresenter(view: HongKongImageSelectActivity) : BasePresenter<HongKongImageSelectActivity>(view) {

    /**
     * title and tableType pair by position, so the title at index i labels the entries whose type
     * is tableType[i].
     */
    private val title = arrayOf("视频", "VR", "航拍","图片", "平面图", "规划图")
    private val tableType = arrayOf(
        1,
        2,
        3,
        4,
        5,
        6
    )

    fun buildListData(data: ArrayList<HongKongNewHouseBannerBean>) {
        // With three type 4 entries, the output holds the fourth title followed by "(3)" and then
        // one list row with all three entries; entries whose type is not 1 to 6 appear in no
        // group.
        var list = mutableListOf<SelectImageMultipleItem>()
        title.forEachIndexed { index, string ->
            val newList = data.filter {
                it.type == tableType[index]
            }

            // Types with no entries add neither a title nor a list row, so the view only shows
            // sections that have content.
            if (newList.isNotEmpty()) {
                list.add(
                    SelectImageMultipleItem(
                        SelectImageMultipleItem.TYPE_TITLE,
                        string + "(" + newList.size + ")"
                    )
                )
                list.add(
                    SelectImageMultipleItem(
                        SelectImageMultipleItem.TYPE_LIST,
                        newList
                    )
                )
            }
        }
        getMView().initView(list)
    }
}

/*
 * Turns a community's banner data into the flat list of rows shown by an image-picker screen.
 * buildListData walks the image groups in a fixed order (aerial, outside, live-action, effect,
 * layout) and skips any group that is null or empty. For each group it keeps, it adds one list row
 * holding all of that group's images, each wrapped in a CommunityBannerDataBean tagged with the
 * group's name. Every group except layout also gets a title row before its list row. The finished
 * list reaches the activity in a single initView call at the end.
 */
package com.belvotec.android.ui.community.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import com.belvotec.android.ui.community.CommunityImageSelectActivity
import com.belvotec.android.ui.community.bean.CommunityBannerBean
import com.belvotec.android.ui.community.bean.CommunityBannerDataBean
import com.belvotec.android.ui.community.bean.SelectImageMultipleItem

class CommunityImageSelectPresenter constructor(view: CommunityImageSelectActivity)
    : BasePresenter<CommunityImageSelectActivity>(view) {

    /**
     * Suppose the data has 3 outside images, 2 effect images and nothing else. Then items ends up
     * with four rows: a title ending "(3)", a list of 3, a title ending "(2)" and a list of 2. If
     * every group is empty, initView receives an empty list.
     */
    fun buildListData(data: CommunityBannerBean.Data) {
        var items: MutableList<SelectImageMultipleItem> = mutableListOf()
        // aerialPic is a single value, so its title carries a fixed "(1)" and its list row wraps
        // just that one image.
        if (!data.aerialPic.isNullOrEmpty()) {
            items.add(SelectImageMultipleItem(SelectImageMultipleItem.TYPE_TITLE, "航拍(1)"))
            items.add(
                SelectImageMultipleItem(
                    SelectImageMultipleItem.TYPE_LIST,
                    mutableListOf(CommunityBannerDataBean(data.aerialPic, "aerial"))
                )
            )
        }
        // The title text carries the group's size in parentheses, taken from the same list that
        // fills the row.
        if (!data.outSideImage.isNullOrEmpty()) {
            items.add(
                SelectImageMultipleItem(
                    SelectImageMultipleItem.TYPE_TITLE,
                    "外景图(${data.outSideImage.size})"
                )
            )
            val contentResList = mutableListOf<CommunityBannerDataBean>()
            for (image in data.outSideImage) {
                contentResList.add(CommunityBannerDataBean(image, "outSideImage"))
            }
            items.add(
                SelectImageMultipleItem(
                    SelectImageMultipleItem.TYPE_LIST,
                    contentResList
                )
            )
        }
        // Follows the same pattern as the outside images, using the "liveActionImage" tag.
        if (!data.liveActionImage.isNullOrEmpty()) {
            items.add(
                SelectImageMultipleItem(
                    SelectImageMultipleItem.TYPE_TITLE,
                    "实景图(${data.liveActionImage.size})"
                )
            )
            val contentResList = mutableListOf<CommunityBannerDataBean>()
            for (image in data.liveActionImage) {
                contentResList.add(CommunityBannerDataBean(image, "liveActionImage"))
            }
            items.add(
                SelectImageMultipleItem(
                    SelectImageMultipleItem.TYPE_LIST,
                    contentResList
                )
            )
        }

        // Follows the same pattern again, with the "effectImage" tag.
        if (!data.effectImage.isNullOrEmpty()) {
            items.add(
                SelectImageMultipleItem(
                    SelectImageMultipleItem.TYPE_TITLE,
                    "效果图(${data.effectImage.size})"
                )
            )
            val contentResList = mutableListOf<CommunityBannerDataBean>()
            for (image in data.effectImage) {
                contentResList.add(CommunityBannerDataBean(image, "effectImage"))
            }
            items.add(
                SelectImageMultipleItem(
                    SelectImageMultipleItem.TYPE_LIST,
                    contentResList
                )
            )
        }
        // Layout images get no title row. Their count goes into the screen title through setTitle
        // instead, and that title is set only when this group is present.
        if (!data.layoutImage.isNullOrEmpty()) {
            val contentResList = mutableListOf<CommunityBannerDataBean>()
            for (image in data.layoutImage) {
                contentResList.add(CommunityBannerDataBean(image, "layoutImage"))
            }
            items.add(
                SelectImageMultipleItem(
                    SelectImageMultipleItem.TYPE_LIST,
                    contentResList
                )
            )
            mView.setTitle("户型图(${data.layoutImage.size}个)")
        }
        mView.initView(items)
    }
}

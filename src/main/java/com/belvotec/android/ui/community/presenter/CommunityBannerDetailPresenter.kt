/*
 * Builds the tabs of the community picture viewer from a CommunityBannerBean.Data and works out
 * where the viewer should open. addTabList fills three parallel lists (labels, fragments and
 * subtitles) in the fixed order aerial, outside, live-action, effect and layout. It skips empty
 * groups and passes the lists to the activity. It also records each added group's type in tabType,
 * which getCurrentItemPosition searches to find the tab of the tapped banner, while
 * getChildCurrentItemPosition finds the tapped picture inside one group.
 */
package com.belvotec.android.ui.community.presenter

import cn.com.belvotec.module_base.app.BasePresenter

import com.belvotec.android.ui.community.CommunityBannerDetailActivity
import com.belvotec.android.ui.community.bean.CommunityBannerBean
import com.belvotec.android.ui.community.bean.CommunityBannerDataBean
import com.belvotec.android.ui.community.fragment.CommunityBannerDetailFragment

class CommunityBannerDetailPresenter(view: CommunityBannerDetailActivity) : BasePresenter<CommunityBannerDetailActivity>(view) {
    /**
     * Fragment titles, indexed 0 to 4 in the same order as the groups in addTabList.
     */
    private val tableTitle = arrayOf("航拍", "外景图", "实景图", "效果图", "户型图")

    /**
     * Holds the group type of each added tab, in step with the tab list, so an index here is a tab
     * index. As a field it outlives addTabList, and each call appends to it without clearing it in
     * this class.
     */
    private val tabType = ArrayList<String>()

    fun addTabList(selectBanner: CommunityBannerDataBean, data: CommunityBannerBean.Data, url: String?, gardenId: String?, gardenName: String?) {
        val tab = ArrayList<String>()
        val fragments = ArrayList<CommunityBannerDetailFragment>()
        val subTitles = ArrayList<String>()

        //航拍
        if (!data?.aerialPic.isNullOrEmpty() && !url.isNullOrEmpty() && !gardenId.isNullOrEmpty() && !gardenName.isNullOrEmpty()) {
            tab.add("航拍(1)")
            tabType.add("aerial")
            fragments.add(CommunityBannerDetailFragment.newInstance(tableTitle[0], data.aerialPic,
                url, gardenId, gardenName))
            subTitles.add("航拍")
        }

        //外景图
        if (!data?.outSideImage.isNullOrEmpty()) {
            tab.add("外景图(${data?.outSideImage?.size})")
            val isCurrentIsOutside = selectBanner.bannerType == "outSideImage"
            tabType.add("outSideImage")
            // The group that holds the tapped banner opens at that picture's index, and the other
            // groups open at 0. The list is copied into an ArrayList for the fragment.
            fragments.add(CommunityBannerDetailFragment.newInstance(tableTitle[1], if (isCurrentIsOutside) getChildCurrentItemPosition(data?.outSideImage, selectBanner) else 0, ArrayList<String>(data?.outSideImage ?: emptyList())))
            subTitles.add("外景图(1/${data?.outSideImage?.size})")
        }

        //实景图
        if (!data?.liveActionImage.isNullOrEmpty()) {
            tab.add("实景图(${data?.liveActionImage?.size})")
            val isCurrentIsLive = selectBanner.bannerType == "liveActionImage"
            tabType.add("liveActionImage")
            fragments.add(CommunityBannerDetailFragment.newInstance(tableTitle[2], if (isCurrentIsLive) getChildCurrentItemPosition(data?.liveActionImage, selectBanner) else 0, ArrayList<String>(data?.liveActionImage ?: emptyList())))
            subTitles.add("实景图(1/${data?.liveActionImage?.size})")
        }

        //效果图
        if (!data?.effectImage.isNullOrEmpty()) {
            tab.add("效果图(${data?.effectImage?.size})")
            val isCurrentIsEffect = selectBanner.bannerType == "effectImage"
            tabType.add("effectImage")
            fragments.add(CommunityBannerDetailFragment.newInstance(tableTitle[3], if (isCurrentIsEffect) getChildCurrentItemPosition(data?.effectImage, selectBanner) else 0, ArrayList<String>(data?.effectImage ?: emptyList())))
            subTitles.add("效果图(1/${data?.effectImage?.size})")
        }

        //户型图
        if (!data?.layoutImage.isNullOrEmpty()) {
            // The layout tab gets an empty label and a subtitle with no group name. For example, 2
            // layout pictures give the subtitle 1/2.
            tab.add("")
            val isCurrentIsLayout = selectBanner.bannerType == "layoutImage"
            tabType.add("layoutImage")
            fragments.add(CommunityBannerDetailFragment.newInstance(tableTitle[4], if (isCurrentIsLayout) getChildCurrentItemPosition(data?.layoutImage, selectBanner) else 0, ArrayList<String>(data?.layoutImage ?: emptyList())))
            subTitles.add("1/${data?.layoutImage?.size}")
        }

        mView.initSetting(tab, fragments, subTitles)
    }

    /**
     * 获取点击的位置
     */
    fun getCurrentItemPosition(selectBanner: CommunityBannerDataBean): Int {
        // Returns the first tab whose type matches, or -1. With only outside and layout groups,
        // tabType is [outSideImage, layoutImage], so a layoutImage banner gives 1.
        tabType.forEachIndexed { index, s ->
            if (s == selectBanner.bannerType) {
                return index
            }
        }
        return -1
    }


    /**
     * A null or empty list gives 0, and a found URL gives its index: b in [a, b, c] gives 1. A URL
     * that is not in the list gives -1.
     */
    fun getChildCurrentItemPosition(photoList: List<String>?, selectBanner: CommunityBannerDataBean): Int {
        if (photoList.isNullOrEmpty()) {
            return 0
        }
        photoList.forEachIndexed { index, photo ->
            if (photo == selectBanner.imgUrl) {
                return index
            }
        }
        return -1
    }

}

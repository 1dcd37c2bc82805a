/*
 * Groups banner items by media type into the tabs of the banner detail screen. addTabList fills
 * tabType in the fixed title order and sends titles, fragments and tab labels to the view.
 * getCurrentItemPosition reads tabType, so it gives a tab index only after addTabList has run.
 */
package com.belvotec.android.ui.hongkong.presenter

import cn.com.belvotec.module_base.app.BasePresenter

import com.belvotec.android.ui.hongkong.HongKongBannerDetailActivity
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseBannerBean
import com.belvotec.android.ui.hongkong.fragment.HongKongBannerDetailFragment

class HongKongBannerDetailPresenter(view: HongKongBannerDetailActivity) :
    BasePresenter<HongKongBannerDetailActivity>(view) {

    /**
     * tableTitle and tableType are parallel: tableTitle[i] labels the items whose type equals
     * tableType[i].
     */
    private val tableTitle = arrayOf("视频","VR","航拍","图片","平面图","规划图")
    private val tableType = arrayOf(1, 2, 3, 4, 5, 6)
    private val tabType = mutableListOf<Int>()


    fun addTabList(selectBanner: HongKongNewHouseBannerBean,data: ArrayList<HongKongNewHouseBannerBean>){
        val mTitle = mutableListOf<String>()
        val mPhotos = mutableListOf<HongKongBannerDetailFragment>()
        val mTabTitle = mutableListOf<String>()

        // Example: two type-4 items and one type-5 item give two tabs titled with counts (2) and
        // (1), with labels (1/2) and (1/1), and tabType gains 4 and then 5. Types with no items
        // get no tab.
        tableTitle.forEachIndexed { index, s ->
            val thisList = data.filter { it.type == tableType[index] }
            if(thisList.isNotEmpty()){
                mTitle.add("${tableTitle[index]}(${thisList.size})")

                val isCheck = selectBanner.type == tableType[index]
                tabType.add(tableType[index])
                // Only the tab matching the selected banner's type opens at that banner's index;
                // the other tabs open at 0.
                mPhotos.add(
                    HongKongBannerDetailFragment.newInstance(
                        tableTitle[index],
                        if(isCheck) getChildCurrentItemPosition(thisList,selectBanner) else 0,
                        ArrayList<HongKongNewHouseBannerBean>().apply { addAll(thisList) }
                    )
                )

                mTabTitle.add("${tableTitle[index]}(1/${thisList.size})")
            }

        }
        mView.initSetting(mTitle,mPhotos,mTabTitle)
    }

    fun getCurrentItemPosition(selectBanner: HongKongNewHouseBannerBean): Int {
        tabType.forEachIndexed { index, i ->
            if(i == selectBanner.type) return index
        }
        return -1
    }

    /**
     * Returns 0 for a null or empty list, else the index of the first item with the same id, else
     * -1.
     */
    fun getChildCurrentItemPosition(photoList: List<HongKongNewHouseBannerBean>?,selectBanner: HongKongNewHouseBannerBean): Int {
        if(photoList.isNullOrEmpty()) return 0
        photoList.forEachIndexed { index, bean ->
            if(bean.id == selectBanner.id) return index
        }
        return -1
    }

}

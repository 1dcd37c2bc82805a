/*
 * Fetches the comparison for the selected houses and turns it into two aligned flat lists: menu
 * entries (section titles and row labels) and content cells. The content list holds lineNum cells
 * per menu entry. getHouseCompare must succeed before refreshData is called, because the cached
 * response mData is set only in onSuccess. refreshData then rebuilds both lists with new filter
 * flags and makes no request. initMenu chooses which sections and rows appear, and initValue
 * expands each chosen entry into its column cells.
 */
package com.belvotec.android.ui.houseCompare.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.houseCompare.activity.HouseCompareActivity
import com.belvotec.android.ui.houseCompare.bean.CompareListBean
import com.belvotec.android.ui.houseCompare.bean.CompareMenuItem
import com.belvotec.android.ui.houseCompare.bean.CompareValueContent
import com.belvotec.android.ui.houseCompare.bean.CompareValueMultipleItem
import com.belvotec.android.ui.houseCompare.bean.HouseCompareBean
import com.belvotec.android.ui.houseCompare.bean.HouseCompareMultipleItem
import com.belvotec.android.ui.houseCompare.model.HouseCompareModel

class HouseCompareDataPresenter(activity: HouseCompareActivity) :
    BasePresenter<HouseCompareActivity>(activity) {

    /**
     * Assigned only in onSuccess; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mData: HouseCompareBean
    fun getHouseCompare(dataList: List<CompareListBean.DataBean>, lineNum: Int) {
        // Besides skipping the request, this guards getHouseIdListStr: with no ids, lastIndexOf
        // returns -1 and substring(0, -1) would throw.
        if (dataList.isEmpty()) {
            mView.loadDataEmpty()
            return
        }
        // The city sent with the request is the one currently selected in LocationSingleton.
        getViewModel(HouseCompareModel::class.java).houseCompare(
            getHouseIdListStr(dataList),
            LocationSingleton.get().selectCity
        )
            .observe(mView, object : NetObserver<HouseCompareBean>(mView) {
                override fun onSuccess(data: HouseCompareBean) {
                    mData = data
                    // The first load keeps identical rows and shows only rows flagged isShow.
                    val mMenuList = initMenu(mData, allShow = false, hideSame = false)
                    val mContentList =
                        initValue(dataList, mMenuList, lineNum)
                    mView.loadDataSusses(
                        mMenuList,
                        mContentList
                    )
                }

                override fun onError() {
                    super.onError()
                    mView.loadDataFail()
                }
            })
    }

    /**
     * Rebuilds from the cached mData, so changing the filters costs no network call.
     */
    fun refreshData(
        dataList: List<CompareListBean.DataBean>,
        lineNum: Int,
        allShow: Boolean,
        hideSame: Boolean
    ) {
        val mMenuList = initMenu(mData, allShow, hideSame)
        val mContentList =
            initValue(dataList, mMenuList, lineNum)
        mView.loadDataSusses(
            mMenuList,
            mContentList
        )
    }

    /**
     * Appends each id with a trailing comma, then cuts at the last comma: ids 12 and 34 give
     * "12,34," and then "12,34". The list must be non-empty.
     */
    private fun getHouseIdListStr(data: List<CompareListBean.DataBean>): String {
        val stringBuffer = StringBuffer()
        for (it in data) {
            stringBuffer.append(it.houseId)
            stringBuffer.append(",")
        }
        return stringBuffer.toString().substring(0, stringBuffer.toString().lastIndexOf(","))
    }

    /**
     * Emits exactly lineNum cells for every menu entry, so cell k of entry n sits at n * lineNum +
     * k. With lineNum 3 and one title plus two rows, the result holds 9 cells.
     */
    fun initValue(
        dataList: List<CompareListBean.DataBean>,
        menuList: MutableList<HouseCompareMultipleItem>,
        lineNum: Int
    ): MutableList<CompareValueMultipleItem> {
        var isGray = false//特殊背景色
        val contentList = mutableListOf<CompareValueMultipleItem>()
        menuList.forEach { item ->
            for (i in 0 until lineNum) {
                // Each title entry becomes lineNum blank title cells.
                if (item.mType == HouseCompareMultipleItem.TYPE_TITLE) {
                    //标题背景
                    contentList.add(
                        CompareValueMultipleItem(
                            CompareValueMultipleItem.TYPE_TITLE,
                            CompareValueContent("", true)
                        )
                    )
                } else {
                    //非标题内容
                    val value: String?
                    if (lineNum < 4 && i == lineNum - 1) {//不是4栏目的时候,加一个辅助栏目
                        val mesureItemType = if (item.mType == HouseCompareMultipleItem.TYPE_IMAGE) CompareValueMultipleItem.TYPE_IMAGE else CompareValueMultipleItem.TYPE_NORMAL
                        contentList.add(
                            CompareValueMultipleItem(
                                mesureItemType,
                                CompareValueContent("", isGray, true)
                            )
                        )
                    } else if (lineNum == 4 && i == lineNum - 1) {//4栏
                        val mesureItemType = if (item.mType == HouseCompareMultipleItem.TYPE_IMAGE) CompareValueMultipleItem.TYPE_IMAGE else CompareValueMultipleItem.TYPE_NORMAL
                        // In the fourth column a value appears only when at least four houses were
                        // chosen. With three houses the cell is blank and flagged through
                        // mesureIsGray.
                        value = if (dataList.size < 4 || item.mContent.contents == null || i >= item.mContent.contents!!.size) {
                            ""
                        } else {
                            item.mContent.contents!![i].content.getDefaultValueEmpty()
                        }
                        val mesureIsGray = dataList.size < 4//三辅助隐藏置灰
                        contentList.add(
                            CompareValueMultipleItem(
                                mesureItemType,
                                CompareValueContent(value, isGray, mesureIsGray)
                            )
                        )
                    } else {//普通栏
                        val mesureItemType = if (item.mType == HouseCompareMultipleItem.TYPE_IMAGE) CompareValueMultipleItem.TYPE_IMAGE else CompareValueMultipleItem.TYPE_NORMAL
                        // A missing contents list, or one shorter than the column index, yields an
                        // empty cell instead of an index error.
                        value = if (item.mContent.contents == null || i >= item.mContent.contents!!.size) {
                            ""
                        } else {
                            item.mContent.contents!![i].content.getDefaultValueEmpty()
                        }
                        contentList.add(
                            CompareValueMultipleItem(
                                mesureItemType,
                                CompareValueContent(value, isGray)
                            )
                        )
                    }
                }
            }
            // The stripe colour flips after each entry whose itemType is not TYPE_TITLE, so data
            // rows alternate and titles do not advance the pattern.
            if (item.itemType != HouseCompareMultipleItem.TYPE_TITLE) {
                isGray = !isGray
            }

        }
        return contentList
    }


    /**
     * Flattens the response: each section adds one title entry followed by the rows that pass the
     * filters.
     */
    fun initMenu(
        houseCompareBean: HouseCompareBean,
        allShow: Boolean,
        hideSame: Boolean
    ): MutableList<HouseCompareMultipleItem> {
        val menuList = mutableListOf<HouseCompareMultipleItem>()
        houseCompareBean.data.items.forEach {
            // With hideSame on, a section marked same is dropped whole, including its title.
            if (hideSame && it.isSame) {//不显示相同
                return@forEach
            }
            //标题
            menuList.add(
                HouseCompareMultipleItem(
                    HouseCompareMultipleItem.TYPE_TITLE,
                    CompareMenuItem(it.name, it.isSame, contents = null)
                )
            )
            it.rows.forEach { menu ->
                if (hideSame && menu.isSame || (!allShow && !menu.isShow)) {//不显示相同//不显示未选中
                    return@forEach
                }
                // Any type other than "string" maps to TYPE_IMAGE.
                val menuType = if (menu.type == "string") HouseCompareMultipleItem.TYPE_NORMAL else HouseCompareMultipleItem.TYPE_IMAGE
                menuList.add(
                    HouseCompareMultipleItem(
                        menuType,
                        CompareMenuItem(menu.name, menu.isSame, menu.isShow, menu.contents)
                    )
                )
            }

        }
        return menuList
    }

}

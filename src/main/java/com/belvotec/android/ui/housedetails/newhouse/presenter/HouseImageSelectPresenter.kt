/*
 * Turns a listing's banner items into a flat list for the image picker screen. Each banner type
 * that has items contributes a title row followed by one row holding all of its items. Types and
 * titles come from paired resource arrays chosen by house type, and an unknown house type falls
 * back to the new-house arrays. The built list is handed to the activity in a single initView
 * call.
 */
package com.belvotec.android.ui.housedetails.newhouse.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.util.ResUtil

import com.belvotec.android.R
import com.belvotec.android.ui.community.bean.SelectImageMultipleItem
import com.belvotec.android.ui.housedetails.newhouse.HouseImageSelectActivity
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseBannerBean

/**
 * Keeps no state between calls, so each buildListData call builds a fresh list.
 */
class HouseImageSelectPresenter (view: HouseImageSelectActivity) : BasePresenter<HouseImageSelectActivity>(view) {


    //重新构建数据
    fun buildListData(houseType:String,data:ArrayList<HouseBannerBean>) {
        // Example: names [A,B] and values [1,2], with three items of type 2 only, give two rows: a
        // title B(3) and a list row holding those three items. Types with no items add no rows.
        val tabName = getTabTitleName(houseType)
        val tabTypeValue = getTabTypeValue(houseType)
        val multipleItemList = mutableListOf<SelectImageMultipleItem>()
        // The index into tabName also indexes tabTypeValue, so the value array must cover every
        // title.
        tabName.forEachIndexed { index, s ->
            val childList = data.filter {
                it.type == tabTypeValue[index]
            }
            if (childList.isNotEmpty()){
                multipleItemList.add(SelectImageMultipleItem(SelectImageMultipleItem.TYPE_TITLE , "${tabName[index]}(${childList.size})"))
                multipleItemList.add(SelectImageMultipleItem(SelectImageMultipleItem.TYPE_LIST, childList ))
            }
        }
        mView.initView(multipleItemList)
    }

    /**
     * Picks the title array by house type; its entries pair by index with getTabTypeValue's
     * values.
     */
    fun getTabTitleName(houseType:String):MutableList<String>{
        when (houseType) {
            "shops" -> {
                return ResUtil.getStringArray(R.array.house_banner_type_shop_name).toMutableList()
            }
            "newHouses" -> {
                return ResUtil.getStringArray(R.array.house_banner_type_new_house_name).toMutableList()
            }
            "secondHouses" -> {
                return ResUtil.getStringArray(R.array.house_banner_type_second_house_name).toMutableList()
            }
            "offices" -> {
                return ResUtil.getStringArray(R.array.house_banner_type_office_name).toMutableList()
            }
        }
        return ResUtil.getStringArray(R.array.house_banner_type_new_house_name).toMutableList()
    }

    fun getTabTypeValue(houseType:String):MutableList<Int>{
        when (houseType) {
            "shops" -> {
                return ResUtil.getIntegerArray(R.array.house_banner_type_shop_value).toMutableList()
            }
            "newHouses" -> {
                return ResUtil.getIntegerArray(R.array.house_banner_type_new_house_value).toMutableList()
            }
            "secondHouses" -> {
                return ResUtil.getIntegerArray(R.array.house_banner_type_second_house_value).toMutableList()
            }
            "offices" -> {
                return ResUtil.getIntegerArray(R.array.house_banner_type_office_value).toMutableList()
            }
        }
        return ResUtil.getIntegerArray(R.array.house_banner_type_new_house_value).toMutableList()
    }
}

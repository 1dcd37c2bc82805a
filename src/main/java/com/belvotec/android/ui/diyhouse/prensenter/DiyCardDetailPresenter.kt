/*
 * Turns one saved custom-house configuration into label and value rows for the card detail sheet.
 * buildCardData picks the sale layout for listingType "SALE" and the rent layout for any other
 * value. Each layout adds every row even when its value is empty, so the row count is fixed per
 * layout: eight for sale, three for rent. Price text is formatted here from a yuan "start~end"
 * range, while DiyDataHelper turns bedroom and area codes into names. Shared rooms are shown only
 * when the application's pankeVersion is "v2".
 */
package com.belvotec.android.ui.diyhouse.prensenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.util.parseDouble

import com.belvotec.android.MyApplication
import com.belvotec.android.ui.diyhouse.bean.DiyHouseBean
import com.belvotec.android.ui.diyhouse.bean.DiyHouseConditionBean
import com.belvotec.android.ui.diyhouse.fragment.DiyHouseCardDetailBottomSheetFragment
import com.belvotec.android.ui.diyhouse.helper.DiyDataHelper

/**
 * @Description: 定制当前卡片使用的MVP
 */
class DiyCardDetailPresenter (fragment: DiyHouseCardDetailBottomSheetFragment) :
    BasePresenter<DiyHouseCardDetailBottomSheetFragment>(fragment){

    /**
     * Turns stored selection codes into display names for the room and area rows.
     */
    private var dataHelper = DiyDataHelper()

    fun buildCardData(dataBean: DiyHouseBean.DiyBean?,listingType:String): MutableList<DiyHouseConditionBean> {
        // A null configuration yields an empty list rather than blank rows.
        if (dataBean == null) return ArrayList()
        val dataList  = ArrayList<DiyHouseConditionBean>()
        if (listingType == "SALE"){
            dataList.addAll(buildSaleData(dataBean,listingType))
        }else{
            dataList.addAll(buildRentData(dataBean,listingType))
        }
        return dataList
    }

    /**
     * 构建购房类型
     */
    private fun buildSaleData(dataBean: DiyHouseBean.DiyBean,listingType:String): MutableList<DiyHouseConditionBean> {
        val dataList  = ArrayList<DiyHouseConditionBean>()
        var priceStr = ""
        if (!dataBean.priceRange.isNullOrEmpty()) {
            priceStr = buildPriceData(dataBean.priceRange,listingType)
        }
        dataList.add(DiyHouseConditionBean("购房预算",priceStr))

        var houseStr = ""
        if (!dataBean.houseNum.isNullOrEmpty()) {
            // Only "1" reads as a first home; any other non-empty value shows as a second home.
            houseStr = if(dataBean.houseNum == "1") "首套" else "二套"
        }
        dataList.add(DiyHouseConditionBean("是否首套",houseStr))

        var typeStr = ""
        if (!dataBean.businessType.isNullOrEmpty()) {
            // Unknown codes fall back to second-hand, and "3" maps to rental even within the sale
            // layout.
            typeStr = when(dataBean.businessType){
                "1" -> "二手房"
                "2" -> "新房"
                "3" -> "租房"
                else -> "二手房"
            }
        }
        dataList.add(DiyHouseConditionBean("买房类型",typeStr))

        /**意向区域显示逻辑**/
        val areaStr = when {
            // areaName takes precedence; preAreaName is shown only when areaName is null or empty.
            !dataBean.areaName.isNullOrEmpty() -> dataBean.areaName
            !dataBean.preAreaName.isNullOrEmpty() -> dataBean.preAreaName
            else -> ""
        }
        dataList.add(DiyHouseConditionBean("意向区域",areaStr))

        var roomStr = ""
        if (!dataBean.bedrooms.isNullOrEmpty()) {
            roomStr = buildRoomData(dataBean,listingType)
        }
        dataList.add(DiyHouseConditionBean("意向户型",roomStr))

        var tagStr = ""
        if (!dataBean.tag.isNullOrEmpty()) {
            tagStr = dataBean.tag
        }
        dataList.add(DiyHouseConditionBean("购房目的",tagStr))

        var areaSizeStr = ""
        if (!dataBean.buildArea.isNullOrEmpty()) {
            // buildArea codes are looked up under the "area" key for the current listing type.
            areaSizeStr = dataHelper.getSelectNameStr(dataBean.buildArea,listingType,"area")
        }
        dataList.add(DiyHouseConditionBean("意向面积",areaSizeStr))

        var remarkStr = ""
        if (!dataBean.remarks.isNullOrEmpty()) {
            remarkStr = dataBean.remarks
        }
        dataList.add(DiyHouseConditionBean("备注信息",remarkStr))

        return dataList
    }

    /**
     * 构建出租数据
     */
    private fun buildRentData(dataBean: DiyHouseBean.DiyBean,listingType:String): MutableList<DiyHouseConditionBean> {
        val dataList  = ArrayList<DiyHouseConditionBean>()
        var priceStr = ""
        if (!dataBean.priceRange.isNullOrEmpty()) {
            priceStr = buildPriceData(dataBean.priceRange,listingType)
        }
        dataList.add(DiyHouseConditionBean("租房预算",priceStr))

        /**意向区域显示逻辑**/
        val areaStr = when {
            !dataBean.areaName.isNullOrEmpty() -> dataBean.areaName
            !dataBean.preAreaName.isNullOrEmpty() -> dataBean.preAreaName
            else -> ""
        }
        dataList.add(DiyHouseConditionBean("意向区域",areaStr))

        var roomStr = ""
        // Runs when bedrooms or rentBedrooms is set.
        if (!dataBean.bedrooms.isNullOrEmpty() || !dataBean.rentBedrooms.isNullOrEmpty()) {
            // Outside version v2, a card with only rentBedrooms still gets an empty string here,
            // because buildRoomData then prints nothing.
            roomStr = buildRoomData(dataBean,listingType)
        }
        dataList.add(DiyHouseConditionBean("整租合租",roomStr))

        return dataList
    }
    /**
     * 预算价格
     */
    private fun buildPriceData(price: String?, listingType: String): String {
        val priceBuilder = StringBuffer()
        // The !! relies on both callers checking priceRange for null or empty first.
        val priceArray = price!!.split("~")
        if (priceArray.size >= 2) {
            if (listingType == "SALE") {
                // Sale prices are stored in yuan and shown in 万. "3000000~99999999" is above 2000万
                // and reads "大于300万", while "1000000~5000000" reads "100-500万". toInt drops any
                // fraction.
                if ((priceArray[1].parseDouble() / 10000) > 2000) {
                    priceBuilder.append("大于" + (priceArray[0].parseDouble() / 10000).toInt() + "万")
                } else {
                    priceBuilder.append((priceArray[0].parseDouble() / 10000).toInt().toString() + "-" + (priceArray[1].parseDouble() / 10000).toInt() + "万")
                }
            } else {
                // Rent prices stay in yuan per month. An upper bound above 30000 shows as "大于"
                // plus the lower bound, so "1500~99999999" gives "大于1500元/月".
                if (priceArray[1].parseDouble() > 30000) {
                    priceBuilder.append("大于" + priceArray[0].parseDouble().toInt() + "元/月")
                } else {
                    priceBuilder.append(priceArray[0].parseDouble().toInt().toString() + "-"
                            + priceArray[1].parseDouble().toInt() + "元/月")
                }
            }
        }
        // A value without a '~' separator is shown unchanged.
        return if (priceArray.size >= 2) { priceBuilder.toString() } else { price }
    }


    /**
     * 房间室厅
     */
    private fun buildRoomData(dataBean:DiyHouseBean.DiyBean,listingType:String):String{
        val stringBuilder = StringBuffer()
        if (!dataBean.bedrooms.isNullOrEmpty()){
            // Whole-unit rooms use the "bedroom" key for sale and "entireBedroom" otherwise, but
            // the "整租 " prefix is added only for "RENT".
            val selectionKey = if (listingType == "SALE") "bedroom" else "entireBedroom"
            if (listingType == "RENT") {
                stringBuilder.append("整租 ")
            }
            stringBuilder.append(dataHelper.getSelectNameStr(dataBean.bedrooms,listingType,selectionKey))
        }
        if (MyApplication.getInstance().pankeVersion == "v2"){
            if (!dataBean.rentBedrooms.isNullOrEmpty()){
                // The separator appears only when a whole-unit part came first, giving for example
                // "整租 <names> | 合租 <names>".
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(" | ")
                }
                stringBuilder.append("合租 ")
                stringBuilder.append(dataHelper.getSelectNameStr(dataBean.rentBedrooms,listingType,"jointBedroom"))
            }

        }
        return stringBuilder.toString()
    }

}

package com.belvotec.android.ui.house.bean

import android.os.Parcelable
import cn.com.belvotec.module_base.bean.BaseBean
import kotlinx.android.parcel.Parcelize

/**
 * 委托估价返回（house/secondHouse/entrustSale）
 */
class HousePriceBean(val data: HousePriceData?) : BaseBean() {

    /**
     * entrust: 城市与区域的市场均价及环比；houseDetail: 房源基础信息；num: 市场指数
     */
    @Parcelize
    data class HousePriceData(
        val entrust: Entrust?,
        val houseDetail: HouseDetail?,
        val num: List<NumData>?
    ) : Parcelable

    /**
     * Sale prices (cityAvg/areaAvg) are in 万元/m², rents (cityChummage/areaChummage) in
     * 元/m²/月; growth rates are month-on-month fractions (0.0523 = 5.23%).
     */
    @Parcelize
    data class Entrust(
        val cityName: String?,
        val areaName: String?,
        val cityAvg: Double,
        val areaAvg: Double,
        val cityGrowthRate: Double,
        val areaGrowthRate: Double,
        val cityChummage: Double,
        val areaChummage: Double,
        val cityChummageGrowthRate: Double,
        val areaChummageGrowthRate: Double
    ) : Parcelable

    @Parcelize
    data class HouseDetail(
        val imgPath: String?,       //图片地址
        val preAreaName: String?,   //上级区域名字
        val areaName: String?,      //所在区域名字
        val buildtime: String?,     //竣工年份
        val totalfloor: String?     //总楼层
    ) : Parcelable
}

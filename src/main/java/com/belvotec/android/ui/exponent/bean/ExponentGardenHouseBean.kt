package com.belvotec.android.ui.exponent.bean

import android.os.Parcelable
import cn.com.belvotec.module_base.bean.BaseBean
import kotlinx.android.parcel.Parcelize

/**
 * 指数楼盘房源预览（house/secondHouse/getIndexHouseListByGardenId）
 * One card per house: the house, its agents and (Shenzhen policy) its verified agents.
 */
class ExponentGardenHouseBean(val data: List<GradenHouseData>) : BaseBean() {

    @Parcelize
    data class GradenHouseData(
        val house: HouseData,
        val agent: List<AgentData>?,
        val indentAgent: List<AgentData>?
    ) : Parcelable

    /**
     * sfzxurl, agentName, agentLis and complianceRecordStatus are copied from the first agent by
     * the preview cards. price, firstPay and avgprice are in 元; priceShowType "1" shows the price,
     * "2" the guide price; guidePriceShowType picks the Shenzhen guide-price layout (1–5).
     */
    @Parcelize
    data class HouseData(
        val nid: String,                 //房源id
        val listingType: String?,        //SALE / RENT
        val advTitle: String?,           //房源标题
        val gardenname: String?,         //楼盘名
        val imgPath: String?,            //图片地址
        val address: String?,            //地址
        val preAreaName: String?,        //上级区域名字
        val areaName: String?,           //所在区域名字
        val houseLinkUrl: String?,       //房源链接
        val bedroom: String?,            //卧室
        val livingroom: String?,         //客厅
        val bathroom: String?,           //卫生间
        val buildAreaDecimal: Double,    //建筑面积
        val description: String?,        //房源标签，逗号分隔
        val floorType: String?,          //楼层
        val totalfloor: String?,         //总楼层
        val direction: String?,          //朝向
        val decoration: String?,         //装修
        val buildtime: String?,          //建成年份
        val number: String?,             //房源编号
        val publishTime: String?,        //发布时间
        val propertyType: String?,       //户型
        val rentPayType: String?,        //付款方式
        val gradation: String?,          //结构
        val buildTypeName: String?,      //建筑类型
        val price: Double,               //总价（元）
        val avgprice: Double,            //单价（元/m²）
        val firstPay: Double,            //首付（元）
        val monthSupply: String?,        //月供
        val rent: Int,                   //租金（元/月）
        val priceShowType: String?,      //"1" 显示价格 "2" 显示参考价
        val guidePriceShowType: Int,     //深圳参考价显示方式
        val guidePrice: String?,         //参考单价
        val guideTotalPrice: String?,    //参考总价
        val businessLiciense: String?,   //发布机构营业执照
        var sfzxurl: String?,            //经纪人证
        var agentName: String?,          //经纪人姓名
        var agentLis: String?,           //经纪人证号
        var complianceRecordStatus: Int  //发布机构备案状态 1 已合规备案 2 未合规备案 3 其他
    ) : Parcelable

    @Parcelize
    data class AgentData(
        val pfname: String?,             //姓名
        val pfphoto: String?,            //头像
        val pfphone: String?,            //电话
        val realPhone: String?,          //真实电话
        val orgfname: String?,           //门店
        val licenseNo: String?,          //经纪人证号
        val sfzxurl: String?,            //经纪人证
        val neteaseImId: String?,        //IM账号
        val complianceRecordStatus: Int  //发布机构备案状态
    ) : Parcelable
}

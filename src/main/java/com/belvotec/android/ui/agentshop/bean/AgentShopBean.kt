package com.belvotec.android.ui.agentshop.bean

import cn.com.belvotec.module_base.bean.BaseBean
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean

/**
 * Response body for an agent's shop page. The payload sits under data, and any fields shared
 * across responses come from BaseBean.
 */
class AgentShopBean(val data: DataBean) : BaseBean() {

    /**
     * The sale and rent lists share the SecondHandHouseListBean.DataBean item type. New-house
     * listings use their own type.
     */
    data class DataBean(
        val agentVO: AgentBean,//经济人信息
        val secondaryHouseSaleListVOList: List<SecondHandHouseListBean.DataBean>,//二手房在售数据
        val secondaryHouseRentListVOList: List<SecondHandHouseListBean.DataBean>,//二手房出租数据
        val newHouseListVOList: List<NewHouseListBean.DataBean>,//新房数据
    )

    /**
     * Counts, work years, star rating and the store coordinates are all Strings, so callers must
     * parse them. isCollection is the only Boolean.
     */
    data class AgentBean(
        val pfid: String,//经济人ID
        val pfnumber: String,//经济人工号
        val pfname: String,//经济人姓名
        val pfkorgid: String,//门店
        val pfsex: String,//经济人性别
        val pfworkphone: String,//工作电话
        val pfphone: String,//手机号
        val pfphoto: String,//形象照片
        val pfworkyear: String,//工作年限
        val orgfname: String,//门店名称
        val orgfmapx: String,//门店经度
        val orgfmapy: String,//门店纬度
        val orgfaddress: String,//门店地址
        val job: String,//经纪人职位
        val displayname: String,//公共名称
        val familiarGardens: String,//熟悉楼盘
        val imId: String,//云信imAccid
        val neteaseImId: String,//网易IM用户id
        val idCode: String,//经纪人身份Code
        val fansNum: String,//收藏数（粉丝数）
        val lookNum: String,//浏览量
        val isCollection: Boolean,//是否收藏
        val star: String,//星级
        val fkcontrolunitid: String,//城市 ID标识
        val areaId: String,//城市/城区ID
        val areaName: String,//城市/城区 名称
        val cityId: String,//城市 ID
        val cityName: String,//城市 名称
        val licenseNo: String,//执业证号
        val licenseName: String,//执业证 名称
    )
}

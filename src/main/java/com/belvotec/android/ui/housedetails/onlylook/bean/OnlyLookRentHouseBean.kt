package com.belvotec.android.ui.housedetails.onlylook.bean

/**
 * 出租厂房详情数据Bean
 */
data class OnlyLookRentHouseBean(
    var leaseId: String, //主键id
    var title: String,   //物业名称
    val buildId: String, //楼盘id
    val leaseArea: Double, //租赁建筑面积
    val leaseDirect: String, //出租方式
    val leaseFitment: String, //装修情况

    //租赁楼层
    val leaseFloor: String, //所在楼层
    val leaseFloors: String, //租金楼层
    val floorType: String, //楼层类型
    val leaseYear: String, //产权年限

    //厂房概况
    val buildType: String, //物业类型
    val buildDate: String, //建筑年代
    val buildCount: String, //总楼栋数
    val constractArea: String, //占地面积
    val buildArea: String, //建筑面积
    val plotRatio: String, //容积率
    val greeningRate: String, //绿化率
    val tagDesc: String, //配套设施
    val gardenDesc: String, //建筑结构
    val buildAddCase: String,//大厦/小区的配套设施
    val traffic: String, //交通情况
    val leaseSetValue: String //转让楼层

) : OnlyLookHouseRoomBean()

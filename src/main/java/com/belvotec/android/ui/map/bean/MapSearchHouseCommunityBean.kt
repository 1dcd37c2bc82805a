/*
 * Models one community entry from the map house search, bundling identifiers, coordinates, prices,
 * location text and media links in one immutable record. Both list wrapper beans in this package
 * hold lists of this type, so changing a property here changes what every entry they carry
 * contains.
 */
package com.belvotec.android.ui.map.bean

/**
 * Every property is a non-null val, and as a data class its equals, hashCode, toString and copy
 * span all of them; mapx and mapy are strings while price and avgprice are doubles.
 */
data class MapSearchHouseCommunityBean(
        /**
         * 楼盘数量
         */
        val houseCount:Int,
        /**
         * 开发商名字
         */
        val preAreaName:String,
        /**
         * 小区入住时间
         */
        val buildTime:String,
        /*
        *区域
         */
        val areaName:String,
        /**
         * 价钱
         */
        val price:Double,
        /**
         * 租房才有参数
         */
        val rent:Int,
        /**
         * 小区均价
         */
        val avgprice:Double,
        /**
         * 背景图片
         */
        val imgPath:String,
        /**
         * 地图接口须参数
         */
        val nid:String,
        /**
         * 小区名
         */
        val gardenName:String,
        /**
         *小区名
         */
        val title:String,
        val gardenId:String,
        /**
         * 地图接口须参数
         */
        val mapy:String,
        /*
        * 地图接口须参数
         */
        val mapx:String,
        /**
         * 地图接口须参数
         */
        val projectId:String,
        /**
         *小区最近城市
         */
        val cityName:String,
        /**
         * 地图接口须参数
         */
        val cityCore:String,
        /**
         * 小区地址
         */
        val description:String,

        val buildArea: String,
        val buildAreaDecimal:Double,
        val vrUrl:String,
        val saleStateType:String,
        val propertyType: String,
        val guidePrice:String,
        val guideTotalPrice:String,
        val aerialUrl: String,
        val priceShowType:String,



)

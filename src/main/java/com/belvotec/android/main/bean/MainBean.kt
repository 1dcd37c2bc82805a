/*
 * Holds the main screen's data as nested Kotlin data classes: MainBean wraps one MainData, which
 * groups weather, customer-service details and three image lists.
 */
package com.belvotec.android.main.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * data is a var, so the whole MainData payload can be replaced after construction, although
 * MainData's own fields are read-only.
 */
class MainBean(var data:MainData): BaseBean(){

    /**
     * Both background lists reuse HomeBackgroundImgData, and each image entry carries an Int sort;
     * nothing here orders the lists by it. Only HomeRotationImgListData makes sort and H5 mutable.
     */
    data class  MainData(
            val weather :WeatherData,
            val customerServiceID :String,
            val customerHeadImg :String,
            val  homeBackgroundImg : List<HomeBackgroundImgData>,
            val HomeTopBackgroundImg : List<HomeBackgroundImgData>,
            val homeRotationImgList: List<HomeRotationImgListData>
    )

    /**
     * 主界面滚动列表数据
     */
    data class HomeRotationImgListData(
            val publicity_url :String,
            var sort:Int,
            var H5 :String
    )
    /**
     * 背景图片数据
     */
    data class HomeBackgroundImgData(
            val imgUrl :String,
            val sort : Int
    )

    /**
     * 天气数据
     */
    data class  WeatherData(
            val city :String,
            val date :String,
            val week :String,
            val temperature:String,
            val weather :String,
            val wind :String,
            val dressingIndex: String,
            val dressingAdvice:String,
            val uvIndex :String,
            val comfortIndex :String,
            val washIndex:String,
            val travelIndex :String,
            val exerciseIndex : String,
            val dryingIndex:String,
            val humidity :String,
            val quality :String,
            val aqi :String,
            val weatherAId :String
    )
}

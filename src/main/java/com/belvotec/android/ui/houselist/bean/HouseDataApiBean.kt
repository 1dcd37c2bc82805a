package com.belvotec.android.ui.houselist.bean

/**
 * @Description 用于搜索樓盤時的後台響應樓盤列表數據bean
 */
data class HouseDataApiBean(
    val newHouse: List<NewHouseListBean.DataBean>,
    val newHouseRecommend: List<NewHouseListBean.DataBean>,
    val secondHouse: List<SecondHandHouseListBean.DataBean>,
    val secondHouseRecommend: List<SecondHandHouseListBean.DataBean>,
    val count: Int,
    val normalCount: Int
)

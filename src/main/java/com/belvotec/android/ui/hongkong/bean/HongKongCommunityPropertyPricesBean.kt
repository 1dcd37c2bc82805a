package com.belvotec.android.ui.hongkong.bean

/**
 * 香港楼盘历史价格走势
 */
data class HongKongCommunityPropertyPricesBean(var estateId: String, //楼盘id
                                               val data: List<PropertyPricesTrendBean>, //价格走势
                                               var houseEvents: List<HouseEvenBean> //楼盘事项
) : HongKongCommunityBean() {

}

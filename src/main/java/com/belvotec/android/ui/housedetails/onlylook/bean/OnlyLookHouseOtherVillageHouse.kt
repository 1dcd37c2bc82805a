package com.belvotec.android.ui.housedetails.onlylook.bean

import com.belvotec.android.ui.housetype.bean.HouseTypeHouseListBean

/**
 * 优质二手房 - 房源详情 - 其他楼盘在售
 */
data class OnlyLookHouseOtherVillageHouse(
    val data: List<HouseTypeHouseListBean>
) : OnlyLookHouseBean()

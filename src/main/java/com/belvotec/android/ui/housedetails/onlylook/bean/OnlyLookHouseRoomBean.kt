/*
 * Open base class holding room counts and location names as read-only strings, each starting
 * empty.
 */
package com.belvotec.android.ui.housedetails.onlylook.bean

/**
 * 二手盘/租盘匹配 - 房源详情数据
 */
open class OnlyLookHouseRoomBean{
    val roomNum = ""
    val hallNum = ""
    val weiNum = ""
    val regionName = ""
    val sectionName = ""
    val buildName = ""
}

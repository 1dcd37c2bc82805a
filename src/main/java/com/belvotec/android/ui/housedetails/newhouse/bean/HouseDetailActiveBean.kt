package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 房源详情活动横幅
 * linkUrl is an app-scheme route or an http(s) page; needMobile 1 asks for login and a bound phone
 * before the link opens.
 */
data class HouseDetailActiveBean(
    val title: String?,      //活动标题
    val bannerUrl: String?,  //横幅图片
    val linkUrl: String?,    //跳转链接
    val needMobile: Int?     //是否需要绑定手机 1：需要
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(bannerUrl)
        parcel.writeString(linkUrl)
        parcel.writeValue(needMobile)
    }

    companion object CREATOR : Parcelable.Creator<HouseDetailActiveBean> {
        override fun createFromParcel(parcel: Parcel): HouseDetailActiveBean {
            return HouseDetailActiveBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?
            )
        }

        override fun newArray(size: Int): Array<HouseDetailActiveBean?> = arrayOfNulls(size)
    }
}

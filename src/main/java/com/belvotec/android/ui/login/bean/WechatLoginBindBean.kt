/*
 * Carries the eight bind fields as a Parcelable so they can be passed in an Intent or Bundle;
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.belvotec.android.ui.login.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 微信登陆绑定参数
 */
data class WechatLoginBindBean(
    var accessToken: String,
    var openId: String,
    var unionId: String,
    var deviceNumber: String,
    var deviceType: String,
    var mobile: String,
    var verifycode: String,
    var nationCode: String
) : Parcelable {
    /**
     * Reads the fields back in writeToParcel's order; each !! throws NullPointerException if a
     * null string was read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(this.accessToken)
        parcel.writeString(this.openId)
        parcel.writeString(this.unionId)
        parcel.writeString(this.deviceNumber)
        parcel.writeString(this.deviceType)
        parcel.writeString(this.mobile)
        parcel.writeString(this.verifycode)
        parcel.writeString(this.nationCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WechatLoginBindBean> = object : Parcelable.Creator<WechatLoginBindBean> {
            override fun createFromParcel(parcel: Parcel): WechatLoginBindBean {
                return WechatLoginBindBean(
                    parcel
                )
            }

            override fun newArray(size: Int): Array<WechatLoginBindBean?>
            {
                return arrayOfNulls(size)
            }
        }
    }
}

package com.belvotec.android.ui.shortvideo.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 短视频数据
 * vedioModule is the frame shape: 0 portrait 9:16 (vertical cover), 1 landscape 16:9 and any other
 * value 4:3 (across cover). vedioStatus 1 means the video is online. isAttention 1 means the user
 * follows it; the screens read and write it as isAttention, isAttention(), setAttention() and
 * attention, which all use the same value.
 */
class ShortVideoDataModel(
    var id: Int?,
    var title: String?,
    var vedioUrl: String?,
    var vedioCoverImgAcross: String?,
    var vedioCoverImgVertical: String?,
    var vedioModule: Int?,
    var vedioStatus: Int?,
    @get:JvmName("getIsAttention") @set:JvmName("setIsAttention")
    var isAttention: Int?,
    var attentionNum: Int?,
    var shareNum: Int?
) : Parcelable {

    var attention: Int?
        @JvmName("getAttentionValue") get() = isAttention
        @JvmName("setAttentionValue") set(value) {
            isAttention = value
        }

    fun isAttention(): Int? = isAttention

    fun setAttention(attention: Int?) {
        isAttention = attention
    }

    override fun describeContents(): Int = 0

    // Write order is the wire format; createFromParcel reads in the same order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeString(vedioUrl)
        parcel.writeString(vedioCoverImgAcross)
        parcel.writeString(vedioCoverImgVertical)
        parcel.writeValue(vedioModule)
        parcel.writeValue(vedioStatus)
        parcel.writeValue(isAttention)
        parcel.writeValue(attentionNum)
        parcel.writeValue(shareNum)
    }

    companion object CREATOR : Parcelable.Creator<ShortVideoDataModel> {
        override fun createFromParcel(parcel: Parcel): ShortVideoDataModel {
            val loader = Int::class.java.classLoader
            return ShortVideoDataModel(
                parcel.readValue(loader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?
            )
        }

        override fun newArray(size: Int): Array<ShortVideoDataModel?> = arrayOfNulls(size)
    }
}

/*
 * Models the advertisement list response, lets each entry cross Android component boundaries
 * through a Parcel, and caches the whole list through SPUtil. saveAdverisementBean turns the bean
 * into a string with JsonUtil and stores it under one fixed key. getAdverisementBean reads that
 * key back and rebuilds the bean, so a save must come before a read returns anything. FILE_PATH is
 * rebuilt from FileUtil's download folder on every access.
 */
package com.belvotec.android.ui.advertisement.bean

import android.os.Parcel
import android.os.Parcelable
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.util.FileUtil
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil
import java.io.File

/**
 * 广告资料列表返回
 */
class AdvertisementBean(val data: List<AdDataBean>) : BaseBean() {
    /**
     * Every field is nullable, so entries from the server may leave any of them out, and the
     * Parcel code below has to encode that absence.
     */
    data class AdDataBean(
        val id: Int?,
        val title: String?,
        val cityName: String?,
        val deleted: Int?,
        val availabled: Int?,
        val createTime: String?,
        val updateTime: String?,
        val sort: Int?,
        val linkUrl: String?,
        val imageUrl: String?,
        val effectDate: String?,
        val loseEffectDate: String?,
        val displaySecond: Int?,
        val needMobile: Int?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each nullable Int is written as a flag, 1 followed by the value or just 0, because
         * writeInt cannot carry null. Strings are written directly, since writeString accepts
         * null. For example, a null id writes only a 0, so the next slot in the Parcel is title.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (id != null) {
                dest.writeInt(1)
                dest.writeInt(id)
            } else {
                dest.writeInt(0)
            }
            dest.writeString(title)
            dest.writeString(cityName)
            if (deleted != null) {
                dest.writeInt(1)
                dest.writeInt(deleted)
            } else {
                dest.writeInt(0)
            }
            if (availabled != null) {
                dest.writeInt(1)
                dest.writeInt(availabled)
            } else {
                dest.writeInt(0)
            }
            dest.writeString(createTime)
            dest.writeString(updateTime)
            if (sort != null) {
                dest.writeInt(1)
                dest.writeInt(sort)
            } else {
                dest.writeInt(0)
            }
            dest.writeString(linkUrl)
            dest.writeString(imageUrl)
            dest.writeString(effectDate)
            dest.writeString(loseEffectDate)
            if (displaySecond != null) {
                dest.writeInt(1)
                dest.writeInt(displaySecond)
            } else {
                dest.writeInt(0)
            }
            if (needMobile != null) {
                dest.writeInt(1)
                dest.writeInt(needMobile)
            } else {
                dest.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<AdDataBean> {
            override fun createFromParcel(parcel: Parcel): AdDataBean {
                // The arguments are read in exactly the order writeToParcel wrote them. A flag of
                // 0 yields null without reading a value. Reordering or adding a field means
                // changing both methods at the same position, or every later read shifts.
                return AdDataBean(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            /**
             * Android uses this to size arrays of entries when unparcelling; the slots start null.
             */
            override fun newArray(size: Int): Array<AdDataBean?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object {
        private const val ADVERISEMENT_KEYS = "adverisement_data"
        fun saveAdverisementBean(
            advertisementData: AdvertisementBean?
        ) {
            SPUtil.saveString(ADVERISEMENT_KEYS, JsonUtil.parseEntity(advertisementData))
        }

        fun getAdverisementBean(): AdvertisementBean? {
            val json = SPUtil.getString(ADVERISEMENT_KEYS, "")
            // A missing key returns the "" default, so both a missing value and an empty stored
            // value give null instead of a parse attempt.
            if (json.isNullOrEmpty()) return null
            return JsonUtil.parseJsonToBean(json, AdvertisementBean::class.java)
        }

        /**
         * Read from the current download folder on each use, as AdvertisementPresenter reads the
         * image. It ends with a separator so file names can be appended directly.
         */
        val FILE_PATH: String
            get() = FileUtil.getDownloadDir().toString() + File.separator+ "advertisement" + File.separator
    }

}

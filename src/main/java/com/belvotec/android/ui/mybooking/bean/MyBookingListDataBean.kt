/*
 * Models the booking-list response: a BaseBean subclass whose data holds one page of DataBean
 * rows. Each DataBean is a data class of nullable fields that travels between screens as a
 * Parcelable. writeToParcel flattens the fields in declaration order, and the private writeInt and
 * writeDouble helpers put a presence flag in front of each nullable number. The nested Creator
 * rebuilds the object by reading in that same sequence, and CREATOR is the static entry point
 * Android looks up when it unparcels a DataBean.
 */
package com.belvotec.android.ui.mybooking.bean

import android.os.Parcel
import android.os.Parcelable

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * 我的预约列表（userreservation/list）。One page of bookings sits under data.
 */
class MyBookingListDataBean(val data: List<DataBean>) : BaseBean() {

    /**
     * One booking with its house and agent. All fields may be missing in the response.
     * reservationTypeName is "live_video" for live viewings; isTelecasting is 0 pending, 1 live,
     * 2 ended; isComment is 1 once the viewing has been rated, and then the rating fields hold the
     * saved evaluation. Written by hand as Parcelable because MyBookingBean reads it inline through
     * CREATOR.
     */
    data class DataBean(
        /* 预约id */
        val id: String?,
        /* 预约号 */
        val reservationNo: String?,
        /* 预约方式名称 live_video / spot_look */
        val reservationTypeName: String?,
        /* 预约方式（展示文字） */
        val reservationType: String?,
        /* 预约提交时间 */
        val createTime: String?,
        /* 预约看房时间 yyyy-MM-dd HH:mm */
        val reserveTime: String?,
        /* 预约时间段 */
        val reservationTimeDuration: String?,
        /* 直播状态 */
        val isTelecasting: Int?,
        val liveStartTime: String?,
        val liveEndTime: String?,
        /* 是否已评价 */
        val isComment: Int?,
        /* 房源 */
        val houseId: String?,
        val fid: String?,
        val cityCore: String?,
        val solrCore: String?,
        val houseTitle: String?,
        val houseSpreadname: String?,
        val houseImgUrl: String?,
        val vrUrl: String?,
        val houseType: String?,
        /* apartment / new_house / shop / building */
        val houseTypeName: String?,
        val saleType: String?,
        val priceShowType: String?,
        val housePrice: String?,
        val houseAvgPrice: String?,
        val houseRegion: String?,
        val houseGeography: String?,
        val houseRooms: String?,
        val houseHalls: String?,
        val houseArea: String?,
        /* 经纪人 */
        val agentName: String?,
        val agentHeadimg: String?,
        val agentJob: String?,
        val agentLevel: Double?,
        val agentMobile: String?,
        val agentNeteaseImId: String?,
        /* 已保存的评价 */
        val serviceEvaluate: Double?,
        val professionalSkill: Double?,
        val houseScore: Double?,
        val userCommentAgent: String?,
        val userCommentHouse: String?,
        val userCommentAgentLabels: String?,
        val userCommentHouseLabels: String?
    ) : Parcelable {

        /**
         * Strings go as they are (null allowed); each nullable number is a presence flag (1/0)
         * followed by the value only when present. The order must equal createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(reservationNo)
            parcel.writeString(reservationTypeName)
            parcel.writeString(reservationType)
            parcel.writeString(createTime)
            parcel.writeString(reserveTime)
            parcel.writeString(reservationTimeDuration)
            // Example: isTelecasting = 1 writes 1 then 1, while null writes a single 0. A present
            // 0 writes 1 then 0, so "pending" and "missing" stay distinct after the round trip.
            writeInt(parcel, isTelecasting)
            parcel.writeString(liveStartTime)
            parcel.writeString(liveEndTime)
            // isComment uses the same flag scheme. Writing it with a plain writeInt would drop the
            // flag, and every later read would then shift by one slot.
            writeInt(parcel, isComment)
            parcel.writeString(houseId)
            parcel.writeString(fid)
            parcel.writeString(cityCore)
            parcel.writeString(solrCore)
            parcel.writeString(houseTitle)
            parcel.writeString(houseSpreadname)
            parcel.writeString(houseImgUrl)
            parcel.writeString(vrUrl)
            parcel.writeString(houseType)
            parcel.writeString(houseTypeName)
            parcel.writeString(saleType)
            parcel.writeString(priceShowType)
            parcel.writeString(housePrice)
            parcel.writeString(houseAvgPrice)
            parcel.writeString(houseRegion)
            parcel.writeString(houseGeography)
            parcel.writeString(houseRooms)
            parcel.writeString(houseHalls)
            parcel.writeString(houseArea)
            parcel.writeString(agentName)
            parcel.writeString(agentHeadimg)
            parcel.writeString(agentJob)
            // agentLevel is the first Double. Its flag is still an int, so the reader must call
            // readInt for the flag and readDouble for the value, in that order.
            writeDouble(parcel, agentLevel)
            parcel.writeString(agentMobile)
            parcel.writeString(agentNeteaseImId)
            // The three rating scores follow one another, each as its own flag/value pair. A null
            // score costs 4 bytes and a present one costs 4 + 8.
            writeDouble(parcel, serviceEvaluate)
            writeDouble(parcel, professionalSkill)
            writeDouble(parcel, houseScore)
            parcel.writeString(userCommentAgent)
            parcel.writeString(userCommentHouse)
            parcel.writeString(userCommentAgentLabels)
            parcel.writeString(userCommentHouseLabels)
        }

        // Returns 0 because no file descriptors are written, only strings, ints and doubles.
        override fun describeContents(): Int {
            return 0
        }

        // Writes a flag of 0 for null. Otherwise it writes a flag of 1 and then the value, which
        // is the shape the `if (parcel.readInt() == 0) null else parcel.readInt()` reads expect.
        private fun writeInt(parcel: Parcel, value: Int?) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(value)
            }
        }

        // Same contract as writeInt, but the value is written with writeDouble, so the reader must
        // use readDouble after a flag of 1.
        private fun writeDouble(parcel: Parcel, value: Double?) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(value)
            }
        }

        // Rebuilds a DataBean through its primary constructor, so the position of each read must
        // match both the constructor parameter and the write order.
        class Creator : Parcelable.Creator<DataBean> {
            /**
             * Arguments are evaluated left to right, so each read follows the write order above.
             */
            override fun createFromParcel(parcel: Parcel): DataBean {
                // Traced for isTelecasting null: the eighth read is readInt(), which returns 0, so
                // the argument becomes null and no second int is consumed. The next readString()
                // then lands on liveStartTime, as written.
                return DataBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Used when an array of DataBean is unparcelled. The slots start as null and are
             * filled by createFromParcel.
             */
            override fun newArray(size: Int): Array<DataBean?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DataBean> = Creator()
        }
    }
}

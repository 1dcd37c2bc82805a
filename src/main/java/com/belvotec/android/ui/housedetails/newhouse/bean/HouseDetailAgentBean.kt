/*
 * Carries one agent's profile for the new-house detail screen, both as a multi-type list item and
 * as a Parcelable. getItemType hands the type field to the list adapter, and the companion
 * constants give its two values: 0 for a single agent and 1 for an agent list. writeToParcel and
 * CREATOR.createFromParcel share one wire format. Each nullable Int or Boolean is written as a
 * presence flag followed by its value, while strings and the string list use the Parcel's own null
 * handling. Both methods must therefore keep exactly the same field order.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 经纪人信息
 */
data class HouseDetailAgentBean(
    var type: Int? = 0,
    var name: String?,
    var licenseNo: String?,
    var licenseName: String?,
    var id: String?,
    var avatarUrl: String?,
    var job: String?,
    var lookNum: Int?,
    var fanNum: Int?,
    var score: Int? = 5,
    var branch: String?,
    var area: String?,
    var mobile: String?,
    var realPhone: String?,
    var imId: String?,
    var familiarGardens: String?,
    var isCollected: Boolean? = false,
    var neteaseImId: String?,
    var orgName: String?,
    var qualificationImg: List<String>?,
    var complianceRecordStatus: Int?,
    var sfzxurl: String? = "",
    var isCheck: Boolean? = false,
) : MultiItemEntity, Parcelable {
    /**
     * Unboxes type with !!, so a null type throws NullPointerException here; callers must keep
     * type non-null for any instance shown in the list.
     */
    override fun getItemType(): Int {
        return type!!
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The presence flag comes first. A type of 1 is written as 1, 1 and a null type as a
        // single 0, and createFromParcel reads that flag to decide whether a value follows.
        type?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(licenseNo)
        parcel.writeString(licenseName)
        parcel.writeString(id)
        parcel.writeString(avatarUrl)
        parcel.writeString(job)
        lookNum?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        fanNum?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        score?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(branch)
        parcel.writeString(area)
        parcel.writeString(mobile)
        parcel.writeString(realPhone)
        parcel.writeString(imId)
        parcel.writeString(familiarGardens)
        // A Boolean takes two ints when present: true becomes 1, 1 and false becomes 1, 0, while
        // null is a single 0.
        isCollected?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(neteaseImId)
        parcel.writeString(orgName)
        // writeStringList marks a null list distinctly, so createStringArrayList returns null
        // rather than an empty list.
        parcel.writeStringList(qualificationImg)
        complianceRecordStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(sfzxurl)
        isCheck?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * These are the values of type that getItemType returns, which the multi-item adapter uses
         * to choose how the row is shown.
         */
        const val TYPE_HOUSE_DETAIL_AGENT_LIST = 1
        const val TYPE_HOUSE_DETAIL_AGENT = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<HouseDetailAgentBean> {
            override fun createFromParcel(parcel: Parcel): HouseDetailAgentBean {
                // Starts at null rather than the constructor default of 0, so a type written as
                // null comes back null and getItemType will then throw.
                var type: Int? = null
                val typeFlag = parcel.readInt()
                if (typeFlag != 0) {
                    type = parcel.readInt()
                }
                val name = parcel.readString()
                val licenseNo = parcel.readString()
                val licenseName = parcel.readString()
                val id = parcel.readString()
                val avatarUrl = parcel.readString()
                val job = parcel.readString()
                var lookNum: Int? = null
                val lookNumFlag = parcel.readInt()
                if (lookNumFlag != 0) {
                    lookNum = parcel.readInt()
                }
                var fanNum: Int? = null
                val fanNumFlag = parcel.readInt()
                if (fanNumFlag != 0) {
                    fanNum = parcel.readInt()
                }
                // A null score is passed explicitly to the constructor, so the default of 5 does
                // not apply; only a score written as 5 comes back as 5.
                var score: Int? = null
                val scoreFlag = parcel.readInt()
                if (scoreFlag != 0) {
                    score = parcel.readInt()
                }
                val branch = parcel.readString()
                val area = parcel.readString()
                val mobile = parcel.readString()
                val realPhone = parcel.readString()
                val imId = parcel.readString()
                val familiarGardens = parcel.readString()
                var isCollected: Boolean? = null
                val isCollectedFlag = parcel.readInt()
                if (isCollectedFlag != 0) {
                    isCollected = parcel.readInt() != 0
                }
                val neteaseImId = parcel.readString()
                val orgName = parcel.readString()
                // Must sit between orgName and complianceRecordStatus to match the write order;
                // any shift misaligns every later read.
                val qualificationImg = parcel.createStringArrayList()
                var complianceRecordStatus: Int? = null
                val complianceRecordStatusFlag = parcel.readInt()
                if (complianceRecordStatusFlag != 0) {
                    complianceRecordStatus = parcel.readInt()
                }
                val sfzxurl = parcel.readString()
                var isCheck: Boolean? = null
                val isCheckFlag = parcel.readInt()
                if (isCheckFlag != 0) {
                    isCheck = parcel.readInt() != 0
                }

                // Arguments are passed by position in declaration order, so reordering the
                // constructor parameters would silently put values into the wrong fields.
                return HouseDetailAgentBean(
                    type,
                    name,
                    licenseNo,
                    licenseName,
                    id,
                    avatarUrl,
                    job,
                    lookNum,
                    fanNum,
                    score,
                    branch,
                    area,
                    mobile,
                    realPhone,
                    imId,
                    familiarGardens,
                    isCollected,
                    neteaseImId,
                    orgName,
                    qualificationImg,
                    complianceRecordStatus,
                    sfzxurl,
                    isCheck,
                )
            }

            // Parcelable.Creator requires this for arrays of this type; every slot starts as null.
            override fun newArray(size: Int): Array<HouseDetailAgentBean?> {
                return arrayOfNulls(size)
            }

        }
    }
}

/*
 * Passes a house, an optional agent, a list of short video models and a new-house id between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Any change to one side must be
 * mirrored on the other.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel

data class NewHouseVideoPlayerBean(
    val houseInfo: HouseInfo?,
    val agentDetail: HouseDetailAgentBean?,
    val data: ArrayList<ShortVideoDataModel>,
    val newHouseId:String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NewHouseVideoPlayerBean> {
        override fun createFromParcel(source: Parcel): NewHouseVideoPlayerBean {
            return NewHouseVideoPlayerBean(
                source.readSerializable().let  { it as HouseInfo? } ,
                // a non-zero flag marks a present agentDetail
                if(source.readInt() != 0)HouseDetailAgentBean.CREATOR.createFromParcel(source)
                else null,
                source.readInt().let { size ->
                    ArrayList<ShortVideoDataModel>(size).also{list ->
                        for (i in 0 until size){
                            list.add(ShortVideoDataModel.CREATOR.createFromParcel(source))
                        }
                    }
                },
                newHouseId = source.readString()

            )
        }

        override fun newArray(size: Int): Array<NewHouseVideoPlayerBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeSerializable(houseInfo)
            // Writes 1 followed by the agent's own fields, or just 0 when it is null, matching the
            // flag test in createFromParcel.
            agentDetail?.let {
                writeInt(1)
                agentDetail.writeToParcel(this,0)
            } ?: run {
                writeInt(0)
            }

            data.apply {
                writeInt(this.size)
                forEach {
                    it.writeToParcel(dest,0)
                }
            }
            // Written last; writeString accepts null and readString returns it as null.
            writeString(newHouseId)
        }

    }

    override fun describeContents(): Int {
        return  0
    }
}

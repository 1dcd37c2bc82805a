/*
 * Carries the three lists of a house-type evaluation (core, fitment and room entries) across a
 * Parcel. Each list is written as its size followed by its entries, and each entry writes itself
 * through HouseTypeEvaluateListBean. The nested Creator reads the lists back in the same order, so
 * the writer and the reader must keep the core, fitment, room sequence in step.
 */
package com.belvotec.android.ui.housetype.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 户型评测数据bean
 */
data class HouseTypeEvaluateDataBean(
    val coreInfo: List<HouseTypeEvaluateListBean>,//户型评测核心信息
    val fitmentInfo: List<HouseTypeEvaluateListBean>,//户型评测装修信息
    val roomInfo: List<HouseTypeEvaluateListBean>//户型评测房间信息
) : Parcelable {

    /**
     * The flags are not passed on, and every entry is written with 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The count comes first so the reader knows how many entries to read before the next
            // list starts; for example, two core items write 2 and then both entries.
            writeInt(coreInfo.size)
            coreInfo.forEach {
                it.writeToParcel(this, 0)
            }
            writeInt(fitmentInfo.size)
            fitmentInfo.forEach {
                it.writeToParcel(this, 0)
            }
            writeInt(roomInfo.size)
            roomInfo.forEach {
                it.writeToParcel(this, 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HouseTypeEvaluateDataBean> {
        override fun createFromParcel(parcel: Parcel): HouseTypeEvaluateDataBean {
            return HouseTypeEvaluateDataBean(
                arrayListOf<HouseTypeEvaluateListBean>().apply {
                    // Reads back the count written for this list; with 0 the loop is skipped and
                    // the list stays empty.
                    val len = parcel.readInt()
                    for (i in 0 until len) {
                        add(HouseTypeEvaluateListBean.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<HouseTypeEvaluateListBean>().apply {
                    val len = parcel.readInt()
                    for (i in 0 until len) {
                        add(HouseTypeEvaluateListBean.CREATOR.createFromParcel(parcel))
                    }
                },
                arrayListOf<HouseTypeEvaluateListBean>().apply {
                    val len = parcel.readInt()
                    for (i in 0 until len) {
                        add(HouseTypeEvaluateListBean.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<HouseTypeEvaluateDataBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HouseTypeEvaluateDataBean> = Creator()
    }
}

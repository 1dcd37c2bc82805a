/*
 * Holds one room type's details as sixteen strings and passes them through a Parcel. writeToParcel
 * writes them in declaration order and createFromParcel reads them in that same order. The parcel
 * carries no field names, so reordering, adding or removing a field on only one side shifts every
 * later value into the wrong property.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

data class RoomTypeDataBean(
    val fid:String,
    val houseid:String,
    val rooms:String,
    val halls:String,
    val kitchens:String,
    val toilets:String,
    val balconys:String,
    val saleprice:String,
    val valprice:String,
    val format:String,
    val toward:String,
    val height:String,
    val avgprice:String,
    val roomPropertype:String,
    val buildarea:String,
    val imgPath:String

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RoomTypeDataBean> {
        override fun createFromParcel(source: Parcel): RoomTypeDataBean {
            return RoomTypeDataBean(
                fid = source.readString()!!,
                houseid = source.readString()!!,
                rooms = source.readString()!!,
                halls = source.readString()!!,
                kitchens = source.readString()!!,
                toilets = source.readString()!!,
                balconys = source.readString()!!,
                saleprice = source.readString()!!,
                valprice = source.readString()!!,
                format = source.readString()!!,
                toward = source.readString()!!,
                height = source.readString()!!,
                avgprice = source.readString()!!,
                roomPropertype = source.readString()!!,
                buildarea = source.readString()!!,
                imgPath = source.readString()!!
            )
        }

        /**
         * Gives the framework a null-filled array of the requested size to fill.
         */
        override fun newArray(size: Int): Array<RoomTypeDataBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return  0
    }

    override fun writeToParcel(dest:Parcel, flags:Int) {
        dest.apply {
            // Must stay in step with createFromParcel, from fid first to imgPath last.
            writeString(fid)
            writeString(houseid)
            writeString(rooms)
            writeString(halls)
            writeString(kitchens)
            writeString(toilets)
            writeString(balconys)
            writeString(saleprice)
            writeString(valprice)
            writeString(format)
            writeString(toward)
            writeString(height)
            writeString(avgprice)
            writeString(roomPropertype)
            writeString(buildarea)
            writeString(imgPath)
        }
    }
}

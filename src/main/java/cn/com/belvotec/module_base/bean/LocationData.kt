/*
 * Holds one mutable location fix and can be passed through an Android Parcel: coordinates, address
 * parts from province down to street number, altitude and accuracy. writeToParcel emits a marker
 * int followed by fourteen values. The CREATOR reads them back in the same order, so adding or
 * reordering a field means editing both lists together.
 */
package cn.com.belvotec.module_base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Fields start at 0.0 or an empty string, so an unfilled instance reports coordinates 0.0, 0.0
 * rather than null.
 */
class LocationData() : Parcelable {
    //纬度
    var latitude = 0.0
    //经度
    var longitude = 0.0
    //地址
    var address = ""
    //城市
    var city = ""
    //城市
    var cityName = ""
    //省
    var province = ""
    //城市代码
    var cityCode = ""
    //县区
    var district = ""
    //镇
    var town = ""
    //村
    var village = ""
    //街道
    var street = ""
    //街道号
    var streetNo = ""
    //海拔
    var altitude = 0.0
    //定位精度
    var accuracy = 0.0f

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the non-zero marker that createFromParcel checks, followed by the field values.
        parcel.writeInt(1)
        // The sequence of two doubles, ten strings, one double and one float must mirror the reads
        // below; a single mismatch shifts every later value.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(cityName)
        parcel.writeString(province)
        parcel.writeString(cityCode)
        parcel.writeString(district)
        parcel.writeString(town)
        parcel.writeString(village)
        parcel.writeString(street)
        parcel.writeString(streetNo)
        parcel.writeDouble(altitude)
        parcel.writeFloat(accuracy)
    }

    /**
     * Zero means the written contents include no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationData> = object : Parcelable.Creator<LocationData> {
            override fun createFromParcel(parcel: Parcel): LocationData? {
                // A zero marker yields null. Any other value yields a new instance holding the
                // field values read from the parcel.
                return if (parcel.readInt() == 0) null else LocationData().apply {
                    latitude = parcel.readDouble()
                    longitude = parcel.readDouble()
                    // The elvis fallback keeps these String properties non-null even if a null
                    // string is read from the parcel.
                    address = parcel.readString() ?: ""
                    city = parcel.readString() ?: ""
                    cityName = parcel.readString() ?: ""
                    province = parcel.readString() ?: ""
                    cityCode = parcel.readString() ?: ""
                    district = parcel.readString() ?: ""
                    town = parcel.readString() ?: ""
                    village = parcel.readString() ?: ""
                    street = parcel.readString() ?: ""
                    streetNo = parcel.readString() ?: ""
                    altitude = parcel.readDouble()
                    accuracy = parcel.readFloat()
                }
            }

            override fun newArray(size: Int): Array<LocationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

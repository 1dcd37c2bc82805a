/*
 * Wraps a list of city entries in a BaseBean subclass and lets each entry pass through an Android
 * Parcel. CityData writes and reads its eight values in one fixed order: an int, six strings, then
 * an int. The writer and the CREATOR must therefore change together.
 */
package cn.com.belvotec.module_base.bean

import android.os.Parcel
import android.os.Parcelable

class CityBean(var data: List<CityBean.CityData>) : BaseBean() {

    companion object {
        const val CITYDATA_RESULT = "CityData_Result"
    }

    /**
     * The string fields are nullable because Parcel.readString can return null; an omitted one
     * defaults to an empty string.
     */
    data class CityData(
            val id: Int,
            var cityId: String? = "",
            var cityName: String? = "",
            var version: String? = "",
            var databasename: String? = "",
            var customerServiceId: String? = "",
            var customerServiceName: String? = "",
            val isshowmidindex: Int
    ) : Parcelable {

        /**
         * This order must match createFromParcel exactly; swapping the cityId and cityName writes
         * would swap those values on the reading side.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(cityId)
            parcel.writeString(cityName)
            parcel.writeString(version)
            parcel.writeString(databasename)
            parcel.writeString(customerServiceId)
            parcel.writeString(customerServiceName)
            parcel.writeInt(isshowmidindex)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which Android's Parcelable loading looks
             * up by that name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<CityData> = object : Parcelable.Creator<CityData> {
                override fun createFromParcel(parcel: Parcel): CityData {
                    return CityData(
                            parcel.readInt(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<CityData?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }
}

/*
 * Carries a selection result between Android components by flattening it into a Parcel and
 * rebuilding it. SelectionResult writes its own fields and hands nested values to
 * MoreResultNameData, RegionResultData, SubwayResultData and HouseRegionData, each of which writes
 * and reads its own fields. Nothing in the Parcel is tagged by name, so each CREATOR must read the
 * same types in the same order as the matching writeToParcel wrote them. Adding, removing or
 * reordering a field means changing both sides together.
 */
package com.belvotec.android.ui.selection.result

import android.os.Parcel
import android.os.Parcelable
import com.belvotec.android.ui.selection.bean.HouseRegionData

/**
 * When a caller omits them, parentPosition defaults to -1 and hkRegionSelectPosition to 0; both
 * are written and read back as they are.
 */
class SelectionResult(
    var resultMap: Map<String, String>,
    var resultName: String,
    val parentPosition: Int = -1,
    var resultNameData: MoreResultNameData? = null,
    val regionResult: RegionResultData? = null,
    val subwayResult: SubwayResultData? = null,
    val isInput: Boolean = false,
    var houseRegionData: List<HouseRegionData>? = null,
    var hkRegionSelectPosition: Int = 0
) : Parcelable {

    /**
     * In the parcel this map is a size int followed by alternating key and value strings.
     */
    data class MoreResultNameData(
        val resultNames: HashMap<String, String>
    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resultNames.size)
            for ((key, value) in resultNames) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<MoreResultNameData> {

            /**
             * Reads exactly size key/value pairs into a HashMap, so iteration order after reading
             * is not guaranteed to match the writer's.
             */
            override fun createFromParcel(source: Parcel): MoreResultNameData {
                val size = source.readInt()
                return MoreResultNameData(HashMap<String, String>(size).apply {
                    var i = 0
                    while (i < size) {
                        put(source.readString(), source.readString())
                        i++
                    }
                })
            }

            override fun newArray(size: Int): Array<MoreResultNameData?> = arrayOfNulls(size)
        }
    }

    data class RegionResultData(var parentAreaId: String, var areaId: String?) : Parcelable {

        /**
         * The reader takes the first string as parentAreaId and the second as areaId, so the order
         * of these two writes fixes the wire format.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(parentAreaId)
            dest.writeString(areaId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<RegionResultData> {

            override fun createFromParcel(source: Parcel): RegionResultData {
                return RegionResultData(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<RegionResultData?> = arrayOfNulls(size)
        }

    }

    data class SubwayResultData(var subWayName: String, var stationName: String?) : Parcelable {

        /**
         * As with RegionResultData, the line name is written first and the station second, and the
         * reader takes them in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(subWayName)
            dest.writeString(stationName)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SubwayResultData> {

            override fun createFromParcel(source: Parcel): SubwayResultData {
                return SubwayResultData(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<SubwayResultData?> = arrayOfNulls(size)
        }

    }

    /**
     * For example, one map entry, default positions, every nullable value null and isInput false
     * are written as 1, key, value, resultName, -1, then five zeros, then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultMap.size)
        for ((key, value) in resultMap) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeString(resultName)
        dest.writeInt(parentPosition)
        // The 1/0 flag comes before the nested body so the reader can skip the body on 0. The
        // region and subway results below follow the same pattern.
        if (resultNameData != null) {
            dest.writeInt(1)
            // The non-null assertion is needed because resultNameData is a mutable property, which
            // cannot be smart cast.
            resultNameData!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (regionResult != null) {
            dest.writeInt(1)
            regionResult.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (subwayResult != null) {
            dest.writeInt(1)
            subwayResult.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if(isInput) 1 else 0)
        // The list needs both a presence flag and an element count, so an empty list writes 1 then
        // 0, while a null list writes only 0.
        if (houseRegionData != null) {
            dest.writeInt(1)
            dest.writeInt(houseRegionData!!.size)
            for (data in houseRegionData!!) {
                data.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(hkRegionSelectPosition)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SelectionResult> {
        override fun createFromParcel(source: Parcel): SelectionResult {
            var count = source.readInt()
            // LinkedHashMap keeps entries in the order they were read. The loop consumes exactly
            // count pairs, and a count of 0 reads none.
            val map = LinkedHashMap<String, String>(count)
            while (count != 0) {
                map[source.readString()] = source.readString()
                count--
            }
            val resultName = source.readString()
            val parentIndex = source.readInt()
            var resultNameData: MoreResultNameData? = null
            // Any nonzero flag counts as present, which matches the 1 that writeToParcel writes
            // for a non-null value.
            if (source.readInt() != 0) {
                resultNameData = MoreResultNameData.CREATOR.createFromParcel(source)
            }
            var regionResult: RegionResultData? = null
            if (source.readInt() != 0) {
                regionResult = RegionResultData.CREATOR.createFromParcel(source)
            }
            var subwayResult: SubwayResultData? = null
            if (source.readInt() != 0) {
                subwayResult = SubwayResultData.CREATOR.createFromParcel(source)
            }
            val isInput = source.readInt() != 0
            var houseRegionData: ArrayList<HouseRegionData>? = null
            if (source.readInt() != 0) {
                // count is reused for the list length, since the map loop has already brought it
                // down to 0.
                count = source.readInt()
                houseRegionData = ArrayList<HouseRegionData>(count)
                while (count != 0) {
                    houseRegionData.add(HouseRegionData.CREATOR.createFromParcel(source))
                    count--
                }
            }
            // Read last because it was written last; reading it any earlier would shift every
            // value after it.
            val hkRegionSelectPosition = source.readInt()
            return SelectionResult(
                map,
                resultName,
                parentIndex,
                resultNameData,
                regionResult,
                subwayResult,
                isInput,
                houseRegionData,
                hkRegionSelectPosition
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<SelectionResult?> = arrayOfNulls(size)
    }
}

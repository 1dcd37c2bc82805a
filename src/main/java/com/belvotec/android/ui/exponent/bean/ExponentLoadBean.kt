/*
 * Carries one loaded result (a timing value, a nested data tree and an optional key) and flattens
 * it into an Android Parcel and back. Each nested type writes its own fields in a fixed order and
 * reads them back in the same order through a secondary constructor that takes a Parcel. The outer
 * writeToParcel therefore delegates down the tree: ExponentLoadBean to ExponentData, which writes
 * MidlandNumData and then HouseListData, whose lists and objects write ExponentItemData,
 * EchartData, TransactionData, TransactionListData and GardenData records in turn. Nullable lists
 * and objects are preceded by an int presence flag, and lists also by their size. The parcel holds
 * no field names, so any change to one type's write order must be matched in its reader.
 */
package com.belvotec.android.ui.exponent.bean

import android.os.Parcel
import android.os.Parcelable

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * Top-level parcelable holder. data is written inline with no presence flag, so it can never be
 * null here, which its non-null Kotlin type already enforces.
 */
class ExponentLoadBean(
    val costTimeMillis: Long,
    val data: ExponentData,
    val key: String?,
) : BaseBean(), Parcelable {


    /**
     * Rebuilds the bean by reading the parcel in exactly the order writeToParcel wrote it: a long,
     * then the whole ExponentData subtree, then the nullable key string. Reading ExponentData
     * consumes every value of that subtree, so key is found only after the nested reads have moved
     * the parcel position past all of them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        ExponentData.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    /**
     * The flags argument is not forwarded; each nested write receives 0 instead.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(costTimeMillis)
        // Written with no null flag before it, unlike the nullable fields deeper in the tree; the
        // secondary constructor matches this by calling ExponentData.createFromParcel directly.
        data.writeToParcel(parcel, 0)
        // writeString accepts null and readString returns null for it, so a missing key survives
        // the round trip without an extra flag.
        parcel.writeString(key)
    }

    /**
     * 0 means no file descriptors are among the contents; every nested type here returns the same.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR compiles to a static field of that name on the class, which
     * is what Parcelable unmarshalling looks up to build instances.
     */
    companion object CREATOR : Parcelable.Creator<ExponentLoadBean> {
        override fun createFromParcel(parcel: Parcel): ExponentLoadBean {
            return ExponentLoadBean(parcel)
        }

        /**
         * Creates a typed array of the requested length with every slot null, for callers that
         * unparcel arrays of this type.
         */
        override fun newArray(size: Int): Array<ExponentLoadBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Pairs the per-category item lists with the house list. Both parts are non-null and are
     * written back to back with no flags, MidlandNumData first.
     */
    data class ExponentData(
        val midlandNum: MidlandNumData,
        val houseList: HouseListData
    ) : Parcelable {

        /**
         * The order of the two reads must match writeToParcel; swapping them would make
         * HouseListData consume ints that MidlandNumData wrote.
         */
        constructor(parcel: Parcel) : this(
            MidlandNumData.createFromParcel(parcel),
            HouseListData.createFromParcel(parcel)
        ) {
        }


        override fun writeToParcel(parcel: Parcel, flags: Int) {
            midlandNum.writeToParcel(parcel, 0)
            // houseList starts right after every MidlandNumData value, including its optional
            // chart and transaction payloads.
            houseList.writeToParcel(parcel, 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ExponentData> {
            override fun createFromParcel(parcel: Parcel): ExponentData {
                return ExponentData(parcel)
            }

            override fun newArray(size: Int): Array<ExponentData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Keeps gardenCount alongside the optional list. The two are stored independently, and the
     * shown code never compares gardenCount with gardenList.size.
     */
    data class HouseListData(
        val gardenCount: Int = 0,
        val gardenList: List<GardenData>?  // 楼盘列表
    ) : Parcelable {
        /**
         * Reads gardenCount, then a presence flag. A non-zero flag means a size follows and then
         * that many GardenData records. Example: a list of two gardens is read as flag 1, size 2,
         * then two GardenData blocks, while a flag of 0 yields null and reads nothing more.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            if (parcel.readInt() != 0) mutableListOf<GardenData>().apply {
                // A size of 0 produces an empty list, which stays distinct from null because the
                // flag was already 1.
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(GardenData.CREATOR.createFromParcel(parcel))
                }
            } else null
        )

        /**
         * Mirrors the reader: count, then either flag 1 with size and items, or a single 0 for
         * null. An empty list writes 1 then 0, so it comes back as an empty list rather than null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(gardenCount)
            // gardenList is a val, so this null check smart-casts it to non-null for the size and
            // loop below.
            if (gardenList != null) {
                parcel.writeInt(1)
                parcel.writeInt(gardenList.size)
                gardenList.forEach {
                    // Each garden is written inline with no per-item flag, because the list's
                    // element type is non-null.
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HouseListData> {
            override fun createFromParcel(parcel: Parcel): HouseListData {
                return HouseListData(parcel)
            }

            override fun newArray(size: Int): Array<HouseListData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds fifteen nullable lists of ExponentItemData followed by optional chart and transaction
     * objects. Each list is parceled as a presence flag, a size and its items, and each object as
     * a flag followed by its fields when present.
     */
    data class MidlandNumData(
        val eduNum: List<ExponentItemData>?,                  //  基础教育(小学+初中)
        val hospitalNum: List<ExponentItemData>?,             //  医疗配套
        val noiseNum: List<ExponentItemData>?,                //  噪音排放
        val areaBussnessNum: List<ExponentItemData>?,         //  片商业(景点+商超+公园)
        val comfortNum: List<ExponentItemData>?,              // 环境幽静
        val bussnessNum: List<ExponentItemData>?,             // 商业配套(百货+菜市+便利店)
        val communityBussnessNum: List<ExponentItemData>?,    // 社区商业地产
        val atmosphereNum: List<ExponentItemData>?,           // 居住氛围(文化风俗+居住密度+治安)
        val happyNum: List<ExponentItemData>?,                // 居住幸福度
        val increaseNum: List<ExponentItemData>?,             // 区域增值(经济+发展区位+基建规划+人口流动)
        val cityBussnessNum: List<ExponentItemData>?,         // 城市商业地产
        val middleSchoolEduNum: List<ExponentItemData>?,      // 初中教育
        val trafficNum: List<ExponentItemData>?,              // 交通出行
        val samllSchoolEduNum: List<ExponentItemData>?,       // 小学教育
        val propertyNum: List<ExponentItemData>?,             // 绿化物业
        val echart: EchartData?,
        val transaction: TransactionData?  // 成交数据
    ) : Parcelable {

        /**
         * Kotlin passes these arguments positionally, so the first block fills eduNum, the second
         * hospitalNum and so on through propertyNum, then echart and transaction. Each block must
         * stay at the position matching writeToParcel; otherwise values land in the wrong fields
         * and the parcel position drifts for every later read, including HouseListData.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                // Example: if eduNum was written as flag 1 and size 3, this loop reads three
                // ExponentItemData records, each a string, an int and two strings. Had it been
                // null, the flag just read is 0 and no size is read at all.
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0) mutableListOf<ExponentItemData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(ExponentItemData.CREATOR.createFromParcel(parcel))
                }
            } else null,
            if (parcel.readInt() != 0)   EchartData.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0)   TransactionData.CREATOR.createFromParcel(parcel) else null,
        ) {


        }

        /**
         * Writes the fields in declaration order; reading stays correct only while this sequence
         * and the constructor above agree block for block.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Every list is handled the same way: 1, then the size, then the items when present,
            // or a single 0 when null. For example, eduNum holding two items writes 1, 2 and both
            // items, and a null hospitalNum after it writes just 0.
            if (eduNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(eduNum.size)
                eduNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (hospitalNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(hospitalNum.size)
                hospitalNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (noiseNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(noiseNum.size)
                noiseNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (areaBussnessNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(areaBussnessNum.size)
                areaBussnessNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (comfortNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(comfortNum.size)
                comfortNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (bussnessNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(bussnessNum.size)
                bussnessNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (communityBussnessNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(communityBussnessNum.size)
                communityBussnessNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (atmosphereNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(atmosphereNum.size)
                atmosphereNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (happyNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(happyNum.size)
                happyNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (increaseNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(increaseNum.size)
                increaseNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (cityBussnessNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(cityBussnessNum.size)
                cityBussnessNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (middleSchoolEduNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(middleSchoolEduNum.size)
                middleSchoolEduNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (trafficNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(trafficNum.size)
                trafficNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (samllSchoolEduNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(samllSchoolEduNum.size)
                samllSchoolEduNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            if (propertyNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(propertyNum.size)
                propertyNum.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }

            // The two object fields get only a presence flag and no size; when present, their own
            // writeToParcel appends their fields right after the flag.
            if (echart != null) {
                parcel.writeInt(1)
                echart.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            // transaction is written last, so its list is the final content of the MidlandNumData
            // portion and the HouseListData values begin immediately after it.
            if (transaction != null) {
                parcel.writeInt(1)
                transaction.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MidlandNumData> {
            override fun createFromParcel(parcel: Parcel): MidlandNumData {
                return MidlandNumData(parcel)
            }

            override fun newArray(size: Int): Array<MidlandNumData?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Two nullable strings. writeString and readString carry null directly, so no presence flags
     * are needed.
     */
    data class EchartData(
        var white: String?,
        var black: String?
    ) : Parcelable {

        /**
         * Arguments are evaluated left to right, so the first readString fills white and the
         * second fills black, matching the write order.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(white)
            parcel.writeString(black)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EchartData> {
            override fun createFromParcel(parcel: Parcel): EchartData {
                return EchartData(parcel)
            }

            override fun newArray(size: Int): Array<EchartData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * `val` is a Kotlin keyword and so needs backticks as a property name. The default of 0
     * applies only when a caller omits the argument; the Parcel constructor always supplies it.
     */
    data class ExponentItemData(
        var gardenName: String?,       // 名字
        var `val`: Int = 0,            // 百分比
        var imgPath: String?,          // path
        var gardenid: String?,       // 楼盘id

    ) : Parcelable {
        /**
         * Reads a string, an int and two strings, the same sequence that writeToParcel writes.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),

            ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(gardenName)
            parcel.writeInt(`val`)
            parcel.writeString(imgPath)
            parcel.writeString(gardenid)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ExponentItemData> {
            override fun createFromParcel(parcel: Parcel): ExponentItemData {
                return ExponentItemData(parcel)
            }

            override fun newArray(size: Int): Array<ExponentItemData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds a month label, two average values and an optional list of per-area rows. The Double
     * defaults matter only to callers that omit those arguments.
     */
    data class TransactionData(
        var month: String?,                   // key 月份
        var maxTransactionAvgPrice: Double = 0.0,  // 成交价 顶部正数数据
        var maxChummageAvgPrice: Double = 0.0, // 环比
        var list: List<TransactionListData>? // 列表数据
    ) : Parcelable {
        /**
         * Two doubles are read between the string and the list flag; the list follows the same
         * flag, size and items layout as the other lists in this file.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            if (parcel.readInt() != 0) mutableListOf<TransactionListData>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(TransactionListData.CREATOR.createFromParcel(parcel))
                }
            } else null
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(month)
            parcel.writeDouble(maxTransactionAvgPrice)
            parcel.writeDouble(maxChummageAvgPrice)
            // list is a var, so Kotlin cannot smart-cast the property after a null check. Copying
            // it into a local val lets the check, the size and the loop all use the same non-null
            // value.
            val list = this.list
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TransactionData> {
            override fun createFromParcel(parcel: Parcel): TransactionData {
                return TransactionData(parcel)
            }

            override fun newArray(size: Int): Array<TransactionData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A flat row of one nullable string and four doubles, parceled in declaration order with no
     * flags.
     */
    data class TransactionListData(
        var areaName: String?,       // 区域名字
        var transactionAvgPrice: Double = 0.0,     // 成交价格
        var growthRate: Double = 0.0,              //  增长率
        var chummageAvgPrice: Double = 0.0,        // 成交环比
        var chummageGrowthRate: Double = 0.0       // 环比增长率
    ) : Parcelable {
        /**
         * The four readDouble calls must line up with the four writeDouble calls. All share one
         * type, so reordering either side would swap values without any failure.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(areaName)
            parcel.writeDouble(transactionAvgPrice)
            parcel.writeDouble(growthRate)
            parcel.writeDouble(chummageAvgPrice)
            parcel.writeDouble(chummageGrowthRate)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TransactionListData> {
            override fun createFromParcel(parcel: Parcel): TransactionListData {
                return TransactionListData(parcel)
            }

            override fun newArray(size: Int): Array<TransactionListData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Fifteen fields parceled positionally: mostly nullable strings, plus four ints and one
     * Double. priceShowType is the only non-null String among them.
     */
    data class GardenData(
        var gardenname: String?,   // 楼盘名字
        var preAreaName: String?,  // 区
        var areaName: String?,     // 板块
        var listingType: String?,  // 二手  新盘
        var price: Int = 0,
        var rent: Int = 0,
        var avgprice: Int = 0,     // 单价
        var gardenid: String?,   // 楼盘id
        var composNum: Double = 0.00,  // 分数
        var imgPath: String?,      // 图片路径
        var houseNum: Int = 0,     // 房源数量
        var vrUrl: String?,        // vr图
        var guidePrice: String?,   // pdm 单价
        var guideTotalPrice: String?, // 总价
        var priceShowType: String
    ) : Parcelable {


        /**
         * The last readString is asserted non-null because priceShowType is a non-null String. A
         * parcel holding null at that position makes this constructor throw NullPointerException.
         * A GardenData written by its own writeToParcel always stores a non-null string there,
         * since the property cannot hold null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
        ) {
        }

        /**
         * The sequence is four strings, three ints, a string, a double, a string, an int and four
         * strings, and the constructor reads the same sequence. Reading an int where a string was
         * written would misread every later field and every later garden in the list.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(gardenname)
            parcel.writeString(preAreaName)
            parcel.writeString(areaName)
            parcel.writeString(listingType)
            parcel.writeInt(price)
            parcel.writeInt(rent)
            parcel.writeInt(avgprice)
            parcel.writeString(gardenid)
            parcel.writeDouble(composNum)
            parcel.writeString(imgPath)
            parcel.writeInt(houseNum)
            parcel.writeString(vrUrl)
            parcel.writeString(guidePrice)
            parcel.writeString(guideTotalPrice)
            parcel.writeString(priceShowType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GardenData> {
            override fun createFromParcel(parcel: Parcel): GardenData {
                return GardenData(parcel)
            }

            override fun newArray(size: Int): Array<GardenData?> {
                return arrayOfNulls(size)
            }
        }
    }

}

/*
 * Holds a second-hand house listing response as a list of DataBean records and lets it pass
 * through an Android Parcel. The outer class writes the item count and then hands each item to
 * DataBean.writeToParcel. Its CREATOR reads that count back and rebuilds the same number of items
 * through DataBean.CREATOR. DataBean writes its fields in declaration order, and its CREATOR reads
 * them in that same order, so the two lists must stay aligned field by field and type by type.
 */
package com.belvotec.android.ui.houselist.bean

import android.os.Parcel
import android.os.Parcelable
import cn.com.belvotec.module_base.bean.BaseBean

/**
 * 描述：二手房列表返回的实体类
 */
class SecondHandHouseListBean(val data: List<DataBean>) : BaseBean(), Parcelable {

    /**
     * Returns 0 because no field is a file descriptor, so the parcel needs no special handling.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Count first, then each item without a null marker
        parcel.writeInt(data.size)
        // Each item is written with flags 0 whatever flags the caller passed, so every DataBean
        // block has the same layout.
        for (bean in data) {
            bean.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SecondHandHouseListBean> {
            override fun createFromParcel(parcel: Parcel): SecondHandHouseListBean {
                // The count read here is the one writeToParcel wrote first. For example, three
                // items give writeInt(3) followed by three DataBean blocks, so the loop runs three
                // times.
                var size = parcel.readInt()
                val data = ArrayList<DataBean>(size)
                while (size != 0) {
                    // Each call consumes exactly one DataBean's fields, which leaves the parcel
                    // positioned at the start of the next item.
                    data.add(DataBean.CREATOR.createFromParcel(parcel))
                    size--
                }
                return SecondHandHouseListBean(data)
            }

            // Returns an array of the requested length filled with nulls, for the framework to
            // populate.
            override fun newArray(size: Int) = arrayOfNulls<SecondHandHouseListBean?>(size)
        }
    }

    /**
     * One listing record. Every property is non-null except houseType, which shapes how each one
     * is written and read.
     */
    data class DataBean(
        val nid: String,          //id
        val solrCore: String,     //查核情况
        val cityCore: String,     //查饭情况
        val gardenid: String,     //楼盘id
        val pid: String,          //楼宇/楼盘
        val gid: String,          //楼栋id
        val gardenname: String,   //楼盘名
        val advTitle: String,     //房源标题
        val bedroom: String,      //卧室
        val livingroom: String,   //客厅
        val bathroom: String,     //卫生间
        val buildArea: Int,    //建筑面积
        val buildAreaDecimal: Double,    //建筑面积2位
        val direction: String,    //朝向
        val propertyType: String, //户型
        val description: String,  //房源描述
        val price: Double,        //销售总价
        val rent: Int,            //租金（元/月）
        val avgprice: Double,     //销售均价
        val preAreaName: String,  //上级区域名字
        val areaName: String,     //所在区域名字
        val houseAge: Int,        //房龄
        val floorType: String,    //楼层
        val firstPay: Double,     //首付
        val monthSupply: String,  //租售房/广告
        val totalfloor: String,   //总楼层
        val listingType: String,  //楼宇类型
        val decoration: String,   //装修类型
        val buildtime: String,    //建造年代
        val address: String,      //地址
        val saleNum: String,      //销售或出租
        val rentNum: String,      //在租
        val fid: String,          //房客盘id
        val imgPath: String,      //图片地址
        val vrUrl: String,        //VR全景图 1有，0没有
        val useAge: String,       //使用年限
        val ratio: Double,        //回报率
        val priceDiff: Double,    //价格差
        val houseType: String?,     //书房
        val roompattern: String,     //户型
        val guidePrice: String, //单价
        val guideTotalPrice: String, //总价
        val priceShowType: String, //显示价格还是“价格待定”1：有价格 0:"价格待定"
        val showAppreciateFlag: Int, // 增值分析是否显示 1：显示
    ) : Parcelable {
        override fun describeContents(): Int = 0
        // The write order here is the contract with createFromParcel below. Adding, removing or
        // reordering a field on one side only shifts every later read. For example, buildArea is
        // the 12th value written and the 12th constructor argument.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nid)
            parcel.writeString(solrCore)
            parcel.writeString(cityCore)
            parcel.writeString(gardenid)
            parcel.writeString(pid)
            parcel.writeString(gid)
            parcel.writeString(gardenname)
            parcel.writeString(advTitle)
            parcel.writeString(bedroom)
            parcel.writeString(livingroom)
            parcel.writeString(bathroom)
            // Numeric fields use typed writers. Reading one back with a different type (readInt
            // for a Double, say) would misalign every field after it.
            parcel.writeInt(buildArea)
            parcel.writeDouble(buildAreaDecimal)
            parcel.writeString(direction)
            parcel.writeString(propertyType)
            parcel.writeString(description)
            parcel.writeDouble(price)
            parcel.writeInt(rent)
            parcel.writeDouble(avgprice)
            parcel.writeString(preAreaName)
            parcel.writeString(areaName)
            parcel.writeInt(houseAge)
            parcel.writeString(floorType)
            parcel.writeDouble(firstPay)
            parcel.writeString(monthSupply)
            parcel.writeString(totalfloor)
            parcel.writeString(listingType)
            parcel.writeString(decoration)
            parcel.writeString(buildtime)
            parcel.writeString(address)
            parcel.writeString(saleNum)
            parcel.writeString(rentNum)
            parcel.writeString(fid)
            parcel.writeString(imgPath)
            parcel.writeString(vrUrl)
            parcel.writeString(useAge)
            parcel.writeDouble(ratio)
            parcel.writeDouble(priceDiff)
            // houseType is the only nullable property. writeString accepts null here, and the
            // matching read below has no !!, so a null value round-trips intact.
            parcel.writeString(houseType)
            parcel.writeString(roompattern)
            parcel.writeString(guidePrice)
            parcel.writeString(guideTotalPrice)
            parcel.writeString(priceShowType)
            // This is the last value written. It pairs with the final readInt in the CREATOR.
            parcel.writeInt(showAppreciateFlag)
        }

        companion object {
            /**
             * As on the outer class, this exposes CREATOR as a static field so the framework can
             * find DataBean's creator.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<DataBean> {
                override fun createFromParcel(parcel: Parcel): DataBean {
                    // Arguments are positional and follow the write order exactly. Each
                    // readString()!! throws NullPointerException if that slot holds null. The
                    // writer never puts null in those slots, because their properties are
                    // non-null.
                    return DataBean(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readDouble(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readInt(),
                        parcel.readDouble(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt()
                    )
                }

                // Allocates a null-filled array of the given length for the framework to populate.
                override fun newArray(size: Int) = arrayOfNulls<DataBean?>(size)
            }
        }
    }
}

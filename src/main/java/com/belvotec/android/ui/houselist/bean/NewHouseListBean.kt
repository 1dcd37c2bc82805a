/*
 * Holds the new-house list response, a nullable list of DataBean rows. DataBean implements
 * Parcelable by hand: writeToParcel writes its 19 fields in declaration order, 17 strings plus one
 * int and one double. CREATOR reads them back in the same order into the primary constructor, so
 * the two must change together.
 */
package com.belvotec.android.ui.houselist.bean

import android.os.Parcel
import android.os.Parcelable
import cn.com.belvotec.module_base.bean.BaseBean

/**
 * 描述：新房列表返回的实体类（house/newHouse/list）
 */
class NewHouseListBean(val data: List<DataBean>?) : BaseBean() {

    /**
     * As a data class, its equals, hashCode and copy cover all 19 constructor fields.
     */
    data class DataBean(
        val nid: String?,                 //新房id
        val fid: String?,                 //楼盘id
        val cityCore: String?,            //城市库
        val solrCore: String?,            //查询库
        val spreadName: String?,          //推广名
        val promoteOne: String?,          //推广语
        val firstPicpath: String?,        //主图地址
        val panoramaUrl: String?,         //全景图地址
        val vrUrl: String?,               //VR地址
        val haveVedio: Int,               //是否有视频 1：有
        val saleStateType: String?,       //销售状态，见SaleStateTypeEnum
        val buildType: String?,           //建筑类型
        val propertyType: String?,        //物业类型，见PropertyTypeEnum
        val realPrice: Double,            //均价（元/㎡）
        val realStartTotalPrice: String?, //起始总价（万元）
        val areaName: String?,            //所在区域名字
        val geographyName: String?,       //片区名字
        val lightSpot: String?,           //亮点标签，逗号分隔
        val addr: String?                 //地址
    ) : Parcelable {

        /**
         * Returns 0 because no field is a file descriptor.
         */
        override fun describeContents(): Int = 0

        // Write order is the wire format and must match the reads in createFromParcel below.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nid)
            parcel.writeString(fid)
            parcel.writeString(cityCore)
            parcel.writeString(solrCore)
            parcel.writeString(spreadName)
            parcel.writeString(promoteOne)
            parcel.writeString(firstPicpath)
            parcel.writeString(panoramaUrl)
            parcel.writeString(vrUrl)
            // Typed writes are positional: swapping this writeInt with a writeString would shift
            // every later read.
            parcel.writeInt(haveVedio)
            parcel.writeString(saleStateType)
            parcel.writeString(buildType)
            parcel.writeString(propertyType)
            parcel.writeDouble(realPrice)
            parcel.writeString(realStartTotalPrice)
            parcel.writeString(areaName)
            parcel.writeString(geographyName)
            parcel.writeString(lightSpot)
            parcel.writeString(addr)
        }

        /**
         * Naming the companion CREATOR gives the outer class the static CREATOR field that
         * Parcelable lookup needs.
         */
        companion object CREATOR : Parcelable.Creator<DataBean> {
            override fun createFromParcel(parcel: Parcel): DataBean {
                // Arguments follow the constructor order; nullable strings round-trip as null,
                // while haveVedio and realPrice are read with readInt and readDouble at positions
                // 10 and 14.
                return DataBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Returns an all-null array of the requested size.
             */
            override fun newArray(size: Int): Array<DataBean?> = arrayOfNulls(size)
        }
    }
}

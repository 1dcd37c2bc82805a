/*
 * Holds one new-house project's detail and moves it between screens with a hand-written
 * Parcelable. writeToParcel and the CREATOR's createFromParcel must stay in lockstep, with each of
 * the 46 constructor fields at the same position on both sides. Adding a property therefore means
 * adding it to the constructor, to writeToParcel and to createFromParcel at the same spot.
 * Nullable Int and Boolean fields go through writeValue/readValue, strings through
 * writeString/readString, and the two image lists through writeStringList/createStringArrayList.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 新房楼盘详情（house/newHouse/getHouseById 的 newHouse）
 * mapx/mapy are var because a geocoded address fills them when the detail has none.
 */
data class NewHouseDetailDataBean(
    val nid: String?, //楼盘id
    val solrCore: String?, //查询库
    val cityName: String?, //城市
    var mapx: String?, //经度
    var mapy: String?, //纬度
    val registerName: String?, //登记名称
    val spreadName: String?, //推广名称
    val areaName: String?, //区域
    val sectionName: String?, //商圈
    val geographyName: String?, //片区
    val addr: String?, //地址
    val firstPicpath: String?, //主图
    val panoramaUrl: String?, //全景图地址
    val houseLinkUrl: String?, //房源链接
    val realPrice: Int?, //参考均价（元/m²）
    val realStartTotalPrice: String?, //参考总价起（万）
    val realEndTotalPrice: String?, //参考总价止（万）
    val minBuildArea: String?, //最小面积
    val maxBuildArea: String?, //最大面积
    val lightSpot: String?, //亮点，逗号分隔
    val saleStateTypeEN: String?, //销售状态，见SaleStateTypeEnum
    val saleStatus: String?, //销售类型
    val saleType: String?, //销售状态
    val isAppoint: Int?, //已预约专车 1
    val isSubscribe: Int?, //已订阅开盘提醒 1
    val isCollectionHouse: Boolean?, //是否已关注
    val disparkDate: String?, //开盘时间 yyyy-MM-dd
    val exceptTime: String?, //预计交付时间
    val buildType: String?, //建筑类型
    val buildCount: String?, //楼栋总数
    val decorate: String?, //装修状况
    val developers: String?, //开发商
    val propertyCompany: String?, //物业公司
    val timelimit: String?, //产权年限
    val carportCount: String?, //地上车位
    val carportDownCount: String?, //地下车位
    val totalBuildArea: String?, //建筑总面积
    val coversArea: String?, //占地面积
    val plotRatio: String?, //容积率
    val greeningRate: String?, //绿化率
    val suiteCount: String?, //规划户数
    val houseCost: String?, //物业费
    val preSalePermitNum: String?, //预售许可证号
    val leaderPhone: String?, //案场电话
    val preSalePermitUrl: List<String>?, //预售许可证图片
    val businessLicenceUrl: List<String>? //营业执照图片
) : Parcelable {

    // 0 because no field is a file descriptor.
    override fun describeContents(): Int = 0

    // Write order is the wire format; createFromParcel reads in the same order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nid)
        parcel.writeString(solrCore)
        parcel.writeString(cityName)
        // mapx and mapy are written with whatever they hold at this moment, so coordinates filled
        // in after construction travel with the copy.
        parcel.writeString(mapx)
        parcel.writeString(mapy)
        parcel.writeString(registerName)
        parcel.writeString(spreadName)
        parcel.writeString(areaName)
        parcel.writeString(sectionName)
        parcel.writeString(geographyName)
        parcel.writeString(addr)
        parcel.writeString(firstPicpath)
        parcel.writeString(panoramaUrl)
        parcel.writeString(houseLinkUrl)
        // writeValue writes a type tag before the value, so a null realPrice comes back as null
        // rather than the 0 that writeInt would give.
        parcel.writeValue(realPrice)
        parcel.writeString(realStartTotalPrice)
        parcel.writeString(realEndTotalPrice)
        parcel.writeString(minBuildArea)
        parcel.writeString(maxBuildArea)
        parcel.writeString(lightSpot)
        parcel.writeString(saleStateTypeEN)
        parcel.writeString(saleStatus)
        parcel.writeString(saleType)
        // isAppoint and isSubscribe keep null for the same reason: a value of 1 comes back as 1,
        // and an absent one as null.
        parcel.writeValue(isAppoint)
        parcel.writeValue(isSubscribe)
        // The Boolean? also goes through writeValue, and createFromParcel casts the read value
        // back to Boolean?.
        parcel.writeValue(isCollectionHouse)
        parcel.writeString(disparkDate)
        parcel.writeString(exceptTime)
        parcel.writeString(buildType)
        parcel.writeString(buildCount)
        parcel.writeString(decorate)
        parcel.writeString(developers)
        parcel.writeString(propertyCompany)
        parcel.writeString(timelimit)
        parcel.writeString(carportCount)
        parcel.writeString(carportDownCount)
        parcel.writeString(totalBuildArea)
        parcel.writeString(coversArea)
        parcel.writeString(plotRatio)
        parcel.writeString(greeningRate)
        parcel.writeString(suiteCount)
        parcel.writeString(houseCost)
        parcel.writeString(preSalePermitNum)
        parcel.writeString(leaderPhone)
        // writeStringList records a null list as a length of -1, which createStringArrayList turns
        // back into null; an empty list stays empty.
        parcel.writeStringList(preSalePermitUrl)
        parcel.writeStringList(businessLicenceUrl)
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
    // when unparcelling.
    companion object CREATOR : Parcelable.Creator<NewHouseDetailDataBean> {
        override fun createFromParcel(parcel: Parcel): NewHouseDetailDataBean {
            // readValue takes a class loader argument. It is fetched once here and shared by the
            // three nullable Int reads and the one Boolean read.
            val loader = NewHouseDetailDataBean::class.java.classLoader
            // Arguments are positional and follow the write order: 14 strings, realPrice, 8
            // strings, isAppoint, isSubscribe, isCollectionHouse, 18 strings, then the two lists.
            // A missing or extra read shifts every later field into the wrong property.
            return NewHouseDetailDataBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        /**
         * Returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<NewHouseDetailDataBean?> = arrayOfNulls(size)
    }
}

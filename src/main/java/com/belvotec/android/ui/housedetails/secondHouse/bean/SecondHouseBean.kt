/*
 * Holds one housing listing's details (location, rooms, prices, scores, agent and compliance data)
 * in a mostly read-only data class that can be passed between Android components inside a Parcel.
 * writeToParcel flattens every constructor property into the parcel in declaration order. The
 * nested Creator rebuilds the object by reading the same sequence back and passing it positionally
 * to the constructor, and the companion's CREATOR field hands that Creator to the framework. The
 * parcel carries no field names or tags, so the constructor parameters, the write calls and the
 * read calls must stay aligned by position and by type.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The lint suppression silences the ParcelCreator check; the CREATOR field is declared by hand in
 * the companion object at the end. As a data class, its equals, hashCode and copy cover every
 * constructor parameter, including the four var properties, so changing sfzxurl, agentName,
 * agentLis or complianceRecordStatus changes the hash of an object already stored in a hash-based
 * set or map. szfdcHouseConditionReportUrls has no default and follows the defaulted flags, so a
 * caller that leaves the flags out must pass it by name.
 */
@SuppressLint("ParcelCreator")
data class SecondHouseBean(val nid: String,
                           val solrCore: String,// 0 租房、1 二手房 /2 新房
                           val cityCore: String,//城市code
                           val cityName: String,//城市名称
                           val gardenid: String,
                           val pid: String,//楼盘id
                           val gid: String,
                           val gardenname: String,//楼盘名称
                           val advTitle: String,
                           val bedroom: String,//室
                           val livingroom: String,//厅
                           val bathroom: String,//卫
                           val buildArea: Int,//房屋面积，单位：平方
                           val buildAreaDecimal: Double,//建筑面积double精度备用字段
                           val direction: String,//朝向
                           val propertyType: String,//物业类型
                           val description: String,//描述
                           val price: Double,//售价，单位：万
                           val rent: Int,//租金，单位：元/月
                           val avgrent: Int,//平均租金
                           val avgprice: Double,//该楼盘均价，单位：元
                           val preAreaName: String,//省级名称
                           val areaName: String,//区域名称
                           val houseAge: Int,//房龄
                           val floorType: String,
                           val firstPay: Double,//首付
                           val monthSupply: Double,//月供
                           val totalfloor: String,//楼层，格式为：所在楼层/楼层总数/楼层类型，例如：1/4/平层//当所在楼层为地下时，格式为：地下/总数（地下）
                           val listingType: String,//房源类型
                           val decoration: String,//装修情况
                           val buildtime: String,//报建时间
                           val address: String,//楼栋名
                           val saleNum: Int,//在售居住房源
                           val rentNum: Int,//在租数量
                           val fid: String,
                           val imgPath: String,//图片访问路径
                           val vrUrl: String,//三维地址
                           val vrSourceType: String,//0:其他，1：明家，2：美景
                           val mapx: String,//纬度
                           val mapy: String,//经度
                           val roomstructural: String,//户型结构
                           val gradation: String,//档次
                           val developer: String,//开发商
                           val shopWidth: String,//商铺面宽
                           val shopHight: String,//商铺层高
                           val airCondiType: String,//空调类型
                           val shopLabel: String,//商铺细标签的拼接
                           val managementcharge: String,//物管费
                           val officebuildlv: String,//写字楼等级，数字字典类型有：{甲级:甲级写字楼,乙级:乙级写字楼,丙级:丙级写字楼}
                           val carparknum: Int,//车位数
                           val finparkcost: Int,//地下车位费用，单位：元
                           val foutparkcost: Int,//地上车位费用，单位：元
                           val procuration: String,//委托到期时间
                           val number: String,//自定义编号
                           val numberList: List<String>,//是否房源
                           val sysNumber: String,//系统编号
                           val houseLinkUrl: String,//房源分享链接
                           val frentfacilities: String,//房屋配套设施
                           val trafficNum: Int,//交通分数(跟房源有关)
                           val hospitalNum: Int,//居住分数
                           val noiseNum: Int,//噪音分数(跟房源有关)
                           val atmosphereNum: Int,//环境分数(跟房源有关)
                           val bussnessNum: Int,//商业分数(跟房源有关)
                           val eduNum: Int,//教育分数(跟房源有关)
                           val increaseNum: Int,//增值分数(跟房源有关)
                           val comfortNum: Int,//舒适分数(跟房源有关)
                           val businessLicenceUrl: List<String>,//营业执照
                           val rentPayType: String,//付款方式
                           val publishTime: String,//发布时间
                           val houseType: String,//房源类型（1:独居房源,2:群租房源,3:床位房源）
                           val leaseSetValue: String,//状态(0:已租,1:在租 )
                           val leaseAccount: String,//月收益
                           val leaseDeposit: String,//带租约佣金;单位：元
                           val priceUnit: String,
                           val communityBuildArea: String,
                           val projectCover: String,//项目封面
                           val propertyCompany: String,//物管公司
                           val buildTypeName: String,//建筑类型名称
                           val guidePrice: String,
                           val guideTotalPrice: String,
                           val guidePriceShowType: Int,//协议价,2:单价,3:总价），当priceShowType==2，字段answer=3，去:guideTotalPrice;当priceShowType==2，字段answer!=3，去:guidePrice
                           val priceShowType: String,//引导价类型（1,不显示,2,根据引导价类型用户可见的价格）
                           val recordAgencyCompany: String,//备案中介公司
                           val recordAgencyCompanyId: String,//备案中介公司id
                           val saleQr: String,
                           val saleQrList: List<String>,//公司二维码1 是否房源,公司二维码2 是否房源,个人二维码 是否房源
                           val businessLiciense: String,//营业执照是否房源

                           var sfzxurl: String,
                           var agentName: String,
                           var agentLis: String,
                           var complianceRecordStatus: Int,

                           val isCollection: Boolean = false,//收藏
                           val isCollectionHouse: Boolean = false,
                           val szfdcHouseConditionReportUrls: List<String>//房屋信息核查结果（01与居住类）：附件链接;房屋信息核查结果（02与经营类）：附件链接） 是否房源

) : Parcelable {
    // Writes each property in constructor order, using the Parcel method that matches its Kotlin
    // type. createFromParcel depends on this order, so a property inserted, removed or moved here
    // needs the same change at the same position there, or every later read lands on the wrong
    // value. The flags argument is not used.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The first twelve values, nid through bathroom, are strings. The properties are non-null,
        // so no null marker is written, which lets the matching reads use !! without failing.
        parcel.writeString(nid)
        parcel.writeString(solrCore)
        parcel.writeString(cityCore)
        parcel.writeString(cityName)
        parcel.writeString(gardenid)
        parcel.writeString(pid)
        parcel.writeString(gid)
        parcel.writeString(gardenname)
        parcel.writeString(advTitle)
        parcel.writeString(bedroom)
        parcel.writeString(livingroom)
        parcel.writeString(bathroom)
        // buildArea is the thirteenth value and the first Int, followed by the Double
        // buildAreaDecimal. The reader calls readInt and then readDouble at these positions, and
        // reading either with another type would shift everything after it.
        parcel.writeInt(buildArea)
        parcel.writeDouble(buildAreaDecimal)
        parcel.writeString(direction)
        parcel.writeString(propertyType)
        parcel.writeString(description)
        // price is a Double while the next two values, rent and avgrent, are Ints, so the reader
        // must keep readDouble, readInt, readInt here in that order.
        parcel.writeDouble(price)
        parcel.writeInt(rent)
        parcel.writeInt(avgrent)
        parcel.writeDouble(avgprice)
        parcel.writeString(preAreaName)
        parcel.writeString(areaName)
        parcel.writeInt(houseAge)
        parcel.writeString(floorType)
        parcel.writeDouble(firstPay)
        parcel.writeDouble(monthSupply)
        parcel.writeString(totalfloor)
        parcel.writeString(listingType)
        parcel.writeString(decoration)
        parcel.writeString(buildtime)
        parcel.writeString(address)
        parcel.writeInt(saleNum)
        parcel.writeInt(rentNum)
        parcel.writeString(fid)
        parcel.writeString(imgPath)
        parcel.writeString(vrUrl)
        parcel.writeString(vrSourceType)
        parcel.writeString(mapx)
        parcel.writeString(mapy)
        parcel.writeString(roomstructural)
        parcel.writeString(gradation)
        parcel.writeString(developer)
        parcel.writeString(shopWidth)
        parcel.writeString(shopHight)
        parcel.writeString(airCondiType)
        parcel.writeString(shopLabel)
        parcel.writeString(managementcharge)
        parcel.writeString(officebuildlv)
        parcel.writeInt(carparknum)
        parcel.writeInt(finparkcost)
        parcel.writeInt(foutparkcost)
        parcel.writeString(procuration)
        parcel.writeString(number)
        // writeStringList stores the element count and then each string. The reader rebuilds the
        // list with createStringArrayList, so after a round trip it is an ArrayList holding the
        // same strings in the same order.
        parcel.writeStringList(numberList)
        parcel.writeString(sysNumber)
        parcel.writeString(houseLinkUrl)
        parcel.writeString(frentfacilities)
        // The eight score fields, trafficNum through comfortNum, are consecutive Ints and come
        // back as eight readInt calls in the same order.
        parcel.writeInt(trafficNum)
        parcel.writeInt(hospitalNum)
        parcel.writeInt(noiseNum)
        parcel.writeInt(atmosphereNum)
        parcel.writeInt(bussnessNum)
        parcel.writeInt(eduNum)
        parcel.writeInt(increaseNum)
        parcel.writeInt(comfortNum)
        parcel.writeStringList(businessLicenceUrl)
        parcel.writeString(rentPayType)
        parcel.writeString(publishTime)
        parcel.writeString(houseType)
        parcel.writeString(leaseSetValue)
        parcel.writeString(leaseAccount)
        parcel.writeString(leaseDeposit)
        parcel.writeString(priceUnit)
        parcel.writeString(communityBuildArea)
        parcel.writeString(projectCover)
        parcel.writeString(propertyCompany)
        parcel.writeString(buildTypeName)
        parcel.writeString(guidePrice)
        parcel.writeString(guideTotalPrice)
        // guidePriceShowType is the only Int in this run of strings. On the read side it is the
        // single readInt after thirteen readString calls, which start at rentPayType.
        parcel.writeInt(guidePriceShowType)
        parcel.writeString(priceShowType)
        parcel.writeString(recordAgencyCompany)
        parcel.writeString(recordAgencyCompanyId)
        parcel.writeString(saleQr)
        parcel.writeStringList(saleQrList)
        parcel.writeString(businessLiciense)
        // The var properties are written with whatever values they hold at this moment, so later
        // changes to this object do not reach a copy rebuilt from the parcel.
        parcel.writeString(sfzxurl)
        parcel.writeString(agentName)
        parcel.writeString(agentLis)
        // complianceRecordStatus is read back with readInt, just before the two flags.
        parcel.writeInt(complianceRecordStatus)
        parcel.writeInt(if (isCollection) 1 else 0) // 将 true 转换为 1，false 转换为 0
        // isCollectionHouse uses the same 1/0 encoding as the line above.
        parcel.writeInt(if (isCollectionHouse) 1 else 0)
        // The last value written must also be the last one read, and this list closes the sequence
        // on both sides.
        parcel.writeStringList(szfdcHouseConditionReportUrls)
    }

    // Returning 0 reports that the parcel contains no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds a SecondHouseBean from a parcel filled by writeToParcel. The framework reaches it
    // through the CREATOR field, not by constructing it directly.
    class Creator : Parcelable.Creator<SecondHouseBean> {
        /**
         * The nth value read must have the type of the nth constructor parameter. A !! turns an
         * unexpected null into a NullPointerException, but with matching order none appears,
         * because the writer never stores null. A flag read as 1 gives true and 0 gives false, and
         * any other non-zero int would also give true.
         */
        override fun createFromParcel(parcel: Parcel): SecondHouseBean {
            return SecondHouseBean(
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
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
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
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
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
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0, // 将整数 1 转换为 true，0 转换为 false
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!
            )
        }

        /**
         * Returns an array of the requested length with every slot null, for the framework to fill
         * when it unparcels arrays of this type. A size of 0 gives an empty array.
         */
        override fun newArray(size: Int): Array<SecondHouseBean?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField makes CREATOR a plain static field on SecondHouseBean instead of a getter on the
    // companion. That is the form the Android framework looks up by name when it unparcels this
    // class.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecondHouseBean> = Creator()
    }

}

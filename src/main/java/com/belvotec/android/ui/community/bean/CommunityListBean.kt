/*
 * Holds one community listing with its identifiers, area names and a list of entries. Each entry
 * pairs the agents for a house with that house's details and a hot-listing text value. There is no
 * behaviour here beyond what Kotlin generates for classes and data classes, so callers fill and
 * read these objects directly. The nested types are only reached through the data list of the
 * outer class.
 */
package com.belvotec.android.ui.community.bean

/**
 * The id, name and area names are var, so they can be reassigned after construction, while the
 * entry list is a read-only val. Only the two area names may be null at this level. This is a
 * plain class and not a data class, so two instances with the same values are not equal unless
 * they are the same object.
 */
class CommunityListBean(
        var gardenId: String,
        var gardenName: String,
        var preAreaName: String?,
        var areaName: String?,
        val data: List<CommunityListData>) : CommunintyBean() {
    /**
     * All properties are non-null, and all but isCollection are strings, even the ones that hold
     * counts. Here isCollection is a Boolean, unlike the string-typed isCollection in HouseData,
     * so the two cannot be compared or copied across directly. As a data class it gets equals,
     * hashCode, toString and copy over all twenty-one properties.
     */
    data class AgentData(val pfid: String,
                         val pfnumber: String,
                         val pfname: String,
                         val pfkorgid: String,
                         val pfsex: String,
                         val pfworkphone: String,
                         val pfphone: String,
                         val pfworkyear: String,
                         val orgfname: String,
                         val orgfmapy: String,
                         val orgfaddress: String,
                         val orgfmapx: String,
                         val job: String,
                         val displayname: String,
                         val familiarGardens: String,
                         val imId: String,
                         val fansNum: String,
                         val lookNum: String,
                         val isCollection: Boolean,
                         val fkcontrolunitid: String,
                         val star: String)

    /**
     * Only buildAreaDecimal and price are typed as Double, while buildArea and the other prices
     * and counts stay as strings, so arithmetic should use those two. The area names here are
     * non-null, unlike the nullable area names on the outer class. Generated equality compares
     * every one of the properties, so a change in any field, even vrUrl, makes two houses unequal.
     */
    data class HouseData(val nid: String,
                         val solrCore: String,
                         val cityCore: String,
                         val gardenid: String,
                         val pid: String,
                         val gid: String,
                         val gardenname: String,
                         val advTitle: String,
                         val bedroom: String,
                         val livingroom: String,
                         val bathroom: String,
                         val buildArea: String,
                         val buildAreaDecimal: Double,
                         val direction: String,
                         val propertyType: String,
                         val propertyTypeENG: String,
                         val description: String,
                         val price: Double,
                         val rent: String,
                         val avgrent: String,
                         val avgprice: String,
                         val preAreaName: String,
                         val areaName: String,
                         val houseAge: String,
                         val floorType: String,
                         val firstPay: String,
                         val monthSupply: String,
                         val totalfloor: String,
                         val listingType: String,
                         val decoration: String,
                         val buildtime: String,
                         val address: String,
                         val saleNum: String,
                         val rentNum: String,
                         val fid: String,
                         val imgPath: String,
                         val mapx: String,
                         val mapy: String,
                         val roomstructural: String,
                         val developer: String,
                         val shopWidth: String,
                         val shopHight: String,
                         val airCondiType: String,
                         val shopLabel: String,
                         val managementcharge: String,
                         val officebuildlv: String,
                         val carparknum: String,
                         val finparkcost: String,
                         val foutparkcost: String,
                         val procuration: String,
                         val number: String,
                         val houseLinkUrl: String,
                         val frentfacilities: String,
                         val trafficNum: String,
                         val hospitalNum: String,
                         val noiseNum: String,
                         val atmosphereNum: String,
                         val bussnessNum: String,
                         val eduNum: String,
                         val increaseNum: String,
                         val comfortNum: String,
                         val happyNum: String,
                         val propertyNum: String,
                         val rentPayType: String,
                         val isCollection: String,
                         val isCollectionHouse: String,
                         val salepersonid: String,
                         val rentpersonid: String,
                         val roompattern: String,
                         val publishTime: String,
                         val cityName: String,
                         val vrUrl:String,
                         val guidePrice:String,
                         val guideTotalPrice:String,
                         val priceShowType:String
                         )
    /**
     * Each entry holds exactly one house but a list of agents, which may be empty. houseHot is
     * kept as a string rather than a flag.
     */
    data class CommunityListData(val agent: List<AgentData>,
                                 val houseHot: String,
                                 val house: HouseData
    )
}

/*
 * Represents a point of interest near a house as one of seven sealed subtypes: store, bus, subway,
 * school, hospital, bank and shopping. Each carries a mutable name and markResId, and a when over
 * the type can cover every case.
 */
package com.belvotec.android.ui.map.bean

sealed class HousePoiBean(
    var name: String,//地理位置名称  如:建设银行十堰支行
    var markResId: Int
) {

    class HouseStorePoiBean(name: String, markResId: Int) : HousePoiBean(name, markResId)

    class HouseBusPoiBean(name: String, markResId: Int) : HousePoiBean(name, markResId)

    class HouseSubwayPoiBean(name: String, markResId: Int) : HousePoiBean(name, markResId)

    class HouseSchoolPoiBean(name: String, markResId: Int) : HousePoiBean(name, markResId)

    class HouseHospitalPoiBean(name: String, markResId: Int) : HousePoiBean(name, markResId)

    class HouseBankPoiBean(name: String, markResId: Int) : HousePoiBean(name, markResId)

    class HouseShoppingPoiBean(name: String, markResId: Int) : HousePoiBean(name, markResId)

    /**
     * Both icon values start at -1 for every subtype until assigned.
     */
    var poiIconRes = -1
    var poiSelectedIconRes = -1
}

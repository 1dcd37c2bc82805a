/*
 * Holds the endpoint paths for the MapFindHouseDataApis annotations as compile-time constants,
 * which annotations require; none starts with a slash, so Retrofit resolves each one relative to
 * the base URL's path.
 */
package com.belvotec.android.ui.map.net

interface MapFindHouseDataUrls {

    companion object{
        const val ON_GET_CITY_SUBWAY_WITH_EXTRA = "mapHouse/subway/subwayList"
        const val ON_MAP_SEARCH_HOUSE = "mapHouse/map/serarchHouse"
        const val ON_GET_HOUSE_LIST_BY_GARDENID = "mapHouse/map/getHouseListByGardenId"
        const val ON_GET_HOUSE_LIST_BY_SUBWAY_STATION = "mapHouse/subway/serarchHouse"
        const val ON_GET_MAP_SEARCH_SHOW_LIST = "mapHouse/map/showList"
        const val ON_GET_ORGANIZATION_LIST = "house/getOrganizationList"
    }
}

/*
 * Carries the community results of a house search by subway station.
 */
package com.belvotec.android.ui.map.bean

import cn.com.belvotec.module_base.bean.BaseBean

class MapSearchHouseBySubwayStationBean(val result: List<MapSearchHouseCommunityBean>) : BaseBean() {
}

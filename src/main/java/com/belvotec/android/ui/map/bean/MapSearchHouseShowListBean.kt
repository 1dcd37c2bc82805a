/*
 * Wraps map search results as a BaseBean whose community records sit in result.
 */
package com.belvotec.android.ui.map.bean

import cn.com.belvotec.module_base.bean.BaseBean

class MapSearchHouseShowListBean(result: List<MapSearchHouseCommunityBean>) : BaseBean() {
    val result: List<MapSearchHouseCommunityBean> = result
}

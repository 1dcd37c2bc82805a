/*
 * Wraps the garden ID search reply as a BaseBean holding community records.
 */
package com.belvotec.android.ui.map.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 *地图板块小区搜索返回
 */
class MapSearchHouseListByGardenIdBean(data: List<MapSearchHouseCommunityBean>): BaseBean() {
    val data: List<MapSearchHouseCommunityBean> = data
}

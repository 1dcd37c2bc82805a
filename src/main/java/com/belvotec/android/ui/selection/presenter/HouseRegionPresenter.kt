/*
 * Loads region and subway filter data for HouseSelectionRegionFragment through RegionModel, using
 * a cache-first pattern: each getter reads a JSON copy from SPUtil and requests the network only
 * when that copy is empty. City region and subway copies are keyed by the currently selected city,
 * while the Hong Kong region copy uses one fixed key. Fetched data is saved before it is parsed.
 * The parse steps add 不限 entries and hand the result to the fragment.
 */
package com.belvotec.android.ui.selection.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil

import com.google.gson.reflect.TypeToken
import com.belvotec.android.ui.selection.bean.HouseRegionData
import com.belvotec.android.ui.selection.bean.RegionBean
import com.belvotec.android.ui.selection.bean.SubwayBean
import com.belvotec.android.ui.selection.fragment.HouseSelectionRegionFragment
import com.belvotec.android.ui.selection.model.RegionModel

class HouseRegionPresenter(view: HouseSelectionRegionFragment) :
    BasePresenter<HouseSelectionRegionFragment>(view) {

    companion object {
        /**
         * These prefixes get the selected city name appended, so a city named X is stored under
         * house_screent_region_X.
         */
        const val HOUSE_SCREENT_REGION = "house_screent_region_"
        const val HOUSE_HK_SCREENT_REGION = "house_screent_region_hk"
        const val HOUSE_SCREENT_SUBWAY = "house_screent_subway_"
    }

    fun getCityRegion() {
        val cityRegionData = getCityRegionData()
        if (cityRegionData != null) {
            parseCityRegion(cityRegionData)
            return
        }

        // The callback saves under the city captured here at request time, even if the selection
        // changes before the response arrives.
        val city = LocationSingleton.get().selectCity

        getViewModel(RegionModel::class.java).getCityRegion(city).observe(mView,
            object : NetObserver<RegionBean>() {
                override fun onSuccess(data: RegionBean) {
                    SPUtil.saveString(
                        HOUSE_SCREENT_REGION + city,
                        JsonUtil.parseEntity(data.data)
                    )
                    parseCityRegion(data.data)
                }

            })
    }

    fun getHkCityRegion() {
        val cityRegionData = getHkCityRegionData()
        if (cityRegionData != null) {
            parseCityRegion(cityRegionData)
            return
        }

        // Hong Kong regions come back as RegionBean too and are parsed by the same flat-list rules
        // as mainland cities.
        getViewModel(RegionModel::class.java).getHkCityRegion().observe(mView,
            object : NetObserver<RegionBean>() {
                override fun onSuccess(data: RegionBean) {
                    SPUtil.saveString(
                        HOUSE_HK_SCREENT_REGION,
                        JsonUtil.parseEntity(data.data)
                    )
                    parseCityRegion(data.data)
                }

            })
    }

    fun getCitySubway() {
        val citySubwayData = getCitySubwayData()
        if (citySubwayData != null) {
            parseCitySubway(citySubwayData)
            return
        }

        val city = LocationSingleton.get().selectCity

        getViewModel(RegionModel::class.java).getCitySubway(city).observe(mView,
            object : NetObserver<SubwayBean>() {
                override fun onSuccess(data: SubwayBean) {
                    // The line list is saved before parseCitySubway runs because that method
                    // replaces each line's items. Saving afterwards would store the 不限 entries,
                    // and a later cache load would add them a second time.
                    SPUtil.saveString(
                        HOUSE_SCREENT_SUBWAY + city,
                        JsonUtil.parseEntity(data.line)
                    )
                    parseCitySubway(data.line)
                }

            })
    }

    /**
     * 筛选跟进搜索地铁数据
     */
    private fun parseCitySubway(lineDatas: List<SubwayBean.SubwayLineData>) {
        // Each line gets a fresh list with 不限 prepended, so items [A, B] become [不限, A, B]. The
        // list sent to the view also starts with a line named 不限 that has no stations.
        lineDatas.forEach {
            it.items = it.items.toMutableList().apply {
                add(0, "不限")
            }
        }

        mView.updateCitySubwayData(lineDatas.toMutableList().apply {
            add(0, SubwayBean.SubwayLineData("不限", mutableListOf()))
        })
    }

    /**
     * 筛选跟进搜索区域数据
     */
    private fun parseCityRegion(cityRegionDatas: List<RegionBean.CityRegionData>) {

        //不限选项，列表非空时插入首位
        val unlimted = HouseRegionData().apply {
            areaId =
                ""
            areaName = "不限"
        }

        // Top-level entries are those whose areaType equals RegionBean.REGION. Children are found
        // by scanning the whole list for matching parentId, so each region costs a full pass.
        // Example: A (region, id 1), B (region, id 2), and C and D with parentId 1 give [不限, A,
        // B], with A holding [不限, C, D] and B an empty list. A region with a null areaId gathers
        // every entry whose parentId is null.
        val allRegionDatas = cityRegionDatas.filter { it.areaType == RegionBean.REGION }.map {
            val geographyDatas = cityRegionDatas.filter { data -> data.parentId == it.areaId }
                .map {
                    HouseRegionData().apply {
                        areaId = it.areaId ?: ""
                        areaName = it.areaName ?: ""

                        parentId = it.parentId ?: ""

                        areaType = it.areaType ?: ""
                    }
                }.toMutableList()

            if (geographyDatas.isNotEmpty()) {
                geographyDatas.add(0, unlimted)
            }

            HouseRegionData().apply {
                areaId =
                    it.areaId ?: ""
                areaName = it.areaName ?: ""
                parentId =
                    it.parentId ?: ""

                areaType = it.areaType ?: ""
                this.geographyDatas = geographyDatas
            }
        }.toMutableList()

        if (allRegionDatas.isNotEmpty()) {
            allRegionDatas.add(0, unlimted)
        }

        mView.updateRegionData(allRegionDatas)
    }

    /**
     * 获取本地区域信息
     */
    private fun getCityRegionData(): List<RegionBean.CityRegionData>? {
        // A missing key yields the empty default, which counts as no cache. The key follows the
        // city selected at the moment of this call.
        val string =
            SPUtil.getString(HOUSE_SCREENT_REGION + LocationSingleton.get().selectCity, "")
        if (string.isEmpty()) {
            return null
        }
        return JsonUtil.parseJsonToList(string, object : TypeToken<List<RegionBean.CityRegionData>>() {}.type) as List<RegionBean.CityRegionData>
    }

    /**
     * 获取本地港城区域信息
     */
    private fun getHkCityRegionData(): List<RegionBean.CityRegionData>? {
        val string =
            SPUtil.getString(HOUSE_HK_SCREENT_REGION, "")
        if (string.isEmpty()) {
            return null
        }
        return JsonUtil.parseJsonToList(string, object : TypeToken<List<RegionBean.CityRegionData>>() {}.type) as List<RegionBean.CityRegionData>
    }

    /**
     * 获取本地地铁信息
     */
    private fun getCitySubwayData(): List<SubwayBean.SubwayLineData>? {
        val string =
            SPUtil.getString(HOUSE_SCREENT_SUBWAY + LocationSingleton.get().selectCity, "")
        if (string.isEmpty()) {
            return null
        }
        return JsonUtil.parseJsonToList(string, object : TypeToken<List<SubwayBean.SubwayLineData>>() {}.type) as List<SubwayBean.SubwayLineData>
    }
}

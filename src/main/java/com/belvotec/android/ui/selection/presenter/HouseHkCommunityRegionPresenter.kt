/*
 * Supplies the Hong Kong region tree to HouseSelectionHkCommunityRegionFragment, reading a JSON
 * copy from SPUtil first and going to the network only when that copy is absent. A network result
 * is stored as JSON before it is converted, so later calls are served from storage. Both paths end
 * in parseCityRegion, which turns the district list into the nested HouseRegionData list that the
 * view receives through updateRegionData.
 */
package com.belvotec.android.ui.selection.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.PanKeNetObserver
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil

import com.google.gson.reflect.TypeToken
import com.belvotec.android.ui.hongkong.bean.DistrictBean
import com.belvotec.android.ui.hongkong.bean.DistrictDataBean
import com.belvotec.android.ui.hongkong.model.HongKongSecondHouseDataModel
import com.belvotec.android.ui.selection.bean.HouseRegionData
import com.belvotec.android.ui.selection.fragment.HouseSelectionHkCommunityRegionFragment

class HouseHkCommunityRegionPresenter(view: HouseSelectionHkCommunityRegionFragment) :
    BasePresenter<HouseSelectionHkCommunityRegionFragment>(view) {
    companion object {
        /**
         * Storage key for the cached district list; it differs from
         * HouseRegionPresenter.HOUSE_HK_SCREENT_REGION, so the two presenters keep separate
         * copies.
         */
        const val HOUSE_HK_SCREENT_REGION = "house_screen_community_region_hk"
    }

    fun getHkCityRegion() {
        val cityRegionData = getHkCityRegionData()

        if (cityRegionData != null) {
            parseCityRegion(cityRegionData)
            return
        }

        // The observer is bound to mView's lifecycle, so LiveData drops it once the fragment is
        // destroyed.
        getViewModel(HongKongSecondHouseDataModel::class.java).searchAllRegions().observe(
            mView,
            object : PanKeNetObserver<DistrictDataBean>() {
                override fun onSuccess(data: DistrictDataBean) {
                    SPUtil.saveString(
                        HOUSE_HK_SCREENT_REGION, JsonUtil.parseEntity(data.data)
                    )
                    parseCityRegion(data.data)
                }

            })
    }

    /**
     * 解析区域
     */
    private fun parseCityRegion(cityRegionDatas: List<DistrictBean>) {

        //不限选项，列表非空时插入首位
        val unlimted = HouseRegionData().apply {
            // This single 不限 instance is placed at the head of the top list and of every non-empty
            // child list, so any change to its fields shows in all of them.
            areaId =
                ""
            areaName = "不限"
        }

        // Example: two regions, the first with three districts and the second with none, yield a
        // top list of three entries with 不限 first, a first child list of four entries and an empty
        // second child list.
        val allRegionDatas = cityRegionDatas.map {
            val geographyDatas = it.districtVos.map {
                HouseRegionData().apply {
                    areaId = it.intDistrictId ?: ""
                    areaName = it.intDistrictName ?: ""
                }
            }.toMutableList()

            if (geographyDatas.isNotEmpty()) {
                geographyDatas.add(0, unlimted)
            }

            HouseRegionData().apply {
                areaId =
                    it.regionId ?: ""
                areaName = it.regionName ?: ""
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
    private fun getHkCityRegionData(): List<DistrictBean>? {
        val string =
            SPUtil.getString(
                HOUSE_HK_SCREENT_REGION,
                ""
            )
        if (string.isEmpty()) {
            return null
        }
        return JsonUtil.parseJsonToList(string, object : TypeToken<List<DistrictBean>>() {}.type) as List<DistrictBean>
    }
}

/*
 * Requests one page of map-search house results through MapFindHouseDataModel. It wraps each
 * result in a HouseMultipleItem whose item type is chosen from the houseType and listingType the
 * caller passed, then hands the list to the bottom-sheet fragment. Failures and errors both end in
 * showError.
 */
package com.belvotec.android.ui.map.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver

import com.baidu.mapapi.model.LatLng
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.map.bean.MapSearchHouseShowListBean
import com.belvotec.android.ui.map.fragment.MapFindHouseSortBottomSheetFragment
import com.belvotec.android.ui.map.model.MapFindHouseDataModel

import java.util.HashMap

class MapFindHouseSortPresenter(view: MapFindHouseSortBottomSheetFragment) : BasePresenter<MapFindHouseSortBottomSheetFragment>(view) {

    companion object {
        /**
         * Fixed page length sent with every request as the string "10". The page number itself
         * comes from the caller as a string.
         */
        const val pageSize = 10
    }

    /**
     * 获取 房源列表数据
     */
    fun getMapSearchShowList(
        cityName: String,
        houseType: String,
        listingType: String,
        targetLatLng: LatLng,
        regionLatlng: LatLng,
        priceMin: String,
        priceMax: String,
        order: String,
        keyword: String,
        pageNo: String,
        params: HashMap<String, String>
    ) {
        // Coordinates are passed as strings in longitude-then-latitude order, first for
        // targetLatLng and then for regionLatlng.
        getViewModel(MapFindHouseDataModel::class.java)
            .onGetMapSearchShowList(
                cityName,
                houseType,
                targetLatLng.longitude.toString(),
                targetLatLng.latitude.toString(),
                regionLatlng.longitude.toString(),
                regionLatlng.latitude.toString(),
                params,
                listingType,
                priceMin,
                priceMax,
                order,
                keyword,
                pageNo,
                pageSize.toString()
            )
            .observe(mView, object : NetObserver<MapSearchHouseShowListBean>(mView) {
                override fun onSuccess(data: MapSearchHouseShowListBean) {
                    // A null or empty result still reaches the view, as an empty list.
                    val mShowHouseListDatas = arrayListOf<HouseMultipleItem>()
                    if (!data.result.isNullOrEmpty()) {
                        for (item in data.result) {
                            // The item type comes from the request arguments, not from the
                            // response. For example, "secondHouses"+"SALE" gives
                            // TYPE_MAP_FIND_SECOND_HOUSE, "secondHouses" with any other listing
                            // type gives the rent type, and "newHouses" gives the new-house type.
                            // Any other houseType adds no items, so the view receives an empty
                            // list.
                            if ("secondHouses" == houseType) {
                                if ("SALE" == listingType) {
                                    mShowHouseListDatas.add(
                                        HouseMultipleItem(
                                            HouseMultipleItem.TYPE_MAP_FIND_SECOND_HOUSE,
                                            item
                                        )
                                    )
                                } else {
                                    mShowHouseListDatas.add(
                                        HouseMultipleItem(
                                            HouseMultipleItem.TYPE_MAP_FIND_RENT_HOUSE,
                                            item
                                        )
                                    )
                                }
                            } else if ("newHouses" == houseType) {
                                mShowHouseListDatas.add(
                                    HouseMultipleItem(
                                        HouseMultipleItem.TYPE_MAP_FIND_NEW_HOUSE,
                                        item
                                    )
                                )
                            }

                        }
                    }
                    mView.updateShowHouseListData(
                        mShowHouseListDatas
                    )
                }

                // A failed response and a transport error are handled the same way.
                override fun onFailed(data: MapSearchHouseShowListBean) {
                    mView.showError()
                }

                override fun onError() {
                    mView.showError()
                }

            })
    }
}

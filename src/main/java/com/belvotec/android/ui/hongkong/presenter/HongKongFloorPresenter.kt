/*
 * Loads an estate's trade-record conditions and per-building floor data for HongKongFloorActivity.
 * searchTradRecordCondition shows loading and fetches the estate's phases and buildings. On
 * success, init shows them and, if the first phase has a building, fetches that building's floor
 * data at once. fetchFloorData can also be called directly for another building. Both requests
 * send failures and errors to showError. handleData pads the per-building floor lists so they all
 * reach the same length.
 */
package com.belvotec.android.ui.hongkong.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.PanKeNetObserver

import com.belvotec.android.ui.hongkong.HongKongFloorActivity
import com.belvotec.android.ui.hongkong.bean.FloorInfoBean
import com.belvotec.android.ui.hongkong.bean.FloorInfoDataBean
import com.belvotec.android.ui.hongkong.bean.RecordCondition
import com.belvotec.android.ui.hongkong.bean.RecordConditionBean
import com.belvotec.android.ui.hongkong.model.HongKongSecondHouseDataModel

class HongKongFloorPresenter(activity: HongKongFloorActivity) :
    BasePresenter<HongKongFloorActivity>(activity) {
    fun searchTradRecordCondition(estateId: String) {
        showLoading()
            .getViewModel(HongKongSecondHouseDataModel::class.java)
            .searchTradRecordCondition(estateId)
            .observe(mView, object : PanKeNetObserver<RecordConditionBean>(mView) {
                override fun onSuccess(data: RecordConditionBean) {
                    init(data.data)
                }

                override fun onFailed(data: RecordConditionBean) {
                    mView.showError()
                }

                override fun onError() {
                    mView.showError()
                }

            })
    }


    /**
     * Null and empty lists both end in showEmpty, so the view gets no showFloorInfo call and no
     * floor request is made.
     */
    private fun init(data: List<RecordCondition>?) {
        if (data.isNullOrEmpty()) {
            mView.showEmpty()
            return
        }
        mView.showFloorInfo(data)
        if (data.isNotEmpty()) {
            if (data.get(0).buildVos.size > 0) {
                // The title joins phase name and building name with no separator, and the estate
                // id is read back from the activity rather than kept in this presenter.
                mView.showFloorTitle(data.get(0).phaseName + data.get(0).buildVos.get(0).buildingName)
                fetchFloorData(mView.getEstateId(), data.get(0).buildVos.get(0).buildingId,data.get(0).phaseId)
            }
        }
    }


    fun fetchFloorData(estateId: String, buildingId: String,phaseId: String) {
        showLoading().getViewModel(HongKongSecondHouseDataModel::class.java)
            .searchTradRecordByBid(estateId, buildingId,phaseId)
            .observe(mView, object : PanKeNetObserver<FloorInfoDataBean>(mView) {
                override fun onSuccess(data: FloorInfoDataBean) {
                    mView.showFloorData(data.data)
                }

                override fun onFailed(data: FloorInfoDataBean) {
                    mView.showError()
                }

                override fun onError() {
                    mView.showError()
                }

            })
    }


    // Pads every building's floor list with empty entries up to the longest list's size
    fun handleData(buildingDataVosDTO: List<FloorInfoBean.BuildingDataVosDTO>): List<FloorInfoBean.BuildingDataVosDTO> {
        // An empty input leaves maxSize at 0, so nothing is added and the empty list is returned.
        var maxSize = 0
        for (i in 0 until buildingDataVosDTO.size) {
            var item = buildingDataVosDTO.get(i)

            if (item.buildingDatas.size > maxSize)
                maxSize = item.buildingDatas.size
        }
        // The lists are changed in place and the same list object is returned; sizes 3, 5 and 2
        // give maxSize 5, so the first building gets two empty BuildingDatasDTO entries and the
        // third gets three.
        for (i in 0 until buildingDataVosDTO.size) {
            var item = buildingDataVosDTO.get(i)
            var currentSize = item.buildingDatas.size

            if (item.buildingDatas.size < maxSize) {
                var diffCount = (maxSize - currentSize)
                for (j in 0 until diffCount) {
                    item.buildingDatas.add(FloorInfoBean.BuildingDataVosDTO.BuildingDatasDTO())
                }
            }
        }

        return buildingDataVosDTO
    }
}

/*
 * Loads Hong Kong house lists for HongKongNewHouseListFragment from one of two sources. New-house
 * lists come from HongKongDataModel through a NetObserver, and second-house community lists come
 * from HongKongSecondHouseDataModel through a PanKeNetObserver. Both paths wrap every returned
 * item in a HongKongHouseMultipleItem tagged with its source type, so the fragment's adapter can
 * tell the rows apart. Both paths send the result to updateHouseList, and on failure or error both
 * call updateLoadHouseListFail. The params map is passed to the model unchanged.
 */
package com.belvotec.android.ui.hongkong.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.http.PanKeNetObserver

import com.belvotec.android.ui.hongkong.bean.HongKongCommunityListBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseListBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseMultipleItem
import com.belvotec.android.ui.hongkong.fragment.HongKongNewHouseListFragment
import com.belvotec.android.ui.hongkong.model.HongKongDataModel
import com.belvotec.android.ui.hongkong.model.HongKongSecondHouseDataModel

class HongKongNewHouseListFrgPresenter(fragment: HongKongNewHouseListFragment) :
    BasePresenter<HongKongNewHouseListFragment>(fragment) {

    fun getHongKongNewHouseList(params: HashMap<String, String>) {
        getViewModel(HongKongDataModel::class.java)
            .onGetNewHouseList(params)
            .observe(getMView(),
                object : NetObserver<HongKongHouseListBean>(getMView()) {
                    override fun onSuccess(data: HongKongHouseListBean) {
                        // Null or empty data still produces an empty list that is passed to
                        // updateHouseList, so the view gets an empty update rather than a failure.
                        val newList = mutableListOf<HongKongHouseMultipleItem>()
                        data.data?.let {
                            if (!it.isNullOrEmpty()) {
                                it.forEach { item ->
                                    newList.add(
                                        HongKongHouseMultipleItem(
                                            HongKongHouseMultipleItem.TYPE_NEW_HOUSE,
                                            item
                                        )
                                    )
                                }
                            }
                        }
                        getMView().updateHouseList(newList)
                    }

                    // Server-reported failures and transport errors are not told apart; both call
                    // the same view method.
                    override fun onFailed(data: HongKongHouseListBean) {
                        getMView().updateLoadHouseListFail()
                    }

                    override fun onError() {
                        getMView().updateLoadHouseListFail()
                    }
                })
    }

    fun getHongKongSecondHouseList(params: HashMap<String, String>) {
        getViewModel(HongKongSecondHouseDataModel::class.java)
            .onGetCommunityDataList(params)
            .observe(getMView(),
                object : PanKeNetObserver<HongKongCommunityListBean>(getMView()) {
                    override fun onSuccess(data: HongKongCommunityListBean) {
                        // Same conversion as the new-house path, but each item is tagged
                        // TYPE_SECOND_HOUSE so the adapter renders it as a second-house row.
                        val newList = mutableListOf<HongKongHouseMultipleItem>()
                        data.data?.let {
                            if (!it.isNullOrEmpty()) {
                                it.forEach { item ->
                                    newList.add(
                                        HongKongHouseMultipleItem(
                                            HongKongHouseMultipleItem.TYPE_SECOND_HOUSE,
                                            item
                                        )
                                    )
                                }
                            }
                        }
                        getMView().updateHouseList(newList)
                    }

                    override fun onFailed(data: HongKongCommunityListBean) {
                        getMView().updateLoadHouseListFail()
                    }

                    override fun onError() {
                        getMView().updateLoadHouseListFail()
                    }
                })
    }
}

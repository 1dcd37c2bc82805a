/*
 * Loads a ranking for the currently selected city and turns the response into typed list items for
 * the fragment. Each load first schedules a refresh-state update 1.5 seconds later on
 * SafeMainHandler. It then asks ThemeHouseModel to start the request and observes the returned
 * LiveData with the fragment as lifecycle owner. On success, each row is wrapped as a
 * ThemeHouseMultipleItem and handed to getDataSuccess with the response date. A null data field, a
 * failure or an error all end in updateDataFail.
 */
package com.belvotec.android.ui.themeHouse.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.SafeMainHandler

import com.belvotec.android.ui.themeHouse.bean.ThemeHouseMultipleItem
import com.belvotec.android.ui.themeHouse.bean.ThemeNewHouseBean
import com.belvotec.android.ui.themeHouse.bean.ThemeSecondHouseBean
import com.belvotec.android.ui.themeHouse.fragment.ThemeHouseFragment
import com.belvotec.android.ui.themeHouse.model.ThemeHouseModel

class ThemeHousePresenter(fragment: ThemeHouseFragment): BasePresenter<ThemeHouseFragment>(fragment) {
    private val mHandler = SafeMainHandler(fragment)

    /**
     * 获取二手房 租房 数据
     * @param listingType "SALE" 为二手房[出售], 其他为租房[出租]
     */
    fun onGetThemeSecondHouse(listingType: String) {
        // 执行下拉刷新
        mHandler.postDelayed(object : Runnable {
            // This runs 1500 ms after the load starts, whether or not the response has arrived by
            // then.
            override fun run() {
                mView.updateRefreshState()
            }
        }, 1500)
        val model = this.getViewModel(ThemeHouseModel::class.java)
        // The city is read from LocationSingleton at call time, so a change of the selected city
        // applies from the next load.
        model.onGetThemeSecondHouse(LocationSingleton.get().selectCity, listingType).observe(
            mView,
            object : NetObserver<ThemeSecondHouseBean>(mView) {
                override fun onSuccess(data: ThemeSecondHouseBean) {
                    // A response whose data field is null counts as a failure and produces no
                    // list.
                    if (data.data == null){
                        mView.updateDataFail()
                        return
                    }
                    val list = mutableListOf<ThemeHouseMultipleItem>()
                    // An empty or missing houseInfoList still reaches getDataSuccess, with the
                    // date and an empty list.
                    if (!data.data.houseInfoList.isNullOrEmpty()) {
                        data.data.houseInfoList.forEach {
                            // Any listingType other than "SALE" gives rent rows.
                            list.add(ThemeHouseMultipleItem(if (listingType == "SALE") ThemeHouseMultipleItem.TYPE_SECOND else ThemeHouseMultipleItem.TYPE_RENT, it))
                        }
                    }
                    mView.getDataSuccess(data.data.date, list)
                }

                // Both failure paths report in the same way, so the fragment cannot tell them
                // apart.
                override fun onFailed(data: ThemeSecondHouseBean) {
                    mView.updateDataFail()
                }

                override fun onError() {
                    mView.updateDataFail()
                }
            }
        )
    }

    /** 获取新房 看房排行榜 */
    fun onGetThemeNewHouse() {
        // 执行下拉刷新
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                mView.updateRefreshState()
            }
        }, 1500)
        val model = this.getViewModel(ThemeHouseModel::class.java)
        model.onGetThemeNewHouse(LocationSingleton.get().selectCity).observe(
            mView,
            object : NetObserver<ThemeNewHouseBean>(mView) {
                // Same flow as the second-hand load, but every row is tagged TYPE_NEW whatever its
                // content.
                override fun onSuccess(data: ThemeNewHouseBean) {
                    if (data.data == null){
                        mView.updateDataFail()
                        return
                    }
                    val list = mutableListOf<ThemeHouseMultipleItem>()
                    if (!data.data.houseInfoList.isNullOrEmpty()) {
                        data.data.houseInfoList.forEach {
                            list.add(ThemeHouseMultipleItem(ThemeHouseMultipleItem.TYPE_NEW, it))
                        }
                    }
                    mView.getDataSuccess(data.data.date, list)
                }

                override fun onFailed(data: ThemeNewHouseBean) {
                    mView.updateDataFail()
                }

                override fun onError() {
                    mView.updateDataFail()
                }
            }
        )
    }

}

/*
 * Loads the menu and the banner for the home screen through the same view model, each as a
 * separate request whose result is pushed into the activity. The two calls need no fixed order. On
 * success, failure or error, the menu request still calls setMenuData, so the screen gets a menu
 * callback in each of these cases. The banner request overrides only success.
 */
package com.belvotec.android.ui.hongkong.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import com.belvotec.android.ui.hongkong.HongKongActivity
import com.belvotec.android.ui.hongkong.bean.HongKongBannerBean
import com.belvotec.android.ui.hongkong.bean.HongKongMenuBean
import com.belvotec.android.ui.hongkong.model.HongKongDataModel

class HongKongPresenter(activity: HongKongActivity) : BasePresenter<HongKongActivity>(activity) {
    fun getHongKongNewHouseMenu() {
        getViewModel(HongKongDataModel::class.java)
                .getHongKongNewHouseMenu()
                .observe(getMView(), object : NetObserver<HongKongMenuBean>(getMView()) {
                    override fun onSuccess(data: HongKongMenuBean) {
                        getMView().setMenuData(data.data)
                    }

                    override fun onFailed(data: HongKongMenuBean) {
                        super.onFailed(data)
                        // Null stands for a missing menu here and in onError below, so setMenuData
                        // has to accept null.
                        getMView().setMenuData(null)
                    }

                    override fun onError() {
                        getMView().setMenuData(null)
                    }
                })
    }

    fun getHongKongNewHouseBanner() {
        getViewModel(HongKongDataModel::class.java)
                .getHongKongNewHouseBanner()
                .observe(getMView(), object : NetObserver<HongKongBannerBean>(getMView()) {
                    // There are no failure overrides, so failures fall to NetObserver's default
                    // handling and setBannerData is not called.
                    override fun onSuccess(data: HongKongBannerBean) {
                        getMView().setBannerData(data.data)
                    }
                })
    }
}

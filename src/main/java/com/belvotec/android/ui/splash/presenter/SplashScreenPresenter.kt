/*
 * Starts the gray page request for the currently selected city, with platform fixed to "1", and
 * reports the outcome to SplashScreenActivity as a single boolean.
 */
package com.belvotec.android.ui.splash.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.ui.splash.SplashScreenActivity
import com.belvotec.android.ui.splash.bean.GrayPageOpenTypeBean
import com.belvotec.android.ui.splash.model.SplashScreenModel

class SplashScreenPresenter(activity: SplashScreenActivity) :
        BasePresenter<SplashScreenActivity>(activity) {


    /**
     * Fetches the gray page status for the selected city; status 1 means enabled.
     */
    fun getGrayPageOpenType() {
        // The LiveData is observed with mView as lifecycle owner, so results reach the activity
        // only while its lifecycle is active.
        showLoading()
            .getViewModel(SplashScreenModel::class.java)
            .getGrayPageOpenType("1", LocationSingleton.get().getSelectCity())
            .observe(mView, object : NetObserver<GrayPageOpenTypeBean>(mView) {
                override fun onSuccess(data: GrayPageOpenTypeBean) {

                    // Any grayStatus other than 1, such as 0 or 2, is reported as false.
                    mView.getGrayPageOpenTypeSuccess(data.data.grayStatus == 1)
                }

                override fun onError() {
                    super.onError()
                }
            })
    }

}

/*
 * Reports how long an ad screen was shown. It sends the id and duration through
 * AdvertisementModel.updateStatistic and observes the shared reply with the activity as lifecycle
 * owner. It tells the activity through submitSuccess once NetObserver reports a success.
 */
package com.belvotec.android.ui.advertisement.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import com.belvotec.android.ui.advertisement.AdCallBackActivity
import com.belvotec.android.ui.advertisement.model.AdvertisementModel

class AdCallBackPresenter(activity: AdCallBackActivity) : BasePresenter<AdCallBackActivity>(activity) {

    fun visitStatistic(id:String?,visitTimeLength:Long?) {
        getViewModel(AdvertisementModel::class.java).updateStatistic(id,visitTimeLength)
            .observe(mView,object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView.submitSuccess()

                }
            })
    }
}

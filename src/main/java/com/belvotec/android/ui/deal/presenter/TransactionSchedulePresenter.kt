/*
 * Presenter for TransactionScheduleActivity. It requests the business status set for a given
 * status value and, on success, passes the bean's data to the activity's banner.
 */
package com.belvotec.android.ui.deal.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.deal.TransactionScheduleActivity
import com.belvotec.android.ui.deal.bean.BusinessStatusBean
import com.belvotec.android.ui.deal.model.MyDealDataModel

class TransactionSchedulePresenter(activity: TransactionScheduleActivity): BasePresenter<TransactionScheduleActivity>(activity) {

    fun getBusinessStatusSet(businessStatus: String?){
        // businessStatus may be null and goes to the model unchanged.
        showLoading().getViewModel(MyDealDataModel::class.java).getBusinessStatusSet(businessStatus).observe(
            mView,
            object : NetObserver<BusinessStatusBean>(mView) {

                override fun onSuccess(data: BusinessStatusBean) {
                    mView.showBanner(data.data)
                }
            }
        )
    }

}

/*
 * Presenter for MyDealActivity with two flows. getCode fetches the code and passes its url to the
 * activity. verification checks three inputs locally, then sends them with the saved token. Both
 * flows observe the LiveData returned by MyDealDataModel, with the activity as lifecycle owner.
 */
package com.belvotec.android.ui.deal.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.deal.MyDealActivity
import com.belvotec.android.ui.deal.bean.MyDealBean
import com.belvotec.android.ui.deal.model.MyDealDataModel

class MyDealPresenter(activity: MyDealActivity) :
    BasePresenter<MyDealActivity>(activity) {

    fun getCode() {
        showLoading().getViewModel(MyDealDataModel::class.java).getCode(
            PreferenceHelper.getInstance(mView).token
        ).observe(mView, object : NetObserver<MyDealBean>(mView) {

            override fun onSuccess(data: MyDealBean) {
                mView.getCodeSuccess(data.url)
            }
        }
        )
    }

    fun verification(idCard: String, realName: String, identifyCode: String) {
        // Each empty field shows a toast and returns before showLoading, so no request is made.
        // The checks run in order, so only the first empty field is reported.
        if (idCard.isEmpty()) {
            ToastUtil.shortToast("证件号码不能为空")
            return
        }
        if (realName.isEmpty()) {
            ToastUtil.shortToast("真实姓名不能为空")
            return
        }
        if (identifyCode.isEmpty()) {
            ToastUtil.shortToast("验证码不能为空")
            return
        }
        showLoading().getViewModel(MyDealDataModel::class.java).verificationDealCode(
            PreferenceHelper.getInstance(mView).token,
            idCard, realName, identifyCode
        ).observe(mView, object : NetObserver<BaseBean>(mView) {

            override fun onSuccess(data: BaseBean) {
                mView.onVerificationSuccess()
            }
        }
        )
    }

}

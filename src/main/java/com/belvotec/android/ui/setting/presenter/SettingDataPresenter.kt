/*
 * Drives logout for the settings screen. It shows loading and calls SettingDataModel.logout with
 * the stored token. It observes the returned LiveData with the activity as lifecycle owner, then
 * reports success to the activity or shows a failure toast.
 */
package com.belvotec.android.ui.setting.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.setting.SettingActivity
import com.belvotec.android.ui.setting.model.SettingDataModel

class SettingDataPresenter(activity: SettingActivity): BasePresenter<SettingActivity>(activity) {


    fun logout(){
        val result = showLoading().getViewModel(SettingDataModel::class.java).logout(PreferenceHelper.getInstance(mView).token)
        result.observe(mView, object : NetObserver<BaseBean>(mView){
            override fun onSuccess(data: BaseBean) {
                mView.logoutSuccess()
            }

            override fun onError() {
                // The base error handling runs before the failure toast is shown.
                super.onError()
                ToastUtil.shortToast("退出失败")
            }
        })

    }
}

/*
 * Checks a new nickname and, if it is not empty, sends it with the saved login token through
 * NickNameDataModel. NickNameChangeActivity is told once a success arrives.
 */
package com.belvotec.android.ui.nickname.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil
import com.belvotec.android.ui.nickname.NickNameChangeActivity
import com.belvotec.android.ui.nickname.model.NickNameDataModel

class NickNameDataPresenter(activity: NickNameChangeActivity) :
    BasePresenter<NickNameChangeActivity>(activity) {
    fun nickUpdate(name: String) {
        // An empty name only shows a toast and returns, so no loading state starts and no request
        // is sent.
        if (name.isEmpty()) {
            ToastUtil.shortToast("昵称不能为空")
            return
        }
        // The LiveData returned by nickUpdate is observed with mView as its lifecycle owner, so
        // delivery follows the activity's lifecycle.
        showLoading()
            .getViewModel(NickNameDataModel::class.java)
            .nickUpdate(
                name,
                PreferenceHelper.getInstance(mView).token
            )
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView.nickNameChangeSuccess()
                }
            })
    }
}

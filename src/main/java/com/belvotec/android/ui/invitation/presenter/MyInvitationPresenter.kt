/*
 * Loads the invite count, code and URL for MyInvitationActivity. After showLoading it asks
 * MyInvitationModel with the saved token and hands the bean to the activity on success.
 */
package com.belvotec.android.ui.invitation.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.app.BaseViewInterface
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.ui.invitation.MyInvitationActivity
import com.belvotec.android.ui.invitation.bean.MyInvitationBean
import com.belvotec.android.ui.invitation.model.MyInvitationModel

class MyInvitationPresenter(mView: MyInvitationActivity) :
    BasePresenter<MyInvitationActivity>(mView) {

    fun getInviteCodeAndNum(){
        val viewModel = showLoading().getViewModel(MyInvitationModel::class.java)
        // The token is read from preferences on each call, so the request uses whatever token is
        // saved at that moment.
        val token = PreferenceHelper.getInstance(mView).token
        viewModel.getInviteCodeAndNum(token).observe(mView,object :NetObserver<MyInvitationBean>(
            mView){
            override fun onSuccess(data: MyInvitationBean) {
                mView.updateData(data)
            }

        })
    }
}

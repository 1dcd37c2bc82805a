/*
 * Loads the invite list for InviteListActivity. It calls showLoading, gets a MyInvitationModel and
 * sends the saved token, then passes the returned list to the activity on success.
 */
package com.belvotec.android.ui.invitation.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.app.BaseViewInterface
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.ui.invitation.InviteListActivity
import com.belvotec.android.ui.invitation.bean.InviteListBean
import com.belvotec.android.ui.invitation.model.MyInvitationModel

class InviteListPresenter(mView: InviteListActivity) :
    BasePresenter<InviteListActivity>(mView) {

    fun onGetInviteList() {
        val viewModel = showLoading().getViewModel(MyInvitationModel::class.java)
        val token = PreferenceHelper.getInstance(mView).token
        // Because mView is the lifecycle owner, updates stop once the activity is destroyed, and
        // NetObserver decides when onSuccess runs.
        viewModel.onGetInviteList(token).observe(mView,object :NetObserver<InviteListBean>(
            mView){
            override fun onSuccess(data: InviteListBean) {
                mView.updateInviteList(data.data)
            }

        })
    }
}

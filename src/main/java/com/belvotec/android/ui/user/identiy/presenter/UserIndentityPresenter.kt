/*
 * Submits a user's name and ID number for real-name verification and shows the outcome on
 * UserIndentityActivity. The call reads the stored token, shows a loading indicator, gets the
 * IdentityModel view model and observes its result with a NetObserver tied to the activity's
 * lifecycle. On success it marks the activity result as OK, saves a certification record and shows
 * the success dialog. On failure, the response code chooses the dialog, and any other code falls
 * through to the base observer's handling.
 */
package com.belvotec.android.ui.user.identiy.presenter

import android.app.Activity

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.SPUtil

import com.belvotec.android.annotation.VerifyIdentityCode
import com.belvotec.android.main.bean.CertificationInfoBean
import com.belvotec.android.ui.user.identiy.UserIndentityActivity
import com.belvotec.android.ui.user.identiy.bean.IdentityBean
import com.belvotec.android.ui.user.identiy.model.IdentityModel

class UserIndentityPresenter (view: UserIndentityActivity) : BasePresenter<UserIndentityActivity>(view) {

    /**
     * 提交个人实名
     */
    fun submitVerifyIdentity(userName:String,idcard:String) {
        // The token comes from PreferenceHelper, and only the name and ID number come from the
        // caller.
        showLoading("加载中").getViewModel(IdentityModel::class.java).submitVerifyIdentity(PreferenceHelper.getInstance(mView).getToken(),userName,idcard).observe(mView, object : NetObserver<IdentityBean>(mView){
            override fun onSuccess(data: IdentityBean) {
                // The result is set before the dialog is shown, so the calling screen gets
                // RESULT_OK whenever this activity finishes after a success.
                mView.setResult(Activity.RESULT_OK)
                // The record is saved as JSON under the key "certification_info" and built from
                // CertificationInfoData(0, 1).
                SPUtil.saveString("certification_info", JsonUtil.parseEntity(CertificationInfoBean.CertificationInfoData(0,1)))
                mView.showVerifyResultDialog(VerifyIdentityCode.VERIFY_IDENTITY_SUCCESS)
            }

            override fun onFailed(data: IdentityBean) {
                // Codes 10002 and 10003 pick a specific result dialog; others use the default handling
                when (data.code) {
                    10002->{
                        mView.showVerifyResultDialog(VerifyIdentityCode.VERIFY_IDENTITY_FAIL)
                    }
                    10003->{
                        mView.showVerifyResultDialog(VerifyIdentityCode.VERIFY_IDENTIY_MIDLAND_OPEN)
                    }
                    else->super.onFailed(data)
                }
            }

        })
    }
}

/*
 * Runs a report submission for ImReportActivity. It shows loading, gets ImReportModel as the view
 * model, puts the stored token ahead of the activity's four strings, and observes the returned
 * LiveData with the activity as lifecycle owner.
 */
package com.belvotec.android.ui.imreport.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.imreport.ImReportActivity
import com.belvotec.android.ui.imreport.model.ImReportModel

class ImReportPresenter(activity: ImReportActivity) : BasePresenter<ImReportActivity>(activity) {
    fun onReportSessionContent(agentImid: String, agentName: String, text: String, reason: String) {
        showLoading().getViewModel(ImReportModel::class.java)
                .onReportSessionContent(PreferenceHelper.getInstance(mView).token, agentImid, agentName, text, reason)
                .observe(mView, object : NetObserver<BaseBean>(mView) {
                    // On success the user is told, and the activity closes through reportSuccess.
                    // On error only a toast is shown, and the screen stays open for another try.
                    override fun onSuccess(data: BaseBean) {
                        ToastUtil.shortToast("举报成功")
                        mView.reportSuccess()
                    }

                    override fun onError() {
                        ToastUtil.shortToast("举报失败")
                    }
                })
    }
}

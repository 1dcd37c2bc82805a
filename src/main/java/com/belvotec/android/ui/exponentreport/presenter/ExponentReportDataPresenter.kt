/*
 * Loads paged report lists and deletes reports for ExponentReportListFragment. Each call reads the
 * saved token, gets the request from ExponentReportDataModel and observes it with the fragment as
 * owner. Results go to the fragment's callbacks.
 */
package com.belvotec.android.ui.exponentreport.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.exponentreport.bean.ExponentReportDataBean
import com.belvotec.android.ui.exponentreport.fragment.ExponentReportListFragment
import com.belvotec.android.ui.exponentreport.model.ExponentReportDataModel

class ExponentReportDataPresenter(fragment: ExponentReportListFragment) :
    BasePresenter<ExponentReportListFragment>(fragment) {

    fun onGetExponentReportList(reportType: String, page: String, limit: String) {
        val token = PreferenceHelper.getInstance(mView.getContext()).getToken()
        // Without a token the list request is never sent and only a toast appears, so the fragment
        // gets no updateDataFail call in this case.
        if (token == null) {
            ToastUtil.shortToast("参数有误")
            return
        }

        getViewModel(ExponentReportDataModel::class.java)
            .onGetExponentReportList(token, reportType, page, limit)
            .observe(mView, object : NetObserver<ExponentReportDataBean>(mView){
                override fun onSuccess(data: ExponentReportDataBean) {
                    mView.updateExponentReportList(data.data.toMutableList())
                }

                // A server failure and a request error both end in updateDataFail. onFailed runs
                // the base handling first, while onError does not.
                override fun onFailed(data: ExponentReportDataBean) {
                    super.onFailed(data)
                    mView.updateDataFail()
                }

                override fun onError() {
                    mView.updateDataFail()
                }
            })
    }

    fun onDeleteReport(reportId: String) {
        val token = PreferenceHelper.getInstance(mView.getContext()).getToken()

        // showLoading is called before the delete request is built. A failed delete only shows a
        // network-error toast after the base error handling.
        showLoading().getViewModel(ExponentReportDataModel::class.java)
            .onDeleteExponentReport(token, reportId)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView.updateDeleteReportSuccess()
                }

                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("网络错误，删除失败")
                }
            })
    }

}

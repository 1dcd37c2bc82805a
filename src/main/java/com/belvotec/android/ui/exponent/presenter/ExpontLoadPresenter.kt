/*
 * Asks ExponentLoadModel for exponent data and decides whether ExponentLoadActivity may go on with
 * it. A response reaches the activity only when it reports at least one garden. An empty result,
 * an error and a failed response all show the same toast and call loadExponentDataFail.
 */
package com.belvotec.android.ui.exponent.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.exponent.ExponentLoadActivity
import com.belvotec.android.ui.exponent.bean.ExponentLoadBean
import com.belvotec.android.ui.exponent.model.ExponentLoadModel

class ExpontLoadPresenter(view: ExponentLoadActivity) : BasePresenter<ExponentLoadActivity>(view) {

    /**
     * 爽约匹配房源
     */
    fun loadMidlandExponent(
        midType: String,
        reportId: String,
        params: MutableMap<String, String>
    ) {
        showLoading().getViewModel(ExponentLoadModel::class.java)
            .loadMidlandExponent(
                midType, reportId, params
            )
            .observe(mView, object : NetObserver<ExponentLoadBean>(mView) {
                override fun onSuccess(data: ExponentLoadBean) {
                    // A gardenCount of 0 or less is handled like a failure, so
                    // loadExponentDataSuccess only receives results with a positive count.
                    if (data.data.houseList.gardenCount > 0) {
                        mView.loadExponentDataSuccess(data)
                    } else {
                        ToastUtil.shortToast("呜呜~数据库暂时没有您想要的房源，返回搜索更多精彩房源！")
                        mView.loadExponentDataFail()
                    }
                }

                // This and onFailed never pass data to the activity, whatever the failed response
                // holds.
                override fun onError() {
                    ToastUtil.shortToast("呜呜~数据库暂时没有您想要的房源，返回搜索更多精彩房源！")
                    mView.loadExponentDataFail()
                }

                override fun onFailed(data: ExponentLoadBean) {
                    ToastUtil.shortToast("呜呜~数据库暂时没有您想要的房源，返回搜索更多精彩房源！")
                    mView.loadExponentDataFail()
                }
            })
    }
}

/*
 * Loads paged house-measure reports, deletes them and prepares a comparison of selected reports
 * for HouseMeasureReportFragment. The network calls follow one pattern: read the saved token, get
 * the request from ExponentReportDataModel and observe it with the fragment as owner.
 * contrastReportBefore checks how many reports are selected, converts each report and its children
 * into ContrastReportData, and passes the list to jumpContrast.
 */
package com.belvotec.android.ui.exponentreport.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.exponentreport.bean.ContrastReportData
import com.belvotec.android.ui.exponentreport.bean.HouseMeasureReportDataBean
import com.belvotec.android.ui.exponentreport.fragment.HouseMeasureReportFragment
import com.belvotec.android.ui.exponentreport.model.ExponentReportDataModel

class HouseMeasurePresenter(fragment: HouseMeasureReportFragment): BasePresenter<HouseMeasureReportFragment>(fragment) {

    fun onGetHouseMeasureReportList(pageNo: String, pageSize: String) {
        val token = PreferenceHelper.getInstance(mView.getContext()).getToken()
        getViewModel(ExponentReportDataModel::class.java)
            .onGetHouseMeasureReportList(token, pageNo, pageSize)
            .observe(mView, object : NetObserver<HouseMeasureReportDataBean>(mView) {
                override fun onSuccess(data: HouseMeasureReportDataBean) {
                    mView.updateHouseMeasureList(data.data.toMutableList())
                }

                // A server failure and a request error both call updateDataFail, but only onFailed
                // runs the base handling first.
                override fun onFailed(data: HouseMeasureReportDataBean) {
                    super.onFailed(data)
                    mView.updateDataFail()
                }

                override fun onError() {
                    mView.updateDataFail()
                }
            })
    }

    fun onDeleteReport(measureId: String) {
        val token = PreferenceHelper.getInstance(mView.getContext()).getToken()

        // Deleting by measureId uses the model's house-measure delete request. A failed delete
        // shows a network-error toast after the base error handling.
        showLoading().getViewModel(ExponentReportDataModel::class.java)
            .onDeleteHouseMeasureReport(token, measureId)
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

    // Only 2 or 3 selected reports can be compared
    fun contrastReportBefore(selectList: List<HouseMeasureReportDataBean.DataBean>?) {
        // isNullOrEmpty also makes selectList non-null for the code below. One selected report
        // triggers this toast, and four trigger the next one.
        if (selectList.isNullOrEmpty() || selectList.size < 2) {
            ToastUtil.shortToast("至少勾选2条对比")
            return
        }
        if (selectList.size > 3) {
            ToastUtil.shortToast("不可超过3条对比")
            return
        }
        val contrastData = ArrayList<ContrastReportData>()
        // Selection order is kept, and each entry copies the house name and price and converts
        // that report's children.
        selectList.forEach {
            contrastData.add(
                ContrastReportData(houseName = it.houseName,
                housePrice = it.housePrice,
                    buildChild(it.child)
            )
            )
        }
        mView.jumpContrast(contrastData)
    }

    /**
     * Each child is copied field by field, passing layout, direction, voice and light in that
     * order into ChildData. It makes one ChildData per input child, in the same order.
     */
    private fun buildChild(childList: List<HouseMeasureReportDataBean.ChildBean>): ArrayList<ContrastReportData.ChildData> {
        val child = ArrayList<ContrastReportData.ChildData> ()
        childList.forEach {
            child.add(ContrastReportData.ChildData(
                it.layout,
                it.direction,
                it.voice,
                it.light
            ))
        }
        return child
    }

}

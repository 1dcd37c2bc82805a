/*
 * Fetches and deletes exponent reports and house measure reports through ExponentReportDataApis
 * and publishes each response as LiveData. Each method passes the Retrofit observable to
 * executeApi with a listener that posts the result, possibly null, to a field, and returns that
 * field at once, before any response arrives. Repeated calls reuse the same LiveData, and both
 * delete calls share mDeleteData.
 */
package com.belvotec.android.ui.exponentreport.model

import androidx.lifecycle.MutableLiveData
import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import com.belvotec.android.ui.exponentreport.bean.ExponentReportDataBean
import com.belvotec.android.ui.exponentreport.bean.HouseMeasureReportDataBean
import com.belvotec.android.ui.exponentreport.net.ExponentReportDataApis

class ExponentReportDataModel : SuperBaseViewModel<ExponentReportDataApis>() {

    val mListData = MutableLiveData<ExponentReportDataBean>()
    /**
     * Written by both onDeleteExponentReport and onDeleteHouseMeasureReport, so the value alone
     * does not tell an observer which delete produced it.
     */
    val mDeleteData = MutableLiveData<BaseBean>()
    val mMeasureListData = MutableLiveData<HouseMeasureReportDataBean>()
    /**
     * 获取指数报告列表
     */
    fun onGetExponentReportList(
        token: String,
        reportType: String,
        page: String,
        limit: String
    ): MutableLiveData<ExponentReportDataBean> {
        executeApi(
            API().onGetExponentReportList(token, reportType, page, limit),
            object : ResultListener<ExponentReportDataBean>() {
                override fun onResult(result: ExponentReportDataBean?) {
                    // postValue hands the value to the main thread, so the listener may run on any
                    // thread; if several posts land before the main thread handles them, observers
                    // see only the last.
                    mListData.postValue(result)
                }
            })
        // Returned before the request finishes; a new observer also receives the last value posted
        // by an earlier call.
        return mListData
    }

    /**
     * 删除指数报告
     */
    fun onDeleteExponentReport(
        token: String,
        id: String
    ): MutableLiveData<BaseBean> {
        executeApi(
            API().onDeleteExponentReport(token, id),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mDeleteData.postValue(result)
                }
            })
        return mDeleteData
    }

    /**
     * 获取房源测量报告列表
     */
    fun onGetHouseMeasureReportList(
        token: String,
        pageNo: String,
        pageSize: String
    ): MutableLiveData<HouseMeasureReportDataBean> {
        executeApi(
            API().onGetHouseMeasureReportList(token, pageNo, pageSize),
            object : ResultListener<HouseMeasureReportDataBean>() {
                override fun onResult(result: HouseMeasureReportDataBean?) {
                    mMeasureListData.postValue(result)
                }
            })
        return mMeasureListData
    }

    /**
     * 删除房源测量报告
     */
    fun onDeleteHouseMeasureReport(
        token: String,
        measureId: String
    ): MutableLiveData<BaseBean> {
        executeApi(
            API().onDeleteHouseMeasureReport(token, measureId),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    // Replaces whatever onDeleteExponentReport last posted to the same field.
                    mDeleteData.postValue(result)
                }
            })
        return mDeleteData
    }

    /**
     * Base address for this model; the paths in ExponentReportDataApis annotations are relative.
     */
    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }
}

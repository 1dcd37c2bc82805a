/*
 * Declares the four Retrofit endpoints used by ExponentReportDataModel, each a form-encoded POST
 * whose path comes from ExponentReportDataUrls and whose response arrives as an RxJava Observable
 * of the parsed bean. Every call sends the token field; list calls add paging fields, named page
 * and limit for exponent reports but pageNo and pageSize for measure reports.
 */
package com.belvotec.android.ui.exponentreport.net

import cn.com.belvotec.module_base.bean.BaseBean
import com.belvotec.android.ui.exponentreport.bean.ExponentReportDataBean
import com.belvotec.android.ui.exponentreport.bean.HouseMeasureReportDataBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * onDeleteExponentReport sends its id argument under the form field ids; every parameter is a
 * nullable String, the paging numbers included.
 */
interface ExponentReportDataApis {

    /**
     * 获取指数报告列表
     */
    @FormUrlEncoded
    @POST(ExponentReportDataUrls.GET_EXPONENT_REPORT_URL)
    fun onGetExponentReportList(
        @Field("token") token: String?,
        @Field("reportType") reportType: String?,
        @Field("page") page: String?,
        @Field("limit") limit: String?
    ): Observable<ExponentReportDataBean>

    /**
     * 删除指数报告
     */
    @FormUrlEncoded
    @POST(ExponentReportDataUrls.DELETE_EXPONENT_REPORT_URL)
    fun onDeleteExponentReport(
        @Field("token") token: String?,
        @Field("ids") id: String?
    ): Observable<BaseBean>

    /**
     * 房源测量报告列表
     */
    @FormUrlEncoded
    @POST(ExponentReportDataUrls.GET_HOUSE_MEASURE_REPORT_URL)
    fun onGetHouseMeasureReportList(
        @Field("token") token: String?,
        @Field("pageNo") pageNo: String?,
        @Field("pageSize") pageSize: String?
    ): Observable<HouseMeasureReportDataBean>

    /**
     * 删除房源测量报告
     */
    @FormUrlEncoded
    @POST(ExponentReportDataUrls.DELETE_HOUSE_MEASURE_REPORT_URL)
    fun onDeleteHouseMeasureReport(
        @Field("token") token: String?,
        @Field("measureId") measureId: String?
    ): Observable<BaseBean>


}

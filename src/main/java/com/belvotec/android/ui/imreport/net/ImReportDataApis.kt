/*
 * Declares the report endpoint for Retrofit as a form-encoded POST. Its path is resolved against
 * ImReportModel's base URL, it sends five fields, and it emits the server's BaseBean as an RxJava
 * Observable.
 */
package com.belvotec.android.ui.imreport.net

import cn.com.belvotec.module_base.bean.BaseBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ImReportDataApis {
    @POST(ImReportDataUrls.REPORT_SESSION_CONTENT_URL)
    @FormUrlEncoded
    fun onReportSessionContent(@Field("token") token: String,
                               @Field("agentImid") agentImid: String,
                               @Field("agentName") agentName: String,
                               @Field("text") text: String,
                               @Field("reason") reason: String): Observable<BaseBean>
}

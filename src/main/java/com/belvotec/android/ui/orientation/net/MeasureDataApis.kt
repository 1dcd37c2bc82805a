/*
 * Declares the Retrofit endpoint for saving a report. The token and body are sent as form fields
 * in a POST, and the reply comes back as an RxJava Observable.
 */
package com.belvotec.android.ui.orientation.net

import cn.com.belvotec.module_base.bean.BaseBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MeasureDataApis {
    @FormUrlEncoded // 表明以表单的形式来提交参数
    @POST(MeasureDataUrls.MEASURE_SAVE)
    fun commitGenerateReport(
        @Field("token") token: String?,
        @Field("body") body: String?
    ): Observable<BaseBean>
}

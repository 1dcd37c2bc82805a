/*
 * Declares the Retrofit call that posts one form-encoded pointData string to the save path and
 * emits a BaseBean reply.
 */
package com.belvotec.android.service.net

import cn.com.belvotec.module_base.bean.BaseBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SubmitPointApis {
    @FormUrlEncoded
    @POST(SubmitPointUrls.SUBMIT_APP_POINT)
    fun submitAppPoint(@Field("pointData") pointData: String): Observable<BaseBean>
}

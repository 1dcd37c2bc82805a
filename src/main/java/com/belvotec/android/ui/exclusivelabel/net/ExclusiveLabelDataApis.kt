/*
 * Retrofit declarations for the two exclusive label endpoints, both form-encoded POSTs that send
 * the user token and return RxJava Observables of the parsed response.
 */
package com.belvotec.android.ui.exclusivelabel.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.exclusivelabel.bean.ExclusiveLabelBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ExclusiveLabelDataApis {

    @FormUrlEncoded
    @POST(ExclusiveLabelDataUrls.GET_EXCLUSIVE_LABEL_URL)
    fun getExclusiveLabel(@Field("token") token: String): Observable<ExclusiveLabelBean>

    @FormUrlEncoded
    @POST(ExclusiveLabelDataUrls.LABEL_UPDATE_URL)
    fun lableUpdate(@Field("token") token: String,
                    @Field("ids") ids: String): Observable<BaseBean>
}

/*
 * Retrofit declaration of the logout endpoint: posts the token as a form-encoded field and emits
 * the BaseBean reply.
 */
package com.belvotec.android.ui.setting.net

import cn.com.belvotec.module_base.bean.BaseBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SettingDataApis {
    @POST(SettingDataUrls.LOGOUT_URL)
    @FormUrlEncoded()
    fun logout(@Field("token") token: String): Observable<BaseBean>
}

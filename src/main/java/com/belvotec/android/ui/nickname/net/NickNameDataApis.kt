/*
 * Retrofit declaration of the nickname change: a form-encoded POST with nickName and token fields,
 * answered as an RxJava Observable of BaseBean.
 */
package com.belvotec.android.ui.nickname.net

import cn.com.belvotec.module_base.bean.BaseBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NickNameDataApis {

    @FormUrlEncoded
    @POST(NickNameDataUrls.NICK_UPDATE_URL)
    fun nickUpdate(@Field("nickName") nickName: String, @Field("token") token: String): Observable<BaseBean>

}

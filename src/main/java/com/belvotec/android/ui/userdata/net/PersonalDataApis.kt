/*
 * Retrofit declarations for four POST endpoints, each returning an RxJava Observable. The paths
 * come from PersonalDataUrls. The avatar upload is multipart, with a file part and a text part
 * named token. The other three calls are form-encoded and send the token with either a numeric
 * type or an openId and unionId pair.
 */
package com.belvotec.android.ui.userdata.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.userdata.bean.PersonalDataBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface PersonalDataApis {
    /**
     * 更新头像
     */
    @Multipart
    @POST(PersonalDataUrls.HEAD_IMG_UPDATE_URL)
    fun headImgUpdate(@Part file: MultipartBody.Part, @Part("token") token: RequestBody?): Observable<PersonalDataBean>


    /**
     * 解绑第三方登录
     */
    @FormUrlEncoded
    @POST(PersonalDataUrls.UNBIND_URL)
    fun unBind(@Field("token") token: String?, @Field("type") type: Int): Observable<BaseBean>

    /**
     * 绑定QQ
     */
    @FormUrlEncoded
    @POST(PersonalDataUrls.BIND_QQ_URL)
    fun bindQQ(@Field("token") token: String?, @Field("openId") openId: String?, @Field("unionId") unionId: String?): Observable<BaseBean>

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST(PersonalDataUrls.BIND_WECHAT_URL)
    fun bindWechat(@Field("token") token: String?, @Field("openId") openId: String?, @Field("unionId") unionId: String?): Observable<BaseBean>


}

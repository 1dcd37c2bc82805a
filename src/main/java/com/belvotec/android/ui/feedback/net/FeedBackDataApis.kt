/*
 * Declares the form-encoded POST for the feedback request, which Retrofit implements; the phone
 * number goes out under the field name mobile, and the reply comes back as an RxJava Observable.
 */
package com.belvotec.android.ui.feedback.net

import cn.com.belvotec.module_base.bean.BaseBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FeedBackDataApis {
    @POST(FeedBackDataUrls.SUBMIT_FEED_URL)
    @FormUrlEncoded
    fun submitFeed(
        @Field("token") token: String,
        @Field("content") content: String,
        @Field("mobile") mobile: String,
        @Field("nationCode") nationCode: String
    ): Observable<BaseBean>
}

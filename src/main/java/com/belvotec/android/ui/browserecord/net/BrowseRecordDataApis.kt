/*
 * Retrofit declarations for the form-encoded POST calls that list and remove browse records. Each
 * returns an RxJava Observable for executeApi to run.
 */
package com.belvotec.android.ui.browserecord.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.collection.bean.CollectionListBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BrowseRecordDataApis {

    /**
     * 获取浏览记录
     */
    @FormUrlEncoded
    @POST(BrowseRecordDataUrls.GET_BROWSE_RECORD_URL)
    fun getBrowseRecordList(@Field("token") token : String, @Field("houseType") houseType : String, @Field("page") page : Int): Observable<CollectionListBean>

    /**
     * Removes records by sending token and ids as form fields. The response is a plain BaseBean.
     */
    @FormUrlEncoded
    @POST(BrowseRecordDataUrls.CANCEL_BROSE_RECORD_URL)
    fun cancelBroseRecord(@Field("token") token : String, @Field("ids") ids : String): Observable<BaseBean>

}

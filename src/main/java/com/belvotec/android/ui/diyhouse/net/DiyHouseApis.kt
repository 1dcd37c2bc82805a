/*
 * Declares the Retrofit service for the custom-house feature: every call is a form-encoded POST to
 * a path from DiyHouseUrls, and each returns an RxJava Observable that DiyHouseModel passes to
 * executeApi.
 */
package com.belvotec.android.ui.diyhouse.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.diyhouse.bean.DiyHouseBean
import com.belvotec.android.ui.diyhouse.bean.DiyHouseListBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit skips null field values, so a null token or customizeId is left out of the form body.
 * saveOrUpdate sends each entry of its map as its own form field.
 */
interface DiyHouseApis {

    /**
     * 获取定制卡池配置
     */
    @FormUrlEncoded
    @POST(DiyHouseUrls.GET_CONFIG_URL)
    fun getDiyConfig(@Field("cityName") cityName: String?,
                     @Field("token") token: String?
    ): Observable<DiyHouseBean>

    /**
     * 创建定制卡池配置+定制卡池修改配置
     */
    @FormUrlEncoded
    @POST(DiyHouseUrls.SAVE_OR_UPDATE_CONFIG_URL)
    fun saveOrUpdate(@FieldMap params: Map<String, String>?
    ): Observable<BaseBean>

    /**
     * 删除定制卡池配置
     */
    @FormUrlEncoded
    @POST(DiyHouseUrls.REMOVE_CONFIG_URL)
    fun removeConfig(@Field("token") token: String?,
                     @Field("customizeId") customizeId: String?
    ): Observable<BaseBean>

    /**
     * 获取符合定制卡池的房源
     */
    @FormUrlEncoded
    @POST(DiyHouseUrls.GET_HOUSE_LIST)
    fun getHouseList(@Field("token") token: String?,
                     @Field("customizeId") customizeId: String?,
                     @Field("pageNo") pageNo: Int,
                     @Field("pageSize") pageSize: Int
    ): Observable<DiyHouseListBean>

    /**
     * 定制卡池房源列表订阅
     */
    @FormUrlEncoded
    @POST(DiyHouseUrls.SUBSCRIBE)
    fun subscribe(@Field("token") token: String?,
                  @Field("customizeId") customizeId: String?
    ): Observable<BaseBean>
}

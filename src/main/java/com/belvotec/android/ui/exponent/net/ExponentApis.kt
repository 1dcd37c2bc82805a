package com.belvotec.android.ui.exponent.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.exponent.bean.ExponentGardenHouseBean
import com.belvotec.android.ui.exponent.bean.ExponentLoadBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Exponent related apis.
 */
interface ExponentApis {
    /**
     * 房源预览列表
     */
    @FormUrlEncoded
    @POST("house/secondHouse/getIndexHouseListByGardenId")
    fun getExponentGardenHoust(
        @Field("gardenId") gardenId: String?,
        @Field("listingType") listingType: String?,
        @Field("cityName") cityName: String?,
        @Field("priceMin") priceMin: String?,
        @Field("priceHightest") priceHightest: String?,
        @Field("rentMin") rentMin: String?,
        @Field("rentMax") rentMax: String?
    ): Observable<ExponentGardenHouseBean>

    /**
     * 按所选指数类型加载数据
     */
    @FormUrlEncoded
    @POST("house/secondHouse/getMindlandInfo")
    fun getMidlandExponentData(
        @Field("midType") midType: String?,
        @Field("reportId") reportId: String?,
        @FieldMap params: Map<String, String>?,
        @Field("cityName") cityName: String?
    ): Observable<ExponentLoadBean>

    /**
     * 保存报告
     */
    @FormUrlEncoded
    @POST("userHouseReport/save")
    fun saveMidlandReport(
        @FieldMap params: Map<String, String>?,
        @Field("token") token: String?
    ): Observable<BaseBean>
}

/*
 * Declares the Retrofit HTTP endpoints the main module calls, each returning an RxJava Observable
 * of a response bean. GET endpoints pass their arguments as URL query parameters, and the
 * form-encoded POST endpoints send theirs as form fields.
 */
package com.belvotec.android.main.net

import cn.com.belvotec.module_base.bean.CityBean
import com.belvotec.android.main.bean.CertificationInfoBean
import com.belvotec.android.main.bean.MainBean
import com.belvotec.android.main.bean.NormalConfigBean
import com.belvotec.android.main.bean.UpgradeBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MainApi {
    /**
     * APP 启动检测更新
     * @return Observable
     */
    @GET("version/upgrade")
    fun getUpgradeAppInfo(
        @Query("type") type: Int,
        @Query("version") version: String,
        @Query("project") project: Int,
    ): Observable<UpgradeBean>

    /**
     * 首页
     */
    @FormUrlEncoded
    @POST("appconfig/homePage")
    fun getHomeData(@Field("cityName") cityName: String): Observable<MainBean>


    /**
     * 通用配置
     */
    @GET("appconfig/getNormalConfig")
    fun getNormalConfig(): Observable<NormalConfigBean>

    /**
     * 认证信息
     */
    @FormUrlEncoded
    @POST("kpi/certification_info")
    fun getCertificationInfo(@Field("token") token: String): Observable<CertificationInfoBean>


    /**
     * Posts with an empty body because it has no fields and no form encoding, and the result is
     * parsed into the shared CityBean type.
     */
    @POST("house/city/hotCity")
    fun getHotCityLists(): Observable<CityBean>
}

/*
 * Retrofit declaration of the hot-city request: a POST with no body that returns an RxJava
 * Observable of CityBean.
 */
package com.belvotec.android.ui.city.net

import cn.com.belvotec.module_base.bean.CityBean

import io.reactivex.Observable

import retrofit2.http.POST

interface CityApi {

    /**
     * 获取热门城市列表
     */
    @POST("house/city/hotCity")
    fun getHotCityLists(): Observable<CityBean>
}

/*
 * Declares the form-encoded POST requests that AdvertisementModel executes. Each method is
 * relative to AdvertisementUrls and to the base URL the model supplies. Every parameter is sent as
 * one form field, and each reply is parsed into the bean of the matching Observable.
 */
package com.belvotec.android.ui.advertisement.net

import cn.com.belvotec.module_base.bean.BaseBean
import com.belvotec.android.ui.advertisement.bean.AdvertisementBean
import com.belvotec.android.ui.advertisement.bean.VisitStatisticBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AdvertisementApis {

    @POST(AdvertisementUrls.GET_AD_LIST_DATA)
    @FormUrlEncoded
    fun onGetAdList(@Field("cityName") cityName:String):Observable<AdvertisementBean>

    @POST(AdvertisementUrls.VISIT_STATISTIC)
    @FormUrlEncoded
    fun visitStatistic(@Field("adId") adId:String?,
                       @Field("operateType") operateType:String?,
                       @Field("token") token:String?,
                       @Field("homeType") homeType:String?,
                       @Field("deviceToken") deviceToken:String?):Observable<VisitStatisticBean>

    @POST(AdvertisementUrls.UPDATE_STATISTIC)
    @FormUrlEncoded
    fun updateStatistic(@Field("id") id:String?,
                        @Field("visitTimeLength") visitTimeLength:Long?):Observable<BaseBean>
}

/*
 * Declares the Retrofit endpoint that posts the city name and client type as form fields to the
 * activity-list path and emits the parsed ActivityListBean as an RxJava Observable.
 */
package com.belvotec.android.ui.activitylist.net

import com.belvotec.android.ui.activitylist.bean.ActivityListBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ActivityListApis {
    @POST(ActivityListUrls.GET_ACTIVITY_LIST)
    @FormUrlEncoded
    fun getActivityList(@Field("cityName") cityName: String, @Field("clentType") clentType: String): Observable<ActivityListBean>
}

/*
 * Retrofit service with one form-encoded POST that sends houseId and listingType as fields and
 * emits the parsed list as an Observable.
 */
package com.belvotec.android.ui.lookhistory.net

import com.belvotec.android.ui.lookhistory.bean.DaiKanListBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LookHistoryDataApis {

    @FormUrlEncoded
    @POST(LookHistoryDataUrls.DAIKAN_HOUSE_URL)
fun getDaiKanList(
    @Field("houseId") houseId:String,
    @Field("listingType") listingType:String


):Observable<DaiKanListBean>

}

/*
 * Declares the Retrofit endpoint that POSTs houseId and listingType as form fields and emits the
 * parsed VRDetailBean.
 */
package com.belvotec.android.ui.vr.net

import com.belvotec.android.ui.vr.bean.VRDetailBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VRApis {
    @FormUrlEncoded
    @POST(VRUrls.VR_DETAIL_URL)
    fun getVRDetails(@Field("houseId") houseId: String, @Field("listingType") listingType: String):Observable<VRDetailBean>
}

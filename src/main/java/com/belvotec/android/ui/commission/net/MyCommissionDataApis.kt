/*
 * Declares a form-encoded POST that sends the token and the status as form fields to the path in
 * MyCommissionDataUrls and emits the parsed MyCommissionDataBean.
 */
package com.belvotec.android.ui.commission.net

import com.belvotec.android.ui.commission.bean.MyCommissionDataBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @description : api
 */
interface MyCommissionDataApis {

    @FormUrlEncoded
    @POST(MyCommissionDataUrls.GET_CONSIGNATION_URL)
    fun getConsignationList(
        @Field("token")token:String,
        @Field("consignationStatus")consignationStatus:String): Observable<MyCommissionDataBean>
}

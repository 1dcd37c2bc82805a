/*
 * Retrofit declarations for the commission flow: sending and checking an ID-card verification
 * code, saving the commission, uploading house photo and layout details, and saving a contract.
 * Every method posts a form-encoded body and returns an RxJava Observable of the parsed response.
 * In the ID-card presenter the key passed to the code check comes from the response to the
 * code-sending call, so those two calls run in that order.
 */
package com.belvotec.android.ui.house.net

import cn.com.belvotec.module_base.bean.BaseBean
import com.belvotec.android.ui.house.bean.CommissionBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CommissionApis {
    @FormUrlEncoded
    @POST("consignation/save")
    fun submitCommission(@FieldMap params: Map<String, String>): Observable<CommissionBean>

    @FormUrlEncoded
    @POST("consignation/vcodeSender")
    fun verifyIdCard(@Field("token") token: String?, @Field("name") name: String?, @Field("identity") identity: String?)
            : Observable<BaseBean>

    @FormUrlEncoded
    @POST("consignation/vcodeVerify")
    fun onCerificationVcodeVerify(@Field("token") token: String?, @Field("name") name: String?, @Field("identity") identity: String?, @Field("key") key: String?, @Field("vcode") vcode: String?)
            : Observable<BaseBean>

    @FormUrlEncoded
    @POST("consignationhouseimgs/save")
    fun uploadHouseDetailImage(@Field("token") token: String?, @Field("consignationNo") consignationNo: String?, @Field("pictures") pictures: String?, @Field("rooms") rooms: String?, @Field("halls") halls: String?, @Field("diningHalls") diningHalls: String?, @Field("kitchens") kitchens: String?, @Field("toilets") toilets: String?, @Field("balconys") balconys: String?, @Field("housetypepath") housetypepath: String?, @Field("video") video: String?)
            : Observable<BaseBean>

    /**
     * The whole contract travels as one JSON string in the single "params" field, not as separate
     * form fields.
     */
    @FormUrlEncoded
    @POST("consignation/saveContractJsonStr")
    fun submitSaveContract(@Field("token") token: String?, @Field("params") params: String?): Observable<BaseBean>
}

package com.belvotec.android.ui.user.identiy.net

import com.belvotec.android.ui.user.identiy.bean.IdentityBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IdentityApis {

    /**
     * The parameter name is posted as form field name, and idcard is posted as idCode.
     */
    @FormUrlEncoded
    @POST("kpi/certification")
    fun verifyKpiCertification(@Field("token")token:String, @Field("name")name:String, @Field("idCode")idcard:String): Observable<IdentityBean>

}

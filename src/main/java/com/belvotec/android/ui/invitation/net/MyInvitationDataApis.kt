/*
 * Retrofit declarations for the two invitation endpoints. Each one sends the token as a
 * form-encoded POST field and emits the parsed bean through an RxJava Observable.
 */
package com.belvotec.android.ui.invitation.net

import com.belvotec.android.ui.invitation.bean.InviteListBean
import com.belvotec.android.ui.invitation.bean.MyInvitationBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MyInvitationDataApis {
    @FormUrlEncoded
    @POST(MyInvitationDataUrls.INVITE_CODE_NUM_URL)
    fun getInviteCodeAndNum(@Field("token")token:String) : Observable<MyInvitationBean>
    @FormUrlEncoded
    @POST(MyInvitationDataUrls.INVITE_LIST_URL)
    fun onGetInviteList(@Field("token")token:String) : Observable<InviteListBean>
}

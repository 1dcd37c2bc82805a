/*
 * Declares two Retrofit POST endpoints that send a form-encoded ids field and return agent session
 * lists as RxJava Observables.
 */
package com.belvotec.android.nim.main.net

import com.belvotec.android.nim.main.bean.AgentSessionBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AgentApi{
    @FormUrlEncoded
    @POST("house/agent/dialogsList")
    fun getAgentSessionDatas(@Field("ids") ids: String): Observable<AgentSessionBean>
    /**
     * This has the same request shape as above but is sent to the Netease dialog list path.
     */
    @FormUrlEncoded
    @POST("house/agent/dialogsListForNetease")
    fun getNimAgentSessionDatas(@Field("ids") ids: String): Observable<AgentSessionBean>

}

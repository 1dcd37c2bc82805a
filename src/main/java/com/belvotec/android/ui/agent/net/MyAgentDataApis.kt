/*
 * Declares the Retrofit endpoints for paging followed agents, searching agents, following and
 * unfollowing an agent, and fetching chat session info by ids. Every method posts form-encoded
 * fields to a path constant from MyAgentDataUrls. Each returns an RxJava Observable of the parsed
 * response bean.
 */
package com.belvotec.android.ui.agent.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.agent.bean.AgentSessionListBean
import com.belvotec.android.ui.agent.bean.MyAgentDataBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MyAgentDataApis {

    /**
     * pageNo and pageSize go out unchecked, and the result uses the same MyAgentDataBean type as
     * queryAgent.
     */
    @FormUrlEncoded
    @POST(MyAgentDataUrls.GET_COLLECTED_AGENT_URL)
    fun onGetCollectedAgentList(@Field("token") token: String,
                                @Field("pageNo") pageNo: Int,
                                @Field("pageSize") pageSize: Int): Observable<MyAgentDataBean>

    /**
     * The search is narrowed by both agentName and cityName, each sent as its own form field.
     */
    @FormUrlEncoded
    @POST(MyAgentDataUrls.QUERY_AGENT_URL)
    fun queryAgent(@Field("token") token: String,
                                @Field("agentName") agentName: String,
                                @Field("cityName") cityName: String,
                                @Field("pageNo") pageNo: Int,
                                @Field("pageSize") pageSize: Int): Observable<MyAgentDataBean>

    @FormUrlEncoded
    @POST(MyAgentDataUrls.COLLECT_AGENT_URL)
    fun onCollectAgent(@Field("token") token: String,
                         @Field("agentId") agentId: String?): Observable<BaseBean>

    @FormUrlEncoded
    @POST(MyAgentDataUrls.CANCEL_COLLECT_AGENT_URL)
    fun onCancelCollectAgent(@Field("token") token: String,
                               @Field("agentId") agentId: String?): Observable<BaseBean>

    //根据ids获取netease账号
    @FormUrlEncoded
    @POST(MyAgentDataUrls.GET_NIM_AGENT_SESSION_INFO_URL)
    fun onGetNimAgentSessionListInfo(@Field("ids") ids: String?): Observable<AgentSessionListBean>
}

package com.belvotec.android.ui.agentshop.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.agentshop.bean.AgentShareBean
import com.belvotec.android.ui.agentshop.bean.AgentShopBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 经纪人小店接口
 **/
interface AgentShopDataApis {

    /**
     * 经纪人小店-查询经纪人详情
     * token                  string    注释：token           示例值：token
     * agentId                string    注释：经纪人id           示例值：agentId
     */
    @FormUrlEncoded
    @POST(AgentShopDataUrls.QUERY_AGENT_DETAIL)
    fun queryAgentDetail(@Field("token") token:String?,@Field("agentId") agentId:String?): Observable<AgentShopBean>


    /**
     * 收藏经纪人
     * token                  string    注释：token           示例值：token
     * agentId                string    注释：经纪人id           示例值：agentId
     */
    @FormUrlEncoded
    @POST(AgentShopDataUrls.COLLECT_AGENT_URL)
    fun onCollectAgent(@Field("token") token:String,@Field("agentId") agentId:String): Observable<BaseBean>

    /**
     * 取消收藏经纪人
     * token                  string    注释：token           示例值：token
     * agentId                string    注释：经纪人id           示例值：agentId
     */
    @FormUrlEncoded
    @POST(AgentShopDataUrls.CANCEL_COLLECT_AGENT_URL)
    fun onCancelCollectAgent(@Field("token") token:String,@Field("agentId") agentId:String): Observable<BaseBean>

    /**
     * 分享
     * agentId                string    注释：经纪人id           示例值：agentId
     */
    @FormUrlEncoded
    @POST(AgentShopDataUrls.QUERY_AGENT_SHARE)
    fun onAgentShare(@Field("agentId") agentId:String?): Observable<AgentShareBean>
}

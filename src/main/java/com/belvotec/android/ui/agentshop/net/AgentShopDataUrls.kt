/*
 * Relative endpoint paths for the agent shop requests, kept as compile-time constants so the
 * Retrofit annotations in AgentShopDataApis can reference them.
 */
package com.belvotec.android.ui.agentshop.net

interface AgentShopDataUrls {
    companion object{
        const val QUERY_AGENT_DETAIL = "userCenter/queryAgentDetailByAgentId" //经纪人小店-查询经纪人详情
        const val COLLECT_AGENT_URL = "agentCollect/save"                     //收藏-收藏经纪人
        const val CANCEL_COLLECT_AGENT_URL = "agentCollect/cancel"            //取消收藏-收藏经纪人
        const val QUERY_AGENT_SHARE = "userCenter/queryMicroStoreByAgentId"   //分享
    }
}

/*
 * Holds relative endpoint paths as compile-time constants in a companion object, so
 * MyAgentDataApis can use them inside @POST annotations, which accept only constant values.
 */
package com.belvotec.android.ui.agent.net

interface MyAgentDataUrls {

    companion object {
        //获取关注的置业顾问列表
        const val GET_COLLECTED_AGENT_URL = "agentCollect/list"

        //关注置业顾问
        const val COLLECT_AGENT_URL = "agentCollect/save"

        //取消关注置业顾问
        const val CANCEL_COLLECT_AGENT_URL = "agentCollect/cancel"

        //搜索经纪人
        const val QUERY_AGENT_URL = "userCenter/queryAgent"

        //根据ids获取netease账号
        const val GET_NIM_AGENT_SESSION_INFO_URL = "house/agent/dialogsListForNetease"
    }
}

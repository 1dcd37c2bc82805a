package com.belvotec.android.pk.entity

/**
 * EventBus 事件：经纪人关注状态有变化，我的经纪人列表需要刷新
 */
class AgentRefreshEvent

package com.belvotec.android.pk.entity

/**
 * EventBus 事件：退出登录或注销账号，用户数据已清除
 */
class logoutEvent

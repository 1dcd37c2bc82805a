package com.belvotec.android.pk.entity

/**
 * EventBus 事件：网页请求登录令牌，网页页面把 token 传给 js 的 addToken
 */
class AddTokenEvent

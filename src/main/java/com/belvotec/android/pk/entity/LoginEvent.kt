package com.belvotec.android.pk.entity

/**
 * EventBus 事件：登录成功（验证码登录、三方登录、绑定手机后登录）
 */
class LoginEvent

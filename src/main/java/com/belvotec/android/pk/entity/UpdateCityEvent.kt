package com.belvotec.android.pk.entity

/**
 * EventBus 事件：页面切换了城市
 */
class UpdateCityEvent(val city: String)

package com.belvotec.android.pk.entity

/**
 * EventBus 事件：关注（收藏）的房源或小区有变化，关注列表需要刷新
 */
class UpdateCollectionEvent

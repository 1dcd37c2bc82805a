package com.belvotec.android.pk.entity

/**
 * EventBus 事件：网页要求打开卡券（回到“我的”页）
 */
class CouponEvent

package com.belvotec.android.pk.entity

/**
 * EventBus 事件：对比清单有变化（房源加入或移出对比）
 */
class ChangeContrastEvent

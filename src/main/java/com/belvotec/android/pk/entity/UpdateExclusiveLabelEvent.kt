package com.belvotec.android.pk.entity

/**
 * EventBus 事件：专属标签已修改，labels 为以逗号分隔的标签名
 */
class UpdateExclusiveLabelEvent(val labels: String)

package com.belvotec.android.pk.entity

/**
 * EventBus 事件：昵称已修改
 */
class UpdateNickNameEvent(val name: String)

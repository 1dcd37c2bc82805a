/*
 * Holds one chat list row: its type code, text and an optional list of house-type choices.
 * getItemType returns chatType, so a multi-item adapter can choose the row layout.
 */
package com.belvotec.android.ui.house.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class ChatEntity : MultiItemEntity {
    var chatType: Int = 0
    var message = ""
    var chatTypes : MutableList<ChatHouseTypes>? = null

    constructor(type: Int, text: String, chatTypes : MutableList<ChatHouseTypes>?) {
        this.chatType = type
        this.message = text
        this.chatTypes = chatTypes
    }

    override fun getItemType() = chatType

    companion object {
        const val CHAT_ASOU = 0
        const val CHAT_USER = 1
    }
}

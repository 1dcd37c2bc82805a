/*
 * Callbacks for going back to a previous fragment, updating chat data with a fragment and the
 * asouChatEntitys list, and clearing asou chat.
 */
package com.belvotec.android.ui.house.callback

import androidx.fragment.app.Fragment

import com.belvotec.android.ui.house.entity.ChatEntity

interface MineSaleRentHouseCallback {
    fun onJumpPreFragment(isLastChat: Boolean = false)
    fun updateSaleRentHouseChatData(userChatEntity: ChatEntity?, fragment: Fragment, asouChatEntitys: MutableList<ChatEntity>, isReplaceFrament: Boolean = false, isWaitTime: Boolean = true)
    fun clearAsouChat()
}

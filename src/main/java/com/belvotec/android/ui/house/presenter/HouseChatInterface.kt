package com.belvotec.android.ui.house.presenter

import com.belvotec.android.ui.house.entity.ChatEntity

/**
 *  描述：管理聊天页面用到的接口，或者在presenter中实现
 */
interface HouseChatInterface {

    /**
     * 描述:获取聊天页面的搜索数据
     * param:  [houseListingType]
     * return: java.util.List<com.belvotec.android.ui.house.entity.ChatEntity>
     */
    fun getAsouChatData(houseListingType: String): List<ChatEntity>
}

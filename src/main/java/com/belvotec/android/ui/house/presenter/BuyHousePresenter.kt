/*
 * Builds the search entry shown on the buy-house chat page: the page's title text plus a list of
 * house-type options, each pairing a server type key with a display name taken from string
 * resources.
 */
package com.belvotec.android.ui.house.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import com.belvotec.android.R
import com.belvotec.android.ui.house.activity.BuyHouseActivity
import com.belvotec.android.ui.house.entity.ChatEntity
import com.belvotec.android.ui.house.entity.ChatHouseTypes

/**
 *  描述：购房页面用到的presenter 主要处理聊天相关的逻辑
 */
class BuyHousePresenter(view: BuyHouseActivity) : BasePresenter<BuyHouseActivity>(view), HouseChatInterface {
    /**
     * Always returns a one-item list, whatever houseListingType is.
     */
    override fun getAsouChatData(houseListingType: String): List<ChatEntity> {
        val datas = mutableListOf<ChatEntity>()
        val houseName = mView.getString(R.string.buy_house_chats)
        val typeNames = mView.resources.getStringArray(R.array.buy_house_type_arrays)
        val types = ArrayList<ChatHouseTypes>()
        // The running index tells which type key goes with each display name: the first name gets
        // "newHouses", the third gets "shops", and any name past the fourth falls back to
        // "newHouses".
        var index = 0
        typeNames.forEach {
            index++
            types.add(ChatHouseTypes(when (index - 1) {
                0 -> "newHouses"
                1 -> "secondHouses"
                2 -> "shops"
                3 -> "offices"
                else -> "newHouses"
            }, it))
        }
        datas.add(ChatEntity(ChatEntity.CHAT_ASOU, houseName, types))
        return datas
    }
}

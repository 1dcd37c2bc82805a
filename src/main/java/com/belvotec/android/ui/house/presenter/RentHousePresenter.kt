/*
 * Builds the single scripted chat entry for the rent screen: one prompt string with the rental
 * house types attached as its choices.
 */
package com.belvotec.android.ui.house.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import com.belvotec.android.R
import com.belvotec.android.ui.house.activity.RentHouseActivity
import com.belvotec.android.ui.house.entity.ChatEntity
import com.belvotec.android.ui.house.entity.ChatHouseTypes

class RentHousePresenter(view: RentHouseActivity) : BasePresenter<RentHouseActivity>(view), HouseChatInterface {

    override fun getAsouChatData(houseListingType: String): List<ChatEntity> {

        val asouChatArrays = ArrayList<ChatEntity>()
        val rentHouseChat = this.mView.getString(R.string.rent_house_chats)

        val rent_house_type_arrays = this.mView.resources.getStringArray(R.array.rent_house_type_arrays)
        val chatHouseTypes = ArrayList<ChatHouseTypes>()
        rent_house_type_arrays.forEachIndexed { index, name ->
            chatHouseTypes.add(ChatHouseTypes(when (index) {
                0 -> "secondHouses"
                1 -> "shops"
                2 -> "offices"
                else -> "secondHouses"
            }, name))
        }
        asouChatArrays.add(ChatEntity(ChatEntity.CHAT_ASOU, rentHouseChat, chatHouseTypes))
        return asouChatArrays
    }

}

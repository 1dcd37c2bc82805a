/*
 * Backs the my-sale/rent screen with two jobs. The first builds scripted chat entries from string
 * resources, synchronously. The second asks the server for chart data for the selected city and
 * reports asynchronously, through getShowChartStatus, whether the chart should show.
 */
package com.belvotec.android.ui.house.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import com.belvotec.android.R
import com.belvotec.android.ui.house.activity.MineSaleRentHouseActivity
import com.belvotec.android.ui.house.bean.EchartsBean
import com.belvotec.android.ui.house.entity.ChatEntity
import com.belvotec.android.ui.house.entity.ChatHouseTypes
import com.belvotec.android.ui.house.model.MineSaleRentHouseModel

class MineSaleRentHousePresenter(view: MineSaleRentHouseActivity) : BasePresenter<MineSaleRentHouseActivity>(view), HouseChatInterface {

    override fun getAsouChatData(houseListingType: String): List<ChatEntity> {

        // Only the exact string SALE picks the sale chat array; every other value, including RENT,
        // falls back to the rent array.
        val isSale = houseListingType == "SALE"
        val asouChatArrays = this.mView.resources.getStringArray(
                if (isSale) R.array.my_sale_house_chat_arrays
                else R.array.my_rent_house_chat_arrays)

        val houseTypeArrays = this.mView.resources.getStringArray(R.array.my_sale_rent_house_type_arrays)


        val chatList = ArrayList<ChatEntity>()
        asouChatArrays.forEachIndexed { index, chat ->
            val chatHouseTypes = ArrayList<ChatHouseTypes>()
            // only the last chat entry offers the house type choices
            if (index == asouChatArrays.size - 1) {
                houseTypeArrays.forEach { name ->
                    chatHouseTypes.add(ChatHouseTypes("secondHouses", name))
                }
            }
            chatList.add(ChatEntity(ChatEntity.CHAT_ASOU, chat, chatHouseTypes))
        }
        return chatList
    }

    fun getEcharts(houseType: String, houseSaleType: String) {
        showLoading().getViewModel(MineSaleRentHouseModel::class.java).getEcharts(LocationSingleton.get().selectCity, houseType, houseSaleType)
                .observe(mView, object : NetObserver<EchartsBean>(mView) {
                    override fun onSuccess(data: EchartsBean) {
                        // SALE shows the chart only when both volume and average price are
                        // non-empty, while RENT needs only rent price. Any other sale type leaves
                        // the view without a status update.
                        if (houseSaleType == "SALE") {
                            mView.getShowChartStatus(!data.data.volume.isNullOrEmpty() && !data.data.averagePrice.isNullOrEmpty())
                        } else if (houseSaleType == "RENT") {
                            mView.getShowChartStatus(!data.data.rentPrice.isNullOrEmpty())
                        }
                    }

                    override fun onError() {
                        // The base error handling still runs first; after it, a failed request is
                        // treated the same as having no chart data.
                        super.onError()
                        mView.getShowChartStatus(false)
                    }
                })
    }
}

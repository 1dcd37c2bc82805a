package com.belvotec.android.ui.house.holder

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.annotation.HouseSelectionKey
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.house.adapter.HouseApartmentAdapter
import com.belvotec.android.ui.selection.bean.SelectionBean

/**
 * 户型（卧室数），最多可选三项
 * The options are the cached filter options under the "bedroom" key; the selection is posted as a
 * comma-joined value under the same key, and an empty value when everything is cleared.
 */
class HouseApartmentTypeHolder : BaseHouseItemViewHolder() {

    private var apartmentAdapter: HouseApartmentAdapter? = null

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val recyclerView = helper.findViewById<RecyclerView>(R.id.rv_house_apartment)
        if (apartmentAdapter == null) {
            apartmentAdapter = HouseApartmentAdapter(HouseSelectionKey.SELECTION_KEY_ROOM).apply {
                setOnResultCallback { map, _, key ->
                    postValue(if (map.isEmpty()) mapOf(key to "") else map)
                }
            }
            recyclerView.layoutManager = GridLayoutManager(context, 4)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = apartmentAdapter
        }
        apartmentAdapter?.setNewData(
            getSelectionItems(houseType, houseListingType, HouseSelectionKey.SELECTION_KEY_ROOM)
                .filter { it.value.isNotEmpty() }
                .toMutableList()
        )
    }

    companion object {
        /**
         * Options of one filter key from the cached selection data: sale or rent by listing type,
         * "v2" or old data by version, the list of the house type, falling back to second-hand.
         */
        fun getSelectionItems(
            houseType: String,
            houseListingType: String,
            key: String
        ): List<SelectionBean.SelectionItemData> {
            val bean = SelectionBean.getHouseSelectionBean() ?: return emptyList()
            val isVersionV2 = MyApplication.getInstance().pankeVersion == "v2"
            val typeData = if (houseListingType == "RENT") {
                if (isVersionV2) bean.data.rent else bean.data.oldRent
            } else {
                if (isVersionV2) bean.data.sale else bean.data.oldSale
            }
            val list = when (houseType) {
                "newHouses" -> typeData.newHouses
                "shops" -> typeData.shops
                "offices" -> typeData.offices
                else -> typeData.secondHouses
            }
            val data = list.find { it.key == key } ?: typeData.secondHouses.find { it.key == key }
            return data?.data ?: emptyList()
        }
    }
}

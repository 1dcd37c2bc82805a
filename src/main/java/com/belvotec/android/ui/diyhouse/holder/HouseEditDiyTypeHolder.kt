/*
 * Turns a row key string into a titled option grid. The when block chooses the title, the dataMap
 * key, the options from DiyDataHelper, and whether one or several options may be chosen. The
 * HouseEditTypeAdapter and its grid are built on the first bind and kept, so the key, select mode
 * and column count come from the first row bound to this holder. Later binds only replace the
 * options and reselect dataMap's value.
 */
package com.belvotec.android.ui.diyhouse.holder

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.diyhouse.adapter.HouseEditTypeAdapter
import com.belvotec.android.ui.diyhouse.helper.DiyDataHelper
import com.belvotec.android.ui.selection.bean.SelectionBean

/**
 * 定制条件里的选项行：是否首套、房源类型、意向户型、意向面积、购房目的
 * The row key picks the title, the key posted to the edit map, the options and single or multi
 * select. The saved value in dataMap is selected again on bind.
 */
class HouseEditDiyTypeHolder : BaseEditItemViewHolder() {

    private var typeAdapter: HouseEditTypeAdapter? = null
    private val dataHelper = DiyDataHelper()

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val title: String
        val key: String
        val isSingle: Boolean
        val options: List<SelectionBean.SelectionItemData>
        // Any key other than the four named ones, including an unknown one, falls to the
        // purchase-purpose row.
        when (item) {
            "edit_first_type" -> {
                title = "是否首套房"
                key = HOUSE_NUM_KEY
                isSingle = true
                options = dataHelper.getFirstTypeData(context)
            }
            "edit_house_type" -> {
                title = "房源类型"
                key = BUSINESS_TYPE_KEY
                isSingle = true
                options = dataHelper.getHouseTypeData(context)
            }
            "edit_apartment_type" -> {
                title = "意向户型"
                key = BEDROOMS_KEY
                isSingle = false
                // Bedroom and area options depend on houseListingType, and a missing group gives
                // no options.
                options = dataHelper.getApartmentOrAreaTypeData(houseListingType, "bedroom")?.data
                    ?: emptyList()
            }
            "edit_area_type" -> {
                title = "意向面积"
                key = BUILD_AREA_KEY
                isSingle = true
                options = dataHelper.getApartmentOrAreaTypeData(houseListingType, "area")?.data
                    ?: emptyList()
            }
            else -> {
                title = "购房目的"
                key = TAG_KEY
                isSingle = true
                options = dataHelper.getObjectiveTypeData(context)
            }
        }
        helper.setText(R.id.tv_title, title)

        val recyclerView = helper.findViewById<RecyclerView>(R.id.rv_edit_type)
        // The key, the single flag and the column count take effect only here, when the adapter is
        // first created.
        val typeAdapter = typeAdapter ?: HouseEditTypeAdapter(key, isSingle).also {
            typeAdapter = it
            // An empty result clears the key in the edit map.
            it.setOnResultCallback { map, _, resultKey ->
                postValue(if (map.isEmpty()) mapOf(resultKey to "") else map)
            }
            // The buildArea row gets a four-column grid and every other row gets three.
            recyclerView.layoutManager = GridLayoutManager(context, if (key == BUILD_AREA_KEY) 4 else 3)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = it
        }
        // Options without a value (such as "不限") are not offered here.
        typeAdapter.setNewData(options.filter { it.value.isNotEmpty() }.toMutableList())
        // With nothing saved under the key, null is passed as the selection.
        typeAdapter.setSelectData(dataMap[key])
    }

    companion object {
        const val HOUSE_NUM_KEY = "houseNum"
        const val BUSINESS_TYPE_KEY = "businessType"
        const val BEDROOMS_KEY = "bedrooms"
        const val BUILD_AREA_KEY = "buildArea"
        const val TAG_KEY = "tag"
    }
}

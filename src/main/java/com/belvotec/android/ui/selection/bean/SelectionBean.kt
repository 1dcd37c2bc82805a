/*
 * Describes the house filter options, grouped by listing category, with each category holding
 * separate option lists for second-hand houses, new houses, shops and offices. Each list holds
 * filter groups, and each group carries its selectable name/value items. The companion keeps one
 * instance cached in memory and persists it as JSON in shared preferences under a single key.
 * Reads lazily load and parse the stored JSON, while saves update the cache and storage together.
 */
package com.belvotec.android.ui.selection.bean

import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.SPUtil

class SelectionBean(val data: HouseSelectionData) : BaseBean() {
    data class HouseSelectionData(
        val sale: HouseSelectionTypeData,
        val oldRent: HouseSelectionTypeData,
        val oldSale: HouseSelectionTypeData,
        val rent: HouseSelectionTypeData,
        val garden: HouseSelectionTypeData,
        val hongKong: HouseSelectionTypeData,
        val room: HouseSelectionTypeData,
        val hkSecondGarden: HouseSelectionTypeData,
        val hkSecondRent: HouseSelectionTypeData
    )

    data class HouseSelectionTypeData(
        val secondHouses: List<SelectionData>,
        val newHouses: List<SelectionData>,
        val shops: List<SelectionData>,
        val offices: List<SelectionData>
    )

    /**
     * One filter group; seq orders groups, parentId optionally links to another group, and data
     * may be null when the group has no items.
     */
    data class SelectionData(
        val id: Int,
        val type: String?,
        var isSingle: Boolean = true, //是否单选字段
        val seq: Int,
        var key: String,
        var name: String,
        val parentId: Int?,
        var data: List<SelectionItemData>?,
    )

    data class SelectionItemData(
        val name: String,
        val value: String,
        val seq: String,
        val szSecondHouse: Boolean
    )

    companion object {
        private const val HOUSE_SELECTION_KEYS = "house_selection_data"
        /**
         * In-memory cache shared by both companion methods; it stays null until a successful load
         * or a save.
         */
        private var mSelectionBean: SelectionBean? = null

        /**
         * Parses the stored JSON only on the first call that finds data; if nothing is stored the
         * cache stays null, so later calls retry the load.
         */
        fun getHouseSelectionBean(): SelectionBean? {
            if (mSelectionBean == null) {
                val result = SPUtil.getString(HOUSE_SELECTION_KEYS, "")
                if (result.isNullOrEmpty()) {
                    return null
                }
                mSelectionBean = JsonUtil.parseJsonToBean(result, SelectionBean::class.java)
            }
            return mSelectionBean
        }

        fun saveHouseSelectionData(seletionData: SelectionBean?) {
            // A null argument leaves both the cache and the stored JSON unchanged.
            if (seletionData == null) return

            // The cache is set before writing, so later reads return this exact object without
            // re-parsing.
            mSelectionBean = seletionData
            SPUtil.saveString(HOUSE_SELECTION_KEYS, JsonUtil.parseEntity(seletionData))
        }
    }
}

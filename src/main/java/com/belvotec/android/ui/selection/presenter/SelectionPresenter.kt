/*
 * Reads filter settings from the hosting fragment's arguments and uses them to pick, from a global
 * selection bean, the list of filter groups that fits the current listing type and house type.
 * onCreate must run first, because every getter depends on the fields that initBundle fills from
 * the Bundle. The private getSelectionData makes that choice. Each public getter then takes one
 * group from the list by key or type, or gathers the children of a parent group. When the search
 * flag is set, the options of the "lightSpot" group are rebuilt from string-array resources before
 * the list is returned.
 */
package com.belvotec.android.ui.selection.presenter

import cn.com.belvotec.module_base.app.BasePresenter

import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.annotation.HouseSelectionType
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.fragment.HouseSelectionFragment
import com.belvotec.android.ui.selection.result.SelectionResult

class SelectionPresenter(
    val view: HouseSelectionFragment
) : BasePresenter<HouseSelectionFragment>(view) {
    /**
     * Defaults to "RENT" when arguments exist but lack the key. Any value other than "RENT" takes
     * the sale branch in getSelectionData.
     */
    lateinit var mHouseListingType: String

    @HouseSelectionType
    var mHouseScreenType = 0
    var mHouseSelectionType: Int = 0
    lateinit var mHouseType: String
    var mSelectionResult: SelectionResult? = null
    var mIsEsSearch = false
    /**
     * Holds one of three things: an empty string, the special value "-room", or a "|"-separated
     * list of keys that limits the "more" groups.
     */
    lateinit var mMoreKey: String

    override fun onCreate() {
        super.onCreate()
        initBundle()
    }

    /**
     * Does nothing when the fragment has no arguments, so the lateinit fields stay unset and none
     * of the defaults below apply.
     */
    private fun initBundle() {
        val arguments = mView.arguments
        arguments?.run {
            mHouseListingType = getString(HOUSE_LISTING_TYPE, "RENT")
            mHouseScreenType = getInt(HOUSE_SCREEN_TYPE, 0)
            mHouseSelectionType = getInt(HOUSE_SELECTION_TYPE, 0)
            mHouseType = getString(HOUSE_TYPE, "secondHouses")
            mMoreKey = getString(MORE_KEYS, "")
            mIsEsSearch = getBoolean(IS_ES_SEARCH_KEY, false)
            if (containsKey(SELECTION_RESULT)) {
                mSelectionResult = getParcelable(SELECTION_RESULT)
            }
        }
    }

    fun getSelectionResult(): SelectionResult? {
        return mSelectionResult
    }

    fun getHouseListingType(): String {
        return mHouseListingType
    }

    /**
     * The value comes from mHouseScreenType, which initBundle reads under HOUSE_SCREEN_TYPE.
     */
    @HouseSelectionType
    fun getHouseSelectionType(): Int {
        return mHouseScreenType
    }

    /**
     * Returns the first group whose key is either "roompattern" or "propertyType", whichever comes
     * first in the list.
     */
    fun getHouseUseageSelectData(): SelectionBean.SelectionData? {
        val data = getSelectionData()
        return data.firstOrNull { it.key == "roompattern" || it.key == "propertyType" }
    }

    /**
     * Finds the first group of type "dir" and returns every group whose parentId equals its id, in
     * list order. The "dir" group itself is not included, and the result is empty when no such
     * group exists.
     */
    fun getHousePriceSelectionData(): List<SelectionBean.SelectionData> {
        val list = mutableListOf<SelectionBean.SelectionData>()
        val allData = getSelectionData()
        val data = allData.firstOrNull { it.type == "dir" }
        if (data != null) {
            list.addAll(allData.filter { it.parentId == data.id })
        }
        return list
    }

    /**
     * Uses the same parent-and-children lookup as the price data, but for type "more". The
     * children are sorted by seq and then filtered by mMoreKey.
     */
    fun getHouseMoreSelectionData(): List<SelectionBean.SelectionData> {
        val list = mutableListOf<SelectionBean.SelectionData>()
        val allData = getSelectionData()
        val data = allData.firstOrNull { it.type == "more" }
        if (data != null) {
            var realData = allData.filter { it.parentId == data.id }.sortedBy { it.seq }
            // An empty key keeps all children, and "-room" keeps all but the "bedroom" group. Any
            // other value is split on "|", so "houseAge|area" keeps only the groups with those two
            // keys, still in seq order.
            if (mMoreKey.isNotEmpty()) {
                if (mMoreKey == "-room") {
                    list.addAll(realData.filter { it.key != "bedroom" })
                } else {
                    val keys = mMoreKey.split("|").toMutableList()
                    list.addAll(realData.filter { keys.contains(it.key) })
                }
            } else {
                list.addAll(realData)
            }
        }
        return list
    }

    fun getSortSelectionData(): SelectionBean.SelectionData? {
        val data = getSelectionData()
        return data.firstOrNull { it.key == "order" }
    }

    fun getRoomSelectionData(): SelectionBean.SelectionData? {
        val data = getSelectionData()
        return data.firstOrNull { it.key == "bedroom" }
    }

    fun getHouseAgeSelectionData(): SelectionBean.SelectionData? {
        val data = getSelectionData()
        return data.firstOrNull { it.key == "houseAge" }
    }

    fun getKeySelectionData(key: String): SelectionBean.SelectionData? {
        val data = getSelectionData()
        return data.firstOrNull { it.key == key }
    }

    fun getHkCommunityAreaSelectionData(): SelectionBean.SelectionData? {
        val data = getSelectionData()
        return data.firstOrNull { it.key == "area" }
    }

    fun getHkSecondHouseRoomNumSelectionData(): SelectionBean.SelectionData? {
        val data = getSelectionData()
        return data.firstOrNull { it.key == "roomNum" }
    }

    /**
     * Chooses a data set by listing type and house type, then a sub-list within it by house type.
     * Returns an empty list when the bean is missing, when mHouseType is unset, or when mHouseType
     * matches no branch.
     */
    private fun getSelectionData(): List<SelectionBean.SelectionData> {
        val houseSelectionBean = SelectionBean.getHouseSelectionBean()

        houseSelectionBean?.run {
            // An app version of "v2" selects the rent and sale sets; any other version falls back
            // to oldRent and oldSale.
            val isWJWY = (MyApplication.getInstance().getPankeVersion() == "v2")
            // Only an exact "RENT" selects the rent sets; every other listing type takes the sale
            // branch.
            val houseSelectionTypeData = if (mHouseListingType == "RENT") {
                when (mHouseType) {
                    "hk_renthouse" -> data.hkSecondRent
                    else -> if (isWJWY) data.rent else data.oldRent
                }
            } else {
                when (mHouseType) {
                    "hk_newHouses" -> data.hongKong
                    "hk_community" -> data.hkSecondGarden
                    "garden" -> data.garden
                    "house_type" -> data.room
                    "hk_secondhouse" -> data.hongKong
                    else -> if (isWJWY) data.sale else data.oldSale
                }
            }

            // The house type may not have been set if no arguments were passed
            if (this@SelectionPresenter::mHouseType.isInitialized) {
                // Several values reuse the secondHouses list of the set chosen above. For example,
                // "hk_community" yields data.hkSecondGarden.secondHouses.
                return when (mHouseType) {
                    "secondHouses" -> updateEsSearchData(houseSelectionTypeData.secondHouses)
                    "newHouses" -> updateEsSearchData(houseSelectionTypeData.newHouses)
                    "offices" -> updateEsSearchData(houseSelectionTypeData.offices)
                    "shops" -> updateEsSearchData(houseSelectionTypeData.shops)
                    "hk_newHouses" -> updateEsSearchData(
                        houseSelectionTypeData.newHouses)
                    "hk_secondhouse" -> updateEsSearchData(
                        houseSelectionTypeData.secondHouses)
                    "hk_community" -> updateEsSearchData(houseSelectionTypeData.secondHouses)
                    "garden" -> updateEsSearchData(houseSelectionTypeData.secondHouses)
                    "hk_renthouse" -> updateEsSearchData(
                        houseSelectionTypeData.secondHouses)
                    "house_type" -> updateEsSearchData(houseSelectionTypeData.secondHouses)
                    else -> listOf()
                }
            }
        }
        return listOf()
    }

    /**
     * Without the search flag the list is only copied. With the flag, the first "lightSpot" group,
     * if there is one, gets its options replaced before the copy is made. The copy is shallow, so
     * the group objects are shared with the bean.
     */
    private fun updateEsSearchData(oldList: List<SelectionBean.SelectionData>): MutableList<SelectionBean.SelectionData> {
        if (mIsEsSearch) {
            val index = oldList.indexOfFirst { it.key == "lightSpot" }
            if (index >= 0) {
                val dataList = addEsLightSpotItem()
                // The new options are written onto the group object itself, not onto the copy
                // returned below.
                oldList[index].data = dataList
            }
            return oldList.toMutableList()
        } else {
            return oldList.toMutableList()
        }
    }

    /**
     * Builds the options from paired name and value string arrays, chosen by house type and
     * listing type. Here only "SALE" selects the sale arrays. House types not listed use the
     * new-house arrays.
     */
    private fun addEsLightSpotItem(): MutableList<SelectionBean.SelectionItemData> {
        val names = when (mHouseType) {
            "newHouses" -> view.resources.getStringArray(R.array.newhouse_lightspot_name_array)
            "secondHouses" -> if (mHouseListingType == "SALE") {
                view.resources.getStringArray(R.array.secondhouse_lightspot_name_array)
            } else {
                view.resources.getStringArray(R.array.rent_house_light_spot_name_array)
            }
            "offices", "shops" -> if (mHouseListingType == "SALE") {
                view.resources.getStringArray(R.array.sale_shop_office_lightspot_name_array)
            } else {
                view.resources.getStringArray(R.array.rent_shop_office_lightspot_name_array)
            }
            else -> view.resources.getStringArray(R.array.newhouse_lightspot_name_array)
        }

        // Chosen by the same rules as the names, so that each name lines up with the value at the
        // same index.
        val values = when (mHouseType) {
            "newHouses" -> view.resources.getStringArray(R.array.newhouse_lightspot_value_array)
            "secondHouses" -> if (mHouseListingType == "SALE") {
                view.resources.getStringArray(R.array.secondhouse_lightspot_value_array)
            } else {
                view.resources.getStringArray(R.array.rent_house_light_spot_value_array)
            }
            "offices", "shops" -> if (mHouseListingType == "SALE") {
                view.resources.getStringArray(R.array.sale_shop_office_lightspot_value_array)
            } else {
                view.resources.getStringArray(R.array.rent_shop_office_lightspot_value_array)
            }
            else -> view.resources.getStringArray(R.array.newhouse_lightspot_value_array)
        }
        // The value array must have at least as many entries as the name array, because it is read
        // at each name's index.
        val items = mutableListOf<SelectionBean.SelectionItemData>()
        for (i in names.indices) {
            val name = names[i]
            val value = values[i]
            // Order is 1-based, so three names give orders "1", "2" and "3". The last argument is
            // false for every item.
            val order = (i + 1).toString()
            items.add(SelectionBean.SelectionItemData(name, value, order, false))
        }
        return items
    }

    /**
     * These are the Bundle keys that initBundle reads, so the fragment's arguments must use the
     * same strings.
     */
    companion object {
        const val HOUSE_LISTING_TYPE = "houseListingType"
        const val SELECTION_RESULT = "result"
        const val HOUSE_SCREEN_TYPE = "houseScreenType"
        const val HOUSE_SELECTION_TYPE = "houseSelectionType"
        const val HOUSE_TYPE = "houseType"
        const val MORE_KEYS = "moreKeys"
        const val IS_ES_SEARCH_KEY = "isEsSearch"
    }
}

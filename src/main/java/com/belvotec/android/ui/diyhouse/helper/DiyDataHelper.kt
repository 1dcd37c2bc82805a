/*
 * Builds selection options for the DIY house screens from string-array resources and from the
 * cached house selection data. The three resource methods pair a names array with a values array
 * by position. getSelectNameStr and getApartmentOrAreaTypeData pick the rent or sale data set,
 * choosing the current or old variant by the app's version flag, and then find the secondHouses
 * group whose key matches.
 */
package com.belvotec.android.ui.diyhouse.helper

import android.content.Context

import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.annotation.HouseSelectionKey
import com.belvotec.android.ui.selection.bean.SelectionBean

class DiyDataHelper {

    /**
     * names and values are parallel arrays, and the position doubles as the item id ("0", "1", …).
     * A values array shorter than names throws an index error; extra values are ignored. No item
     * starts selected.
     */
    fun getObjectiveTypeData(context: Context): List<SelectionBean.SelectionItemData> {
        val names = context.resources.getStringArray(R.array.house_diy_objective_name)
        val values = context.resources.getStringArray(R.array.house_diy_objective_value)
        val list: MutableList<SelectionBean.SelectionItemData> = ArrayList()
        var index = 0
        names.forEach {
            list.add(SelectionBean.SelectionItemData(it, values[index], index.toString(), false))
            ++index
        }
        return list
    }

    /**
     * Same positional pairing as the objective options, using the first-type arrays.
     */
    fun getFirstTypeData(context: Context): List<SelectionBean.SelectionItemData> {
        val names = context.resources.getStringArray(R.array.house_diy_first_name)
        val values = context.resources.getStringArray(R.array.house_diy_first_value)
        val list: MutableList<SelectionBean.SelectionItemData> = ArrayList()
        var index = 0
        names.forEach {
            list.add(SelectionBean.SelectionItemData(it, values[index], index.toString(), false))
            ++index
        }
        return list
    }

    /**
     * Same positional pairing, using the house-type arrays.
     */
    fun getHouseTypeData(context: Context): List<SelectionBean.SelectionItemData> {
        val names = context.resources.getStringArray(R.array.house_diy_house_type_name)
        val values = context.resources.getStringArray(R.array.house_diy_house_type_value)
        val list: MutableList<SelectionBean.SelectionItemData> = ArrayList()
        var index = 0
        names.forEach {
            list.add(SelectionBean.SelectionItemData(it, values[index], index.toString(), false))
            ++index
        }
        return list
    }


    /**
     * Turns a comma-separated value string into the matching display names joined by commas. It
     * returns "" when there is no cached selection, no data set, no group for the key, no value,
     * no items, or no match.
     */
    fun getSelectNameStr(selectValue:String?,
                         houseListingType:String,
                         @HouseSelectionKey houseSelectionKey:String):String{
        val houseSelectionBean = SelectionBean.getHouseSelectionBean()
        // Only the exact string "v2" selects the rent and sale sets; anything else falls back to
        // oldRent and oldSale.
        val isVersionV2 = MyApplication.getInstance().pankeVersion == "v2"
        houseSelectionBean?.let {

            val houseData = if(houseListingType == "RENT"){
                if(isVersionV2) it.data.rent else it.data.oldRent
            }else{
                if(isVersionV2) it.data.sale else it.data.oldSale
            }
            houseData?.let {hd ->
                val secondData = hd.secondHouses.find { it.key == houseSelectionKey }
                secondData?.let {sd ->
                    val assetList = arrayListOf<SelectionBean.SelectionItemData>()
                    sd.data?.let {
                        assetList.addAll(it)
                    }
                    if(selectValue.isNullOrEmpty() || assetList.isNullOrEmpty()){
                        return ""
                    }
                    val selectNameBuffer = StringBuffer()
                    // 单选
                    if(!selectValue.contains(",")){
                        val nameItem = assetList.find { it.value == selectValue }
                        nameItem?.let {
                            selectNameBuffer.append(it.name).append(",")
                        }
                    }else{
                        // The output follows the order of the items, not of selectValue, and a
                        // value repeated in selectValue still adds its name once. For example,
                        // "b,a" over items (A,"a"),(B,"b") gives "A,B,".
                        val selectValueList : MutableList<String> =
                            selectValue.split(",").toMutableList()
                        assetList.forEach { assets ->
                            val match = selectValueList.any { assets.value == it }
                            if(match){
                                selectNameBuffer?.let {  buffer ->
                                    buffer.append(assets.name).append(",")
                                }
                            }
                        }
                    }

                    if(selectNameBuffer.isEmpty()){
                        return ""
                    }
                    // Every append ends with a comma, so this cuts only the trailing one, even if
                    // a name itself contains commas.
                    return selectNameBuffer.substring(0,selectNameBuffer.lastIndexOf(","))
                }
            }
            return ""
        }
        return ""
    }

    /**
     * Copies the secondHouses group for the key into a new SelectionData, or returns null when
     * there is no cached selection or no matching group.
     */
    fun getApartmentOrAreaTypeData(
        houseListingType:String,
        @HouseSelectionKey houseSelectionKey:String):SelectionBean.SelectionData?{
        val selection = SelectionBean.getHouseSelectionBean()
        val isVersionV2 = MyApplication.getInstance().pankeVersion == "v2"
        selection?.let {
            val houseData = when(houseListingType){
                "RENT"->{
                    if(isVersionV2) it.data.rent else it.data.oldRent
                }

                else ->{
                    if(isVersionV2) it.data.sale else it.data.oldSale
                }
            }
           // Unlike getSelectNameStr, the chosen data set is dereferenced here without a null
           // check.
           val secondHouse = houseData.secondHouses.find { it.key == houseSelectionKey }
            secondHouse?.let {
                return SelectionBean.SelectionData(it.id,it.type,it.isSingle,
                 it.seq,it.key,it.name,it.parentId,it.data)
            }
            return null
        }
        return null
    }

    fun buildItemData(
        name: String,
        isSingle: Boolean,
        key: String,
        data: MutableList<SelectionBean.SelectionItemData>
    ): SelectionBean.SelectionData {
        // Builds an ad-hoc group with zero for id, seq and parentId and an empty type. Only the
        // name, key, single-choice flag and items carry data.
        return SelectionBean.SelectionData(0, "", isSingle, 0, key, name, 0, data)
    }


}

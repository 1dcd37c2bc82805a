/*
 * Maps a house type to the ordered list of filter keys for the conditions fragment, with one
 * lookup for buying and one for renting. Both public methods dispatch on the same type strings to
 * private builders. Each builder assembles a new list per call, so there is no shared state and no
 * network access.
 */
package com.belvotec.android.ui.house.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import com.belvotec.android.ui.house.fragment.HouseConditionsFragment

class HouseConditionPresenter(view: HouseConditionsFragment) : BasePresenter<HouseConditionsFragment>(view) {

    /**
     * Recognises secondHouses, newHouses, offices and shops; any other value yields an empty list,
     * so the caller gets no filters rather than an error.
     */
    fun getBuyConditionData(houseType: String): List<String> {

        return when (houseType) {
            "secondHouses" -> getSecondHouseBuyCondition()
            "newHouses" -> getNewHouseBuyCondition()
            "offices" -> getOfficeHouseBuyCondition()
            "shops" -> getShopHouseBuyCondition()
            else -> listOf()
        }
    }

    /**
     * Unlike the buy lookup, newHouses has no rent branch here and falls through to the empty
     * list, as any unknown type does.
     */
    fun getRentConditionData(houseType: String): List<String> {
        return when (houseType) {
            "secondHouses" -> getSencondHouseRentCondition()
            "offices" -> getOfficeHouseRentCondition()
            "shops" -> getShopHouseRentCondition()
            else -> listOf()
        }
    }

    /***---------------------------------------------------------------------------租住房
     */
    private fun getSencondHouseRentCondition(): List<String> {
        // A fresh ArrayList is built on every call, so a caller that edits the returned list does
        // not affect later calls.
        val conditions = ArrayList<String>()
        conditions.add("house_budget_type")
        conditions.add("house_region_type")
        conditions.add("house_apartment_type")
        conditions.add("house_buildingAge_type")
        conditions.add("house_area_type")
        conditions.add("house_renovation_type")
        return conditions
    }

    /**
     * Shop rentals keep building age but drop area, while office rentals below keep area instead;
     * the two lists differ only in their third key.
     */
    private fun getShopHouseRentCondition(): List<String> {
        val conditions = ArrayList<String>()
        conditions.add("house_budget_type")
        conditions.add("house_region_type")
        conditions.add("house_buildingAge_type")
        return conditions
    }

    private fun getOfficeHouseRentCondition(): List<String> {
        val conditions = ArrayList<String>()
        conditions.add("house_budget_type")
        conditions.add("house_region_type")
        conditions.add("house_area_type")
        return conditions
    }

    /**
     * 购买新房
     */
    private fun getNewHouseBuyCondition(): List<String> {
        // New-house purchase is the only list that includes house_condition_type, and it places
        // that key ahead of budget.
        val conditions = ArrayList<String>()
        conditions.add("house_condition_type")
        conditions.add("house_budget_type")
        conditions.add("house_region_type")
        conditions.add("house_apartment_type")
        conditions.add("house_area_type")
        conditions.add("house_renovation_type")
        return conditions
    }

    /**
     *  购买二手房
     */
    private fun getSecondHouseBuyCondition(): List<String> {
        // Holds the same six keys in the same order as second-hand rental, but each method builds
        // its own list, so editing one leaves the other unchanged.
        val conditions = ArrayList<String>()
        conditions.add("house_budget_type")
        conditions.add("house_region_type")
        conditions.add("house_apartment_type")
        conditions.add("house_buildingAge_type")
        conditions.add("house_area_type")
        conditions.add("house_renovation_type")
        return conditions
    }

    /**
     * 购买商铺
     */
    private fun getShopHouseBuyCondition(): List<String> {
        val conditions = ArrayList<String>()
        conditions.add("house_budget_type")
        conditions.add("house_region_type")
        conditions.add("house_area_type")
        return conditions
    }

    /**
     * 购买写字楼
     */
    private fun getOfficeHouseBuyCondition(): List<String> {
        val conditions = ArrayList<String>()
        conditions.add("house_budget_type")
        conditions.add("house_region_type")
        conditions.add("house_area_type")
        return conditions
    }


}

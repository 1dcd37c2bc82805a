/*
 * Plain string keys, one per house search filter category, with no StringDef to restrict them.
 * HOUSE_BUILDINGAGE_TYPE uses the mixed-case value "house_buildingAge_type", so exact matching
 * matters.
 */
package com.belvotec.android.annotation;

/**
 * @Description 房源搜索条件
 */
public @interface HouseConditionsType {

    String HOUSE_REGION_TYPE = "house_region_type";
    String HOUSE_APARTMENT_TYPE = "house_apartment_type";
    String HOUSE_BUDGET_TYPE = "house_budget_type";
    String HOUSE_AREA_TYPE = "house_area_type";
    String HOUSE_RENOVATION_TYPE = "house_renovation_type";
    String HOUSE_CONDITION_TYPE = "house_condition_type";
    String HOUSE_BUILDINGAGE_TYPE = "house_buildingAge_type";

}

/*
 * Plain string keys naming each field type of the edit screen. No StringDef checks them, and every
 * value follows the "edit_..._type" pattern.
 */
package com.belvotec.android.annotation;

public @interface HouseEditDiyType {

    String EDIT_REGION_TYPE = "edit_region_type";
    String EDIT_APARTMENT_TYPE = "edit_apartment_type";
    String EDIT_AREA_TYPE = "edit_area_type";
    String EDIT_BUDGET_TYPE = "edit_budget_type";
    String EDIT_HOUSE_TYPE = "edit_house_type";
    String EDIT_REMARKS_TYPE = "edit_remarks_type";
    String EDIT_FIRST_TYPE = "edit_first_type";
    String EDIT_PREFERENCE_TYPE = "edit_preference_type";
    String EDIT_OBJECTIVE_TYPE = "edit_objective_type";
}

/*
 * String keys for the smart-match create and edit flow, declared without StringDef, so they are
 * plain constants. At runtime the value is what appears, not the constant's name. For example,
 * EDIT_DIY_KEY_NUM yields "houseNum", so changing a value changes the key everywhere it is used.
 */
package com.belvotec.android.annotation;

/**
 * @Description 创建编辑智能匹配Key
 */
public @interface EditDiyKey {
    String EDIT_DIY_KEY_NUM = "houseNum";
    String EDIT_DIY_KEY_AREA_ID = "areaId";
    String EDIT_DIY_KEY_AREA_NAME = "areaName";
    String EDIT_DIY_KEY_PRE_AREA_ID = "preAreaId";
    String EDIT_DIY_KEY_PRE_AREA_NAME = "preAreaName";
    String EDIT_DIY_KEY_REMARKS = "remarks";
    String EDIT_DIY_KEY_BUILD_TAG = "tag";
    String EDIT_DIY_KEY_BUILD_AREA = "buildArea";
    String EDIT_DIY_KEY_TOKEN = "token";
    String EDIT_DIY_KEY_PRICE = "priceRange";
    String EDIT_DIY_KEY_BEDROOM = "bedrooms";
    String EDIT_DIY_KEY_TYPE = "businessType";
    String EDIT_DIY_KEY_CUSTOMIZE_ID = "customizeId";
    String EDIT_DIY_KEY_SUBSCRIBE = "isSubscribe";
    String EDIT_DIY_KEY_CITY_NAME = "cityName";
    String EDIT_DIY_KEY_RENT_BEDROOM = "rentBedrooms";
    String EDIT_DIY_KEY_PLATFORM = "platform";
}

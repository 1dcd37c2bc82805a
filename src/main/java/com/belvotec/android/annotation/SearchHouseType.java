/*
 * Defines four search-category keys that lint checks through source-retained @StringDef.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SECOND_HOUSE and SHOP_OFFICE equal the matching HouseType strings.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({SearchHouseType.NEW_HOUSE, SearchHouseType.SECOND_HOUSE, SearchHouseType.RENT_HOUSE,SearchHouseType.SHOP_OFFICE})
public @interface SearchHouseType {

    //新房
    String NEW_HOUSE = "newHouse";
    //二手房
    String SECOND_HOUSE = "secondHouses";
    //租赁
    String RENT_HOUSE = "rentHouse";
    //商铺写字楼
    String SHOP_OFFICE = "shop_offices";
}

/*
 * Defines the eleven listing-category string keys. Through @StringDef with SOURCE retention, lint
 * flags any other String passed where @HouseType is applied. The check leaves no trace at run
 * time. The literals themselves are the values, so editing one changes the key while renaming a
 * constant does not.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 房屋类型
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({HouseType.NEW_HOUSE,
        HouseType.HK_NEW_HOUSE,
        HouseType.SECOND_HOUSE,
        HouseType.HK_SECOND_HOUSE,
        HouseType.HK_RENT_HOUSE,
        HouseType.SHOP,
        HouseType.SHOP_OFFICE,
        HouseType.HK_COMMUNITY,
        HouseType.OFFICE_BUILDING,
        HouseType.HOUSE_TYPE,
        HouseType.GARDEN})
public @interface HouseType {

    // Plural "newHouses" differs from the singular "newHouse" key in SearchHouseType, so the two
    // sets are not interchangeable.
    String NEW_HOUSE = "newHouses";             //生效
    String SECOND_HOUSE = "secondHouses";       //生效
    String HK_NEW_HOUSE = "hk_newHouses";       //生效
    String HK_SECOND_HOUSE = "hk_secondhouse";  //生效
    String HK_RENT_HOUSE = "hk_renthouse";      //生效
    String SHOP = "shops";                      //生效
    String OFFICE_BUILDING = "offices";         //生效
    String SHOP_OFFICE = "shop_offices";        //商铺写字楼
    String HK_COMMUNITY = "hk_community";
    String HOUSE_TYPE = "house_type";           //生效
    String GARDEN = "garden";       //生效
}

/*
 * Lint-checked string codes for the six listing categories in this set.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

/**
 * The StringDef lists the constants in a different order from their declarations, and that order
 * has no effect. HOUSE_COMMUNITY_HOUSE has the value "garden", so code must match on the constant,
 * not on its name.
 */
@StringDef({
        CollectionHouseType.HOUSE_NEW_HOUSE,
        CollectionHouseType.HOUSE_SALE_APARTMENT,
        CollectionHouseType.HOUSE_RENT_APARTMENT,
        CollectionHouseType.HOUSE_SHOP,
        CollectionHouseType.HOUSE_BUILDING,
        CollectionHouseType.HOUSE_COMMUNITY_HOUSE

})
public @interface CollectionHouseType {
    /**
     * 新房
     */
    String HOUSE_NEW_HOUSE = "new_house";
    /**
     * 租房
     */
    String HOUSE_RENT_APARTMENT = "rent_apartment";
    /**
     * 二手房
     */
    String HOUSE_SALE_APARTMENT = "sale_apartment";
    /**
     * 商舖
     */
    String HOUSE_SHOP = "shop";
    /**
     * 写字楼
     */
    String HOUSE_BUILDING = "building";
    /**
     * 楼盘
     */
    String HOUSE_COMMUNITY_HOUSE = "garden";
}

/*
 * Defines int codes 1 to 3 for new, second-hand and rental listings. Source-retained @IntDef makes
 * lint reject other ints.
 */
package com.belvotec.android.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ThemeHouseType.NEW_HOUSE, ThemeHouseType.SECOND_HOUSE, ThemeHouseType.RENT_HOUSE})
public @interface ThemeHouseType {
    //新房
    int NEW_HOUSE = 1;
    //二手房
    int SECOND_HOUSE = 2;
    //租赁
    int RENT_HOUSE = 3;
}

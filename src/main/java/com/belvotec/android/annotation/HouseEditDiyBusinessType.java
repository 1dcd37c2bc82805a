/*
 * Lint-checked string codes "1" to "3". Because they are strings, they must be compared with
 * equals, not as numbers.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description 买卖还是租房
 */
@StringDef({
        HouseEditDiyBusinessType.SECOND_HOUSE,
        HouseEditDiyBusinessType.NEW_HOUSE,
        HouseEditDiyBusinessType.RENT
})
@Retention(RetentionPolicy.SOURCE)
public @interface HouseEditDiyBusinessType {

    String SECOND_HOUSE = "1";
    String NEW_HOUSE = "2";
    String RENT = "3";

}

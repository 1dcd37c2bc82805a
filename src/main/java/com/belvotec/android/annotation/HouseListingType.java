/*
 * Lint-checked string codes "SALE" and "RENT". Unlike most codes here, the values are upper case.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        HouseListingType.SALE,
        HouseListingType.RENT
})
@Retention(RetentionPolicy.SOURCE)
public @interface HouseListingType {
    String SALE = "SALE";
    String RENT = "RENT";

}

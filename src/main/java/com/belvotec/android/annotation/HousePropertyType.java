/*
 * Lint-checked string codes for commercial property kinds: "offices" for office buildings and
 * "shops" for retail.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        HousePropertyType.OFFICEBUILDING,
        HousePropertyType.MARKET
})
@Retention(RetentionPolicy.SOURCE)
public @interface HousePropertyType {
    String OFFICEBUILDING = "offices";
    String MARKET = "shops";
}

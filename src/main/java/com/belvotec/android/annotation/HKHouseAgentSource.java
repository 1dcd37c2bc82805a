/*
 * Lint-checked int codes 1 to 3 naming where a Hong Kong listing's agent list comes from.
 */
package com.belvotec.android.annotation;

import androidx.annotation.IntDef;

/**
 * @Description 香港房源经纪人来源
 */
@IntDef({
        HKHouseAgentSource.COMMUNITY,
        HKHouseAgentSource.SECOND_HOUSE,
        HKHouseAgentSource.NEW_HOUSE
})
public @interface HKHouseAgentSource {

    int COMMUNITY = 1;
    int SECOND_HOUSE = 2;
    int NEW_HOUSE = 3;
}

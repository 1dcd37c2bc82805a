/*
 * Lint-checked int codes: 0 for the record source and 1 for the follow source.
 */
package com.belvotec.android.annotation;

import androidx.annotation.IntDef;

@IntDef({HouseCompareType.RECORD, HouseCompareType.FOLLOW})
public @interface HouseCompareType {
    /**
     * 添加房源记录
     */
    int RECORD = 0;
    /**
     * 添加房源关注
     */
    int FOLLOW = 1;
}

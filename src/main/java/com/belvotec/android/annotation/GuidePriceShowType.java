/*
 * Lint-checked int codes 1 to 5 that select how a guide price is displayed. Codes 4 and 5 carry
 * the same note but are distinct values, so code can still tell them apart.
 */
package com.belvotec.android.annotation;

import androidx.annotation.IntDef;

/**
 * @Decription 楼面价境内的多种状态展示
 */
@IntDef({GuidePriceShowType.NO_REFERENCE_PRICE, GuidePriceShowType.HAVE_REFERENCE_PRICE_LESS,
        GuidePriceShowType.HAVE_REFERENCE_PRICE_SHOW, GuidePriceShowType.HAVE_REFERENCE_PRICE_NULL,GuidePriceShowType.HAVE_REFERENCE_PRICE_HIDE})
public @interface GuidePriceShowType {

    int NO_REFERENCE_PRICE = 1;  //已无指引价，没有数据，显示"无"
    int HAVE_REFERENCE_PRICE_LESS = 2;  //可能有值  不足2元/平米
    int HAVE_REFERENCE_PRICE_SHOW = 3; //可能有值 显示指引价
    int HAVE_REFERENCE_PRICE_NULL = 4; //可能有值 不展示
    int HAVE_REFERENCE_PRICE_HIDE = 5; //可能有值 不展示

}

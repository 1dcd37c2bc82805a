/*
 * Lint-checked int codes 0 to 2 that select the banner indicator style.
 */
package com.belvotec.android.annotation;

import androidx.annotation.IntDef;

/**
 * @Decription banner类型
 */
@IntDef({
        BannerType.DOT,
        BannerType.ROUND_LINE,
        BannerType.NUMBER
})
public @interface BannerType {

    int DOT = 0;
    int ROUND_LINE = 1;
    int NUMBER = 2;
}

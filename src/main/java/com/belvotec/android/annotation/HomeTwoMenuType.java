/*
 * Lint-checked int codes: 1 for a normal menu entry, 2 for a video entry.
 */
package com.belvotec.android.annotation;

import androidx.annotation.IntDef;

@IntDef({HomeTwoMenuType.TWO_MENU_NORMAL, HomeTwoMenuType.TWO_MENU_VIDEO})
public @interface HomeTwoMenuType {

    int TWO_MENU_NORMAL = 1;
    int TWO_MENU_VIDEO = 2;
}

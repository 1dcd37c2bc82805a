/*
 * Int codes 1 to 3 checked by IntDef. Source retention means the annotation exists only for lint
 * and compilation.
 */
package com.belvotec.android.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Decription 对比数据类型
 */
@IntDef({ContrastDataType.DIRECTION, ContrastDataType.VOICE, ContrastDataType.LIGHT})
@Retention(RetentionPolicy.SOURCE)
public @interface ContrastDataType {

    int DIRECTION = 1;
    int VOICE = 2;
    int LIGHT = 3;
}

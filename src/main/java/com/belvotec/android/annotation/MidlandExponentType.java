/*
 * Defines ten string keys, one per neighbourhood index: traffic, entertainment, air, living,
 * school, noise, business, medical, property and value growth. @StringDef restricts annotated
 * Strings to these keys. The literals are used exactly as written, so renaming a constant is
 * harmless but editing its string changes the key.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation after compilation, so it cannot be read by reflection and
 * only guides lint and the IDE.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({MidlandExponentType.MIDLAND_EXPONENT_TYPE_TRAFFIC,
        MidlandExponentType.MIDLAND_EXPONENT_TYPE_FUN,
        MidlandExponentType.MIDLAND_EXPONENT_TYPE_AIR,
        MidlandExponentType.MIDLAND_EXPONENT_TYPE_LIVE,
        MidlandExponentType.MIDLAND_EXPONENT_TYPE_SCHOOL,
        MidlandExponentType.MIDLAND_EXPONENT_TYPE_NOISE,
        MidlandExponentType.MIDLAND_EXPONENT_TYPE_BUSINESS,
        MidlandExponentType.MIDLAND_EXPONENT_TYPE_MEDICAL,
        MidlandExponentType.MIDLAND_EXPONENT_TYPE_PROPERTY,
        MidlandExponentType.MIDLAND_EXPONENT_TYPE_INCREASE})
public @interface MidlandExponentType {
    //出行指数
    static final String MIDLAND_EXPONENT_TYPE_TRAFFIC = "trafficNum";
    //娱乐指数
    static final String MIDLAND_EXPONENT_TYPE_FUN = "happyNum";
    //空气质量指数
    static final String MIDLAND_EXPONENT_TYPE_AIR = "atmosphereNum";
    //居住指数
    static final String MIDLAND_EXPONENT_TYPE_LIVE = "comfortNum";
    //学校指数
    static final String MIDLAND_EXPONENT_TYPE_SCHOOL = "eduNum";
    //噪音指数
    static final String MIDLAND_EXPONENT_TYPE_NOISE = "noiseNum";
    //商圈指数
    static final String MIDLAND_EXPONENT_TYPE_BUSINESS = "bussnessNum";
    //医疗指数
    static final String MIDLAND_EXPONENT_TYPE_MEDICAL = "hospitalNum";
    //物业指数
    static final String MIDLAND_EXPONENT_TYPE_PROPERTY = "propertyNum";
    //增值指数
    static final String MIDLAND_EXPONENT_TYPE_INCREASE = "increaseNum";
}

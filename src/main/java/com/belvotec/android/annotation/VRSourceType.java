/*
 * Holds two string source keys; no lint value check is declared.
 */
package com.belvotec.android.annotation;

public @interface VRSourceType {
    // 安居客
    String ANJU_KE = "AN_JU_KE";
    // 中趣
    String ZHONG_QU = "ZHONG_QU";
}

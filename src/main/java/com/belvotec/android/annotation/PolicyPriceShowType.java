/*
 * Holds three string codes, "1" to "3", with no @StringDef check.
 */
package com.belvotec.android.annotation;

public @interface PolicyPriceShowType {

    static final String NO_REFERENCE_PRICE = "1";//无参考价
    static final String HAVE_REFERENCE_PRICE_SHOW = "2";//有参考价展示
    static final String NO_DATA_SHOW = "3";//无数据展示
}

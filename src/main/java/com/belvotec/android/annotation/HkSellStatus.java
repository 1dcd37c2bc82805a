/*
 * Lint-checked string codes for a Hong Kong project's sale status. With source retention, the
 * check happens only at build time. Values are lower-case snake_case, such as "coming_soon".
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        HkSellStatus.COMING_SOON,
        HkSellStatus.REGISTRATION,
        HkSellStatus.ON_SALE,
        HkSellStatus.SALES_SUSPENDED
})
@Retention(RetentionPolicy.SOURCE)
public @interface HkSellStatus {
    /**
     * 即將推出
     */
    String COMING_SOON = "coming_soon";
    /**
     * 銷售經紀登記
     */
    String REGISTRATION = "registration";
    /**
     * 在售
     */
    String ON_SALE = "on_sale";
    /**
     * 停售
     */
    String SALES_SUSPENDED = "sales_suspended";
}

/*
 * Lint-checked string codes for online ("on_line") or offline ("off_line") consignment. Each value
 * contains an underscore, which exact matching must respect.
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

/**
 * @Decription 委托方式
 */
@StringDef({
        ConsignationMode.CONSIGNATIONMODE_ONLINE,
        ConsignationMode.CONSIGNATIONMODE_OFFLINE

})
public @interface ConsignationMode {

    /**
     * 线上
     */
    String CONSIGNATIONMODE_ONLINE = "on_line";
    /**
     * 线下
     */
    String CONSIGNATIONMODE_OFFLINE = "off_line";

}

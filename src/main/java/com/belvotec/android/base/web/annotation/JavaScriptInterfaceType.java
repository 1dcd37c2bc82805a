/*
 * Groups string identifiers under a source-only annotation; the annotation is dropped at compile
 * time while the constants stay usable.
 */
package com.belvotec.android.base.web.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means no class file keeps this annotation, so reflection can never find it on
 * any element.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface JavaScriptInterfaceType {

    String MID_CALCULATOR = "mid_calculator";
    String MID_CONTRACT = "mid_contract";
    String MID_HOUSE_KEEPER = "mid_house_keeper";
    String MID_RESERVATION_SERVICE = "reservationServiceJs";
    String NONE = "mid_html";
}

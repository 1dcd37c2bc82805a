/*
 * Holds string keys for the front and back ID-card frames.
 */
package com.belvotec.android.annotation;

public @interface IdCardFrameType {
    static final String IDCARD_FRONT = "idcardFront";
    static final String IDCARD_BACK = "idcardBack";
}

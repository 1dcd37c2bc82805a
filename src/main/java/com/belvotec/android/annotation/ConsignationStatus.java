/*
 * Lint-checked string codes for a listing's status, matched by exact lower-case value: "online",
 * "verification" or "failure".
 */
package com.belvotec.android.annotation;

import androidx.annotation.StringDef;

/**
 * @Decription 錄放状态
 */
@StringDef({
        ConsignationStatus.ONLINE_STATUS,
        ConsignationStatus.VERIFICATION_STATUS,
        ConsignationStatus.FAILURE_STATUS
})
public @interface ConsignationStatus {
    /**
     * 已上線
     */
    String ONLINE_STATUS = "online";
    /**
     * 上線備案中
     */
    String VERIFICATION_STATUS = "verification";
    /**
     * 已取消
     */
    String FAILURE_STATUS = "failure";

}

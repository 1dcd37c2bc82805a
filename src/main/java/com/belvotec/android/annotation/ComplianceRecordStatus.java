package com.belvotec.android.annotation;

import androidx.annotation.IntDef;

/**
 * @Description 合规备案状态
 */
@IntDef({ComplianceRecordStatus.COMPLIANCE_RECORD, ComplianceRecordStatus.UN_COMPLIANCE_RECORD, ComplianceRecordStatus.NONE})
public @interface ComplianceRecordStatus {

    //合规备案
    int COMPLIANCE_RECORD = 1;
    //不合规备案
    int UN_COMPLIANCE_RECORD = 2;
    //没填
    int NONE = 3;
}

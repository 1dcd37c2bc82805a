/*
 * Extends BaseBean with a read-only data payload that holds two mutable integer fields.
 */
package com.belvotec.android.main.bean

import cn.com.belvotec.module_base.bean.BaseBean

class CertificationInfoBean(val data: CertificationInfoData) : BaseBean() {
    data class CertificationInfoData(
        var jobState: Int,
        var isMidlandEmployee: Int
    )
}

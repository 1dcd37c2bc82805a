/*
 * Wraps a BaseBean response whose data carries a single qr_code string.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import cn.com.belvotec.module_base.bean.BaseBean

class AgentWechatQrCodeBean(val data: DataBean) : BaseBean() {


    data class DataBean(
        val qr_code:String
    )
}

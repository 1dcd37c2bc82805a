/*
 * Response shape of the invite list request: a BaseBean carrying one DataBean per invited person.
 */
package com.belvotec.android.ui.invitation.bean

import cn.com.belvotec.module_base.bean.BaseBean

class InviteListBean(val data: List<DataBean>):BaseBean() {
    data class DataBean(val invitedId: Int, val invitedName: String, val headImg: String,
                        val inviteDate: String)
}

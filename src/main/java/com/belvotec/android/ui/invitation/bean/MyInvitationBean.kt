/*
 * Response of the invite code request, holding the invite count, the code and a URL.
 */
package com.belvotec.android.ui.invitation.bean

import cn.com.belvotec.module_base.bean.BaseBean

data class MyInvitationBean(val inviteCount: String, val inviteCode: String,val inviteUrl:String):BaseBean()

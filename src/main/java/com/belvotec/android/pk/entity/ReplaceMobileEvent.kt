package com.belvotec.android.pk.entity

/**
 * EventBus 事件：更换手机号的进度
 *
 * @param status 1 原手机号验证通过（进入第二步），2 新手机号绑定成功
 * @param newPhoneStr 新手机号（status 为 2 时）
 */
class ReplaceMobileEvent(val status: Int, val newPhoneStr: String)

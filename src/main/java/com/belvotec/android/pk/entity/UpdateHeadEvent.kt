package com.belvotec.android.pk.entity

/**
 * EventBus 事件：头像已更新
 *
 * @param headImgPath 审核通过的新头像地址（待审核时为 ""）
 * @param unAuthHeadImg 待审核的头像地址（已通过时为 ""）
 */
class UpdateHeadEvent(val headImgPath: String?, val unAuthHeadImg: String?)

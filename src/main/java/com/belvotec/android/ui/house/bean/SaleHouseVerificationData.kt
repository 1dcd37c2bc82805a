/*
 * Plain data holder for a result, a message and personalIdentity3Key.
 */
package com.belvotec.android.ui.house.bean

data class SaleHouseVerificationData(
    val result: String,
    val msg: String,
    val personalIdentity3Key: String
)

/*
 * One service tile: image resource id, title and a clickable flag.
 */
package com.belvotec.android.ui.transactionservice.bean

data class TransactionServiceBean(
    val img : Int,
    val title : String,
    val isCanClick : Boolean
)

/*
 * Holds one title and value pair as plain strings.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

data class EvaluationData(
    val title: String,
    val value: String
)

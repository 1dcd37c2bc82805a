package com.belvotec.android.ui.house.entity

/**
 * Holds a value and name pair; as a data class it compares and copies by both fields.
 */
data class HouseConditionEntity(val value: String, val name : String)

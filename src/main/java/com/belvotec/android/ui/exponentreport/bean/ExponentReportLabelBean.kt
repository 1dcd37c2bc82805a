/*
 * Pairs an integer icon value with a type name string.
 */
package com.belvotec.android.ui.exponentreport.bean

data class ExponentReportLabelBean(val icon: Int, val typeName: String)

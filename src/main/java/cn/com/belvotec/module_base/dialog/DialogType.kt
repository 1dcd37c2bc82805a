/*
 * Declares a source-retained marker annotation for fields, type parameters and value parameters,
 * plus three plain Int dialog constants with the distinct values 0, 1 and 2.
 */
package cn.com.belvotec.module_base.dialog

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.FIELD, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class DialogType

const val DIALOG_LOADING = 0

const val DIALOG_CONFIRM = 1

const val DIALOG_INFORMATION = 2

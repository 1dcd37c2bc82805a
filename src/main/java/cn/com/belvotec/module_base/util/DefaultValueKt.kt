package cn.com.belvotec.module_base.util

/**
 * 为空时显示默认占位文字（base_house_default_text），否则原样返回
 */
fun String?.defaultValue(): String = getDefaultValue()

/**
 * 为空时返回 ""，否则原样返回
 */
fun String?.defaultValueEmpty(): String = getDefaultValueEmpty()

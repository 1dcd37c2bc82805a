package cn.com.belvotec.module_base.util

import cn.com.belvotec.module_base.R
import cn.com.belvotec.module_base.logger.Logger
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern

/**
 * 获取String资源文件并赋默认值
 */
fun String?.getDefaultValue(formatResId: Int = -1): String {
    // Null or empty gives the placeholder text; -1 means no format resource, so the value is
    // returned as is.
    return when {
        isNullOrEmpty() ->
            ResUtil.getString(R.string.base_house_default_text)
        formatResId == -1 -> {
            this
        }
        else -> {
            ResUtil.getString(formatResId, this)
        }
    }
}

/**
 * 获取String资源文件并赋默认值
 */
fun String?.getDefaultValueEmpty(formatResId: Int = -1, defaultValue: String = ""): String {
    // Same rules as getDefaultValue, but null or empty gives `defaultValue` instead of the placeholder.
    return when {
        isNullOrEmpty() ->
            defaultValue
        // 0 is no resource id either; callers pass it for "no format"
        formatResId == -1 || formatResId == 0 -> {
            this
        }
        else -> {
            ResUtil.getString(formatResId, this)
        }
    }
}

/**
 * 拼接字符串，为空时返回默认值
 */
fun String?.appendValue(append: String = ""): String {
    return when {
        isNullOrEmpty() ->
            ResUtil.getString(R.string.base_house_default_text)
        // An empty suffix returns the value unchanged; otherwise "3".appendValue("m²") gives
        // "3m²".
        append == "" -> {
            this
        }
        else -> {
            StringBuffer(this)
                .append(append)
                .toString()
        }
    }
}

/**
 * "10".div(4) gives "2.5"; a non-numeric value is logged and returned unchanged.
 */
fun String?.div(otherValue: Int): String {
    if (this.isNullOrEmpty()) {
        return ""
    }
    return try {
        (this.toDouble() / otherValue).toString()
    } catch (e: Exception) {
        Logger.d(e.toString())
        this
    }
}

/**
 * 字符串转 int
 * defaultValue 默认值
 */
fun String?.parseInt(defaultValue: Int = 0): Int {
    if (isNullOrEmpty()) return defaultValue
    // Only null or empty uses defaultValue; non-numeric text throws NumberFormatException, and
    // "3.9" becomes 3.
    return BigDecimal(this).toInt()
}

/**
 * 字符串转 double
 * defaultValue 默认值
 */

fun String?.parseDouble(defaultValue: Double = 0.0): Double {
    if (isNullOrEmpty()) return defaultValue
    return BigDecimal(this).toDouble()
}

fun String?.parseFloat(defaultValue: Float = 0F): Float {
    if (isNullOrEmpty()) return defaultValue
    return BigDecimal(this).toFloat()
}

fun String?.getYear(): String {
    if (isNullOrEmpty()) return ""
    return try {
        val calendar = Calendar.getInstance()
        // Unparseable text gives "" rather than throwing.
        val date = SimpleDateFormat("yyyy-MM-dd").parse(this)
        calendar.time = date
        return calendar.get(Calendar.YEAR).toString()
    } catch (e: Exception) {
        ""
    }
}

fun Int.formatSize(): String {
    val byte = this.toDouble()
    val kiloByte = byte / 1024
    val megaByte = kiloByte / 1024
    val gigaByte = megaByte / 1024
    val teraBytes = gigaByte / 1024
    val format = DecimalFormat("0.00")
    // Each unit needs strictly more than 1: 1024 gives "1024.00 B", 1536 gives "1.50 KB".
    return when {
        teraBytes > 1 -> format.format(teraBytes) + " TB"
        gigaByte > 1 -> format.format(gigaByte) + " GB"
        megaByte > 1 -> format.format(megaByte) + " MB"
        kiloByte > 1 -> format.format(kiloByte) + " KB"
        else -> format.format(byte) + " B"
    }
}

/**
 * 取字符串中第一段连续数字，取不到时返回空串
 */
fun String?.getNum(): String {
    var s = ""
    try {
        // Input "ab12c34" gives "12". No digits makes group() throw and null input makes matcher()
        // throw; both are caught and return "".
        val p = Pattern.compile("\\d+") //匹配的模式
        val m = p.matcher(this)
        m.find()
        s = m.group()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return s
}


/**
 * 判断字符串是否为空
 * 为null
 * 为isEmpty 直接拿"" <null> 判断
 * 为 "0"直接判断
 */
fun String?.isHkEmpty(): Boolean {
    return when {
        this.isNullOrEmpty() -> {
            true
        }
        // 0
        this.equals("0") -> {
            true
        }

        else -> false
    }
}

/*
 * Function forms of the extensions above, for callers that pass the value as the first argument,
 * e.g. getDefaultValueEmpty(bean.name) or parseDouble(price). Each has its own JVM name, since an
 * extension on String? and a function taking a String? compile to the same static method.
 */
@JvmName("getDefaultValueOf")
fun getDefaultValue(value: String?, formatResId: Int = -1): String = value.getDefaultValue(formatResId)

@JvmName("getDefaultValueEmptyOf")
fun getDefaultValueEmpty(value: String?, formatResId: Int = -1, defaultValue: String = ""): String =
    value.getDefaultValueEmpty(formatResId, defaultValue)

@JvmName("parseIntOf")
fun parseInt(value: String?, defaultValue: Int = 0): Int = value.parseInt(defaultValue)

@JvmName("parseDoubleOf")
fun parseDouble(value: String?, defaultValue: Double = 0.0): Double = value.parseDouble(defaultValue)

@JvmName("getNumOf")
fun getNum(value: String?): String = value.getNum()

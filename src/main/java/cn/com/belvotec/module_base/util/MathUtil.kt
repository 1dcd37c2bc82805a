/*
 * Formats a double by a DecimalFormat pattern, rounding half up with US number symbols.
 */
package cn.com.belvotec.module_base.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 数值格式化
 */
object MathUtil {

    /**
     * 按 pattern 格式化小数，四舍五入，例如 formatDecimals(3.14159, "0.00") 为 "3.14"、
     * formatDecimals(2.5, "0.00") 为 "2.50"
     */
    @JvmStatic
    fun formatDecimals(value: Double, pattern: String): String {
        // US symbols keep the point as the decimal separator on every device locale, so never
        // 3,14.
        val format = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
        // The default HALF_EVEN turns 0.5 under pattern "0" into 0; HALF_UP gives 1.
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(value)
    }
}

/*
 * Formats and parses dates with a new SimpleDateFormat on every call, using the device's default
 * locale and time zone, and reads calendar facts through Calendar. Month arguments are 0-based.
 * The helpers that take one fold values from 12 to 23 back into the range 0 to 11 of the following
 * year. isToday builds on getNowTimeFormatStr to compare calendar days.
 */
package cn.com.belvotec.module_base.util

import android.content.Context
import cn.com.belvotec.module_base.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 时间操作类
 */
object DateUtils {
    const val FORMAT_ONE = "yyyy年MM月dd日"
    const val FORMAT_TWO = "yyyy-MM-dd"
    const val FORMAT_THREE = "MM-dd"
    const val FORMAT_FOUR = "HH:mm"
    const val FORMAT_FIVE = "yyyy.MM.dd"
    const val FORMAT_SIX = "yyyy-MM-dd HH:mm:ss"
    const val FORMAT_SEVEN = "yyyy.MM.dd HH:mm:ss"
    /**
     * The quoted 'Z' is matched as a literal letter, not as a zone offset, so text parsed with
     * this pattern is read in the default time zone.
     */
    const val FORMAT_HONG_KONG = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /**
     * 按指定格式取当前时间
     */
    fun getNowTimeFormatStr(format: String): String {
        val dateFormat = SimpleDateFormat(format)
        return dateFormat.format(Date(System.currentTimeMillis()))
    }

    /**
     * 取当前年份
     */
    fun getNowTimeYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())
        return calendar.get(Calendar.YEAR)
    }


    /**
     * Returns epoch milliseconds; parse throws ParseException when the text does not match format.
     */
    fun getDateLong(nowTimeStr: String, format: String): Long {
        val sdf = SimpleDateFormat(format)
        val date = sdf.parse(nowTimeStr)
        return date.time
    }

    /**
     * 格式化时间
     *
     * @param time   时间戳（ms）
     * @param format 时间格式
     * @return 时间字符串
     */
    fun getDateFormat(time: Long, format: String): String {
        val sdf = SimpleDateFormat(format)
        return sdf.format(Date(time))
    }

    fun getDateFormatChange(
        nowTimeStr: String,
        formatOld: String,
        formatNew: String
    ): String {
        val sdf = SimpleDateFormat(formatOld)
        val date = sdf.parse(nowTimeStr)
        val ts = date.time
        return SimpleDateFormat(formatNew).format(Date(ts))
    }

    fun getDateUTCChange(
        nowTimeStr: String,
        formatNew: String
    ): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val date = sdf.parse(nowTimeStr)
        // UTC 转为 UTC+8
        val ts = date.time + 8 * 60 * 60 * 1000
        return SimpleDateFormat(formatNew).format(Date(ts))
    }

    /**
     * 获取某年某月有多少天
     *
     *
     * @param year：年
     * @param month：月（注意，0-11月）
     */
    fun getMonthOfDay(year: Int, month: Int): Int {
        var year = year
        var month = month
        if (month > 11) {
            year++
            month -= 12
        }
        val calendar = Calendar.getInstance()
        // Day 1 is set first so the computed date stays inside the target month; keeping today's
        // day of 31 while switching to a 30-day month would roll into the month after.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        // For year 2023 and month 1 this returns 28.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * 根据日期获取星期
     *
     *
     * @param year：年
     * @param month：月（注意，0-11月）
     * @param day：日
     */
    fun getDayOfWeek(year: Int, month: Int, day: Int): String {
        var year = year
        var month = month
        if (month > 11) {
            year++
            month -= 12
        }
        var string = "星期一"
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        when (calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> string = "星期日"
            Calendar.MONDAY -> string = "星期一"
            Calendar.TUESDAY -> string = "星期二"
            Calendar.WEDNESDAY -> string = "星期三"
            Calendar.THURSDAY -> string = "星期四"
            Calendar.FRIDAY -> string = "星期五"
            Calendar.SATURDAY -> string = "星期六"
        }
        return string
    }

    fun getMonthEngName(context: Context, month: Int): String {
        val monthEngs = context.resources.getStringArray(R.array.month_eng_name)
        // Month 12 maps to index 0; the resource array needs twelve entries, and values below 0 or
        // above 23 fall outside it and throw.
        return monthEngs[if (month > 11) month - 12 else month]
    }

    fun isToday(time: Long): Boolean {
        // 0 is treated as no timestamp and never counts as today.
        if (time == 0L) {
            return false
        }
        // Both sides are rendered as yyyy-MM-dd in the default zone, so any time on the current
        // local day matches.
        val date = SimpleDateFormat(FORMAT_TWO).format(Date(time))
        val nowTime = getNowTimeFormatStr(FORMAT_TWO)
        return date == nowTime
    }
}

/*
 * Builds the day options for the booking time picker, with one entry for each day from today
 * through the last day of next month. Each entry has a two-line day-and-month label, a weekday
 * label and a year-month-day value string. The finished list goes to the fragment's
 * getWeekDataAfter. Every field reads a fresh Calendar.getInstance() and uses the zero-based
 * Calendar.MONTH.
 */
package com.belvotec.android.ui.booking.presenter

import android.content.Context
import android.text.Html

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.util.DateUtils

import com.belvotec.android.ui.booking.bean.TimeSelectBean
import com.belvotec.android.ui.booking.fragment.BookingTimeSelectBottomSheetFragment

import java.util.Calendar

class BookingTimeSelectPresenter(fragment: BookingTimeSelectBottomSheetFragment) :
    BasePresenter<BookingTimeSelectBottomSheetFragment>(fragment) {

    fun getWeekData() {
        //当月最后一天
        val monthFinallyDay =
            DateUtils.getMonthOfDay(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH)
            )

        //下个月最后一天
        val xiaMonthFinallyDay =
            DateUtils.getMonthOfDay(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1
            )

        //数据源
        val weekBeanList = arrayListOf<TimeSelectBean>()

        //显示当月日历
        for (i in Calendar.getInstance().get(Calendar.DAY_OF_MONTH)..monthFinallyDay) {
            val month = Html.fromHtml(
                "${i}<br/>" +
                        DateUtils.getMonthEngName(
                            mView.context as Context,
                            Calendar.getInstance().get(Calendar.MONTH)
                        )
            )
            // Today's entry gets a fixed label instead of a weekday name.
            val week = if (i == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                "今天"
            } else {
                DateUtils.getDayOfWeek(
                    Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH), i
                )
            }
            // The month is still zero-based here; getTimeSelectValue adds one when it formats the
            // value.
            val value = getTimeSelectValue(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                i
            )
            weekBeanList.add(
                TimeSelectBean(
                    month, week, value
                )
            )
        }

        //显示下月日历
        for (i in 1..xiaMonthFinallyDay) {
            // Next month is passed as Calendar.MONTH + 1, which is 12 in December; in this file,
            // only getTimeSelectValue rolls that value over into the next year.
            val month =
                Html.fromHtml(
                    "${i}<br/>" + DateUtils.getMonthEngName(
                        mView.context as Context,
                        Calendar.getInstance().get(Calendar.MONTH) + 1
                    )
                )
            val week =
                DateUtils.getDayOfWeek(
                    Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH) + 1, i
                )
            val value = getTimeSelectValue(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1,
                i
            )
            weekBeanList.add(
                TimeSelectBean(
                    month, week, value
                )
            )
        }
        // The fragment receives the list in a single call after both months are built.
        mView.getWeekDataAfter(weekBeanList)
    }

    /**
     * 获取选中的值
     */
    private fun getTimeSelectValue(year: Int, month: Int, day: Int): String {
        //用做年份变化
        var yearIncrease = year
        //用做月份变化
        var monthIncrease = month
        // Example: month 12 in year Y becomes month 0 in year Y plus one, so day 5 yields that
        // year followed by -1-5.
        if (month > 11) {
            //如果月份大于 11 则应该跳到下一年
            yearIncrease++
            monthIncrease -= 12
        }
        // Converts back to a one-based month with no zero padding: zero-based month 4 and day 9
        // give the year followed by -5-9.
        return "$yearIncrease-${monthIncrease + 1}-$day"
    }
}

/*
 * Formats numbers for display: counts become compact strings with a "k" or "w" suffix, and
 * non-numeric text is replaced with "0".
 */
package com.belvotec.android.utils

import android.text.TextUtils

object NumberUtils {

    /**
     * Negative values fall into the first branch and print unchanged. For 1000 to 9999 the value
     * is divided by 1000 before CommonUtils formats it, e.g. 9999 gives 9.999 plus "k". From 10000
     * up it is divided by 10000 and gets "w".
     */
    fun getFlowNum(flowNum: Int): String {
        return when {
            flowNum < 1000 -> {
                flowNum.toString()
            }

            1000 <= flowNum && 9999 >= flowNum -> {
                CommonUtils.retainTwoDecimalsClearDown(flowNum.toDouble() / 1000) + "k"
            }

            else -> {
                CommonUtils.retainTwoDecimalsClearDown(flowNum.toDouble() / 10000) + "w"
            }
        }
    }


    fun getNumberDefaultStr(str: String?): String {
        // Signs and decimal points are not digits, so "-5" and "1.5" both give "0"; null gives "0".
        return if (str.isNullOrEmpty() || !TextUtils.isDigitsOnly(str)) {
            "0"
        } else {
            str
        }
    }

}

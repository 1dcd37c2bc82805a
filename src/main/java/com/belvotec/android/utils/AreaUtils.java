/*
 * Multiplies a numeric string by 0.09290304 and rounds half up to two decimals, so "100" becomes
 * "9.29". Non-numeric input makes the BigDecimal constructor throw NumberFormatException.
 */
package com.belvotec.android.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AreaUtils {
    private static final double unit = 0.09290304;

    public static String getFeet(String meter){
        BigDecimal square = new BigDecimal(meter);
        square=square.multiply(new BigDecimal(unit)).setScale(2, RoundingMode.HALF_UP);//保留 2 位小数
        return square.toString();
    }

}

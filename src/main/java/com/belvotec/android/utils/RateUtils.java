/*
 * A lazily created singleton that holds an exchange rate as decimal text, defaulting to "1". It
 * converts prices by dividing them by that rate with BigDecimal, rounding half-up to whole units.
 * The "Wan" variants also divide by 10000. String inputs must be valid BigDecimal text or a
 * NumberFormatException is thrown, and a rate of "0" throws ArithmeticException.
 */
package com.belvotec.android.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RateUtils {
    private static final int WAN = 10000;
    private String mRate = "1";

    private RateUtils() {
        //no instance
    }

    public static RateUtils getInstance() {
        return RateUtilsHolder.mRateUtils;
    }

    public String getRate() {
        return mRate;
    }

    public void setRate(String rate) {
        this.mRate = rate;
    }

    /**
     * For example, "1000" at rate "0.9" gives 1111.11…, which is returned as "1111".
     */
    public String getHkToRmb(String hkPrice) {
        BigDecimal price = new BigDecimal(hkPrice);
        BigDecimal rate = new BigDecimal(mRate);
        return price.divide(rate, 0, RoundingMode.HALF_UP).toString();
    }

    public String getHkToRmbForDouble(double hkPrice) {
        // new BigDecimal(double) takes the exact binary value of the double, such as
        // 0.1000000000000000055…; rounding to whole units hides this in most cases.
        BigDecimal price = new BigDecimal(hkPrice);
        BigDecimal rate = new BigDecimal(mRate);
        return price.divide(rate, 0, RoundingMode.HALF_UP).toString();
    }

    /**
     * The divisor is 10000 × rate; for example, 5000000 at rate "1.25" is divided by 12500 to give
     * "400".
     */
    public String getWanHkToRmb(String wanHkPrice) {
        BigDecimal price = new BigDecimal(wanHkPrice);
        BigDecimal divisor = new BigDecimal(WAN).multiply(new BigDecimal(mRate));
        return price.divide(divisor, 0, RoundingMode.HALF_UP).toString();
    }

    public String getWanHkToRmbForDouble(double wanHKPrice) {
        BigDecimal price = new BigDecimal(wanHKPrice);
        BigDecimal divisor = new BigDecimal(WAN).multiply(new BigDecimal(mRate));
        return price.divide(divisor, 0, RoundingMode.HALF_UP).toString();
    }

    /**
     * Does not use the rate: 1234567 divided by 10000 is 123.4567, which is returned as "123".
     */
    public static String getWanPrice(String price) {
        BigDecimal priceBig = new BigDecimal(price);
        return priceBig.divide(new BigDecimal(WAN), 0, RoundingMode.HALF_UP).toString();
    }

    public static String getWanPriceForDouble(double price) {
        BigDecimal priceBig = new BigDecimal(price);
        return priceBig.divide(new BigDecimal(WAN), 0, RoundingMode.HALF_UP).toString();
    }

    private String getHkToRmb()
    {
        return "";
    }

    public static String getRmbToHk(String hkPrice) {
        return "";
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's
     * class-initialisation rules guarantee a single instance.
     */
    private static class RateUtilsHolder{
        private static final RateUtils mRateUtils = new RateUtils();
    }
}

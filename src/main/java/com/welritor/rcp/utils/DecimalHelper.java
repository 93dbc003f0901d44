/*
 * Rounds numeric strings or BigDecimals to a given scale with half-even rounding. A negative scale
 * is treated as zero, and null or non-numeric input gives a zero of that scale.
 */
package com.welritor.rcp.utils;

import java.math.BigDecimal;

/**
 * 数值处理
 *
 */
public class DecimalHelper {
    /**
     * 将字符串指定小数位数
     */
    public static BigDecimal decimalPalce(String value, int d) {
        // Only plain decimals that match isNumeric are parsed, so "1e3", "+5" or ".5" fall through
        // to zero.
        if (!StringHelper.isNullOrEmpty(value) && StringHelper.isNumeric(value))
            return decimalPalce(new BigDecimal(value), d);
        return BigDecimal.ZERO.setScale(d < 0 ? 0 : d);
    }

    /**
     * 将BigDecimal指定小数位数
     */
    public static BigDecimal decimalPalce(BigDecimal decimal, int d) {
        if (null == decimal)
            return BigDecimal.ZERO.setScale(d < 0 ? 0 : d);
        // With half-even rounding, "1.25" at scale 1 gives 1.2 and "1.35" gives 1.4.
        return decimal.setScale(d < 0 ? 0 : d, BigDecimal.ROUND_HALF_EVEN);

    }
}

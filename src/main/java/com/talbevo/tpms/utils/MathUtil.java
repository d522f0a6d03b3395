/*
 * Builds each BigDecimal from the float's decimal string, so 0.1f divides as 0.1; a zero divisor
 * throws ArithmeticException.
 */
package com.talbevo.tpms.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil {
    /**
     * v1 / v2，四舍五入保留scale位小数，例如 div(25, 10, 1) = 2.5
     */
    public static float div(float v1, float v2, int scale) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.divide(b2, scale, RoundingMode.HALF_UP).floatValue();
    }
}

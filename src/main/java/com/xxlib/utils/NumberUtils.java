package com.xxlib.utils;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Exact decimal arithmetic on numbers given as strings, e.g. amounts already formatted for display.
 */
public class NumberUtils {

    /** a / b, e.g. divide("250", "100") gives "2.5". */
    public static String divide(String a, String b) {
        // DECIMAL64 caps the quotient at 16 significant digits, so 1/3 does not throw. A zero
        // divisor still throws ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), MathContext.DECIMAL64)
                .stripTrailingZeros().toPlainString();
    }

    /** a - b, keeping the larger scale, e.g. subtract("50.00", "30.00") gives "20.00". */
    public static String subtract(String a, String b) {
        // Inputs must be plain numbers; grouped ones like "1,000" throw NumberFormatException.
        return new BigDecimal(a).subtract(new BigDecimal(b)).toPlainString();
    }

    /** a * b, e.g. multiply("12.34", "100") gives "1234.00". */
    public static String multiply(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }
}

package com.xxlib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats an amount in yuan for display.
 */
public class MoneyFormatter {

    /** Two decimals, rounded half up, e.g. 12.5f gives "12.50". */
    public static String format(float amount) {
        // Going through Float.toString rounds the digits as shown, so 2.675f gives "2.68", not
        // "2.67".
        return new BigDecimal(Float.toString(amount)).setScale(2, RoundingMode.HALF_UP)
                .toPlainString();
    }
}

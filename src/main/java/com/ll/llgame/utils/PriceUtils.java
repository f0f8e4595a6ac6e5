package com.ll.llgame.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats money for display as yuan with a fixed number of decimals, rounded half up, with no
 * grouping, so the text can be parsed or compared again.
 *
 * <p>The unit follows the argument type, as the callers hold them: a {@code long} (or int) is in
 * fen, as the income and withdraw amounts are (1250 gives "12.50"); a {@code double} (or float) is
 * already in yuan, as the exchange amounts are (12.5 gives "12.50").
 */
public class PriceUtils {

    /** An amount in fen, e.g. formatPrice(1250, 2) gives "12.50". */
    public static String formatPrice(long fen, int digits) {
        // movePointLeft(2) turns fen into yuan exactly, so 1250 becomes 12.50. With 1 digit, 1255
        // rounds half up to 12.6.
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(digits, RoundingMode.HALF_UP)
                .toPlainString();
    }

    /** An amount in yuan, e.g. formatPrice(12.5, 2) gives "12.50". */
    public static String formatPrice(double yuan, int digits) {
        // valueOf(double) starts from the double's shortest decimal string, so 2.675 gives 2.68,
        // not a value from its binary form.
        return BigDecimal.valueOf(yuan).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /** Two decimals. */
    public static String formatPrice(long fen) {
        return formatPrice(fen, 2);
    }

    /** Two decimals. */
    public static String formatPrice(double yuan) {
        return formatPrice(yuan, 2);
    }
}

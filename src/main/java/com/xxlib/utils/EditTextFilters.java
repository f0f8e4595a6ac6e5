package com.xxlib.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for amounts typed into an EditText. An edit whose result breaks the limit is
 * dropped.
 */
public class EditTextFilters {

    /** The text the field would hold after the edit. */
    private static String result(CharSequence source, int start, int end, Spanned dest,
                                 int dstart, int dend) {
        // Applies the edit to a copy of the current text, so the limit is checked on the whole
        // result, pastes and deletions included.
        return new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
                .toString();
    }

    /** Limits the digits before the decimal point. */
    public static class IntegerDigitsFilter implements InputFilter {
        /**
         * Any length is allowed until setMaxDigits is called.
         */
        private int maxDigits = Integer.MAX_VALUE;

        public IntegerDigitsFilter setMaxDigits(int maxDigits) {
            this.maxDigits = maxDigits;
            return this;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            String text = result(source, start, end, dest, dstart, dend);
            int dot = text.indexOf('.');
            // With no dot, every character counts as an integer digit, e.g. "1234" has 4 and
            // "12.5" has 2.
            int integerDigits = dot < 0 ? text.length() : dot;
            // Returning "" rejects the edit; returning null accepts it unchanged.
            return integerDigits > maxDigits ? "" : null;
        }
    }

    /** Limits the digits after the decimal point. */
    public static class DecimalDigitsFilter implements InputFilter {
        private int decimalDigits = Integer.MAX_VALUE;

        public DecimalDigitsFilter setDecimalDigits(int decimalDigits) {
            this.decimalDigits = decimalDigits;
            return this;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            String text = result(source, start, end, dest, dstart, dend);
            int dot = text.indexOf('.');
            // Counts the characters after the first dot, e.g. "3.145" has 3 and fails a limit of
            // 2.
            return dot >= 0 && text.length() - dot - 1 > decimalDigits ? "" : null;
        }
    }
}

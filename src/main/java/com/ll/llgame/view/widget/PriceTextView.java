/*
 * Restyles price text as it is set. The first yen sign, the first decimal point and every
 * character after that point each get an absolute pixel size when their size is above 0. The size
 * setters only store values, so they must be called before setText to affect the text.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a price such as "¥12.50" with the RMB sign, the decimal point and the decimal digits each
 * drawn at their own size (in pixels) when one is set; 0 keeps the text size.
 */
public class PriceTextView extends AppCompatTextView {

    private int rmbSymbolSize;
    private int decimalPointSize;
    private int decimalNumberSize;

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRMBSymbolSize(int px) {
        rmbSymbolSize = px;
    }

    public void setDecimalPointSize(int px) {
        decimalPointSize = px;
    }

    public void setDecimalNumberSize(int px) {
        decimalNumberSize = px;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text is passed through without spans.
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String s = text.toString();
        int symbol = s.indexOf('¥');
        if (symbol >= 0 && rmbSymbolSize > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(rmbSymbolSize), symbol, symbol + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Example: for "¥12.50" the sign is at 0 and the point at 3, so "50" (indices 4 to 6)
        // takes the decimal size. "12." has nothing after the point and gets no decimal span.
        int point = s.indexOf('.');
        if (point >= 0) {
            if (decimalPointSize > 0) {
                spannable.setSpan(new AbsoluteSizeSpan(decimalPointSize), point, point + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (decimalNumberSize > 0 && point + 1 < s.length()) {
                spannable.setSpan(new AbsoluteSizeSpan(decimalNumberSize), point + 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}

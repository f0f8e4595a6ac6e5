package com.ll.llgame.view.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A price text whose leading "¥" can be drawn smaller than the digits.
 */
public class PriceTextView extends AppCompatTextView {

    private int rmbSymbolSize;

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The size of the "¥" in pixels, for texts set from now on. */
    public void setRMBSymbolSize(int px) {
        rmbSymbolSize = px;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (rmbSymbolSize > 0 && text != null && text.length() > 0 && text.charAt(0) == '¥') {
            SpannableString price = new SpannableString(text);
            price.setSpan(new AbsoluteSizeSpan(rmbSymbolSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = price;
        }
        super.setText(text, type);
    }
}

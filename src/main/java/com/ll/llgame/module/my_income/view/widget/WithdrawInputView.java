/*
 * A horizontal row built in code rather than inflated: a fixed currency label, then an EditText
 * that takes the remaining width. Callers read the amount through getEditText and fill it through
 * setText.
 */
package com.ll.llgame.module.my_income.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.R;

/**
 * The free amount field of the withdraw page: a "￥" label before an EditText.
 */
public class WithdrawInputView extends LinearLayout {

    private final EditText editText;

    public WithdrawInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setText("￥");
        addView(label);
        editText = new EditText(context);
        editText.setHint(R.string.withdraw_input_hint);
        // Width 0 with weight 1 makes the field fill whatever width the label leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setText(String text) {
        editText.setText(text);
    }
}

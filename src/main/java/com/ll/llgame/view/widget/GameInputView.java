/*
 * Builds, in code and with no layout file, a single-line text field with an optional tappable
 * label at its right end and a thin line beneath both. The constructor stacks the row (label
 * pinned right, field filling the space to its left) above the line. The setters then change the
 * field, the label or the line.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xxlib.utils.DensityUtils;

/**
 * One input row of the account screens: an EditText with an optional text button at its right
 * (e.g. "get code"), and a divider line below. The hint can be given in XML with android:hint.
 */
public class GameInputView extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final EditText editText;
    private final TextView rightText;
    private final View divider;

    public GameInputView(Context context) {
        this(context, null);
    }

    public GameInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        RelativeLayout row = new RelativeLayout(context);
        rightText = new TextView(context);
        // The label gets a generated id before the field's LEFT_OF rule below refers to it. That
        // id is what places the field beside the label.
        rightText.setId(View.generateViewId());
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightText.setVisibility(GONE);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        row.addView(rightText, rightParams);

        editText = new EditText(context);
        editText.setSingleLine(true);
        // Dropping the field's default background leaves the divider as its only line.
        editText.setBackground(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if (attrs != null) {
            // A hint given as a resource reference returns its id here. A literal hint returns the
            // default 0 and is read as raw text below. When no hint is set, that text is null and
            // the field has no hint.
            int hintRes = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
            if (hintRes != 0) {
                editText.setHint(hintRes);
            } else {
                editText.setHint(attrs.getAttributeValue(ANDROID_NS, "hint"));
            }
        }
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 48));
        // The width is MATCH_PARENT, but LEFT_OF ends the field where the label begins.
        editParams.addRule(RelativeLayout.LEFT_OF, rightText.getId());
        row.addView(editText, editParams);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // This height of 1 is in pixels, not dp. setDivider replaces it with a dp-based height.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /** The text as typed, never null. */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    public void setTextWatcher(TextWatcher watcher) {
        // This adds rather than replaces. Each call registers one more watcher, and earlier ones
        // keep firing.
        editText.addTextChangedListener(watcher);
    }

    /** Shows the right text button with this text. */
    public void setRightText(String text) {
        rightText.setText(text);
        // Nothing in this class hides the label again once it is shown.
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setRightTextEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
    }

    public TextView getRightTextView() {
        return rightText;
    }

    /** The space right of the right text button, in dp. */
    public void setRightMargin(int dp) {
        ((RelativeLayout.LayoutParams) rightText.getLayoutParams()).rightMargin = DensityUtils.dip2px(getContext(), dp);
        // The cast above holds because the label was added with RelativeLayout params. The margin
        // was changed in place, so it shows only after this layout request.
        rightText.requestLayout();
    }

    /** The height of the line below the input, in dp. */
    public void setDivider(int dp) {
        divider.getLayoutParams().height = DensityUtils.dip2px(getContext(), dp);
        // The height was changed on the existing params, so a new layout pass is needed for it to
        // take effect.
        divider.requestLayout();
    }
}

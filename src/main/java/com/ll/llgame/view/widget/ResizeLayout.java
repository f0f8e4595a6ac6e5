package com.ll.llgame.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The vertical root of the login screens, which the soft keyboard resizes. */
public class ResizeLayout extends LinearLayout {

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Forces vertical, overriding any orientation given in XML.
        setOrientation(VERTICAL);
    }
}

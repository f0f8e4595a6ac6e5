package com.ll.llgame.module.game_detail.widget;

import android.content.Context;

import com.chad.library.a.a.d.b_2;

/**
 * The status row of a detail tab's list, with the tab's own text for an empty list.
 */
public class GameDetailSubHeader extends b_2 {

    public void setContext(Context context) {
        a(context);
    }

    /**
     * text must not be null; only its String form is kept.
     */
    public void setText(CharSequence text) {
        a(text.toString());
    }
}

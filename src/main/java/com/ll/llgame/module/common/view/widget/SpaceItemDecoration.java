/*
 * Gives each list row a bottom offset sized by the screen's density.
 */
package com.ll.llgame.module.common.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A 10dp gap below every row of a vertical list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final float SPACE_DP = 10f;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 2.75, 10 × 2.75 + 0.5
        // = 28.0 gives 28 px.
        outRect.set(0, 0, 0, (int) (SPACE_DP * parent.getResources().getDisplayMetrics().density + 0.5f));
    }
}

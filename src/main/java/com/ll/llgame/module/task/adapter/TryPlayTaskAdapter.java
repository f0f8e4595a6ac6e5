package com.ll.llgame.module.task.adapter;

import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.task.adapter.holder.TryPlayTaskHolder;
import com.ll.llgame.module.task.model.TryPlayTaskItem;

/**
 * The try-play task list. The list lies inside a NestedScrollView that does the scrolling.
 */
public class TryPlayTaskAdapter extends com.chad.library.a.a.c_2<c_2, d_2<c_2>> {

    private final NestedScrollView scrollView;

    public TryPlayTaskAdapter(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected d_2<c_2> d(ViewGroup parent, int viewType) {
        if (viewType == TryPlayTaskItem.TYPE_TRY_PLAY_TASK) {
            // The raw cast is needed because, to the compiler, a holder typed for TryPlayTaskItem
            // is not a d_2 of c_2.
            return (d_2) new TryPlayTaskHolder(a(R.layout.holder_try_play_task, parent));
        }
        // Any view type other than TYPE_TRY_PLAY_TASK fails here.
        throw new IllegalArgumentException("view type " + viewType);
    }

    /** The scroll view that holds the list. */
    public NestedScrollView getScrollView() {
        return scrollView;
    }
}

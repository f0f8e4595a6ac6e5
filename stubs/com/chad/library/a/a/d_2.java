// Stand-in for BaseViewHolder of the adapter-helper fork (BaseRecyclerViewAdapterHelper 2.x,
// obfuscated as com.chad.library.a.a.*).
package com.chad.library.a.a;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed view holder: {@link #a(Object)} binds an item and remembers it.
 */
public class d_2<T> extends RecyclerView.ViewHolder {

    /** The item view's context, set in the constructor. */
    protected Context r_3;
    /** The last bound item. */
    protected T s_4;
    /** The same last bound item, under the name some holders use. */
    protected T mData;
    /** The item view (same as {@code itemView}). */
    protected View a_5;

    /** Set by the adapter that created this holder; child clicks are reported to it. */
    c_2<?, ?> adapter;

    public d_2(View itemView) {
        super(itemView);
        r_3 = itemView.getContext();
        a_5 = itemView;
    }

    /** Binds the item; subclasses call this first and then fill their views. */
    public void a(T data) {
        s_4 = data;
        mData = data;
    }

    public String e(int resId) {
        return r_3.getString(resId);
    }

    public int f(int colorRes) {
        return r_3.getResources().getColor(colorRes);
    }

    /**
     * Registers a child view: a tap on it goes to the adapter's child-click listener with this
     * row's position.
     */
    public d_2<T> c(int viewId) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapter.onChildClick(v, getAdapterPosition());
                    }
                }
            });
        }
        return this;
    }
}

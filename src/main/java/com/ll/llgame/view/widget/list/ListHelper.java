package com.ll.llgame.view.widget.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d.b_2;

/**
 * Sets a RecyclerView up from a {@link ListConfig}: its adapter, status row, look and clicks. The
 * first page is asked for when the adapter is attached.
 */
public class ListHelper {

    private final ListConfig config;
    private final c_2 adapter;

    @SuppressWarnings("unchecked")
    public ListHelper(RecyclerView recyclerView, final ListConfig config) {
        this.config = config;
        try {
            // Needs an accessible no-argument constructor; a failure becomes an
            // IllegalArgumentException naming the class.
            adapter = config.adapterClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + config.adapterClass, e);
        }
        b_2 statusView = new b_2();
        statusView.a(config.context);
        // With no empty text set, the status row is left as constructed.
        if (config.emptyText != null) {
            statusView.a(config.emptyText);
        }
        adapter.a(statusView);
        adapter.c(config.loadMoreEnabled);
        if (config.onItemClickListener != null) {
            // Wraps the configured listener; nothing is set when none was given.
            adapter.a(new c_2.b_2() {
                @Override
                public void a(c_2 a, View view, int position) {
                    config.onItemClickListener.a(a, view, position);
                }
            });
        }
        adapter.a(config.provider);

        recyclerView.setBackgroundColor(config.backgroundColor);
        recyclerView.setLayoutManager(config.layoutManager);
        if (config.itemDecoration != null) {
            recyclerView.addItemDecoration(config.itemDecoration);
        }
        // Comes last because the first page is asked for when the adapter is attached, so the
        // adapter must be fully set up first.
        recyclerView.setAdapter(adapter);
    }

    /** Reloads the list from its first page, unless refreshing was turned off. */
    public void refresh() {
        if (config.refreshEnabled) {
            adapter.u();
        }
    }

    public c_2 getAdapter() {
        return adapter;
    }
}

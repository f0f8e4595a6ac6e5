// Stand-in for the page-result handle of the adapter-helper fork (BaseRecyclerViewAdapterHelper
// 2.x, obfuscated as com.chad.library.a.a.*).
package com.chad.library.a.a;

import java.util.List;

/**
 * Handed to the loader with each page request; it remembers which page it is for. It stays usable:
 * callers keep it and may answer through it later or more than once.
 */
public class e_2<T> {

    private final c_2<T, ?> adapter;
    private final int offset;
    private final int count;

    e_2(c_2<T, ?> adapter, int offset, int count) {
        this.adapter = adapter;
        this.offset = offset;
        this.count = count;
    }

    /**
     * The page arrived. At offset 0 it replaces the list, otherwise it is appended; a page shorter
     * than asked for is the last one. An empty list is the normal "no data" answer.
     */
    public void a(List<? extends T> items) {
        adapter.onPageLoaded(offset, count, items);
    }

    /** The request failed: the status view shows the error state. */
    public void a() {
        adapter.onPageFailed();
    }
}

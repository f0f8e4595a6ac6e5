// Stand-in for the page-request listener of the adapter-helper fork (BaseRecyclerViewAdapterHelper
// 2.x, obfuscated as com.chad.library.a.a.*).
package com.chad.library.a.a;

/**
 * Asked by the adapter for one page: {@code count} items starting at item index {@code offset}.
 * The answer goes to {@code result}, now or later.
 */
public interface f<T> {

    void a(int offset, int count, e_2<T> result);
}

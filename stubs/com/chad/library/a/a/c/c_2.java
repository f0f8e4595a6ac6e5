// Stand-in for the list-item base class of the adapter-helper fork (BaseRecyclerViewAdapterHelper
// 2.x, obfuscated as com.chad.library.a.a.*); a MultiItemEntity-like abstract class.
package com.chad.library.a.a.c;

/**
 * Base of every list item; {@link #g()} is the row's view type, which the adapter hands to its
 * holder factory.
 */
public abstract class c_2 {

    public c_2() {
    }

    // Three flags of the original; the app only implements them, nothing reads them.
    public abstract boolean d();

    public abstract boolean e();

    public abstract boolean f();

    /** The view type of this item's row. */
    public abstract int g();
}

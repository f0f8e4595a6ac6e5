// Stand-in for BaseQuickAdapter of the adapter-helper fork (BaseRecyclerViewAdapterHelper 2.x,
// obfuscated as com.chad.library.a.a.*): a RecyclerView adapter with typed holders, paged loading
// through a loader (f) and a result handle (e_2), and a status row (d.b_2).
package com.chad.library.a.a;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the loaded items and asks its loader for pages. The first page (offset 0) is requested when
 * the adapter is first attached to a RecyclerView; when load-more is on, the last page was full and
 * the list is shown to its end, the next page is requested at offset = number of items. The status
 * view, when set, is one more row after the items: loading, error, empty or end of list.
 */
public abstract class c_2<T, VH extends d_2> extends RecyclerView.Adapter<VH> {

    /** Items asked for per page. */
    public static final int PAGE_SIZE = 15;

    /** View type of the status row; item view types are the items' own g() values. */
    private static final int TYPE_STATUS = -1001;

    /**
     * Child-click listener: taps on views a holder registered with {@link d_2#c(int)}. An abstract
     * class rather than an interface, so a 3-argument lambda given to {@code a(...)} can only be a
     * loader {@link f}.
     */
    public abstract static class a_2 {
        public abstract void a(c_2 adapter, View view, int position);
    }

    /** Item-click listener: taps on a whole item row. An abstract class for the same reason. */
    public abstract static class b_2 {
        public abstract void a(c_2 adapter, View view, int position);
    }

    private final List<T> data = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;
    private com.chad.library.a.a.d.b_2 statusView;
    private f<T> loader;
    private a_2 childClickListener;
    private b_2 itemClickListener;

    private boolean loadMoreEnabled = true;
    private boolean endFooterEnabled = true;
    /** A first page was asked for since the loader was set or the list was reset. */
    private boolean requested;
    private boolean loading;
    private boolean failed;
    /** The last page was shorter than asked for. */
    private boolean end;

    public c_2() {
    }

    /** Creates the holder for an item view type. */
    protected abstract VH d(ViewGroup parent, int viewType);

    /** Inflates an item layout without attaching it. */
    protected View a(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /** Sets the status view shown as the last row. */
    public void a(com.chad.library.a.a.d.b_2 statusView) {
        this.statusView = statusView;
        showStatus();
        notifyDataSetChanged();
    }

    /** Sets the page loader; the next attach to a RecyclerView asks it for the first page. */
    public void a(f<T> loader) {
        this.loader = loader;
        requested = false;
    }

    /** Replaces the items. */
    public void a(List<T> items) {
        data.clear();
        data.addAll(items);
        failed = false;
        showStatus();
        notifyDataSetChanged();
    }

    public void a(a_2 listener) {
        childClickListener = listener;
    }

    public void a(b_2 listener) {
        itemClickListener = listener;
    }

    /** Load-more switch: off means the first page is the whole list. On by default. */
    public void c(boolean enabled) {
        loadMoreEnabled = enabled;
        showStatus();
    }

    /** Whether the status row says "no more" once the last page is in. On by default. */
    public void d(boolean enabled) {
        endFooterEnabled = enabled;
        showStatus();
    }

    /**
     * Reloads from the first page; the items are replaced when it arrives. Before the adapter is
     * attached, the load waits for the attach.
     */
    public void u() {
        if (loader == null) {
            return;
        }
        if (recyclerView == null) {
            requested = false;
            return;
        }
        request(0);
    }

    /** Clears the items and the paging state. */
    public void m() {
        data.clear();
        requested = false;
        loading = false;
        failed = false;
        end = false;
        showStatus();
        notifyDataSetChanged();
    }

    /** The live list of loaded items. */
    public List<T> n() {
        return data;
    }

    /** The item at a position, or null outside the items. */
    public T h(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    /** The RecyclerView this adapter is attached to, or null. */
    public RecyclerView x() {
        return recyclerView;
    }

    @Override
    public int getItemCount() {
        return data.size() + (statusView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= data.size()) {
            return TYPE_STATUS;
        }
        return ((com.chad.library.a.a.c.c_2) data.get(position)).g();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_STATUS) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return (VH) new d_2<T>(container);
        }
        final VH holder = d(parent, viewType);
        holder.adapter = this;
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        itemClickListener.a(c_2.this, v, position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        if (holder.getItemViewType() == TYPE_STATUS) {
            showStatusViewIn((ViewGroup) holder.itemView);
        } else {
            holder.a(data.get(position));
        }
        // Showing the last row means the user reached the end: ask for the next page, after this
        // layout pass.
        if (position == getItemCount() - 1 && canLoadMore()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (canLoadMore()) {
                        request(data.size());
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (!requested && loader != null) {
            request(0);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    /** From {@link d_2#c(int)}: a registered child view of the row at position was tapped. */
    void onChildClick(View view, int position) {
        if (childClickListener != null && position != RecyclerView.NO_POSITION) {
            childClickListener.a(this, view, position);
        }
    }

    /** From the result handle of the page request at offset that asked for count items. */
    void onPageLoaded(int offset, int count, List<? extends T> items) {
        loading = false;
        failed = false;
        if (offset == 0) {
            data.clear();
        }
        data.addAll(items);
        end = items.size() < count;
        showStatus();
        notifyDataSetChanged();
    }

    /** From a result handle: the page request failed. */
    void onPageFailed() {
        loading = false;
        failed = true;
        showStatus();
    }

    private void request(int offset) {
        requested = true;
        loading = true;
        failed = false;
        showStatus();
        loader.a(offset, PAGE_SIZE, new e_2<T>(this, offset, PAGE_SIZE));
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && !end && !loading && !failed && requested && loader != null
                && recyclerView != null && !data.isEmpty();
    }

    /** Puts the status view into the status row's container (it can have one parent only). */
    private void showStatusViewIn(ViewGroup container) {
        View view = statusView.getView();
        if (view == null || view.getParent() == container) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Sets the status view's state from the paging state. */
    private void showStatus() {
        if (statusView == null) {
            return;
        }
        int state;
        if (loading || (!requested && data.isEmpty())) {
            state = com.chad.library.a.a.d.b_2.STATE_LOADING;
        } else if (failed) {
            state = com.chad.library.a.a.d.b_2.STATE_ERROR_RETRY;
        } else if (data.isEmpty()) {
            state = com.chad.library.a.a.d.b_2.STATE_EMPTY;
        } else if (loadMoreEnabled && !end) {
            // More pages may follow: the row waits as "loading" until the list is shown to its end.
            state = com.chad.library.a.a.d.b_2.STATE_LOADING;
        } else if (loadMoreEnabled && endFooterEnabled) {
            state = com.chad.library.a.a.d.b_2.STATE_END;
        } else {
            state = com.chad.library.a.a.d.b_2.STATE_HIDDEN;
        }
        statusView.a(state);
    }
}

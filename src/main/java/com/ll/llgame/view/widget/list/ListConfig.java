package com.ll.llgame.view.widget.list;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.f;

/**
 * How a single-list screen shows its list: the page loader, the adapter class, the look, the empty
 * text and the click listener. Built with {@link Builder}; {@link ListHelper} applies it.
 */
public class ListConfig {

    /**
     * Package-private so ListHelper reads them directly; they are meant to be set through the
     * Builder.
     */
    Context context;
    f provider;
    /**
     * Needs an accessible no-argument constructor, or ListHelper throws IllegalArgumentException.
     */
    Class<? extends c_2> adapterClass;
    int backgroundColor = Color.TRANSPARENT;
    String emptyText;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.ItemDecoration itemDecoration;
    c_2.a_2 onItemClickListener;
    /**
     * Both on by default.
     */
    boolean loadMoreEnabled = true;
    boolean refreshEnabled = true;

    public static class Builder {

        private final ListConfig config = new ListConfig();

        /**
         * @param provider     answers the list's page requests
         * @param adapterClass the adapter, made with its no-argument constructor
         */
        public Builder(Context context, f provider, Class<? extends c_2> adapterClass) {
            config.context = context;
            config.provider = provider;
            config.adapterClass = adapterClass;
        }

        public Builder setBackgroundColor(int color) {
            config.backgroundColor = color;
            return this;
        }

        /** The background as a colour string such as "#F4F4F4". */
        public Builder setBackgroundColor(String hex) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            config.backgroundColor = Color.parseColor(hex);
            return this;
        }

        /** The text shown when the list has no items. */
        public Builder setEmptyText(String emptyText) {
            config.emptyText = emptyText;
            return this;
        }

        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            config.layoutManager = layoutManager;
            return this;
        }

        public Builder setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            config.itemDecoration = itemDecoration;
            return this;
        }

        /** Taps on a whole item row. */
        public Builder setOnItemClickListener(c_2.a_2 listener) {
            config.onItemClickListener = listener;
            return this;
        }

        /** Off: the first page is the whole list. */
        public Builder setLoadMoreEnabled(boolean enabled) {
            config.loadMoreEnabled = enabled;
            return this;
        }

        /** Off: {@link ListHelper#refresh()} does not reload the list. */
        public Builder setRefreshEnabled(boolean enabled) {
            config.refreshEnabled = enabled;
            return this;
        }

        public ListConfig build() {
            if (config.layoutManager == null) {
                // The default is a vertical LinearLayoutManager on the given context.
                config.layoutManager = new LinearLayoutManager(config.context);
            }
            // Returns the same instance each time, so setters called after build still change it.
            return config;
        }
    }
}

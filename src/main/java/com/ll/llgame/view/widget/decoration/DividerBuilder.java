package com.ll.llgame.view.widget.decoration;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.llgame.R;
import com.xxlib.utils.DensityUtils;

/**
 * Makes list dividers of a chosen colour, height and placement:
 * {@code new DividerBuilder.Builder(ctx).setAlign(Align.CENTER).setColor(c).setHeight(5f).build()}.
 */
public class DividerBuilder {

    /** Where the divider goes: above every item, between items only, or below every item. */
    public enum Align {
        TOP,
        /**
         * CENTER skips the first item, so no line sits above the list.
         */
        CENTER,
        BOTTOM
    }

    public static class Builder {

        private final Context context;
        private Align align = Align.CENTER;
        private int color;
        private float height = 0.5f;

        /** Defaults: between items, the app's divider gray, 0.5dp. */
        public Builder(Context context) {
            this.context = context;
            // The colour is read when the builder is made, and setColor afterwards replaces it.
            this.color = context.getResources().getColor(R.color.shared_widget_divider);
        }

        public Builder setAlign(Align align) {
            this.align = align;
            return this;
        }

        /** An ARGB colour; 0 (transparent) leaves a plain gap. */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /** Height in dp; at least one pixel is used. */
        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public RecyclerView.ItemDecoration build() {
            // A height that converts to 0 px, such as a small dp value on a low-density screen,
            // still gives a 1px line.
            return new DividerItemDecoration(color, Math.max(1, DensityUtils.dip2px(context, height)), align);
        }
    }
}

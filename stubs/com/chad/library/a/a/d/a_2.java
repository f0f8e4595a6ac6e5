// Stand-in for the page status overlay of the adapter-helper fork (BaseRecyclerViewAdapterHelper
// 2.x, obfuscated as com.chad.library.a.a.*): a loading / error layer over part of a screen. Its
// views are built in code, no resources.
package com.chad.library.a.a.d;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

/**
 * Covers the area of an anchor view inside a root container with a loading or error state, or hides.
 * The root should be a container whose children may overlap (FrameLayout, CoordinatorLayout,
 * RelativeLayout, ConstraintLayout).
 */
public class a_2 {

    private ViewGroup root;
    private View anchor;
    private FrameLayout overlay;
    private final b_2 status = new b_2();
    private b_2.a_2 listener;

    public a_2() {
    }

    /**
     * Adds the overlay to {@code root}, over the area of {@code anchor} (the whole root when the
     * anchor is the root itself or is not laid out). It starts hidden.
     */
    public void a(ViewGroup root, View anchor) {
        this.root = root;
        this.anchor = anchor;
        status.a(root.getContext());
        overlay = new FrameLayout(root.getContext());
        overlay.setBackgroundColor(Color.WHITE);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(status.getState());
                }
            }
        });
        overlay.addView(status.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        overlay.setVisibility(View.GONE);
        // Drawn and touched above children that have an elevation (an AppBarLayout, for example).
        ViewCompat.setElevation(overlay, 1000f);
        root.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // After every layout of the root, the overlay is placed over the anchor again.
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                placeOverAnchor();
            }
        });
    }

    /** Shows the overlay in a state: 1 loading, 3 or 4 error. */
    public void a(int state) {
        status.a(state);
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the overlay, uncovering the content. */
    public void a() {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    /** Tap listener; it receives the state shown when tapped. */
    public void a(b_2.a_2 listener) {
        this.listener = listener;
    }

    private void placeOverAnchor() {
        if (overlay.getVisibility() == View.GONE) {
            return;
        }
        Rect area = new Rect(0, 0, root.getWidth(), root.getHeight());
        if (anchor != root && anchor.getVisibility() == View.VISIBLE
                && anchor.getWidth() > 0 && anchor.getHeight() > 0) {
            area.set(0, 0, anchor.getWidth(), anchor.getHeight());
            root.offsetDescendantRectToMyCoords(anchor, area);
        }
        overlay.measure(View.MeasureSpec.makeMeasureSpec(area.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(area.height(), View.MeasureSpec.EXACTLY));
        overlay.layout(area.left, area.top, area.right, area.bottom);
    }
}

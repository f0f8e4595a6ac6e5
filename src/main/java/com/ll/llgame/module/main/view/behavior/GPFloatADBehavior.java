/*
 * Slides a CoordinatorLayout child down off screen when the nested content scrolls down, and back
 * into place when the content scrolls up while the child shows no visible area. The child is
 * captured the first time a nested scroll reaches this behavior, so animateOut and animateIn do
 * nothing before that. The animatingOut flag is set and cleared by the out animation's listener
 * and is read by onNestedScroll. This keeps each scroll event from restarting a slide that is
 * already running.
 */
package com.ll.llgame.module.main.view.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.log.Logger;

public class GPFloatADBehavior extends CoordinatorLayout.Behavior<View> {

    private static final String TAG = "GPFloatADBehavior";

    /**
     * Static and shared by every instance; the interpolator holds no per-animation state.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * Stays true from the start of the out animation until it ends or is cancelled, so repeated
     * downward scroll events during the slide are ignored.
     */
    private boolean animatingOut = false;
    /**
     * Used only as the output buffer of getGlobalVisibleRect, so one Rect is reused instead of
     * allocating one per scroll event.
     */
    private Rect visibleRect = new Rect(0, 0, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
    /**
     * Assigned once, from the first onNestedScroll, and kept after that.
     */
    private View child;

    public GPFloatADBehavior() {
    }

    public GPFloatADBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // True only when the axes are exactly vertical; any other axes value is left to the
        // default behavior.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (this.child == null) {
            this.child = child;
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Slides out only while some part of the child is on screen; for example, dyConsumed = 12
        // with the child visible and no slide running starts animateOut.
        if (dyConsumed > 0 && !animatingOut && child.getGlobalVisibleRect(visibleRect)) {
            animateOut();
        }
        else if (dyConsumed < 0 && !child.getGlobalVisibleRect(visibleRect)) {
            animateIn();
        }
    }

    public void animateOut() {
        if (child == null) {
            return;
        }

        Logger.log(TAG, "animateOut");

        // Moves the child down by its height plus its bottom margin; for example, height 120 and
        // margin 16 gives a translation of 136 px.
        ViewCompat.animate(child)
                .translationY(child.getHeight() + getChildBottomMargin(child))
                .setInterpolator(interpolator)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        animatingOut = true;
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        animatingOut = false;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animatingOut = false;
                        // INVISIBLE rather than GONE, so the child keeps its layout space and its
                        // size is still known for the next slide.
                        view.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    public void animateIn() {
        if (child == null) {
            return;
        }

        Logger.log(TAG, "animateIn");

        // Visibility must be restored before the animation, because the out animation left the
        // view INVISIBLE.
        child.setVisibility(View.VISIBLE);
        // The listener is cleared because the animator for a view is reused. Otherwise the out
        // listener's onAnimationEnd would hide the child again when this slide finishes.
        ViewCompat.animate(child)
                .translationY(0)
                .setInterpolator(interpolator)
                .withLayer()
                .setListener(null)
                .start();
    }

    /**
     * Falls back to 0 when the layout params carry no margins.
     */
    private int getChildBottomMargin(View child) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return 0;
    }

}

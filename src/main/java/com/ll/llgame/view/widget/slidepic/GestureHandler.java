/*
 * Turns a stream of MotionEvents into drag, fling and scale callbacks on a TransformListener.
 * create picks one of three nested handlers by SDK level, each extending the previous one. The
 * basic handler tracks one pointer through down, move and up. The multi-touch handler keeps that
 * tracking on one chosen pointer id as fingers lift, and the scale handler also feeds each event
 * to a ScaleGestureDetector. In this file the listener field is set only in create, and the
 * handlers call it without a null check, so instances should come from create.
 */
package com.ll.llgame.view.widget.slidepic;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class GestureHandler {
  /**
   * Receives every callback from all three handlers; create assigns it right after construction.
   */
  TransformListener listener;
  public static GestureHandler create(Context context, TransformListener listener) {
    GestureHandler handler;
    int sdkVersion = Build.VERSION.SDK_INT;
    // Pre-Eclair platforms get the single-pointer handler, Eclair up to but not including Froyo
    // gets the pointer-aware one, and Froyo and later get pinch scaling as well.
    if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
      handler = new BasicTouchHandler(context);
    } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
      handler = new MultiTouchHandler(context);
    } else {
      handler = new ScaleTouchHandler(context);
    }
    handler.listener = listener;
    return handler;
  }

  public abstract boolean onTouchEvent(MotionEvent event);

  public abstract boolean isScaling();

  /**
   * Single-pointer drag and fling detection. lastX and lastY hold the down point until the slop is
   * crossed, and after that the position last reported to the listener, so each onDrag delta is
   * measured from there.
   */
  private static class BasicTouchHandler extends GestureHandler {
    private VelocityTracker velocityTracker;
    /**
     * Package-private so MultiTouchHandler can reseat them on the remaining finger when the active
     * one lifts.
     */
    float lastX;
    float lastY;
    final float minFlingVelocity;
    final float touchSlop;
    private boolean isDragging;

    public BasicTouchHandler(Context context) {
      ViewConfiguration config = ViewConfiguration.get(context);
      minFlingVelocity = config.getScaledMinimumFlingVelocity();
      touchSlop = config.getScaledTouchSlop();
    }

    /**
     * Hook that lets subclasses read a chosen pointer; here it reads the event's default, first
     * pointer.
     */
    float getEventX(MotionEvent event) {
      return event.getX();
    }

    float getEventY(MotionEvent event) {
      return event.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // A fresh tracker for each gesture, recycled on up or cancel, and isDragging is cleared
          // so every gesture must cross the slop again.
          velocityTracker = VelocityTracker.obtain();
          velocityTracker.addMovement(event);
          lastX = getEventX(event);
          lastY = getEventY(event);
          isDragging = false;
          break;
        case MotionEvent.ACTION_MOVE:
          float x = getEventX(event);
          float y = getEventY(event);
          float dx = x - lastX;
          float dy = y - lastY;

          // With touchSlop 8, a move of dx 3, dy 4 has distance 5 and is ignored, and lastX and
          // lastY stay put, so the next move is measured from the down point again. A later move
          // of dx 6, dy 8 has distance 10, starts the drag and reports that whole 6, 8 offset.
          if (!isDragging) {
            isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
          }

          // Only dragging moves update the last position and feed the tracker, so apart from the
          // down event the fling velocity comes from movement made after the slop was crossed.
          if (isDragging) {
            listener.onDrag(dx, dy);
            lastX = x;
            lastY = y;
            if (velocityTracker != null) {
              velocityTracker.addMovement(event);
            }
          }
          break;
        case MotionEvent.ACTION_UP:
          if (isDragging) {
            if (velocityTracker != null) {
              lastX = getEventX(event);
              lastY = getEventY(event);

              // Compute velocity in pixels per second
              velocityTracker.addMovement(event);
              velocityTracker.computeCurrentVelocity(1000);

              final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

              // If the velocity is greater than minFlingVelocity, perform a fling
              if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                // Both velocities are negated before they are passed on, so the listener gets the
                // opposite sign of the finger's motion, with the lift point as the start position.
                listener.onFling(lastX, lastY, -vX, -vY);
              }
            }
          }

          // Recycle Velocity Tracker
          if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
          }
          break;
        case MotionEvent.ACTION_CANCEL:
          // Cancel recycles the tracker without any fling, even in the middle of a drag.
          if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
          }
          break;
      }
      // Always returns true, so the view keeps receiving the rest of the gesture; any other action
      // value falls through with no effect.
      return true;
    }

    @Override
    public boolean isScaling() {
      return false;
    }
  }

  /**
   * Follows one pointer id and converts it to that event's index before the base logic reads
   * coordinates, so a second finger does not make the drag jump.
   */
  private static class MultiTouchHandler extends BasicTouchHandler {
    /**
     * -1 is the same value as MotionEvent.INVALID_POINTER_ID, so no pointer is active before the
     * first down.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public MultiTouchHandler(Context context) {
      super(context);
    }

    @Override
    float getEventX(MotionEvent event) {
      // findPointerIndex gives -1 when the id is absent from the event; the resulting exception is
      // caught and the default pointer is read instead.
      try {
        return event.getX(activePointerIndex);
      } catch (Exception e) {
        return event.getX();
      }
    }

    @Override
    float getEventY(MotionEvent event) {
      try {
        return event.getY(activePointerIndex);
      } catch (Exception e) {
        return event.getY();
      }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      // The mask strips the pointer-index bits, so a pointer-up for any finger lands in the same
      // case.
      switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
          activePointerId = event.getPointerId(0);
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          activePointerId = MotionEvent.INVALID_POINTER_ID;
          break;
        case MotionEvent.ACTION_POINTER_UP:
          final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
              >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
          final int pointerId = event.getPointerId(pointerIndex);
          // For example, with the active finger at index 0 and another at index 1, lifting index 0
          // makes index 1 active and moves lastX and lastY onto it, so the next move gives a small
          // delta instead of the distance between the fingers.
          if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = event.getPointerId(newPointerIndex);
            lastX = event.getX(newPointerIndex);
            lastY = event.getY(newPointerIndex);
          }
          break;
      }
      // Runs for every event, so the base handler's getEventX and getEventY read this event's
      // index for the active id; with no active id it falls back to pointer id 0.
      activePointerIndex = event.findPointerIndex(
          activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
      return super.onTouchEvent(event);
    }
  }

  private static class ScaleTouchHandler extends MultiTouchHandler {

    private final ScaleGestureDetector detector;

    public ScaleTouchHandler(Context context) {
      super(context);
      // scaleListener is already non-null here, because field initializers run after super()
      // returns and before the rest of the constructor body.
      detector = new ScaleGestureDetector(context, scaleListener);
    }

    private final ScaleGestureDetector.OnScaleGestureListener scaleListener =
        new ScaleGestureDetector.OnScaleGestureListener() {
          @Override
          public void onScaleEnd(ScaleGestureDetector detector) {

          }

          @Override
          public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true accepts every pinch, so onScale calls follow.
            return true;
          }

          @Override
          public boolean onScale(ScaleGestureDetector detector) {
            // getScaleFactor is relative to the previous scale event, so the listener receives an
            // incremental factor together with the focal point between the fingers.
            listener.onScale(detector.getScaleFactor(), detector.getFocusX(),
                detector.getFocusY());
            return true;
          }
        };

    @Override
    public boolean isScaling() {
      return detector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      // The detector sees each event first, and drag handling still runs during a pinch; isScaling
      // lets callers tell the two apart.
      detector.onTouchEvent(event);
      return super.onTouchEvent(event);
    }
  }

  /**
   * onDrag gets the offset since the last reported position, onFling gets the lift point and
   * negated velocities in pixels per second, and onScale gets the incremental factor and the
   * focus.
   */
  public interface TransformListener {
    void onDrag(float dx, float dy);
    void onFling(float startX, float startY, float velocityX, float velocityY);
    void onScale(float scaleFactor, float focusX, float focusY);
  }
}

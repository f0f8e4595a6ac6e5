/*
 * Feeds hand-built MotionEvents into GestureHandler and records what it reports through
 * TransformListener: each drag's deltas go into drags and each scale factor into scales. All
 * events share one downTime, so each test reads as a single gesture. The one-finger test covers
 * the touch slop and the per-step drag deltas. The two-finger test checks that spreading the
 * pointers gives a combined scale above 1.5.
 */
package com.ll.llgame.view.widget.slidepic;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GestureHandlerTest {

    /**
     * Each entry holds {dx, dy} for one onDrag call, in the order the calls came.
     */
    private final List<float[]> drags = new ArrayList<>();
    private final List<Float> scales = new ArrayList<>();
    private final GestureHandler handler = GestureHandler.create(RuntimeEnvironment.getApplication(),
            new GestureHandler.TransformListener() {
                @Override
                public void onDrag(float dx, float dy) {
                    drags.add(new float[]{dx, dy});
                }

                @Override
                public void onFling(float startX, float startY, float velocityX, float velocityY) {
                }

                @Override
                public void onScale(float scaleFactor, float focusX, float focusY) {
                    scales.add(scaleFactor);
                }
            });
    /**
     * Set once for each test instance, because every event in one gesture must carry the same down
     * time.
     */
    private final long downTime = SystemClock.uptimeMillis();

    @Test
    public void dragStartsPastTheSlopThenReportsEachStep() {
        handler.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        // The 2 px move stays inside the touch slop and reports nothing. The jump to x = 60 starts
        // the drag and reports 60, measured from the down point rather than from x = 2. The step
        // to (70, 20) reports (10, 20), so exactly two drags are recorded.
        handler.onTouchEvent(event(MotionEvent.ACTION_MOVE, 2, 0));
        handler.onTouchEvent(event(MotionEvent.ACTION_MOVE, 60, 0));
        handler.onTouchEvent(event(MotionEvent.ACTION_MOVE, 70, 20));
        handler.onTouchEvent(event(MotionEvent.ACTION_UP, 70, 20));

        assertEquals(2, drags.size());
        assertEquals(60f, drags.get(0)[0], 0.01f);
        assertEquals(10f, drags.get(1)[0], 0.01f);
        assertEquals(20f, drags.get(1)[1], 0.01f);
    }

    @Test
    public void fingersMovingApartScaleUp() {
        handler.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // The action combines ACTION_POINTER_DOWN with pointer index 1 shifted into the index
        // bits, the form Android uses when a second finger lands.
        handler.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        for (int i = 1; i <= 5; i++) {
            // Each step moves both pointers 20 px further apart in y, so the span grows from 100
            // to 140, 180, 220, 260 and 300. The full ratio would be 300 / 100 = 3; the test asks
            // only for a product of factors above 1.5.
            handler.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100 - 20 * i, 200 + 20 * i));
        }

        assertTrue(handler.isScaling());
        float total = 1f;
        for (float factor : scales) {
            total *= factor;
        }
        assertTrue("scale " + total, total > 1.5f);
    }

    private MotionEvent event(int action, float x, float y) {
        // A single-pointer event at (x, y) with the shared downTime, the current uptime and
        // metaState 0.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, both at x = 100, at the given y values.
     */
    private MotionEvent twoFingers(int action, float y0, float y1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] ys = {y0, y1};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100;
            coords[i].y = ys[i];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The trailing arguments are metaState 0, buttonState 0, x and y precision 1, and zero for
        // deviceId, edgeFlags, source and flags.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }
}

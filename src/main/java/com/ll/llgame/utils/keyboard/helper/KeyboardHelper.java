package com.ll.llgame.utils.keyboard.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ll.llgame.utils.keyboard.KeyboardListener;

/**
 * Tells a screen when its soft keyboard opens or closes, from the height its window loses: more
 * than a quarter of the screen counts as a keyboard.
 */
public class KeyboardHelper {

    public static void register(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                int hidden = screenHeight - visible.bottom;
                // A zero screen height before the first layout never counts as shown. On a 2000 px
                // screen, more than 500 px hidden counts as a keyboard.
                boolean isShow = screenHeight > 0 && hidden > screenHeight / 4;
                // Only changes are reported. The height is sent before the shown event, so the
                // listener already has it when it reacts.
                if (isShow != shown) {
                    shown = isShow;
                    if (isShow) {
                        listener.onKeyboardHeight(hidden);
                    }
                    listener.onKeyboardChanged(isShow);
                }
            }
        });
    }
}

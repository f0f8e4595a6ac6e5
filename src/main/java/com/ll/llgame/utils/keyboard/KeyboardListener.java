package com.ll.llgame.utils.keyboard;

/**
 * Hears the soft keyboard of a screen open and close.
 */
public interface KeyboardListener {

    /**
     * KeyboardHelper calls this only when the state flips.
     */
    void onKeyboardChanged(boolean isShow);

    /** The keyboard's height in pixels, each time it opens. */
    void onKeyboardHeight(int keyboardHeight);

    int getKeyboardHeight();
}

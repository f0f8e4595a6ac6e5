package com.xxlib.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard handling for an activity.
 */
public class ActivityHelper {

    private static InputMethodManager imm(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Called after an activity finishes: its keyboard must not stay over the next screen. */
    public static void onFinish(Activity activity) {
        hideSoftInput(activity);
    }

    /** Hides the keyboard and takes the focus off the text field that had it. */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's token still names this window, so the keyboard is
        // hidden anyway.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Only a text field gives up its focus; any other focused view keeps it.
        if (focus instanceof EditText) {
            focus.clearFocus();
        }
    }

    /** Shows the keyboard when hidden, hides it when shown. */
    public static void toggleSoftInput(Activity activity) {
        // Both flag arguments are 0, so no show or hide flags are passed.
        imm(activity).toggleSoftInput(0, 0);
    }

    /**
     * True while a text field other than the tapped view holds the focus, that is while its
     * keyboard is up; {@link #hideSoftInput} then hides the keyboard and clears that focus.
     */
    public static boolean shouldHideInput(Activity activity, View tapped) {
        View focus = activity.getCurrentFocus();
        // A tap on the focused field itself returns false, so typing there keeps the keyboard up.
        return focus instanceof EditText && focus != tapped;
    }
}

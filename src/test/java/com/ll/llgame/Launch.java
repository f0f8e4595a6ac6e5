/*
 * Walks the chain of activities started from SplashActivity and reports the last one, as a test
 * run from JUnit or from main. Each captured intent becomes the next built activity. The main
 * looper is then drained repeatedly before the view tree is printed and drawn into a bitmap.
 */
package com.ll.llgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ll.llgame.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The run command (README): starts the stand-in server, launches SplashActivity under Robolectric,
 * follows the screens it opens, prints the visible texts of the top activity and writes
 * target/screens/&lt;activity&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    public static void main(String[] args) {
        // Running through JUnitCore keeps the Robolectric runner, so the Android environment is
        // set up as in a test run. The exit code is 0 only on success.
        boolean ok = new JUnitCore().run(Launch.class).wasSuccessful();
        System.out.println(ok ? "LAUNCH OK" : "LAUNCH FAILED");
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Called before any activity is built, so whatever it prepares is in place when the splash
        // starts.
        TestServer.get();
        Activity top = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // Each intent taken by getNextStartedActivity is consumed, so the loop stops at the first
        // activity that started nothing further.
        while ((next = shadowOf(top).getNextStartedActivity()) != null) {
            // The intent's component names the class to build, and asSubclass fails for a class
            // that is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(cls, next).setup().get();
        }
        // About a second of idling: each idle() runs the tasks queued on the main looper, and the
        // sleep gives work on other threads time to post back.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View root = top.getWindow().getDecorView();
        System.out.println("top activity: " + top.getClass().getName());
        printTexts(root);
        // The decor view's laid-out size comes from the w360dp-h640dp-xhdpi qualifiers, and NATIVE
        // graphics mode lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + top.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + ": " + png);
    }

    private static void printTexts(View view) {
        // Prints only non-empty TextViews that are on screen: isShown checks every ancestor's
        // visibility, and getGlobalVisibleRect rules out views clipped away entirely.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            // A view without an id prints no #name part.
            String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
            System.out.println("text " + view.getClass().getSimpleName() + id + ": " + ((TextView) view).getText());
        }
        // Descends depth first, so texts print in the order the views appear in the tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

/*
 * Checks under Robolectric that the running application is an LLApplication and that the splash
 * screen's name label shows the app_name string.
 */
package com.ll.llgame;

import android.widget.TextView;

import com.ll.llgame.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndSplashShows() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LLApplication);
        // setup() drives create, start and resume, so the layout is inflated before the label is
        // read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.app_name),
                ((TextView) splash.findViewById(R.id.splash_app_name)).getText().toString());
    }
}

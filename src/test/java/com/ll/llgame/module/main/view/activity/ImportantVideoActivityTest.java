/*
 * Robolectric tests for the full-screen video activity: the URL and title extras reach the player,
 * the close button finishes the activity, and a network change while playing either asks first or
 * only toasts. open() builds a fresh activity for each test from the same three extras.
 */
package com.ll.llgame.module.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.widget.video.VideoView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImportantVideoActivityTest {

    private ImportantVideoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportantVideoActivity.class)
                .putExtra("INTENT_KEY_OF_VIDEO_URL", "http://127.0.0.1/video.mp4")
                .putExtra("INTENT_KEY_OF_VIDEO_TITLE", "预告片")
                .putExtra("INTENT_KEY_OF_THUMB_URL", "http://127.0.0.1/thumb.png");
        return Robolectric.buildActivity(ImportantVideoActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheGivenUrlWithItsTitleAndCloseGoesBack() {
        ImportantVideoActivity activity = open();

        assertEquals("http://127.0.0.1/video.mp4", activity.mVideoView.jzDataSource.getCurrentUrl());
        assertEquals("预告片", ((TextView) activity.mVideoView.findViewById(R.id.title)).getText().toString());

        activity.mClose.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mobileDataWhilePlayingAsksFirstAndNoNetworkOnlyToasts() {
        ImportantVideoActivity activity = open();
        VideoView video = activity.mVideoView;
        // The player is put in the playing state and the tip flag cleared so the network event
        // below finds a playing video and a tip not yet shown.
        video.state = Jzvd.STATE_PLAYING;
        Jzvd.WIFI_TIP_DIALOG_SHOWED = false;

        CommonEvents.NetworkChangeEvent event = new CommonEvents.NetworkChangeEvent();
        event.networkType = 3;
        EventBus.getDefault().post(event);
        // The event's handling and the dialog run through the main looper, so it is idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.getLatestDialog().dismiss();
        // With the first dialog cleared and no active network, showWifiDialog must skip the dialog
        // and show the no-network toast instead.
        ShadowDialog.reset();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        video.showWifiDialog();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.gp_game_no_net), ShadowToast.getTextOfLatestToast());
    }
}

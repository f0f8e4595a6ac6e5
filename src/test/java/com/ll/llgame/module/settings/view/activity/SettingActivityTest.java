/*
 * Covers the settings screen: the version row's update check against settings.update on the
 * server, the about and help rows, and the debug-only switch to the test server. The update check
 * reports with a toast when the client is current or the request fails, and with a dialog when the
 * server's latest_version is newer. Switching servers saves a pref, logs out, starts the splash
 * page in a new task and kills the process, all read from Robolectric's shadows. tearDown restores
 * the debug flag and clears the killed-process record so the next test does not see them.
 */
package com.ll.llgame.module.settings.view.activity;

import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.config.DebugConfig;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.stubserver.StubServer;
import com.ll.llgame.view.activity.SplashActivity;
import com.ll.llgame.view.widget.SettingItemView;
import com.xxlib.utils.prefs.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import config.PageIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
    }

    @After
    public void tearDown() {
        // Tests change this global flag, so it is put back to true here. The killed-process record
        // is cleared so the next test does not see this test's kill.
        DebugConfig.isDebug = true;
        ShadowProcess.clearKilledProcesses();
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void versionUpdateCheckAboutAndHelpRows() throws Exception {
        SettingActivity activity = open();
        SettingItemView update = activity.findViewById(R.id.more_update);
        // The row's summary shows the client's version name.
        assertEquals("1.0.0", update.getSummary().toString());

        // The client is current: a toast says so.
        update.performClick();
        // The check runs asynchronously. The toast appears once the server's answer shows no newer
        // version, and the row stops loading.
        TestServer.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isLoading());

        // A newer version on the server: the update dialog offers it.
        synchronized (server.getStore()) {
            // Raising latest_version above the client's 1.0.0 makes the next check offer the
            // update.
            server.getStore().data().getJSONObject("settings").getJSONObject("update").put("latest_version", "1.1.0");
        }
        update.performClick();
        // The dialog's first text line names the new version.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_txt_1) != null
                && "发现新版本 1.1.0".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.common_dialog_txt_1)).getText().toString()));
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.more_about_us).performClick();
        // The about and service-help rows open their activities from this activity.
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.setting_server_help).performClick();
        assertEquals(ServerAndHelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckFailureShowsRequestFailed() throws Exception {
        // A forced HTTP 500 makes the check end with the request_failed text as a toast.
        server.setHttpError(500);
        SettingActivity activity = open();
        activity.findViewById(R.id.more_update).performClick();
        String failed = activity.getString(R.string.request_failed);
        TestServer.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void testServerSwitchShowsInDebugOnlyAndRestartsOnTheOtherServer() {
        // With the debug flag off, the switch row is hidden.
        DebugConfig.isDebug = false;
        assertEquals(View.GONE, open().findViewById(R.id.more_switch_url).getVisibility());

        DebugConfig.isDebug = true;
        // A logged-in user is set so the test can see the switch log them out.
        UserInfo user = new UserInfo();
        user.setUin(10001);
        user.setLoginKey("key");
        UserInfoManager.setUserInfo(user);
        SettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more_switch_url).getVisibility());
        // Before the switch, the row's label names the server currently in use.
        assertEquals("现在是正式服", ((TextView) activity.findViewById(R.id.more_switch_url_text)).getText().toString());

        // Toggling saves KEY_TEST_SWITCH_URL as true, so PageIds.chooseBase() then returns the
        // test server from the system property, or its default when the property is unset.
        activity.findViewById(R.id.more_switch_url_tb).performClick();

        assertTrue(PrefsUtils.getBoolean(PageIds.KEY_TEST_SWITCH_URL, false));
        assertEquals(System.getProperty(PageIds.TEST_SERVER_PROPERTY, PageIds.DEFAULT_TEST_SERVER), PageIds.chooseBase());
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        // The restart goes through the application context. It carries FLAG_ACTIVITY_NEW_TASK
        // because it is not started from an activity, and the process is killed afterwards.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

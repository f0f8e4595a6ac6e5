/*
 * Tests the user-info edit screen, reached through user-centre links, against the stub server,
 * with uin 10001 logged in for every test. One test edits the nickname and checks that the finish
 * button is enabled only once something is typed. The other feeds a picked file back through a
 * content-picker result and checks that the uploaded avatar's address reaches both the store and
 * the local user.
 */
package com.ll.llgame.module.account.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetUserInfoActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Every test acts as 10001, the user storedUser reads back.
        GPPhoneBindActivityTest.logIn(10001, "key10001", "13800138000");
    }

    private JSONObject storedUser() {
        // Reads the first entry of the users array, which these tests take to be 10001.
        return server.getStore().data().optJSONObject("account").optJSONArray("users").optJSONObject(0);
    }

    private SetUserInfoActivity open(String link) throws Exception {
        return Robolectric.buildActivity(SetUserInfoActivity.class, GPPhoneBindActivityTest.fromUserCentre(link)).setup().get();
    }

    @Test
    public void editTheNickname() throws Exception {
        SetUserInfoActivity activity = open("修改昵称");
        // Finish stays disabled until a nickname is typed.
        assertFalse(activity.mBtnFinish.isEnabled());
        activity.mNickname.setText("新昵称");
        assertTrue(activity.mBtnFinish.isEnabled());
        activity.mBtnFinish.performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals("新昵称", UserInfoManager.getUserInfo().getNickName());
        assertEquals("新昵称", storedUser().optString("nick"));
    }

    @Test
    public void pickAnAvatarAndUploadIt() throws Exception {
        File picked = File.createTempFile("avatar", ".png");
        // A small temp file with a .png suffix is the picked image handed back to the screen.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});

        SetUserInfoActivity activity = open("修改头像");
        activity.mChooseHead.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Tapping the avatar starts a GET_CONTENT request for a result; the test answers it with
        // RESULT_OK and the file's uri.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestServer.waitFor(() -> true);

        activity.mBtnFinish.performClick();
        TestServer.waitFor(activity::isFinishing);
        // The stored head address keeps the picked file's .png extension, and the local user's
        // head URL equals it.
        assertTrue(storedUser().optString("head").endsWith(".png"));
        assertEquals(storedUser().optString("head"), UserInfoManager.getUserInfo().getHeadImgUrl());
    }
}

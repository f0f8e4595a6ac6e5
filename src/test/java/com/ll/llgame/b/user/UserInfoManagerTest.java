/*
 * Drives UserInfoManager against the server from TestServer. One test logs out and checks the
 * in-memory user, the saved login, the navigator state and the server's record. The other fetches
 * user info first with a valid key, then with a stale one. Each test calls TestServer.get first so
 * the store starts from its seed. logIn installs uin 10001 with its key through setUserInfo.
 */
package com.ll.llgame.b.user;

import com.ll.llgame.TestServer;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.stubserver.StubServer;
import com.proto.model.UidProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    private static void logIn() {
        UserInfo user = new UserInfo();
        user.setUin(10001);
        user.setLoginKey("key10001");
        UserInfoManager.setUserInfo(user);
    }

    @Test
    public void logoutTellsTheUidServerAndClearsTheSavedLogin() throws Exception {
        StubServer server = TestServer.get();
        logIn();
        UserInfoManager.logout();

        assertFalse(UserInfoManager.getUserInfo().isLogined());
        assertEquals(LoginNavigator.STATE_LOGOUT, LoginNavigator.getInstance().getState());
        // Restoring from the application's storage shows that logout also cleared the saved login,
        // not only the in-memory user.
        UserInfoManager.restore(RuntimeEnvironment.getApplication());
        assertFalse(UserInfoManager.getUserInfo().isLogined());
        // Command 1507 with the old login ends that login on the server.
        TestServer.waitFor(() -> server.getStore().data().optJSONObject("account").optJSONArray("users")
                .optJSONObject(0).optString("login_key").isEmpty());
        // The last packet is checked after the wait: command 1507, and request type 5 as parsed
        // from its body.
        assertEquals(1507, server.getLastPacket().getCmd());
        assertEquals(5, UidProto.UidRequest.parseFrom(server.getLastPacket().getBody()).getReqType());
    }

    @Test
    public void requestUserInfoKeepsTheReplyOrFails() throws Exception {
        TestServer.get();
        logIn();
        AtomicBoolean success = new AtomicBoolean();
        UserInfoManager.requestUserInfo(new UserInfoManager.Callback() {
            @Override
            public void onSuccess() {
                success.set(true);
            }

            @Override
            public void onFailure() {
            }
        });
        // The callback arrives asynchronously; waitFor runs the main looper until it fires, for up
        // to five seconds.
        TestServer.waitFor(success::get);
        // The nickname and phone must come from the server's seed data for uin 10001.
        assertEquals("玩家一", UserInfoManager.getUserInfo().getNickName());
        assertEquals("13800138000", UserInfoManager.getUserInfo().getPhoneNum());
        assertTrue(UserInfoManager.getUserInfo().isLogined());

        // The server rejects this key for uin 10001, so the request must end in onFailure.
        UserInfo stale = new UserInfo();
        stale.setUin(10001);
        stale.setLoginKey("stale");
        UserInfoManager.setUserInfo(stale);
        AtomicBoolean failed = new AtomicBoolean();
        UserInfoManager.requestUserInfo(new UserInfoManager.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                failed.set(true);
            }
        });
        TestServer.waitFor(failed::get);
        // The nickname stays empty, as it was on the stale UserInfo, so a failed reply fills
        // nothing in.
        assertEquals("", UserInfoManager.getUserInfo().getNickName());
    }
}

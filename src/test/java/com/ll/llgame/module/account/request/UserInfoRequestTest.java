package com.ll.llgame.module.account.request;

import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.stubserver.StubServer;
import com.proto.model.BaseProto;
import com.proto.model.UserProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UserInfoRequestTest {

    /**
     * Creates a temp avatar with the given suffix, uploads it and returns the FileInfo from the
     * request the stub server got. The file type is taken from the suffix.
     */
    private static BaseProto.FileInfo sentAvatar(StubServer server, String suffix) throws Exception {
        File file = File.createTempFile("avatar", suffix);
        // Three bytes, so the sent file size must be 3, as asserted for the gif.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        BaseProto.Packet before = server.getLastPacket();
        UserInfoRequest.uploadAvatarAndProfile(file, "", 0, null);
        // Identity comparison, so this waits for a new packet to arrive rather than matching an
        // earlier one.
        TestServer.waitFor(() -> server.getLastPacket() != before);
        UserProto.UserRequest request = UserProto.UserRequest.parseFrom(server.getLastPacket().getBody());
        // The set-user-info request must carry field mask 64 for every suffix.
        assertEquals(64L, request.getSetUserInfoReq().getFieldMask());
        return request.getSetUserInfoReq().getAvatar();
    }

    @Test
    public void avatarTypeFollowsTheFileName() throws Exception {
        StubServer server = TestServer.get();
        UserInfo user = new UserInfo();
        user.setUin(10001);
        user.setLoginKey("key10001");
        // Uin and key follow the seed pattern "key" + uin used across these tests.
        UserInfoManager.setUserInfo(user);

        assertEquals(BaseProto.FileType.FT_JPG, sentAvatar(server, ".jpg").getFileType());
        assertEquals(BaseProto.FileType.FT_PNG, sentAvatar(server, ".png").getFileType());
        // Neither jpg nor png: sent as FT_None, which the server refuses.
        BaseProto.FileInfo gif = sentAvatar(server, ".gif");
        assertEquals(BaseProto.FileType.FT_None, gif.getFileType());
        assertEquals(3, gif.getFileSize());
    }

    @Test
    public void avatarUploadWithoutAFileSendsNothing() {
        // Expects false when there is no file to upload.
        assertFalse(UserInfoRequest.uploadAvatar(null, null));
    }
}

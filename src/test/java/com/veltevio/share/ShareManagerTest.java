/*
 * Tests sharing through the share dialog. shareTo opens ShareDialogFactory's dialog over a resumed
 * SplashActivity, clicks one target button and waits until the request's callback has stored a
 * ShareResult. Whether the target app counts as installed is set through Robolectric's package
 * manager shadow. The latest toast and the Intent started from the application show what the share
 * did.
 */
package com.veltevio.share;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.view.activity.SplashActivity;
import com.ll.llgame.view.widget.share.ShareDialogFactory;
import com.veltevio.share.api.ShareRequest;
import com.veltevio.share.result.ShareResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by the callback lambda given to each ShareRequest and read by the waits and
     * assertions.
     */
    private ShareResult result;

    private void shareTo(int buttonId, ShareRequest request) throws Exception {
        // Clearing result first stops waitFor from returning at once on the previous share's
        // result.
        result = null;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShareDialogFactory.create(activity, request);
        dialog.show();
        dialog.findViewById(buttonId).performClick();
        TestServer.waitFor(() -> result != null);
    }

    @Test
    public void webShareReportsAMissingAppThenLaunchesTheInstalledOne() throws Exception {
        ShareRequest request = ShareRequest.createWebShare("http://127.0.0.1/game", "好游戏", "", "快来玩",
                r -> result = r);

        // No package for this target is installed yet, so the share ends with status 4, platform 2
        // and the not-installed toast.
        shareTo(R.id.share_wechat_friend, request);
        assertEquals(4, result.getStatus());
        assertEquals(2, result.getPlatform());
        assertEquals(app.getString(R.string.share_not_install_wechat), ShadowToast.getTextOfLatestToast());
        // The icon file is prepared from the app icon when the request names none.
        assertTrue(new File(ShareManager.getInstance().getParams().getIconPath()).length() > 0);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A PackageInfo holding only the package name is enough for the second attempt to find the
        // app installed.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        shareTo(R.id.share_wechat_friend, request);

        // Now the status is 2 with the success toast, and the started ACTION_SEND intent is
        // addressed to that package; its text ends with the shared link.
        assertEquals(2, result.getStatus());
        assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://127.0.0.1/game"));
    }

    @Test
    public void imageShareSendsACopyOfThePicture() throws Exception {
        // The picture is three bytes, so the copy can be checked by length.
        File picture = new File(app.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(app.getPackageManager()).installPackage(weibo);

        shareTo(R.id.share_weibo, ShareRequest.createImageShare(picture.getPath(), "截图", "", "", r -> result = r));

        assertEquals(2, result.getStatus());
        String copy = ShareManager.getInstance().getParams().getImagePath();
        // The params hold a different path from the source, and its file also has three bytes, so
        // the share used a copy. The started intent carries a stream Uri.
        assertTrue(!copy.equals(picture.getPath()) && new File(copy).length() == 3);
        Uri stream = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
    }
}

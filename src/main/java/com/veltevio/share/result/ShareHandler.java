/*
 * Sends the share held by ShareManager to one app through an ACTION_SEND intent aimed at that
 * app's package. It then posts a ShareResult with the outcome and the params' platform to
 * ShareManager's callback on the main thread. Subclasses only name the package, and the whole path
 * runs inside share, which needs ShareManager's params set beforehand.
 */
package com.veltevio.share.result;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.veltevio.share.ShareManager;
import com.xxlib.utils.AppContext;

import java.io.File;

/**
 * Hands the share in progress to one channel's app through a send intent. A channel whose app is
 * not installed ends with status 4; a launched share ends with status 2, a failed launch with 3.
 * The result reaches ShareManager's callback on the main thread.
 */
public abstract class ShareHandler {

    private final String appPackage;

    protected ShareHandler(String appPackage) {
        this.appPackage = appPackage;
    }

    public void share() {
        ShareParams params = ShareManager.getInstance().getParams();
        Context context = AppContext.getContext();
        int status;
        // The package lookup comes first, so a missing app throws NameNotFoundException (status 4)
        // before any intent is built. An ActivityNotFoundException from the launch or an
        // IllegalArgumentException from the file lookup in buildIntent gives 3.
        try {
            context.getPackageManager().getPackageInfo(appPackage, 0);
            context.startActivity(buildIntent(context, params));
            status = 2;
        } catch (PackageManager.NameNotFoundException e) {
            status = 4;
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            status = 3;
        }
        ShareResult result = new ShareResult().withStatus(status).withPlatform(params.getPlatform());
        // Posted rather than called, so the callback runs on the main thread even when share is
        // called from elsewhere, and only after share has returned.
        new Handler(Looper.getMainLooper()).post(() -> ShareManager.getInstance().getCallback().onResult(result));
    }

    private Intent buildIntent(Context context, ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(appPackage)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        // The link follows the text on its own line: content Try it with url U sends Try it, a
        // newline, then U. With no url, only the content is sent.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(params.getUrl())
                ? params.getContent() : params.getContent() + "\n" + params.getUrl());
        if (TextUtils.isEmpty(params.getImagePath())) {
            intent.setType("text/plain");
        } else {
            // The image goes as a content uri from the app's FileProvider, with authority package
            // name plus .share. The read grant lets the receiving app open it.
            Uri image = FileProvider.getUriForFile(context, context.getPackageName() + ".share",
                    new File(params.getImagePath()));
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, image)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }
}

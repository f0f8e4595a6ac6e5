/*
 * Runs a share to one of five social platforms, numbered by channel. init stores credentials and
 * registers the Weibo SDK. share stores the ShareParams, shows a loading dialog and pushes two
 * steps through an observable: preparing an icon file, then copying the share image. When both
 * steps finish, the dialog is dismissed and launchShareSdk builds the handler for the channel.
 * getCallback exposes one shared callback that shows a toast of the result and forwards it to the
 * callback carried in the current params.
 */
package com.veltevio.share;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.veltevio.basic_lib.view.dialog.LoadingDialogManager;
import com.veltevio.share.result.ShareCallback;
import com.veltevio.share.result.ShareHandler;
import com.veltevio.share.result.ShareParams;
import com.veltevio.share.result.ShareResult;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.FileUtils;
import com.xxlib.utils.HashUtils;
import com.xxlib.utils.ImageUtils;
import com.xxlib.utils.ToastUtils;

import java.io.File;

/**
 * Singleton that keeps the ShareParams of the share in progress, read back through getParams by
 * the platform handlers.
 */
public class ShareManager {

    private static ShareManager instance;

    private String appId;
    private String secret;
    private String weiboAppKey;

    /**
     * Concatenated directly with file names, so any directory separator must already be part of
     * the prefix.
     */
    private String imagePrefix;

    /**
     * Holds only the most recent share. A second call to share replaces it even if the first has
     * not finished.
     */
    private ShareParams params;
    /**
     * Reads params at the time each result arrives, so a result goes to the callback of whichever
     * share is current then.
     */
    private ShareCallback callback = new ShareCallback() {
        @Override
        public void onResult(ShareResult result) {
            ToastUtils.show(result.toString());
            if (params != null && params.getCallback() != null) {
                params.getCallback().onResult(result);
            }
        }
    };

    private ShareManager() {
    }

    /**
     * Double-checked lazy creation: the lock is taken only while no instance exists yet.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before share, because the image steps use imagePrefix and the handlers read appId
     * and secret through the getters.
     */
    public void init(String appId, String secret, String weiboAppKey, String imagePrefix) {
        this.appId = appId;
        this.secret = secret;
        this.weiboAppKey = weiboAppKey;
        this.imagePrefix = imagePrefix;

        WbSdk.install(AppContext.getContext(), new AuthInfo(AppContext.getContext(), weiboAppKey, "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog," + "invitation_write"));
    }

    /**
     * Gives every share a local icon file named from the hash of the package name. A
     * caller-supplied icon is copied to that name. Without one, the app icon is decoded,
     * compressed and written there, but only if the file does not exist yet, so later shares reuse
     * it. iconPath is set to that name whether or not the copy succeeds.
     */
    private void prepareIconFile() {
        String fileName = params.getIconPath();

        String imageName = imagePrefix + HashUtils.hash(AppContext.getPackageName()) + ".jpg";
        if (!TextUtils.isEmpty(fileName)) {
            ImageUtils.copyImage(fileName, imageName);
        } else {
            // 没有指定图标时使用应用图标
            try {
                ApplicationInfo appInfo = AppContext.getContext().getPackageManager()
                        .getApplicationInfo(AppContext.getPackageName(), 0);

                File iconFile = new File(imageName);

                if (!iconFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(AppContext.getContext()
                            .getResources(), appInfo.icon);
                    FileUtils.writeFile(ImageUtils.compress(bitmap, 150), iconFile);
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        params.setIconPath(imageName);
    }

    /**
     * Copies the share image to a fresh timestamped file under imagePrefix. If the copy fails, the
     * original path is kept, and a missing image path skips the step entirely.
     */
    private void copyImageToFile() {
        if (TextUtils.isEmpty(params.getImagePath())) {
            return;
        }

        String scratchPath = imagePrefix + System.currentTimeMillis() + ".jpg";
        if (ImageUtils.copyImage(params.getImagePath(), scratchPath)) {
            params.setImagePath(scratchPath);
        }
    }

    /**
     * Shows the loading dialog before the file work starts. The dialog is dismissed in onError or
     * onComplete.
     */
    private void doShare(ShareParams params, int channel) {
        // 加载进度条
        LoadingDialogManager.getInstance().show("");

        if (this.params != null) {
            this.params = null;
        }

        this.params = params;
        // The platform is set before the steps run, so onError can report it in its failure
        // result.
        params.setPlatform(channel);
        // 1: 准备图标文件，2: 复制分享图片
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                emitter.onNext(1);
                emitter.onNext(2);
                emitter.onComplete();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(new Observer() {

                    private Disposable disposable;

                    @Override
                    public void onNext(Object o) {
                        runStep((Integer) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        this.disposable = disposable;
                    }

                    // Any value other than 1 runs the image copy.
                    public void runStep(Integer value) {
                        if (value == 1) {
                            prepareIconFile();
                        } else {
                            copyImageToFile();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null) {
                            disposable.dispose();
                        }

                        // 去除进度条
                        LoadingDialogManager.getInstance().dismiss();

                        // Status 3 makes ShareResult.toString produce the failure message that the
                        // callback shows as a toast.
                        callback.onResult(new ShareResult()
                                .withStatus(3)
                                .withPlatform(ShareManager.this.params.getPlatform()));
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        // 去除进度条
                        LoadingDialogManager.getInstance().dismiss();
                        // Reached only after both steps have run without error.
                        launchShareSdk();
                    }
                });
    }

    /**
     * Channels 1 and 2 go to the two WeChat handlers, 3 and 4 to the two QQ handlers, and 5 to
     * Weibo. Any other value builds no handler, so no result is reported, though the dialog has
     * already been dismissed.
     */
    private void launchShareSdk() {
        ShareHandler handler = null;

        int platform = params.getPlatform();
        switch (platform) {
            case 2:
                handler = new com.veltevio.share.wechat.WechatFriendShare();
                break;
            case 1:
                handler = new com.veltevio.share.wechat.WechatMomentsShare();
                break;
            case 3:
                handler = new com.veltevio.share.qq.QZoneShare();
                break;
            case 4:
                handler = new com.veltevio.share.qq.QQFriendShare();
                break;
            case 5:
                handler = new com.veltevio.share.sina.WeiboShare();
                break;
            default:
                break;
        }

        if (handler != null) {
            handler.share();
        }
    }

    public void share(ShareParams params, int channel) {
        doShare(params, channel);
    }

    public ShareParams getParams() {
        return params;
    }

    public ShareCallback getCallback() {
        return callback;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * Keeps channels 1 to 5 unchanged and maps every other value to 0. For example, 7 becomes 0.
     */
    public static int normalizeChannel(int channel) {
        switch (channel) {
            case 2:
                channel = 2;
                break;
            case 1:
                channel = 1;
                break;
            case 3:
                channel = 3;
                break;
            case 4:
                channel = 4;
                break;
            case 5:
                channel = 5;
                break;
            default:
                channel = 0;
                break;
        }

        return channel;
    }

    /**
     * Channels normalised to 0 keep the default label set before the switch.
     */
    public static String getChannelName(int platform) {
        String result = "未知";
        switch (normalizeChannel(platform)) {
            case 2:
                result = "微信好友";
                break;
            case 1:
                result = "朋友圈";
                break;
            case 4:
                result = "QQ好友";
                break;
            case 3:
                result = "QQ空间";
                break;
            case 5:
                result = "新浪微博";
                break;
            default:
                break;
        }

        return result;
    }

}

/*
 * Carries JavaScript requests from a WebView to native actions in the host activity, such as
 * downloading a game, login, phone binding, payment, sharing, saving images and opening other
 * screens. Each overridden hook reads a JSON argument, performs its action, and often answers the
 * page through callbackJs, loadJs or sendJsResult, usually with a JSON object keyed "result". The
 * activity, callback and packageName passed to the constructor are shared by every hook. Several
 * flows are asynchronous: the download path goes Wi-Fi check, then detail request, then
 * handleGameDetail, and login, binding, payment, share and withdraw results reach the page later
 * from their own callbacks.
 */
package com.ll.llgame.b.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import config.AppInfo;
import com.veltevio.app_connect_lib.AppConnectManager;
import com.veltevio.app_connect_lib.AppConnectRequest;
import com.veltevio.app_connect_lib.AppConnectTypes;
import com.veltevio.share.ShareManager;
import com.veltevio.share.result.ShareCallback;
import com.veltevio.share.api.ShareRequest;
import com.veltevio.share.result.ShareResult;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.biz.login.BindCallback;
import com.ll.llgame.core.login.LoginCallback;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.biz.login.RealPersonCallback;
import com.ll.llgame.data.request.RequestInfoHolder;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.helper.download.DownloadHelper;
import com.ll.llgame.helper.download.DownloadStatistics;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.request.GameDetailRequest;
import com.ll.llgame.module.my_income.stats.WithdrawManager;
import com.ll.llgame.module.pay.api.GPPayResult;
import com.ll.llgame.module.pay.api.IGPPayObsv;
import com.ll.llgame.module.reservation.data.ReservationRemindStore;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.activity.ConnectActivity;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.share.ShareDialogFactory;
import com.proto.model.GameProtos;
import com.protocol.pb.GameDetailProtoc;
import com.protocol.pb.RequestProtoc;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.CommonUtils;
import com.xxlib.utils.FileUtils;
import com.xxlib.utils.NetworkUtils;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.log.Logger;
import com.xxlib.widget.BaseJsBridge;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview的js调用java方法管理
 */

public class WebViewJSManager extends BaseJsBridge{
    
    /**
     * Host-side listener for title changes, navigation requests and forwarded messages;
     * updateTitle and navigateTo do nothing when it is null.
     */
    private WebViewCallback callback;
    /**
     * Host screen used for dialogs, string lookups, navigation and finishing; requestGameDetail
     * casts it to BaseActivity to show and hide the loading indicator.
     */
    private Activity activity;
    /**
     * Package name handed to new web pages and placed in the user-info payload, where null becomes
     * an empty string.
     */
    private String packageName;


    /**
     * Only stores the three references; every later hook depends on them.
     */
    public WebViewJSManager(WebViewCallback callback, Activity activity, String packageName) {
        this.callback = callback;
        this.activity = activity;
        this.packageName = packageName;
    }

    /**
     * Wraps an int as a JSON object and sends it to the named JS callback, e.g. result 2 becomes
     * {"result":2}; if building or sending throws, the stack trace is printed and the page gets no
     * reply.
     */
    protected void sendResult(final Activity activity, final WebView webview, String jsCallback, final int result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);

            callbackJs(webview, jsCallback, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否已经连接上wifi了
     *
     * @return 连接上=true 没有连接=false
     */
    protected boolean isWifiConnected() {
        // Uses the application context, so the check does not depend on the host activity.
        return NetworkUtils.isWifi(AppContext.getContext());
    }

    /**
     * wifi提醒的对话框
     *
     * @param context  context
     * @param listener 监听
     */
    protected void showWifiConfirmDialog(Context context,
                                       CommonDialog.ConfirmDialogListener listener) {
        // Not cancelable, so the user must press continue or cancel to close it.
        CommonDialog dialog = new CommonDialog();
        dialog.cancelable = false;
        dialog.content = context
                .getString(R.string.gp_game_download_download_no_wifi_confirm);
        dialog.positiveText = context.getString(R.string.continuation);
        dialog.negativeText = context.getString(R.string.cancel);
        dialog.listener = listener;
        DialogHelper.show(context, dialog);
    }

    /**
     * @discuss webview下载游戏
     */
    @Override
    protected void downloadPkg(final String json, final String jsCallback, final WebView webview) {
        // Off Wi-Fi the user confirms first; on cancel the dialog just closes and the page's
        // callback is never called.
        if (!isWifiConnected()) {
            showWifiConfirmDialog(activity, new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm(Dialog dialog, Context context) {
                    dialog.dismiss();
                    requestGameDetail(activity, json, jsCallback, webview);
                }

                @Override
                public void onCancel(Dialog dialog, Context context) {
                    dialog.dismiss();
                }
            });
        } else {
            requestGameDetail(activity, json, jsCallback, webview);
        }
    }

    /**
     * Any failure along this path reports result 0 to the page; a successful lookup ends in
     * handleGameDetail, which reports 1 or 2.
     */
    protected void requestGameDetail(final Activity activity, String json, final String jsonCallback, final WebView webview) {

        String pkg = "";
        try {
            // If "pkg" is missing, getString throws and pkg stays empty, giving result 0; if "pkg"
            // is present but "appName" is missing, pkg is already set, so the request still goes
            // ahead.
            JSONObject jsonObject = new JSONObject(json);
            pkg = jsonObject.getString("pkg");
            jsonObject.getString("appName");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(pkg)) {
            sendResult(activity, webview, jsonCallback, 0);
            return;
        }
        // The boolean says whether the request was sent; the loading indicator is shown only then,
        // and both onFailure and onSuccess hide it.
        boolean sent = GameDetailRequest.requestGameDetail(pkg, 0L, new RequestCallback() {
            @Override
            public void onFailure(RequestResult response) {
                Logger.log("WebViewJSManager", "DetailRequest.requestDetail onFailure");
                ((BaseActivity)activity).hideLoading();
                sendResult(activity, webview, jsonCallback, 0);
            }

            @Override
            public void onSuccess(RequestResult response) {
                Logger.log("WebViewJSManager", "DetailRequest.requestDetail onSuccess");
                ((BaseActivity)activity).hideLoading();
                // A result of 0 in the response is the only success case, and only the first goods
                // entry of the app list is used.
                GameDetailProtoc.GetDetailResp resp = (GameDetailProtoc.GetDetailResp) response.data;
                if (resp.getResult() == 0) {
                    GameDetailProtoc.AppList appList = resp.getAppList();
                    if (appList != null && appList.getGoodsCount() > 0) {
                        GameProtos.GoodsInfo pbCommonGoodsInfo = appList.getGoods(0);
                        // The goods entry must exist and carry a base record; otherwise the page
                        // gets result 0.
                        if (pbCommonGoodsInfo == null || !pbCommonGoodsInfo.hasBase() || pbCommonGoodsInfo.getBase() == null) {
                            sendResult(activity, webview, jsonCallback, 0);
                        } else {
                            handleGameDetail(pbCommonGoodsInfo, activity, jsonCallback, webview);
                        }
                    } else {
                        sendResult(activity, webview, jsonCallback, 0);
                    }
                } else {
                    sendResult(activity, webview, jsonCallback, 0);
                }
            }

            @Override
            public void onProgress(int current, int total) {

            }
        });
        // When the request could not be sent, no callback will follow, so result 0 is reported
        // here right away.
        if (sent) {
            ((BaseActivity) activity).showLoading();
        } else {
            sendResult(activity, webview, jsonCallback, 0);
        }
    }

    /**
     * Requires a non-empty package-file URL in the base record, else reports 0. It then gets the
     * download URL from DownloadHelper and saves statistics before answering, so statistics are
     * stored either way; an empty download URL gives result 1 and a non-empty one gives result 2.
     */
    private void handleGameDetail(final GameProtos.GoodsInfo pbCommonGoodsInfo, Activity activity, String jsCallback, WebView webview) {
        if (pbCommonGoodsInfo == null || pbCommonGoodsInfo.getBase() == null || pbCommonGoodsInfo.getBase().getPackageFile() == null
                || TextUtils.isEmpty(pbCommonGoodsInfo.getBase().getPackageFile().getUrl())) {
            Logger.log("WebViewJSManager" ,"游戏没有下载链接");
            sendResult(activity, webview, jsCallback, 0);// 游戏没有下载链接
            return;
        }

        String downloadUrl = DownloadHelper.getDownloadUrl(pbCommonGoodsInfo);
        DownloadStatistics.Builder builder = new DownloadStatistics.Builder(pbCommonGoodsInfo);
        DownloadHelper.saveStatistics(builder.build());

        if (TextUtils.isEmpty(downloadUrl)) {
            sendResult(activity, webview, jsCallback, 1);
        } else {
            sendResult(activity, webview, jsCallback, 2);
        }
    }

    /**
     * @discuss webview保存图片
     */
    @Override
    protected void saveImage(final String url) {
        // Asks before saving; the download starts only on confirm, and cancel just closes the
        // dialog.
        CommonDialog dialog = new CommonDialog();
        dialog.setCancelable(true);
        dialog.setTitle(activity.getString(R.string.tips));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveText(activity.getString(R.string.gp_game_sdk_fv_text_btn_save_image));
        dialog.setNegativeText(activity.getString(R.string.cancel));
        dialog.setContent(activity.getString(R.string.gp_game_sdk_fv_text_save_image));
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, Context context) {
                // The file is fetched on a new thread so network I/O stays off the UI thread. The
                // name is a timestamp plus the extension of the URL's last path segment, e.g.
                // ".../pics/b.png" gives suffix ".png" and a file like imageDir + "12345.png"; a
                // last segment without a dot gives no suffix.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String name = url.substring(url.lastIndexOf("/") + 1);
                        String suffix = name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
                        String fileName = AppConfig.imageDir + System.currentTimeMillis() + suffix;
                        Logger.log("WebViewJSManager" , "url " + url);
                        Logger.log("WebViewJSManager" , "savePath " + fileName);
                        if (FileUtils.downloadFile(url, fileName)) {
                            // setWebViewTitle changes the activity title, so it is posted to the
                            // UI thread; a failed download shows nothing.
                            activity.runOnUiThread(() -> setWebViewTitle(context.getString(R.string.gp_game_sdk_fv_text_save_image_success) + "\n" + fileName));
                        }

                    }
                }).start();
                // The dialog closes right away and does not wait for the download thread.
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        });
        DialogHelper.show(activity, dialog);
    }

    /**
     * webview打开一个地址
     *
     * @param url        地址
     */
    @Override
    protected void openUrl(String url) {
        // Opens the address as a new web page with an empty title, passing this bridge's package
        // name along.
        Navigator.jumpToWebPage(activity,"", url,false, packageName);
    }

    /**
     * @discuss webview显示confirm dialog
     */
    @Override
    protected void showConfirm(String json, final String jsCallback, final WebView webview) {
        // Both "title" and "content" are required; a missing key throws, the error is logged, and
        // no dialog appears and the page gets no reply. Confirm answers "1" and cancel answers
        // "0".
        try {
            JSONObject jsonObject = new JSONObject(json);
            String titleKey = "title";
            String title = jsonObject.getString(titleKey);
            String contentKey = "content";
            String content = jsonObject.getString(contentKey);

            CommonDialog dialog = new CommonDialog();
            dialog.setCancelable(true);
            dialog.setTitle(title);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveText(activity.getString(R.string.ok));
            dialog.setNegativeText(activity.getString(R.string.cancel));
            dialog.setContent(content);
            dialog.setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm(Dialog dialog, Context context) {
                    sendJsResult(activity, jsCallback, "1", true, webview);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog, Context context) {
                    sendJsResult(activity, jsCallback, "0",true, webview);
                    dialog.dismiss();
                }
            });
            DialogHelper.show(activity, dialog);
        } catch (Exception e) {
            Logger.log("WebViewJSManager", e);
        }
    }

    /**
     * 设置webview的title
     *
     * @param title 标题
     */
    @Override
    protected void setWebViewTitle(String title) {
        // A null or empty title leaves the current activity title unchanged.
        if (!TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
    }

    /**
     * Logs a timestamp, then hands the title to the host callback instead of setting it on the
     * activity as setWebViewTitle does.
     */
    @Override
    protected void updateTitle(String title) {
        Logger.log("WebViewJSManager_SimpleWebViewActivity", "setViewTitleFromWebview  " + System.currentTimeMillis());
        if (null != callback) {
            callback.onTitleChanged(title);
        }
    }

    /**
     * @discuss 把加密后的登录参数回传给js
     *
     */
    @Override
    protected void sendParams(WebView webview, String jsCallback, String json) {
        // The incoming json is not used; the page always receives the encrypted login parameters
        // from buildParams.
        callbackJs(webview, jsCallback, buildParams());
    }

    /**
     * @discuss 把用户信息回传给js
     */
    @Override
    protected void sendUserInfo(WebView webview, String jsCallback) {
        // Builds a javascript: URL that calls jsCallback with the code 200 and an object literal
        // of login, device and profile fields taken from the current user info and request info.
        UserInfo userInfo = UserInfoManager.getUserInfo();
        RequestProtoc.RequestInfo requestInfo = RequestInfoHolder.getRequestInfo();

        String loginRet = "200";
        String loginKey = userInfo.getLoginKey();
        String uuid = requestInfo.getUuid();
        String uin = "" + userInfo.getUin();
        String productId = "" + requestInfo.getProductId().getNumber();
        String version = requestInfo.getVersion();
        String platformType = "" + requestInfo.getPlatformType().getNumber();
        String pkgName = packageName == null ? "" : packageName;
        String channelId = "" + AppInfo.channel.getId();
        // The nickname is the only value here that is escaped, so quotes, backslashes or line
        // breaks in it cannot end its single-quoted literal early.
        String nickName = escapeJsString(userInfo.getNickName());
        String vipLevel = "" + userInfo.getVipLevel();
        String thumbnailUrl = userInfo.getSmallHeadImgUrl();

        // For jsCallback "cb" this gives
        // "javascript:void((function(){cb(200,{login_Key:'...',uuid:'...',...,small_head_icon:{thumbnail_url:'...'}})})())";
        // wrapping the call in void keeps the WebView from replacing the page with the return
        // value.
        String jsUserInfo = String.format("javascript:void((function(){%s(%s,{login_Key:'%s',uuid:'%s',uin:'%s',productID:'%s',version:'%s',platformType:'%s',packageName:'%s',channelID:'%s',nick_name:'%s',vip_level:'%s',small_head_icon:{thumbnail_url:'%s'}})})())",
                jsCallback,
                loginRet, loginKey,
                uuid, uin, productId, version, platformType,
                pkgName, channelId, nickName, vipLevel,
                thumbnailUrl);
        // Runs the script in the given WebView through the base class loader.
        loadJs(jsUserInfo, webview);
    }

    // 转义后可放进js的单引号字符串中
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Encrypts uin, login key, the shared secret key and the channel id with an empty algorithm
     * name and the flag false, then wraps the result as {"params":...}; if the put fails, the
     * string is just {}.
     */
    protected String buildParams() {
        String uin = "" + UserInfoManager.getUserInfo().getUin();
        String loginKey = UserInfoManager.getUserInfo().getLoginKey();
        String secretKey = RequestInfoHolder.secretKey;
        int channelId = AppInfo.channel.getId();
        String alg = "";
        String encryptedParams = CommonUtils.getEncryptedParams(uin, loginKey, secretKey, channelId, alg, false);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("params", encryptedParams);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return  jsonObject.toString();
    }

    /**
     * @discuss 跳转登录
     */
    @Override
    protected void jumpToLogin(String json, final String jsCallback, final WebView webview) {
        // Only a finished login with code 0 sends the fresh parameters back; any other code leaves
        // the page without a reply.
        LoginNavigator.getInstance().login(activity, new LoginCallback() {
            @Override
            public void onLoginFinish(int errcode) {
                Logger.log("WebViewJSManager", "jsCallback_jumpToLoginByWebview onLoginFinish errCode:" + errcode);
                if (errcode == 0) {
                    callbackJs(webview, jsCallback, buildParams());
                }
            }
        });
    }

    /**
     * @discuss 绑定手机号码
     */
    @Override
    protected void jumpToBindPhone(String json, final String jsCallback, final WebView webview) {
        // Unlike openBindPhoneView, this replies on every bind result, whatever the error code,
        // and the reply is the login parameters, not a result flag.
        LoginNavigator.getInstance().bindPhone(activity, new BindCallback() {
            @Override
            public void onBindFinish(int errCode) {
                Logger.log("WebViewJSManager", "onBindFinish errCode:" + errCode);
                callbackJs(webview, jsCallback, buildParams());
            }
        });
    }

    /**
     * @discuss 到游戏详情
     *
     */
    @Override
    protected void openGameDetail(String json, String jsCallback) {
        // Both "package" and "gameName" are required; on a parse error a toast is shown and
        // nothing opens. The detail page is opened by package name with id 0.
        String param;
        String gameName;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String paramKey = "package";
            param = jsonObject.getString(paramKey);
            String gameNameKey = "gameName";
            gameName = jsonObject.getString(gameNameKey);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("WebViewJSManager", "json 解析出错...");
            ToastUtils.show(activity, activity.getString(R.string.detail_open_fail));
            return;
        }
        Logger.log("WebViewJSManager", "param:" + param);
        Navigator.openGameDetail(activity, gameName, param, 0L);
    }

    /**
     * @discuss 打开充值界面
     */
    @Override
    protected void openCharge(String json, final String jsCallback, final WebView webview) {
        // The pay callback posts its work through webview.post so sendJsResult and reload run on
        // the WebView's UI thread.
        Navigator.openCharge(activity, new IGPPayObsv() {
            @Override
            public void onPayFinish(final GPPayResult result) {
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        // Error codes 0 and 7 both count as success: the page gets "1" and is
                        // reloaded; every other code answers "0" without a reload.
                        if (result.mErrCode == 0 || result.mErrCode == 7) {
                            sendJsResult(null, jsCallback, "1", true, webview);
                            webview.reload();
                        } else {
                            sendJsResult(null, jsCallback, "0", true, webview);
                        }
                    }
                });
            }
        });
    }

    /**
     * @discuss 跳转到指定页面
     */
    @Override
    protected void jumpToPage(String json, String jsCallback, final WebView webview) {
        // Here 0 means success and 1 failure, unlike most other hooks; an empty page_name returns
        // with no reply at all.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String streamPageNameKey = "page_name";
            String streamPageName = jsonObject.getString(streamPageNameKey);

            if (TextUtils.isEmpty(streamPageName)) {
                return;
            }

            String streamPageParamKey = "page_params";
            String streamPageParam = "";
            // page_params is optional and must be a JSON object when present; it is passed on as a
            // serialized string, or as an empty string when absent.
            if (jsonObject.has(streamPageParamKey)) {
                streamPageParam = jsonObject.getJSONObject(streamPageParamKey).toString();
            }

            Intent intent = ConnectActivity.createIntent(activity, streamPageName, streamPageParam);
            // A null intent means the page name could not be resolved, and the page gets 1;
            // otherwise the screen is started before 0 is sent.
            if (intent == null) {
                callbackJs(webview, jsCallback, buildResultJson(1));
            } else {
                activity.startActivity(intent);
                callbackJs(webview, jsCallback, buildResultJson(0));
            }
        } catch (Exception e) {
            // Any exception, including a missing page_name key or a page_params value that is not
            // an object, is answered with 1.
            Logger.log("WebViewJSManager", "jsCallback_jumpToPage ex, " + e.toString());
            callbackJs(webview, jsCallback, buildResultJson(1));
        }
    }


    /**
     * @discuss logout
     */
    @Override
    protected void logout(String json, String jsCallback, WebView webview) {
        // Clears the login state first, then echoes the page's own json back to its callback.
        UserInfoManager.logout();
        callbackJs(webview, jsCallback, json);
    }

    /**
     * @discuss openApplication
     */
    @Override
    protected void openApplication(String json, String jsCallback, WebView webview) {
        // Only type 1 launches an app connection; any other parsed type opens the main page and
        // returns.
        JSONObject jsonObject;
        String typeKey = "type";
        int type = 0;
        int bannerId = 0;
        int channelId = AppInfo.channel.getId();

        // If "type" is missing or not a number, the exception skips the branch, so the main page
        // is not opened and a request still launches with type 0 and banner id 0.
        try {
            jsonObject = new JSONObject(json);
            String typeStr = jsonObject.getString(typeKey);
            type = Integer.parseInt(typeStr);
            if (type == 1) {
                String bannerIdKey = "bannerId";
                String bannerIdStr = jsonObject.getString(bannerIdKey);
                bannerId = Integer.parseInt(bannerIdStr);
                String channelKey = "applicationType";
                // For type 1, applicationType picks the app type set on AppConnectManager, while
                // the request itself always carries the app's own channel id.
                channelId = jsonObject.getInt(channelKey);
            } else {
                Navigator.openMainPage(activity);
                return;
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        AppConnectRequest request = new AppConnectRequest();
        request.setChannelId(AppInfo.channel.getId());
        request.setBannerId(bannerId);
        request.setType(type);
        request.setEnabled(true);

        // The app type must be set on the shared manager before launch, since launch does not
        // receive it in the request.
        AppConnectManager.getInstance().setAppType(AppConnectTypes.types.get(channelId));
        AppConnectManager.getInstance().launch(request, null);
    }

    /**
     * 预约成功后同步预约状态
     */
    @Override
    protected void reserveGame(String json) {
        // An empty id is ignored and a non-numeric one is caught. The id is stored as reserved
        // before the event is posted, so subscribers see the stored state when they react.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String idText = jsonObject.getString("id");

            if (!TextUtils.isEmpty(idText)) {
                long id = Long.parseLong(idText);
                ReservationRemindStore.getInstance().markReserved(id);
                CommonEvents.ReservationSuccessEvent reservationSuccessEvent = new CommonEvents.ReservationSuccessEvent();
                reservationSuccessEvent.id = id;
                EventBus.getDefault().post(reservationSuccessEvent);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * @discuss share
     */
    @Override
    protected void share(String json, final String jsCallback, final WebView webView) {
        // shareIcon, shareTitle, shareContent and shareUrl are required; a missing key throws and
        // no share dialog appears. sharePic and shareType are optional.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String shareIconKey = "shareIcon";
            String shareIcon = jsonObject.getString(shareIconKey);
            String shareTitleKey = "shareTitle";
            String shareTitle = jsonObject.getString(shareTitleKey);
            String shareContentKey = "shareContent";
            String shareContent = jsonObject.getString(shareContentKey);
            String shareUrlKey = "shareUrl";
            String shareUrl = jsonObject.getString(shareUrlKey);
            String sharePicKey = "sharePic";
            String sharePic = null;
            if (jsonObject.has(sharePicKey)) {
                sharePic = jsonObject.getString(sharePicKey);
            }

            String shareTypeKey = "shareType";
            int shareType = 0;
            if (jsonObject.has(shareTypeKey)) {
                shareType = jsonObject.getInt(shareTypeKey);
            }

            // Fills gaps: an empty icon becomes null, and an empty title, content or url falls
            // back to the WebView title, a default string and the WebView URL.
            String url0 = TextUtils.isEmpty(shareIcon) ? null : shareIcon;
            String title0 = shareTitle;
            String content0 = shareContent;
            String url = shareUrl;

            if (TextUtils.isEmpty(title0) && webView != null) {
                title0 = webView.getTitle();
            }
            if (TextUtils.isEmpty(content0)) {
                content0 = activity.getString(R.string.web_share_content);
            }
            if (TextUtils.isEmpty(url) && webView != null) {
                url = webView.getUrl();
            }

            Logger.log("WebViewJSManager", "ShareIconUrl:" + url0);
            Logger.log("WebViewJSManager", "shareTitle:" + title0);
            Logger.log("WebViewJSManager", "shareContent:" + content0);
            Logger.log("WebViewJSManager", "shareUrl:" + url);

            final String title = title0;
            final String content = content0;
            final String iconUrl = url0;
            // Label recorded in statistics: the image label when shareType is 1, otherwise the
            // text-link label.
            final String typeName = shareType == 1 ? "图片" : "文字链接";
            final String finalUrl = url;
            ShareCallback shareListener = new ShareCallback() {
                @Override
                public void onResult(final ShareResult result) {
                    // Handled on the UI thread because it shows a toast and calls back into the
                    // WebView.
                    activity.runOnUiThread(() -> {
                        ToastUtils.show(result.toString());

                        int resultCode;
                        // Status 2 maps to result 1 and also reports event 1701, status 1 maps to
                        // 2, and any other status maps to 0; e.g. status 2 sends
                        // {"result":1,"channel":...} and reports 1701 and then 1723.
                        switch (result.getStatus()) {
                            case 2:
                                resultCode = 1;

                                StatisticsManager.getInstance().newEvent()
                                        .put("page", "活动")
                                        .put("sourceName", finalUrl)
                                        .put("channelName", ShareManager.getChannelName(result.getPlatform()))
                                        .put("shareType", typeName)
                                        .report(1701);
                                break;
                            case 1:
                                resultCode = 2;
                                break;
                            default:
                                resultCode = 0;
                        }

                        try {
                            // The reply carries the normalized channel code for the platform, not
                            // the raw platform value.
                            int channelCode = ShareManager.normalizeChannel(result.getPlatform());
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result", resultCode);
                            jsonObject.put("channel", channelCode);

                            callbackJs(webView, jsCallback, jsonObject.toString());
                            Logger.log("WebViewJSManager", "share-json:" + jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Event 1723 is reported for every result, after the page has been
                        // answered.
                        StatisticsManager.getInstance().newEvent()
                                .put("page", "活动")
                                .put("sourceName", finalUrl)
                                .put("channelName", ShareManager.getChannelName(result.getPlatform()))
                                .put("shareType", typeName)
                                .report(1723);
                    });
                }
            };

            ShareRequest request;
            // The image request uses sharePic, which is still null when the page sent no sharePic
            // key.
            if (shareType == 1) {//type为1时创建图片分享请求，其他创建链接分享。
                request = ShareRequest.createImageShare(sharePic, title, iconUrl, content, shareListener);
            } else {
                request = ShareRequest.createWebShare(url, title, iconUrl, content, shareListener);
            }
            // Event 1700 is reported once per request, before the dialog is shown.
            StatisticsManager.getInstance().newEvent()
                    .put("page", "活动")
                    .put("sourceName", finalUrl)
                    .put("shareType", typeName)
                    .report(1700);

            // Falls back to the top activity from ActivityStack when this bridge has no activity.
            Activity currentActivity = this.activity;
            ShareDialogFactory.create(currentActivity == null ? ActivityStack.getCurrentActivity() : currentActivity, request).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开实名认证
     */
    @Override
    protected void jumpToRealPersonView(String json, String jsCallback, WebView webView) {
        // Error code 0 answers {"result":1}; any other code answers {"result":0}.
        Navigator.openRealPersonView(new RealPersonCallback() {
            @Override
            public void onResult(int errcode) {
                int result = (errcode == 0 ? 1 : 0);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", result);
                    Logger.log("WebViewJSManager", "openRealPersonView--result:" + jsonObject.toString());
                    callbackJs(webView, jsCallback, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 进入绑定手机号
     */
    @Override
    protected void openBindPhoneView(String json, String jsCallback, WebView webView) {
        // Same mapping as the real-person check: code 0 gives {"result":1}, anything else
        // {"result":0}.
        LoginNavigator.getInstance().bindPhone(activity, new BindCallback() {
            @Override
            public void onBindFinish(int errcode) {
                int result = (errcode == 0 ? 1 : 0);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", result);
                    Logger.log("WebViewJSManager", "openBindPhoneView--result:" + jsonObject.toString());
                    callbackJs(webView, jsCallback, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开浏览器
     */
    @Override
    protected void openInBrowser(String json, String jsCallback, WebView webView) {
        // An empty url is skipped; the URL is opened with the application context, not the host
        // activity.
        String urlStr;
        try {
            JSONObject jsonObject = new JSONObject(json);
            urlStr = jsonObject.getString("url");

            if (!TextUtils.isEmpty(urlStr)) {
                CommonUtils.openUrl(AppContext.getContext(), urlStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开游戏详情页面
     *
     */
    @Override
    protected void jumpToGameDetail(String json, String jsCallback, WebView webView) {
        // Only a positive softDataId opens the detail page, which is then looked up by id with
        // empty name and package.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String softDataIdKey = "softDataId";
            long softDataId = jsonObject.getLong(softDataIdKey);

            if (softDataId > 0) {
                Navigator.openGameDetail(activity, "", "", softDataId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到任务列表
     */
    @Override
    protected void jumpToTaskList(String json) {
        // taskType arrives as a string; only the value 3 opens the task list, and every other
        // number is ignored.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String taskTypeKey = "taskType";
            String taskType = jsonObject.getString(taskTypeKey);
            int type = Integer.parseInt(taskType);

            if (type == 3) {
                Navigator.openTaskList(0L);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到我的应用页面
     */
    @Override
    protected void jumpToMyAppPage(String json, String jsCallback, WebView webView) {
        Navigator.openMyAppPage(activity);
    }

    /**
     * 打开H5小游戏界面
     */
    @Override
    protected void openWebView(String json, String jsCallback, WebView webView) {
        // Empty json returns at once and opens nothing.
        if (TextUtils.isEmpty(json)) {// 如果是空数据直接跳出不往下走了
            return;
        }

        // Defaults: no URL, not full screen, share button shown, portrait.
        String wUrl = null;
        boolean isFullScreen = false; // 默认非全屏
        boolean showShareButton = true; // 默认显示分享按钮
        boolean isVertical = true; // 默认竖屏

        try {
            JSONObject jsonObject = new JSONObject(json);
            String wUrlKey = "url";
            if (jsonObject.has(wUrlKey)) {
                wUrl = jsonObject.getString(wUrlKey);
            }

            // Only the exact string "YES" turns on full screen; any other value keeps the default.
            String isFullScreenKey = "isFullScreen";
            if (jsonObject.has(isFullScreenKey)) {
                String isFullScreenStr = jsonObject.getString(isFullScreenKey);
                if (isFullScreenStr.equals("YES")) {
                    isFullScreen = true;
                }
            }

            // When present, only "vertical" keeps portrait and every other value selects
            // landscape.
            String isVerticalKey = "orientations";
            if (jsonObject.has(isVerticalKey)) {
                String isVerticalStr = jsonObject.getString(isVerticalKey);
                if (isVerticalStr.equals("vertical")) {
                    isVertical = true;
                } else {
                    isVertical = false;
                }
            }

            String hiddenShareKey = "hiddenShareButton";
            if (jsonObject.has(hiddenShareKey)) {
                String hiddenShareStr = jsonObject.getString(hiddenShareKey);
                if (hiddenShareStr.equals("YES")) {
                    showShareButton = false;
                }
            }
        } catch (JSONException e) {
            // A parse error keeps the values read so far, and the screen is still opened with
            // them.
            e.printStackTrace();
        }

        // The URL extra may be null when the page gave no "url".
        Intent intent = new Intent(activity, SimpleWebViewActivity.class);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_URL, wUrl);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_IS_FULL_SCREEN, isFullScreen);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_ORIENTATION, isVertical);
        intent.putExtra(SimpleWebViewActivity.INTENT_KEY_NEED_SHOW_SHARE, showShareButton);
        activity.startActivity(intent);
    }

    /**
     * 关闭界面
     */
    @Override
    protected void closeWebView() {
        // Only finishes the host when it is a SimpleWebViewActivity; closeActivity finishes any
        // host.
        Activity activity = this.activity;
        if (null != activity) {
            if (activity instanceof SimpleWebViewActivity) {
                this.activity.finish();
            }
        }
    }

    /**
     * 打开主界面
     */
    @Override
    protected void openMainPage() {
        Navigator.openMainPage(activity);
    }

    /**
     * 把跳转请求转交给回调
     *
     * @param target 跳转地址
     * @param data   跳转数据
     */
    @Override
    protected void navigateTo(String target, String data, final WebView webview) {
        // Forwards target and data unchanged; the WebView argument is not used.
        if (null != callback) {
            callback.onNavigate(target, data);
        }
    }

    /**
     * @discuss 回调JS方法
     */
    public void sendResponse(WebView webview, String jsonCallback, String json) {
        // Public entry point so code outside the bridge can answer a JS callback.
        callbackJs(webview, jsonCallback, json);
    }

    /**
     * Finishes whatever activity hosts the bridge, when there is one.
     */
    @Override
    protected void closeActivity() {
        Activity activity = this.activity;
        if (null != activity) {
            this.activity.finish();
        }
    }

    @Override
    protected void openMainTab() {
        Navigator.openMainTab();
    }


    /**
     * Refreshes the user from the server, and both success and failure send the current user data,
     * so the page always gets an answer, possibly with the user info held before the request.
     */
    @Override
    protected void refreshUserData(final WebView webview, final String jsCallback) {
        UserInfoManager.requestUserInfo(new UserInfoManager.Callback() {
            @Override
            public void onSuccess() {
                sendUserDataAndRefresh(webview, jsCallback);
            }

            @Override
            public void onFailure() {
                sendUserDataAndRefresh(webview, jsCallback);
            }
        });
    }

    /**
     * Builds the same payload as sendUserInfo, then posts RefreshUserDataEvent after the script is
     * loaded so native screens can refresh as well.
     */
    private void sendUserDataAndRefresh(WebView webview, String jsCallback) {
        UserInfo userInfo = UserInfoManager.getUserInfo();
        RequestProtoc.RequestInfo requestInfo = RequestInfoHolder.getRequestInfo();

        String ret = "200";
        String loginKey = userInfo.getLoginKey();
        String uuid = requestInfo.getUuid();
        String uin = "" + userInfo.getUin();
        String productId = "" + requestInfo.getProductId().getNumber();
        String version = requestInfo.getVersion();
        String platformType = "" + requestInfo.getPlatformType().getNumber();
        String pkgName = packageName == null ? "" : packageName;
        String channelId = "" + AppInfo.channel.getId();
        String nickName = escapeJsString(userInfo.getNickName());
        String vipLevel = "" + userInfo.getVipLevel();
        String thumbnailUrl = userInfo.getSmallHeadImgUrl();

        String js = String.format("javascript:void((function(){%s(%s,{login_Key:'%s',uuid:'%s',uin:'%s',productID:'%s',version:'%s',platformType:'%s',packageName:'%s',channelID:'%s',nick_name:'%s',vip_level:'%s',small_head_icon:{thumbnail_url:'%s'}})})())",
                jsCallback,
                ret,
                loginKey, uuid, uin, productId, version,
                platformType, pkgName, channelId, nickName, vipLevel,
                thumbnailUrl);
        loadJs(js, webview);
        EventBus.getDefault().post(new CommonEvents.RefreshUserDataEvent());
    }

    /**
     * The json and WebView arguments are not used.
     */
    @Override
    protected void closeQrCodeWebView(WebView webview, String json) {
        Navigator.closeQrCode();
    }

    @Override
    protected void openHomePage(String json, String jsCallback, WebView webview) {
        Navigator.openHomePage();
    }

    @Override
    protected void jumpToZone(String json, String jsCallback, WebView webview) {
        Navigator.openZone(AppContext.getContext());
    }

    /**
     * The observer is added before the income page opens, so withdraw statuses reported afterwards
     * reach the page; each call adds another observer to the shared manager, and each status it
     * delivers is sent as {"result":status}.
     */
    @Override
    protected void jumpToMyIncome(String json, String jsCallback, WebView webview) {
        WithdrawManager.Companion.getInstance().addObserver(status -> sendResultCode(webview, jsCallback, status));
        Navigator.openMyIncome();
    }

    /**
     * Same {"result":n} shape as sendResult, but a JSON error is the only failure it catches.
     */
    private void sendResultCode(WebView webview, String jsCallback, int resultCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", resultCode);

            callbackJs(webview, jsCallback, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the JS-side method names; several differ from the Java hook names, e.g. download_pkg
     * and makeReservationSucc. The trailing comma is allowed in a Java array initializer.
     */
    @Override
    protected String[] getJsMethodNames() {
        return new String[]{
                "query", "jumpToZone", "jumpToLogin", "jumpToBindPhone",
                "showToast", "getAuthentication", "setWebViewTitle",
                "openWebView", "showConfirm", "saveImageToLocal",
                "authorize", "download_pkg", "openCharge",
                "jumpToPage", "logout", "openApplication",
                "closeQrCodeWebView", "share", "makeReservationSucc", "openBindPhoneView", "jumpToTaskList",
                "jumpToMyAppPage", "openRealPersonView", "jumpToAppDetailPage", "openBrowser", "jumpToHomePage",
                "jumpToChoosePic", "refreshUserData", "jumpToMyQuestionAndAnswer",
        };
    }

    /**
     * Builds a {"result":n} string without sending it, for hooks that send it themselves.
     */
    private String buildResultJson(int result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Passes the raw json string to the host callback.
     */
    @Override
    protected void forwardToCallback(String json) {
        callback.onMessage(json);
    }

    /**
     * Implemented by the host to receive navigation requests, title changes and raw messages from
     * the page.
     */
    public interface WebViewCallback {
        void onNavigate(String target, String data);

        void onTitleChanged(String title);

        void onMessage(String message);
    }


}

package com.ll.llgame.core.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.game.proto.AppAPIData;
import com.ll.llgame.R;
import com.ll.llgame.net.BaseRequest;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;
import com.xxlib.utils.CommonUtils;

import config.AppInfo;
import config.PageIds;

/**
 * Asks the server whether a newer version of the app exists, and offers it.
 */
public class UpdateManager {

    public static final int CMD_CHECK_UPDATE = 1001;

    /** The update the user must take: the dialog has no way to decline. */
    public static final int UPDATE_TYPE_FORCED = 103;

    /** Hears the end of an update check; on success the result's data is an AppAPIData.AppAPIProto. */
    public interface OnUpdateResultListener {
        void onResult(boolean isSuccess, RequestResult result);
    }

    private static boolean checking;
    private static boolean hasNewVersion;

    /** A check was sent and its answer has not come yet. */
    public static boolean isChecking() {
        return checking;
    }

    /** The last answered check found a newer version. */
    public static boolean hasNewVersion() {
        return hasNewVersion;
    }

    /**
     * Sends the client's version to the server.
     *
     * @return false when nothing was sent (no network); the listener then hears nothing
     */
    public static boolean checkUpdate(final OnUpdateResultListener listener) {
        byte[] body = AppAPIData.AppUpdateReq.newBuilder().setVersionName(AppInfo.version).build().toByteArray();
        boolean sent = PbRequestManager.getInstance().sendRequest(PageIds.APP_SERVER,
                BaseRequest.createPacket(CMD_CHECK_UPDATE, body).toByteArray(), new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        checking = false;
                        // This assumes a successful reply's data is an AppAPIProto. Any update
                        // type other than 0 counts as a new version, forced or not.
                        hasNewVersion = ((AppAPIData.AppAPIProto) result.data).getAppUpdateRes().getUpdateType() != 0;
                        // listener is called without a null check on both success and failure, so
                        // it must not be null.
                        listener.onResult(true, result);
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        checking = false;
                        listener.onResult(false, result);
                    }

                    @Override
                    public void onProgress(int offset, int amount) {
                    }
                });
        // This is set from whether the request was sent. With no network, checking stays false and
        // the listener is never called.
        checking = sent;
        return sent;
    }

    /**
     * Offers the update the answer describes: its version and notes, and a button that opens its
     * download address. A forced update cannot be declined or dismissed.
     */
    public static Dialog showUpdateDialog(Activity activity, AppAPIData.AppAPIProto proto) {
        final AppAPIData.AppUpdateRes res = proto.getAppUpdateRes();
        CommonDialog dialog = new CommonDialog();
        dialog.setTitle(activity.getString(R.string.update_dialog_title, res.getVersionName()));
        dialog.setContent(res.getUpdateDesc());
        dialog.setPositiveText(activity.getString(R.string.update_now));
        dialog.setNegativeText(activity.getString(R.string.update_later));
        // Only exactly 103 is forced. Every other type gets two buttons and can be cancelled.
        boolean forced = res.getUpdateType() == UPDATE_TYPE_FORCED;
        dialog.setSingleButton(forced);
        dialog.setCancelable(!forced);
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog d, Context context) {
                // A forced dialog stays open after the download address is opened, so the user has
                // no way back into the screen without updating.
                if (!forced) {
                    d.dismiss();
                }
                CommonUtils.openUrl(context, res.getDownloadUrl());
            }

            @Override
            public void onCancel(Dialog d, Context context) {
                d.dismiss();
            }
        });
        return DialogHelper.show(activity, dialog);
    }
}

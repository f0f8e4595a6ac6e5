package com.ll.llgame.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ll.llgame.R;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.protocol.message.request.ActivityView;
import com.xxlib.utils.ToastUtils;

/**
 * Base of the app's screens. It owns the requests it sends (see {@link ActivityView}) and shows
 * the shared loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityView {

    private Dialog mLoadingDialog;

    /**
     * Shows a cancelable loading dialog with the default text.
     */
    public void showLoading() {
        showLoading(true, null, null);
    }

    /**
     * Shows the loading dialog; a null or empty message keeps the default text.
     */
    public void showLoading(boolean cancelable, String msg, DialogInterface.OnCancelListener listener) {
        // Showing a dialog on a finishing activity can fail with a BadTokenException or a leaked
        // window, so nothing is shown then.
        if (isFinishing()) {
            return;
        }
        // The dialog is made once and reused. Text, cancelable and listener are set again on every
        // call, so nothing carries over from an earlier call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(R.layout.dialog_loading);
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        TextView text = mLoadingDialog.findViewById(R.id.loading_dialog_text);
        text.setText(TextUtils.isEmpty(msg) ? getString(R.string.loading) : msg);
        mLoadingDialog.setCancelable(cancelable);
        // A null listener clears the one set by an earlier call.
        mLoadingDialog.setOnCancelListener(listener);
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Tells the user that a request could not be sent or failed.
     */
    public void showRequestFailed() {
        ToastUtils.show(getString(R.string.request_failed));
    }

    /**
     * Asks the user to confirm, with a positive and a negative button.
     */
    public void showConfirmDialog(String title, String content, String positiveText, String negativeText,
                                  CommonDialog.ConfirmDialogListener listener) {
        CommonDialog dialog = new CommonDialog();
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setPositiveText(positiveText);
        dialog.setNegativeText(negativeText);
        dialog.setListener(listener);
        DialogHelper.show(this, dialog);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window is not left attached to a
        // destroyed activity.
        hideLoading();
        super.onDestroy();
    }
}

/*
 * Real-name verification screen: it prefills the stored real name and ID number, checks that both
 * inputs are non-empty, sends them with UserInfoRequest.verifyRealName and reports the outcome to
 * LoginNavigator. A zero result refreshes the user info, shows a toast and closes. Three specific
 * result codes open the relogin dialog, and any other result or a network failure shows a message
 * and records verify result 2. The confirm label also serves as state, since submitVerify reads it
 * back to pick the statistics event, and leaving with text in either field asks for confirmation
 * first.
 */
package com.ll.llgame.module.account.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.network.protocol.AccountProto;
import com.protocol.message.request.RequestResult;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.module.account.request.UserInfoRequest;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.ui.ActivityHelper;
import com.xxlib.utils.log.Logger;

/**
 * 用户实名认证
 */

public class VerifiedActivity extends GPUserBaseActivity {

    @BindView(R.id.activity_name_certify_title_bar)
    GPGameTitleBar mTitleBar;

    @BindView(R.id.activity_name_certify_input_real_name)
    GameInputView mInputRealName;

    @BindView(R.id.activity_name_certify_input_id_num)
    GameInputView mInputIdNum;

    @BindView(R.id.activity_name_certiry_btn_confirm)
    TextView mBtnConfirm;

    @BindView(R.id.activity_name_certify_remind)
    TextView mActivityNameCertifyRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_certify);

        // Bound before initViews and loadUserInfo, which both use the view fields.
        ButterKnife.bind(this);
        initViews();
        loadUserInfo();
    }

    private void initViews() {
        // Routes the title-bar back button through the overridden onBackPressed, so it gets the
        // same confirmation dialog as the system back key.
        mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        setupIdNumInput(mInputIdNum);
        initConfirmButton();
    }

    private void initConfirmButton() {
        if (mBtnConfirm != null) {
            mBtnConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    submitVerify();
                }
            });
        }
    }

    private void loadUserInfo() {
        mTitleBar.setTitle(R.string.my_info_certify_name_title);
        mInputRealName.setText(UserInfoManager.getUserInfo().getRealName());
        mInputIdNum.setText(UserInfoManager.getUserInfo().getRealId());

        // The label chosen here is read back in submitVerify to pick the statistics event, so the
        // literal compared there must match this one.
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getRealName())) {
            mBtnConfirm.setText("提交");
        } else {
            mBtnConfirm.setText("修改");
        }
    }

    private void submitVerify() {
        // Only emptiness is checked, so whitespace-only input passes through to the request.
        if (TextUtils.isEmpty(mInputRealName.getText())) {
            showToast(R.string.login_forget_real_name_not_null);
            return;
        }

        if (TextUtils.isEmpty(mInputIdNum.getText())) {
            showToast(R.string.login_forget_idNum_not_null);
            return;
        }

        requestVerify(mInputRealName.getText(), mInputIdNum.getText());
        // Label equality decides the reported event: the label set when a real name was already
        // stored reports 2156, the other reports 2129.
        if (mBtnConfirm.getText().equals("修改")) {
            StatisticsManager.getInstance().newEvent().report(2156);
        } else {
            StatisticsManager.getInstance().newEvent().report(2129);
        }
    }

    private void requestVerify(String realName, String idNum) {
        sendRequest(UserInfoRequest.verifyRealName(realName, idNum, "", "", new RequestCallbackWrapper(new RequestCallback() {
            @Override
            public void onSuccess(RequestResult httpResponse) {
                Logger.log("VerifiedActivity", "result code : " + httpResponse.getErrorCode());
                // Loading is hidden before the result is inspected, so every branch below leaves
                // the screen interactive.
                hideLoading();

                // The cast expects data to hold an AccountResponse for this request.
                AccountProto.AccountResponse proto = (AccountProto.AccountResponse) httpResponse.data;
                Logger.log("VerifiedActivity", "proto code : " + proto.getResult());

                // These three codes share the relogin path and leave the verify result untouched.
                if (proto.getResult() == 1001 || proto.getResult() == 1004 || proto.getResult() == 1032) {
                    DialogHelper.showReloginDialog(VerifiedActivity.this);
                } else if (proto.getResult() == 0) {
                    onVerifySuccess();
                } else {
                    // The server message is preferred; the no-network string is the fallback when
                    // msg is empty.
                    if (!TextUtils.isEmpty(proto.getMsg())) {
                        showToast(proto.getMsg());
                    } else {
                        showToast(R.string.gp_game_no_net);
                    }
                    LoginNavigator.getInstance().setVerifyResult(2);
                }
            }

            @Override
            public void onFailure(RequestResult httpResponse) {
                // Same handling as the error branch of onSuccess, but it always shows the
                // no-network string.
                hideLoading();
                showToast(R.string.gp_game_no_net);
                LoginNavigator.getInstance().setVerifyResult(2);
            }

            @Override
            public void onProgress(int id, int process) {

            }
        }, this)));
    }

    private void onVerifySuccess() {
        // The toast and finish below run right after the refresh starts, not from its callback.
        // LoginNavigator is updated only in onSuccess, and onFailure does nothing.
        UserInfoManager.requestUserInfo(new UserInfoManager.Callback() {
            @Override
            public void onSuccess() {
                LoginNavigator.getInstance().setState(LoginNavigator.STATE_INFO_CHANGED);
                LoginNavigator.getInstance().setVerifyResult(0);
            }

            @Override
            public void onFailure() {

            }
        });
        ToastUtils.show("提交成功");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Result 1 is recorded whenever no real name is stored, even if the user then stays on the
        // page through the dialog.
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo().getRealName())) {
            LoginNavigator.getInstance().setVerifyResult(1);
        }

        ActivityHelper.hideSoftInput(this);
        // The screen closes without asking only when both fields are empty, so a prefilled real
        // name or ID from loadUserInfo also brings up the dialog.
        if (TextUtils.isEmpty(mInputRealName.getText()) && TextUtils.isEmpty(mInputIdNum.getText())) {
            super.onBackPressed();
        } else {
            CommonDialog dialog = new CommonDialog();
            dialog.setTitle(getString(R.string.tips));
            dialog.setContent("即将完成认证，确定离开页面吗？");
            dialog.setPositiveText("继续");
            dialog.setNegativeText("离开");

            // The positive button keeps the user on the page; the negative one dismisses the
            // dialog and finishes the activity without going through super.onBackPressed.
            dialog.setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm(Dialog sender, Context context) {
                    sender.dismiss();
                }

                @Override
                public void onCancel(Dialog sender, Context context) {
                    sender.dismiss();
                    finish();
                }
            });

            DialogHelper.show(this, dialog);
        }
    }
}

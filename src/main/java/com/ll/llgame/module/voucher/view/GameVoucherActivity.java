/*
 * Lists the vouchers for one game and lets the user receive them. Intent extras supply the game
 * id, app name and package name. The game id goes to a VoucherPresenter that is handed to the list
 * builder and reports back through the VoucherView methods at the bottom. A tap on an item is
 * routed by the item's display state to either a redeem request or an upgrade dialog. Login
 * changes, data-change events, and redeem successes and errors all refresh the list.
 */
package com.ll.llgame.module.voucher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.proto.ResponseProto;
import com.chad.library.a.a.c_2;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.core.login.LoginCallback;
import com.ll.llgame.core.login.LoginListener;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.voucher.contract.VoucherContract;
import com.ll.llgame.module.voucher.presenter.VoucherPresenter;
import com.ll.llgame.module.voucher.view.adapter.VoucherAdapter;
import com.ll.llgame.module.voucher.view.adapter.item.VoucherItem;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.activity.BaseSingleRecyclerViewActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.list.ListConfig;
import com.ll.llgame.view.widget.decoration.DividerItemDecoration;
import com.protocol.message.ProtoMessages;
import com.protocol.message.request.ActivityView;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.log.Logger;
import config.PageIds;

import module.game_detail.GameDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameVoucherActivity extends BaseSingleRecyclerViewActivity
        implements LoginListener, VoucherContract.StatusListener, VoucherContract.VoucherView {

    private VoucherPresenter presenter;
    private long gameId;
    private String appName = "";
    private String pkgName = "";

    @Override
    public ListConfig createRecyclerBuilder() {
        // This relies on readIntentExtras having run first, because that is where presenter is
        // assigned; otherwise the builder would receive null.
        return new ListConfig.Builder(this, presenter, VoucherAdapter.class)
                .setBackgroundColor(getResources().getColor(R.color.dark_bg))
                .setEmptyText("暂无可领代金券")
                .setLayoutManager(new LinearLayoutManager(this))
                .setItemDecoration(new DividerItemDecoration(this))
                .setOnItemClickListener(new c_2.a_2() {
                    @Override
                    public void a(c_2 adapter, View view, int position) {
                        // Signed-out users are sent to login instead of acting on the item; the
                        // list then reloads through onLoginStateChanged.
                        if (UserInfoManager.getUserInfo().isLogined()) {
                            VoucherItem data = (VoucherItem) adapter.h(position);
                            // Only display states 0 and 1 act on a tap. For example, a type 1 item
                            // with service status 5 resolves to 1 and opens the upgrade dialog.
                            // Type 2 items resolve to 6 through 9 or -1 and fall to default, so
                            // tapping them does nothing.
                            int displayState = VoucherItem.resolveDisplayState(data);
                            // 0: the voucher can be received, 1: a higher level is required
                            switch (displayState) {
                                case 0: {
                                    // The report is sent before the redeem request, so it goes out
                                    // whether or not the server then accepts the voucher.
                                    reportReceive(data);
                                    presenter.redeem(data);
                                    break;
                                }
                                case 1: {
                                    showUpgradeDialog(data);
                                    break;
                                }
                                default:
                                    break;
                            }
                        } else {
                            LoginNavigator.getInstance().login(AppContext.getContext(), (LoginCallback) null);
                        }
                    }
                })
                .build();
    }

    private void reportReceive(VoucherItem data) {
        // With fewer than two activities there is no previous page to inspect, and the check also
        // keeps the size() - 2 index from going negative.
        if (!ActivityStack.isAvailable() || ActivityStack.getActivities().size() < 2) {
            return;
        }
        // Only reported when the previous page is the game detail page
        if (ActivityStack.getActivities().get(ActivityStack.getActivities().size() - 2) instanceof GameDetailActivity) {
            // Both names default to empty strings and are only set from the intent, so a launch
            // without them never reports; isEmpty also covers a null extra value.
            if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(pkgName)) {
                StatisticsManager.getInstance().newEvent()
                        .put("appName", appName)
                        .put("pkgName", pkgName)
                        .put("voucherID", data.getVoucher().getVoucherId() + "")
                        .put("voucherName", data.getVoucher().getVoucherName())
                        .report(1705);
            }
        }
    }

    private void showUpgradeDialog(VoucherItem data) {
        // The message is built from three pieces around the required level; for a voucher with VIP
        // level 3, the middle piece is "VIP3".
        String s1 = String.format("该%s为", getString(R.string.voucher_name));
        String vipLevel = buildVipLabel(data);
        String s2 = "及以上用户的专属" + getString(R.string.voucher_name) + "。您的等级暂不可领取哦";
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.title = getString(R.string.tips);
        commonDialog.content = s1 + vipLevel + s2;
        commonDialog.negativeText = getString(R.string.confirm);
        // onConfirm closes the dialog and then opens the VIP web page; onCancel only closes it.
        commonDialog.positiveText = "提升等级";
        commonDialog.listener = new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, Context context) {
                dialog.cancel();
                Navigator.jumpToWebPage(GameVoucherActivity.this, "VIP", PageIds.VIP);
            }

            @Override
            public void onCancel(Dialog dialog, Context context) {
                dialog.cancel();
            }
        };

        DialogHelper.show(this, commonDialog);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("KEY_INTENT_GAME_ID")) {
                // Without this extra, gameId stays 0 and that value still goes to the presenter.
                gameId = intent.getLongExtra("KEY_INTENT_GAME_ID", 0);
            } else {
                Logger.log("BaseSingleRecyclerViewActivity", "gameId not found");
            }

            if (intent.hasExtra("KEY_INTENT_APP_NAME")) {
                appName = intent.getStringExtra("KEY_INTENT_APP_NAME");
            }
            if (intent.hasExtra("KEY_INTENT_PKG_NAME")) {
                pkgName = intent.getStringExtra("KEY_INTENT_PKG_NAME");
            }
        }

        // The presenter needs gameId, so it must be created after the extras are read.
        presenter = VoucherPresenter.create(this, gameId);
        presenter.bindView(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setRightText(getString(R.string.my_voucher, getString(R.string.voucher_name)),
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.jumpToMyVoucher();
            }
        });
    }

    @Override
    public String getTitleText() {
        return getString(R.string.voucher_name);
    }

    /**
     * These keys must match the ones readIntentExtras checks; appName and pkgName also feed the
     * receive report.
     */
    public static void start(Activity activity, String appName, String pkgName, long gameId) {
        Intent intent = new Intent(activity, GameVoucherActivity.class);
        intent.putExtra("KEY_INTENT_GAME_ID", gameId);
        intent.putExtra("KEY_INTENT_APP_NAME", appName);
        intent.putExtra("KEY_INTENT_PKG_NAME", pkgName);
        activity.startActivity(intent);
    }

    private String buildVipLabel(VoucherItem data) {
        return "VIP" + data.getVoucher().getVipLevel();
    }

    @Override
    public void onLoginStateChanged(int status) {
        switch (status) {
            case LoginNavigator.STATE_LOGIN:
            // Both login and logout reload the list, so the items reflect the current user.
            case LoginNavigator.STATE_LOGOUT: {
                listHelper.refresh();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it touches the list, and is delivered only while registered
     * between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDataChange(CommonEvents.DataChangeEvent dataChangeEvent) {
        listHelper.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy; without that pairing, EventBus and
        // LoginNavigator would keep references to a destroyed activity.
        EventBus.getDefault().register(this);
        LoginNavigator.getInstance().addLoginListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LoginNavigator.getInstance().removeLoginListener(this);
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getPkgName() {
        return pkgName;
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public ActivityView getHost() {
        return this;
    }

    /** The user's VIP level is below the voucher's limit. */
    @Override
    public void showVoucherItem(VoucherItem voucherItem) {
        showUpgradeDialog(voucherItem);
    }

    /** The server refused the voucher: its message, and the list as it is now. */
    @Override
    public void showRedeemError(VoucherItem voucherItem, ResponseProto.Response response) {
        // Falls back to the generic failure string when the server sends no message, then reloads
        // so the item shows its current state.
        ToastUtils.show(TextUtils.isEmpty(response.getErrMsg())
                ? getString(R.string.voucher_receive_failed) : response.getErrMsg());
        listHelper.refresh();
    }

    /** The voucher is received: the award, and the list with its new state. */
    @Override
    public void showResult(ProtoMessages.AwardInfo awardInfo) {
        ToastUtils.show(getString(R.string.voucher_receive_success, awardInfo.getName()));
        listHelper.refresh();
    }
}

/*
 * Shows recharge and consume records as two tabs in a ViewPager, each backed by a
 * BillRecordBaseFragment, with a clear-records action in the title bar. The action starts hidden.
 * The presenters post an IncomeOutlayEvent when a first page loads with items, and
 * onIncomeOutlayLoadSuccessEvent reveals the action. Switching pages shows or hides it from the
 * selected fragment's item count. Clicking it asks for confirmation, then clearRecords sends the
 * clear request chosen by currentTab, and clearCallback hides the action and empties the selected
 * fragment's adapter on success. currentTab is the state shared by the page listener, the stats
 * report, the clear request and the callback.
 */
package com.ll.llgame.module.bill.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.app.proto.ResponseProto;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.TabPagerAdapter;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.request.RecordRequests;
import com.ll.llgame.module.bill.view.fragment.BillRecordBaseFragment;
import com.ll.llgame.module.bill.view.fragment.ConsumeRecordFragment;
import com.ll.llgame.module.bill.view.fragment.RechargeRecordFragment;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.xxlib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillActivity extends BaseActivity {


    private GPGameTitleBar titleBar;
    private TabIndicator tabIndicator;
    private ViewPagerCompat viewPager;
    private BillRecordBaseFragment rechargeFragment;
    private BillRecordBaseFragment consumeFragment;

    /**
     * Index of the selected page: 0 is recharge and 1 is consume, matching the TabInfo ids set in
     * initViews.
     */
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_common_tab_indicator_viewpager);
        initViews();
        initListeners();
        // Reports event 2301, the same id sent when page 0 is selected, because the pager opens on
        // page 0.
        StatisticsManager.getInstance()
                .newEvent()
                .report(2301);
        // Registered after the views exist, because the subscriber touches titleBar; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        titleBar = findViewById(R.id.activity_common_title_bar);
        tabIndicator = findViewById(R.id.activity_common_tab_indicator);
        viewPager = findViewById(R.id.activity_common_view_pager);

        titleBar.setTitle(getString(R.string.bill_title));

        titleBar.setLeftImage(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillActivity.this.finish();
            }
        });

        titleBar.setRightText(R.string.gp_game_clear_record);

        rechargeFragment = new RechargeRecordFragment();
        consumeFragment = new ConsumeRecordFragment();

        // 初始化Tab
        List<TabIndicator.TabInfo> tabInfoList = new ArrayList<>();
        tabInfoList.add(new TabIndicator.TabInfo(0, getString(R.string.gp_game_my_bill_recharge), rechargeFragment));
        tabInfoList.add(new TabIndicator.TabInfo(1, getString(R.string.gp_game_my_bill_consume), consumeFragment));
        TabPagerAdapter viewPagerAdpt = new TabPagerAdapter(getSupportFragmentManager(), tabInfoList);
        tabIndicator.setup(0, tabInfoList, viewPager, this);
        // With only two pages, a limit of 1 keeps the other tab's fragment alive, so both
        // fragments keep their loaded items and their counts.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(viewPagerAdpt);
        viewPager.setCurrentItem(currentTab);
    }

    private void initListeners() {
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stats page name comes from the tab info at currentTab, so it always matches
                // the tab being cleared.
                StatisticsManager.getInstance()
                        .newEvent()
                        .put("page", tabIndicator.getTabInfos().get(currentTab).getTitle())
                        .report(2303);
                BillActivity.this.showConfirmDialog(getString(R.string.tips), "清空后将无法查询到历史记录，您确定要清空记录吗？",
                        getString(R.string.ok), getString(R.string.cancel), new CommonDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog, Context context) {
                                dialog.dismiss();
                                clearRecords();
                            }

                            @Override
                            public void onCancel(Dialog dialog, Context context) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        // The clear action stays hidden until a load event or a page switch finds records to
        // clear.
        titleBar.hideRightText();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // currentTab is updated first, because the clear request and the stats report both
                // read it later.
                currentTab = i;
                // The action follows the selected tab's item count: with 5 recharge items and 0
                // consume items, moving to page 1 hides it and moving back to page 0 shows it
                // again.
                if (i == 0) {
                    if (rechargeFragment.getItemCount() > 0) {
                        titleBar.showRightText();
                    } else {
                        titleBar.hideRightText();
                    }
                } else {
                    if (consumeFragment.getItemCount() > 0) {
                        titleBar.showRightText();
                    } else {
                        titleBar.hideRightText();
                    }
                }
                if (i == 0) {
                    StatisticsManager.getInstance()
                            .newEvent()
                            .report(2301);
                } else if (i == 1) {
                    StatisticsManager.getInstance()
                            .newEvent()
                            .report(2302);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Built as a field initializer, so it exists before onCreate runs; the wrapper also receives
     * this activity.
     */
    private RequestCallbackWrapper clearCallback = new RequestCallbackWrapper(new RequestCallback() {
        @Override
        public void onSuccess(RequestResult result) {
            hideLoading();

            ResponseProto.Response rsp = (ResponseProto.Response) result.data;
            // Only a non-null response with result 0 counts as success; anything else goes through
            // onFailure, so both paths share one error handling.
            if (rsp != null && rsp.getResult() == 0) {
                ToastUtils.show("清空记录成功");
                titleBar.hideRightText();
                // Uses currentTab at the time the response arrives, so only the fragment of the
                // tab selected at that moment is cleared.
                if (currentTab == 0) {
                    rechargeFragment.clearAdapter();
                } else if (currentTab == 1) {
                    consumeFragment.clearAdapter();
                }
            } else {
                onFailure(result);
            }
        }

        @Override
        public void onProgress(int hasRead, int total) {

        }

        @Override
        public void onFailure(RequestResult result) {
            hideLoading();
            if (result.getErrorCode() == 1001) {
                DialogHelper.showReloginDialog(BillActivity.this);
            } else {
                // When onFailure is called from onSuccess, the response is present, so the
                // server's errMsg can be shown; otherwise a generic failure toast is used.
                ResponseProto.Response rsp = (ResponseProto.Response) result.data;
                if (rsp != null && !TextUtils.isEmpty(rsp.getErrMsg())) {
                    ToastUtils.show(rsp.getErrMsg());
                } else {
                    ToastUtils.show("清空记录失败");
                }
            }
        }
    }, this);

    private void clearRecords() {
        // Every path that follows hides this loading state: either the callback or the unsent
        // branch below.
        showLoading(false, "清除中...", null);
        boolean isSendSuc = false;

        // If currentTab were neither 0 nor 1, isSendSuc would stay false and the no-network toast
        // would be shown.
        if (currentTab == 0) {
            isSendSuc = RecordRequests.clearRechargeRecords(clearCallback);
        } else if (currentTab == 1) {
            isSendSuc = RecordRequests.clearConsumeRecords(clearCallback);
        }

        if (!isSendSuc) {
            hideLoading();
            ToastUtils.show(getString(R.string.load_no_net));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncomeOutlayLoadSuccessEvent(CommonEvents.IncomeOutlayEvent event) {
        // Types 1 and 2 both show the action whatever tab is selected; other types leave the title
        // bar unchanged.
        if (event == null) {
            return;
        }
        if (event.getType() == 1) {
            titleBar.showRightText();
        } else if (event.getType() == 2) {
            titleBar.showRightText();
        }
    }

}

/*
 * Shows the user's "mine" page: a MineAdapter list, a top bar and a background image that scrolls
 * with the list. Data loads through MinePresenterImpl whenever the adapter asks for a page. Login
 * and logout events from LoginNavigator, and recharge or user-data events from EventBus, make the
 * adapter reload. Scrolling shifts the background image and fades in the top bar based on how far
 * the image has moved above the top.
 */
package com.ll.llgame.module.main.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.protocol.message.request.ActivityView;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.core.login.LoginListener;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.view.fragment.BaseFragment;
import com.ll.llgame.module.main.contract.MineContract;
import com.ll.llgame.module.main.presenter.MinePresenterImpl;
import com.ll.llgame.module.main.view.adapter.MineAdapter;
import com.ll.llgame.module.main.view.widget.MineTopBar;
import com.xxlib.utils.ViewHeightUtils;
import com.xxlib.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMineFragment extends BaseFragment implements LoginListener, MineContract.MineView {

    @BindView(R.id.mine_top_bar)
    MineTopBar mMineTopBar;
    @BindView(R.id.mine_recycler_view)
    RecyclerView mMineRecyclerView;
    @BindView(R.id.mine_iv_bg)
    ImageView mIvBg;

    private Unbinder unbinder;
    private MineAdapter mineAdapter;
    /**
     * All delayed reloads are posted here, so onDestroy can drop every pending one in a single
     * call.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private MineContract.MinePresenter presenter;

    /**
     * Tracks whether this fragment has shown the top bar's user view; it is checked together with
     * the bar's own isUserViewShown, so each show or hide happens once.
     */
    private boolean topBarUserShown;

    /**
     * Height of the top bar, measured once in onViewCreated; it is used as the scroll distance
     * over which the bar's background fades in.
     */
    private float headerHeight = 0;
    private boolean skipNextScroll = false;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_mine, container, false);
        unbinder = ButterKnife.bind(this, view);

        // 登陆回调
        LoginNavigator.getInstance().addLoginListener(this);
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header height must be known before initScrollListener starts using it to compute
        // alpha.
        initHeaderHeight();
        initPresenter();
        initRecyclerView();
        initScrollListener();
    }

    private void initHeaderHeight() {
        headerHeight = ViewHeightUtils.getViewHeight(mMineTopBar);
    }

    private void initPresenter() {
        presenter = new MinePresenterImpl();
        presenter.attachView(this);
    }

    private void initRecyclerView() {
        if (mMineRecyclerView == null) {
            return;
        }

        mMineRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        b_2 emptyView = new b_2();
        emptyView.a(getContext());
        mineAdapter = new MineAdapter();
        mineAdapter.c(false);
        mineAdapter.a(emptyView);
        // The observer runs only until the size reported by n() is above zero, then removes
        // itself, so later changes no longer reach it.
        mineAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mineAdapter.n().size() > 0) {
                    mineAdapter.unregisterAdapterDataObserver(this);
                }
            }
        });
        // Every load request ignores startPage and pageCount: the presenter is reset and the whole
        // page is requested again with the given holder.
        mineAdapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int startPage, int pageCount,
                    com.chad.library.a.a.e_2<com.chad.library.a.a.c.c_2> loadMoreHolder) {
                if (presenter != null) {
                    presenter.reset();
                    presenter.requestMineData(loadMoreHolder);
                }
            }
        });

        mMineRecyclerView.setAdapter(mineAdapter);
    }

    // 专门负责接收公共事件的通知
    @Override
    public void onLoginStateChanged(int state) {
        // Only login and logout refresh the list; other states are ignored.
        if (state == LoginNavigator.STATE_LOGIN
                || state == LoginNavigator.STATE_LOGOUT) {
            // The listener is added in onCreateView but the adapter is built in onViewCreated, so
            // a login change in between finds mineAdapter null and is skipped.
            if (mineAdapter != null) {
                mineAdapter.m();
                mineAdapter.u();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消登陆回调
        LoginNavigator.getInstance().removeLoginListener(this);
        EventBus.getDefault().unregister(this);
        // Drops any delayed reload still queued, so it does not run after the fragment is
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null);

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    // 充值成功的回调，隔一段时间刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeSuccess(CommonEvents.RechargeSuccessEvent event) {
        // Each event schedules its own reload 2000 ms later; two events 1 s apart cause two
        // reloads.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mineAdapter.u();
            }
        }, 2000);
    }

    // 刷新用户数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserData(CommonEvents.RefreshUserDataEvent event) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mineAdapter.u();
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTopBarUserView(CommonEvents.ShowTopBarUserViewEvent event) {
        if (event == null) {
            return;
        }

        // Returns early when the requested state already matches what the top bar reports, for
        // example a show request while the user view is visible.
        if ((event.isShow() && mMineTopBar.isUserViewShown())
                || (!event.isShow() && !mMineTopBar.isUserViewShown())) {
            return;
        }

        // 显示头像
        if (event.isShow()) {
            if (!topBarUserShown) {
                mMineTopBar.showUserView();
                topBarUserShown = true;
            }
        } else { // 隐藏头像
            if (topBarUserShown) {
                mMineTopBar.hideUserView();
                topBarUserShown = false;
            }
        }
    }

    private void initScrollListener() {
        mMineRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (skipNextScroll) {
                    skipNextScroll = false;
                    return;
                }

                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    if (dy < 0) {
                        EventBus.getDefault().post(new CommonEvents.ScrollUpEvent());
                    } else {
                        EventBus.getDefault().post(new CommonEvents.HideFloatAdEvent());
                    }
                }

                // The background image moves opposite to the scroll: scrolling down by dy = 40
                // moves it up 40px. Alpha is the distance above the top divided by headerHeight,
                // passed without clamping, so bgY = -150 with a height of 300 gives 0.5.
                mIvBg.setY(mIvBg.getY() - dy);
                float bgY = mIvBg.getY();
                if (bgY < 0) {
                    float alpha = Math.abs(bgY) / headerHeight;
                    Logger.log("MineFragment", "alpha ： " + alpha);
                    mMineTopBar.setBackgroundAlpha(alpha);
                } else {
                    mMineTopBar.setBackgroundAlpha(0);
                }
            }
        });
    }

    @Override
    public void scrollToTop() {
        if (mMineRecyclerView != null) {
            mMineRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public ActivityView getPresenterView() {
        return this;
    }
}

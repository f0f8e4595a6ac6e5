/*
 * Lists a game's gift packs in the game detail screen, loading pages through a
 * GameDetailGiftPresenter that is attached to this view and given the parsed softData. While
 * started, the fragment is registered as a login listener, and on any login state change it calls
 * u() on its adapter. The presenter can ask for a title bar with buttons leading to the user's
 * gifts and to feedback, or ask for it to be hidden.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.view.View;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e_2;
import com.ll.llgame.core.login.LoginListener;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.game_detail.adapter.GameDetailGiftAdapter;
import com.ll.llgame.module.game_detail.contract.GiftContract;
import com.ll.llgame.module.game_detail.presenter.GameDetailGiftPresenter;
import com.xxlib.utils.AppContext;

public class GameDetailGiftFragment extends GameDetailSubBaseFragment implements LoginListener,
        GiftContract.GiftView {

    private GiftContract.Presenter presenter;
    private GameDetailGiftAdapter adapter = new GameDetailGiftAdapter();


    @Override
    public c_2 getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached together with the view, and a new one is created the next time
        // setupRecyclerView runs.
        super.onDestroyView();
        // The listener is removed here and again in onDestroy, so it is taken off whichever of the
        // two runs.
        LoginNavigator.getInstance().removeLoginListener(this);
        if (null != presenter) {
            presenter.detach();
        }
    }

    @Override
    public void loadData(int page, int pageSize, e_2 action) {
        // presenter stays null until createPresenter has run.
        if (null != presenter) {
            presenter.loadData(page, pageSize, action);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added on each start and paired with the removals in onDestroyView and onDestroy.
        LoginNavigator.getInstance().addLoginListener(this);
    }

    @Override
    protected void createPresenter() {
        presenter = new GameDetailGiftPresenter();
        presenter.attachView(this);
        presenter.setSoftData(softData);
    }

    @Override
    public void showNoDataTitle() {
        mNoDataTitle.setTitle("游戏礼包");
        mNoDataTitle.setFirstButton("我的礼包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation uses the application context from AppContext, not the fragment's own
                // context.
                Navigator.jumpToMyGift(AppContext.getContext());
            }
        });
        mNoDataTitle.setSecondButton("反馈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.jumpToFeedback(AppContext.getContext());
            }
        });
        mNoDataTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataTitle() {
        mNoDataTitle.setVisibility(View.GONE);
    }

    @Override
    public void onLoginStateChanged(int state) {
        // The state value is ignored, so any change, whether login or logout, reaches the adapter.
        adapter.u();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginNavigator.getInstance().removeLoginListener(this);
    }

    @Override
    protected CharSequence getEmptyHint() {
        return "暂无礼包，可在右上方提交反馈\n我们会第一时间处理您的问题哦~";
    }
}

/*
 * Shows a game's highlight list in the game detail screen, loading pages through a
 * GameDetailHighlightPresenter that is attached to this view and given the parsed softData. While
 * started, it listens for login changes and, on a login or logout, calls reloadData. reloadData
 * runs u() on the adapter only when the adapter and its x() result are non-null. resetData first
 * passes the adapter an empty list and then reloads.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e_2;
import com.ll.llgame.core.login.LoginListener;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.module.game_detail.adapter.GameDetailHighlightAdapter;
import com.ll.llgame.module.game_detail.contract.HighlightContract;
import com.ll.llgame.module.game_detail.presenter.GameDetailHighlightPresenter;
import com.ll.llgame.view.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;

/**
 * 游戏详情 - 精彩Fragment
 */

public class GameDetailHighlightFragment extends GameDetailSubBaseFragment implements
        LoginListener, HighlightContract.HighlightView {

    private HighlightContract.Presenter presenter;
    private GameDetailHighlightAdapter adapter = new GameDetailHighlightAdapter();

    @Override
    public void loadData(int page, int pageSize, e_2 action) {
        // There is no null check, so this relies on the base having called createPresenter during
        // setupRecyclerView.
        presenter.loadData(page, pageSize, action);
    }

    @Override
    public void resetData() {
        adapter.a(new ArrayList());
        reloadData();
    }

    @Override
    public c_2 getAdapter() {
        return adapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        LoginNavigator.getInstance().addLoginListener(this);
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
    }

    @Override
    protected void createPresenter() {
        presenter = new GameDetailHighlightPresenter();
        presenter.attachView(this);
        presenter.setSoftData(softData);
    }

    @Override
    protected CharSequence getEmptyHint() {
        // Returning null leaves the header text unset, because the base sets the text only for a
        // non-empty hint.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != presenter) {
            presenter.detach();
        }
        LoginNavigator.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginStateChanged(int state) {
        // Other state values are ignored, unlike the gift tab, which reacts to every change.
        if (state == LoginNavigator.STATE_LOGIN || state == LoginNavigator.STATE_LOGOUT) {
            reloadData();
        }
    }

    public void reloadData() {
        // Returns without doing anything while the adapter or its x() result is null.
        if (getAdapter() == null || getAdapter().x() == null) {
            return;
        }
        getAdapter().u();
    }
}

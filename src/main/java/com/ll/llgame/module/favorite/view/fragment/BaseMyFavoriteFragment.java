/*
 * Abstract base for a favorites list of one type; subclasses give the type number and the
 * presenter. Lifecycle order matters: onCreateView binds the RecyclerView, onViewCreated builds
 * the presenter and adapter and adds a login listener, onStart registers on EventBus and attaches
 * the adapter, and onDestroyView undoes binding, EventBus and login listener. Paging requests from
 * the adapter go to the presenter, and FavoriteChangeEvents of the same type, or a login, make the
 * fragment call u() on the adapter.
 */
package com.ll.llgame.module.favorite.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.core.login.LoginListener;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.view.fragment.BaseFragment;
import com.ll.llgame.module.favorite.adapter.FavoriteAdapter;
import com.ll.llgame.module.favorite.contract.FavoriteContract;
import com.ll.llgame.view.widget.decoration.DividerItemDecoration;
import com.protocol.message.request.ActivityView;
import com.xxlib.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示我的收藏列表，可显示游戏和小号两种类型的数据
 */
public abstract class BaseMyFavoriteFragment extends BaseFragment implements FavoriteContract.FavoriteContractView, LoginListener {

    @BindView(R.id.fragment_common_list)
    RecyclerView mFragmentCommonList;

    private Unbinder mUnbinder;
    private FavoriteContract.FavoritePresenter mPresenter;
    private FavoriteAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is made before the list because the paging callback built in initList
        // calls mPresenter.
        initPresenter();
        initList();
        // Paired with removeLoginListener in onDestroyView, so the listener lives as long as the
        // view.
        LoginNavigator.getInstance().addLoginListener(this);
    }

    // A login (from the list's own relogin dialog, say) loads the list again.
    @Override
    public void onLoginStateChanged(int state) {
        // mAdapter is null only before initList has run for this view.
        if (state == LoginNavigator.STATE_LOGIN && mAdapter != null) {
            mAdapter.u();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the screen while unregistering happens only in
        // onDestroyView, so the check avoids the exception EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // The adapter is set on every start; horizontal padding is 15dp on both sides, converted
        // to pixels for the current density.
        mFragmentCommonList.setAdapter(mAdapter);
        mFragmentCommonList.setPadding(DensityUtils.dip2px(getContext(), 15.0f), 0, DensityUtils.dip2px(getContext(), 15.0f), 0);
    }

    private void initPresenter() {
        mPresenter = createPresenter();
    }

    private void initList() {
        mFragmentCommonList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mFragmentCommonList.addItemDecoration(new DividerItemDecoration(getContext()));

        // A new adapter is made each time the view is created, so no list state carries over from
        // an earlier view.
        mAdapter = new FavoriteAdapter();

        b_2 emptyView = new b_2();
        emptyView.a(getContext());
        emptyView.a("暂无收藏内容哦~");
        mAdapter.a(emptyView);

        // The page and item count given by the adapter pass unchanged to the presenter, together
        // with the delegate.
        mAdapter.a(new f<c_2>() {
            @Override
            public void a(int page, int itemCount, e_2<c_2> delegate) {
                mPresenter.requestData(page, itemCount, delegate);
            }
        });
    }

    /**
     * Unbinds the views and stops listening to events; this must stay paired with the EventBus
     * registration in onStart.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        // Unregistering here matches onStart's registration and stops events from reaching a
        // fragment without views.
        EventBus.getDefault().unregister(this);
        LoginNavigator.getInstance().removeLoginListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteChangeEvent(CommonEvents.FavoriteChangeEvent favoriteChangeEvent) {
        if (favoriteChangeEvent == null) {
            return;
        }

        // Only events of this list's type refresh it: the game list, type 1, ignores type 2
        // events.
        if (getFavoriteType() == favoriteChangeEvent.getType()) {
            if (mAdapter != null) {
                mAdapter.u();
            }
        }
    }

    @Override
    public ActivityView getFragmentHost() {
        return this;
    }

    /**
     * Must use the same numbers as FavoriteChangeEvent.getType, since the event filter compares
     * them directly.
     */
    protected abstract int getFavoriteType();

    protected abstract FavoriteContract.FavoritePresenter createPresenter();
}

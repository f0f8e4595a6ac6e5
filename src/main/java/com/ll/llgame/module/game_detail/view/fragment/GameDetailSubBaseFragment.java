/*
 * Base for the game detail tabs: it inflates one layout holding a RecyclerView and a no-data
 * title, binds them with ButterKnife, and sets up the list once the view exists. Setup parses the
 * game's GoodsInfo from the arguments and then asks the subclass to create its presenter. After
 * that, it configures the subclass's adapter with a header and with a paging callback that
 * forwards to loadData. The adapter is attached to the RecyclerView on every onStart, and the
 * bindings are released in onDestroyView.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ll.llgame.R;
import com.ll.llgame.module.common.view.fragment.BaseFragment;
import com.ll.llgame.module.game_detail.widget.GameDetailSubHeader;
import com.ll.llgame.module.game_detail.widget.GameDetailSubNoDataTitle;
import com.proto.model.GameProtos;

/**
 * 游戏详情-子页面的Base
 */

public abstract class GameDetailSubBaseFragment extends BaseFragment {

    @BindView(R.id.game_detail_sub_base_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.game_detail_sub_base_no_data_title)
    GameDetailSubNoDataTitle mNoDataTitle;
    /**
     * Null when there are no arguments; subclasses pass it to their presenters and read it in
     * their click handlers.
     */
    protected GameProtos.GoodsInfo softData;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.fragment_game_detail_sub_base, container, false);
        // The bound views can be used only from here until unbind runs in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound RecyclerView is available to setupRecyclerView and
        // to the overrides of it.
        setupRecyclerView();
    }

    protected void setupRecyclerView() {
        // Must come before createPresenter, because presenters are given softData when they are
        // created.
        loadSoftData();
        createPresenter();
        c_2 adapter = getAdapter();
        GameDetailSubHeader header = new GameDetailSubHeader();
        header.setContext(getContext());
        // A null or empty hint leaves the header without text.
        if (!TextUtils.isEmpty(getEmptyHint())) {
            header.setText(getEmptyHint());
        }
        adapter.d(false);
        adapter.a(header);
        // Paging requests from the adapter go to the subclass's loadData with page, page size and
        // action passed on unchanged.
        adapter.a(new f() {
            @Override
            public void a(int page, int pageSize, e_2 action) {
                loadData(page, pageSize, action);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
    }

    private void loadSoftData() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                softData = GameProtos.GoodsInfo
                        .parseFrom(bundle.getByteArray("KEY_OF_GAME_SUB_SOFT_DATA"));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start, after setupRecyclerView has configured the adapter.
        mRecyclerView.setAdapter(getAdapter());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    /**
     * 加载数据，复写这个方法负责加载数据
     */
    protected abstract void loadData(int page, int requestLen, e_2 action);

    protected abstract void createPresenter();

    protected abstract c_2 getAdapter();

    protected abstract CharSequence getEmptyHint();
}

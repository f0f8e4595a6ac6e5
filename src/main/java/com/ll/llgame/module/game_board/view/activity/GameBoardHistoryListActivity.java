/*
 * Shows the paged list of past game boards. onCreate binds the views and attaches a
 * GameBoardHistoryListPresenterImpl before initViews builds the adapter. The adapter's loading
 * callback passes page, total count and listener unchanged to presenter.requestHistoryList, and
 * the presenter reaches the page through getHostActivity. onDestroy unbinds the views and detaches
 * the presenter; this page does not register with EventBus.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.d_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.module.game_board.adapter.GameBoardHistoryAdapter;
import com.ll.llgame.module.game_board.contract.GameBoardHistoryListContract.GameBoardHistoryListPresenter;
import com.ll.llgame.module.game_board.contract.GameBoardHistoryListContract.GameBoardHistoryListView;
import com.ll.llgame.module.game_board.presenter.GameBoardHistoryListPresenterImpl;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.decoration.DividerItemDecoration;

public class GameBoardHistoryListActivity extends BaseActivity implements GameBoardHistoryListView {
    @BindView(R.id.recycler_view_game_board_history_list)
    RecyclerView mGameBoardHistoryRecyclerView;
    @BindView(R.id.title_bar_game_board_history_list)
    GPGameTitleBar mTitleBar;

    Unbinder unbinder;

    private GameBoardHistoryListPresenter presenter;
    private c_2<com.chad.library.a.a.c.c_2, d_2> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_board_history_list);

        unbinder = ButterKnife.bind(this);

        // Attached before initViews so the loading callback already has a presenter to call.
        presenter = new GameBoardHistoryListPresenterImpl();
        presenter.attachView(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }

        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void initViews() {
        mTitleBar.setTitle(R.string.game_board);
        mTitleBar.setLeftImage(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adapter = new GameBoardHistoryAdapter();
        b_2 emptyView = new b_2();
        emptyView.a(this);
        adapter.a(emptyView);

        // Page and count pass through unchanged, so the presenter decides what to fetch, and its
        // results go back through listener.
        adapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int page, int totalCount, e_2<com.chad.library.a.a.c.c_2> listener) {
                presenter.requestHistoryList(page, totalCount, listener);
            }
        });

        // Both are set to true here, where the history detail page passes false to the same two
        // methods.
        adapter.c(true);
        adapter.d(true);

        mGameBoardHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The divider goes on before the adapter is attached.
        DividerItemDecoration divider = new DividerItemDecoration(this);
        mGameBoardHistoryRecyclerView.addItemDecoration(divider);
        mGameBoardHistoryRecyclerView.setAdapter(adapter);
    }

    /**
     * Gives the presenter this activity as its host.
     */
    @Override
    public BaseActivity getHostActivity() {
        return this;
    }

}

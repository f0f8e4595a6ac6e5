/*
 * Shows a game's activity notices as a list inside the game detail screen, building on
 * GameDetailSubBaseFragment, which runs setupRecyclerView, createPresenter and then loadData for
 * each page. Pages come from a GameDetailActivityPresenter that is created with this view and
 * given the parsed softData. Tapping a row opens the notice's URL in a web page titled 活动详情 and
 * reports the tap with the notice's title and id.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e_2;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.game_detail.adapter.GameDetailActivityAdapter;
import com.ll.llgame.module.game_detail.adapter.item.ActivityItem;
import com.ll.llgame.module.game_detail.contract.ActivityContract;
import com.ll.llgame.module.game_detail.presenter.GameDetailActivityPresenter;
import com.ll.llgame.view.widget.decoration.DividerItemDecoration;

/**
 * 游戏详情-活动
 */

public class GameDetailActivityFragment extends GameDetailSubBaseFragment implements
        ActivityContract.ActivityView {

    /**
     * Created in createPresenter, which the base calls during setupRecyclerView, so loadData
     * depends on that having already run.
     */
    private ActivityContract.Presenter presenter;
    private RecyclerView.ItemDecoration itemDecoration;
    private GameDetailActivityAdapter adapter = new GameDetailActivityAdapter();

    public GameDetailActivityFragment() {
        // The click handler is installed in the constructor, before any view exists, and it stays
        // on this adapter instance when the view is rebuilt.
        adapter.a(new c_2.b_2() {
            @Override
            public void a(c_2 baseQuickAdapter, View view, int position) {
                if (null != baseQuickAdapter) {
                    // The clicked row is looked up by position and cast to ActivityItem, so every
                    // row in this adapter must be an ActivityItem with a notice.
                    ActivityItem item = (ActivityItem) baseQuickAdapter.n()
                            .get(position);
                    String url = item.getNotice().getUrl();
                    Navigator
                            .jumpToWebPage(getContext(), "活动详情", url);
                    // Reported after navigation has started; the numeric notice id is sent as a
                    // string.
                    StatisticsManager.getInstance().newEvent()
                            .put("title", item.getNotice().getTitle())
                            .put("noticeID",
                                    String.valueOf(item.getNotice().getId()))
                            .report(1755);
                }
            }}
        );
    }

    @Override
    protected void loadData(int page, int pageSize, e_2 action) {
        presenter.loadData(page, pageSize, action);
    }

    @Override
    protected c_2 getAdapter() {
        return adapter;
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        // Kept in a field, and a new decoration is created each time the view is set up.
        itemDecoration = new DividerItemDecoration(getContext());
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void createPresenter() {
        presenter = new GameDetailActivityPresenter(this);
        // softData is already filled here, because the base parses the arguments before it calls
        // createPresenter.
        presenter.setSoftData(softData);
    }

    @Override
    protected CharSequence getEmptyHint() {
        return "精彩内容，敬请期待";
    }

    @Override
    public void onDataEmpty() {

    }
}

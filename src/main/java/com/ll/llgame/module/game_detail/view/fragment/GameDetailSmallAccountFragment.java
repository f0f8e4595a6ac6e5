/*
 * Shows a game's small-account trade listings in the game detail screen, loading pages through a
 * GameDetailSmallAccountPresenter that is attached to this view and given the parsed softData. It
 * subscribes to the default EventBus, and on an ExchangeListRefreshEvent delivered on the main
 * thread it calls u() on the adapter. When the presenter reports whether selling and recycling are
 * allowed, updateNoDataTitle builds a title bar with matching buttons. It also removes the bottom
 * spacing decoration and reports statistics events.
 */
package com.ll.llgame.module.game_detail.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e_2;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.adapter.GameDetailSmallAccountAdapter;
import com.ll.llgame.module.game_detail.contract.SmallAccountContract;
import com.ll.llgame.module.game_detail.presenter.GameDetailSmallAccountPresenter;
import com.ll.llgame.view.widget.decoration.SpaceDecoration;
import com.xxlib.utils.AppContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏详情-小号交易
 */

public class GameDetailSmallAccountFragment extends GameDetailSubBaseFragment implements
        SmallAccountContract.SmallAccountView {

    /**
     * Null until createPresenter runs, which is why loadData checks it.
     */
    private SmallAccountContract.Presenter presenter;
    /**
     * Kept in a field so that updateNoDataTitle can remove the same decoration that
     * setupRecyclerView added.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private GameDetailSmallAccountAdapter adapter = new GameDetailSmallAccountAdapter();

    /**
     * Registers here, once per instance; onDestroyView unregisters and setupRecyclerView registers
     * again when the view is created again, so refresh events keep arriving.
     */
    public GameDetailSmallAccountFragment() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != presenter) {
            presenter.detach();
        }
        // Unregistering here stops refresh events from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData(int page, int pageSize, e_2 action) {
        if (null != presenter) {
            presenter.loadData(page, pageSize, action);
        }
    }

    @Override
    public c_2 getAdapter() {
        return adapter;
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        // The check prevents a second register on the first setup, when the constructor has
        // already registered; EventBus throws on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Adds a gap of size 10.0 below each item, drawn with colour 0.
        itemDecoration = new SpaceDecoration
                .Builder(getContext())
                .setSize(10.0F)
                .setSide(SpaceDecoration.Side.BOTTOM)
                .setColor(0)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void createPresenter() {
        presenter = new GameDetailSmallAccountPresenter();
        presenter.attachView(this);
        presenter.setSoftData(softData);
    }

    @Override
    protected CharSequence getEmptyHint() {
        return "暂时还没有商品哦~";
    }

    @Override
    public void updateNoDataTitle(boolean isCanSell, boolean isCanRecycle) {
        // The decoration is removed when the title shows; hideNoDataTitle does not add it back,
        // and only a new setupRecyclerView does.
        mRecyclerView.removeItemDecoration(itemDecoration);
        mNoDataTitle.setTitle("小号交易");
        // There are three cases: both allowed gives a sell button and a recycle button; sell only
        // gives a single sell button; recycle only gives a single recycle button. If neither is
        // allowed, no button is set, but the title is still shown.
        if (isCanSell && isCanRecycle) {
            mNoDataTitle.setFirstButton("卖号", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.startSellAccount(softData.getId());
                    // A sell click is reported only in the both-allowed case; the sell-only branch
                    // reports nothing.
                    StatisticsManager.getInstance().newEvent()
                            .put("appName", softData.getBase().getAppName())
                            .put("pkgName", softData.getBase().getPackageName())
                            .report(1745);
                }
            });
            // The recycle label shows the ratio as a whole percentage, truncated by the int cast,
            // so a ratio of 0.859 becomes 85.
            mNoDataTitle.setSecondButton(AppContext.getContext().getString(R.string.game_detail_sub_recycle_title, (int) (softData.getRecycleInfo().getRatio() * 100.0F)), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.startRecycleAccount(softData.getId());
                }
            });
        } else if (isCanSell) {
            mNoDataTitle.setFirstButton("卖号", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.startSellAccount(softData.getId());
                }
            });
        } else if (isCanRecycle) {
            mNoDataTitle.setFirstButton(AppContext.getContext().getString(R.string.game_detail_sub_recycle_title, (int) (softData.getRecycleInfo().getRatio() * 100.0F)), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.startRecycleAccount(softData.getId());
                    // The recycle click is reported only in the recycle-only case; in the
                    // both-allowed case it is not reported.
                    StatisticsManager.getInstance().newEvent()
                            .put("appName", softData.getBase().getAppName())
                            .put("pkgName", softData.getBase().getPackageName())
                            .report(1747);
                }
            });
        }

        mNoDataTitle.setVisibility(View.VISIBLE);
        // Reported whenever recycling is offered, at the moment the title is shown rather than on
        // a click.
        if (isCanRecycle) {
            StatisticsManager.getInstance().newEvent()
                    .put("appName", softData.getBase().getAppName())
                    .put("pkgName", softData.getBase().getPackageName())
                    .report(1746);
        }
    }

    @Override
    public void hideNoDataTitle() {
        mNoDataTitle.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExchangeListEvent(CommonEvents.ExchangeListRefreshEvent event) {
        if (null == event) {
            return ;
        }

        // This is the same guard as the highlight tab's reloadData: nothing happens while the
        // adapter or its x() result is null.
        if (getAdapter() == null || getAdapter().x() == null) {
            return;
        }
        getAdapter().u();
    }
}

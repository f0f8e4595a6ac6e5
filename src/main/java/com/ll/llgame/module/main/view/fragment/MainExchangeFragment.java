/*
 * Shows a paged exchange list beneath a collapsing app bar that holds a banner, an
 * official-recommendation view and a sort/search title bar. ExchangeAdapter asks for pages through
 * its load callback, which forwards them to ExchangePresenterImpl; the presenter answers through
 * the ExchangeView methods here (hideLoading, showOfficialRecommend, setSearchKey and others).
 * Searching writes the key into ExchangeDataManager and calls notifyRefresh. Each
 * ExchangeListRefreshEvent that arrives on the main thread shows a loading dialog, calls u() on
 * the adapter, jumps back to the top and syncs the sort title with the manager's sort type.
 */
package com.ll.llgame.module.main.view.fragment;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.game.proto.RecommendProtos;
import com.protocol.message.request.ActivityView;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.veltevio.statistics.core.StatisticsManager;
import com.google.android.material.appbar.AppBarLayout;
import com.ll.llgame.R;
import com.ll.llgame.utils.ActivityStack;
import com.ll.llgame.b.user.AdManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.view.fragment.BaseFragment;
import com.ll.llgame.module.main.contract.ExchangeContract;
import com.ll.llgame.module.main.model.BannerConfig;
import com.ll.llgame.module.main.model.data.ExchangeDataManager;
import com.ll.llgame.module.main.presenter.ExchangePresenterImpl;
import com.ll.llgame.module.main.view.adapter.ExchangeAdapter;
import com.ll.llgame.module.main.view.widget.CommonBanner;
import com.ll.llgame.module.main.view.widget.ExchangeOfficialRecommendView;
import com.ll.llgame.module.main.view.widget.ExchangeSortTitle;
import com.ll.llgame.module.main.view.widget.SortPopupMenu;
import com.ll.llgame.view.dialog.DialogHelper;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.DensityUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainExchangeFragment extends BaseFragment implements ExchangeContract.ExchangeView {

    @BindView(R.id.fragment_exchange_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_exchange_title)
    ExchangeSortTitle mSortTitle;

    @BindView(R.id.fragment_exchange_banner)
    CommonBanner mExchangeBanner;

    @BindView(R.id.fragment_exchange_app_bar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.official_recommend)
    ExchangeOfficialRecommendView mOfficialRecommendView;

    /**
     * Created in initRecyclerView and handed to the adapter; the retry callback calls a(1) on it
     * again before it re-requests data.
     */
    private b_2 emptyView;
    /**
     * Holds the holder the adapter passed to the most recent load callback, so the empty-view
     * retry can reuse it; it stays null until the adapter first asks for a page.
     */
    private e_2 loadMoreHolder;

    private Unbinder unbinder;
    private SortPopupMenu sortPopupMenu;
    /**
     * Created on the first refresh event and reused after that. hideLoading only hides it, and
     * onDestroyView dismisses it and clears the field, so the next view starts with a new dialog.
     */
    private Dialog loadingDialog;
    private ExchangeContract.ExchangePresenter exchangePresenter;
    private ExchangeAdapter exchangeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_exchange, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Registered here and unregistered in onDestroyView(); the two must stay paired or the bus keeps this
        // fragment alive after its view is gone.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching the adapter relies on onViewCreated having already built exchangeAdapter; on
        // each restart the same instance is set again.
        mRecyclerView.setAdapter(exchangeAdapter);
    }

    private void initData() {
        ExchangeDataManager.getInstance().init();

        // The order matters: the adapter and empty-view callbacks built in initRecyclerView call
        // exchangePresenter, and initListeners' sort click needs the sortPopupMenu that
        // initRecyclerView creates.
        initPresenter();
        initRecyclerView();
        initListeners();
    }

    private void initRecyclerView() {
        emptyView = new b_2();
        emptyView.a(getContext());
        emptyView.a("暂时还没有商品哦~");
        emptyView.a(1);
        emptyView.a(new b_2.a_2() {
            @Override
            public void a(int type) {
                // For callback types 3 and 4 only, resets the empty view with a(1) and reloads
                // from the start, page 0 with 15 items, together with the recommendation; other
                // types do nothing.
                if (type == 4 ||
                        type == 3) {
                    emptyView.a(1);
                    exchangePresenter.requestExchangeList(0, 15, loadMoreHolder);
                    exchangePresenter.requestOfficialRecommend();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new ExchangeItemDecoration());

        exchangeAdapter = new ExchangeAdapter();
        exchangeAdapter.a(emptyView);
        exchangeAdapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int startPage, int pageCount, e_2<com.chad.library.a.a.c.c_2> loadMoreHolder) {
                // Keeps the holder so a later empty-view retry passes the same one to the
                // presenter.
                MainExchangeFragment.this.loadMoreHolder = loadMoreHolder;
                exchangePresenter.requestExchangeList(startPage, pageCount, loadMoreHolder);
                // Only a load from page 0 (first load or refresh) fetches the recommendation
                // again, so paging further down does not re-request it.
                if (startPage == 0) {
                    exchangePresenter.requestOfficialRecommend();
                }
            }
        });

        mSortTitle.setBackgroundColor(getResources().getColor(R.color.common_gray_bg));

        initBanner();
        initSortMenu();

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 (expanded) to minus the total scroll range
                // (collapsed). For example, with a range of 300, an offset of -300 switches to a
                // white background and size 14, and -299 goes back to gray and 19.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    mSortTitle.setBackgroundColor(Color.WHITE);
                    mSortTitle.setSortTitleTypeSize(14);
                } else {
                    mSortTitle.setBackgroundColor(getResources().getColor(R.color.common_gray_bg));
                    mSortTitle.setSortTitleTypeSize(19);
                }
            }
        });
    }

    private void initBanner() {
        // The banner list is read once, when the view is built; if it is null or empty, the banner
        // is hidden and no data is set.
        if (AdManager.exchangeBannerList == null || AdManager.exchangeBannerList.isEmpty()) {
            mExchangeBanner.setVisibility(View.GONE);
            return;
        }

        mExchangeBanner.setData(new BannerConfig()
                .setBannerList(AdManager.exchangeBannerList)
                .setLeftMargin(DensityUtils.dip2px(getContext(), 15f))
                .setRightMargin(DensityUtils.dip2px(getContext(), 15f)));
        mExchangeBanner.setVisibility(View.VISIBLE);
    }

    private void initSortMenu() {
        sortPopupMenu = new SortPopupMenu();
        sortPopupMenu.init();
    }

    private void initPresenter() {
        exchangePresenter = new ExchangePresenterImpl();
        exchangePresenter.attachView(this);
    }

    private void initListeners() {
        mSortTitle.setSortTypeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortMenu(v);
            }
        });

        mSortTitle.setSortSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search listener assumes the clicked view is the EditText itself; the key is
                // trimmed before it is stored, so "  abc " is searched as "abc".
                EditText searchEdit = (EditText) v;
                String key = searchEdit.getText().toString().trim();
                ExchangeDataManager.getInstance().setSearchKey(key);
                ExchangeDataManager.getInstance().notifyRefresh();

                //搜索点击
                StatisticsManager
                        .getInstance()
                        .newEvent()
                        .put("name", key)
                        .report(2907);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Events are posted only while the list is being dragged or is settling, so a
                // programmatic jump such as resetScroll(false) posts none. A dy of 0 counts as
                // scrolling down.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    if (dy < 0) {
                        EventBus.getDefault().post(new CommonEvents.ScrollUpEvent());
                    } else {
                        EventBus.getDefault().post(new CommonEvents.HideFloatAdEvent());
                    }
                }
            }
        });

    }

    @Override
    public void setSearchKey(String key) {
        mSortTitle.setSearchKey(key);
    }

    @Override
    public void hideLoading() {
        // hide() keeps the dialog so the next refresh event can show it again without building a
        // new one.
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    @Override
    public void showOfficialRecommend(List<RecommendProtos.RecommendItem> recommendItemList) {
        // The ButterKnife unbind in onDestroyView clears bound fields, so a presenter callback
        // arriving after that finds null and is ignored.
        if (mOfficialRecommendView != null) {
            mOfficialRecommendView.setVisibility(View.VISIBLE);
            mOfficialRecommendView.setData(recommendItemList);
        }
    }

    @Override
    public void hideOfficialRecommend() {
        if (mOfficialRecommendView != null) {
            mOfficialRecommendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (exchangePresenter != null) {
            exchangePresenter.detachView();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Unregistering last means the bus stops delivering only after the bindings and presenter
        // are released.
        EventBus.getDefault().unregister(this);
    }

    private void showSortMenu(View v) {
        // Centres the popup under the title control, shifted left by 15.5dp, and lifts it 9dp. For
        // example, at density 2 with a 200px-wide view, xOff = 100 - 31 = 69 and yOff = -18.
        int xOff = v.getWidth() / 2 - DensityUtils.dip2px(getContext(), 15.5f);
        sortPopupMenu.showAsDropDown(v, xOff, -DensityUtils.dip2px(getContext(), 9f));
    }

    private void resetScroll(boolean smooth) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // An AppBarLayout.Behavior offset of 0 is the fully expanded position, so zeroing it
        // reopens the app bar before the list is moved.
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }

        if (this.mRecyclerView != null) {
            if (smooth) {
                // The smooth path also requests a layout of the app bar so the offset reset is
                // applied while the list animates.
                mRecyclerView.smoothScrollToPosition(0);
                if (mAppBarLayout != null) {
                    mAppBarLayout.requestLayout();
                }
            } else {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshExchangeListEvent(CommonEvents.ExchangeListRefreshEvent event) {
        if (event == null) {
            return;
        }

        if (exchangeAdapter != null) {
            // The dialog is built against the activity on top of ActivityStack the first time;
            // later refreshes reuse it.
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.showLoadingDialog(ActivityStack.getCurrentActivity());
            } else {
                loadingDialog.show();
            }
            // The list is reset with the non-smooth jump, because u() reloads its content.
            exchangeAdapter.u();
            resetScroll(false);
        }

        // The sort title is synced even when the adapter does not exist yet, so its label follows
        // the manager's current sort type.
        if (mSortTitle != null) {
            mSortTitle.updateSortType(ExchangeDataManager.getInstance().getSortType());
        }
    }

    @Override
    public void scrollToTop() {
        resetScroll(true);
    }

    @Override
    public ActivityView getPresenterView() {
        return this;
    }

    /**
     * Spacing comes from getItemOffsets; onDrawOver fills each gap with a transparent rectangle of
     * the same height.
     */
    private class ExchangeItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                int top = child.getBottom() + params.bottomMargin;
                int right = child.getRight() + params.rightMargin;
                int bottom;
                // The gap under the first child is 6dp and under every other child 10dp, measured
                // from the child's bottom margin.
                if (i == 0) {
                    bottom = top + DensityUtils.dip2px(AppContext.getContext(), 6f);
                } else {
                    bottom = top + DensityUtils.dip2px(AppContext.getContext(), 10f);
                }
                Paint paint = new Paint();
                paint.setColor(Color.TRANSPARENT);
                //画矩形
                c.drawRect(left, top, right, bottom, paint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A negative adapter position (for example a view being removed) leaves the offsets
            // unchanged.
            if (position < 0) {
                return;
            }

            // The item at position 0 gets 6dp of top space and 10dp below it; every other item
            // gets only 10dp below, so adjacent items sit 10dp apart.
            if (position == 0) {
                outRect.set(0, DensityUtils.dip2px(AppContext.getContext(), 6f), 0, DensityUtils.dip2px(AppContext.getContext(), 10f));
            } else {
                outRect.set(0, 0, 0, DensityUtils.dip2px(AppContext.getContext(), 10f));
            }
        }
    }
}

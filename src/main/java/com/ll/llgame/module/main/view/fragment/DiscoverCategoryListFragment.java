/*
 * Shows the items of one category in a vertical RecyclerView and loads them page by page through
 * CategoryListPresenter. All setup waits for onLazyLoad. Each page request reads the categoryId
 * field at the time it runs, so the id can be changed after setup, and initPresenter can be called
 * again to replace the presenter. While the list is scrolling, it posts a ScrollUpEvent on the
 * default EventBus for upward movement and a HideFloatAdEvent for any other movement.
 */
package com.ll.llgame.module.main.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.protocol.message.request.ActivityView;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.view.fragment.BaseFragment;
import com.ll.llgame.module.common.view.widget.SpaceItemDecoration;
import com.ll.llgame.module.main.contract.CategoryListContract;
import com.ll.llgame.module.main.presenter.CategoryListPresenter;
import com.ll.llgame.module.main.view.adapter.DiscoverCategoryAdapter;
import org.greenrobot.eventbus.EventBus;

public class DiscoverCategoryListFragment extends BaseFragment implements CategoryListContract.View {

    private Unbinder unbinder;


    @BindView(R.id.discover_list)
    RecyclerView mDiscoverList;

    private CategoryListContract.Presenter presenter;
    /**
     * Defaults to 0 until setCategoryId is called. Every page request reads its current value.
     */
    protected long categoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_category_list, container, false);
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

        // The presenter is created before the adapter, so its loader callback finds one when the
        // first page is requested.
        initPresenter();
        initRecyclerView();
        addScrollListener();
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    /**
     * Each call builds and attaches a new presenter. Because the loader callback reads the field,
     * later page requests use the newest presenter.
     */
    public void initPresenter() {
        presenter = new CategoryListPresenter();
        presenter.attachView(this);
    }

    private void initRecyclerView() {
        mDiscoverList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DiscoverCategoryAdapter adapter = new DiscoverCategoryAdapter();
        com.chad.library.a.a.d.b_2 emptyView = new com.chad.library.a.a.d.b_2();
        emptyView.a(getContext());
        adapter.a(emptyView);
        // Passes the requested page and page size straight to the presenter, together with the
        // current categoryId and the adapter's callback.
        adapter.a(new f() {
            @Override
            public void a(int page, int pageSize, e_2 callback) {
                // With no presenter, the request is dropped and the callback is never handed on.
                if (presenter != null) {
                    presenter.loadCategoryData(categoryId, page, pageSize, callback);
                }
            }
        });
        mDiscoverList.setAdapter(adapter);
        mDiscoverList.addItemDecoration(new SpaceItemDecoration());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public ActivityView getActivityView() {
        return this;
    }

    private void addScrollListener() {
        mDiscoverList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Skips scroll callbacks that arrive while idle. A dy of 0 counts as downward and
                // posts HideFloatAdEvent.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    if (dy < 0) {
                        EventBus.getDefault().post(new CommonEvents.ScrollUpEvent());
                    }
                    else {
                        EventBus.getDefault().post(new CommonEvents.HideFloatAdEvent());
                    }
                }
            }
        });
    }

    @Override
    public void scrollToTop() {
        // The list is null-checked because the view can be gone when this is called.
        if (mDiscoverList != null) {
            mDiscoverList.smoothScrollToPosition(0);
        }
    }

}

/*
 * Shows the recommendation list, with its data supplied in one call to RecommendPresenter. The
 * presenter, adapter, empty view and scroll listener are created in onViewCreated. The adapter is
 * attached to the RecyclerView only in onLazyLoad. Scroll events are posted to the default
 * EventBus in the same way as in the category list, and the presenter is detached when the view is
 * destroyed.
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
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.view.fragment.BaseFragment;
import com.ll.llgame.module.main.contract.RecommendContract;
import com.ll.llgame.module.main.presenter.RecommendPresenter;
import com.ll.llgame.module.main.view.adapter.RecommendAdapter;
import org.greenrobot.eventbus.EventBus;

public class DiscoverRecommendFragment extends BaseFragment implements RecommendContract.View {

    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private RecommendContract.Presenter presenter;
    /**
     * Kept in a field because it is built in onViewCreated and attached later in onLazyLoad.
     */
    private RecommendAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new RecommendPresenter();
        presenter.attachView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecommendAdapter();
        adapter.c(false);
        adapter.a(new f<c_2>() {
            @Override
            public void a(int page, int pageSize, e_2<c_2> callback) {
                // The page and page size are ignored; the presenter receives only the callback, so
                // every request asks for the same data.
                presenter.loadData(callback);
            }
        });

        com.chad.library.a.a.d.b_2 emptyView = new com.chad.library.a.a.d.b_2();
        emptyView.a(getContext());
        // The empty view gets the shared no-data string.
        emptyView.b(R.string.state_common_no_data);
        adapter.a(emptyView);

        addScrollListener();
    }

    private void addScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only non-idle scrolls post events: a negative dy posts ScrollUpEvent, and 0 or
                // positive posts HideFloatAdEvent.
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
    public void onLazyLoad() {
        super.onLazyLoad();
        // The list has no adapter until this point, so nothing is bound to it before the lazy
        // load.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // onCreateView always sets the unbinder before a view can be destroyed.
        unbinder.unbind();
        if (presenter != null) {
            // Detaching ends the presenter's link to this view after the view is torn down.
            presenter.detachView();
        }
    }

    @Override
    public ActivityView getActivityView() {
        return this;
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }
}

/*
 * Shows a vertical list of records whose pages come from a presenter that each subclass supplies.
 * onCreateView inflates the binding, then onViewCreated creates and attaches the presenter and
 * builds the adapter. The adapter's load callback passes each index and count request, with its
 * callback, to that presenter. The loading view gets the subclass's empty text, and its status 3
 * or 4 triggers the same adapter call as reload. onDestroy detaches the presenter.
 */
package com.ll.llgame.module.my_income.view.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.protocol.message.request.ActivityView;
import com.chad.library.a.a.d.b_2;
import com.ll.llgame.databinding.FragmentCommonListBinding;
import com.ll.llgame.module.common.view.fragment.BaseFragment;
import com.ll.llgame.module.my_income.adapter.IncomeRecordAdapter;
import com.ll.llgame.module.my_income.contract.RecordContract;
import com.ll.llgame.view.widget.decoration.DividerItemDecoration;

/**
 * Shared list screen for record types; subclasses supply only the presenter and the empty-state
 * text. Views exist between onCreateView and onDestroy, so members touching mBinding assume that window.
 */
public abstract class BaseIncomeListFragment extends BaseFragment implements RecordContract.Host {

  /**
   * Set in onCreateView and read by onStart and initRecyclerView, so both depend on the view
   * having been inflated.
   */
  private FragmentCommonListBinding mBinding;
  /**
   * Built only in initRecyclerView, so onStart, reload and the loading-view listener need
   * onViewCreated to have run first.
   */
  private IncomeRecordAdapter mAdapter;
  private RecordContract.Presenter mPresenter;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    mBinding = FragmentCommonListBinding.inflate(inflater, container, false);
    return mBinding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The presenter is created before the adapter so it already exists when the adapter's load
    // callback first reaches it.
    initPresenter();
    initRecyclerView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Reattaching the adapter here restores the list when onStart runs after the view was set up.
    mBinding.fragmentCommonList.setAdapter(mAdapter);
  }

  @NonNull
  protected abstract RecordContract.Presenter createPresenter();

  @NonNull
  protected abstract String getEmptyText();

  private void initPresenter() {
    mPresenter = createPresenter();
    mPresenter.attach(this);
  }

  private void initRecyclerView() {
    mBinding.fragmentCommonList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    mBinding.fragmentCommonList.addItemDecoration(new DividerItemDecoration(getContext()));
    b_2 loadingView = new b_2();
    loadingView.a(getContext());
    loadingView.a(getEmptyText());
    // Status 4 or 3 makes the same adapter call that reload makes.
    loadingView.a(status -> {
      if (status == 4 || status == 3) {
        mAdapter.u();
      }
    });
    mAdapter = new IncomeRecordAdapter();
    mAdapter.a(loadingView);
    mAdapter.d(false);
    // Any null callback fails fast with NullPointerException, before the presenter is asked for
    // records.
    mAdapter.a((index, count, callback) -> {
      if (callback == null) {
        throw new NullPointerException();
      }
      mPresenter.loadRecords(index, count, callback);
    });
  }

  /**
   * Callers must wait until onViewCreated has built mAdapter.
   */
  public void reload() {
    mAdapter.u();
  }

  @Override
  public ActivityView getActivityView() {
    // Returns the fragment itself as the host's activity view.
    return (ActivityView) this;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Undoes the attach done in initPresenter.
    mPresenter.detach();
  }
}

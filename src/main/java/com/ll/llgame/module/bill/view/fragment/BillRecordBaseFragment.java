/*
 * Base screen for a paged bill list. onCreateView inflates and binds the list view, onViewCreated
 * creates the subclass's presenter and then sets up the list and a BillAdapter, and onStart
 * attaches that adapter. Page requests from the adapter pass through the anonymous callback to
 * presenter.loadRecords along with the page, page size and result object. Subclasses supply only
 * the presenter and the title handed to the empty view.
 */
package com.ll.llgame.module.bill.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.protocol.message.request.ActivityView;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.ll.llgame.R;
import com.ll.llgame.module.bill.contract.BillContract;
import com.ll.llgame.module.bill.view.adapter.BillAdapter;
import com.ll.llgame.module.common.view.fragment.BaseFragment;
import com.ll.llgame.view.widget.decoration.DividerItemDecoration;

public abstract class BillRecordBaseFragment extends BaseFragment implements
    BillContract.BillRequest {

  @BindView(R.id.fragment_common_list)
  RecyclerView mFragmentCommonList;

  private Unbinder unbinder;
  private BillContract.Presenter presenter;
  private BillAdapter adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_common_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The presenter is created before initList, so it is already set when the adapter's load
    // callback forwards to it.
    initPresenter();
    initList();
  }

  @Override
  public void onStart() {
    super.onStart();
    // This runs on every start and reattaches the adapter built in onViewCreated.
    mFragmentCommonList.setAdapter(adapter);
  }

  private void initPresenter() {
    presenter = createPresenter();
  }

  private void initList() {
    mFragmentCommonList
        .setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
    mFragmentCommonList.addItemDecoration(new DividerItemDecoration(getContext()));
    adapter = new BillAdapter();

    final b_2 emptyView = new b_2();
    emptyView.a(getContext());
    emptyView.a(getTitle());
    adapter.d(false);
    adapter.a(emptyView);
    adapter.a(new f<com.chad.library.a.a.c.c_2>() {
      @Override
      public void a(int page, int pageSize,
          final e_2<com.chad.library.a.a.c.c_2> result) {
        presenter.loadRecords(page, pageSize, result);
      }
    });
  }

  /**
   * The null check is needed because adapter exists only after onViewCreated; before then this
   * call does nothing.
   */
  public void clearAdapter(){
    if(adapter != null){
      adapter.u();
    }
  }

  /**
   * Returns 0 until onViewCreated has built the adapter.
   */
  public int getItemCount(){
    if(adapter != null){
      return adapter.n().size();
    }
    return 0;
  }

  protected abstract BillContract.Presenter createPresenter();

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbinder was set in onCreateView; unbinding it clears mFragmentCommonList.
    unbinder.unbind();
  }

  @Override
  public ActivityView getRequest() {
    return this;
  }
}

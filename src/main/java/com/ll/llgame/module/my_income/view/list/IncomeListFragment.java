/*
 * Income version of the shared record list: supplies an IncomeRecordPresenter and the text shown
 * when the list is empty.
 */
package com.ll.llgame.module.my_income.view.list;

import androidx.annotation.NonNull;

import com.ll.llgame.module.my_income.contract.RecordContract;
import com.ll.llgame.module.my_income.presenter.IncomeRecordPresenter;

public final class IncomeListFragment extends BaseIncomeListFragment {

  @NonNull
  @Override
  protected RecordContract.Presenter createPresenter() {
    return new IncomeRecordPresenter();
  }

  @NonNull
  @Override
  protected String getEmptyText() {
    // Says there is no income in the last six months.
    return "最近6个月暂无收入~";
  }
}

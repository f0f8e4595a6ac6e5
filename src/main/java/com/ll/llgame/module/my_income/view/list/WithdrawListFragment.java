/*
 * Withdrawal version of the shared record list: supplies a WithdrawRecordPresenter and its own
 * empty-state text.
 */
package com.ll.llgame.module.my_income.view.list;

import androidx.annotation.NonNull;

import com.ll.llgame.module.my_income.contract.RecordContract;
import com.ll.llgame.module.my_income.presenter.WithdrawRecordPresenter;

public final class WithdrawListFragment extends BaseIncomeListFragment {

  @NonNull
  @Override
  protected RecordContract.Presenter createPresenter() {
    return new WithdrawRecordPresenter();
  }

  @NonNull
  @Override
  protected String getEmptyText() {
    // Says there are no withdrawal records in the last six months.
    return "最近6个月暂无提现记录~";
  }

}

/*
 * Recharge-record list: supplies a RechargePresenter bound to this fragment, and the recharge
 * no-data string as the title handed to the empty view.
 */
package com.ll.llgame.module.bill.view.fragment;

import com.ll.llgame.R;
import com.ll.llgame.module.bill.contract.BillContract;
import com.ll.llgame.module.bill.presenter.RechargePresenter;

public class RechargeRecordFragment extends BillRecordBaseFragment {

  @Override
  public String getTitle() {
    return getString(R.string.state_recharge_record_no_data);
  }

  @Override
  protected BillContract.Presenter createPresenter() {
    return new RechargePresenter(this);
  }
}

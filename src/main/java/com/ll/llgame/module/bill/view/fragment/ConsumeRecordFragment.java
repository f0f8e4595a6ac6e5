/*
 * Consume-record list: supplies a ConsumePresenter bound to this fragment, and the consume no-data
 * string as the title handed to the empty view.
 */
package com.ll.llgame.module.bill.view.fragment;

import com.ll.llgame.R;
import com.ll.llgame.module.bill.contract.BillContract;
import com.ll.llgame.module.bill.presenter.ConsumePresenter;

public class ConsumeRecordFragment extends BillRecordBaseFragment {

  @Override
  protected BillContract.Presenter createPresenter() {
    return new ConsumePresenter(this);
  }

  @Override
  public String getTitle() {
    return getString(R.string.state_consume_record_no_data);
  }
}

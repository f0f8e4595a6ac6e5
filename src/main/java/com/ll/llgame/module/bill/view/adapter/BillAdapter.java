/*
 * Builds the bill list's row holders: d turns view type 1 into a consume row and view type 2 into
 * a recharge row, each from its own layout, and rejects any other type.
 */
package com.ll.llgame.module.bill.view.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.bill.view.adapter.holder.BillConsumeHolder;
import com.ll.llgame.module.bill.view.adapter.holder.BillRechargeHolder;

public class BillAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2> {

  @Override
  protected d_2 d(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 1:
        // 消费项
        return new BillConsumeHolder(a(R.layout.holder_bill_consume, parent));
      case 2:
        // 充值项
        return new BillRechargeHolder(a(R.layout.holder_bill_recharge, parent));
      default:
        // Any view type other than 1 or 2 throws here instead of returning a holder.
        throw new IllegalArgumentException("viewType is not defined");
    }
  }
}

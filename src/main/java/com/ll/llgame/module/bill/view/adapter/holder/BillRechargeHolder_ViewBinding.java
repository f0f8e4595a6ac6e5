/*
 * Wires BillRechargeHolder's channel, time and amount fields to views looked up by id, and clears
 * them on unbind; findRequiredViewAsType throws if any of them is missing or has the wrong type.
 */
package com.ll.llgame.module.bill.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class BillRechargeHolder_ViewBinding implements Unbinder {

  private BillRechargeHolder b;

  public BillRechargeHolder_ViewBinding(BillRechargeHolder b, View view) {
    this.b = b;
    b.mChannel = Utils
        .findRequiredViewAsType(view, R.id.holder_my_bill_recharge_channel, "field 'mChannel'", TextView.class);
    b.mTime = Utils
        .findRequiredViewAsType(view, R.id.holder_my_bill_recharge_time, "field 'mTime'", TextView.class);
    b.mAmount = Utils
        .findRequiredViewAsType(view, R.id.holder_my_bill_recharge_amount, "field 'mAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    BillRechargeHolder b = this.b;
    // this.b is cleared before the fields, so a repeated unbind throws IllegalStateException
    // instead of silently succeeding.
    if (b == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.b = null;

    b.mChannel = null;
    b.mTime = null;
    b.mAmount = null;
  }
}

/*
 * Wraps one recharge record for the bill list. getRecharge returns that record, or null when the
 * item was built with the no-argument constructor, and g returns 2, the number BillAdapter.d turns
 * into a BillRechargeHolder.
 */
package com.ll.llgame.module.bill.view.adapter.item;

import com.base.core.OrderInfoProto;
import com.chad.library.a.a.c.c_2;

public class RechargeItem extends c_2 {
  private OrderInfoProto.RechargeInfo recharge;

  public RechargeItem(OrderInfoProto.RechargeInfo recharge) {
    this.recharge = recharge;
  }

  public RechargeItem() {}

  public OrderInfoProto.RechargeInfo getRecharge() {
    return recharge;
  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public boolean e() {
    return true;
  }

  @Override
  public boolean f() {
    return false;
  }

  @Override
  public int g() {
    return 2;
  }
}

/*
 * Wraps one consume record for the bill list. getConsume returns that record, or null when the
 * item was built with the no-argument constructor, and g returns 1, the number BillAdapter.d turns
 * into a BillConsumeHolder.
 */
package com.ll.llgame.module.bill.view.adapter.item;

import com.base.core.OrderInfoProto;
import com.chad.library.a.a.c.c_2;

public class ConsumeItem extends c_2 {

  private OrderInfoProto.ConsumeInfo consume;

  public ConsumeItem(OrderInfoProto.ConsumeInfo consume) {
    this.consume = consume;
  }

  public ConsumeItem() {}

  public OrderInfoProto.ConsumeInfo getConsume() {
    return consume;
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
    return 1;
  }
}

/*
 * Wires BillConsumeHolder's four view fields to views found by id in the row layout, and clears
 * them on unbind. ButterKnife's findRequiredViewAsType throws if a view is missing or has the
 * wrong type, so a layout lacking any of these ids fails at construction.
 */
package com.ll.llgame.module.bill.view.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class BillConsumeHolder_ViewBinding implements Unbinder {

  private BillConsumeHolder b;

  public BillConsumeHolder_ViewBinding(BillConsumeHolder b, View view) {
    this.b = b;
    b.mName = Utils.findRequiredViewAsType(view, R.id.holder_my_bill_consume_name, "field 'mName'", TextView.class);
    b.mAmount = Utils.findRequiredViewAsType(view, R.id.holder_my_bill_consume_amount, "field 'mAmount'", TextView.class);
    b.mTime = Utils.findRequiredViewAsType(view, R.id.holder_my_bill_consume_time, "field 'mTime'", TextView.class);
    b.mRv = Utils.findRequiredViewAsType(view, R.id.rv_my_bill_consumer, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BillConsumeHolder b = this.b;
    // A second call finds b already null and throws instead of clearing the fields twice.
    if (b == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.b = null;

    b.mName = null;
    b.mAmount = null;
    b.mTime = null;
    b.mRv = null;
  }
}

/*
 * Assigns BillRecordBaseFragment's list field from the inflated layout by id and nulls it on
 * unbind; findRequiredViewAsType throws if the list view is absent or has the wrong type.
 */
package com.ll.llgame.module.bill.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class BillRecordBaseFragment_ViewBinding implements Unbinder {

  private BillRecordBaseFragment b;

  public BillRecordBaseFragment_ViewBinding(BillRecordBaseFragment b, View view) {
    this.b = b;
    b.mFragmentCommonList = Utils
        .findRequiredViewAsType(view, R.id.fragment_common_list, "field 'mFragmentCommonList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BillRecordBaseFragment b = this.b;
    // A second unbind throws because b has already been cleared.
    if (b == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.b = null;

    b.mFragmentCommonList = null;
  }
}

/*
 * Does what ButterKnife.bind does for GPPhoneBindActivity. The constructor looks up each annotated
 * view in the source view, casts it to the field's type and stores it on the activity, and unbind
 * clears those fields again. A binding is created once and unbound at most once.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class GPPhoneBindActivity_ViewBinding implements Unbinder {

  private GPPhoneBindActivity target;

  public GPPhoneBindActivity_ViewBinding(GPPhoneBindActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType fails with the given field description when the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time rather than as a null
    // later.
    target.mTitleBar = Utils.findRequiredViewAsType(source,
        R.id.activity_phone_bind_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mTips = Utils.findRequiredViewAsType(source,
        R.id.activity_phone_bind_tips, "field 'mTips'", TextView.class);
    target.mSubTips = Utils.findRequiredViewAsType(source,
        R.id.activity_phone_bind_sub_tips, "field 'mSubTips'", TextView.class);
    target.mInputPhoneNum = Utils.findRequiredViewAsType(source,
        R.id.activity_phone_bind_input_phone_num, "field 'mInputPhoneNum'", GameInputView.class);
    target.mInputVerifiedCode = Utils.findRequiredViewAsType(source,
        R.id.activity_phone_bind_input_verified_code, "field 'mInputVerifiedCode'",
        GameInputView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source,
        R.id.activity_phone_bind_btn_confirm, "field 'mBtnConfirm'", TextView.class);
    target.mBelowTips = Utils.findRequiredViewAsType(source,
        R.id.activity_phone_bind_below_tips, "field 'mBelowTips'", TextView.class);
  }

  @Override
  public void unbind() {
    GPPhoneBindActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target first, then every view field, releases the activity's references to its
    // views.
    this.target = null;

    target.mTitleBar = null;
    target.mTips = null;
    target.mSubTips = null;
    target.mInputPhoneNum = null;
    target.mInputVerifiedCode = null;
    target.mBtnConfirm = null;
    target.mBelowTips = null;
  }
}

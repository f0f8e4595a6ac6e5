/*
 * Connects VerifiedActivity's five view fields to the views with matching ids under the given
 * root, and later clears them. Each lookup is required and typed, and it names the field in its
 * failure message. unbind clears target before the fields, so a repeated call throws
 * IllegalStateException.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class VerifiedActivity_ViewBinding implements Unbinder {
  private VerifiedActivity target;

  public VerifiedActivity_ViewBinding(VerifiedActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_name_certify_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mInputRealName = Utils.findRequiredViewAsType(source, R.id.activity_name_certify_input_real_name, "field 'mInputRealName'", GameInputView.class);
    target.mInputIdNum = Utils.findRequiredViewAsType(source, R.id.activity_name_certify_input_id_num, "field 'mInputIdNum'", GameInputView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.activity_name_certiry_btn_confirm, "field 'mBtnConfirm'", TextView.class);
    target.mActivityNameCertifyRemind = Utils.findRequiredViewAsType(source, R.id.activity_name_certify_remind, "field 'mActivityNameCertifyRemind'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifiedActivity target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so the activity keeps no view
    // references.
    target.mTitleBar = null;
    target.mInputRealName = null;
    target.mInputIdNum = null;
    target.mBtnConfirm = null;
    target.mActivityNameCertifyRemind = null;
  }
}

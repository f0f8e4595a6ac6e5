/*
 * Connects SetUserInfoActivity's eight view fields to the views with matching ids under the given
 * root view, and clears them again on unbind. The constructor looks up each id with
 * findRequiredViewAsType, which names the quoted field when the view is absent or of another type,
 * and keeps the activity as target. unbind clears target before the fields, so a second call
 * throws IllegalStateException instead of clearing twice.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

public class SetUserInfoActivity_ViewBinding implements Unbinder {
  private SetUserInfoActivity target;

  public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_set_user_info_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
    target.mChooseHeadPhoto = Utils.findRequiredViewAsType(source, R.id.activity_set_user_info_choose_photo, "field 'mChooseHeadPhoto'", ImageView.class);
    target.mChooseHead = Utils.findRequiredViewAsType(source, R.id.activity_set_user_info_choose_head, "field 'mChooseHead'", CommonImageView.class);
    target.mChooseHeadParent = Utils.findRequiredViewAsType(source, R.id.activity_set_user_info_choose_parent, "field 'mChooseHeadParent'", FrameLayout.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.activity_set_user_info_nickname, "field 'mNickname'", GameInputView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.activity_set_user_info_tips, "field 'mTips'", TextView.class);
    target.mBtnFinish = Utils.findRequiredViewAsType(source, R.id.activity_set_user_info_btn_finish, "field 'mBtnFinish'", TextView.class);
    target.mNicknameLinearLayout = Utils.findRequiredViewAsType(source, R.id.nickname_linearlayout, "field 'mNicknameLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetUserInfoActivity target = this.target;
    // target doubles as the bound flag: it is non-null only between construction and the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor; every field set there must be nulled here so the activity holds no
    // views after unbind.
    target.mTitleBar = null;
    target.mChooseHeadPhoto = null;
    target.mChooseHead = null;
    target.mChooseHeadParent = null;
    target.mNickname = null;
    target.mTips = null;
    target.mBtnFinish = null;
    target.mNicknameLinearLayout = null;
  }
}

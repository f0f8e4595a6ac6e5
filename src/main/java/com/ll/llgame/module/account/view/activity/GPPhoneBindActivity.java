/*
 * Shows one screen in three modes, chosen by the "type" intent extra: binding a new phone number
 * (1), changing the bound number (2), and a reminder about the already bound number (3). onCreate
 * binds the views, registers with EventBus, reads the mode, wires the listeners and then lays out
 * the views for that mode. After that, bindType alone decides what the get-code text, the confirm
 * button and back do. Countdown callbacks from the base class drive the look of the get-code text,
 * and a FinishEvent posted on the bus closes the screen.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.xxlib.utils.ui.ActivityHelper;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.StringUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description 绑定手机号
 */

public class GPPhoneBindActivity extends GPUserBaseActivity implements View.OnClickListener {

  @BindView(R.id.activity_phone_bind_title_bar)
  GPGameTitleBar mTitleBar;
  @BindView(R.id.activity_phone_bind_tips)
  TextView mTips;
  @BindView(R.id.activity_phone_bind_sub_tips)
  TextView mSubTips;
  @BindView(R.id.activity_phone_bind_input_phone_num)
  GameInputView mInputPhoneNum;
  @BindView(R.id.activity_phone_bind_input_verified_code)
  GameInputView mInputVerifiedCode;
  @BindView(R.id.activity_phone_bind_btn_confirm)
  TextView mBtnConfirm;
  @BindView(R.id.activity_phone_bind_below_tips)
  TextView mBelowTips;

  // 1: 绑定手机号, 2: 更换手机号, 3: 老手机号提醒
  private int bindType = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_bind);
    // Fills the @BindView fields from the layout set just above; the steps below all use those
    // fields, so this must come after setContentView and before them.
    ButterKnife.bind(this);
    // Lets onFinish receive FinishEvent; onDestroy undoes the registration.
    EventBus.getDefault().register(this);
    readTypeFromIntent();
    bindListeners();
    applyTypeLayout(bindType);
  }

  /**
   * Falls back to mode 1 when the extra is absent; a null intent keeps the field's initial 1. A
   * value other than 1, 2 or 3 leaves the layout as inflated and makes the confirm button do
   * nothing.
   */
  private void readTypeFromIntent() {
    Intent i = getIntent();
    if (i != null) {
      bindType = i.getIntExtra("type", 1);
    }
  }

  private void bindListeners() {
    // 标题栏
    mTitleBar.setLeftImgOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        GPPhoneBindActivity.this.onBackPressed();
      }
    });
    // 手机号
    mInputPhoneNum.setInputType(InputType.TYPE_CLASS_PHONE);
    setupPhoneInput(mInputPhoneNum);
    // 验证码
    mInputVerifiedCode.setInputType(InputType.TYPE_CLASS_NUMBER);
    // In mode 1 the code is requested for the typed number, and in mode 2 for the number already
    // stored on the user info. In mode 3 this input is hidden and a click does nothing.
    mInputVerifiedCode.setRightTextClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bindType == 1) {
          requestVerifyCode(false, mInputPhoneNum.getText(), 102);
        } else if (bindType == 2) {
          requestVerifyCode(false, UserInfoManager.getUserInfo().getPhoneNum(),
              105);
        }
      }
    });
    // 确定按钮
    mBtnConfirm.setOnClickListener(this);
  }


  private void applyTypeLayout(int type) {
    // The code input's edit text gets a 15 dp left margin in every mode; the phone input gets the
    // same margin only in mode 1.
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mInputVerifiedCode
        .getEditText().getLayoutParams();
    lp.leftMargin = DensityUtils.dip2px(this, 15.0F);
    // Mode 1 shows both inputs and the note below the button.
    if (type == 1) { // 绑定手机号
      mTitleBar.setTitle(R.string.my_info_bind_phone_title);
      mTips.setText(R.string.register_phone_tips);
      mSubTips.setVisibility(View.GONE);
      mInputPhoneNum.setVisibility(View.VISIBLE);
      mInputVerifiedCode.setVisibility(View.VISIBLE);
      mInputVerifiedCode.setRightMargin(15); // 右边距
      mBtnConfirm.setText(R.string.my_info_bind_phone_btn);
      mBelowTips.setVisibility(View.VISIBLE);
      mBelowTips.setText(R.string.register_phone_bind_tips);
      RelativeLayout.LayoutParams lp_ = (RelativeLayout.LayoutParams)
          mInputPhoneNum.getEditText().getLayoutParams();
      lp_.leftMargin = DensityUtils.dip2px(this, 15.0F);
    } else if (type == 3) { // 老手机号提醒
      mTitleBar.setTitle(R.string.my_info_change_phone_title);
      mTips.setText(R.string.my_info_has_bind_phone_tips);
      mTips.append(StringUtils
          .formatPhoneNum(UserInfoManager.getUserInfo().getPhoneNum()));
      mSubTips.setVisibility(View.VISIBLE);
      mSubTips.setText(R.string.view_guopan_logined_change_phone_num_content);
      mInputPhoneNum.setVisibility(View.GONE);
      mInputVerifiedCode.setVisibility(View.GONE);
      mBtnConfirm.setText(R.string.my_info_change_phone_title);
      mBelowTips.setVisibility(View.GONE);
    } else if (type == 2) { // 更换手机号
      mTitleBar.setTitle(R.string.my_info_change_phone_title);
      mTips.setText(R.string.my_info_has_bind_phone_tips);
      mTips.append(StringUtils
          .formatPhoneNum(UserInfoManager.getUserInfo().getPhoneNum()));
      mSubTips.setVisibility(View.VISIBLE);
      mSubTips.setText(R.string.phone_bind_sub_tips);
      mInputPhoneNum.setVisibility(View.GONE);
      mInputVerifiedCode.setVisibility(View.VISIBLE);
      mInputVerifiedCode.setRightMargin(15); // 右边距
      mBtnConfirm.setText(R.string.ok);
      mBelowTips.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void updateCountdown(int leftTime) {
    if (isCountdownRunning()) {
      mInputVerifiedCode.setRightTextEnabled(false);
      mInputVerifiedCode.getRightTextView().setTextColor(getResources().getColor(
          R.color.font_gray_ccc));
      mInputVerifiedCode.setRightText(getString(R.string.gp_game_input_get_vcode_again,
          leftTime));
    }
  }

  @Override
  protected void resetCountdown() {
    mInputVerifiedCode.setRightTextEnabled(true);
    mInputVerifiedCode.getRightTextView().setTextColor(getResources().getColor(
        R.color.common_blue));
    mInputVerifiedCode.setRightText(getString(R.string.login_get_verified_code_again));
  }

  private void onConfirmClick() {
    if (bindType == 1) { // 绑定
      submitBindPhone();
    } else if (bindType == 2) { // 更改手机号
      submitChangePhone();
    } else if (bindType == 3) { // 提示更换手机号
      // Only mode 3 reports a statistics event, and it does so before leaving for the old-number
      // check.
      StatisticsManager.getInstance().newEvent().report(2124);
      verifyOldPhone();
    }
  }

  protected void submitChangePhone() {
    // Uses the same stored number and the same value as the mode-2 code request, so the submitted
    // pair matches the code that was sent.
    requestPhoneBind(UserInfoManager.getUserInfo().getPhoneNum(),
        mInputVerifiedCode.getText().trim(),
        105);
  }

  protected void submitBindPhone() {
    // Both inputs are trimmed, and the value passed matches the mode-1 code request.
    requestPhoneBind(mInputPhoneNum.getText().trim(),
        mInputVerifiedCode.getText().trim(),
        102);
  }

  @Override
  public void onBackPressed() {
    // The keyboard is hidden first in every branch. Modes 1 and 2 show an exit dialog and stay
    // open when needExitConfirm says so. Otherwise, mode 1 reports result 1 to LoginNavigator
    // before closing, and any other mode just closes.
    ActivityHelper.hideSoftInput(this);
    if (bindType == 2 && needExitConfirm()) {
      showExitDialog(null);
    } else if (bindType == 1 && needExitConfirm()) {
      showExitDialog(null);
    } else if (bindType == 1) {
      LoginNavigator.getInstance().notifyResult(1);
      super.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFinish(CommonEvents.FinishEvent event) {
    finish();
  }

  @Override
  public void onClick(View v) {
    // The id check keeps the handler limited to the confirm button, the only view registered with
    // this listener.
    if (v.getId() == R.id.activity_phone_bind_btn_confirm) {
      onConfirmClick();
    }
  }
}

/*
 * A ButterKnife view binder for the password change screen. The constructor assigns each required
 * view, found by id in `source`, to the activity's field of the same name, and `unbind` sets all
 * of them back to null.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;

/**
 * butterknife生成的类
 *
 */

public class ResetPassWordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first `unbind`, so a second call throws.
     */
    private ResetPassWordActivity target;

    /**
     * Each lookup throws if the id is missing from the layout or the view has the wrong type.
     */
    public ResetPassWordActivity_ViewBinding(ResetPassWordActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.reset_password_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.reset_password_phone_num, "field 'mPhoneNum'", TextView.class);
        target.mOldPsw = Utils.findRequiredViewAsType(source, R.id.reset_password_old_psw, "field 'mOldPsw'", GameInputView.class);
        target.mNewPsw = Utils.findRequiredViewAsType(source, R.id.reset_password_new_psw, "field 'mNewPsw'", GameInputView.class);
        target.mConfirmPsw = Utils.findRequiredViewAsType(source, R.id.reset_password_confirm_psw, "field 'mConfirmPsw'", GameInputView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.reset_password_submit, "field 'mSubmit'", TextView.class);
        target.mSmsCode = Utils.findRequiredViewAsType(source, R.id.reset_password_sms_code, "field 'mSmsCode'", GameInputView.class);

    }

    @Override
    public void unbind() {
        // A local copy is kept so the activity's fields can be cleared after this binder lets go
        // of it.
        ResetPassWordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mPhoneNum = null;
        target.mOldPsw = null;
        target.mNewPsw = null;
        target.mConfirmPsw = null;
        target.mSubmit = null;
        target.mSmsCode = null;

    }
}

/*
 * Fills LoginBottomLayout's four package-private TextView fields from the inflated source view and
 * sets them back to null on unbind. ButterKnife.bind(this) in the layout reaches this class by its
 * naming convention. Each lookup throws when its id is absent or the view is not a TextView, and
 * the error message names the field.
 */
package com.ll.llgame.module.account.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;

public class LoginBottomLayout_ViewBinding implements Unbinder {
    private LoginBottomLayout target;

    public LoginBottomLayout_ViewBinding(LoginBottomLayout target, View source) {
        this.target = target;

        target.mRegister = Utils.findRequiredViewAsType(source, R.id.login_bottom_layout_register, "field 'mRegister'", TextView.class);
        target.mLoginWithPhoneAndVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_bottom_layout_login_with_phone_and_verify_code, "field 'mLoginWithPhoneAndVerifyCode'", TextView.class);
        target.mLoginWithAccountAndPsw = Utils.findRequiredViewAsType(source, R.id.login_bottom_layout_login_with_account_and_psw, "field 'mLoginWithAccountAndPsw'", TextView.class);
        target.mOnePass = Utils.findRequiredViewAsType(source, R.id.login_bottom_layout_one_pass, "field 'mOnePass'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginBottomLayout target = this.target;
        // A second unbind throws instead of passing silently, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRegister = null;
        target.mLoginWithPhoneAndVerifyCode = null;
        target.mLoginWithAccountAndPsw = null;
        target.mOnePass = null;
    }
}

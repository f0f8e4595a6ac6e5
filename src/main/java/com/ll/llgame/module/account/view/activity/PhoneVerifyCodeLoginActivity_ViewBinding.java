/*
 * A ButterKnife view binder for the phone verify-code login screen. The constructor looks up each
 * required view in `source` by its id and stores it in the matching package-visible field of the
 * activity. `unbind` reverses this by setting every one of those fields to null. The description
 * string passed with each lookup names the field, so a missing view can be traced back to it.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.account.view.widget.LoginBottomLayout;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.ll.llgame.view.widget.ResizeLayout;

/**
 * butterknife生成的类
 *
 */

public class PhoneVerifyCodeLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first `unbind`, which is how a second call is detected.
     */
    private PhoneVerifyCodeLoginActivity target;

    /**
     * Each lookup throws if the view is absent from `source` or is not of the requested type, so
     * the layout must hold every id listed here.
     */
    public PhoneVerifyCodeLoginActivity_ViewBinding(PhoneVerifyCodeLoginActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.phone_verify_code_login_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phone_verify_code_login_phone_num, "field 'mPhoneNum'", GameInputView.class);
        target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.phone_verify_code_login_verify_code, "field 'mVerifyCode'", GameInputView.class);
        target.mProtocolAgree = Utils.findRequiredViewAsType(source, R.id.phone_verify_code_login_protocol_agree, "field 'mProtocolAgree'", ImageView.class);
        target.mProtocolTips = Utils.findRequiredViewAsType(source, R.id.phone_verify_code_login_protocol_tips, "field 'mProtocolTips'", TextView.class);
        target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.phone_verify_code_login_btn, "field 'mLoginBtn'", TextView.class);
        target.mRegisterTips = Utils.findRequiredViewAsType(source, R.id.phone_verify_code_login_register_tips, "field 'mRegisterTips'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.phone_verify_code_login_scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.phone_verify_code_login_bottom_layout, "field 'mBottomLayout'", LoginBottomLayout.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.phone_verify_code_login_root, "field 'mRoot'", ResizeLayout.class);

    }

    @Override
    public void unbind() {
        // A local copy is kept so the fields can still be cleared after `this.target` has been
        // nulled.
        PhoneVerifyCodeLoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point the activity's countdown callbacks only work because they null-check
        // `mVerifyCode` first.
        target.mTitleBar = null;
        target.mPhoneNum = null;
        target.mVerifyCode = null;
        target.mProtocolAgree = null;
        target.mProtocolTips = null;
        target.mLoginBtn = null;
        target.mRegisterTips = null;
        target.mScrollView = null;
        target.mBottomLayout = null;
        target.mRoot = null;

    }
}

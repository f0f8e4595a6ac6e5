/*
 * A ButterKnife view binder for the set-password screen. The constructor finds each required view
 * in `source` by id and stores it in the activity's package-visible field, and `unbind` clears
 * those fields again.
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


public class SetLoginPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after `unbind`, so a second call throws.
     */
    private SetLoginPasswordActivity target;

    /**
     * Throws if any listed id is missing or holds a view of another type.
     */
    public SetLoginPasswordActivity_ViewBinding(SetLoginPasswordActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_prsp_rpbm_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.activity_prsp_rpbm_password, "field 'mPassword'", GameInputView.class);
        target.mPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.activity_prsp_rpbm_password_confirm, "field 'mPasswordConfirm'", GameInputView.class);
        target.mTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_title_tips, "field 'mTitleTips'", TextView.class);
        target.mNextTime = Utils.findRequiredViewAsType(source, R.id.set_password_next_time, "field 'mNextTime'", TextView.class);

    }

    @Override
    public void unbind() {
        // A local copy lets the fields be nulled after the binder has released the activity.
        SetLoginPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mPassword = null;
        target.mPasswordConfirm = null;
        target.mTitleTips = null;
        target.mNextTime = null;

    }
}

/*
 * Connects AccountLoginActivity's annotated view fields to its layout. The constructor looks up
 * each view by id in the source view and assigns it to the matching field; findRequiredViewAsType
 * throws, naming the field, when a view is missing or of the wrong type. unbind nulls those fields
 * and drops the activity reference, and a second call throws IllegalStateException.
 */
package com.ll.llgame.module.account.view.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.module.account.view.widget.LoginBottomLayout;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.ll.llgame.view.widget.ResizeLayout;

public class AccountLoginActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, and that null is what marks the bindings as cleared.
     */
    private AccountLoginActivity target;

    public AccountLoginActivity_ViewBinding(AccountLoginActivity target, View source) {
        this.target = target;
        target.mGPGameTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_login, "field 'mGPGameTitleBar'", GPGameTitleBar.class);
        target.mInputUserId = Utils.findRequiredViewAsType(source, R.id.activity_login_input_user_id, "field 'mInputUserId'", GameInputView.class);
        target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.activity_login_input_password, "field 'mInputPassword'", GameInputView.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.activity_login_btn_login, "field 'mBtnLogin'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.activity_login_scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.activity_login_root, "field 'mRoot'", ResizeLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.account_login_bottom_layout, "field 'mBottomLayout'", LoginBottomLayout.class);
    }

    @Override
    public void unbind() {
        AccountLoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later call hits the check above.
        this.target = null;
        target.mGPGameTitleBar = null;
        target.mInputUserId = null;
        target.mInputPassword = null;
        target.mBtnLogin = null;
        target.mScrollView = null;
        target.mRoot = null;
        target.mBottomLayout = null;
    }
}

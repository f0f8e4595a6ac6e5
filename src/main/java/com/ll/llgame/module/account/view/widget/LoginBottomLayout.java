/*
 * Inflates a strip of login options (register, phone-and-code login, account-and-password login,
 * one-pass login) and binds its text views through ButterKnife in the constructor. No button is
 * wired until setData stores a LayoutConfig. updateLoginTypeView then shows one of the two login
 * entries and calls updateButtons, which attaches the config's single click listener and hides
 * options based on quick-login availability and the AppInfo platform settings.
 */
package com.ll.llgame.module.account.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import config.AppInfo;

import com.app.proto.PlatformProto;
import com.ll.llgame.R;
import com.ll.llgame.module.account.login.QuickLoginManager;

public class LoginBottomLayout extends FrameLayout {

    private Context context;
    @BindView(R.id.login_bottom_layout_register)
    TextView mRegister;
    @BindView(R.id.login_bottom_layout_login_with_phone_and_verify_code)
    TextView mLoginWithPhoneAndVerifyCode;
    @BindView(R.id.login_bottom_layout_login_with_account_and_psw)
    TextView mLoginWithAccountAndPsw;
    @BindView(R.id.login_bottom_layout_one_pass)
    TextView mOnePass;
    /**
     * Null until setData is called; updateLoginTypeView and updateButtons dereference it, so they
     * must not run before setData.
     */
    private LayoutConfig config;

    public LoginBottomLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_login_bottom_layout, this);
        // Binding has to follow inflation because the bound views live in the inflated layout; a
        // missing id makes the bind throw.
        ButterKnife.bind(this);
    }

    /**
     * One listener instance serves every button, so it has to tell them apart through the View
     * passed to onClick.
     */
    private void updateButtons() {
        mRegister.setOnClickListener(config.getClickListener());
        mLoginWithPhoneAndVerifyCode.setOnClickListener(config.getClickListener());
        mLoginWithAccountAndPsw.setOnClickListener(config.getClickListener());
        // The one-pass button gets the listener only when quick login is available; otherwise the
        // button and its separator line are both set to GONE.
        if (QuickLoginManager.getInstance().isAvailable()) {
            mOnePass.setVisibility(VISIBLE);
            mOnePass.setOnClickListener(config.getClickListener());
        } else {
            findViewById(R.id.login_bottom_layout_one_pass_line).setVisibility(GONE);
            mOnePass.setVisibility(GONE);
        }

        // On the XXAppStore platform, register and its divider are hidden only when a channel code
        // is present; a null or empty code counts as absent.
        if (AppInfo.platform == PlatformProto.PlatformId.PI_XXAppStore) {
            if (!TextUtils.isEmpty(AppInfo.channelCode)) {
                mRegister.setVisibility(GONE);
                findViewById(R.id.login_bottom_layout_register_divider).setVisibility(GONE);
            }
        }

        if (AppInfo.platform == PlatformProto.PlatformId.PI_LiuLiu_APP) {
            // Linear scan of registerHiddenIds: with currentId 7 and ids {3, 7}, register is
            // hidden at index 1 and the method returns; with no match, register keeps its current
            // visibility.
            for (int i = 0; i < AppInfo.registerHiddenIds.length; i++) {
                if (AppInfo.currentId == AppInfo.registerHiddenIds[i]) {
                    mRegister.setVisibility(GONE);
                    findViewById(R.id.login_bottom_layout_register_divider).setVisibility(GONE);
                    return;
                }
            }
        }

    }

    public void setData(LayoutConfig config) {
        this.config = config;
        // Can be called again with a new config; each call reapplies the login type and the
        // listeners.
        updateLoginTypeView();
    }

    // 100001 shows the account/password entry, 100002 shows the phone verify-code entry
    private void updateLoginTypeView() {
        // Any other login type changes neither entry, so both keep the visibility left by the
        // layout or by an earlier call.
        if (config.getLoginType() == 100001) {
            mLoginWithPhoneAndVerifyCode.setVisibility(GONE);
            mLoginWithAccountAndPsw.setVisibility(VISIBLE);
        } else if (config.getLoginType() == 100002) {
            mLoginWithPhoneAndVerifyCode.setVisibility(VISIBLE);
            mLoginWithAccountAndPsw.setVisibility(GONE);
        }
        updateButtons();
    }

    public static class LayoutConfig {
        /**
         * A config built without setLoginType uses this default and shows the account-and-password
         * entry.
         */
        private int loginType = 100001;
        private OnClickListener clickListener;

        public int getLoginType() {
            return loginType;
        }

        /**
         * Both setters return this so a config can be built in one chain, for example new
         * LayoutConfig().setLoginType(100002).setClickListener(listener).
         */
        public LayoutConfig setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public OnClickListener getClickListener() {
            return clickListener;
        }

        public LayoutConfig setClickListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }
    }
}

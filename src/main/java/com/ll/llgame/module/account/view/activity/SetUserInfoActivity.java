/*
 * Screen that lets the user either change the nickname (type 2) or pick a new avatar (type 3),
 * chosen by the "type" intent extra. onCreate binds the views, reads the mode with initType, wires
 * the avatar and Finish clicks in initListeners, then lets updateUiByType hide the controls the
 * mode does not use. In nickname mode a text watcher keeps Finish enabled only for non-blank text
 * that differs from originalNickname. In avatar mode the picker stores the chosen file in
 * avatarFile. submitNickname passes the result to the inherited updateUserInfo, and a login-result
 * event can refill the nickname after the screen opens.
 */
package com.ll.llgame.module.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.core.photo.picker.ImagePicker;
import com.ll.llgame.core.photo.picker.ImagePickListener;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.GameInputView;
import com.xxlib.utils.DensityUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetUserInfoActivity extends GPUserBaseActivity implements View.OnClickListener {

    private Unbinder unbinder;

    @BindView(R.id.activity_set_user_info_title_bar)
    GPGameTitleBar mTitleBar;

    @BindView(R.id.activity_set_user_info_choose_photo)
    ImageView mChooseHeadPhoto;

    @BindView(R.id.activity_set_user_info_choose_head)
    CommonImageView mChooseHead;

    @BindView(R.id.activity_set_user_info_choose_parent)
    FrameLayout mChooseHeadParent;

    @BindView(R.id.activity_set_user_info_nickname)
    GameInputView mNickname;

    @BindView(R.id.activity_set_user_info_tips)
    TextView mTips;

    @BindView(R.id.activity_set_user_info_btn_finish)
    TextView mBtnFinish;

    @BindView(R.id.nickname_linearlayout)
    LinearLayout mNicknameLinearLayout;

    /**
     * Set only by a successful image pick and null until then; while it is null, submitNickname
     * does nothing in type 3.
     */
    private File avatarFile;

    // 2: edit nickname, 3: hide nickname input and tips
    private int type = 2;

    /**
     * Baseline the text watcher compares against. It starts as "", is loaded from UserInfoManager
     * in type 2 and is refreshed by onLoginResultEvent.
     */
    private String originalNickname = "";


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_user_info);
        // Binding must happen before initListeners and updateUiByType, which dereference the bound
        // views; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so login events reach this instance only
        // between those two calls.
        EventBus.getDefault().register(this);
        // type must be read before updateUiByType runs; otherwise the default mode 2 layout would
        // apply whatever the extra says.
        initType();
        initListeners();
        updateUiByType(type);
    }

    private void initListeners() {
        setupNicknameInput(mNickname);
        if (mChooseHead != null) {
            mChooseHead.setOnClickListener(this);
        }
        if (mBtnFinish != null) {
            mBtnFinish.setOnClickListener(this);
        }
    }

    private void updateUiByType(int type) {
        // This back-image listener is set for every type; types 2 and 3 also call
        // setLeftImgOnClickListener with backClickListener below.
        mTitleBar.setLeftImage(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (type == 2) {
            mTitleBar.initStyle();
            mNicknameLinearLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg));
            mChooseHead.setVisibility(View.GONE);
            mChooseHeadPhoto.setVisibility(View.GONE);
            // The layout params object is edited in place; in this mode the avatar container's
            // picker views are hidden just above.
            LinearLayout.LayoutParams chooseHeadParentParam = (LinearLayout.LayoutParams) mChooseHeadParent.getLayoutParams();
            chooseHeadParentParam.topMargin = 0;

            mTitleBar.setLeftImgOnClickListener(backClickListener);
            mTitleBar.setTitle("修改昵称");
            originalNickname = UserInfoManager.getUserInfo().getNickName();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNickname.getLayoutParams();
            params.setMargins(0, DensityUtils.dip2px(this, 10), 0, 0);
            mNickname.getEditText().setPadding(DensityUtils.dip2px(this, 15), 0, 0, 0);
            mNickname.setLayoutParams(params);
            mNickname.setText(originalNickname);
            mNickname.getEditText().setSelection(UserInfoManager.getUserInfo().getNickName().length());
            mNickname.setDivider(8);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBtnFinish.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dip2px(this, 15), DensityUtils.dip2px(this, 20), DensityUtils.dip2px(this, 15), 0);
            mBtnFinish.setLayoutParams(layoutParams);
            // Starts disabled because the field holds originalNickname, which the watcher treats
            // as no change.
            mBtnFinish.setEnabled(false);
            mNickname.setTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Trim applies only to the emptiness check, and the equality test uses the raw
                    // text. With original "Tom", typing "Tom " enables Finish, while "   " keeps
                    // it disabled.
                    if (TextUtils.isEmpty(editable.toString().trim()) || editable.toString().equals(originalNickname)) {
                        mBtnFinish.setEnabled(false);
                    } else {
                        mBtnFinish.setEnabled(true);
                    }
                }
            });

            LinearLayout.LayoutParams tipsParams = (LinearLayout.LayoutParams) mTips.getLayoutParams();
            tipsParams.leftMargin = DensityUtils.dip2px(this, 13);

        } else if (type == 3) {
            // Avatar mode hides the nickname input and tips and leaves the avatar views as the
            // layout defines them. Any type other than 2 or 3 changes only the back image.
            mNickname.setVisibility(View.GONE);
            mTips.setVisibility(View.GONE);
            mTitleBar.initStyle();
            mTitleBar.setLeftImgOnClickListener(backClickListener);
        }
    }

    /**
     * Initialized as a field when the activity is constructed, so it is non-null by the time
     * updateUiByType uses it; it calls the base class's onBackPressed directly.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SetUserInfoActivity.super.onBackPressed();
        }
    };

    private void initType() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra, like a null intent, leaves the nickname mode 2.
            type = intent.getIntExtra("type", 2);
        }
    }


    private void chooseHeadImage() {
        ImagePicker.getInstance().pickImage(this, new ImagePickListener() {
            @Override
            public void onResult(int code, final List<String> list) {
                // Only code 0 is handled, and only the first returned path is used; any other code
                // leaves avatarFile and the preview unchanged.
                if (code == 0) {
                    // The view updates are posted to the UI thread so they run there whichever
                    // thread delivers the result.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            avatarFile = new File(list.get(0));
                            mChooseHead.setImage(list.get(0));
                            mChooseHead.setCornerRadius(DensityUtils.dip2px(SetUserInfoActivity.this, 42));
                        }
                    });
                }
            }

        }, true);
    }


    /**
     * Whitespace-only input becomes "" and shows a toast. Otherwise the untrimmed text is sent.
     * Type 3 uploads the picked avatar.
     */
    private void submitNickname() {
        String nickname = "";
        if (!mNickname.getText().trim().isEmpty()) {
            nickname = mNickname.getText();
        }
        if (type == 2) {
            if (TextUtils.isEmpty(nickname)) {
                showToast("昵称不能为空");
            } else {
                updateUserInfo((File) null, nickname, 2);
            }
        } else if (type == 3 && avatarFile != null) {
            updateUserInfo(avatarFile, null, 3);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // In initListeners only the avatar view and the Finish button get this listener, so these
        // two ids are the only branches.
        if (id == R.id.activity_set_user_info_choose_head) {

            chooseHeadImage();

        } else if (id == R.id.activity_set_user_info_btn_finish) {

            submitNickname();

        }

    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before unregistering and unbinding. unbind clears the bound view
        // fields, so no view field may be used afterwards.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Delivered on the main thread. The nickname is filled in only while the input is empty, so
     * typed text is never overwritten. originalNickname is updated first, so an unchanged name keeps
     * Finish disabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultEvent(CommonEvents.LoginResultEvent event) {
        if (event == null) {
            return;
        }
        if (event.isSuccess() && mNickname.getText().isEmpty()) {
            // 登录成功更新昵称
            if (!UserInfoManager.getUserInfo().getNickName().isEmpty()) {
                originalNickname = UserInfoManager.getUserInfo().getNickName();
                mNickname.setText(UserInfoManager.getUserInfo().getNickName());
                mNickname.getEditText().setSelection(UserInfoManager.getUserInfo().getNickName().length());
            }
        }
    }
}

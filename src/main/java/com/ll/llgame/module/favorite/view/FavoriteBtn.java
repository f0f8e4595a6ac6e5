/*
 * A favorite toggle drawn as text with an icon above it, tied to one item that setFavoriteData
 * picks by id and type. The icon state comes from FavoriteManager: it is read when data is set,
 * when a matching FavoriteChangeEvent arrives on the main thread, and when the view is attached
 * again. A click checks login first and then adds or removes the favorite through FavoriteManager,
 * then tells the optional listener. onClick itself never redraws the icon; the icon changes only
 * through updateIcon.
 */
package com.ll.llgame.module.favorite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ll.llgame.R;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.favorite.manager.FavoriteManager;
import com.xxlib.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏小按钮 表现为带有图标的文字
 */
public class FavoriteBtn extends AppCompatTextView implements View.OnClickListener {

    /**
     * This two-argument constructor is the only one, so the view is made from layout XML or with
     * an attribute set; mContext is assigned before init because init reads colors and sizes
     * through it.
     */
    public FavoriteBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        init();
    }

    private Context mContext;
    private FavoriteData mFavoriteData;

    private void init() {
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setText("收藏");
        setTextColor(mContext.getResources().getColor(R.color.font_gray_666));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.f);
        setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 4.0f));
        // The button always starts with the off icon; the real state is shown only once
        // setFavoriteData runs.
        setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favorite_off, 0, 0);

        setOnClickListener(this);
        // Subscribes from creation; unsubscribed in onDetachedFromWindow and subscribed again in
        // onAttachedToWindow, so a re-attached view still receives favorite change events.
        EventBus.getDefault().register(this);
    }

    /**
     * The data must not be null, since its id and type are read at once; they stay the key for
     * clicks and for event matching.
     */
    public void setFavoriteData(FavoriteData data) {
        mFavoriteData = data;
        updateIcon(mFavoriteData.getId(), mFavoriteData.getType());
    }

    private void showFavoriteIcon() {
        setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favorite_on, 0, 0);
    }

    private void showUnfavoriteIcon() {
        setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_favorite_off, 0, 0);
    }

    /**
     * Asks FavoriteManager each time rather than caching, so the icon follows the manager's
     * current state.
     */
    private void updateIcon(long id, int type) {
        if (FavoriteManager.getInstance().isFavorite(id, type)) {
            showFavoriteIcon();
        } else {
            showUnfavoriteIcon();
        }

    }


    @Override
    public void onClick(View view) {

        // Logged-out users do not reach the favorite check: login opens and the click ends, so
        // after logging in the user has to click again.
        if (!UserInfoManager.getUserInfo().isLogined()) {
            // 未登录
            if (clickListener != null) {
                clickListener.onFavoriteToggled(true);
            }

            // A null second argument is passed to login; the button takes no action when login
            // finishes.
            LoginNavigator.getInstance().login(view.getContext(), null);
            return;
        }

        // Remove or add is chosen from the manager's state at click time, not from the icon shown;
        // a logged-in click before setFavoriteData would read from a null mFavoriteData.
        if (FavoriteManager.getInstance().isFavorite(mFavoriteData.getId(), mFavoriteData.getType())) {
            // 取消收藏

            FavoriteManager.getInstance().removeFavorite(mFavoriteData.getId(), mFavoriteData.getType());
            if (clickListener != null) {
                clickListener.onFavoriteToggled(false);
            }

        } else {
            // 添加收藏

            FavoriteManager.getInstance().addFavorite(mFavoriteData.getId(), mFavoriteData.getType());
            if (clickListener != null) {
                clickListener.onFavoriteToggled(true);
            }
        }
    }

    /**
     * 处理收藏变化的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteChangeEvent(CommonEvents.FavoriteChangeEvent event) {
        // Events that come before setFavoriteData are dropped; the icon is read when data is set
        // anyway.
        if (event == null || mFavoriteData == null) {
            return;
        }

        // Both keys must match: with data id 7 and type 1, an event for id 7 and type 2 is
        // ignored.
        if (mFavoriteData.getId() == event.getId() && mFavoriteData.getType() == event.getType()) {
            updateIcon(event.getId(), event.getType());
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard is needed because init already registered on the first attach, and EventBus
        // throws if one subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            // Changes made while detached were not heard; the icon is read again.
            if (mFavoriteData != null) {
                updateIcon(mFavoriteData.getId(), mFavoriteData.getType());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);
    }

    /**
     * 收藏回调
     */
    public interface OnFavoriteToggleListener {

        /**
         * 收藏按钮被点击的回调
         *
         * @param isFavorite true - 切换到已收藏状态（未登录时也为 true），false - 切换到未收藏状态
         */
        void onFavoriteToggled(boolean isFavorite);
    }

    /**
     * Null by default, and every notification checks for null; a new setter call replaces the old
     * listener.
     */
    private OnFavoriteToggleListener clickListener;

    public void setClickFavoriteBtnListener(OnFavoriteToggleListener listener) {
        clickListener = listener;
    }


    /**
     * 收藏按钮需要的数据
     */
    public static class FavoriteData {

        private long id;
        private int type;

        public long getId() {
            return id;
        }

        public FavoriteData setId(long id) {
            this.id = id;
            return this;
        }

        public int getType() {
            return type;
        }

        public FavoriteData setType(int type) {
            this.type = type;
            return this;
        }
    }
}

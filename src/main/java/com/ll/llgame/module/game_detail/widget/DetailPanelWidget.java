/*
 * Builds a full-screen, dimmed, clickable FrameLayout holding a centred 280dp white card with a
 * title, an explanatory text and two buttons. setSoftData stores the game and fills the text. The
 * guide and the dialog event only show the layer once a game is set. The join button records the
 * join through PriceProtectionHelper, posts HasJoinPriceProtectionEvent so subscribers such as the
 * price protection block refresh, and hides the layer; the close button only hides it. The widget
 * is subscribed to EventBus only while it is attached to a window.
 */
package com.ll.llgame.module.game_detail.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.utils.DiscountTypeFormatter;
import com.ll.llgame.module.game_detail.helper.PriceProtectionHelper;
import com.proto.model.GameProtos;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.prefs.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A layer over the whole detail page that explains the game's price protection and lets the user
 * join it. The guide opens by itself once per game; the price protection dialog event opens it
 * again. The back key closes it.
 */
public class DetailPanelWidget extends FrameLayout implements DetailWidgetBase.OverlayWidget {

    /**
     * Prefix of the per-game preference key; the game id is appended, so each game keeps its own
     * shown flag.
     */
    private static final String KEY_GUIDE_SHOWN = "KEY_PRICE_PROTECTION_GUIDE_SHOWN_";

    private final TextView contentView;
    private GameProtos.GoodsInfo goodsInfo;

    public DetailPanelWidget(Activity activity) {
        super(activity);
        // ARGB colour with alpha 0x99 over black, which dims the page beneath.
        setBackgroundColor(0x99000000);
        // A clickable view consumes taps, so while visible the layer keeps them from reaching the
        // page under it.
        setClickable(true);
        setVisibility(GONE);

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dip2px(activity, 20);
        card.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText("价格保护");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        card.addView(title);
        contentView = new TextView(activity);
        card.addView(contentView);
        TextView join = newButton(activity, "参与价格保护");
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodsInfo is set here, because both ways of making the layer visible first check
                // that a game is set.
                PriceProtectionHelper.join(goodsInfo);
                // Posted after the join is recorded, so subscribers that re-read the join state
                // see the new value.
                EventBus.getDefault().post(new CommonEvents.HasJoinPriceProtectionEvent());
                hide();
            }
        });
        card.addView(join);
        TextView close = newButton(activity, "我知道了");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        card.addView(close);
        addView(card, new LayoutParams(DensityUtils.dip2px(activity, 280),
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The host is not kept; the layer takes its activity from the constructor.
     */
    @Override
    public void setHost(DetailWidgetBase.Host host) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewGroup.LayoutParams getViewLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setSoftData(GameProtos.GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
        // Requires a non-null game, since its fields are read here directly.
        contentView.setText("《" + goodsInfo.getBase().getAppName() + "》支持"
                + DiscountTypeFormatter.format(goodsInfo.getPriceProtection().getType())
                + "价格保护：充值后降价，差价返还。");
    }

    /** Opens the guide, unless it was already shown for this game. */
    @Override
    public void showGuide() {
        // Does nothing when there is no game yet or the flag for this game id is already true.
        if (goodsInfo == null || PrefsUtils.getBoolean(KEY_GUIDE_SHOWN + goodsInfo.getId(), false)) {
            return;
        }
        // The flag is written before the layer shows, so the guide counts as shown even if the
        // user leaves without closing it; the dialog event can still open the layer later.
        PrefsUtils.putBoolean(KEY_GUIDE_SHOWN + goodsInfo.getId(), true);
        setVisibility(VISIBLE);
    }

    private void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean handleBackPressed() {
        // Consumes the back key only while visible, so the page handles it in every other case.
        if (getVisibility() == VISIBLE) {
            hide();
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window: it is paired with unregister on detach, since EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPriceProtectionDialogEvent(CommonEvents.ShowPriceProtectionDialogEvent event) {
        // Ignored until a game is set, so the card never shows with empty text.
        if (goodsInfo != null) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Shared look of both card buttons: centred text with 10dp padding on each side.
     */
    private static TextView newButton(Activity activity, String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dip2px(activity, 10);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }
}

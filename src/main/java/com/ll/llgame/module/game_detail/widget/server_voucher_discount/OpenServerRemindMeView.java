/*
 * Builds a dimmed full-size overlay holding a white card with a prompt and two buttons, all in
 * code with no layout file. setData must run before the overlay is shown, because it sets the game
 * id the confirm button writes under and the prompt text. Confirming stores a per-game true flag
 * in preferences, which isReminded reads back. Both buttons then post a close event rather than
 * removing the view, so whoever listens for that event takes the overlay down.
 */
package com.ll.llgame.module.game_detail.widget.server_voucher_discount;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.module.common.event.CommonEvents;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.prefs.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The layer that asks whether to be reminded when the game opens a new server. Confirming stores
 * the reminder for the game; both buttons close the layer.
 */
public class OpenServerRemindMeView extends FrameLayout {

    /**
     * Prefix of the preference key; the game id is appended, so game 42 is stored under
     * KEY_OPEN_SERVER_REMIND_42.
     */
    private static final String KEY_REMIND = "KEY_OPEN_SERVER_REMIND_";

    private final TextView contentView;
    /**
     * Zero until setData runs, so a confirm before then writes the flag for id 0.
     */
    private long goodsId;

    public OpenServerRemindMeView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        // Clickable so taps on the dimmed area are consumed here and do not reach the views
        // beneath.
        setClickable(true);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dip2px(context, 20);
        card.setPadding(padding, padding, padding, padding);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        card.addView(contentView);
        card.addView(newButton(context, "提醒我", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this path writes true; nothing in this class clears the flag.
                PrefsUtils.putBoolean(KEY_REMIND + goodsId, true);
                ToastUtils.show("已设置开服提醒");
                close();
            }
        }));
        card.addView(newButton(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }));
        addView(card, new LayoutParams(DensityUtils.dip2px(context, 280),
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setData(long goodsId, String appName) {
        this.goodsId = goodsId;
        contentView.setText("《" + appName + "》开新服时提醒我");
    }

    /** Whether a reminder is stored for the game. */
    public static boolean isReminded(long goodsId) {
        return PrefsUtils.getBoolean(KEY_REMIND + goodsId, false);
    }

    private void close() {
        EventBus.getDefault().post(new CommonEvents.CloseOpenServerRemindMeEvent());
    }

    private static TextView newButton(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dip2px(context, 10);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }
}

package com.ll.llgame.view.widget.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevio.share.api.ShareRequest;
import com.xxlib.utils.DensityUtils;

/**
 * The share dialog: what is shared, the channels to share it to, and a cancel button. Launching a
 * channel belongs to the share module (issue 11); here a channel tap closes the dialog.
 */
public class ShareDialogFactory {

    /** Channel names, by platform number 1 to 5. */
    private static final String[] CHANNELS = {"朋友圈", "微信好友", "QQ空间", "QQ好友", "新浪微博"};

    public static Dialog create(Activity activity, ShareRequest request) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DensityUtils.dip2px(activity, 15);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(activity);
        title.setText(request.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(title);
        TextView content = new TextView(activity);
        content.setText(request.getContent());
        root.addView(content);

        LinearLayout channels = new LinearLayout(activity);
        channels.setOrientation(LinearLayout.HORIZONTAL);
        for (String name : CHANNELS) {
            TextView channel = newButton(activity, name);
            channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            channels.addView(channel, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(channels);

        TextView cancel = newButton(activity, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);

        dialog.setContentView(root);
        return dialog;
    }

    private static TextView newButton(Activity activity, String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dip2px(activity, 10);
        button.setPadding(0, padding, 0, padding);
        return button;
    }
}

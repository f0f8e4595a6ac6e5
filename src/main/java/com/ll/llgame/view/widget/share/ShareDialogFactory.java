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
 * The share dialog: what is shared (title, text and link) and a cancel button. Sending it to a
 * channel belongs to the share module (issue 11).
 */
public class ShareDialogFactory {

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
        TextView url = new TextView(activity);
        url.setText(request.getUrl());
        url.setTextColor(Color.GRAY);
        root.addView(url);

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, padding, 0, 0);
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
}

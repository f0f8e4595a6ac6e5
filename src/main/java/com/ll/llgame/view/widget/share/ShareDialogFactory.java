/*
 * Builds a bottom sheet in which each channel button closes the sheet and passes the request's
 * parameters, with a channel number, to the share manager. A cancel button only closes the sheet.
 */
package com.ll.llgame.view.widget.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ll.llgame.R;
import com.veltevio.share.ShareManager;
import com.veltevio.share.api.ShareRequest;

/**
 * The share sheet: one button per channel; a tap sends the request to that channel.
 */
public class ShareDialogFactory {

    private static final int[] CHANNEL_BUTTONS = {
            R.id.share_wechat_moments, R.id.share_wechat_friend, R.id.share_qzone,
            R.id.share_qq_friend, R.id.share_weibo
    };

    public static Dialog create(Activity activity, ShareRequest request) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.share_dialog);
        for (int i = 0; i < CHANNEL_BUTTONS.length; i++) {
            // The channel number is the button's position plus one, held in a final local so each
            // listener keeps its own. The first button sends 1 and the last sends 5.
            final int channel = i + 1;
            dialog.findViewById(CHANNEL_BUTTONS[i]).setOnClickListener((View v) -> {
                dialog.dismiss();
                ShareManager.getInstance().share(request.toParams(), channel);
            });
        }
        dialog.findViewById(R.id.share_cancel).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }
}

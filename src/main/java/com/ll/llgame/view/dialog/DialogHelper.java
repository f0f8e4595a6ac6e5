package com.ll.llgame.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.core.login.LoginNavigator;

/**
 * Builds and shows the app's dialogs.
 */
public class DialogHelper {

    /**
     * Shows the confirm dialog that {@code model} describes: title, content, the optional top and
     * content views, and two buttons (the cancel one hidden for a single button). A button with no
     * listener just closes the dialog.
     *
     * @return the dialog, already showing
     */
    public static Dialog show(final Context context, final CommonDialog model) {
        final Dialog dialog = new Dialog(context);
        // Must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);

        TextView title = root.findViewById(R.id.common_dialog_txt_1);
        // An empty title or content hides its text view, so no blank line is left.
        if (TextUtils.isEmpty(model.title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(model.title);
        }
        TextView content = root.findViewById(R.id.common_dialog_txt_2);
        if (TextUtils.isEmpty(model.content)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(model.content);
        }
        // addChild makes a container visible only when it is given a view.
        addChild((ViewGroup) root.findViewById(R.id.common_dialog_top_layout), model.topView);
        addChild((ViewGroup) root.findViewById(R.id.common_dialog_content_layout), model.contentView);

        TextView positive = root.findViewById(R.id.common_dialog_btn);
        if (model.positiveText != null) {
            positive.setText(model.positiveText);
        }
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.listener != null) {
                    model.listener.onConfirm(dialog, context);
                } else {
                    dialog.dismiss();
                }
            }
        });
        TextView negative = root.findViewById(R.id.common_dialog_btn_negative);
        // With a single button the cancel button gets no click listener.
        if (model.singleButton) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setVisibility(View.VISIBLE);
            if (model.negativeText != null) {
                negative.setText(model.negativeText);
            }
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model.listener != null) {
                        model.listener.onCancel(dialog, context);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }

        dialog.setContentView(root);
        // Controls whether back closes the dialog.
        dialog.setCancelable(model.cancelable);
        if (model.cancelable) {
            // Turning this on would also make a non-cancelable dialog cancelable.
            dialog.setCanceledOnTouchOutside(model.canceledOnTouchOutside);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window lets the layout's own background and corners show.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Fixed width from resources; the height wraps the content.
            window.setLayout(context.getResources().getDimensionPixelSize(R.dimen.ui_core_dialog_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Tells the user that the login has expired (result code 1001) and offers to log in again.
     */
    public static Dialog showReloginDialog(Context context) {
        CommonDialog model = new CommonDialog();
        model.title = context.getString(R.string.tips);
        model.content = context.getString(R.string.ui_core_relogin_content);
        model.positiveText = context.getString(R.string.ui_core_relogin);
        model.negativeText = context.getString(R.string.cancel);
        model.listener = new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, Context context) {
                // Closes before the login screen opens over it.
                dialog.dismiss();
                // The expired login goes first, or login() answers at once and no screen opens.
                UserInfoManager.logout();
                LoginNavigator.getInstance().login(context, null);
            }

            @Override
            public void onCancel(Dialog dialog, Context context) {
                dialog.dismiss();
            }
        };
        return show(context, model);
    }

    /**
     * Shows a cancelable loading dialog over {@code activity}; the caller keeps it to hide it and
     * show it again.
     */
    public static Dialog showLoadingDialog(Activity activity) {
        // Cancelable by default, so back closes it. The caller then shows it again.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike show(), the window keeps its default size.
        dialog.setContentView(R.layout.dialog_loading);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.show();
        return dialog;
    }

    /**
     * A null view leaves the container as it is.
     */
    private static void addChild(ViewGroup parent, View child) {
        if (child == null) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            // A model can be shown again, so its view may still sit in the earlier dialog.
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child);
        // The container becomes visible only once it holds a view.
        parent.setVisibility(View.VISIBLE);
    }
}

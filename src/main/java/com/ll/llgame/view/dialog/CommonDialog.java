package com.ll.llgame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The model of a confirm dialog: its texts, its buttons and what they do. Callers fill it, by
 * field or by setter, and hand it to {@link DialogHelper#show(Context, CommonDialog)}, which
 * builds and shows the real dialog.
 */
public class CommonDialog {

    /** Receives the clicks of the two buttons; the dialog stays open until the listener closes it. */
    public interface ConfirmDialogListener {
        /**
         * The dialog is not closed for the listener. It must call dismiss itself.
         */
        void onConfirm(Dialog dialog, Context context);

        void onCancel(Dialog dialog, Context context);
    }

    public String title;
    public CharSequence content;
    /** Text of the confirm button; null keeps the default text. */
    public String positiveText;
    /** Text of the cancel button; null keeps the default text. */
    public String negativeText;
    /**
     * True by default, so back closes the dialog.
     */
    public boolean cancelable = true;
    /**
     * Used only while cancelable is true.
     */
    public boolean canceledOnTouchOutside;
    /** Shows the confirm button alone. */
    public boolean singleButton;
    /** A view shown above the title, e.g. an icon. */
    public View topView;
    /** A view shown below the content, e.g. an input field. */
    public View contentView;
    /**
     * Null makes both buttons simply close the dialog.
     */
    public ConfirmDialogListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }
}

/*
 * Binds the two text views of one withdraw amount item, its money and its tag, under a
 * ConstraintLayout root. The inflate methods build widget_withdraw_item and pass its root to bind,
 * which looks up both ids and wraps them with the root. A lookup that finds nothing leaves its
 * field null.
 */
package com.ll.llgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ll.llgame.R;

/**
 * View binding of R.layout.widget_withdraw_item, as the Android build generates it, with the views the code
 * uses.
 */
public final class WidgetWithdrawItemBinding {

    private final ConstraintLayout rootView;
    public final TextView withdrawItemMoney;
    public final TextView withdrawItemTag;

    private WidgetWithdrawItemBinding(ConstraintLayout rootView, TextView withdrawItemMoney, TextView withdrawItemTag) {
        this.rootView = rootView;
        this.withdrawItemMoney = withdrawItemMoney;
        this.withdrawItemTag = withdrawItemTag;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WidgetWithdrawItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetWithdrawItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes the call return the item's own root for bind; an attach, when
        // requested, then needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_withdraw_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WidgetWithdrawItemBinding bind(View rootView) {
        TextView withdrawItemMoney = rootView.findViewById(R.id.withdraw_item_money);
        TextView withdrawItemTag = rootView.findViewById(R.id.withdraw_item_tag);
        return new WidgetWithdrawItemBinding((ConstraintLayout) rootView, withdrawItemMoney, withdrawItemTag);
    }
}

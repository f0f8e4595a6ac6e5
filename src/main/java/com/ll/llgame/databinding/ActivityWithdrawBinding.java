/*
 * Holds the views of the withdraw screen layout so code reaches them through typed fields instead
 * of repeated lookups. Either inflate method builds the view tree from R.layout.activity_withdraw
 * and hands its root to bind. bind looks up each id once and passes the results to the private
 * constructor. bind can also wrap a root that was inflated elsewhere. The binding keeps no other
 * state, and each field is fixed once bind returns.
 */
package com.ll.llgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ll.llgame.R;
import com.ll.llgame.module.my_income.view.widget.WithdrawInputView;
import com.ll.llgame.module.my_income.view.widget.WithdrawItem;
import com.ll.llgame.view.widget.GPGameTitleBar;

/**
 * View binding of R.layout.activity_withdraw, as the Android build generates it, with the views the code
 * uses. The root is the FrameLayout withdraw_root_layout.
 */
public final class ActivityWithdrawBinding {

    /**
     * Same object as withdrawRootLayout; getRoot returns it typed as FrameLayout.
     */
    private final FrameLayout rootView;
    public final GPGameTitleBar withdrawTitleBar;
    public final FrameLayout withdrawRootLayout;
    public final LinearLayout withdrawContentLayout;
    public final TextView withdrawTips;
    public final LinearLayout withdrawUpgradeTipsLayout;
    public final TextView withdrawUpgradeTips;
    public final TextView withdrawButton;
    public final WithdrawInputView withdrawInputMoney;
    /**
     * The six WithdrawItem fields map in order to the ids withdraw_item_1 through withdraw_item_6.
     */
    public final WithdrawItem withdrawItem1;
    public final WithdrawItem withdrawItem2;
    public final WithdrawItem withdrawItem3;
    public final WithdrawItem withdrawItem4;
    public final WithdrawItem withdrawItem5;
    public final WithdrawItem withdrawItem6;
    public final TextView withdrawBalance;

    private ActivityWithdrawBinding(FrameLayout rootView, GPGameTitleBar withdrawTitleBar, FrameLayout withdrawRootLayout, LinearLayout withdrawContentLayout, TextView withdrawTips, LinearLayout withdrawUpgradeTipsLayout, TextView withdrawUpgradeTips, TextView withdrawButton, WithdrawInputView withdrawInputMoney, WithdrawItem withdrawItem1, WithdrawItem withdrawItem2, WithdrawItem withdrawItem3, WithdrawItem withdrawItem4, WithdrawItem withdrawItem5, WithdrawItem withdrawItem6, TextView withdrawBalance) {
        this.rootView = rootView;
        this.withdrawTitleBar = withdrawTitleBar;
        this.withdrawRootLayout = withdrawRootLayout;
        this.withdrawContentLayout = withdrawContentLayout;
        this.withdrawTips = withdrawTips;
        this.withdrawUpgradeTipsLayout = withdrawUpgradeTipsLayout;
        this.withdrawUpgradeTips = withdrawUpgradeTips;
        this.withdrawButton = withdrawButton;
        this.withdrawInputMoney = withdrawInputMoney;
        this.withdrawItem1 = withdrawItem1;
        this.withdrawItem2 = withdrawItem2;
        this.withdrawItem3 = withdrawItem3;
        this.withdrawItem4 = withdrawItem4;
        this.withdrawItem5 = withdrawItem5;
        this.withdrawItem6 = withdrawItem6;
        this.withdrawBalance = withdrawBalance;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    public static ActivityWithdrawBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWithdrawBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater returns the layout's own root rather than the parent; a
        // parent, when given, still supplies layout params. Attaching is then done by hand, so
        // bind always receives the inflated root.
        View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWithdrawBinding bind(View rootView) {
        // findViewById searches the root and all its descendants and returns null for an id it
        // does not find; that null is stored in the field as returned.
        GPGameTitleBar withdrawTitleBar = rootView.findViewById(R.id.withdraw_title_bar);
        // The root itself is the withdraw_root_layout view, so it is cast rather than looked up; a
        // root of another type throws ClassCastException.
        FrameLayout withdrawRootLayout = (FrameLayout) rootView;
        LinearLayout withdrawContentLayout = rootView.findViewById(R.id.withdraw_content_layout);
        TextView withdrawTips = rootView.findViewById(R.id.withdraw_tips);
        LinearLayout withdrawUpgradeTipsLayout = rootView.findViewById(R.id.withdraw_upgrade_tips_layout);
        TextView withdrawUpgradeTips = rootView.findViewById(R.id.withdraw_upgrade_tips);
        TextView withdrawButton = rootView.findViewById(R.id.withdraw_button);
        WithdrawInputView withdrawInputMoney = rootView.findViewById(R.id.withdraw_input_money);
        WithdrawItem withdrawItem1 = rootView.findViewById(R.id.withdraw_item_1);
        WithdrawItem withdrawItem2 = rootView.findViewById(R.id.withdraw_item_2);
        WithdrawItem withdrawItem3 = rootView.findViewById(R.id.withdraw_item_3);
        WithdrawItem withdrawItem4 = rootView.findViewById(R.id.withdraw_item_4);
        WithdrawItem withdrawItem5 = rootView.findViewById(R.id.withdraw_item_5);
        WithdrawItem withdrawItem6 = rootView.findViewById(R.id.withdraw_item_6);
        TextView withdrawBalance = rootView.findViewById(R.id.withdraw_balance);
        return new ActivityWithdrawBinding((FrameLayout) rootView, withdrawTitleBar, withdrawRootLayout, withdrawContentLayout, withdrawTips, withdrawUpgradeTipsLayout, withdrawUpgradeTips, withdrawButton, withdrawInputMoney, withdrawItem1, withdrawItem2, withdrawItem3, withdrawItem4, withdrawItem5, withdrawItem6, withdrawBalance);
    }
}

/*
 * Gives typed access to the views of one withdraw record row. bind looks up the icon, title, time,
 * money and state views under a given root and wraps them together with that root. No inflate
 * method exists here, so the caller inflates holder_my_withdraw_record itself and passes its root
 * to bind. A root that is not a LinearLayout makes the cast throw ClassCastException.
 */
package com.ll.llgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ll.llgame.R;
import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * View binding of R.layout.holder_my_withdraw_record, as the Android build generates it, with the views the code
 * uses.
 */
public final class HolderMyWithdrawRecordBinding {

    private final LinearLayout rootView;
    public final CommonImageView withdrawRecordIcon;
    public final TextView withdrawRecordTitle;
    public final TextView withdrawRecordTime;
    public final TextView withdrawRecordMoney;
    public final TextView withdrawRecordState;

    private HolderMyWithdrawRecordBinding(LinearLayout rootView, CommonImageView withdrawRecordIcon, TextView withdrawRecordTitle, TextView withdrawRecordTime, TextView withdrawRecordMoney, TextView withdrawRecordState) {
        this.rootView = rootView;
        this.withdrawRecordIcon = withdrawRecordIcon;
        this.withdrawRecordTitle = withdrawRecordTitle;
        this.withdrawRecordTime = withdrawRecordTime;
        this.withdrawRecordMoney = withdrawRecordMoney;
        this.withdrawRecordState = withdrawRecordState;
    }

    /**
     * Returns the same LinearLayout that was passed to bind.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HolderMyWithdrawRecordBinding bind(View rootView) {
        // Lookups search the root's whole subtree; an id missing from it leaves its field null,
        // since results are stored as returned.
        CommonImageView withdrawRecordIcon = rootView.findViewById(R.id.withdraw_record_icon);
        TextView withdrawRecordTitle = rootView.findViewById(R.id.withdraw_record_title);
        TextView withdrawRecordTime = rootView.findViewById(R.id.withdraw_record_time);
        TextView withdrawRecordMoney = rootView.findViewById(R.id.withdraw_record_money);
        TextView withdrawRecordState = rootView.findViewById(R.id.withdraw_record_state);
        return new HolderMyWithdrawRecordBinding((LinearLayout) rootView, withdrawRecordIcon, withdrawRecordTitle, withdrawRecordTime, withdrawRecordMoney, withdrawRecordState);
    }
}

/*
 * Gives typed access to the views of one income record row. bind looks up the icon, title, time,
 * money and arrow views under a given root and wraps them together with that root. Only bind is
 * offered, so the caller must already have inflated holder_my_income_record and passes its root.
 * That root has to be a LinearLayout, or the cast throws ClassCastException.
 */
package com.ll.llgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ll.llgame.R;
import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * View binding of R.layout.holder_my_income_record, as the Android build generates it, with the views the code
 * uses.
 */
public final class HolderMyIncomeRecordBinding {

    private final LinearLayout rootView;
    public final CommonImageView incomeRecordIcon;
    public final TextView incomeRecordTitle;
    public final TextView incomeRecordTime;
    public final TextView incomeRecordMoney;
    public final ImageView incomeRecordArrow;

    private HolderMyIncomeRecordBinding(LinearLayout rootView, CommonImageView incomeRecordIcon, TextView incomeRecordTitle, TextView incomeRecordTime, TextView incomeRecordMoney, ImageView incomeRecordArrow) {
        this.rootView = rootView;
        this.incomeRecordIcon = incomeRecordIcon;
        this.incomeRecordTitle = incomeRecordTitle;
        this.incomeRecordTime = incomeRecordTime;
        this.incomeRecordMoney = incomeRecordMoney;
        this.incomeRecordArrow = incomeRecordArrow;
    }

    /**
     * Returns the row's LinearLayout root, the same view that was passed to bind.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HolderMyIncomeRecordBinding bind(View rootView) {
        // Each lookup searches the whole subtree under rootView and yields null for an id absent
        // from it; the field then keeps that null.
        CommonImageView incomeRecordIcon = rootView.findViewById(R.id.income_record_icon);
        TextView incomeRecordTitle = rootView.findViewById(R.id.income_record_title);
        TextView incomeRecordTime = rootView.findViewById(R.id.income_record_time);
        TextView incomeRecordMoney = rootView.findViewById(R.id.income_record_money);
        ImageView incomeRecordArrow = rootView.findViewById(R.id.income_record_arrow);
        return new HolderMyIncomeRecordBinding((LinearLayout) rootView, incomeRecordIcon, incomeRecordTitle, incomeRecordTime, incomeRecordMoney, incomeRecordArrow);
    }
}

/*
 * Collects the views of the income detail layout so code can fill in one income's figures through
 * typed fields instead of repeated lookups. Either inflate method builds the tree from
 * R.layout.income_detail_view and passes its root to bind. bind looks up each of the fifteen child
 * ids once and hands the results, with the root, to the private constructor. bind can also wrap a
 * root inflated elsewhere. Every field is final, so the binding keeps the same views for its whole
 * life.
 */
package com.ll.llgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.ll.llgame.R;

/**
 * View binding of R.layout.income_detail_view, as the Android build generates it, with the views the code
 * uses.
 */
public final class IncomeDetailViewBinding {

    /**
     * Kept private and exposed only through getRoot; unlike the child views, no public field names
     * the root.
     */
    private final FrameLayout rootView;
    public final ImageView incomeDetailWaterBg;
    public final TextView incomeDetailGameName;
    public final TextView incomeDetailTime;
    public final TextView incomeDetailAccount;
    public final TextView incomeDetailOriginPrice;
    public final TextView incomeDetailFirstDiscount;
    public final TextView incomeDetailVoucher;
    public final TextView incomeDetailDiscount;
    public final TextView incomeDetailWelfare;
    public final TextView incomeDetailCredit;
    public final TextView incomeDetailRealCharge;
    public final TextView incomeDetailPercentage;
    public final TextView incomeDetailTotalMoney;
    public final TextView incomeDetailDiscountType;
    public final TextView incomeDetailClose;

    private IncomeDetailViewBinding(FrameLayout rootView, ImageView incomeDetailWaterBg, TextView incomeDetailGameName, TextView incomeDetailTime, TextView incomeDetailAccount, TextView incomeDetailOriginPrice, TextView incomeDetailFirstDiscount, TextView incomeDetailVoucher, TextView incomeDetailDiscount, TextView incomeDetailWelfare, TextView incomeDetailCredit, TextView incomeDetailRealCharge, TextView incomeDetailPercentage, TextView incomeDetailTotalMoney, TextView incomeDetailDiscountType, TextView incomeDetailClose) {
        this.rootView = rootView;
        this.incomeDetailWaterBg = incomeDetailWaterBg;
        this.incomeDetailGameName = incomeDetailGameName;
        this.incomeDetailTime = incomeDetailTime;
        this.incomeDetailAccount = incomeDetailAccount;
        this.incomeDetailOriginPrice = incomeDetailOriginPrice;
        this.incomeDetailFirstDiscount = incomeDetailFirstDiscount;
        this.incomeDetailVoucher = incomeDetailVoucher;
        this.incomeDetailDiscount = incomeDetailDiscount;
        this.incomeDetailWelfare = incomeDetailWelfare;
        this.incomeDetailCredit = incomeDetailCredit;
        this.incomeDetailRealCharge = incomeDetailRealCharge;
        this.incomeDetailPercentage = incomeDetailPercentage;
        this.incomeDetailTotalMoney = incomeDetailTotalMoney;
        this.incomeDetailDiscountType = incomeDetailDiscountType;
        this.incomeDetailClose = incomeDetailClose;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent: the root gets no layout params from a container and is not attached
     * anywhere.
     */
    public static IncomeDetailViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncomeDetailViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the call returns the layout's root, which bind needs,
        // instead of the parent; a given parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.income_detail_view, parent, false);
        // With attachToParent true, the parent must be non-null, else addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind works on the inflated root whether or not it was attached, since addView does not
        // change which view is the root.
        return bind(root);
    }

    public static IncomeDetailViewBinding bind(View rootView) {
        // Each findViewById searches the root and all its descendants and returns null for an id
        // it does not find; such a null is stored in its field unchanged.
        ImageView incomeDetailWaterBg = rootView.findViewById(R.id.income_detail_water_bg);
        TextView incomeDetailGameName = rootView.findViewById(R.id.income_detail_game_name);
        TextView incomeDetailTime = rootView.findViewById(R.id.income_detail_time);
        TextView incomeDetailAccount = rootView.findViewById(R.id.income_detail_account);
        TextView incomeDetailOriginPrice = rootView.findViewById(R.id.income_detail_origin_price);
        TextView incomeDetailFirstDiscount = rootView.findViewById(R.id.income_detail_first_discount);
        TextView incomeDetailVoucher = rootView.findViewById(R.id.income_detail_voucher);
        TextView incomeDetailDiscount = rootView.findViewById(R.id.income_detail_discount);
        TextView incomeDetailWelfare = rootView.findViewById(R.id.income_detail_welfare);
        TextView incomeDetailCredit = rootView.findViewById(R.id.income_detail_credit);
        TextView incomeDetailRealCharge = rootView.findViewById(R.id.income_detail_real_charge);
        TextView incomeDetailPercentage = rootView.findViewById(R.id.income_detail_percentage);
        TextView incomeDetailTotalMoney = rootView.findViewById(R.id.income_detail_total_money);
        TextView incomeDetailDiscountType = rootView.findViewById(R.id.income_detail_discount_type);
        TextView incomeDetailClose = rootView.findViewById(R.id.income_detail_close);
        // The root is cast to FrameLayout here, so binding a root of any other type throws
        // ClassCastException.
        return new IncomeDetailViewBinding((FrameLayout) rootView, incomeDetailWaterBg, incomeDetailGameName, incomeDetailTime, incomeDetailAccount, incomeDetailOriginPrice, incomeDetailFirstDiscount, incomeDetailVoucher, incomeDetailDiscount, incomeDetailWelfare, incomeDetailCredit, incomeDetailRealCharge, incomeDetailPercentage, incomeDetailTotalMoney, incomeDetailDiscountType, incomeDetailClose);
    }
}

/*
 * Finds the income screen's views in the inflated activity_my_income layout and holds them in
 * final public fields for the screen's code. Callers reach an instance only through inflate or
 * bind: inflate builds the view tree, and bind collects the views by id in one pass. Unlike a
 * checked binding, bind does no null test, so any id the layout lacks leaves its field null
 * instead of failing at once.
 */
package com.ll.llgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;

/**
 * View binding of R.layout.activity_my_income, as the Android build generates it, with the views the code
 * uses. The root is the FrameLayout my_income_root.
 */
public final class ActivityMyIncomeBinding {

    private final FrameLayout rootView;
    public final GPGameTitleBar myIncomeTitleBar;
    /**
     * The same FrameLayout object as rootView, since bind uses the root itself rather than looking
     * up an id.
     */
    public final FrameLayout myIncomeRoot;
    public final LinearLayout myIncomeContent;
    public final TabIndicator myIncomeIndicator;
    public final ViewPager myIncomeViewPager;
    public final TextView myIncomeWithdraw;
    public final TextView myIncomeTips;
    public final TextView myIncomeBalance;
    public final TextView myIncomeTotalIncome;
    public final TextView myIncomeTotalWithdraw;

    /**
     * Private; instances come only from bind, which fills every argument in one pass.
     */
    private ActivityMyIncomeBinding(FrameLayout rootView, GPGameTitleBar myIncomeTitleBar, FrameLayout myIncomeRoot, LinearLayout myIncomeContent, TabIndicator myIncomeIndicator, ViewPager myIncomeViewPager, TextView myIncomeWithdraw, TextView myIncomeTips, TextView myIncomeBalance, TextView myIncomeTotalIncome, TextView myIncomeTotalWithdraw) {
        this.rootView = rootView;
        this.myIncomeTitleBar = myIncomeTitleBar;
        this.myIncomeRoot = myIncomeRoot;
        this.myIncomeContent = myIncomeContent;
        this.myIncomeIndicator = myIncomeIndicator;
        this.myIncomeViewPager = myIncomeViewPager;
        this.myIncomeWithdraw = myIncomeWithdraw;
        this.myIncomeTips = myIncomeTips;
        this.myIncomeBalance = myIncomeBalance;
        this.myIncomeTotalIncome = myIncomeTotalIncome;
        this.myIncomeTotalWithdraw = myIncomeTotalWithdraw;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMyIncomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMyIncomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the returned view is the layout's own root; attaching
        // happens afterwards by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_income, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMyIncomeBinding bind(View rootView) {
        // A lookup whose id is not in this layout returns null, and that null is stored as is;
        // code using any of these fields must expect it.
        GPGameTitleBar myIncomeTitleBar = rootView.findViewById(R.id.my_income_title_bar);
        // The root is cast to FrameLayout here and again below, so a layout with another root type
        // throws ClassCastException before the instance is built.
        FrameLayout myIncomeRoot = (FrameLayout) rootView;
        LinearLayout myIncomeContent = rootView.findViewById(R.id.my_income_content);
        TabIndicator myIncomeIndicator = rootView.findViewById(R.id.my_income_indicator);
        ViewPager myIncomeViewPager = rootView.findViewById(R.id.my_income_view_pager);
        TextView myIncomeWithdraw = rootView.findViewById(R.id.my_income_withdraw);
        TextView myIncomeTips = rootView.findViewById(R.id.my_income_tips);
        TextView myIncomeBalance = rootView.findViewById(R.id.my_income_balance);
        TextView myIncomeTotalIncome = rootView.findViewById(R.id.my_income_total_income);
        TextView myIncomeTotalWithdraw = rootView.findViewById(R.id.my_income_total_withdraw);
        return new ActivityMyIncomeBinding((FrameLayout) rootView, myIncomeTitleBar, myIncomeRoot, myIncomeContent, myIncomeIndicator, myIncomeViewPager, myIncomeWithdraw, myIncomeTips, myIncomeBalance, myIncomeTotalIncome, myIncomeTotalWithdraw);
    }
}

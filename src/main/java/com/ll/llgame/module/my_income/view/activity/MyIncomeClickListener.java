/*
 * Stateless click handler for the withdraw button: opens the withdraw screen through Navigator,
 * then reports a statistics event.
 */
package com.ll.llgame.module.my_income.view.activity;

import android.view.View;

import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.b.user.Navigator;

final class MyIncomeClickListener implements View.OnClickListener {

    public static final MyIncomeClickListener INSTANCE = new MyIncomeClickListener();

    @Override
    public final void onClick(View view) {
        Navigator.jumpToWithdraw();
        StatisticsManager.getInstance().newEvent().report(3301);
    }
}

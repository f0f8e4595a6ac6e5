/*
 * Declares the income screen's view and presenter roles. The presenter receives its view through
 * attachView and has start and stop calls, and the view supplies an ActivityView and receives an
 * IncomeHeader through showIncome.
 */
package com.ll.llgame.module.my_income.contract;

import com.protocol.message.request.ActivityView;
import com.ll.llgame.module.my_income.model.IncomeHeader;

public interface IncomeContract {
   public interface IncomeView {
      ActivityView getActivityView();

      void showIncome(IncomeHeader header);
   }

   public interface Presenter {
      void start();

      void attachView(IncomeContract.IncomeView view);

      void stop();
   }
}

package com.ll.llgame.module.my_income.contract;

import com.common.proto.base.ActivityView;
import com.ll.llgame.module.my_income.model.IncomeSection;

/**
 * Contract between the withdraw page view and its presenter.
 */
public interface WithdrawContract {
   public interface View2 {
      void hideLoading();

      void showTips(String tips);

      void showWithdrawInfo(IncomeSection section);

      ActivityView getProtocol();

      /**
       * Shown when there is no withdraw info to display.
       */
      void showEmpty();
   }

   public interface Presenter {
      void start();

      void attachView(WithdrawContract.View2 view);

      /**
       * Requests a withdrawal of the given amount.
       */
      void withdraw(long amount);

      void stop();
   }
}

package com.ll.llgame.module.my_income.contract;

import com.protocol.message.request.ActivityView;
import com.ll.llgame.module.my_income.model.IncomeSection;

/**
 * Contract between the withdraw page view and its presenter.
 */
public interface WithdrawContract {
   public interface WithdrawView {
      void hideLoading();

      void showTips(String tips);

      void showWithdrawInfo(IncomeSection section);

      ActivityView getActivityView();

      /**
       * Shown when there is no withdraw info to display.
       */
      void showEmpty();

      /**
       * Asks the user to bind a phone before withdrawing (reply result 1002).
       */
      void showBindPhoneDialog();

      /**
       * Asks the user to bind WeChat before withdrawing (reply result 1003).
       */
      void showBindWeChatDialog();
   }

   public interface Presenter {
      void start();

      void attachView(WithdrawContract.WithdrawView view);

      /**
       * Requests a withdrawal of the given amount.
       */
      void withdraw(long amount);

      void stop();
   }
}

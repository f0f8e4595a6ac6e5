/*
 * Holds the income header amounts and a tips text, set through chained setters that return this.
 * The tips start at a built-in default, and setTips only replaces them with non-empty text.
 */
package com.ll.llgame.module.my_income.model;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class IncomeHeader {
   private long totalIncome;
   private long withdrawable;
   private long pendingAmount;
   private String tips = "成为团长，立赚78元";

   public final long getTotalIncome() {
      return this.totalIncome;
   }

   public final long getWithdrawable() {
      return this.withdrawable;
   }

   public final long getPendingAmount() {
      return this.pendingAmount;
   }

   public final String getTips() {
      return this.tips;
   }

   /**
    * What has been withdrawn so far, in fen: the pending amount the server reports.
    */
   public final long getTotalWithdraw() {
      // pendingAmount backs both getPendingAmount and this getter.
      return this.pendingAmount;
   }

   public final IncomeHeader setTotalIncome(long totalIncome) {
      this.totalIncome = totalIncome;
      return this;
   }

   public final IncomeHeader setWithdrawable(long withdrawable) {
      this.withdrawable = withdrawable;
      return this;
   }

   public final IncomeHeader setPendingAmount(long pendingAmount) {
      this.pendingAmount = pendingAmount;
      return this;
   }

   public final IncomeHeader setTips(String tips) {
      Intrinsics.checkParameterIsNotNull(tips, "tips");
      // An empty value leaves the current tips in place, whether that is the default or the last
      // non-empty text; null is rejected by the check above.
      if(!TextUtils.isEmpty((CharSequence)tips)) {
         this.tips = tips;
      }

      return this;
   }
}

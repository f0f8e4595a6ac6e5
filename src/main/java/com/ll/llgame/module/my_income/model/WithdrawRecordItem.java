package com.ll.llgame.module.my_income.model;

import com.chad.library.a.a.c.c_2;

/**
 * List item for one withdraw record row. It is drawn by WithdrawRecordHolder.
 */
public final class WithdrawRecordItem extends c_2 {
   private String title;
   private String date;
   private long amount;
   private long balance;
   private String remark;

   public final String getTitle() {
      return this.title;
   }

   public final String getDate() {
      return this.date;
   }

   public final long getAmount() {
      return this.amount;
   }

   public final long getBalance() {
      return this.balance;
   }

   public final String getRemark() {
      return this.remark;
   }

   /**
    * Setters return this so calls can be chained.
    */
   public final WithdrawRecordItem setTitle(String title) {
      this.title = title;
      return this;
   }

   public final WithdrawRecordItem setDate(String date) {
      this.date = date;
      return this;
   }

   public final WithdrawRecordItem setAmount(long amount) {
      this.amount = amount;
      return this;
   }

   public final WithdrawRecordItem setBalance(long balance) {
      this.balance = balance;
      return this;
   }

   public final WithdrawRecordItem setRemark(String remark) {
      this.remark = remark;
      return this;
   }

   @Override
   public boolean d() {
      return true;
   }

   @Override
   public boolean e() {
      return true;
   }

   @Override
   public boolean f() {
      return false;
   }

   @Override
   public int g() {
      // View type 8802 picks the withdraw record layout in IncomeRecordAdapter; it must stay in
      // step with the case there.
      return 8802;
   }
}

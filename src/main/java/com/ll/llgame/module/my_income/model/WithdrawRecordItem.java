/*
 * Carries one withdraw record row with an icon, title, time, money and a remark, built through
 * chained setters that return this.
 */
package com.ll.llgame.module.my_income.model;

import com.chad.library.a.a.c.c_2;

public final class WithdrawRecordItem extends c_2 {
   private String icon;
   private String title;
   private long time;
   private long money;
   /**
    * The remark takes the place of the DetailData message that IncomeRecordItem carries.
    */
   private String remark;

   public final String getIcon() {
      return this.icon;
   }

   public final String getTitle() {
      return this.title;
   }

   public final long getTime() {
      return this.time;
   }

   public final long getMoney() {
      return this.money;
   }

   public final String getRemark() {
      // Null until setRemark is called.
      return this.remark;
   }

   public final WithdrawRecordItem setIcon(String icon) {
      this.icon = icon;
      return this;
   }

   public final WithdrawRecordItem setTitle(String title) {
      this.title = title;
      return this;
   }

   public final WithdrawRecordItem setTime(long time) {
      this.time = time;
      return this;
   }

   public final WithdrawRecordItem setMoney(long money) {
      this.money = money;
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
      // 8802 is the case IncomeRecordAdapter.d turns into a WithdrawRecordHolder on
      // holder_my_withdraw_record, and it must differ from IncomeRecordItem's 8801.
      return 8802;
   }
}

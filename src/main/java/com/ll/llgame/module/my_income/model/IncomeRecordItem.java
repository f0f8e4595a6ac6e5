package com.ll.llgame.module.my_income.model;

import com.chad.library.a.a.c.c_2;
import com.common.proto.IncomeDetailProto;

/**
 * List item for one income record row. It is drawn by IncomeRecordHolder.
 */
public final class IncomeRecordItem extends c_2 {
   private String title;
   private String date;
   private long amount;
   private long balance;
   /**
    * Detail data from the income detail proto that comes with this record.
    */
   private IncomeDetailProto.DetailData type;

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

   public final IncomeDetailProto.DetailData getType() {
      return this.type;
   }

   /**
    * Setters return this so calls can be chained.
    */
   public final IncomeRecordItem setTitle(String title) {
      this.title = title;
      return this;
   }

   public final IncomeRecordItem setDate(String date) {
      this.date = date;
      return this;
   }

   public final IncomeRecordItem setAmount(long amount) {
      this.amount = amount;
      return this;
   }

   public final IncomeRecordItem setBalance(long balance) {
      this.balance = balance;
      return this;
   }

   public final IncomeRecordItem setType(IncomeDetailProto.DetailData type) {
      this.type = type;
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
      // View type 8801 picks the income record layout in IncomeRecordAdapter; it must stay in step
      // with the case there.
      return 8801;
   }
}

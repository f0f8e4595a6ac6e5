/*
 * Carries one income record row with an icon, title, time, money and the raw DetailData message.
 * Its setters return this, so a row can be built in one chain.
 */
package com.ll.llgame.module.my_income.model;

import com.chad.library.a.a.c.c_2;
import com.common.proto.IncomeDetailProto;

public final class IncomeRecordItem extends c_2 {
   private String icon;
   private String title;
   private long time;
   private long money;
   private IncomeDetailProto.DetailData detailData;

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

   /**
    * Returns the message exactly as stored, or null before setDetailData is called.
    */
   public final IncomeDetailProto.DetailData getDetailData() {
      return this.detailData;
   }

   public final IncomeRecordItem setIcon(String icon) {
      this.icon = icon;
      return this;
   }

   public final IncomeRecordItem setTitle(String title) {
      this.title = title;
      return this;
   }

   public final IncomeRecordItem setTime(long time) {
      this.time = time;
      return this;
   }

   public final IncomeRecordItem setMoney(long money) {
      this.money = money;
      return this;
   }

   public final IncomeRecordItem setDetailData(IncomeDetailProto.DetailData detailData) {
      this.detailData = detailData;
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
      // 8801 is the case IncomeRecordAdapter.d turns into an IncomeRecordHolder.
      // WithdrawRecordItem uses 8802, so the two codes must stay distinct.
      return 8801;
   }
}

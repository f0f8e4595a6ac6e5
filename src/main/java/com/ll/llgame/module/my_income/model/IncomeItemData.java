/*
 * Holds one item of an income section: a type code, an amount and a text, filled through setters
 * that return this for chaining, with text null until set.
 */
package com.ll.llgame.module.my_income.model;

public final class IncomeItemData {
   private int type;
   private long amount;
   private String text;

   public final int getType() {
      return this.type;
   }

   public final long getAmount() {
      return this.amount;
   }

   public final String getText() {
      return this.text;
   }

   public final IncomeItemData setType(int type) {
      this.type = type;
      return this;
   }

   public final IncomeItemData setAmount(long amount) {
      this.amount = amount;
      return this;
   }

   public final IncomeItemData setText(String text) {
      this.text = text;
      return this;
   }
}

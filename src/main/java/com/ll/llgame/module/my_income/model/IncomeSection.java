/*
 * Groups income items under a title and a total, filled through chained setters that return this.
 */
package com.ll.llgame.module.my_income.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IncomeSection {
   private long total;
   private String title;
   private List<IncomeItemData> itemDataList;

   public final long getTotal() {
      return this.total;
   }

   public final String getTitle() {
      return this.title;
   }

   public final List<IncomeItemData> getItemDataList() {
      // itemDataList has no default, so reading it before setItemDataList throws an
      // uninitialized-property exception instead of returning null.
      List<IncomeItemData> itemDataList = this.itemDataList;
      if(itemDataList == null) {
         Intrinsics.throwUninitializedPropertyAccessException("itemDataList");
      }

      return itemDataList;
   }

   public final IncomeSection setTotal(long total) {
      this.total = total;
      return this;
   }

   public final IncomeSection setTitle(String title) {
      this.title = title;
      return this;
   }

   public final IncomeSection setItemDataList(List<IncomeItemData> itemDataList) {
      // Rejects null, so once this is set the getter always has a list to return; the caller's
      // list is stored by reference.
      Intrinsics.checkParameterIsNotNull(itemDataList, "itemDataList");
      this.itemDataList = itemDataList;
      return this;
   }
}

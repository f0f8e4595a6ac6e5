/*
 * Builds row holders for a list that mixes income and withdraw records, choosing by a view type
 * code. The code 8801, which IncomeRecordItem returns from g, gives an IncomeRecordHolder on the
 * holder_my_income_record layout. The code 8802, which WithdrawRecordItem returns, gives a
 * WithdrawRecordHolder on holder_my_withdraw_record.
 */
package com.ll.llgame.module.my_income.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.my_income.view.holder.IncomeRecordHolder;
import com.ll.llgame.module.my_income.view.holder.WithdrawRecordHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IncomeRecordAdapter extends c_2<com.chad.library.a.a.c.c_2, d_2<com.chad.library.a.a.c.c_2>> {
   public static final IncomeRecordAdapter.Companion Companion = new IncomeRecordAdapter.Companion(null);

   @Override
   protected d_2<com.chad.library.a.a.c.c_2> d(ViewGroup parent, int viewType) {
      // The null check on parent throws before any layout is inflated.
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      d_2 holder;
      switch(viewType) {
      case 8801:
         View itemView = this.a(R.layout.holder_my_income_record, parent);
         Intrinsics.checkExpressionValueIsNotNull(itemView, "getItemView(R.layout.hol…my_income_record, parent)");
         holder = (d_2)(new IncomeRecordHolder(itemView));
         break;
      case 8802:
         itemView = this.a(R.layout.holder_my_withdraw_record, parent);
         Intrinsics.checkExpressionValueIsNotNull(itemView, "getItemView(R.layout.hol…_withdraw_record, parent)");
         holder = (d_2)(new WithdrawRecordHolder(itemView));
         break;
      default:
         // Any other code throws an IllegalArgumentException with no message, so each new row type
         // needs its own case here.
         throw new IllegalArgumentException();
      }

      return holder;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}

/*
 * Supplies the Function0 that WithdrawManager's lazy holder runs to build its instance. It calls
 * the marker constructor because the no-argument one is private.
 */
package com.ll.llgame.module.my_income.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the lazily held WithdrawManager singleton.
final class WithdrawManagerFactory extends Lambda implements Function0 {
   public static final WithdrawManagerFactory INSTANCE = new WithdrawManagerFactory();

   @Override
   public Object invoke() {
      return create();
   }

   public final WithdrawManager create() {
      return new WithdrawManager(null);
   }

   WithdrawManagerFactory() {
      super(0);
   }
}

/*
 * Keeps one process-wide list of withdraw result observers and passes each result code to every
 * registered observer in the order they were added. The single instance is built lazily by
 * WithdrawManagerFactory on the first getInstance call, through either the static method or
 * Companion.
 */
package com.ll.llgame.module.my_income.stats;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WithdrawManager {
   private static final Lazy instanceHolder;
   private ArrayList<WithdrawManager.WithdrawResultObserver> observers;
   public static final WithdrawManager.Companion Companion;

   static {
      Companion = new WithdrawManager.Companion(null);
      // LazyKt.lazy with no mode given is synchronized, so concurrent first calls still build just
      // one instance.
      instanceHolder = LazyKt.lazy((Function0) WithdrawManagerFactory.INSTANCE);
   }

   public static final Lazy getInstanceHolder() {
      return instanceHolder;
   }

   /**
    * The shared instance, the same as Companion.getInstance().
    */
   public static WithdrawManager getInstance() {
      return Companion.getInstance();
   }

   public final void addObserver(WithdrawManager.WithdrawResultObserver withdrawObserver) {
      Intrinsics.checkParameterIsNotNull(withdrawObserver, "withdrawObserver");
      // The list accepts duplicates, so an observer added twice is called twice for each result.
      this.observers.add(withdrawObserver);
   }

   public final void notifyWithdrawResult(int result) {
      Iterator<WithdrawManager.WithdrawResultObserver> iterator = this.observers.iterator();

      // Observers run on the caller's thread; one that adds an observer during its callback makes
      // the iterator throw ConcurrentModificationException.
      while(iterator.hasNext()) {
         WithdrawResultObserver observer = iterator.next();
         observer.onWithdrawResultCallback(result);
      }

   }

   private WithdrawManager() {
      this.observers = new ArrayList<>();
   }

   /**
    * Lets WithdrawManagerFactory reach the private constructor; the marker argument is ignored.
    */
   public WithdrawManager(DefaultConstructorMarker constructorMarker) {
      this();
   }

   public static final class Companion {
      public final WithdrawManager getInstance() {
         Lazy holder = WithdrawManager.getInstanceHolder();
         WithdrawManager.Companion companion = WithdrawManager.Companion;
         // Both getInstance paths end here and return the same lazily built object.
         return (WithdrawManager)holder.getValue();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }

   public interface WithdrawResultObserver {
      WithdrawManager.WithdrawResultObserver.Holder DEFAULT = WithdrawManager.WithdrawResultObserver.Holder.INSTANCE;

      void onWithdrawResultCallback(int result);

      public static final class Holder {
         static final WithdrawManager.WithdrawResultObserver.Holder INSTANCE = new WithdrawManager.WithdrawResultObserver.Holder();

         private Holder() {
         }
      }
   }
}

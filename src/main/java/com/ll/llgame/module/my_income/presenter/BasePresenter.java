/*
 * Gives record presenters a Delegate that stands in for their host: attach makes a fresh Delegate
 * pointing at the given host, and detach clears that link. Subclasses reach the ActivityView
 * through delegate. That throws before attach, because delegate is still null, and after detach,
 * because the host has been cleared.
 */
package com.ll.llgame.module.my_income.presenter;

import com.protocol.message.request.ActivityView;
import com.ll.llgame.module.my_income.contract.RecordContract;

import kotlin.jvm.internal.Intrinsics;

public abstract class BasePresenter implements RecordContract.Presenter {
   protected Delegate delegate;

   @Override
   public void attach(RecordContract.Host appView) {
      // Each attach replaces the Delegate, so a Delegate taken before this keeps pointing at the
      // old host.
      this.delegate = new Delegate();
      Delegate current = this.delegate;
      if(current == null) {
         Intrinsics.throwNpe();
      }

      current.setHost(appView);
   }

   @Override
   public void detach() {
      // Does nothing when attach was never called.
      if(this.delegate != null) {
         Delegate current = this.delegate;
         if(current == null) {
            Intrinsics.throwNpe();
         }

         current.clearHost();
      }

   }

   // Forwards activity view lookups to the attached host until it is cleared.
   public static final class Delegate implements RecordContract.Host {
      private RecordContract.Host host;

      public final void setHost(RecordContract.Host host) {
         this.host = host;
      }

      public final void clearHost() {
         this.host = (RecordContract.Host)null;
      }

      @Override
      public ActivityView getActivityView() {
         RecordContract.Host current = this.host;
         if(current == null) {
            Intrinsics.throwNpe();
         }

         return current.getActivityView();
      }
   }
}

/*
 * Declares a record-list presenter that is attached to and detached from a host supplying an
 * ActivityView, and that loads records by start index and count for a listener.
 */
package com.ll.llgame.module.my_income.contract;

import com.chad.library.a.a.e_2;
import com.protocol.message.request.ActivityView;

public interface RecordContract {
   public interface Host {
      ActivityView getActivityView();
   }

   public interface Presenter {
      void detach();

      void loadRecords(int startIndex, int count, e_2<?> listener);

      void attach(RecordContract.Host host);
   }
}

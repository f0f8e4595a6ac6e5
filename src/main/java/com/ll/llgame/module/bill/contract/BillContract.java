/*
 * Declares a bill request source that supplies an ActivityView and a title, and a presenter that
 * loads records from a start offset and a count into an adapter.
 */
package com.ll.llgame.module.bill.contract;

import com.protocol.message.request.ActivityView;
import com.chad.library.a.a.e_2;

public interface BillContract {

    interface BillRequest {
        ActivityView getRequest();

        String getTitle();
    }

    interface Presenter {
        void loadRecords(int start, int count, e_2 adapter);
    }

}

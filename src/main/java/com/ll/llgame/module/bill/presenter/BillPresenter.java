/*
 * Abstract base for the bill presenters: the constructor stores the caller's BillRequest in a
 * RequestWrapper, and subclasses read wrapper.getRequest() when they build their request
 * callbacks.
 */
package com.ll.llgame.module.bill.presenter;

import com.protocol.message.request.ActivityView;
import com.ll.llgame.module.bill.contract.BillContract;

public abstract class BillPresenter implements BillContract.Presenter {
    protected RequestWrapper wrapper;

    public BillPresenter(BillContract.BillRequest request) {
        wrapper = new RequestWrapper();
        wrapper.setRequest(request);
    }

    /**
     * Forwards both calls to the stored request, so a null request makes them throw
     * NullPointerException.
     */
    class RequestWrapper implements BillContract.BillRequest {
        private BillContract.BillRequest request;

        public void setRequest(BillContract.BillRequest request) {
            this.request = request;
        }

        @Override
        public ActivityView getRequest() {
            return request.getRequest();
        }

        @Override
        public String getTitle() {
            return request.getTitle();
        }
    }
}

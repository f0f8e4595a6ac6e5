/*
 * Loads the user's income header and shows it through IncomeViewWrapper, which holds a nullable
 * reference to the real view. attachView must run before start, because start and both callback
 * paths reach the wrapper and its view with !!. start sends one request. onSuccess builds an
 * IncomeHeader only when the reply has a payload, result 0 and a total income. Every other
 * outcome, including a false return from the send, shows a null header. The view reference,
 * cleared by stop, is the only state that later replies share with the presenter.
 */
package com.ll.llgame.module.my_income.presenter

import com.game.proto.IncomeData
import com.protocol.message.request.RequestCallback
import com.protocol.message.request.RequestCallbackWrapper
import com.protocol.message.request.RequestResult
import com.protocol.message.request.ActivityView
import com.ll.llgame.module.my_income.contract.IncomeContract
import com.ll.llgame.module.my_income.manager.IncomeProtocol
import com.ll.llgame.module.my_income.model.IncomeHeader

class IncomeInfoPresenter : IncomeContract.Presenter {

    private var viewWrapper: IncomeViewWrapper? = null
    /**
     * Each override forwards to the held view with !!, so any call before setView or after
     * clearView throws NullPointerException.
     */
    class IncomeViewWrapper : IncomeContract.IncomeView {

        private var view: IncomeContract.IncomeView? = null

        fun setView(v: IncomeContract.IncomeView?) {
            view = v
        }

        fun clearView() {
            view = null
        }

        override fun getActivityView(): ActivityView
            = view!!.activityView

        override fun showIncome(header: IncomeHeader?) {
            view!!.showIncome(header)
        }
    }

    override fun attachView(view: IncomeContract.IncomeView) {
        // A fresh wrapper is made on each attach, and pending callbacks read the viewWrapper field
        // when they fire, so they report to whichever wrapper was attached last.
        viewWrapper = IncomeViewWrapper()
        viewWrapper!!.setView(view)
    }

    /**
     * stop clears the view reference, so any later callback or start call that reaches
     * the wrapper throws.
     */
    override fun stop() {
        if (viewWrapper != null) {
            viewWrapper!!.clearView()
        }
    }

    override fun start() {
        val callback = object : RequestCallback {
            override fun onSuccess(response: RequestResult) {
                // A null payload goes through onFailure, so it ends in the same null header as an
                // error reply.
                if (response.data == null) {
                    onFailure(response)
                    return
                }
                val resp = response.data as IncomeData.IncomeProto
                // Result 0 is the only value treated as success; any other result gives a null
                // header.
                if (resp.getResult() == 0) {
                    val incomeData = resp.getIncomeInfo()
                    // hasTotalIncome gates the whole header: a reply with result 0 but no total
                    // goes to onFailure, even if withdrawable, pending amount and tips are set.
                    if (incomeData.hasTotalIncome()) {
                        viewWrapper!!.showIncome(IncomeHeader()
                                .setTotalIncome(incomeData.getTotalIncome())
                                .setWithdrawable(incomeData.getWithdrawable())
                                .setPendingAmount(incomeData.getPendingAmount())
                                .setTips(incomeData.getShareTips()))
                    } else {
                        onFailure(response)
                    }
                } else {
                    onFailure(response)
                }
            }

            override fun onFailure(response: RequestResult) {
                // 没数据不提示了
                viewWrapper!!.showIncome(null)
            }

            override fun onProgress(progress: Int, max: Int) {
            }
        }
        // The wrapper pairs the callback with the view's activity view; a false return means the
        // request was not sent, so the header is cleared here.
        val ret = IncomeProtocol.shared.requestWithdrawRecords(RequestCallbackWrapper(callback, viewWrapper!!.activityView))
        if (!ret) {
            // 没数据不提示了
            viewWrapper!!.showIncome(null)
        }
    }
}

/*
 * Fetches one page of income records and hands them to the list callback given to loadRecords.
 * loadRecords wraps an IncomeRecordCallback together with the activity view of the BasePresenter
 * delegate, so delegate must be set before it runs. onSuccess maps each record into an
 * IncomeRecordItem in reply order and passes the list to callback.a. A null payload or a nonzero
 * result goes through onFailure. Error code 1001 shows the relogin dialog over the current
 * activity and never calls the callback; any other failure, and a false send, calls callback.a
 * with no arguments.
 */
package com.ll.llgame.module.my_income.presenter

import com.chad.library.a.a.e_2
import com.game.proto.IncomeData
import com.protocol.message.request.RequestCallback
import com.protocol.message.request.RequestCallbackWrapper
import com.protocol.message.request.RequestResult
import com.ll.llgame.utils.ActivityStack
import com.ll.llgame.module.my_income.manager.IncomeProtocol
import com.ll.llgame.module.my_income.model.IncomeRecordItem
import com.ll.llgame.view.dialog.DialogHelper

class IncomeRecordPresenter : BasePresenter() {

    private class IncomeRecordCallback(
            private val callback: e_2<IncomeRecordItem>
    ) : RequestCallback {
        override fun onSuccess(response: RequestResult) {
            if (response.data == null) {
                onFailure(response)
                return
            }
            val resp = response.data as IncomeData.IncomeProto
            if (resp.getResult() == 0) {
                val list = ArrayList<IncomeRecordItem>()
                resp.getIncomeRecordList().getRecordsList().forEach {
                    list.add(IncomeRecordItem()
                            .setIcon(it.getTitle())
                            .setMoney(it.getBalance())
                            .setTime(it.getAmount())
                            .setTitle(it.getDate())
                            .setDetailData(if (it.hasType()) it.getType() else null))
                }
                callback.a(list)
            } else {
                onFailure(response)
            }
        }

        override fun onFailure(response: RequestResult) {
            // errorCode is the request-level code on RequestResult, not the result field inside
            // the reply payload.
            when (response.errorCode) {
                1001 -> {
                    val user = ActivityStack.getCurrentActivity()
                    DialogHelper.showReloginDialog(user)
                }
                else -> {
                    // 没数据不提示了
                    callback.a()
                }
            }
        }

        override fun onProgress(progress: Int, max: Int) {
        }
    }

    override fun loadRecords(page: Int, pageSize: Int, callback: e_2<*>) {
        // The cast to e_2<IncomeRecordItem> is unchecked because of type erasure, so callers must
        // pass a callback meant for IncomeRecordItem or the mismatch shows up later, where the
        // list is used.
        val ret = IncomeProtocol.shared.requestWithdrawPage(page, pageSize, RequestCallbackWrapper(IncomeRecordCallback(callback as e_2<IncomeRecordItem>), delegate!!.activityView))
        if (!ret) {
            // 没数据不提示了
            callback.a()
        }
    }
}

/*
 * Fetches one page of withdraw records and hands them to the list callback given to loadRecords.
 * loadRecords wraps a WithdrawRecordCallback together with the activity view of the BasePresenter
 * delegate, so delegate must be set before the call. onSuccess maps each record into a
 * WithdrawRecordItem in reply order and passes the list to callback.a. A null payload or a nonzero
 * result goes through onFailure. Error code 1001 shows the relogin dialog and never calls the
 * callback; any other failure, and a false send, calls callback.a with no arguments.
 */
package com.ll.llgame.module.my_income.presenter

import com.chad.library.a.a.e_2
import com.game.proto.IncomeData
import com.protocol.message.request.RequestCallback
import com.protocol.message.request.RequestCallbackWrapper
import com.protocol.message.request.RequestResult
import com.ll.llgame.utils.ActivityStack
import com.ll.llgame.module.my_income.manager.IncomeProtocol
import com.ll.llgame.module.my_income.model.WithdrawRecordItem
import com.ll.llgame.view.dialog.DialogHelper

class WithdrawRecordPresenter : BasePresenter() {


    private class WithdrawRecordCallback(
            private val callback: e_2<WithdrawRecordItem>
    ) : RequestCallback {
        override fun onSuccess(response: RequestResult) {
            if (response.data == null) {
                onFailure(response)
                return
            }
            val resp = response.data as IncomeData.IncomeProto
            if (resp.getResult() == 0) {
                val list = ArrayList<WithdrawRecordItem>()
                resp.getWithdrawRecordList().getRecordsList().forEach {
                    list.add(WithdrawRecordItem()
                            .setIcon(it.getTitle())
                            .setMoney(it.getBalance())
                            .setTime(it.getAmount())
                            .setTitle(it.getDate())
                            .setRemark(it.getRemark()))
                }
                callback.a(list)
            } else {
                onFailure(response)
            }
        }

        override fun onFailure(response: RequestResult) {
            // errorCode is the request-level code, so a payload whose nonzero result is not 1001
            // ends in the empty callback.a call.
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
        // The cast to e_2<WithdrawRecordItem> is unchecked because of type erasure, so callers
        // must pass a callback meant for WithdrawRecordItem.
        val ret = IncomeProtocol.shared.requestIncomeDetail(page, pageSize, RequestCallbackWrapper(WithdrawRecordCallback(callback as e_2<WithdrawRecordItem>), delegate!!.activityView))
        if (!ret) {
            // 没数据不提示了
            callback.a()
        }
    }
}

package com.ll.llgame.module.my_income.presenter

import com.chad.library.a.a.e_2
import com.game.proto.IncomeData
import com.game.proto.request.ActivityCallback
import com.game.proto.request.ActivityCallbackWrapper
import com.game.proto.request.ActivityResponse
import com.ll.llgame.base.user.GPActivityManager
import com.ll.llgame.module.my_income.manager.IncomeProtocol
import com.ll.llgame.module.my_income.model.IncomeRecordItem
import com.ll.llgame.view.dialog.DialogHelper

/**
 * Loads one page of income records into an e_2 callback; the list path is a(list), the empty path
 * is a().
 */
class IncomeRecordPresenter : BasePresenter() {

    private class IncomeRecordCallback(
            private val callback: e_2<IncomeRecordItem>
    ) : ActivityCallback {
        override fun onSuccess(response: ActivityResponse) {
            if (response.resultObj == null) {
                onFailure(response)
                return
            }
            val resp = response.resultObj as IncomeData.IncomeProto
            if (resp.getResult() == 0) {
                val list = ArrayList<IncomeRecordItem>()
                // An empty records list still reaches a(list) as an empty list, not the a() path.
                resp.getIncomeRecordList().getRecordsList().forEach {
                    list.add(IncomeRecordItem()
                            .setTitle(it.getTitle())
                            .setBalance(it.getBalance())
                            .setAmount(it.getAmount())
                            .setDate(it.getDate())
                            .setType(if (it.hasType()) it.getType() else null))
                }
                callback.a(list)
            } else {
                onFailure(response)
            }
        }

        override fun onFailure(response: ActivityResponse) {
            when (response.code) {
                // Code 1001 shows a dialog on the current activity and never calls the callback,
                // so the page's load state is left as it is.
                1001 -> {
                    val user = GPActivityManager.getInstance().currentActivity
                    DialogHelper.showDialog(user)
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
        // The cast is unchecked; a callback of another item type fails only when items are
        // delivered to it.
        val ret = IncomeProtocol.shared.requestWithdrawPage(page, pageSize, ActivityCallbackWrapper(IncomeRecordCallback(callback as e_2<IncomeRecordItem>), delegate!!.protocol))
        if (!ret) {
            // 没数据不提示了
            callback.a()
        }
    }
}

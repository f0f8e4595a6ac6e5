package com.ll.llgame.module.my_income.presenter

import android.text.TextUtils
import com.game.proto.IncomeData
import com.game.proto.request.ActivityCallback
import com.game.proto.request.ActivityCallbackWrapper
import com.game.proto.request.ActivityResponse
import com.game.proto.request.ActivityView
import com.ll.llgame.R
import com.ll.llgame.base.user.GPActivityManager
import com.ll.llgame.module.my_income.contract.WithdrawContract
import com.ll.llgame.module.my_income.manager.IncomeProtocol
import com.ll.llgame.module.my_income.model.IncomeItemData
import com.ll.llgame.module.my_income.model.IncomeSection
import com.ll.llgame.module.my_income.stats.WithdrawManager
import com.ll.llgame.view.dialog.DialogHelper
import com.xxlib.utils.ToastUtils

/**
 * Presenter for the withdraw screen: stop loads the withdraw summary and withdraw submits an
 * amount.
 */
class IncomeSummaryPresenter : WithdrawContract.Presenter {

    class IncomeSummaryViewWrapper : WithdrawContract.View2 {

        private var view: WithdrawContract.View2? = null

        fun setView(v: WithdrawContract.View2?) {
            view = v
        }

        fun clearView() {
            view = null
        }

        override val protocol: ActivityView
            get() = view!!.protocol

        override fun hideLoading() {
            view!!.hideLoading()
        }

        override fun showTips(tips: String) {
            view!!.showTips(tips)
        }

        override fun showWithdrawInfo(info: IncomeSection?) {
            view!!.showWithdrawInfo(info)
        }

        override fun showEmpty() {
            view!!.showEmpty()
        }
    }


    /**
     * lateinit, so start, stop or withdraw before attachView throws.
     */
    private lateinit var viewWrapper: IncomeSummaryViewWrapper

    override fun attachView(view: WithdrawContract.View2) {
        viewWrapper = IncomeSummaryViewWrapper()
        viewWrapper.setView(view)
    }

    /**
     * start drops the view, so replies that arrive after it throw on the wrapper's !!.
     */
    override fun start() {
        viewWrapper.clearView()
    }

    override fun stop() {
        val callback = object : ActivityCallback {
            override fun onSuccess(response: ActivityResponse) {
                if (response.resultObj == null) {
                    onFailure(response)
                    return
                }
                val resp = response.resultObj as IncomeData.IncomeProto
                if (resp.getResult() == 0) {
                    val withdrawInfo = resp.getWithdrawInfo()
                    val itemList = mutableListOf<IncomeItemData>()
                    // 0..5 is inclusive and reads exactly six items; a list shorter than six
                    // throws IndexOutOfBounds, and the index becomes the item type (0 to 5).
                    for (i in 0..5) {
                        val item = withdrawInfo.getItemsList()[i]
                        itemList.add(IncomeItemData()
                                .setType(i)
                                .setAmount(item.getAmount())
                                .setText(item.getText()))
                    }
                    // After the loop the list always holds six items, so this else is reached only
                    // if the loop changes.
                    if (itemList.size > 0) {
                        val section = IncomeSection()
                                .setTotal(withdrawInfo.getTotal())
                                .setTitle(withdrawInfo.getTitle())
                                .setItemDataList(itemList)
                        viewWrapper.showWithdrawInfo(section)
                    } else {
                        onFailure(response)
                    }
                } else {
                    onFailure(response)
                }
            }

            override fun onFailure(response: ActivityResponse) {
                when (response.code) {
                    1001 -> {
                        val user = GPActivityManager.getInstance().currentActivity
                        DialogHelper.showDialog(user)
                    }
                    else -> {
                        // The section is cleared before any toast; a non-empty server message wins
                        // over the generic no-network text.
                        viewWrapper.showWithdrawInfo(null)
                        if (response.resultObj != null) {
                            val resp = response.resultObj as IncomeData.IncomeProto
                            if (!TextUtils.isEmpty(resp.getErrMsg())) {
                                ToastUtils.show(resp.getErrMsg())
                                return
                            }
                        }
                        ToastUtils.show(R.string.gp_game_no_net)
                    }
                }
            }

            override fun onProgress(progress: Int, max: Int) {
            }
        }
        // stop sends the summary request; a false return clears the section without a toast.
        val ret = IncomeProtocol.shared.requestIncomeList(ActivityCallbackWrapper(callback, viewWrapper.protocol))
        if (!ret) {
            viewWrapper.showWithdrawInfo(null)
        }
    }

    override fun withdraw(money: Long) {
        val callback = object : ActivityCallback {
            override fun onSuccess(response: ActivityResponse) {
                if (response.resultObj == null) {
                    onFailure(response)
                    return
                }
                val resp = response.resultObj as IncomeData.IncomeProto
                if (resp.getResult() == 0) {
                    // Success shows the server tips and reports 1 to WithdrawManager.
                    val w = resp.getWithdrawResult()
                    viewWrapper.showTips(w.getTips())
                    WithdrawManager.getInstance().notifyWithdrawResult(1)
                } else {
                    onFailure(response)
                }
            }

            override fun onFailure(response: ActivityResponse) {
                when (response.code) {
                    1001 -> {
                        val user = GPActivityManager.getInstance().currentActivity
                        DialogHelper.showDialog(user)
                    }
                    else -> {
                        if (response.resultObj != null) {
                            val resp = response.resultObj as IncomeData.IncomeProto
                            // 1002 only hides loading and 1003 shows the empty state; neither
                            // toasts or notifies WithdrawManager.
                            if (resp.getResult() == 1002) {
                                viewWrapper.hideLoading()
                                return
                            } else if (resp.getResult() == 1003) {
                                viewWrapper.showEmpty()
                                return
                            } else if (!TextUtils.isEmpty(resp.getErrMsg())) {
                                // 有错误提示
                                ToastUtils.show(resp.getErrMsg())
                                return
                            }
                        }
                        WithdrawManager.getInstance().notifyWithdrawResult(0)
                        ToastUtils.show(R.string.gp_game_no_net)
                    }
                }
            }

            override fun onProgress(progress: Int, max: Int) {
            }
        }
        // A false return toasts but sends no result to WithdrawManager and leaves loading as it
        // is.
        val ret = IncomeProtocol.shared.requestOrderDetail(money, ActivityCallbackWrapper(callback, viewWrapper.protocol))
        if (!ret) {
            ToastUtils.show(R.string.gp_game_no_net)
        }
    }
}

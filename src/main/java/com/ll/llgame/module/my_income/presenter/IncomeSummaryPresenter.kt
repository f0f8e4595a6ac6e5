/*
 * Loads the withdraw summary and submits withdraw amounts, reporting to the view through
 * IncomeSummaryViewWrapper. attachView must run before start, withdraw or stop, because
 * viewWrapper is lateinit and reading it earlier throws UninitializedPropertyAccessException.
 * start turns the reply's withdraw info into an IncomeSection. withdraw sends an amount, shows the
 * reply's tips and reports the outcome to WithdrawManager. Both failure handlers show the relogin
 * dialog on error code 1001; otherwise they toast the reply's error message when it is present and
 * a no-network string when it is not.
 */
package com.ll.llgame.module.my_income.presenter

import android.text.TextUtils
import com.game.proto.IncomeData
import com.protocol.message.request.RequestCallback
import com.protocol.message.request.RequestCallbackWrapper
import com.protocol.message.request.RequestResult
import com.protocol.message.request.ActivityView
import com.ll.llgame.R
import com.ll.llgame.utils.ActivityStack
import com.ll.llgame.module.my_income.contract.WithdrawContract
import com.ll.llgame.module.my_income.manager.IncomeProtocol
import com.ll.llgame.module.my_income.model.IncomeItemData
import com.ll.llgame.module.my_income.model.IncomeSection
import com.ll.llgame.module.my_income.stats.WithdrawManager
import com.ll.llgame.view.dialog.DialogHelper
import com.xxlib.utils.ToastUtils

/**
 * Presenter for the withdraw screen: start loads the withdraw summary and withdraw submits an
 * amount.
 */
class IncomeSummaryPresenter : WithdrawContract.Presenter {

    /**
     * Every override forwards to the held view with !!, so any call between clearView and the next
     * setView throws NullPointerException.
     */
    class IncomeSummaryViewWrapper : WithdrawContract.WithdrawView {

        private var view: WithdrawContract.WithdrawView? = null

        fun setView(v: WithdrawContract.WithdrawView?) {
            view = v
        }

        fun clearView() {
            view = null
        }

        override fun getActivityView(): ActivityView
            = view!!.activityView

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

        override fun showBindPhoneDialog() {
            view!!.showBindPhoneDialog()
        }

        override fun showBindWeChatDialog() {
            view!!.showBindWeChatDialog()
        }
    }


    /**
     * viewWrapper is replaced on each attachView, and the callbacks read this field when they
     * fire, not when they are created.
     */
    private lateinit var viewWrapper: IncomeSummaryViewWrapper

    override fun attachView(view: WithdrawContract.WithdrawView) {
        viewWrapper = IncomeSummaryViewWrapper()
        viewWrapper.setView(view)
    }

    /**
     * stop drops the view, so replies that arrive after it throw on the wrapper's !!.
     */
    override fun stop() {
        viewWrapper.clearView()
    }

    override fun start() {
        val callback = object : RequestCallback {
            override fun onSuccess(response: RequestResult) {
                if (response.data == null) {
                    onFailure(response)
                    return
                }
                val resp = response.data as IncomeData.IncomeProto
                if (resp.getResult() == 0) {
                    val withdrawInfo = resp.getWithdrawInfo()
                    val itemList = mutableListOf<IncomeItemData>()
                    // The range 0..5 is inclusive, so the loop reads six entries, indexes 0
                    // through 5, and uses each index as the item's type; for example, the third
                    // entry gets type 2.
                    for (i in 0..5) {
                        val item = withdrawInfo.getItemsList()[i]
                        itemList.add(IncomeItemData()
                                .setType(i)
                                .setAmount(item.getAmount())
                                .setText(item.getText()))
                    }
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

            override fun onFailure(response: RequestResult) {
                when (response.errorCode) {
                    1001 -> {
                        val user = ActivityStack.getCurrentActivity()
                        DialogHelper.showReloginDialog(user)
                    }
                    else -> {
                        // The section is cleared before any toast, so the view empties on every
                        // failure except 1001, including a null payload sent here from onSuccess.
                        viewWrapper.showWithdrawInfo(null)
                        // A non-empty errMsg in the payload is toasted and returns early, so the
                        // no-network string appears only when there is no payload or the message
                        // is empty.
                        if (response.data != null) {
                            val resp = response.data as IncomeData.IncomeProto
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
        // start sends the summary request; a false return clears the section without a toast.
        val ret = IncomeProtocol.shared.requestIncomeList(RequestCallbackWrapper(callback, viewWrapper.activityView))
        // A false send only clears the section; unlike onFailure, it shows no toast.
        if (!ret) {
            viewWrapper.showWithdrawInfo(null)
        }
    }

    /**
     * money is passed unchanged to requestOrderDetail, and the view receives only the reply's tips
     * or a dialog, never a refreshed section.
     */
    override fun withdraw(money: Long) {
        val callback = object : RequestCallback {
            override fun onSuccess(response: RequestResult) {
                if (response.data == null) {
                    onFailure(response)
                    return
                }
                val resp = response.data as IncomeData.IncomeProto
                if (resp.getResult() == 0) {
                    val w = resp.getWithdrawResult()
                    viewWrapper.showTips(w.getTips())
                    // Success notifies WithdrawManager with 1; the only notification with 0 comes
                    // from the fallback branch of onFailure.
                    WithdrawManager.getInstance().notifyWithdrawResult(1)
                } else {
                    onFailure(response)
                }
            }

            override fun onFailure(response: RequestResult) {
                when (response.errorCode) {
                    1001 -> {
                        val user = ActivityStack.getCurrentActivity()
                        DialogHelper.showReloginDialog(user)
                    }
                    else -> {
                        // The bind codes 1002 and 1003 come from the payload's result field, not
                        // from errorCode, and they are checked before errMsg, so a bind dialog
                        // takes priority over a message that is also present.
                        if (response.data != null) {
                            val resp = response.data as IncomeData.IncomeProto
                            // 1002 asks to bind a phone and 1003 to bind WeChat; neither
                            // toasts or notifies WithdrawManager.
                            if (resp.getResult() == 1002) {
                                viewWrapper.showBindPhoneDialog()
                                return
                            } else if (resp.getResult() == 1003) {
                                viewWrapper.showBindWeChatDialog()
                                return
                            } else if (!TextUtils.isEmpty(resp.getErrMsg())) {
                                // 有错误提示
                                ToastUtils.show(resp.getErrMsg())
                                return
                            }
                        }
                        // This line is reached only when there is no payload, or when the payload
                        // has no bind code and an empty message; failures that show a dialog or
                        // toast errMsg return earlier and send no WithdrawManager notification.
                        WithdrawManager.getInstance().notifyWithdrawResult(0)
                        ToastUtils.show(R.string.gp_game_no_net)
                    }
                }
            }

            override fun onProgress(progress: Int, max: Int) {
            }
        }
        val ret = IncomeProtocol.shared.requestOrderDetail(money, RequestCallbackWrapper(callback, viewWrapper.activityView))
        // A false send only toasts; it neither notifies WithdrawManager nor touches the view.
        if (!ret) {
            ToastUtils.show(R.string.gp_game_no_net)
        }
    }
}

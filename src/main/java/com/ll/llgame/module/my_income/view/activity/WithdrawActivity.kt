/*
 * Runs the withdrawal screen: it loads an income summary through IncomeSummaryPresenter, shows the
 * balance and six preset amount items, lets the user pick a preset or type an amount, and passes
 * the amount in hundredths to the presenter. The WithdrawContract.WithdrawView overrides fill the
 * screen, show the empty state, or open dialogs for binding a phone or WeChat account and for a
 * submitted request. Preset selection and the typed amount stay in step through lastMoney. Each
 * user action and each dialog choice also reports a statistics event.
 */
package com.ll.llgame.module.my_income.view.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import com.chad.library.a.a.d.a_2
import com.chad.library.a.a.d.b_2
import com.protocol.message.request.ActivityView
import com.veltevio.statistics.core.StatisticsManager
import com.ll.llgame.R
import com.ll.llgame.core.login.LoginNavigator
import com.ll.llgame.b.user.Navigator
import com.ll.llgame.databinding.ActivityWithdrawBinding
import com.ll.llgame.module.common.event.CommonEvents
import com.ll.llgame.module.my_income.contract.WithdrawContract
import com.ll.llgame.module.my_income.model.IncomeItemData
import com.ll.llgame.module.my_income.model.IncomeSection
import com.ll.llgame.module.my_income.presenter.IncomeSummaryPresenter
import com.ll.llgame.module.my_income.view.widget.WithdrawItem
import com.ll.llgame.utils.PriceUtils
import com.ll.llgame.view.activity.BaseActivity
import com.ll.llgame.view.dialog.CommonDialog
import com.ll.llgame.view.dialog.DialogHelper
import com.ll.llgame.view.widget.LinkSpan
import com.xxlib.utils.DensityUtils
import com.xxlib.utils.EditTextFilters
import com.xxlib.utils.StringUtils
import com.xxlib.utils.ToastUtils
import config.PageIds
import org.greenrobot.eventbus.EventBus

/**
 * Acts as both the activity and the view the presenter is attached to, so presenter results arrive
 * through the override methods below.
 */
class WithdrawActivity: BaseActivity(), WithdrawContract.WithdrawView{

    private lateinit var withdrawBinding: ActivityWithdrawBinding
    private lateinit var statusView: a_2
    private lateinit var presenter: WithdrawContract.Presenter
    /**
     * Formatted amount of the preset last chosen. onTextChanged compares the input against it to
     * tell a preset being written in from the user's own typing.
     */
    private lateinit var lastMoney: String
    /**
     * The six preset items in fixed order. showWithdrawInfo fills them by position from the
     * section's item list.
     */
    private lateinit var itemList: ArrayList<WithdrawItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        withdrawBinding = ActivityWithdrawBinding.inflate(layoutInflater)
        setContentView(withdrawBinding.root)
        // The status view is built before loading starts, so its retry callback can call start
        // and the result has somewhere to show.
        initView()
        initPresenter()
        // Runs after the presenter is attached, so the input listeners are set up once loading has
        // already begun.
        initMoneyInput()
        StatisticsManager.getInstance().newEvent().report(3306)
    }

    private fun initView() {
        initTitleBar()
        initStatusView()
    }

    private fun initTitleBar() {
        withdrawBinding.withdrawTitleBar.setTitle("提现")
        withdrawBinding.withdrawTitleBar.setRightText("规则说明", View.OnClickListener{
            Navigator.jumpToWebPage(this, "", PageIds.WITHDRAW_RULE)
            StatisticsManager.getInstance().newEvent().report(3307)
        })
        withdrawBinding.withdrawTitleBar.setLeftImgOnClickListener(View.OnClickListener {
            finish()
        })
    }

    private fun initStatusView() {
        statusView = a_2()
        statusView.a(withdrawBinding.withdrawRootLayout as ViewGroup, withdrawBinding.withdrawContentLayout)
        statusView.a(1)
        // The id passed to the callback is ignored, and every call reloads through
        // presenter.start.
        statusView.a(object: b_2.a_2 {
            override fun a(id: Int) {
                presenter.start()
            }

        })
    }

    /**
     * The view is attached before start so that results have a view to reach. stop in onDestroy
     * pairs with this.
     */
    private fun initPresenter() {
        presenter = IncomeSummaryPresenter()
        presenter.attachView(this)
        presenter.start()
    }

    private fun initMoneyInput() {
        val tips = getString(R.string.withdraw_tips)
        val tip2 = SpannableString(tips)
        // Clickable link over the end part of the tips text
        tip2.setSpan(LinkSpan(resources.getColor(R.color.common_blue), false, View.OnClickListener {
            Navigator.openTipsLink(this, "提现")
            StatisticsManager.getInstance().newEvent().report(3310)
        }), tips.length - 6, tips.length - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        withdrawBinding.withdrawTips.text = tip2
        // Spans only receive clicks with LinkMovementMethod set. The transparent highlight hides
        // the press colour on the link.
        withdrawBinding.withdrawTips.movementMethod = LinkMovementMethod.getInstance()
        withdrawBinding.withdrawTips.highlightColor = Color.TRANSPARENT

        initItemList()

        withdrawBinding.withdrawUpgradeTipsLayout.setOnClickListener{
            Navigator.jumpToWebPage(this, "", PageIds.WITHDRAW_UPGRADE_TIPS)
            StatisticsManager.getInstance().newEvent().report(3317)
        }

        withdrawBinding.withdrawButton.setOnClickListener {
            val withdrawMoney = withdrawBinding.withdrawInputMoney.editText.text.toString().trim()
            doWithdraw(withdrawMoney)
        }
        val editText = withdrawBinding.withdrawInputMoney.editText
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Limits typing to 2 decimal places and 5 integer digits. This keeps the conversion to
        // hundredths in doWithdraw exact.
        editText.filters = arrayOf<InputFilter>(EditTextFilters.DecimalDigitsFilter().setDecimalDigits(2),EditTextFilters.IntegerDigitsFilter().setMaxDigits(5))
        editText.addTextChangedListener(object:TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Any text that differs from the last preset amount clears every item's selection.
            // When selectItem writes a preset amount, the text equals lastMoney, so the selection
            // stays.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != lastMoney) {
                    selectItem(null)
                }
            }

        })
    }

    private fun initItemList() {
        // Each item is a third of the screen width minus 50dp. On a 1080px screen at density 3,
        // that is (1080 - 150) / 3 = 310px.
        val itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dip2px(this, 50f)) / 3

        itemList = arrayListOf(withdrawBinding.withdrawItem1, withdrawBinding.withdrawItem2, withdrawBinding.withdrawItem3,
                withdrawBinding.withdrawItem4, withdrawBinding.withdrawItem5, withdrawBinding.withdrawItem6)
        for (item in itemList) {
            setupItem(item, itemWidth)
        }
    }

    private fun setupItem(item: WithdrawItem, width: Int) {
        item.layoutParams.width = width
        item.setOnClickListener{
            val view = it as WithdrawItem
            // lastMoney is set before selectItem, because the setText inside it fires
            // onTextChanged, which would otherwise clear the new selection.
            lastMoney = PriceUtils.formatPrice(view.itemData!!.amount, 2)
            selectItem(view.itemData)

            StatisticsManager.getInstance().newEvent()
                    .put("amount", "${lastMoney}元")
                    .report(3308)
        }
    }

    /**
     * Every item gets the chosen data's type, or -1 when data is null. Only with data is the input
     * rewritten, with its amount at 2 decimals and the cursor at the end. With null, the typed
     * text is left as it is.
     */
    private fun selectItem(data: IncomeItemData?) {
        for (item in itemList) {
            item.updateSelected(data?.type ?: -1)
        }
        if (data != null) {
            withdrawBinding.withdrawInputMoney.setText(PriceUtils.formatPrice(data.amount, 2))
            withdrawBinding.withdrawInputMoney.editText.setSelection(withdrawBinding.withdrawInputMoney.editText.text.length)
        }

    }

    override fun showWithdrawInfo(section: IncomeSection?) {
        // A null section shows the same state as showEmpty.
        if (section == null) {
            statusView.a(3)
        } else {
            statusView.a()
            withdrawBinding.withdrawBalance.setText(PriceUtils.formatPrice(section.total, 2))
            // A non-empty title swaps the amount input for the upgrade tips layout. An empty title
            // does the reverse.
            if (!TextUtils.isEmpty(section.title)) {
                withdrawBinding.withdrawUpgradeTips.text = section.title
                withdrawBinding.withdrawUpgradeTipsLayout.visibility = View.VISIBLE
                withdrawBinding.withdrawInputMoney.visibility = View.GONE
            } else {
                withdrawBinding.withdrawUpgradeTipsLayout.visibility = View.GONE
                withdrawBinding.withdrawInputMoney.visibility = View.VISIBLE
            }
            var i = 0
            // Item i takes itemDataList[i], so the list must hold at least six entries. Entry 0
            // then becomes the preselected amount.
            for (item in itemList) {
                item.setData(section.itemDataList[i])
                i++
            }
            lastMoney = PriceUtils.formatPrice(section.itemDataList[0].amount, 2)
            selectItem(section.itemDataList[0])
        }
    }

    /**
     * The confirmed amount is read from the input at display time, so it shows whatever the field
     * holds when the dialog opens.
     */
    override fun showTips(wechatNickname: String?) {
        val tipsDialog = CommonDialog()
        tipsDialog.setCancelable(true)
        tipsDialog.setTitle("提现申请已提交")
        tipsDialog.setContent(StringUtils.fromHtml(getString(R.string.withdraw_success_tips,
                    withdrawBinding.withdrawInputMoney.editText.text.toString().trim(), wechatNickname)
                )
            )
        tipsDialog.setPositiveText(getString(R.string.i_got_it))
        tipsDialog.setSingleButton(true)
        // Confirming posts a refresh event for the income screen and closes this activity.
        // Cancelling does nothing beyond the dialog's own handling.
        tipsDialog.setListener(object : CommonDialog.ConfirmDialogListener {
            override fun onConfirm(dialog: Dialog, context: Context) {
                dialog.dismiss()
                EventBus.getDefault().post(CommonEvents.RefreshMyIncomeEvent())
                finish()
            }

            override fun onCancel(dialog: Dialog, context: Context) {

            }
        })
        DialogHelper.show(this, tipsDialog)
    }

    override fun getActivityView(): ActivityView = this

    override fun showEmpty() {
        statusView.a(3)
    }

    /**
     * The click event is reported before validation, so it counts every tap, including rejected
     * ones. "0.00" becomes 0f and gets the toast, the same as an empty input.
     */
    private fun doWithdraw(withdrawalMoney: String) {
        StatisticsManager.getInstance().newEvent().report(3309)
        if (TextUtils.isEmpty(withdrawalMoney) || withdrawalMoney.toFloat() == 0f) {
            ToastUtils.show("请输入提现金额")
        } else {

            // The amount is sent in exact hundredths. For example, "12.5" becomes 1250 and "2.10"
            // becomes 210.
            val amount = java.math.BigDecimal(withdrawalMoney).movePointRight(2).toLong()
            presenter.withdraw(amount)
        }
    }

    /**
     * Statistics events are reported separately for showing the dialog, confirming and cancelling.
     * Confirming dismisses the dialog, then starts phone binding with the dialog's context.
     */
    override fun showBindPhoneDialog() {
        val tipsDialog = CommonDialog()
        tipsDialog.setCancelable(true)
        tipsDialog.setTitle(getString(R.string.tips))
        tipsDialog.setContent("请绑定手机号提现")
        tipsDialog.setPositiveText("立即绑定")
        tipsDialog.setNegativeText(getString(R.string.cancel))
        tipsDialog.setListener(object : CommonDialog.ConfirmDialogListener {
            override fun onConfirm(dialog: Dialog, context: Context) {
                dialog.dismiss()

                LoginNavigator.getInstance().bindPhone(context, null)
                StatisticsManager.getInstance().newEvent()
                        .report(3312)
            }

            override fun onCancel(dialog: Dialog, context: Context) {
                dialog.dismiss()
                StatisticsManager.getInstance().newEvent()
                        .report(3313)
            }
        })
        DialogHelper.show(this, tipsDialog)
        StatisticsManager.getInstance().newEvent().report(3311)
    }

    /**
     * Follows the same pattern as showBindPhoneDialog, with WeChat binding on confirm and its own
     * three event codes.
     */
    override fun showBindWeChatDialog() {
        val tipsDialog = CommonDialog()
        tipsDialog.setCancelable(true)
        tipsDialog.setTitle(getString(R.string.tips))
        tipsDialog.setContent("请绑定微信号提现")
        tipsDialog.setPositiveText("立即绑定")
        tipsDialog.setNegativeText(getString(R.string.cancel))
        tipsDialog.setListener(object : CommonDialog.ConfirmDialogListener {
            override fun onConfirm(dialog: Dialog, context: Context) {
                dialog.dismiss()

                Navigator.jumpToBindWeChat()
                StatisticsManager.getInstance().newEvent()
                        .report(3315)
            }

            override fun onCancel(dialog: Dialog, context: Context) {
                dialog.dismiss()
                StatisticsManager.getInstance().newEvent()
                        .report(3316)
            }
        })
        DialogHelper.show(this, tipsDialog)
        StatisticsManager.getInstance().newEvent().report(3314)
    }

    /**
     * Pairs with attachView and start in initPresenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.stop()
    }
}

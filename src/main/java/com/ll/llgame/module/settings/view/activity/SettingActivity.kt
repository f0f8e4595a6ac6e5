/*
 * Runs the settings screen: an update entry showing the app version, about-us and service-and-help
 * entries, and, in debug builds, a switch between the test and production servers. onCreate
 * inflates the binding and then wires every view. Each entry click reaches onClick, which
 * dispatches by view id and reports a statistics event. An update check flows from checkForUpdate
 * to the UpdateManager listener to handleUpdateResult, which also resyncs the loading indicator
 * from UpdateManager.isChecking. Flipping the server switch saves the choice in preferences and
 * restarts the app through restartApp.
 */
package com.ll.llgame.module.settings.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import com.veltevio.statistics.core.StatisticsManager
import com.game.proto.AppAPIData
import com.protocol.message.request.RequestResult
import com.ll.llgame.R
import com.ll.llgame.config.DebugConfig
import com.ll.llgame.b.user.AppConfig
import com.ll.llgame.b.user.Navigator
import com.ll.llgame.core.user.UpdateManager
import com.ll.llgame.b.user.UserInfoManager
import com.ll.llgame.databinding.ActivitySettingBinding
import com.ll.llgame.module.common.event.CommonEvents
import com.ll.llgame.view.activity.BaseActivity
import com.ll.llgame.view.activity.SplashActivity
import com.xxlib.utils.AppContext
import com.xxlib.utils.ToastUtils
import com.xxlib.utils.prefs.PrefsUtils
import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseActivity(), View.OnClickListener {
    private lateinit var settingBinding: ActivitySettingBinding

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        settingBinding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(settingBinding.root)

        initViewsAndListeners()
    }

    private fun initViewsAndListeners() {
        initTitleBar()
        initSwitchUrlView()
        hideChannelLayout()
        settingBinding.moreUpdate.setSummary(AppContext.getVersionName(this), false)

        settingBinding.moreUpdate.setOnClickListener(this)
        settingBinding.moreAboutUs.setOnClickListener(this)
        settingBinding.settingServerHelp.setOnClickListener(this)

        // This reflects a check that is already running when the screen opens, so the update entry
        // shows its progress indicator until that check ends.
        setUpdateLoading(UpdateManager.isChecking())

        // The entry is hidden after its listener is set, so it is still wired but never shown.
        if (AppConfig.hideUpdate) {
            settingBinding.moreUpdate.visibility = View.GONE
        }
    }

    private fun initTitleBar() {
        with(settingBinding.settingTitleBar) {
            midTitle.text = getText(R.string.main_mine_setting)
            setLeftImgOnClickListener(this@SettingActivity)
        }
    }

    private fun initSwitchUrlView() {
        if (DebugConfig.isDebug) {
            settingBinding.moreSwitchUrl.visibility = View.VISIBLE
            // The stored preference takes priority; DebugConfig.isTestUrl is used only as the
            // default when nothing has been saved.
            if (PrefsUtils.getBoolean("KEY_TEST_SWITCH_URL", DebugConfig.isTestUrl)) {
                settingBinding.moreSwitchUrlText.text = "现在是测试服"
            } else {
                settingBinding.moreSwitchUrlText.text = "现在是正式服"
            }
        } else {
            settingBinding.moreSwitchUrl.visibility = View.GONE
        }
        // isChecked is set before the listener is attached, so restoring the saved state does not
        // trigger a restart. The switch row is hidden outside debug builds but is still
        // initialized.
        settingBinding.moreSwitchUrlTb.isChecked = PrefsUtils.getBoolean("KEY_TEST_SWITCH_URL", DebugConfig.isTestUrl)
        settingBinding.moreSwitchUrlTb.setOnCheckedChangeListener { buttonView, isChecked ->
            PrefsUtils.putBoolean("KEY_TEST_SWITCH_URL", isChecked)
            if (PrefsUtils.getBoolean("KEY_TEST_SWITCH_URL", DebugConfig.isTestUrl)) {
                settingBinding.moreSwitchUrlTb.text = "现在是测试服"
                restartApp()
            } else {
                settingBinding.moreSwitchUrlTb.text = "现在是正式服"
                restartApp()
            }
        }
    }

    private fun hideChannelLayout() {
        settingBinding.settingChannelLayout.visibility = View.GONE
    }

    private fun checkForUpdate() {
        // If checkUpdate returns false, no check started, so the failure message shows at once and
        // loading is never shown.
        if (UpdateManager.checkUpdate(object : UpdateManager.OnUpdateResultListener {
                    override fun onResult(isSuccess: Boolean, request: RequestResult) {
                        hideLoading()
                        handleUpdateResult(isSuccess, request)
                    }
                })) {
            showLoading()
        } else {
            showRequestFailed()
        }
    }

    /**
     * Type 0 only shows a toast that the app is current, types 101 to 103 open the update dialog,
     * and any other type shows nothing. In every successful case the progress indicator is
     * resynced and an UpdateCheckEvent is posted on EventBus's default bus.
     */
    private fun handleUpdateResult(isSuccess: Boolean, request: RequestResult) {
        if (isSuccess) {
            val proto = request.data as AppAPIData.AppAPIProto
            val res = proto.appUpdateRes
            val data = res.updateType
            when (data) {
                0 -> {
                    ToastUtils.show("当前已是最新版本")
                }
                101, 102, 103 -> {
                    UpdateManager.showUpdateDialog(this, proto)
                }
            }
            setUpdateLoading(UpdateManager.isChecking())
            EventBus.getDefault().post(CommonEvents.UpdateCheckEvent())
        } else {
            showRequestFailed()
        }
    }

    private fun setUpdateLoading(isLoading: Boolean) {
        if (isLoading) {
            settingBinding.moreUpdate.startLoadProgress()
        } else {
            settingBinding.moreUpdate.stopLoadProgress()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.left_img -> finish()
            R.id.more_update -> {
                checkForUpdate()
                StatisticsManager.getInstance().newEvent().report(2113)
            }
            R.id.more_about_us -> {
                startActivity(Intent(this, AboutUsActivity::class.java))
                StatisticsManager.getInstance().newEvent().report(2114)
            }
            R.id.setting_server_help -> {
                Navigator.jumpToServerAndHelp(this, "设置页")
                StatisticsManager.getInstance().newEvent().report(2112)
            }
        }
    }

    private fun restartApp() {
        UserInfoManager.logout()
        val intent = Intent(AppContext.getContext(), SplashActivity::class.java)
        // The intent is started from the application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppContext.getContext().startActivity(intent)
        // After logout and launching the splash screen, this process is killed, so the app starts
        // over from the splash screen with nothing from the old session held in memory.
        Process.killProcess(Process.myPid())
    }
}

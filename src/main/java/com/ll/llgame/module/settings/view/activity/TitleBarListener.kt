/*
 * Handles the title bar's back control on the feedback screen: a tap hides the soft keyboard when
 * ActivityHelper says so, and otherwise finishes the activity.
 */
package com.ll.llgame.module.settings.view.activity

import android.view.View
import com.ll.llgame.view.widget.GPGameTitleBar
import com.xxlib.utils.ui.ActivityHelper

internal class TitleBarListener (
    private val titleBar: GPGameTitleBar,
    private val activity: BaseFeedbackActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (ActivityHelper.shouldHideInput(activity, v)) {
            ActivityHelper.hideSoftInput(activity)
            return
        }
        activity.finish()
    }
}

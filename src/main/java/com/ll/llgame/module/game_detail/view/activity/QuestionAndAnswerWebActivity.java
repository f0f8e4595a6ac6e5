/*
 * Web page screen for questions and answers that adds a second title bar button. The button opens
 * the Q&A notice web page and reports a statistics event.
 */
package com.ll.llgame.module.game_detail.view.activity;

import config.PageIds;

import android.view.View;

import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.view.activity.SimpleWebViewActivity;

/**
 * 问答页面
 */
public class QuestionAndAnswerWebActivity  extends SimpleWebViewActivity {
    @Override
    protected void initTitleBar() {
        // The base title bar is set up first, and then the second right-hand image is added to it.
        super.initTitleBar();
        mTitleBar.setRightImageTwo(R.drawable.ic_qa_question,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.jumpToWebPage(QuestionAndAnswerWebActivity.this,
                                "问答须知", PageIds.QA_NOTICE,
                                false, "", false);
                        StatisticsManager.getInstance().newEvent()
                                .report(1773);
                    }
                });
    }
}

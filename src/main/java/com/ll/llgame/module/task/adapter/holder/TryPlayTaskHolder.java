/*
 * Binds one TryPlayTaskItem into its row. Icon and texts come straight from the task proto, and
 * the task status picks both the status text and how full the circular progress is.
 * TryPlayTaskHolder_ViewBinding fills the view fields in the constructor, before any bind call.
 */
package com.ll.llgame.module.task.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.ll.llgame.R;
import com.ll.llgame.module.task.model.TryPlayTaskItem;
import com.ll.llgame.utils.TimeUtils;
import com.ll.llgame.view.widget.CircleProgress;
import com.proto.model.TryPlayTaskProto;
import com.veltevio.basic_lib.widget.CommonImageView;

/**
 * One try-play task: icon, title, tag, award, deadline and the user's progress.
 */
public class TryPlayTaskHolder extends d_2<TryPlayTaskItem> {

    TextView mTryPlayTaskTag;
    RelativeLayout mTryPlayTaskLayout;
    CircleProgress mTryPlayTaskStatusIcon;
    CommonImageView mTryPlayTaskIcon;
    TextView mTryPlayTaskTitle;
    TextView mTryPlayTaskAwardCoin;
    TextView mTryPlayTaskExpireTime;
    TextView mTryPlayTaskUserStatus;
    TextView mTryPlayTaskAwardIncrease;

    public TryPlayTaskHolder(View itemView) {
        super(itemView);
        // The binder fills the fields and is not kept, so the holder has no unbind step.
        new TryPlayTaskHolder_ViewBinding(this, itemView);
    }

    @Override
    public void a(TryPlayTaskItem data) {
        super.a(data);
        TryPlayTaskProto.TryPlayTask task = data.getTask();
        mTryPlayTaskIcon.setImage(task.getIcon());
        mTryPlayTaskTitle.setText(task.getTitle());
        mTryPlayTaskTag.setText(task.getTag());
        // An empty tag hides its view, so a row without a tag shows no empty badge.
        mTryPlayTaskTag.setVisibility(task.getTag().isEmpty() ? View.GONE : View.VISIBLE);
        mTryPlayTaskAwardCoin.setText(r_3.getString(R.string.try_play_task_award_coin, task.getAwardCoin()));
        mTryPlayTaskAwardIncrease.setText(task.getAwardIncrease());
        // The expire time is multiplied by 1000L, as from seconds to milliseconds, in long
        // arithmetic.
        mTryPlayTaskExpireTime.setText(r_3.getString(R.string.try_play_task_expire,
                TimeUtils.formatTime(task.getExpireTime() * 1000L)));
        // Status 1 shows the task's own progress and 2 a full circle of 100. Any other value,
        // unknown ones included, shows the to-do text with an empty circle.
        switch (task.getStatus()) {
            case 1:
                mTryPlayTaskUserStatus.setText(R.string.try_play_task_status_doing);
                mTryPlayTaskStatusIcon.setProgress(task.getProgress());
                break;
            case 2:
                mTryPlayTaskUserStatus.setText(R.string.try_play_task_status_done);
                mTryPlayTaskStatusIcon.setProgress(100);
                break;
            default:
                mTryPlayTaskUserStatus.setText(R.string.try_play_task_status_todo);
                mTryPlayTaskStatusIcon.setProgress(0);
                break;
        }
    }
}

/*
 * Binds three views of TryPlayTaskActivity: the title bar, the background image and the task list.
 * Each is looked up by id and type and must exist. The one-argument constructor uses the window's
 * decor view as the root, so it must run after the content view is set.
 */
package com.ll.llgame.module.task.view.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

/**
 * Fills TryPlayTaskActivity's @BindView fields from its content view and empties them on unbind.
 */
public class TryPlayTaskActivity_ViewBinding implements Unbinder {
  private TryPlayTaskActivity target;

  public TryPlayTaskActivity_ViewBinding(TryPlayTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TryPlayTaskActivity_ViewBinding(TryPlayTaskActivity target, View source) {
    this.target = target;

    target.mTryPlayTaskTitle = Utils.findRequiredViewAsType(source, R.id.try_play_task_title, "field 'mTryPlayTaskTitle'", GPGameTitleBar.class);
    target.mTryPlayTaskBackground = Utils.findRequiredViewAsType(source, R.id.try_play_task_background, "field 'mTryPlayTaskBackground'", AppCompatImageView.class);
    target.mTryPlayTaskList = Utils.findRequiredViewAsType(source, R.id.try_play_task_list, "field 'mTryPlayTaskList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TryPlayTaskActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTryPlayTaskTitle = null;
    target.mTryPlayTaskBackground = null;
    target.mTryPlayTaskList = null;
  }
}

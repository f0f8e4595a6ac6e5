/*
 * Fills the nine view fields of a TryPlayTaskHolder from views found by id in a source view, and
 * clears them again on unbind. The constructor looks up each id, casts the view to the field's
 * type and stores it on the target. unbind nulls those same fields along with the stored target,
 * so calling it a second time throws.
 */
package com.ll.llgame.module.task.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltevio.basic_lib.widget.CommonImageView;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.CircleProgress;

public class TryPlayTaskHolder_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; a null value here is what marks the bindings as
   * already cleared.
   */
  private TryPlayTaskHolder target;

  public TryPlayTaskHolder_ViewBinding(TryPlayTaskHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted string names the field in that message, so a layout change
    // surfaces here rather than as a later NullPointerException.
    target.mTryPlayTaskTag = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_tag, "field 'mTryPlayTaskTag'", TextView.class);
    target.mTryPlayTaskLayout = Utils.findRequiredViewAsType(source, R.id.item_try_play_task, "field 'mTryPlayTaskLayout'", RelativeLayout.class);
    target.mTryPlayTaskStatusIcon = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_status_icon, "field 'mTryPlayTaskStatusIcon'", CircleProgress.class);
    target.mTryPlayTaskIcon = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_icon, "field 'mTryPlayTaskIcon'", CommonImageView.class);
    target.mTryPlayTaskTitle = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_title, "field 'mTryPlayTaskTitle'", TextView.class);
    target.mTryPlayTaskAwardCoin = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_award_coin, "field 'mTryPlayTaskAwardCoin'", TextView.class);
    target.mTryPlayTaskExpireTime = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_expire, "field 'mTryPlayTaskExpireTime'", TextView.class);
    target.mTryPlayTaskUserStatus = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_status, "field 'mTryPlayTaskUserStatus'", TextView.class);
    target.mTryPlayTaskAwardIncrease = Utils.findRequiredViewAsType(source, R.id.item_try_play_task_award_increase, "field 'mTryPlayTaskAwardIncrease'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the field be nulled first while the views are still reachable for
    // clearing.
    TryPlayTaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the holder stop keeping the item views alive once it is
    // unbound.
    target.mTryPlayTaskTag = null;
    target.mTryPlayTaskLayout = null;
    target.mTryPlayTaskStatusIcon = null;
    target.mTryPlayTaskIcon = null;
    target.mTryPlayTaskTitle = null;
    target.mTryPlayTaskAwardCoin = null;
    target.mTryPlayTaskExpireTime = null;
    target.mTryPlayTaskUserStatus = null;
    target.mTryPlayTaskAwardIncrease = null;
  }
}

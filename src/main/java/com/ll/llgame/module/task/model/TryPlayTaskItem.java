/*
 * Wraps one try-play task proto as a list row; its type value 1 is the one TryPlayTaskAdapter
 * turns into a TryPlayTaskHolder, and that adapter throws for any other type.
 */
package com.ll.llgame.module.task.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.TryPlayTaskProto;

/**
 * One row of the try-play task list.
 */
public class TryPlayTaskItem extends c_2 {

    public static final int TYPE_TRY_PLAY_TASK = 1;

    private final TryPlayTaskProto.TryPlayTask task;

    public TryPlayTaskItem(TryPlayTaskProto.TryPlayTask task) {
        this.task = task;
    }

    public TryPlayTaskProto.TryPlayTask getTask() {
        return task;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return TYPE_TRY_PLAY_TASK;
    }
}

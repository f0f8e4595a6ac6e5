package com.ll.llgame.module.task;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.ll.llgame.view.activity.BaseActivity;
import com.protocol.message.request.ActivityView;

import java.util.List;

/**
 * Contract between the try-play task list and its presenter.
 */
public interface TryPlayTaskContract {

    /**
     * The task list screen; the presenter sets its margins after each page arrives.
     */
    interface TryPlayTaskView {
        /** List margins while more tasks may follow. */
        void setNormalMargin();

        /** List margins once the last task is in, with room below it. */
        void setBottomMargin();

        /** The tasks loaded so far. */
        List getData();

        BaseActivity getActivity();

        ActivityView getActivityView();
    }

    interface TryPlayTaskPresenter {
        void attachView(TryPlayTaskView view);

        /** Loads limit tasks of the task group taskId from offset into callback. */
        void loadTasks(int offset, int limit, long taskId, e_2<c_2> callback);

        /**
         * After release the view is dropped, and answers still on their way are ignored.
         */
        void release();
    }
}

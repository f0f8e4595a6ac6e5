/*
 * Sends one request per page of a task group and turns the answer into TryPlayTaskItem rows for
 * the list's callback. On the way it sets the list margins on the view, depending on whether the
 * page was the last. The view is held from attachView until release; once released, answers return
 * early and the callback is not called.
 */
package com.ll.llgame.module.task.presenter;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.ll.llgame.module.task.TryPlayTaskContract;
import com.ll.llgame.module.task.model.TryPlayTaskItem;
import com.ll.llgame.net.BaseRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.TryPlayTaskProto;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;

import java.util.ArrayList;
import java.util.List;

import config.PageIds;

/**
 * Loads the try-play tasks of a task group page by page (command 1541).
 */
public class TryPlayTaskPresenterImpl implements TryPlayTaskContract.TryPlayTaskPresenter {

    public static final int CMD_TRY_PLAY_TASK = 1541;

    private TryPlayTaskContract.TryPlayTaskView view;

    @Override
    public void attachView(TryPlayTaskContract.TryPlayTaskView view) {
        this.view = view;
    }

    @Override
    public void loadTasks(final int offset, final int limit, long taskId, final e_2<c_2> callback) {
        // startIndex is the offset of the first task and count the page size; both come from the
        // list's paging.
        TryPlayTaskProto.TryPlayTaskReq req = TryPlayTaskProto.TryPlayTaskReq.newBuilder()
                .setTaskId(taskId).setStartIndex(offset).setCount(limit).build();
        boolean sent = PbRequestManager.getInstance().sendRequest(PageIds.TRY_PLAY_TASK,
                BaseRequest.createPacket(CMD_TRY_PLAY_TASK, req.toByteArray()).toByteArray(),
                new RequestCallbackWrapper(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        if (view == null) {
                            return;
                        }
                        if (!(result.data instanceof TryPlayTaskProto.TryPlayTaskRes)) {
                            // An answer of the wrong type goes through the failure path, so it
                            // also reaches the error-code check.
                            onFailure(result);
                            return;
                        }
                        List<c_2> items = new ArrayList<>();
                        for (TryPlayTaskProto.TryPlayTask task : ((TryPlayTaskProto.TryPlayTaskRes) result.data).getTasksList()) {
                            items.add(new TryPlayTaskItem(task));
                        }
                        // Once the last task is in, the list keeps room below it.
                        if (items.size() < limit && offset + items.size() > 0) {
                            view.setBottomMargin();
                        } else {
                            view.setNormalMargin();
                        }
                        callback.a(items);
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        if (view == null) {
                            return;
                        }
                        // Error code 1001 opens the re-login dialog; the callback gets a failure
                        // either way.
                        if (result.getErrorCode() == 1001) {
                            DialogHelper.showReloginDialog(view.getActivity());
                        }
                        callback.a();
                    }

                    @Override
                    public void onProgress(int offset, int amount) {
                    }
                }, view.getActivityView()));
        // A request that could not be sent is reported as a failure right away.
        if (!sent) {
            callback.a();
        }
    }

    @Override
    public void release() {
        view = null;
    }
}

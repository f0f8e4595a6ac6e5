/*
 * Tests the try-play task page, which is opened with a task id in the intent. It covers the tasks
 * loaded for that id, the empty view, the loading dialog driven by EventBus events, and the two
 * title-bar images that open web pages. Each test that opens the page keeps its
 * ActivityController, so tearDown can pause, stop and destroy the activity.
 */
package com.ll.llgame.module.task.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.stubserver.StubServer;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.proto.model.TryPlayTaskProto;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import config.PageIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TryPlayTaskActivityTest {

    private StubServer server;
    private ActivityController<TryPlayTaskActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the activity's lifecycle so it does not outlive the test. The field stays null
            // when a test opened no page.
            controller.pause().stop().destroy();
        }
    }

    private TryPlayTaskActivity open(long taskId) {
        // The id given here is the one the request carries, as the first test checks from the last
        // packet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TryPlayTaskActivity.class)
                .putExtra("INTENT_KEY_OF_TRY_PLAY_TASK_INFO_ID", taskId);
        controller = Robolectric.buildActivity(TryPlayTaskActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * True when a shown TextView under root has exactly the given text. isShown() makes hidden
     * ancestors exclude their children.
     */
    private static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void tasksOfTheIntentsTaskIdLoad() throws Exception {
        TryPlayTaskActivity activity = open(1001);
        // Task id 1001 has two tasks in the server data.
        TestServer.waitFor(() -> activity.getData().size() == 2);
        // The last request body is parsed as a TryPlayTaskReq to check that it carried the
        // intent's task id.
        assertEquals(1001, TryPlayTaskProto.TryPlayTaskReq.parseFrom(server.getLastPacket().getBody()).getTaskId());
        RecyclerView list = activity.findViewById(R.id.try_play_task_list);
        // Rows are bound after the data arrives, so the text is awaited separately from the data
        // size.
        TestServer.waitFor(() -> showsText(list, "试玩六六三国5分钟"));
        assertTrue(showsText(list, "+120币"));
        assertTrue(showsText(list, "试玩中"));
        // The last task is in: the list keeps room below it.
        assertTrue(((ViewGroup.MarginLayoutParams) list.getLayoutParams()).bottomMargin > 0);
    }

    @Test
    public void noTasksShowsTheEmptyView() throws Exception {
        // Task id 200 has no tasks, so the list shows its empty text and getData() stays empty.
        TryPlayTaskActivity activity = open(200);
        TestServer.waitFor(() -> showsText(activity.findViewById(R.id.try_play_task_list), "暂无试玩任务~"));
        assertTrue(activity.getData().isEmpty());
    }

    @Test
    public void loadingEventShowsAndHidesTheOverlay() {
        open(200);
        // The dialog's state is asserted right after each post, so delivery and the dialog change
        // both happen before post returns.
        EventBus.getDefault().post(new CommonEvents.ShowLoadingViewEvent().setShowLoading(true));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        EventBus.getDefault().post(new CommonEvents.ShowLoadingViewEvent().setShowLoading(false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerServiceAndHelpOpenTheirPages() {
        TryPlayTaskActivity activity = open(1001);
        View titleBar = activity.findViewById(R.id.try_play_task_title);
        titleBar.findViewById(R.id.right_img).performClick();
        // The customer-service link carries a from parameter, already percent-encoded in the
        // expected value.
        assertEquals(PageIds.CUSTOMER_SERVICE + "?from=%E4%B8%8B%E8%BD%BD%E8%AF%95%E7%8E%A9",
                shadowOf(activity).getNextStartedActivity().getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
        titleBar.findViewById(R.id.right_img_two).performClick();
        // The second image opens the help page with no parameters.
        assertEquals(PageIds.TRY_PLAY_TASK_HELP,
                shadowOf(activity).getNextStartedActivity().getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
    }
}

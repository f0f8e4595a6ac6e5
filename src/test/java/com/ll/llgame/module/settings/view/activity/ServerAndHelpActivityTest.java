/*
 * Checks the service-and-help screen, whose help questions come from the settings data of the
 * server and fill an expandable list. A status overlay shows the error state when the answer is
 * empty, fails, or carries a non-zero help_result, and a tap on it reloads. The screen also has
 * two buttons that open the feedback and customer-service pages. Tests shape the answer by editing
 * settings.help or help_result in the store, or by forcing an HTTP error, and then poll with
 * TestServer.waitFor until the list or the overlay changes.
 */
package com.ll.llgame.module.settings.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.stubserver.StubServer;
import com.ll.llgame.view.activity.SimpleWebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.PageIds;
import module.feedback.FeedbackActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerAndHelpActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test changes this server's settings data or error code before it opens the screen.
        server = TestServer.get();
    }

    /** The status overlay: the last child the status view added to the page's root. */
    private static View overlay(ServerAndHelpActivity activity) {
        ViewGroup root = activity.findViewById(R.id.activity_server_and_help);
        // Relies on the overlay being the last child added. Any view added to the root after it
        // would be returned instead.
        return root.getChildAt(root.getChildCount() - 1);
    }

    private void setHelp(JSONArray help) throws Exception {
        // Locking the store keeps this edit from interleaving with the server's reads of the same
        // data.
        synchronized (server.getStore()) {
            server.getStore().data().getJSONObject("settings").put("help", help);
        }
    }

    @Test
    public void numberedQuestionsExpandAndCollapse() throws Exception {
        ServerAndHelpActivity activity = Robolectric.buildActivity(ServerAndHelpActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.service_help_exp_listview);
        // The default data holds three questions. The list prefixes each title with its number and
        // a 、 separator.
        TestServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals(View.GONE, overlay(activity).getVisibility());
        assertEquals("1、如何充值？", list.getExpandableListAdapter().getGroup(0));
        assertEquals("2、账号被盗怎么办？", list.getExpandableListAdapter().getGroup(1));
        // Each question's content is its single child row.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("在我的页面点击充值，选择金额后付款即可。", list.getExpandableListAdapter().getChild(0, 0));

        // expandGroup and collapseGroup return true only when the group's state actually changed.
        assertTrue(list.expandGroup(0));
        assertTrue(list.isGroupExpanded(0));
        assertTrue(list.collapseGroup(0));
        assertFalse(list.isGroupExpanded(0));
    }

    @Test
    public void emptyListShowsTheErrorStateAndATapReloads() throws Exception {
        // An empty help array counts as a failure: the overlay shows the error state and the
        // adapter has no groups.
        setHelp(new JSONArray());
        ServerAndHelpActivity activity = Robolectric.buildActivity(ServerAndHelpActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.service_help_exp_listview);
        TestServer.waitFor(() -> errorShown(activity));
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());

        // The store now holds one question. Tapping the overlay reloads it, numbers it 1 and hides
        // the overlay.
        setHelp(new JSONArray().put(new JSONObject().put("title", "新问题").put("content", "新回答")));
        overlay(activity).performClick();
        TestServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("1、新问题", list.getExpandableListAdapter().getGroup(0));
        assertEquals(View.GONE, overlay(activity).getVisibility());
    }

    @Test
    public void failedRequestShowsTheErrorStateAndATapRetries() throws Exception {
        // Every request fails with HTTP 500 until setHttpError(0) turns this off.
        server.setHttpError(500);
        ServerAndHelpActivity activity = Robolectric.buildActivity(ServerAndHelpActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.service_help_exp_listview);
        TestServer.waitFor(() -> errorShown(activity));

        server.setHttpError(0);
        overlay(activity).performClick();
        // The retry gets the three default questions back and hides the overlay. Both conditions
        // are checked together.
        TestServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3
                && overlay(activity).getVisibility() == View.GONE);
    }

    @Test
    public void nonZeroResultShowsTheErrorState() throws Exception {
        synchronized (server.getStore()) {
            // A non-zero help_result is treated as a failed answer.
            server.getStore().data().getJSONObject("settings").put("help_result", 1);
        }
        ServerAndHelpActivity activity = Robolectric.buildActivity(ServerAndHelpActivity.class).setup().get();
        TestServer.waitFor(() -> errorShown(activity));
    }

    @Test
    public void feedbackAndCustomerServiceButtons() throws Exception {
        ServerAndHelpActivity activity = Robolectric.buildActivity(ServerAndHelpActivity.class).setup().get();
        // The feedback button starts FeedbackActivity from this activity.
        activity.findViewById(R.id.server_and_help_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.server_and_help_custom_server).performClick();
        // The customer-service page is started through the application context, so its intent is
        // read from the application's shadow, not the activity's.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PageIds.CUSTOMER_SERVICE, page.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
    }

    /** The overlay shows the error state, which offers a retry. */
    private static boolean errorShown(ServerAndHelpActivity activity) {
        // Visibility alone is not enough. The overlay must also show the retry text in a visible
        // view.
        return overlay(activity).getVisibility() == View.VISIBLE && hasVisibleText(overlay(activity), "加载失败，点击重试");
    }

    /**
     * Returns true if a TextView with exactly this text is reached only through VISIBLE views. Any
     * view that is not VISIBLE cuts off its whole subtree.
     */
    private static boolean hasVisibleText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasVisibleText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Tests the feedback form against the shared StubServer. The tests cover the category list, adding
 * and removing pictures through PicChooseActivity results, a full submit, and the refused and
 * failed sends. Each test builds a resumed FeedbackActivity and idles the main looper first.
 * Submissions are checked by reading what the server kept in its store's "settings" JSON under
 * "uploads" and "feedbacks".
 */
package module.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.stubserver.StubServer;
import com.ll.llgame.view.activity.PicChooseActivity;
import com.ll.llgame.view.feedback.widget.UploadPicView;
import com.proto.model.FeedbackProtos;
import com.xxlib.utils.prefs.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private StubServer server;
    private FeedbackActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Idling runs anything the activity posted to the main looper while starting, before any
        // test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The list is measured 1000 px wide with unbounded height and laid out, so it has a child view
     * for each item and getChildAt can reach all six. Tests call this again after a click so the
     * views they read are laid out afresh.
     */
    private RecyclerView types() {
        RecyclerView list = activity.findViewById(R.id.feedback_type_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list;
    }

    private JSONObject settings() throws Exception {
        // The copy is made while holding the store's lock and goes through toString, giving a
        // snapshot that later server writes cannot change.
        synchronized (server.getStore()) {
            return new JSONObject(server.getStore().data().getJSONObject("settings").toString());
        }
    }

    /** Taps the add button and answers the chooser with {@code count} new picture files. */
    private void pickPictures(int count, int expectedMax) throws Exception {
        LinearLayout pics = activity.findViewById(R.id.feedback_upload_pic_layout);
        // When there is room for more pictures, the last child is the add button. Clicking it
        // starts PicChooseActivity for a result, with EXTRA_MAX_SELECT_COUNT set to the free
        // slots: 3 when empty, 1 with two pictures.
        pics.getChildAt(pics.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PicChooseActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(expectedMax, chooser.intent.getIntExtra(PicChooseActivity.EXTRA_MAX_SELECT_COUNT, -1));
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files are created in the cache dir, and each one's last byte is its index, so
            // pictures picked in one call differ in content.
            File file = File.createTempFile("pic", ".jpg", activity.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3, (byte) i});
            }
            paths.add(file.getAbsolutePath());
        }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PicChooseActivity.EXTRA_PHOTO_PATH_LIST, paths));
    }

    /**
     * Counts only UploadPicView children, so the add button is left out of the total.
     */
    private static int countPictures(LinearLayout pics) {
        int n = 0;
        for (int i = 0; i < pics.getChildCount(); i++) {
            if (pics.getChildAt(i) instanceof UploadPicView) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void sixCategoriesNonePicked() {
        // Six categories must appear in this order, and none is selected before the user taps one.
        RecyclerView list = types();
        String[] names = {"账号问题", "游戏问题", "充值问题", "交易问题", "价格保护", "其他问题"};
        assertEquals(names.length, list.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            View item = list.getChildAt(i);
            assertEquals(names[i], ((TextView) item.findViewById(R.id.tv_content)).getText().toString());
            assertFalse(item.findViewById(R.id.image_checkbox).isSelected());
        }
    }

    @Test
    public void submitWithPicturesUploadsThemAndSendsTheFeedback() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LinearLayout pics = activity.findViewById(R.id.feedback_upload_pic_layout);

        // Two pictures, then one more: the third is added to the first two.
        pickPictures(2, 3);
        assertEquals(2, countPictures(pics));
        pickPictures(1, 1);
        assertEquals(3, countPictures(pics));
        // With three pictures the layout has exactly three children, so the add button is gone at
        // the limit.
        assertEquals(3, pics.getChildCount());
        // Removing one brings the add button back.
        pics.getChildAt(0).findViewById(R.id.upload_pic_close).performClick();
        assertEquals(2, countPictures(pics));
        pickPictures(1, 1);
        assertEquals(3, countPictures(pics));

        RecyclerView list = types();
        // Index 1 is the second category; the stored feedback's type is later expected to be
        // XXFeedBackTypeGame. types() is called again so the checkbox read reflects the click.
        list.getChildAt(1).performClick();
        list = types();
        assertTrue(list.getChildAt(1).findViewById(R.id.image_checkbox).isSelected());
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("进不去游戏");
        ((EditText) activity.findViewById(R.id.feedback_qq_num_edit)).setText("12345678");
        ((EditText) activity.findViewById(R.id.feedback_contact_way)).setText("13800138000");
        // The test waits for the activity to finish after a send that succeeds. It then expects
        // three uploads and one feedback holding the type, content and QQ number, contact_type 1
        // and three files. The QQ number is also kept in prefs under KEY_FEEDBACK_QQ_NUM.
        activity.findViewById(R.id.feedback_send).performClick();

        TestServer.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.gp_game_feedback_success), ShadowToast.getTextOfLatestToast());
        JSONObject settings = settings();
        assertEquals(3, settings.getJSONArray("uploads").length());
        JSONArray feedbacks = settings.getJSONArray("feedbacks");
        assertEquals(1, feedbacks.length());
        JSONObject feedback = feedbacks.getJSONObject(0);
        assertEquals(FeedbackProtos.XXFeedBackType.XXFeedBackTypeGame.getNumber(), feedback.getInt("type"));
        assertEquals("进不去游戏", feedback.getString("content"));
        assertEquals("12345678", feedback.getString("qq"));
        assertEquals(1, feedback.getInt("contact_type"));
        assertEquals(3, feedback.getJSONArray("files").length());
        assertEquals("12345678", PrefsUtils.getString("KEY_FEEDBACK_QQ_NUM", ""));
    }

    @Test
    public void emptyContentIsRefusedBeforeSending() throws Exception {
        // A category and a QQ number are set but the content is left empty; the content-null toast
        // is already showing right after the click, and the activity stays open.
        types().getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.feedback_qq_num_edit)).setText("12345678");
        activity.findViewById(R.id.feedback_send).performClick();

        assertEquals(activity.getString(R.string.gp_game_feedback_content_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The short sleep and idle give any send that was started time to reach the server, so an
        // empty feedbacks array shows that nothing was sent.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, settings().getJSONArray("feedbacks").length());
    }

    @Test
    public void failedSendKeepsTheDraft() throws Exception {
        // The server answers HTTP 500 here. The test waits for the failed toast, then expects the
        // activity to stay open with the typed content saved under key_feedback_content.
        server.setHttpError(500);
        // Index 5 is the last category in the six-item list.
        types().getChildAt(5).performClick();
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("草稿");
        ((EditText) activity.findViewById(R.id.feedback_qq_num_edit)).setText("12345678");
        activity.findViewById(R.id.feedback_send).performClick();

        String failed = activity.getString(R.string.gp_game_feedback_failed);
        TestServer.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("草稿", PrefsUtils.getString("key_feedback_content", ""));
    }
}

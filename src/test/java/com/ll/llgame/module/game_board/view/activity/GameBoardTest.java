/*
 * Robolectric tests drive the game-board screens against the stub server from TestServer.get():
 * the past-board list and its paging, a past board's ranking page, and the voting board with its
 * comments, votes, shares and error row. Each test edits the stub's board_search data through
 * boardSearch() before an activity is built, so the change is in place for the first request.
 * Paging is checked by scrolling to the last row and waiting for the list from n() to grow from 15
 * to 20. Statistics are flushed in setUp and read back through reported(id), and tearDown logs out
 * so a user set in one test does not carry into the next.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.GameBoardData;
import com.chad.library.a.a.c_2;
import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.game_board.adapter.item.GameBoardCommentItem;
import com.ll.llgame.module.game_board.adapter.item.GameBoardHistoryItem;
import com.ll.llgame.module.game_board.adapter.item.GameBoardRankItem;
import com.ll.llgame.stubserver.StubServer;
import com.ll.llgame.view.activity.SimpleWebViewActivity;
import com.veltevio.statistics.core.StatisticsManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import config.PageIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {

    /**
     * Stub server whose store the tests edit in place and whose last packet and HTTP error they
     * read or set.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Clears recorded statistics events so reported(id) only sees events raised by the current
        // test.
        StatisticsManager.getInstance().flush();
    }

    @After
    public void tearDown() {
        // Undoes setUserInfo calls such as the one in the voting test before the next test runs.
        UserInfoManager.logout();
    }

    @Test
    public void pastBoardsArePagedAndABoardOpensItsRankingWithTheVotingEntry() throws Exception {
        JSONArray history = boardSearch().getJSONArray("history");
        // The added ids start at 100, clear of id 3, so the check at position 0 below shows the
        // stub's own board 3 still leads the list.
        for (int i = 0; i < 17; i++) {
            history.put(new JSONObject().put("id", 100 + i).put("name", "旧榜单" + i).put("period", "")
                    .put("ranking", new JSONArray()));
        }
        GameBoardHistoryListActivity list = Robolectric.buildActivity(GameBoardHistoryListActivity.class).setup().get();
        RecyclerView listView = list.findViewById(R.id.recycler_view_game_board_history_list);
        c_2<?, ?> listAdapter = (c_2<?, ?>) listView.getAdapter();
        // The first page holds 15 rows; scrolling to the last row makes the list load more, and
        // the wait passes at 20.
        TestServer.waitFor(() -> listAdapter.n().size() == 15);

        listView.scrollToPosition(listAdapter.getItemCount() - 1);
        TestServer.waitFor(() -> listAdapter.n().size() == 20);
        GameBoardData.GameBoard newest = ((GameBoardHistoryItem) listAdapter.n().get(0)).getGameBoard();
        assertEquals(3, newest.getId());

        listView.scrollToPosition(0);
        // findViewHolderForAdapterPosition returns null until the row is laid out again after the
        // scroll, so the test waits before clicking it.
        TestServer.waitFor(() -> listView.findViewHolderForAdapterPosition(0) != null);
        listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(GameBoardHistoryDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The board id travels as a long extra; 0 is only the default for a missing key, never a
        // real board here.
        assertEquals(3L, opened.getLongExtra("INTENT_KEY_OF_GAME_BOARD_HISTORY_DETAIL_ID", 0));

        // Building the detail activity from the started intent replays the navigation the click
        // asked for.
        GameBoardHistoryDetailActivity detail = Robolectric.buildActivity(GameBoardHistoryDetailActivity.class, opened).setup().get();
        RecyclerView rankView = detail.findViewById(R.id.recycler_view_game_board_previous);
        c_2<?, ?> rankAdapter = (c_2<?, ?>) rankView.getAdapter();
        View votingEntry = detail.findViewById(R.id.root_game_board_previous);
        // The voting entry turns visible only when the stub data holds a voting board; the next
        // test removes it to see the entry hidden.
        TestServer.waitFor(() -> rankAdapter.n().size() == 3 && votingEntry.getVisibility() == View.VISIBLE);

        GameBoardData.RankedGame first = ((GameBoardRankItem) rankAdapter.n().get(0)).getRankedGame();
        assertEquals(1, first.getRank());
        assertEquals("王者荣耀", first.getGoods().getBase().getAppName());
        assertEquals("2026年12月游戏榜", ((TextView) detail.findViewById(R.id.title_game_board_previous)).getText().toString());
        // Event 1027 carries the opened board's id as a string; index 0 is the first such event
        // since setUp flushed the list.
        assertEquals("3", reported(1027).get(0).getParams().get("gameBoardID"));

        votingEntry.performClick();
        assertEquals(GameBoardVotingDetailActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownPastBoardShowsNoExistAndNoVotingBoardHidesTheEntry() throws Exception {
        // Removing voting before the page is built is what makes the voting entry stay hidden.
        boardSearch().remove("voting");
        // 999 is an id no stub board has, so the page falls back to the no-exist text.
        Intent intent = new Intent().putExtra("INTENT_KEY_OF_GAME_BOARD_HISTORY_DETAIL_ID", 999L);
        GameBoardHistoryDetailActivity detail = Robolectric.buildActivity(GameBoardHistoryDetailActivity.class, intent).setup().get();
        RecyclerView rankView = detail.findViewById(R.id.recycler_view_game_board_previous);
        // Requiring a last packet ties the wait to an exchange with the stub having happened, not
        // to whatever the list shows before any request.
        TestServer.waitFor(() -> server.getLastPacket() != null && textShown(rankView, detail.getString(R.string.game_board_no_exist)));

        assertEquals(View.GONE, detail.findViewById(R.id.root_game_board_previous).getVisibility());
        // A board that is not found raises no 1027 event, unlike the found board in the test
        // above.
        assertTrue(reported(1027).isEmpty());
    }

    @Test
    public void votingBoardPagesCommentsVotesSharesAndOpensHistory() throws Exception {
        JSONArray comments = boardSearch().getJSONObject("voting").getJSONArray("comments");
        // Sixteen comments on game 106 are appended so the comment list has to page: 15 rows
        // first, then 20 after scrolling.
        for (int i = 0; i < 16; i++) {
            comments.put(new JSONObject().put("id", 100 + i).put("game", 106).put("user", "玩家" + i)
                    .put("content", "好玩").put("votes", 0));
        }
        // A logged-in user is needed because the share link checked below carries this uin, 8866.
        UserInfo user = new UserInfo();
        user.setUin(8866);
        user.setLoginKey("key");
        UserInfoManager.setUserInfo(user);

        GameBoardVotingDetailActivity voting = Robolectric.buildActivity(GameBoardVotingDetailActivity.class).setup().get();
        RecyclerView listView = voting.findViewById(R.id.recycler_view_game_board);
        c_2<?, ?> adapter = (c_2<?, ?>) listView.getAdapter();
        TestServer.waitFor(() -> adapter.n().size() == 15);
        listView.scrollToPosition(adapter.getItemCount() - 1);
        TestServer.waitFor(() -> adapter.n().size() == 20);

        // The leaders: 原神 has two comments with 35 + 21 votes.
        ViewGroup bottom = voting.findViewById(R.id.game_detail_bottom_layout);
        // The second child of the bottom layout holds the leader line, formatted from the same
        // resource with rank 1, the game name and the vote total.
        assertEquals(voting.getString(R.string.game_board_leader, 1, "原神", 56), ((TextView) bottom.getChildAt(1)).getText().toString());
        // The voting board has id 4, which is also the first argument of the vote and share URLs
        // below.
        assertEquals("4", reported(1027).get(0).getParams().get("gameBoardID"));

        listView.scrollToPosition(0);
        TestServer.waitFor(() -> listView.findViewHolderForAdapterPosition(0) != null);
        View firstRow = listView.findViewHolderForAdapterPosition(0).itemView;
        // The game id is read from the first comment so the expected URLs match whatever game the
        // stub lists first.
        long gameId = ((GameBoardCommentItem) adapter.n().get(0)).getComment().getGoodsInfo().getId();

        firstRow.findViewById(R.id.game_board_comment_vote).performClick();
        Intent vote = shadowOf(voting).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), vote.getComponent().getClassName());
        // The vote URL is the PageIds format filled with board id 4 and the first comment's game
        // id.
        assertEquals(String.format(PageIds.GAME_BOARD_COMMENT_VOTE_URL, 4, gameId), vote.getStringExtra(SimpleWebViewActivity.INTENT_KEY_URL));
        assertEquals("1", reported(3113).get(0).getParams().get("ranker"));

        // Shared to WeChat friends: the send intent carries the comment's title, text and link.
        Application app = RuntimeEnvironment.getApplication();
        // A package with this name is installed in the shadow package manager before the share
        // button is pressed, as the friend share targets it.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        firstRow.findViewById(R.id.game_board_comment_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_wechat_friend).performClick();
        // Other started activities may be queued ahead of the send intent, so the wait drains the
        // application's queue and keeps the first ACTION_SEND; the one-slot array lets the lambda
        // store it.
        Intent[] sent = new Intent[1];
        TestServer.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_SEND.equals(next.getAction())) {
                sent[0] = next;
            }
            return sent[0] != null;
        });
        assertEquals(voting.getString(R.string.share_comment_title, "原神"), sent[0].getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected text is the content string, a newline, then the share URL with board 4, the
        // game id and the user's uin 8866.
        assertEquals(voting.getString(R.string.share_comment_content, "2026年12月游戏榜", "原神") + "\n"
                + String.format(PageIds.GAME_BOARD_COMMENT_SHARE_URL, 4, gameId, 8866), sent[0].getStringExtra(Intent.EXTRA_TEXT));

        // Clicking right_text must open the past-board list.
        voting.findViewById(R.id.right_text).performClick();
        assertEquals(GameBoardHistoryListActivity.class.getName(),
                shadowOf(voting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedVotingBoardShowsTheErrorRowAndShareWaitsForResume() throws Exception {
        // Every request fails with HTTP 500 until the error is set back to 0 below.
        server.setHttpError(500);
        // The controller is kept so the same activity can be paused and resumed later in the test.
        org.robolectric.android.controller.ActivityController<GameBoardVotingDetailActivity> controller =
                Robolectric.buildActivity(GameBoardVotingDetailActivity.class).setup();
        GameBoardVotingDetailActivity voting = controller.get();
        RecyclerView listView = voting.findViewById(R.id.recycler_view_game_board);
        // textShown only matches shown TextViews, so the error row must actually be visible.
        TestServer.waitFor(() -> textShown(listView, "加载失败，点击重试"));

        // The retry after the server is back loads the board.
        server.setHttpError(0);
        c_2<?, ?> adapter = (c_2<?, ?>) listView.getAdapter();
        // u() is called on the adapter once the server answers normally again; the wait then
        // expects 4 items.
        adapter.u();
        TestServer.waitFor(() -> adapter.n().size() == 4);

        // A share asked for while the page is in the background runs when it comes back.
        controller.pause();
        // While the activity is paused, an event flagged shareOnResume must not open a dialog; the
        // dialog and a 3114 event appear only after resume.
        com.ll.llgame.module.common.event.CommonEvents.ClickToCommentShareWhenAfterResumeEvent event =
                new com.ll.llgame.module.common.event.CommonEvents.ClickToCommentShareWhenAfterResumeEvent();
        event.setShareOnResume(true);
        event.setComment(((GameBoardCommentItem) adapter.n().get(0)).getComment());
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        assertNull(ShadowDialog.getLatestDialog());
        controller.resume();
        assertNotNull(ShadowDialog.getLatestDialog());
        // Exactly one 3114 event shows the deferred share ran once on resume.
        assertEquals(1, reported(3114).size());
    }

    /**
     * Returns the live board_search object from the stub store, so edits change later replies;
     * optJSONObject gives null if the key is absent.
     */
    private JSONObject boardSearch() {
        return server.getStore().data().optJSONObject("board_search");
    }

    /**
     * Keeps recorded events with the given id in recorded order, so index 0 is the earliest match
     * since the last flush.
     */
    private static List<StatisticsManager.Event> reported(int id) {
        List<StatisticsManager.Event> events = new ArrayList<>();
        for (StatisticsManager.Event event : StatisticsManager.getInstance().getEvents()) {
            if (event.getId() == id) {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * True when some shown TextView under root has exactly this text.
     */
    private static boolean textShown(View root, String text) {
        return texts(root).contains(text);
    }

    /**
     * Walks the tree depth first and collects the text of each TextView for which isShown() holds;
     * children of a hidden group fail isShown() as well.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

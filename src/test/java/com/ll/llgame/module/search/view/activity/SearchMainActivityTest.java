/*
 * Drives the search screen under Robolectric against the StubServer, covering the key list of
 * history and popular words, typed and hinted searches, paging, suggestions, the blank-word toast
 * and the new-game application overlay. Each test calls open() to build the activity and cache its
 * four views, then polls with TestServer.waitFor because answers arrive asynchronously. State
 * outside the activity is set by the tests themselves: the hint in AdManager.searchHint is cleared
 * before each test, the login is dropped after it, and the search history in PrefsUtils is written
 * or removed before the screen opens.
 */
package com.ll.llgame.module.search.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.c_2;
import com.core.proto.SearchProto;
import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.AdManager;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.main.bean.SearchResultItem;
import com.ll.llgame.module.reservation.view.widget.ApplyNewGameView;
import com.ll.llgame.module.search.adapter.item.SearchFuzzyItem;
import com.ll.llgame.module.search.adapter.item.SearchKeyItem;
import com.ll.llgame.module.search.adapter.item.SearchKeyTitleItem;
import com.ll.llgame.module.search.presenter.SearchPresenterImpl;
import com.ll.llgame.stubserver.StubServer;
import com.xxlib.utils.prefs.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    private StubServer server;
    private SearchMainActivity activity;
    private RecyclerView keyList;
    private RecyclerView fuzzyList;
    private RecyclerView resultList;
    private EditText input;

    @Before
    public void setUp() throws Exception {
        // The tests edit this server's store or force HTTP errors on it to shape the answers the
        // screen receives.
        server = TestServer.get();
        // Cleared so that a hint left by an earlier test cannot decide what an empty input
        // searches.
        AdManager.searchHint = null;
    }

    @After
    public void tearDown() {
        // Drops any user a test logged in, so the next test starts logged out.
        UserInfoManager.logout();
    }

    /**
     * Must run before any view field is read. setup() creates and resumes the activity, and
     * calling open() again replaces every cached view with the new activity's views.
     */
    private void open() {
        activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        keyList = activity.findViewById(R.id.search_key_layout);
        fuzzyList = activity.findViewById(R.id.search_fuzzy_list);
        resultList = activity.findViewById(R.id.rv_search_result);
        input = activity.findViewById(R.id.search_top_input);
    }

    @Test
    public void searchKeysShowHistoryAndPopularKeysAndATappedKeySearchesIt() throws Exception {
        // Stored before open() so the key list loads it as history. One word with no newline gives
        // one history row.
        PrefsUtils.putString(SearchPresenterImpl.KEY_SEARCH_HISTORY, "开心");
        open();
        c_2<?, ?> keys = (c_2<?, ?>) keyList.getAdapter();
        // The count covers title and key rows together: position 0 is the history title, position
        // 1 the stored word and position 4 a popular key from the server data.
        TestServer.waitFor(() -> keys.n().size() == 6);
        assertEquals(activity.getString(R.string.search_history), ((SearchKeyTitleItem) keys.n().get(0)).getTitle());
        assertEquals("开心", ((SearchKeyItem) keys.n().get(1)).getKey());
        assertEquals("原神", ((SearchKeyItem) keys.n().get(4)).getKey());
        // The search-all answer names the hint word for an empty search box.
        assertEquals("原神", AdManager.searchHint.getSearchWord());

        // A row's view holder exists only after the RecyclerView has laid it out, so the test
        // waits before clicking.
        TestServer.waitFor(() -> keyList.findViewHolderForAdapterPosition(1) != null);
        keyList.findViewHolderForAdapterPosition(1).itemView.performClick();
        c_2<?, ?> results = (c_2<?, ?>) resultList.getAdapter();
        // A tapped key fills the input, runs the search and hides the key list. One game matches
        // the word.
        TestServer.waitFor(() -> results != null && results.n().size() == 1);
        assertEquals("开心消消乐", ((SearchResultItem) results.n().get(0)).getGoodsInfo().getBase().getAppName());
        assertEquals("开心", input.getText().toString());
        assertEquals(View.GONE, keyList.getVisibility());
    }

    @Test
    public void searchKeysEmptyAndErrorStatesAndRetry() throws Exception {
        // An empty hot_keys list in the board_search data leaves the key list with nothing to
        // show, so its empty-state text appears.
        server.getStore().data().getJSONObject("board_search").getJSONObject("search").put("hot_keys", new JSONArray());
        open();
        TestServer.waitFor(() -> textShown(keyList, "暂无数据"));

        // Every request now fails with HTTP 500. History is removed as well, so the reopened key
        // list has only the failed request to show.
        server.setHttpError(500);
        PrefsUtils.remove(SearchPresenterImpl.KEY_SEARCH_HISTORY);
        // The first activity is finished before open() builds a second one, whose views replace
        // the cached fields.
        activity.finish();
        open();
        TestServer.waitFor(() -> textShown(keyList, "加载失败，点击重试"));

        // Tapping the error row asks again.
        server.setHttpError(0);
        // Error code 0 turns the forced failure off. reset() undoes the emptied hot_keys, so the
        // retry gets popular keys again. With no history, four rows are expected instead of six.
        server.getStore().reset();
        ((View) findText(keyList, "加载失败，点击重试").getParent()).performClick();
        c_2<?, ?> keys = (c_2<?, ?>) keyList.getAdapter();
        TestServer.waitFor(() -> keys.n().size() == 4);
    }

    @Test
    public void searchesTheTypedWordPagedByKeywordAndHistoryKeepsIt() throws Exception {
        JSONArray games = server.getStore().data().getJSONArray("games");
        // Adds eighteen games whose names contain the searched word. The first page carries
        // fifteen of them, and scrolling to the end loads the other three.
        for (int i = 0; i < 18; i++) {
            games.put(new JSONObject().put("id", 500 + i).put("name", "测试游戏" + i).put("pkg", "com.test" + i));
        }
        open();
        // Padded with spaces to show that the word is trimmed before the search and written back
        // to the input.
        input.setText("  测试 ");
        activity.findViewById(R.id.search_top_btn).performClick();
        c_2<?, ?> results = (c_2<?, ?>) resultList.getAdapter();
        TestServer.waitFor(() -> results.n().size() == 15);
        assertEquals(View.VISIBLE, resultList.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_apply_new_game).getVisibility());
        assertEquals("测试", input.getText().toString());

        // Scrolling to the last row triggers the load of the next page.
        resultList.scrollToPosition(results.getItemCount() - 1);
        TestServer.waitFor(() -> results.n().size() == 18);
        // History holds the trimmed word once, even after the second page has loaded.
        assertEquals("测试", PrefsUtils.getString(SearchPresenterImpl.KEY_SEARCH_HISTORY));

        // A later search replaces the results.
        input.setText("梦幻");
        activity.findViewById(R.id.search_top_btn).performClick();
        // Two games match the new word, and they replace the eighteen earlier results.
        TestServer.waitFor(() -> results.n().size() == 2);
        // The newest word goes first, joined to the older history by a newline.
        assertEquals("梦幻\n测试", PrefsUtils.getString(SearchPresenterImpl.KEY_SEARCH_HISTORY));
    }

    @Test
    public void emptyInputSearchesTheHintWord() throws Exception {
        // Set before open() so the screen reads it while building. Its show text becomes the input
        // hint, and its search word is what an empty input searches.
        AdManager.searchHint = SearchProto.SearchHint.newBuilder().setShowText("大家都在搜：原神").setSearchWord("原神").build();
        open();
        assertEquals("大家都在搜：原神", input.getHint().toString());
        // The input is empty, so the click searches the hint's word and finds one game.
        activity.findViewById(R.id.search_top_btn).performClick();
        c_2<?, ?> results = (c_2<?, ?>) resultList.getAdapter();
        TestServer.waitFor(() -> results.n().size() == 1);
        assertEquals("原神", ((SearchResultItem) results.n().get(0)).getGoodsInfo().getBase().getAppName());
    }

    @Test
    public void blankWordShowsTheToastAndSendsNothing() throws Exception {
        open();
        c_2<?, ?> keys = (c_2<?, ?>) keyList.getAdapter();
        // Waiting for the key list lets the startup search-all answer arrive first, since that
        // answer sets AdManager.searchHint. Clearing the hint afterwards leaves no word to fall
        // back on.
        TestServer.waitFor(() -> keys.n().size() > 0);
        AdManager.searchHint = null;
        input.setText("   ");
        activity.findViewById(R.id.search_top_btn).performClick();
        // Blank input with no hint only shows the toast. No result adapter is set and the key list
        // stays visible.
        assertEquals(activity.getString(R.string.search_hint_null), ShadowToast.getTextOfLatestToast());
        assertNull(resultList.getAdapter());
        assertEquals(View.VISIBLE, keyList.getVisibility());
    }

    @Test
    public void failedSearchBeforeAnyPageDoesNotCrash() {
        open();
        // A null result before any page has loaded must still show the results list without
        // throwing.
        activity.showSearchResult(null);
        assertEquals(View.VISIBLE, resultList.getVisibility());
    }

    @Test
    public void typingShowsSuggestionsAndATappedSuggestionSearchesIt() throws Exception {
        open();
        // Typing alone, without the search button, asks for suggestions. Two names match.
        input.setText("梦幻");
        c_2<?, ?> fuzzy = (c_2<?, ?>) fuzzyList.getAdapter();
        TestServer.waitFor(() -> fuzzyList.getVisibility() == View.VISIBLE && fuzzy.n().size() == 2);
        assertEquals("梦幻西游", ((SearchFuzzyItem) fuzzy.n().get(0)).getName());

        TestServer.waitFor(() -> fuzzyList.findViewHolderForAdapterPosition(1) != null);
        // Tapping the second suggestion searches its name, hides the suggestions and puts that
        // name in the input.
        fuzzyList.findViewHolderForAdapterPosition(1).itemView.performClick();
        c_2<?, ?> results = (c_2<?, ?>) resultList.getAdapter();
        TestServer.waitFor(() -> results != null && results.n().size() == 1);
        assertEquals(View.GONE, fuzzyList.getVisibility());
        assertEquals("梦幻诛仙", input.getText().toString());

        // Clearing the word hides the suggestions.
        input.setText("");
        // Checked without waiting, so the suggestions hide as soon as the text is cleared.
        assertEquals(View.GONE, fuzzyList.getVisibility());
    }

    @Test
    public void applyOverlayIsPrefilledAndSendsTheApplication() throws Exception {
        // A logged-in user with a phone number. When no contact has been saved, the overlay uses
        // this number as the contact.
        UserInfo user = new UserInfo();
        user.setUin(1);
        user.setLoginKey("key");
        user.setPhoneNum("13800000000");
        UserInfoManager.setUserInfo(user);
        open();
        input.setText("不存在的游戏");
        activity.findViewById(R.id.search_top_btn).performClick();
        // The search finds nothing, so the no-data text appears inside the results list.
        TestServer.waitFor(() -> textShown(resultList, activity.getString(R.string.search_result_no_data)));

        activity.findViewById(R.id.tv_apply_new_game).performClick();
        FrameLayout root = activity.findViewById(R.id.fl_root);
        // The overlay is added as the last child of the root FrameLayout.
        ApplyNewGameView overlay = (ApplyNewGameView) root.getChildAt(root.getChildCount() - 1);
        assertEquals("不存在的游戏", ((EditText) overlay.findViewById(R.id.apply_game_name)).getText().toString());
        assertEquals("13800000000", ((EditText) overlay.findViewById(R.id.apply_game_contact)).getText().toString());

        ((EditText) overlay.findViewById(R.id.apply_game_contact)).setText("QQ 10001");
        // Submitting writes the application into the board_search applications of the store, saves
        // the contact in prefs and removes the overlay from the root.
        overlay.findViewById(R.id.apply_game_submit).performClick();
        TestServer.waitFor(() -> overlay.getParent() == null);
        JSONObject application = server.getStore().data().getJSONObject("board_search")
                .getJSONArray("applications").getJSONObject(0);
        assertEquals("不存在的游戏", application.getString("game_name"));
        assertEquals("QQ 10001", PrefsUtils.getString(ApplyNewGameView.KEY_APPLY_GAME_LATEST_CONTACT));

        // The saved contact wins over the phone number next time.
        activity.findViewById(R.id.tv_apply_new_game).performClick();
        assertEquals("QQ 10001", ((EditText) overlay.findViewById(R.id.apply_game_contact)).getText().toString());
    }

    /**
     * True when findText finds a match anywhere under root.
     */
    private static boolean textShown(View root, String text) {
        return findText(root, text) != null;
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the given text,
     * or null. isShown() requires the view and all its ancestors to be visible, so text in hidden
     * rows or lists never matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

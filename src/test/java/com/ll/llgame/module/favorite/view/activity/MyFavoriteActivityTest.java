/*
 * Checks the favourites screen and the standalone favourite button against the test server's
 * store, which keeps each user's favourite ids under settings, favorites, the uin, then the type.
 * Rows of type 2 are named by their title and all others by their name. The tests cover loading
 * both tabs, removing from a row, adding from a free button with the list reloading, the
 * logged-out paths through the re-login dialog, and that a reattached button and a resumed screen
 * still follow FavoriteManager. Fragment lookups idle the main looper first, and list checks wait
 * on conditions because loads arrive asynchronously.
 */
package com.ll.llgame.module.favorite.view.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.c_2;
import com.ll.llgame.R;
import com.ll.llgame.TestServer;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.favorite.adapter.FavoriteItem;
import com.ll.llgame.module.favorite.manager.FavoriteManager;
import com.ll.llgame.module.favorite.view.FavoriteBtn;
import com.ll.llgame.module.favorite.view.fragment.GameFavoriteFragment;
import com.ll.llgame.module.favorite.view.fragment.MiniAccountFavoriteFragment;
import com.ll.llgame.stubserver.StubServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
    }

    private static void logIn() {
        UserInfo user = new UserInfo();
        user.setUin(10001);
        user.setLoginKey("key");
        UserInfoManager.setUserInfo(user);
    }

    private static <T extends Fragment> T fragment(MyFavoriteActivity activity, Class<T> type) {
        // Runs pending main-looper work, such as fragment transactions, so the tab fragments exist
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Fragment fragment) {
        // The fragment's root view is the list itself.
        RecyclerView list = (RecyclerView) fragment.getView();
        List<String> names = new ArrayList<>();
        for (Object item : ((c_2<Object, ?>) list.getAdapter()).n()) {
            FavoriteItem favorite = (FavoriteItem) item;
            // Type 2 entries are named by title, and all others by name.
            names.add(favorite.getFavorite().getType() == 2 ? favorite.getFavorite().getTitle() : favorite.getFavorite().getName());
        }
        return names;
    }

    /**
     * Reads the ids the server has stored for user 10001, so checks see what was saved and not
     * only FavoriteManager's state.
     */
    private JSONArray storedIds(int type) throws Exception {
        synchronized (server.getStore()) {
            return server.getStore().data().getJSONObject("settings").getJSONObject("favorites")
                    .getJSONObject("10001").getJSONArray(String.valueOf(type));
        }
    }

    @Test
    public void bothTabsArePagedFromTheServer() throws Exception {
        logIn();
        MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        GameFavoriteFragment games = fragment(activity, GameFavoriteFragment.class);
        MiniAccountFavoriteFragment accounts = fragment(activity, MiniAccountFavoriteFragment.class);
        // Waits until both tabs have loaded: two games and one account.
        TestServer.waitFor(() -> names(games).size() == 2 && names(accounts).size() == 1);
        assertEquals("三国志", names(games).get(0));
        assertEquals("仙剑奇侠", names(games).get(1));
        assertEquals("满级小号", names(accounts).get(0));
        // Loading the lists also tells FavoriteManager which items are favourites, so account 201
        // of type 2 is known.
        assertTrue(FavoriteManager.getInstance().isFavorite(201, 2));

        activity.mViewPager.setCurrentItem(1);
        assertEquals(1, activity.mViewPager.getCurrentItem());

        // The favourites known are the user's own: a logout forgets them.
        UserInfoManager.logout();
        assertFalse(FavoriteManager.getInstance().isFavorite(201, 2));
    }

    @Test
    public void favoriteButtonRemovesAndAddsAndTheListReloads() throws Exception {
        logIn();
        MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        GameFavoriteFragment games = fragment(activity, GameFavoriteFragment.class);
        TestServer.waitFor(() -> names(games).size() == 2);

        // The row's button takes 三国志 off the list.
        RecyclerView list = (RecyclerView) games.getView();
        // The list is measured and laid out by hand so that getChildAt returns rows. 1000 by 2000
        // pixels fits both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Clicks the favourite button of the first row, 三国志 (id 107, type 1).
        list.getChildAt(0).findViewById(R.id.holder_favorite_btn).performClick();
        TestServer.waitFor(() -> names(games).size() == 1);
        assertEquals("仙剑奇侠", names(games).get(0));
        assertFalse(FavoriteManager.getInstance().isFavorite(107, 1));
        // Only one game id remains stored on the server.
        assertEquals(1, storedIds(1).length());

        // A button elsewhere adds 消消乐: it comes first on the reloaded list.
        FavoriteBtn button = new FavoriteBtn(activity, null);
        // The button is never attached to a window, yet its click still changes the favourites and
        // the games tab reloads.
        button.setFavoriteData(new FavoriteBtn.FavoriteData().setId(109).setType(1));
        List<Boolean> toggled = new ArrayList<>();
        button.setClickFavoriteBtnListener(toggled::add);
        button.performClick();
        TestServer.waitFor(() -> names(games).size() == 2);
        assertEquals("消消乐", names(games).get(0));
        assertTrue(FavoriteManager.getInstance().isFavorite(109, 1));
        // The listener gets true here and also in the logged-out test, so its argument does not
        // tell whether the favourite changed.
        assertEquals(1, toggled.size());
        assertTrue(toggled.get(0));
        assertEquals(2, storedIds(1).length());
    }

    @Test
    public void loggedOutButtonAsksForLoginAndChangesNothing() throws Exception {
        UserInfoManager.logout();
        MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        FavoriteBtn button = new FavoriteBtn(activity, null);
        button.setFavoriteData(new FavoriteBtn.FavoriteData().setId(202).setType(2));
        List<Boolean> toggled = new ArrayList<>();
        button.setClickFavoriteBtnListener(toggled::add);
        button.performClick();
        // There is no reply to wait for, so the test sleeps briefly and then drains the main
        // looper before checking that nothing changed.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // Even logged out, the click reaches the listener once.
        assertEquals(1, toggled.size());
        assertTrue(toggled.get(0));
        assertFalse(FavoriteManager.getInstance().isFavorite(202, 2));
        // The stored type-2 ids still hold their single entry.
        assertEquals(1, storedIds(2).length());
    }

    @Test
    public void loggedOutListAsksToLogInAgainAndFillsAfterTheLogin() throws Exception {
        UserInfoManager.logout();
        MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        // The load fails while logged out. The test waits until a shown dialog has its content
        // text.
        TestServer.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.common_dialog_txt_2) != null;
        });
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_txt_2);
        assertNotNull(content);
        assertEquals("登录已过期，请重新登录", content.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn).performClick();
        logIn();
        // After the dialog button, the test logs in and reports a successful login to the
        // activity, as the login flow would. This lets the list load again.
        LoginNavigator.notifyLoginResult(activity, LoginNavigator.RESULT_SUCCESS);
        TestServer.waitFor(() -> names(fragment(activity, GameFavoriteFragment.class)).size() == 2);
    }

    @Test
    public void reattachedButtonFollowsChanges() throws Exception {
        // Logging out first clears what FavoriteManager held, as the first test shows a logout
        // does.
        UserInfoManager.logout();
        logIn();
        MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        FavoriteBtn button = new FavoriteBtn(activity, null);
        button.setFavoriteData(new FavoriteBtn.FavoriteData().setId(109).setType(1));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Adding, removing and adding again goes through detach and reattach. The button must
        // still react after the second attach.
        content.addView(button);
        content.removeView(button);
        content.addView(button);
        // The change comes from FavoriteManager directly, not from a click, so the button must
        // pick it up by listening.
        FavoriteManager.getInstance().addFavorite(109, 1);
        // Once the change reaches the button, its top compound drawable is the favourite-on icon.
        TestServer.waitFor(() -> shadowOf(button.getCompoundDrawables()[1]).getCreatedFromResId() == R.drawable.icon_favorite_on);
        content.removeView(button);
    }

    @Test
    public void returningToTheScreenKeepsListeningForChanges() throws Exception {
        logIn();
        // Keeps the controller to drive the activity through the background-and-back lifecycle.
        ActivityController<MyFavoriteActivity> controller = Robolectric.buildActivity(MyFavoriteActivity.class).setup();
        GameFavoriteFragment games = fragment(controller.get(), GameFavoriteFragment.class);
        TestServer.waitFor(() -> names(games).size() == 2);

        // Going to the background and back starts the pages again.
        controller.pause().stop().restart().start().resume();
        // The reload after resuming brings back the same two games.
        TestServer.waitFor(() -> names(games).size() == 2);

        // Removing game 108 through FavoriteManager alone must still reach the resumed list,
        // leaving only 三国志.
        FavoriteManager.getInstance().removeFavorite(108, 1);
        TestServer.waitFor(() -> names(games).size() == 1);
        assertEquals("三国志", names(games).get(0));
    }
}

package com.ll.llgame.b.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ll.llgame.module.game_board.view.activity.GameBoardHistoryDetailActivity;
import com.ll.llgame.module.game_board.view.activity.GameBoardHistoryListActivity;
import com.ll.llgame.module.game_board.view.activity.GameBoardVotingDetailActivity;
import com.ll.llgame.utils.ActivityStack;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.StringUtils;

import config.PageIds;

/**
 * Opens the screen of a target. Targets whose screen this program does not hold open their page
 * (a {@link PageIds} URL) in the web screen, SimpleWebViewActivity.
 */
public class Navigator {

    /** The web screen; it reads the page from {@link #EXTRA_URL} and its title from {@link #EXTRA_TITLE}. */
    public static final String WEB_ACTIVITY = "com.ll.llgame.view.activity.SimpleWebViewActivity";
    public static final String EXTRA_URL = "webview_url";
    public static final String EXTRA_TITLE = "webview_title";

    public static void jumpToWebPage(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), WEB_ACTIVITY);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        start(context, intent);
    }

    // ---- game boards ----

    public static void jumpToGameBoardHistoryList() {
        Context context = currentContext();
        start(context, new Intent(context, GameBoardHistoryListActivity.class));
    }

    public static void jumpToGameBoardHistoryDetail(long boardId) {
        Context context = currentContext();
        Intent intent = new Intent(context, GameBoardHistoryDetailActivity.class);
        intent.putExtra("INTENT_KEY_OF_GAME_BOARD_HISTORY_DETAIL_ID", boardId);
        start(context, intent);
    }

    public static void jumpToGameBoardVoting() {
        Context context = currentContext();
        start(context, new Intent(context, GameBoardVotingDetailActivity.class));
    }

    /**
     * The page where the user votes for a game of a board by commenting on it. commentId and
     * content, when given, open it on an existing comment.
     */
    public static void jumpToCommentVote(long boardId, long gameId, String boardName, String commentId, String content) {
        String url = StringUtils.format(PageIds.GAME_BOARD_COMMENT_VOTE_URL, boardId, gameId);
        if (commentId != null) {
            url += "&comment=" + commentId;
        }
        jumpToWebPage(currentContext(), boardName, url);
    }

    /** The screen on top, or the application when no screen is open. */
    private static Context currentContext() {
        Activity activity = ActivityStack.getCurrentActivity();
        return activity != null ? activity : AppContext.getContext();
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Shows the board now open for voting as a paged list with a bottom layout. List rows post clicks
 * on EventBus, and this page turns them into statistics, comment-vote navigation or a share
 * dialog. The adapter callback sends page 0 to requestFirstPage and other pages to
 * requestNextPage. The presenter hands back the board through setGameBoard and the bottom items
 * through setBottomData. Vote and direct share clicks act only while resumed and only once a board
 * is set, and a share requested with the after-resume event is stored and run at the next
 * onResume.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.common.GameBoardData;
import com.proto.model.GameProtos.GoodsInfo;
import com.protocol.message.request.ActivityView;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.d_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.veltevio.share.api.ShareRequest;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_board.adapter.GameBoardDetailAdapter;
import com.ll.llgame.module.game_board.contract.GameBoardVotingContract.GameBoardVotingPresenter;
import com.ll.llgame.module.game_board.contract.GameBoardVotingContract.GameBoardVotingView;
import com.ll.llgame.module.game_board.model.ShareableComment;
import com.ll.llgame.module.game_board.model.VotingGameBoardItem;
import com.ll.llgame.module.game_board.presenter.GameBoardVotingPresenterImpl;
import com.ll.llgame.module.game_board.view.widget.VotingGameBoardBottomLayout;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.share.ShareDialogFactory;
import com.xxlib.utils.StringUtils;

import config.PageIds;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameBoardVotingDetailActivity extends BaseActivity implements GameBoardVotingView {
    @BindView(R.id.recycler_view_game_board)
    RecyclerView mGameBoardVotingDetailRecyclerView;
    @BindView(R.id.title_bar_game_board)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.game_detail_bottom_layout)
    VotingGameBoardBottomLayout mBottomLayout;

    private Unbinder unbinder;

    private GameBoardVotingPresenter presenter;
    private c_2<com.chad.library.a.a.c.c_2, d_2> adapter;

    /**
     * Set by setGameBoard; while null, the vote, share and row-click handlers do nothing.
     */
    private GameBoardData.GameBoard currentGameBoard;
    /**
     * True from onResume until onPause; vote and direct share events arriving outside that span
     * are dropped, not queued.
     */
    private boolean resumed;
    /**
     * The most recent after-resume share event; onResume reads it only when shareOnResume is true.
     */
    private CommonEvents.ClickToCommentShareWhenAfterResumeEvent pendingShareEvent;
    /**
     * Cleared after the stored share runs, so one stored request gives at most one share.
     */
    private boolean shareOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_board_voting_detail);

        unbinder = ButterKnife.bind(this);
        // Registered here rather than in onResume, so the after-resume share event is still
        // received while the page is paused.
        EventBus.getDefault().register(this);

        presenter = new GameBoardVotingPresenterImpl();
        presenter.attachView(this);

        initViews();
    }

    private void reportGameBoard() {
        if (currentGameBoard != null) {
            StatisticsManager.getInstance().newEvent()
                    .put("gameBoardID", String.valueOf(currentGameBoard.getId()))
                    .put("gameBoardName", currentGameBoard.getName())
                    .report(1027);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;

        // A share requested while the page was in the background is carried out now
        if (shareOnResume) {
            // Example: the event arrives while paused with isShareOnResume true; the next onResume
            // shares its comment with the stored app name, package and rank, then resets the flag.
            shareComment(
                    pendingShareEvent.getComment(),
                    pendingShareEvent.getAppName(),
                    pendingShareEvent.getPkgName(),
                    pendingShareEvent.getRanker()
            );

            shareOnResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (unbinder != null) {
            unbinder.unbind();
        }

        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void initViews() {
        mTitleBar.setTitle(R.string.game_board);

        mTitleBar.setRightText(R.string.previous_game_board);
        mTitleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsManager.getInstance().newEvent().report(3109);
                Navigator.jumpToGameBoardHistoryList();
            }
        });

        mTitleBar.setLeftImage(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adapter = new GameBoardDetailAdapter();

        b_2 emptyView = new b_2();
        emptyView.a(this);
        emptyView.a(getString(R.string.game_board_no_exist));
        adapter.a(emptyView);

        adapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int page, int totalCount, e_2<com.chad.library.a.a.c.c_2> listener) {
                // The first request also loads the game board itself
                if (page > 0) {
                    // Example: a call with page 0 goes to requestFirstPage with only the listener;
                    // a call with page 2 goes to requestNextPage with the page and count.
                    presenter.requestNextPage(page, totalCount, listener);
                } else {
                    presenter.requestFirstPage(listener);
                }
            }
        });

        adapter.c(true);
        adapter.d(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        mGameBoardVotingDetailRecyclerView.setLayoutManager(manager);
        mGameBoardVotingDetailRecyclerView.setAdapter(adapter);
    }

    @Override
    public ActivityView getHostActivity() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickToCommentVoteEvent(CommonEvents.ClickToCommentVoteEvent event) {
        // Clicks received while the page is not resumed are discarded.
        if (!resumed) {
            return;
        }

        if (currentGameBoard != null) {
            StatisticsManager.getInstance().newEvent()
                    .put("gameBoardID", String.valueOf(currentGameBoard.getId()))
                    .put("gameBoardName", currentGameBoard.getName())
                    .put("appName", event.getAppName())
                    .put("pkgName", event.getPkgName())
                    .put("ranker", event.getRanker())
                    .report(3113);

            // The last two arguments of the navigation are passed as null.
            Navigator.jumpToCommentVote(currentGameBoard.getId(), event.getGameId(), currentGameBoard.getName(), null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickToCommentShareWhenAfterResumeEvent(CommonEvents.ClickToCommentShareWhenAfterResumeEvent event) {
        // Only records the request; a later event replaces an earlier one, and a false flag
        // cancels any share still pending.
        shareOnResume = event.isShareOnResume();
        pendingShareEvent = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickToCommentShareEvent(CommonEvents.ClickToCommentShareEvent event) {
        if (!resumed) {
            return;
        }

        shareComment(event.getComment(), event.getAppName(), event.getPkgName(), event.getRanker());
    }

    /**
     * Reports event 3114, then builds the dialog text from the comment's goods info. Where that
     * app name is empty, both title and content fall back to the literal 游戏. The link is
     * GAME_BOARD_COMMENT_SHARE_URL formatted with the board id, the goods id and the current
     * user's uin. Without a board, no dialog is shown.
     */
    private void shareComment(ShareableComment comment, String appName, String pkgName, String ranker) {
        if (currentGameBoard != null) {
            StatisticsManager.getInstance().newEvent()
                    .put("gameBoardID", String.valueOf(currentGameBoard.getId()))
                    .put("gameBoardName", currentGameBoard.getName())
                    .put("appName", appName)
                    .put("pkgName", pkgName)
                    .put("ranker", ranker)
                    .report(3114);

            GoodsInfo goodsInfo = comment.getGoodsInfo();

            String title = getString(
                    R.string.share_comment_title,
                    TextUtils.isEmpty(goodsInfo.getBase().getAppName()) ? "游戏" : goodsInfo.getBase().getAppName()
            );

            String content = getString(
                    R.string.share_comment_content,
                    currentGameBoard.getName(),
                    !TextUtils.isEmpty(goodsInfo.getBase().getAppName()) ? goodsInfo.getBase().getAppName() : "游戏"
            );

            // An empty icon URL becomes null, so the share request gets no image instead of an
            // empty string.
            String imageUrl = TextUtils.isEmpty(goodsInfo.getBase().getIcon().getUrl()) ? null : goodsInfo.getBase().getIcon().getUrl();

            ShareDialogFactory.create(
                    this,
                    ShareRequest.createWebShare(
                            StringUtils.format(
                                    PageIds.GAME_BOARD_COMMENT_SHARE_URL,
                                    currentGameBoard.getId(),
                                    goodsInfo.getId(),
                                    UserInfoManager.getUserInfo().getUin()
                            ),
                            title,
                            imageUrl,
                            content,
                            null
                    )
            ).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickGameBoardVotingDetailHolder(CommonEvents.ClickGameBoardVotingDetailHolderEvent event) {
        if (currentGameBoard != null) {
            StatisticsManager.getInstance().newEvent()
                    .put("gameBoardID", String.valueOf(currentGameBoard.getId()))
                    .put("gameBoardName", currentGameBoard.getName())
                    .put("appName", event.getAppName())
                    .put("pkgName", event.getPkgName())
                    .put("ranker", event.getRanker())
                    .report(3112);
        }
    }

    @Override
    public void setGameBoard(GameBoardData.GameBoard gameBoard) {
        // Replaces the board even with null, and reportGameBoard then sends nothing.
        currentGameBoard = gameBoard;
        reportGameBoard();
    }

    @Override
    public void setBottomData(List<VotingGameBoardItem> votingGameBoardList) {
        // A null or empty list leaves the bottom layout unchanged; the view check matters because
        // unbind sets mBottomLayout to null.
        if (votingGameBoardList != null && votingGameBoardList.size() > 0) {
            if (mBottomLayout != null) {
                mBottomLayout.setData(votingGameBoardList);
            }
        }
    }
}

/*
 * Shows one past game board as a detail list, with an entry bar that can lead to the board now
 * open for voting. onCreate binds the views, registers with EventBus and attaches a
 * GameBoardHistoryDetailPresenterImpl, and only then runs initViews. The adapter's loading
 * callback in initViews asks the presenter for the voting board and for the history detail named
 * by the intent extra. The presenter answers through onGameBoardLoaded, showVotingEntry and
 * hideVotingEntry. currentGameBoard, set in onGameBoardLoaded, is shared by the click handlers,
 * which report board statistics only once it is set, and onDestroy undoes the registration,
 * binding and attachment.
 */
package com.ll.llgame.module.game_board.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.common.GameBoardData;
import com.protocol.message.request.ActivityView;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.d_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_board.adapter.GameBoardDetailAdapter;
import com.ll.llgame.module.game_board.contract.GameBoardHistoryDetailContract.GameBoardHistoryDetailPresenter;
import com.ll.llgame.module.game_board.contract.GameBoardHistoryDetailContract.GameBoardHistoryDetailView;
import com.ll.llgame.module.game_board.presenter.GameBoardHistoryDetailPresenterImpl;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.xxlib.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameBoardHistoryDetailActivity extends BaseActivity implements GameBoardHistoryDetailView {
    @BindView(R.id.recycler_view_game_board_previous)
    RecyclerView mGameBoardHistoryDetailRecyclerView;
    @BindView(R.id.title_bar_game_board_previous)
    GPGameTitleBar mTitleBar;
    @BindView(R.id.root_game_board_previous)
    RelativeLayout mGoToVoteGameBoardRoot;
    @BindView(R.id.title_game_board_previous) TextView mGoToVoteGameBoardTitle;

    Unbinder unbinder;

    private GameBoardHistoryDetailPresenter presenter;
    /**
     * Holds a GameBoardDetailAdapter, typed against the library base class so initViews can
     * configure it and pass it to the recycler view.
     */
    private c_2<com.chad.library.a.a.c.c_2, d_2> adapter;
    /**
     * Read once in initViews; it stays 0 when there is no intent or no such extra, and that 0 is
     * then sent to requestHistoryDetail.
     */
    private long gameBoardHistoryId;
    private b_2 emptyView;
    /**
     * Null until the presenter delivers a non-null board through onGameBoardLoaded; the handlers
     * that name the board in statistics check it first.
     */
    private GameBoardData.GameBoard currentGameBoard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_board_history_detail);

        // Views must be bound before initViews, which reads mTitleBar, the recycler view and the
        // entry bar; unbound fields would still be null there.
        unbinder = ButterKnife.bind(this);
        // Registering here lets onClickGameBoardHistoryDetailHolder receive row clicks for the
        // whole life of the page; onDestroy unregisters so no events reach a destroyed activity.
        EventBus.getDefault().register(this);

        presenter = new GameBoardHistoryDetailPresenterImpl();
        // The presenter must be attached before initViews installs the loading callback that calls
        // into it.
        presenter.attachView(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


        // Guards each teardown step in case the field was never assigned.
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
                StatisticsManager.getInstance().newEvent().report(3100);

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

        emptyView = new b_2();
        emptyView.a(this);
        emptyView.b(R.string.game_board_no_exist);
        adapter.a(emptyView);

        if (getIntent() != null) {
            // Example: an intent without this extra yields 0L, the given default.
            gameBoardHistoryId = getIntent().getLongExtra("INTENT_KEY_OF_GAME_BOARD_HISTORY_DETAIL_ID", 0L);
        }

        // The page and count from the adapter are ignored, so every call makes the same two
        // presenter requests; only the detail request gets the listener that returns rows to the
        // adapter.
        adapter.a(new f<com.chad.library.a.a.c.c_2>() {
            @Override
            public void a(int page, int totalCount, e_2<com.chad.library.a.a.c.c_2> listener) {
                presenter.requestVotingGameBoard();
                presenter.requestHistoryDetail(gameBoardHistoryId, listener);
            }
        });

        adapter.c(false);
        adapter.d(false);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        // Lets the recycler view measure itself from its content.
        manager.setAutoMeasureEnabled(true);
        mGameBoardHistoryDetailRecyclerView.setLayoutManager(manager);
        mGameBoardHistoryDetailRecyclerView.setAdapter(adapter);


        // Tapping the voting entry bar, which showVotingEntry makes visible, runs goToVote.
        mGoToVoteGameBoardRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToVote();
            }
        });
    }

    /**
     * Sends event 1027 with the board's id and name; a null board sends nothing.
     */
    private void reportGameBoard(GameBoardData.GameBoard gameBoard) {
        if (gameBoard != null) {
            StatisticsManager.getInstance().newEvent()
                    .put("gameBoardID", String.valueOf(gameBoard.getId()))
                    .put("gameBoardName", gameBoard.getName())
                    .report(1027);
        }
    }

    @Override
    public ActivityView getPageContext() {
        return this;
    }

    @Override
    public void onGameBoardLoaded(GameBoardData.GameBoard gameBoard) {
        // A null board leaves any earlier currentGameBoard in place and reports nothing.
        if (gameBoard != null) {
            this.currentGameBoard = gameBoard;
            reportGameBoard(gameBoard);
        }
    }

    @Override
    public void showVotingEntry(GameBoardData.GameBoard gameBoard) {
        Logger.log("GameBoardHistoryDetailActivity", "voting game board title : " + gameBoard.getName());
        // With an empty name the bar keeps its current visibility and event 3101 is not sent.
        if (!TextUtils.isEmpty(gameBoard.getName())) {
            StatisticsManager.getInstance().newEvent().report(3101);

            mGoToVoteGameBoardRoot.setVisibility(View.VISIBLE);
            mGoToVoteGameBoardTitle.setText(gameBoard.getName());
        }
    }

    @Override
    public void hideVotingEntry() {
        mGoToVoteGameBoardRoot.setVisibility(View.GONE);
    }

    /**
     * Event 3102 is sent on every tap; the 1027 board event is added only when a board is known,
     * and navigation to voting happens either way.
     */
    private void goToVote() {
        StatisticsManager.getInstance().newEvent().report(3102);

        if (currentGameBoard != null) {
            StatisticsManager.getInstance().newEvent()
                    .put("gameBoardID", "" + currentGameBoard.getId())
                    .put("gameBoardName", currentGameBoard.getName())
                    .report(1027);
        }

        Navigator.jumpToGameBoardVoting();
    }


    /**
     * Runs on the main thread for each row-click event and reports event 3105 with the board plus
     * the row's app name, package name and rank; while no board is loaded, the click is not
     * reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickGameBoardHistoryDetailHolder(CommonEvents.ClickGameBoardHistoryDetailHolderEvent event) {
        if (currentGameBoard != null) {
            StatisticsManager.getInstance().newEvent()
                    .put("gameBoardID", String.valueOf(currentGameBoard.getId()))
                    .put("gameBoardName", currentGameBoard.getName())
                    .put("appName", event.getAppName())
                    .put("pkgName", event.getPkgName())
                    .put("ranker", event.getRanker())
                    .report(3105);
        }
    }
}

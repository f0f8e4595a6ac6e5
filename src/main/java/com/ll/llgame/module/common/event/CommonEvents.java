package com.ll.llgame.module.common.event;

import com.ll.llgame.module.game_board.model.ShareableComment;
import com.ll.llgame.module.my_income.model.IncomeDetail;
import com.proto.model.GameProtos;

/**
 * The events posted on the app's EventBus. Setters return the event so a post can be built in
 * one expression, e.g. {@code post(new ShowTopBarUserViewEvent().setShow(true))}.
 */
public class CommonEvents {

    // ---- login and user ----

    /** The result of a login request. */
    public static class LoginResultEvent {
        /**
         * Both fields stay at false and 0 until set. A failure posted without a code carries 0.
         */
        private boolean success;
        private int errorCode;

        public boolean isSuccess() {
            return success;
        }

        /**
         * Returning this lets the event be built and posted in one expression.
         */
        public LoginResultEvent setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        /** The server's result code of a failed login (1035: account or phone error). */
        public int getErrorCode() {
            return errorCode;
        }

        public LoginResultEvent setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }
    }

    /** Asks the account screens to close. */
    public static class FinishEvent {
    }

    /** The user info was fetched again. */
    public static class RefreshUserDataEvent {
    }

    /**
     * An event with no fields: its class alone is the message, as EventBus picks subscribers by
     * the event's type.
     */
    public static class RechargeSuccessEvent {
    }

    /** The network changed. */
    public static class NetworkChangeEvent {
        /** The new network type; 1 means no network. */
        public int networkType;
    }

    public static class UpdateCheckEvent {
    }

    // ---- main screens ----

    /** A list was scrolled up: the float ad may show. */
    public static class ScrollUpEvent {
    }

    /** A list was scrolled down: the float ad hides. */
    public static class HideFloatAdEvent {
    }

    /** Opens a game list of the discover tab. */
    public static class MainGameListEvent {
        /**
         * Both are unset until their setters are called. name is null by default.
         */
        private long gameId;
        private String name;

        public long getGameId() {
            return gameId;
        }

        public MainGameListEvent setGameId(long gameId) {
            this.gameId = gameId;
            return this;
        }

        public String getName() {
            return name;
        }

        public MainGameListEvent setName(String name) {
            this.name = name;
            return this;
        }
    }

    /** Shows or hides the user icon of the mine tab's top bar. */
    public static class ShowTopBarUserViewEvent {
        private boolean show;

        public boolean isShow() {
            return show;
        }

        public ShowTopBarUserViewEvent setShow(boolean show) {
            this.show = show;
            return this;
        }
    }

    /** The message or the comment entrance was opened, so its red dot goes. */
    public static class ClickMessageEvent {
        /**
         * Two separate flags, both false by default. Either or both may be set on one event.
         */
        private boolean clickMessage;
        private boolean clickComment;

        public boolean isClickMessage() {
            return clickMessage;
        }

        public ClickMessageEvent setClickMessage(boolean clickMessage) {
            this.clickMessage = clickMessage;
            return this;
        }

        public boolean isClickComment() {
            return clickComment;
        }

        public ClickMessageEvent setClickComment(boolean clickComment) {
            this.clickComment = clickComment;
            return this;
        }
    }

    public static class UnReadMessageEvent {
        /**
         * 0 unless set.
         */
        private int unreadCount;

        public int getUnreadCount() {
            return unreadCount;
        }

        public UnReadMessageEvent setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
            return this;
        }
    }

    public static class PopupWindowDismissEvent {
    }

    // ---- lists, favourites, reservations ----

    /** Some list data changed and should be loaded again. */
    public static class DataChangeEvent {
    }

    public static class ExchangeListRefreshEvent {
    }

    /** A favourite was added or removed. */
    public static class FavoriteChangeEvent {
        private long id;
        /**
         * Values other than 1 and 2 are not shown here.
         */
        private int type;

        public long getId() {
            return id;
        }

        public FavoriteChangeEvent setId(long id) {
            this.id = id;
            return this;
        }

        /** 1 game, 2 mini account. */
        public int getType() {
            return type;
        }

        public FavoriteChangeEvent setType(int type) {
            this.type = type;
            return this;
        }
    }

    /** A favourite game's state; status 1 means it was taken off the shelf. */
    public static class FavoriteOffEvent {
        private long softId;
        /**
         * Only status 1 is given a meaning here. Other values are passed through as they are.
         */
        private int status;

        public long getSoftId() {
            return softId;
        }

        public FavoriteOffEvent setSoftId(long softId) {
            this.softId = softId;
            return this;
        }

        public int getStatus() {
            return status;
        }

        public FavoriteOffEvent setStatus(int status) {
            this.status = status;
            return this;
        }
    }

    /** A game was reserved. */
    public static class ReservationSuccessEvent {
        /**
         * A public field with no setter. It is 0 unless the poster sets it.
         */
        public long id;
    }

    // ---- search ----

    /** A search key was tapped. */
    public static class SearchKeyClickEvent {
        private String searchKey;

        public String getSearchKey() {
            return searchKey;
        }

        public SearchKeyClickEvent setSearchKey(String searchKey) {
            this.searchKey = searchKey;
            return this;
        }
    }

    public static class CloseApplyNewGameEvent {
    }

    /** The search word changed while typing; suggestions are looked up for it. */
    public static class FuzzySearchEvent {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public FuzzySearchEvent setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }
    }

    public static class DeleteSearchHistoryEvent {
    }

    // ---- game detail and game boards ----

    public static class ShowOpenServerRemindMeEvent {
    }

    public static class CloseOpenServerRemindMeEvent {
    }

    /** Collapses or expands the detail page's app bar. */
    public static class DealAppBarEvent {
        /**
         * Both flags default to false, so an event with neither set asks for nothing.
         */
        private boolean collapse;
        private boolean expand;

        public boolean isCollapse() {
            return collapse;
        }

        public DealAppBarEvent setCollapse(boolean collapse) {
            this.collapse = collapse;
            return this;
        }

        public boolean isExpand() {
            return expand;
        }

        public DealAppBarEvent setExpand(boolean expand) {
            this.expand = expand;
            return this;
        }
    }

    public static class PriceProtectionUpdateEvent {
    }

    public static class HasJoinPriceProtectionEvent {
    }

    public static class ShowPriceAnimationViewEvent {
    }

    public static class ShowPriceProtectionDialogEvent {
    }

    /** The result of recycling an account. */
    public static class RecycleAccountEvent {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public RecycleAccountEvent setSuccess(boolean success) {
            this.success = success;
            return this;
        }
    }

    /** The game board of the game on the detail page is known. */
    public static class GameBoardInfoReadyEvent {
        /**
         * null unless set, so subscribers get whatever the poster put in.
         */
        private GameProtos.BoardInfo boardInfo;

        public GameProtos.BoardInfo getBoardInfo() {
            return boardInfo;
        }

        public GameBoardInfoReadyEvent setBoardInfo(GameProtos.BoardInfo boardInfo) {
            this.boardInfo = boardInfo;
            return this;
        }
    }

    /** A game row of a board: the game and its rank. Base of the board click events. */
    public static class GameBoardGameEvent {
        private String appName;
        private String pkgName;
        private String ranker;

        public String getAppName() {
            return appName;
        }

        /**
         * Unlike the other events, these setters return nothing. Board events are filled by
         * separate calls, not chained.
         */
        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getRanker() {
            return ranker;
        }

        public void setRanker(String ranker) {
            this.ranker = ranker;
        }
    }

    /**
     * These subclasses differ only by type, which is how subscribers tell them apart. With
     * EventBus's default event inheritance, a subscriber to GameBoardGameEvent also gets every
     * subclass.
     */
    public static class ClickGameBoardHistoryDetailHolderEvent extends GameBoardGameEvent {
    }

    public static class ClickGameBoardVotingDetailHolderEvent extends GameBoardGameEvent {
    }

    /** Vote on a game of a board. */
    public static class ClickToCommentVoteEvent extends GameBoardGameEvent {
        /**
         * Carried along with the package name of the base class.
         */
        private long gameId;

        public long getGameId() {
            return gameId;
        }

        public void setGameId(long gameId) {
            this.gameId = gameId;
        }
    }

    /** Share a board comment now. */
    public static class ClickToCommentShareEvent extends GameBoardGameEvent {
        private ShareableComment comment;

        public ShareableComment getComment() {
            return comment;
        }

        public void setComment(ShareableComment comment) {
            this.comment = comment;
        }
    }

    /** Share a board comment when the board page is resumed; false cancels a pending share. */
    public static class ClickToCommentShareWhenAfterResumeEvent extends GameBoardGameEvent {
        /**
         * false by default, so an event posted without setting it cancels a pending share.
         */
        private boolean shareOnResume;
        private ShareableComment comment;

        public ShareableComment getComment() {
            return comment;
        }

        public void setComment(ShareableComment comment) {
            this.comment = comment;
        }

        public boolean isShareOnResume() {
            return shareOnResume;
        }

        public void setShareOnResume(boolean shareOnResume) {
            this.shareOnResume = shareOnResume;
        }
    }

    // ---- gifts, tasks ----

    /** Shows or hides the loading view of the current page. */
    public static class ShowLoadingViewEvent {
        private boolean showLoading;

        public boolean isShowLoading() {
            return showLoading;
        }

        public ShowLoadingViewEvent setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }
    }

    // ---- exchange (account trading) ----

    public static class ClickVipTipsEvent {
    }

    /** A counter offer for an account on sale; the price in fen. */
    public static class CommitCounterOfferEvent {
        private long accountId;
        /**
         * In fen, a hundredth of a yuan: an offer of 12.50 yuan is 1250. A long, so no fraction is
         * ever rounded.
         */
        private long counterPrice;

        public long getAccountId() {
            return accountId;
        }

        public CommitCounterOfferEvent setAccountId(long accountId) {
            this.accountId = accountId;
            return this;
        }

        public long getCounterPrice() {
            return counterPrice;
        }

        public CommitCounterOfferEvent setCounterPrice(long counterPrice) {
            this.counterPrice = counterPrice;
            return this;
        }
    }

    /** The payment window of an order ran out. */
    public static class CountDownTimeEvent {
    }

    public static class AccountPaymentCheckMethodEvent {
    }

    // ---- bills and income ----

    /** A bill list loaded a non-empty first page; type 1 recharge, 2 consume. */
    public static class IncomeOutlayEvent {
        /**
         * 0 until set, which is neither recharge nor consume.
         */
        private int type;

        public int getType() {
            return type;
        }

        public IncomeOutlayEvent setType(int type) {
            this.type = type;
            return this;
        }
    }

    /** Shows the detail of an income record. */
    public static class IncomeDetailEvent {
        /**
         * null unless set.
         */
        private IncomeDetail data;

        public IncomeDetail getData() {
            return data;
        }

        public IncomeDetailEvent setData(IncomeDetail data) {
            this.data = data;
            return this;
        }
    }

    /** The income page should load again (after a withdrawal). */
    public static class RefreshMyIncomeEvent {
    }
}

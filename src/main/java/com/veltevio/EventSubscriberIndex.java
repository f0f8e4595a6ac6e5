/*
 * Tells EventBus ahead of time which methods handle which event types, and on which thread, so it
 * need not scan each subscriber class by reflection. The static initializer builds one
 * SimpleSubscriberInfo per subscriber class and stores each through putIndex in a shared static
 * map. getSubscriberInfo only reads that map when the bus asks about a class being registered. The
 * map is filled once during class initialization and is not changed afterwards, so lookups need no
 * locking. Each handler name must stay in step with the method it names, because the bus resolves
 * it by name and parameter type.
 */
package com.veltevio;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Subscriber index: maps each subscriber class to its event handler methods. */
public class EventSubscriberIndex implements org.greenrobot.eventbus.meta.SubscriberInfoIndex {
    /**
     * Keyed by the exact runtime class, so a subclass that is not listed here gets no entry even
     * when its parent is listed. It is written only in the static block, and the JVM completes
     * that once before any thread can use the class, so later concurrent reads see the whole map.
     */
    private static final Map<Class<?>, org.greenrobot.eventbus.meta.SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough because nothing writes to it after class initialization
        // finishes.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, org.greenrobot.eventbus.meta.SubscriberInfo>();

        // Each entry pairs a class with its handlers, and the true argument is the library's
        // shouldCheckSuperclass flag, set the same way on every entry. The bus resolves each
        // string later by method name plus one parameter of the given event class, so renaming a
        // handler or changing its parameter type without editing its entry breaks method lookup
        // when that class registers.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.main.view.widget.MineTopBar.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onUpdateCheckEvent", com.ll.llgame.module.common.event.CommonEvents.UpdateCheckEvent.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN, used by every handler in this table, delivers on the main thread. A
        // post made from the main thread calls the handler directly, and a post from any other
        // thread is queued to the main thread first.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.task.view.activity.TryPlayTaskActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("showLoadingView", com.ll.llgame.module.common.event.CommonEvents.ShowLoadingViewEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(module.game_detail.guide.DownloadGuideView.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onGameBoardInfoReadyEvent", com.ll.llgame.module.common.event.CommonEvents.GameBoardInfoReadyEvent.class, ThreadMode.MAIN),
        }));

        // The bus picks handlers by event class, not by name. So a posted ClickToCommentShareEvent
        // reaches only onClickToCommentShareEvent, never the similarly named
        // onClickToCommentShareWhenAfterResumeEvent, which waits for its own event type.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.game_board.view.activity.GameBoardVotingDetailActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onClickToCommentVoteEvent", com.ll.llgame.module.common.event.CommonEvents.ClickToCommentVoteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClickToCommentShareWhenAfterResumeEvent", com.ll.llgame.module.common.event.CommonEvents.ClickToCommentShareWhenAfterResumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClickToCommentShareEvent", com.ll.llgame.module.common.event.CommonEvents.ClickToCommentShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClickGameBoardVotingDetailHolder", com.ll.llgame.module.common.event.CommonEvents.ClickGameBoardVotingDetailHolderEvent.class, ThreadMode.MAIN),
        }));

        // LoginResultEvent is also indexed for QuickLoginManager, SetUserInfoActivity,
        // SetLoginPasswordActivity and AccountLoginActivity. One posted login result therefore
        // reaches every registered instance of all five classes.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.account.view.activity.PhoneVerifyCodeLoginActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onLoginResultEvent", com.ll.llgame.module.common.event.CommonEvents.LoginResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.account.login.QuickLoginManager.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onLoginResultEvent", com.ll.llgame.module.common.event.CommonEvents.LoginResultEvent.class, ThreadMode.MAIN),
        }));

        // Only instances currently registered with the bus receive FinishEvent; listing the class
        // here does not subscribe anything by itself.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.account.view.activity.GPPhoneBindActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onFinish", com.ll.llgame.module.common.event.CommonEvents.FinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.game_detail.widget.DetailPanelWidget.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onShowPriceProtectionDialogEvent", com.ll.llgame.module.common.event.CommonEvents.ShowPriceProtectionDialogEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.main.view.widget.ExchangeSortTitle.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onPopupWindowDismissEvent", com.ll.llgame.module.common.event.CommonEvents.PopupWindowDismissEvent.class, ThreadMode.MAIN),
        }));

        // Three unrelated event types share this one subscriber. Each post of any of them calls
        // only its matching method on the registered fragment.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.main.view.fragment.MainMineFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onRechargeSuccess", com.ll.llgame.module.common.event.CommonEvents.RechargeSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshUserData", com.ll.llgame.module.common.event.CommonEvents.RefreshUserDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowTopBarUserView", com.ll.llgame.module.common.event.CommonEvents.ShowTopBarUserViewEvent.class, ThreadMode.MAIN),
        }));

        // Dispatch follows the event class in the second argument, not the handler's name. For
        // example, a posted ScrollUpEvent is delivered to onShowMainFloatAdEvent.
        // NetworkChangeEvent is indexed for VideoView as well, so both classes receive it.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.main.view.activity.LLMainActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onNetworkChangeEvent", com.ll.llgame.module.common.event.CommonEvents.NetworkChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMainGameListEvent", com.ll.llgame.module.common.event.CommonEvents.MainGameListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowMainFloatAdEvent", com.ll.llgame.module.common.event.CommonEvents.ScrollUpEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHideMainFloatAdEvent", com.ll.llgame.module.common.event.CommonEvents.HideFloatAdEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.game_detail.widget.price.PriceProtectionWidget.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onHasJoinPriceProtectionEvent", com.ll.llgame.module.common.event.CommonEvents.HasJoinPriceProtectionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowPriceAnimationViewEvent", com.ll.llgame.module.common.event.CommonEvents.ShowPriceAnimationViewEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.main.view.widget.MineHeaderHolder.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onUnReadMessageEvent", com.ll.llgame.module.common.event.CommonEvents.UnReadMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClickMessageEvent", com.ll.llgame.module.common.event.CommonEvents.ClickMessageEvent.class, ThreadMode.MAIN),
        }));

        // The entries for this class and BaseGameDetailActivity are stored under separate keys.
        // Each key is consulted only for the exact class being registered.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(module.game_detail.GameDetailActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onPriceProtectionUpdateEvent", com.ll.llgame.module.common.event.CommonEvents.PriceProtectionUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRecycleAccountEvent", com.ll.llgame.module.common.event.CommonEvents.RecycleAccountEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.game_board.view.activity.GameBoardHistoryDetailActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onClickGameBoardHistoryDetailHolder", com.ll.llgame.module.common.event.CommonEvents.ClickGameBoardHistoryDetailHolderEvent.class, ThreadMode.MAIN),
        }));

        // Shares NetworkChangeEvent with LLMainActivity; every registered instance of either class
        // gets its own call for each post.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.view.widget.video.VideoView.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onNetworkChangeEvent", com.ll.llgame.module.common.event.CommonEvents.NetworkChangeEvent.class, ThreadMode.MAIN),
        }));

        // The bus invokes notifyDataChange by name. If it is renamed, this string must change too.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.voucher.view.GameVoucherActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("notifyDataChange", com.ll.llgame.module.common.event.CommonEvents.DataChangeEvent.class, ThreadMode.MAIN),
        }));

        // The three-argument SubscriberMethodInfo uses priority 0 and non-sticky delivery, as all
        // entries here do.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.game_detail.view.activity.BaseGameDetailActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onShowOpenServerRemindMeEvent", com.ll.llgame.module.common.event.CommonEvents.ShowOpenServerRemindMeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseOpenServerRemindMeEvent", com.ll.llgame.module.common.event.CommonEvents.CloseOpenServerRemindMeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDealAppBarEvent", com.ll.llgame.module.common.event.CommonEvents.DealAppBarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFavoriteOffEvent", com.ll.llgame.module.common.event.CommonEvents.FavoriteOffEvent.class, ThreadMode.MAIN),
        }));

        // This is another LoginResultEvent receiver from the group of five noted above.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.account.view.activity.SetUserInfoActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onLoginResultEvent", com.ll.llgame.module.common.event.CommonEvents.LoginResultEvent.class, ThreadMode.MAIN),
        }));

        // ExchangeListRefreshEvent is also indexed for GameDetailSmallAccountFragment, so a single
        // refresh post reaches both fragments when both are registered.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.main.view.fragment.MainExchangeFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onRefreshExchangeListEvent", com.ll.llgame.module.common.event.CommonEvents.ExchangeListRefreshEvent.class, ThreadMode.MAIN),
        }));

        // FavoriteChangeEvent is also indexed for FavoriteBtn. One change post reaches every
        // registered instance of both classes.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.favorite.view.fragment.BaseMyFavoriteFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onFavoriteChangeEvent", com.ll.llgame.module.common.event.CommonEvents.FavoriteChangeEvent.class, ThreadMode.MAIN),
        }));

        // This class has two handlers for two separate event types. Neither handler fires for the
        // other's event.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.search.view.activity.SearchMainActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onSearchKeyOnClickEvent", com.ll.llgame.module.common.event.CommonEvents.SearchKeyClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseApplyNewGameEvent", com.ll.llgame.module.common.event.CommonEvents.CloseApplyNewGameEvent.class, ThreadMode.MAIN),
        }));

        // This shares ExchangeListRefreshEvent with MainExchangeFragment.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.game_detail.view.fragment.GameDetailSmallAccountFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onRefreshExchangeListEvent", com.ll.llgame.module.common.event.CommonEvents.ExchangeListRefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.account.view.activity.SetLoginPasswordActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onLoginResultEvent", com.ll.llgame.module.common.event.CommonEvents.LoginResultEvent.class, ThreadMode.MAIN),
        }));

        // This subscriber is not a view. Its handlers still run on the main thread because of
        // ThreadMode.MAIN, even when the event is posted from a background thread.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.search.presenter.SearchPresenterImpl.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onDeleteSearchHistoryEvent", com.ll.llgame.module.common.event.CommonEvents.DeleteSearchHistoryEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFuzzySearchEvent", com.ll.llgame.module.common.event.CommonEvents.FuzzySearchEvent.class, ThreadMode.MAIN),
        }));

        // The handler name and the event class differ here, but the IncomeOutlayEvent class alone
        // decides delivery.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.bill.view.activity.BillActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onIncomeOutlayLoadSuccessEvent", com.ll.llgame.module.common.event.CommonEvents.IncomeOutlayEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.account.view.activity.AccountLoginActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onLoginResultEvent", com.ll.llgame.module.common.event.CommonEvents.LoginResultEvent.class, ThreadMode.MAIN),
        }));

        // This shares FavoriteChangeEvent with BaseMyFavoriteFragment.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.ll.llgame.module.favorite.view.FavoriteBtn.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onFavoriteChangeEvent", com.ll.llgame.module.common.event.CommonEvents.FavoriteChangeEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Stores an entry under the class that the info reports. Adding the same class twice would
     * keep only the later info and silently drop the earlier handlers.
     */
    private static void putIndex(org.greenrobot.eventbus.meta.SubscriberInfo info) {
        // The key is the first constructor argument of SimpleSubscriberInfo, so each entry files
        // itself under the class it describes.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * The bus calls this with the class of an object being registered. A null answer means this
     * index has no entry, and the bus must then find that class's handlers some other way, such as
     * another index or reflection, depending on its configuration.
     */
    @Override
    public org.greenrobot.eventbus.meta.SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // This is a single hash lookup on the exact class, with no walk up the class hierarchy.
        org.greenrobot.eventbus.meta.SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return what the map produced. The result is the stored info for a listed
        // class and null for anything else, including a subclass of a listed class.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

/*
 * Abstract game detail screen that loads one game's data and builds its page from widgets produced
 * by the subclass's factory. onCreate reads the intent (which also creates the presenter), shows
 * the loading state, asks the presenter for details and then registers for EventBus events. When
 * the presenter calls onGameDetailLoaded, the title, tabs, share button, bottom widget and content
 * widgets are filled in. Content widgets that implement LifecycleWidget then receive back, stop
 * and destroy calls. Error callbacks switch to a retryable error state whose retry fetches again,
 * and bus events drive the remind overlay, the app bar offset and an offline dialog.
 */
package com.ll.llgame.module.game_detail.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.d.b_2;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.veltevio.share.ShareManager;
import com.veltevio.share.result.ShareCallback;
import com.veltevio.share.result.ShareResult;
import com.veltevio.share.api.ShareRequest;
import com.veltevio.statistics.core.StatisticsManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ll.llgame.R;
import com.ll.llgame.b.user.AppConfig;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.game_detail.adapter.item.GameDetailTabItem;
import com.ll.llgame.module.game_detail.contract.GameDetailContract;
import com.ll.llgame.module.game_detail.factory.DetailViewFactory;
import com.ll.llgame.module.game_detail.factory.HeadTabItemFactory;
import com.ll.llgame.module.game_detail.presenter.GameDetailPresenter;
import com.ll.llgame.module.game_detail.widget.DetailWidgetBase;
import com.ll.llgame.module.game_detail.widget.server_voucher_discount.OpenServerRemindMeView;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.share.ShareDialogFactory;
import com.proto.model.GameProtos;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseGameDetailActivity extends BaseActivity implements
        GameDetailContract.DetailView, DetailWidgetBase.Host {
    private final String TAG = "BaseGameDetailActivity";

    /**
     * Holds the bottom widget's view once details load, and is made visible at that point.
     */
    @BindView(R.id.layout_bottom)
    protected LinearLayout mLayoutBottom;
    @BindView(R.id.title_bar_game_detail)
    protected GPGameTitleBar mTitleBar;
    @BindView(R.id.game_detail_cap_layout)
    protected CollapsingToolbarLayout mCapLayout;
    @BindView(R.id.detail_tab_indicator)
    protected TabIndicator mTabIndicator;
    @BindView(R.id.game_detail_app_bar_layout)
    protected AppBarLayout mAppBarLayout;
    @BindView(R.id.detail_view_pager)
    protected ViewPagerCompat mViewPager;
    /**
     * Content widgets from the factory are appended here in the order the factory returns them.
     */
    @BindView(R.id.game_detail_top_layout)
    protected LinearLayout mContentLayout;
    @BindView(R.id.game_detail_coordinator_layout)
    protected CoordinatorLayout mCoordinatorLayout;
    /**
     * Made visible only when the loaded game has a positive try-play count; vertical drags then
     * scale it in or out.
     */
    @BindView(R.id.iv_game_detail_floating_try_play)
    protected ImageView mFloatingTryPlay;
    /**
     * Parent that the open-server remind overlay is added to and removed from.
     */
    @BindView(R.id.layout_root)
    protected RelativeLayout mLayoutRoot;
    /**
     * Null until the first show event, and reset to null by the close event and by onDestroy.
     */
    private OpenServerRemindMeView mOpenServerRemindView;

    /**
     * Created in initAdapter; the error and content callbacks null-check it because they may run
     * before it exists.
     */
    protected com.chad.library.a.a.d.a_2 mHfAdapter;
    /**
     * Comes from INTENT_KEY_ID and defaults to 0. It is also matched against offline events in
     * onFavoriteOffEvent.
     */
    protected long startSoftId;

    /**
     * 从入口获取的原始包名，通过这个包名拉取游戏详情数据
     */
    protected String mPkgName;
    protected String mAppName;
    /**
     * When true, the bottom widget starts the game right after details load, but only if AppConfig
     * allows auto download.
     */
    protected boolean startWhenRequestSuccess;

    /**
     * Created in readIntent, so readIntent must run before any requestGameDetail call.
     */
    protected GameDetailContract.DetailPresenter mPresenter;
    /**
     * Null until the first successful load; the try-play click, tab stats, share and remind
     * overlay all read it without a null check.
     */
    protected GameProtos.GoodsInfo mGoodsInfo;
    protected DetailWidgetBase.BottomWidget mBottomWidget;
    /**
     * Only content widgets that implement LifecycleWidget are kept here; the bottom widget is not,
     * so it gets no back, stop or destroy forwarding.
     */
    protected List<DetailWidgetBase.LifecycleWidget> mDetailWidgets = new ArrayList<>();
    /**
     * The field initializer runs while the base constructor is running, before the subclass's own
     * field initializers, so a subclass's createViewFactory cannot rely on its own fields being
     * set.
     */
    protected DetailViewFactory mWidgetViewFactory = createViewFactory();
    /**
     * Y position where the current drag step began; it moves forward after each step that passes
     * the threshold.
     */
    protected float mTouchStartY;
    /**
     * Gates the drag tracking in dispatchTouchEvent, so games without try-play never animate the
     * button.
     */
    protected boolean mFloatingTryPlayVisible;


    protected abstract DetailViewFactory createViewFactory();

    // 1: hidden, 2: shown
    protected int mFloatingTryPlayState = -1;
    /**
     * Shared by the show and hide animations.
     */
    protected TimeInterpolator mDefaultInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();

    private List<GameDetailTabItem> mTabItems;

    /**
     * Holds a tab id, not a position. It stays at -1 when none is requested, and initTabs then
     * replaces it with the first tab's id.
     */
    private int mInitialTab = -1;
    /**
     * Stays false until initTabs finishes, so page selections fired during tab setup are styled
     * but not reported.
     */
    private boolean mTabsReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_detail);
        ButterKnife.bind(this);

        // Must come first: it creates the presenter and sets mAppName, which initAdapter's title
        // bar setup reads.
        readIntent();
        initAdapter();
        initListeners();

        // Runs after the adapter has been put into the loading state, so the screen shows loading
        // until a callback arrives.
        mPresenter.requestGameDetail();

        EventBus.getDefault().register(this);

        // Reports the intent's names, which are empty strings when the extras were missing.
        StatisticsManager.getInstance().newEvent()
                .put("appName", mAppName)
                .put("pkgName", mPkgName)
                .report(1009);
    }

    protected void initListeners() {
        mFloatingTryPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mGoodsInfo is set before this button is ever made visible, in
                // onGameDetailLoaded.
                Navigator.jumpToTryPlay(mGoodsInfo.getId());
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Styling follows every selection, but stats are reported only for user-visible
                // changes after the tabs are ready.
                selectTabStyle(position);
                if (mTabsReady) {
                    reportTabStat(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }


        });
    }

    /**
     * Turns a pager position into a tab id using the indicator's tab list, then reports the event
     * for that tab. A null list or a position past the end reports nothing, and so does a tab id
     * that matches none of the four cases. For example, position 2 in a three-tab list reports the
     * event for the third tab's id, while position 3 returns early.
     */
    private void reportTabStat(int position) {
        List<TabIndicator.TabInfo> list = mTabIndicator.getTabInfos();
        if (list == null) {
            return;
        }

        if (list.size() <= position) {
            return;
        }

        int tabId = list.get(position).getTabId();
        switch(tabId) {
            case HeadTabItemFactory.TAB_ACTIVITY:
                StatisticsManager.getInstance().newEvent()
                        .put("appName", mGoodsInfo.getBase().getAppName())
                        .put("pkgName", mGoodsInfo.getBase().getPackageName())
                        .report(1753);

                break ;
            case HeadTabItemFactory.TAB_GIFT:
                StatisticsManager.getInstance().newEvent()
                        .put("appName", mGoodsInfo.getBase().getAppName())
                        .put("pkgName", mGoodsInfo.getBase().getPackageName())
                        .report(1754);

                break ;

            case HeadTabItemFactory.TAB_HIGHLIGHT:
                StatisticsManager.getInstance().newEvent()
                        .put("appName", mGoodsInfo.getBase().getAppName())
                        .put("pkgName", mGoodsInfo.getBase().getPackageName())
                        .report(1739);
                break ;

            case HeadTabItemFactory.TAB_SMALL_ACCOUNT:
                StatisticsManager.getInstance().newEvent()
                        .put("appName", mGoodsInfo.getBase().getAppName())
                        .put("pkgName", mGoodsInfo.getBase().getPackageName())
                        .report(1743);
                break ;
        }
    }

    protected void readIntent() {
        Intent intent = getIntent();
        // A missing id gives 0; missing names become "" rather than null, so later string uses
        // need no null check.
        startSoftId = intent.getLongExtra("INTENT_KEY_ID", 0);
        if (intent.hasExtra("INTENT_KEY_PKG_NAME")) {
            mPkgName = intent.getStringExtra("INTENT_KEY_PKG_NAME");
            Logger.log(TAG, "mPkgName : " + mPkgName);
        } else {
            Logger.log(TAG, "INTENT_KEY_PKG_NAME not found");
            mPkgName = "";
        }
        if (intent.hasExtra("INTENT_KEY_APP_NAME")) {
            mAppName = intent.getStringExtra("INTENT_KEY_APP_NAME");
            Logger.log(TAG, "mAppName : " + mAppName);
        } else {
            mAppName = "";
            Logger.log(TAG, "INTENT_KEY_APP_NAME not found");
        }

        if (intent.hasExtra("INTENT_KEY_TAB")) {
            // Read as a tab id, so it is later compared with TabInfo ids rather than used as a
            // position.
            mInitialTab = intent.getIntExtra("INTENT_KEY_TAB", -1);
        }

        startWhenRequestSuccess = intent.getBooleanExtra("INTENT_KEY_START_WHEN_REQUEST_SUCCESS", false);

        // The presenter gets the intent's package name and id here, before any request is made.
        mPresenter = new GameDetailPresenter(this);
        mPresenter.setPkgName(mPkgName);
        mPresenter.setSoftId(startSoftId);
    }


    /**
     * Puts the coordinator layout under the adapter's loading and error states and wires the retry
     * callback.
     */
    protected void initAdapter() {
        mHfAdapter = new com.chad.library.a.a.d.a_2();
        mHfAdapter.a(mCoordinatorLayout, mCoordinatorLayout);
        // 1: loading, 3: error (retryable)
        mHfAdapter.a(1);
        mHfAdapter.a(new b_2.a_2() {
            @Override
            public void a(int retryType) {
                // Only the retryable error type triggers a retry. The view goes back to loading
                // before the new request, so a second failure shows the error state again.
                if (retryType == 3) {
                    mHfAdapter.a(1);
                    if (mPresenter != null) {
                        mPresenter.requestGameDetail();
                    }
                }
            }
        });

        // Called here because it needs mAppName from readIntent, and it must run before details
        // arrive.
        initTitleBar();
    }

    private void initTitleBar() {
        // Uses the string resource when the app name is empty, for example when the screen was
        // opened without INTENT_KEY_APP_NAME.
        mTitleBar.setTitle((!TextUtils.isEmpty(mAppName)? mAppName : getString(R.string.game_detail)));
        mTitleBar.setLeftImage(R.drawable.icon_black_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTitleBar.setRightImage(R.drawable.ic_service_mic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until details load, because the stats event needs the game's names.
                if (mGoodsInfo == null) {
                    return;
                }

                Navigator.jumpToCustomerService(BaseGameDetailActivity.this, "游戏详情");
                StatisticsManager.getInstance().newEvent()
                        .put("appName", mGoodsInfo.getBase().getAppName())
                        .put("pkgName", mGoodsInfo.getBase().getPackageName())
                        .report(1719);
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * Every lifecycle widget is asked, even after one has already consumed the press. If any of
     * them returns true, the activity does not go back; for example, if the first of two widgets
     * returns true, the second is still called and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        boolean backPress = true;
        for (DetailWidgetBase.LifecycleWidget widget : mDetailWidgets) {
            if (widget.handleBackPressed()) {
                backPress = false;
            }
        }

        if (backPress) {
            super.onBackPressed();
        }
    }

    @Override
    public void refresh() {

    }

    /**
     * Builds the whole page from the loaded data; a null result changes nothing here. Views are
     * added on each call, so it expects one successful load per screen.
     */
    @Override
    public void onGameDetailLoaded(GameProtos.GoodsInfo software) {
        mGoodsInfo = software;

        if (mGoodsInfo != null) {
            // The server's names replace the intent's, so the title and later share and stats use
            // them.
            mAppName = mGoodsInfo.getBase().getAppName();
            mPkgName = mGoodsInfo.getBase().getPackageName();
            mTitleBar.setTitle((!TextUtils.isEmpty(mAppName)? mAppName : getString(R.string.game_detail)));
            initTabs();
            updateShareButton();
            // The factory decides which bottom widget fits the game; its view is added with the
            // widget's own layout params.
            mBottomWidget = mWidgetViewFactory.createBottomWidget(this, mGoodsInfo);
            mBottomWidget.setHost(this);
            mLayoutBottom.addView(mBottomWidget.getView(), mBottomWidget.getViewLayoutParams());

            List<DetailWidgetBase.Widget> singleSoftInfoWidgetList
                    = mWidgetViewFactory.createContentWidgets(this, mGoodsInfo);

            // Every widget is given its host and its view is added first; only the ones that
            // implement LifecycleWidget are tracked.
            for (DetailWidgetBase.Widget widgetBase : singleSoftInfoWidgetList) {
                if (widgetBase instanceof DetailWidgetBase.LifecycleWidget) {
                    mDetailWidgets.add((DetailWidgetBase.LifecycleWidget) widgetBase);
                }

                widgetBase.setHost(this);
                mContentLayout.addView(widgetBase.getView(), widgetBase.getViewLayoutParams());
            }
            mLayoutBottom.setVisibility(View.VISIBLE);
            // Data reaches the bottom widget before the optional auto start, so startSoft has the
            // game to act on.
            mBottomWidget.setSoftData(software);

            if (startWhenRequestSuccess) {
                if (AppConfig.getInstance(this).allowAutoDownload()) {
                    mBottomWidget.startSoft();
                }
            }

            // Content widgets get their data only after all their views are in the layout.
            for (DetailWidgetBase.Widget widgetBase : singleSoftInfoWidgetList) {
                widgetBase.setSoftData(software);
            }

            mFloatingTryPlayVisible = mGoodsInfo.getTryPlayCount() > 0;
            mFloatingTryPlay.setVisibility(
                    mFloatingTryPlayVisible? View.VISIBLE : View.GONE);

            for (DetailWidgetBase.Widget widget : singleSoftInfoWidgetList) {
                widget.getView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the share button only when the game carries share info, and otherwise hides the second
     * right-hand image.
     */
    private void updateShareButton() {
        if (mGoodsInfo == null) {
            return;
        }

       //没有分享信息不显示分享按钮
        if (mGoodsInfo.hasShareInfo()) {
            mTitleBar.setRightImageTwo(R.drawable.icon_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareGame();

                    StatisticsManager.getInstance().newEvent()
                            .put("page", "游戏")
                            .put("sourceName", mAppName)
                            .put("shareType", "文字链接")
                            .report(1700);
                }
            });
        } else {
            mTitleBar.setRightImageTwoVisibility(View.GONE);
        }
    }

    /**
     * Shares the game's share info as a web link through the share dialog. Every result reports
     * its channel, and only a success also reports the result event.
     */
    private void shareGame() {
        //分享标题
        String shareTitle = mGoodsInfo.getShareInfo().getTitle();
        //分享链接
        String shareUrl = mGoodsInfo.getShareInfo().getUrl();
        //分享内容
        String shareContent = mGoodsInfo.getShareInfo().getContent();
        //分享图标
        String shareIcon = mGoodsInfo.getShareInfo().getIcon();

        Logger.log(TAG, "shareTitle : " + shareTitle);
        Logger.log(TAG, "shareUrl : " + shareUrl);
        Logger.log(TAG, "shareContent : " + shareContent);
        Logger.log(TAG, "shareIcon : " + shareIcon);

        ShareRequest shareRequest = ShareRequest.createWebShare(shareUrl, shareTitle, shareIcon, shareContent, new ShareCallback() {
            @Override
            public void onResult(ShareResult shareResult) {
                reportShareChannel(shareResult.getPlatform());

                // 2: share succeeded
                if (shareResult.getStatus() == 2) {
                    reportShareResult(shareResult.getPlatform());
                }
            }
        });

        ShareDialogFactory.create(this, shareRequest).show();
    }

    /**
     * Turns the platform code into a channel name for the stats event; mGoodsInfo must still be
     * set when the share callback runs.
     */
    private void reportShareChannel(int channelType) {
        String channelName = ShareManager.getChannelName(channelType);
        StatisticsManager.getInstance().newEvent()
                .put("page", "游戏")
                .put("sourceName", mGoodsInfo.getBase().getAppName())
                .put("channelName", channelName)
                .put("shareType", "文字链接")
                .report(1723);
    }

    private void reportShareResult(int channelType) {
        String channelName = ShareManager.getChannelName(channelType);
        StatisticsManager.getInstance().newEvent()
                .put("page", "游戏")
                .put("sourceName", mGoodsInfo.getBase().getAppName())
                .put("channelName", channelName)
                .put("shareType", "文字链接")
                .report(1701);
    }

    /**
     * Network and request failures both lead to the same retryable error state, so retry behaves
     * the same for both.
     */
    @Override
    public void showNetworkError() {
        if (mHfAdapter != null) {
            mHfAdapter.a(3);
        }
    }

    @Override
    public void showRequestError() {
        if (mHfAdapter != null) {
            mHfAdapter.a(3);
        }
    }

    /**
     * Leaves the loading or error state so the real content shows.
     */
    @Override
    public void showContent() {
        if (mHfAdapter != null) {
            mHfAdapter.a();
        }
    }

    /**
     * Shows or hides the try-play button in steps of more than 50 pixels of vertical drag, and
     * always passes the event on to super. For example, a press at y=300 and a move to 360 (+60)
     * shows it and resets the start to 360; a move to 330 (-30) does nothing; a move to 300 (-60)
     * hides it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mFloatingTryPlayVisible) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mTouchStartY = ev.getY();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    float currentY = ev.getY();
                    if (Math.abs(currentY - mTouchStartY) > 50) {
                        if (currentY - mTouchStartY > 0) {
                            //the distance of move Down
                            showFloatingTryPlay();
                        } else {
                            //hide fab on move up
                            hideFloatingTryPlay();
                        }
                        mTouchStartY = currentY;
                    }
                    break;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Cancels any running animation and grows the button back to full size and opacity over 200
     * ms. It becomes clickable at once rather than when the animation ends.
     */
    private void showFloatingTryPlay() {
        if (mFloatingTryPlayState == 2) {
            return;
        }

        mFloatingTryPlay.animate().cancel();
        mFloatingTryPlay.animate()
                .scaleX(1).scaleY(1).alpha(1)
                .setDuration(200)
                .setInterpolator(mDefaultInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mFloatingTryPlayState = 2;
                    }
                });
        mFloatingTryPlay.setClickable(true);

    }

    /**
     * Shrinks and fades the button to nothing over 200 ms, and stops clicks at once so a vanishing
     * button cannot be tapped.
     */
    private void hideFloatingTryPlay() {
        if (mFloatingTryPlayState == 1) {
            return;
        }

        mFloatingTryPlay.animate().cancel();
        mFloatingTryPlay.animate()
                .scaleX(0).scaleY(0).alpha(0)
                .setDuration(200)
                .setInterpolator(mDefaultInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mFloatingTryPlayState = 1;
                    }
                });
        mFloatingTryPlay.setClickable(false);
    }

    /**
     * Builds the tab strip from the factory's items, picks the initial tab, styles each tab's tag
     * and highlights the selected title. mTabsReady is set last so setup selections are not
     * reported.
     */
    private void initTabs() {

        List<TabIndicator.TabInfo> tabInfoList = new ArrayList<>();
        //初始化Tab
        mTabItems = mWidgetViewFactory.createTabItems(mGoodsInfo);
        for (GameDetailTabItem currentTabItem : mTabItems) {
            tabInfoList.add(currentTabItem.getTabInfo());
        }
        //当前没有指定打开哪个Tab
        if (tabInfoList.size() > 0 && mInitialTab < 0) {
            // With no tab requested, the first tab's id becomes the initial tab.
            mInitialTab = tabInfoList.get(0).getTabId();
        }

        mTabIndicator.setup(mInitialTab, tabInfoList, mViewPager, this);
        mTabIndicator.getSlidingTabLayout().setTextsize(14);
        mTabIndicator.getSlidingTabLayout().setTextUnselectColor(getResources().getColor(R.color.font_gray_333));

        mTabIndicator.getSlidingTabLayout().setIndicatorColor(getResources().getColor(R.color.primary_color));

        for (int i = 0; i < mTabItems.size(); i++) {
            styleTab(i, mTabItems.get(i).getTagType());
        }

        mTabIndicator.setCurrentTabByTabId(mInitialTab);

        // The initial tab is an id, so it is turned into a position before styling the titles.
        selectTabStyle(mTabIndicator.getPositionByTabId(mInitialTab));

        mTabsReady = true;
    }

    /**
     * Gives the title at the given position the selected style and all other titles the normal
     * style. A position outside the tab count leaves every title normal.
     */
    private void selectTabStyle(int position) {
        if (mTabIndicator == null || mTabIndicator.getSlidingTabLayout() == null) {
            return;
        }

        for (int i = 0; i < mTabIndicator.getSlidingTabLayout().getTabCount(); i++) {
            if (i == position) {
                mTabIndicator.getSlidingTabLayout().getTitleView(i).setTextAppearance(BaseGameDetailActivity.this, R.style.TabIndicatorSelectedStyle);
            } else {
                mTabIndicator.getSlidingTabLayout().getTitleView(i).setTextAppearance(BaseGameDetailActivity.this, R.style.TabIndicatorNormalStyle);
            }
        }
    }

    /**
     * Sets a tab's tag type and draws the tag as plain small gray text with no background or
     * stroke.
     */
    private void styleTab(int index, int backgroundType) {
        mTabIndicator.setTabTag(index, backgroundType);
        mTabIndicator.getTabTagView(index).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mTabIndicator.getTabTagView(index).setTextColor(getResources().getColor(R.color.font_gray_999));
        mTabIndicator.getTabTagView(index).setStrokeColor(getResources().getColor(android.R.color.transparent));
        mTabIndicator.getTabTagView(index).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTabIndicator.getTabTagView(index).setIncludeFontPadding(false);
        mTabIndicator.getTabTagView(index).setStrokeWidth(0 /* no stroke */);
        RelativeLayout.LayoutParams tabLayoutParams = (RelativeLayout.LayoutParams) mTabIndicator.getTabTagView(index).getLayoutParams();
        // Adds 29dp to the tag's existing left margin, while the top margin is set outright to
        // 16dp.
        tabLayoutParams.leftMargin += DensityUtils.dip2px(this, 29.0f);
        tabLayoutParams.topMargin = DensityUtils.dip2px(this, 16.0f);
    }

    /**
     * Only valid after details load, because mBottomWidget is null until then.
     */
    public void startSoft() {
        mBottomWidget.startSoft();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwards stop only to the tracked lifecycle widgets.
        for (DetailWidgetBase.LifecycleWidget widget : mDetailWidgets) {
            widget.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (DetailWidgetBase.LifecycleWidget widget : mDetailWidgets) {
            widget.onDestroy();
        }
        // Unregisters here to match the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        mOpenServerRemindView = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowOpenServerRemindMeEvent(CommonEvents.ShowOpenServerRemindMeEvent event) {
        showOpenServerRemind();
    }

    /**
     * Creates the view once and reuses it; the close event drops it so the next show builds a new
     * one with current data. A show while it is still added changes nothing. Needs mGoodsInfo to
     * be loaded.
     */
    private void showOpenServerRemind() {
        if (mOpenServerRemindView == null) {
            mOpenServerRemindView = new OpenServerRemindMeView(this);
            mOpenServerRemindView.setData(mGoodsInfo.getId(), mGoodsInfo.getBase().getAppName());
        } else if (mOpenServerRemindView.getParent() != null) {
            return;
        }
        mLayoutRoot.addView(mOpenServerRemindView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseOpenServerRemindMeEvent(CommonEvents.CloseOpenServerRemindMeEvent event) {
        mLayoutRoot.removeView(mOpenServerRemindView);
        mOpenServerRemindView = null;
    }

    /**
     * Acts only when the app bar's behavior is an AppBarLayout.Behavior. Collapse moves it up by
     * its full height (for example, a height of 600 gives an offset of -600), expand resets it to
     * 0, and an event with neither flag changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDealAppBarEvent(CommonEvents.DealAppBarEvent event) {
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;

            if (event.isCollapse()) {
                appBarLayoutBehavior.setTopAndBottomOffset(-mAppBarLayout.getHeight());
            } else if (event.isExpand()) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**
     * Reacts only to status 1 for this screen's starting id. A screen opened by package name has
     * id 0, so it matches only events that carry id 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteOffEvent(CommonEvents.FavoriteOffEvent event) {
        if (event != null
                && event.getSoftId() == startSoftId
                && event.getStatus() == 1) {
            showOfflineDialog();
        }
    }

    /**
     * Confirm dismisses the dialog and closes this screen; the cancel callback does nothing, so
     * the screen stays open.
     */
    private void showOfflineDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.tips));
        dialog.setContent("游戏已下架，去看看其他游戏吧~");
        dialog.setSingleButton(true);
        dialog.setPositiveText(getString(R.string.i_got_it));
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(Dialog dialog, Context context) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel(Dialog dialog, Context context) {

            }
        });
        DialogHelper.show(this, dialog);

    }
}

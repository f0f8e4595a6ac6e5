/*
 * Hosts the app's main screen: a tab pager built from MainTabManager's tabs, plus a popup ad, a
 * floating ad button, a reservation reminder dialog and a one-time exchange guide. At start it
 * runs a chain. A qualifying popup ad is shown, and each way it goes away calls hideAdRoot. That
 * asks for reservation reminders, and each outcome of the request ends in showExchangeGuide.
 * EventBus events switch to the discover tab, start network services once a connection appears,
 * and show or hide the floating ad. Back must be pressed twice within two seconds to exit, which
 * also ends the process.
 */
package com.ll.llgame.module.main.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import com.veltevio.basic_lib.util.ImageOptions;
import com.veltevio.basic_lib.util.glide.ImageLoadCallback;
import com.veltevio.basic_lib.util.glide.ImageLoader;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.b.user.AdManager;
import com.ll.llgame.b.user.AppConfig;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.view.fragment.BaseFragment;
import com.ll.llgame.module.main.model.MainTab;
import com.ll.llgame.module.main.model.manager.MainTabManager;
import com.ll.llgame.module.main.view.adapter.MainPagerAdapter;
import com.ll.llgame.module.main.view.fragment.MainDiscoverFragment;
import com.ll.llgame.module.main.view.widget.MainTabsIndicator;
import com.ll.llgame.module.main.view.widget.MainViewPager;
import com.ll.llgame.module.main.view.widget.alphatab.OnTabChangedListener;
import com.ll.llgame.module.reservation.data.ReservationRemindStore;
import com.ll.llgame.module.reservation.request.ReservationApi;
import com.ll.llgame.service.DownloadNotifyManager;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;
import com.sdk.core.base.SdkManager;
import com.proto.model.GameProtos.GoodsInfo;
import com.app.proto.PlatformProto.PlatformId;
import com.server.proto.ReservationProto.ReservationItem;
import com.app.proto.ResponseProto.RemindList;
import com.app.proto.ResponseProto.Response;
import com.server.proto.ad.AdInfo;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;
import com.xxlib.utils.DateUtils;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.NetworkUtils;
import com.xxlib.utils.StringUtils;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.log.Logger;
import com.xxlib.utils.prefs.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ad.AdJumper;
import config.AppInfo;

/**
 * 主界面
 */
public class LLMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static handle to the live activity, set in onCreate and cleared in finish; null before
     * creation and after finishing.
     */
    public static LLMainActivity instance;
    /**
     * Emitter of the pending double-back exit stream; non-null only between the first back press
     * and either the second press or the two-second timeout.
     */
    private ObservableEmitter<Integer> exitEmitter;
    @BindView(R.id.root_view)
    CoordinatorLayout mRootView;
    @BindView(R.id.main_tabs_indicator)
    MainTabsIndicator mTabsIndicator;
    @BindView(R.id.main_view_pager)
    MainViewPager mViewPager;
    /**
     * Captured in setupTabs when a tab's fragment is a MainDiscoverFragment; stays null if no tab
     * holds one, which openDiscoverGame checks before using it.
     */
    private MainDiscoverFragment discoverFragment;

    /**
     * Updated when an animation starts, not when it ends, so a check right after showFloatAd or
     * hideFloatAd already sees the target state.
     */
    private int floatAdState = -1; // -1 表示未处理过 1 表示隐藏了  2 表示显示了
    private TimeInterpolator floatAdInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    @BindView(R.id.float_ad_view)
    CommonImageView mFloatAdImageView;
    /**
     * Becomes true only after the float ad bitmap has loaded; it gates showFloatAdIfReady and
     * hideFloatAdIfReady, so scroll and tab events do nothing while no ad image is present.
     */
    private boolean floatAdShown;

    // 弹窗广告
    @BindView(R.id.ad_root)
    FrameLayout mADRootView;
    @BindView(R.id.btn_close)
    ImageView mBtnClose;
    @BindView(R.id.pop_up_ad)
    ImageView mPopUpAd;

    /**
     * Starts true; onCreate clears it when there is no network, and onNetworkChangeEvent reads it
     * so postponed services start once, on the first suitable network change.
     */
    private boolean networkReady = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (NetworkUtils.isNetworkAvailable(this)) {
            // 网络已经连上，可以进行初始化动作了
            initAppServices();
        } else {
            // 网络还没连接上，可能需要等待通知
            networkReady = false;
        }
        // Must run before setupTabs, which reads MainTabManager's tab list and default tab.
        MainTabManager.getInstance().init();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered after ButterKnife.bind, so event handlers that touch bound views find them
        // set.
        EventBus.getDefault().register(this);
        setupTabs();
        // With ads enabled, showPopupAds itself calls hideAdRoot when nothing qualifies, so both
        // branches reach the reservation reminder and exchange guide chain.
        if (!AppConfig.adsDisabled) {
            showPopupAds(AdManager.popupAdList);
            setupFloatAd();
        } else {
            // No ads: go on with the chain that follows them (reservation reminder, guide).
            hideAdRoot();
        }
        // The Handler is bound to the main looper here, so the APK tail check runs on the main
        // thread one second after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkApkTailJump();
            }
        }, 1000);
    }

    private void setupFloatAd() {
        // Three exits leave floatAdShown false and the view gone: no float ad, an empty image URL,
        // or a null loaded bitmap; only a loaded bitmap sets it true and shows the view.
        if (AdManager.floatAd == null) {
            floatAdShown = false;
            mFloatAdImageView.setVisibility(View.GONE);
            return;
        }

        String iconUrl = AdManager.floatAd.getImageUrl();
        Logger.log("LLMainActivity", "FloatPointBanner iconUrl : " + iconUrl);

        if (TextUtils.isEmpty(iconUrl)) {
            // 没有配置icon 不显示
            floatAdShown = false;
            mFloatAdImageView.setVisibility(View.GONE);
            return;
        }

        // 拉取广告图片
        mFloatAdImageView.loadImage(iconUrl, new ImageLoadCallback() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                if (bitmap == null) {
                    Logger.log("LLMainActivity", "FloatPointBanner bitmap = null 不显示浮点");
                    floatAdShown = false;
                    mFloatAdImageView.setVisibility(View.GONE);
                    return;
                }

                floatAdShown = true;
                mFloatAdImageView.setImageBitmap(bitmap);
                mFloatAdImageView.setVisibility(View.VISIBLE);
            }
        });

        // 设置点击事件
        mFloatAdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdManager.floatAd != null) {
                    AdJumper.jump(LLMainActivity.this, AdManager.floatAd);

                    StatisticsManager.getInstance().newEvent().put("title", AdManager.floatAd.getTitle())
                            .put("adID", String.valueOf(AdManager.floatAd.getId()))
                            .put("page", getCurrentTabName())
                            .report(1518);
                }
            }
        });

    }

    /**
     * 初始化程序需要的服务等内容
     */
    private void initAppServices() {
        // Set first, so a later network change event does not start services a second time.
        networkReady = true;
        AdManager.init(this);
        AdManager.requestAds(this);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // An intent without a tab_pos extra leaves the current tab unchanged.
        if (intent == null || !intent.hasExtra("tab_pos")) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The default only applies if the extra is not an int; it resolves to the default
                // tab's position.
                int tabPos = intent.getIntExtra("tab_pos", MainTabManager.getInstance().getTabPosition(MainTabManager.defaultTab));
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(tabPos);
                }
            }
        });
    }

    private void setupTabs() {
        // Builds one pager page and one indicator view per MainTab in manager order, so page index
        // i and indicator child i describe the same tab.
        final MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        final List<Fragment> fragments = new ArrayList<>();
        for (MainTab tab : MainTabManager.getInstance().getTabs()) {
            fragments.add(tab.getFragment());
            if (tab.getFragment() instanceof MainDiscoverFragment) {
                discoverFragment = (MainDiscoverFragment) tab.getFragment();
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 on each tab view gives every tab an equal share of the indicator's width.
            params.weight = 1f;
            mTabsIndicator.addView(createTabView(tab), params);
        }
        adapter.setFragments(fragments);
        mViewPager.setCanScroll(false);
        // An offscreen limit equal to the page count keeps every tab fragment alive once created,
        // so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);

        mTabsIndicator.setViewPager(mViewPager);

        mTabsIndicator.setOnTabChangedListener(new OnTabChangedListener() {
            @Override
            public void onTabChanged(int position) {
                // Fires onTabReselected only when the tapped position equals the pager's current
                // item at callback time, e.g. tapping tab 2 while tab 2 is already showing.
                if (position == mViewPager.getCurrentItem()) {
                    ((BaseFragment) fragments.get(position)).onTabReselected();
                }
            }
        });

        // The discover event 1006 is reported here for the starting tab, matching what
        // onPageSelected reports when the user later switches to it.
        mViewPager.setCurrentItem(MainTabManager.getInstance().getTabPosition(MainTabManager.defaultTab));
        if (MainTabManager.defaultTab == MainTabManager.TAB_DISCOVER) {
            StatisticsManager.getInstance().newEvent().report(1006);
        }
    }

    private View createTabView(MainTab tab) {
        // Returns null when the indicator is not bound yet or the tab is null.
        if (mTabsIndicator == null || tab == null) {
            return null;
        }

        TextView tv = new TextView(this);
        tv.setTextColor(getResources().getColorStateList(R.color.selector_text_tab));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv.setText(tab.getTitle());
        // The tab icon is the top compound drawable, drawn above the title with a 3dp gap.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, tab.getIconRes(), 0, 0);
        tv.setCompoundDrawablePadding(DensityUtils.dip2px(this, 3f));
        tv.setGravity(Gravity.CENTER);

        return tv;
    }

    /**
     * Overridden empty and without calling super, so this activity writes nothing into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int i) {
        // Every page change first asks to show the float ad; the activity tab then hides it again,
        // and hideFloatAd cancels the running show animation, so the ad ends hidden there.
        showFloatAdIfReady();

        // eventId stays 0 for the activity tab, which reports 1028 with the tab title instead, and
        // for a position matching none of the four tabs, so no generic event is sent for either.
        int eventId = 0;
        if (i == MainTabManager.getInstance().getTabPosition(MainTabManager.TAB_DISCOVER)) {
            eventId = 1006;
        } else if (i == MainTabManager.getInstance().getTabPosition(MainTabManager.TAB_ACTIVITY)) {
            hideFloatAdIfReady();

            StatisticsManager.getInstance().newEvent()
                    .put("tabName", MainTabManager.getInstance().getTabs().get(i).getTitle())
                    .report(1028);
        } else if (i == MainTabManager.getInstance().getTabPosition(MainTabManager.TAB_EXCHANGE)) {
            eventId = 1026;
        } else if (i == MainTabManager.getInstance().getTabPosition(MainTabManager.TAB_MINE)) {
            eventId = 1008;
        }

        if (eventId > 0) {
            StatisticsManager.getInstance().newEvent().report(eventId);
        }
    }

    @Override
    public void onBackPressed() {
        // First press: subscribing runs setExitEmitter, which stores the emitter and emits 1,
        // producing the exit toast. A second press emits 2 and exits. If no second item comes
        // within two seconds, timeout signals onError, which clears exitEmitter so the next press
        // starts over.
        if (exitEmitter == null) {
            Observable.<Integer>create(e -> setExitEmitter(e))
                    .timeout(2L, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {

                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Object o) {
                            handleExitResult((Integer) o);
                        }

                        // Value 1 only shows the toast. Any other value clears the emitter,
                        // cancels download notifications, flushes statistics, releases the SDK,
                        // finishes the activity and ends the process with System.exit(0).
                        void handleExitResult(Integer value) {
                            if (value == 1) {
                                ToastUtils.show(R.string.exit_tip);
                                return;
                            }

                            exitEmitter = null;
                            DownloadNotifyManager.getInstance().cancelAllNotifications();
                            StatisticsManager.getInstance().flush();
                            SdkManager.release();
                            finish();
                            System.exit(0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reached on the two-second timeout; clearing exitEmitter makes the
                            // next back press start a fresh stream.
                            if (disposable != null) {
                                disposable.dispose();
                            }

                            exitEmitter = null;
                        }

                        @Override
                        public void onComplete() {
                            // Same cleanup as onError, so a completed stream also lets the next
                            // press start over.
                            if (disposable != null) {
                                disposable.dispose();
                            }

                            exitEmitter = null;
                        }
                    });
        } else {
            exitEmitter.onNext(2);
        }
    }

    /**
     * Storing the emitter before emitting 1 lets onBackPressed see it as non-null on the next
     * press.
     */
    private void setExitEmitter(ObservableEmitter<Integer> exitEmitter) {
        this.exitEmitter = exitEmitter;
        exitEmitter.onNext(1);
    }

    // 检查是否需要根据apk尾巴跳转到游戏详情页
    private void checkApkTailJump() {
        String lastPkgName = PrefsUtils.getString("KEY_APK_TAIL_LAST_TIME_PKG_NAME", null);
        boolean hasShow = PrefsUtils.getBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", false);
        // Nothing to do when the app carries no tail package name.
        if (TextUtils.isEmpty(AppInfo.apkTailPkgName)) {
            return;
        }

        // Returns early only when the stored package matches and the guide flag is set; a new
        // package name, or the same one with the flag false, opens the game detail.
        if (AppInfo.apkTailPkgName.equals(lastPkgName) && hasShow) {
            // 相同包名并且已经显示过了引导
            return;
        }

        // 重置是否已经显示引导的flag
        PrefsUtils.putBoolean("KEY_HAS_SHOW_GUIDE_DOWNLOAD_BY_APK_TAIL_PKG", false);

        // 进入游戏详情
        Logger.log("LLMainActivity", "apk-tail-jumpToGameDetail");
        Navigator.openGameDetail(this, "", AppInfo.apkTailPkgName, 0);
    }

    private String getCurrentTabName() {
        // Indexes MainTabManager's list with the pager position, which lines up because setupTabs
        // built one page per tab in list order.
        int current = mViewPager.getCurrentItem();
        return MainTabManager.getInstance().getTabs().get(current).getTitle();
    }

    /*
     * 显示广告
     */
    public void showPopupAds(List<AdInfo> advs) {
        // A null or empty list goes straight to hideAdRoot, so the reminder chain still runs.
        if (advs == null || advs.size() <= 0) {
            hideAdRoot();
            return;
        }

        final AdInfo ad = pickAdToShow(advs);
        if (ad == null) {
            // 没有广告可以显示
            hideAdRoot();
            return;
        }

        // 显示广告
        showAd(ad);
        // 设置关闭事件
        mBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideAdRoot();

                StatisticsManager.getInstance().newEvent().put("adID", String.valueOf(ad.getId()))
                        .put("title", ad.getBanner().getTitle())
                        .report(1402);
            }
        });

        // Records the display so pickAdToShow skips it later: type 2 stores now as the last show
        // time, and type 3 appends its id with a trailing comma, e.g. a stored "42," becomes
        // "42,57," after showing id 57.
        int adType = ad.getType();
        switch (adType) {
            case 2:
                PrefsUtils.putLong("MAIN_AD_TIME", System.currentTimeMillis());
                break;
            case 3:
                String ids = PrefsUtils.getString("MAIN_AD_IDS") + ad.getId() + ",";
                PrefsUtils.putString("MAIN_AD_IDS", ids);
                break;
            default:
                break;
        }
        // 拉取广告图片
        ImageLoader.getInstance().loadBitmap(ad.getBanner().getImageUrl(), new ImageLoadCallback() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }

                int oriImgW = bitmap.getWidth();
                int oriImgH = bitmap.getHeight();
                // Ratio is height over width, e.g. a 600x400 bitmap gives 400/600 = 0.667.
                float oriImgRatio = (float) oriImgH / (float) oriImgW;

                // 经过上面计算完，目前的宽度和高度不一定是等比的，所以需要再调整一下了
                int imgW;
                int imgH;

                // Leaves a 30dp margin on each side. Example at density 3 on a 1080x1920 screen:
                // gap 180, so the box is 900x1740. For the 600x400 bitmap realH2 = 900*0.667 =
                // 600, which fits, giving 900x600. For a 400x1200 bitmap (ratio 3) realH2 = 2700
                // exceeds 1740, so width becomes 1740/3 = 580, giving 580x1740.
                float gap = 2f * DensityUtils.dip2px(LLMainActivity.this, 30f);
                imgW = (int) (DensityUtils.getScreenWidth() - gap);
                imgH = (int) (DensityUtils.getScreenHeight() - gap);
                int realH2 = (int) (imgW * oriImgRatio); // 宽度固定时的高度
                if (imgH >= realH2) {
                    // 使用按照宽度来缩放
                    imgH = realH2;
                } else {
                    // 使用按照高度缩放  通过计算高度比例 还原出宽度  应该恰好能乘匹配
                    imgW = (int) (imgH / oriImgRatio);
                }

                // 设置广告图片的宽度和高度
                ViewGroup.LayoutParams params = mPopUpAd.getLayoutParams();
                params.width = imgW;
                params.height = imgH;
                // FIT_XY leaves the image undistorted here because the params already keep the
                // bitmap's aspect ratio, up to integer truncation.
                mPopUpAd.setScaleType(ImageView.ScaleType.FIT_XY);
                mPopUpAd.setImageBitmap(bitmap);

                // 设置点击事件
                mPopUpAd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opening the ad also hides the root, which continues the reminder chain,
                        // then reports event 1401.
                        AdJumper.jump(LLMainActivity.this, ad.getBanner());
                        hideAdRoot();

                        StatisticsManager.getInstance().newEvent().put("adID", String.valueOf(ad.getId()))
                                .put("title", ad.getBanner().getTitle())
                                .report(1401);
                    }
                });

            }
        });
    }

    private boolean hasShownAd(long id) {
        try {
            // Stored format is ids each followed by a comma, e.g. "42,57,"; split drops the
            // trailing empty piece, giving "42" and "57".
            String str = PrefsUtils.getString("MAIN_AD_IDS", "");
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            String[] ids = str.split(",");
            for (String j : ids) {
                if (Long.parseLong(j) == id) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric piece ends the scan and returns false, so ids after it are not
            // checked.
            e.printStackTrace();
        }
        return false;
    }

    private AdInfo pickAdToShow(List<AdInfo> advs) {
        if (advs == null || advs.size() <= 0) {
            return null;
        }

        // List order decides: the first ad that qualifies is returned and later ones are not
        // considered.
        for (AdInfo adv : advs) {
            int adType = adv.getType();
            switch (adType) { // 1每次都弹出 2一天内只弹出一次 3只弹出一次
                case 2:
                    long time = PrefsUtils.getLong("MAIN_AD_TIME");
                    // An ad of type 2 last shown earlier today is skipped; one last shown on a
                    // previous day qualifies.
                    if (DateUtils.isSameDay(time, System.currentTimeMillis())) {
                        continue;
                    }

                    return adv;

                case 3:
                    if (hasShownAd(adv.getId())) {
                        continue;
                    }

                    return adv;

                case 1:
                    return adv;

                default:
                    // Types other than 1, 2 and 3 are never shown.
                    continue;
            }
        }
        return null;
    }

    /**
     * Makes the ad root visible and reports event 1400; the image and its click handler arrive
     * later from the load callback in showPopupAds.
     */
    private void showAd(AdInfo ad) {
        if (mADRootView != null) {
            mADRootView.setVisibility(View.VISIBLE);
        }

        if (ad != null) {
            StatisticsManager.getInstance().newEvent().put("adID", String.valueOf(ad.getId()))
                    .put("title", ad.getBanner().getTitle())
                    .report(1400);
        }
    }

    /**
     * Every hide also starts the reservation reminder request, so each close, ad click or no-ad
     * path continues the chain; each call sends its own request.
     */
    private void hideAdRoot() {
        if (mADRootView != null) {
            mADRootView.setVisibility(View.GONE);
        }

        requestReservationRemind();
    }

    private void requestReservationRemind() {
        // Logged-out users skip the request and go straight to the exchange guide.
        if ((UserInfoManager.getUserInfo().isLogined())) {
            Logger.log("LLMainActivity", "requestReservationRemind");
            ReservationApi.requestRemindList(new RequestCallbackWrapper(new RequestCallback() {
                @Override
                public void onSuccess(RequestResult result) {
                    // A null result or data, or a nonzero result code, is routed through
                    // onFailure, which still shows the exchange guide, so the chain continues
                    // whatever the outcome.
                    if (result == null || result.data == null) {
                        onFailure(result);
                        return;
                    }

                    final Response response = (Response) result.data;
                    if (response.getResult() == 0) {
                        showReservationDialog(response.getRemindList());
                    } else {
                        onFailure(result);
                    }
                }

                @Override
                public void onFailure(RequestResult result) {
                    Logger.log("LLMainActivity", "requestReservationRemind fail");
                    showExchangeGuide();
                }

                @Override
                public void onProgress(int offset, int amount) {

                }
            }, this));
        } else {
            showExchangeGuide();
        }
    }

    private void showReservationDialog(RemindList remindList) {
        // With no reminders the guide is shown directly and no dialog appears.
        if (remindList == null || remindList.getItemsList() == null || remindList.getItemsCount() <= 0) {
            showExchangeGuide();
            Logger.log("LLMainActivity", "reservation remindList is null or size=0");
            return;
        }

        List<ReservationItem> items = remindList.getItemsList();
        final ArrayList<Long> remindIds = new ArrayList<>();
        for (ReservationItem item : items) {
            remindIds.add(item.getId());
        }

        CommonDialog dialog = new CommonDialog();
        // Not cancelable, so only the two buttons close it; both dismiss and then call
        // showExchangeGuide, the positive one first opening the user's reservations.
        dialog.setCancelable(false);
        dialog.setNegativeText(getString(R.string.close));
        dialog.setPositiveText(getString(R.string.reservation_remind_dialog_pos));
        dialog.setListener(new CommonDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm(Dialog dlg, Context context) {
                dlg.dismiss();
                Navigator.jumpToMyReservation();
                showExchangeGuide();
            }

            @Override
            public void onCancel(Dialog dlg, Context context) {
                dlg.dismiss();
                showExchangeGuide();
            }
        });
        // Unread count is raised to at least the list size. Example: stored 8 with three items
        // keeps 8, shows the count and saves 5; stored 2 with three items becomes 3, uses the
        // shorter text and saves 0.
        int remindListSize = items.size();
        int unreadCount = ReservationRemindStore.getUnreadCount();
        if (unreadCount < remindListSize) {
            unreadCount = remindListSize;
        }
        // The top icon comes from the first item only; if its goods info is null the dialog gets
        // no top view.
        GoodsInfo info = items.get(0).getGoodsInfo();
        StringBuilder name = new StringBuilder();
        if (info != null) {
            CommonImageView icon = new CommonImageView(this);
            icon.setCornerRadius(getResources().getDimension(R.dimen.gp_game_icon_corner_radius));
            Logger.log("LLMainActivity", "url:" + info.getBase().getIcon().getUrl());
            icon.setImage(info.getBase().getIcon().getUrl(), ImageOptions.getGameIconOptions());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = getResources().getDimensionPixelSize(R.dimen.reservation_remind_dialog_icon_size);
            params.height = getResources().getDimensionPixelSize(R.dimen.reservation_remind_dialog_icon_size);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.reservation_remind_dialog_icon_margin);
            params.gravity = Gravity.CENTER;
            icon.setLayoutParams(params);
            dialog.setTopView(icon);
        }

        // Joins app names with "、" between items, e.g. A、B、C; items without goods info are left
        // out.
        for (int i = 0; i < remindListSize; i++) {
            info = items.get(i).getGoodsInfo();
            if (info == null) {
                continue;
            }
            if (i == remindListSize - 1) {
                name.append(info.getBase().getAppName());
            } else {
                name.append(info.getBase().getAppName()).append("、");
            }
        }

        // Above five unread, the text that also carries the count is used; otherwise the shorter
        // text with names only.
        if (unreadCount > 5) {
            dialog.setContent(StringUtils.fromHtml(getString(R.string
                    .reservation_remind_dialog_content2, name, unreadCount)));
        } else {
            dialog.setContent(StringUtils.fromHtml(getString(R.string
                    .reservation_remind_dialog_less_five_content2, name)));
        }
        DialogHelper.show(this, dialog);
        // Saves what remains after subtracting the reminders just displayed.
        ReservationRemindStore.saveUnreadCount(unreadCount - remindListSize);

        // Marks every displayed reminder id as read; the callback only logs the outcome.
        ReservationApi.markRemindRead(false, remindIds, new ReservationRemindCallback());
    }

    /**
     * Logs the outcome of markRemindRead; when the response body is missing, the failure is logged
     * with code -1 and a null message.
     */
    private class ReservationRemindCallback implements RequestCallback {

        @Override
        public void onSuccess(RequestResult result) {
            if (result == null || result.data == null) {
                onFailure(result);
                return;
            }

            final Response response = (Response) result.data;
            if (response.getResult() == 0) {
                Logger.log("LLMainActivity", "请求预约提醒已读成功");
            } else {
                onFailure(result);
            }
        }

        @Override
        public void onFailure(RequestResult result) {
            int errorCode = -1;
            String errorMsg = null;
            if (result != null && result.data != null) {
                final Response data = (Response) result.data;
                errorCode = data.getResult();
                errorMsg = data.getErrMsg();
            }

            Logger.log("LLMainActivity", "请求预约提醒已读失败--errorCode:" + errorCode + "  errorMsg:" + errorMsg);
        }

        @Override
        public void onProgress(int offset, int amount) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(CommonEvents.NetworkChangeEvent e) {
        if (e == null) {
            return;
        }

        // 看看原来的网络是否已经ok了，如果之前都没有联网，那么可以进行相关的服务启动操作
        if (!networkReady && e.networkType != 1) {
            Logger.log("LLMainActivity", "onNetworkChangeEvent--init");
            initAppServices();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainGameListEvent(CommonEvents.MainGameListEvent e) {
        if (e == null) {
            return;
        }

        openDiscoverGame(e.getGameId(), e.getName());
    }

    private void openDiscoverGame(long gameId, String name) {
        int currentTab = mViewPager.getCurrentItem();
        // Switches to the discover tab only when it is not already current; that switch goes
        // through onPageSelected and its reporting.
        if (currentTab != MainTabManager.getInstance().getTabPosition(MainTabManager.TAB_DISCOVER)) {
            mViewPager.setCurrentItem(MainTabManager.getInstance().getTabPosition(MainTabManager.TAB_DISCOVER));
        }

        // Selecting a category needs a positive id, a non-empty name and the discover fragment
        // found in setupTabs; otherwise only the tab switch happens.
        if (gameId > 0 && !TextUtils.isEmpty(name) && discoverFragment != null) {
            discoverFragment.selectOrAddCategory(gameId, name);
        }
    }

    private void showFloatAd() {
        // Nothing to do when already shown (state 2) or when no float ad is configured.
        if (floatAdState == 2 || AdManager.floatAd == null) {
            return;
        }

        // Cancelling first stops an unfinished hide from running on under this show; the new
        // listener then sets the state when this animation starts.
        mFloatAdImageView.animate().cancel();
        mFloatAdImageView.animate()
                .scaleX(1).scaleY(1).alpha(1)
                .setDuration(200)
                .setInterpolator(floatAdInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        floatAdState = 2;
                    }
                });
        // Clicks are enabled together with showing and disabled together with hiding.
        mFloatAdImageView.setClickable(true);
    }

    private void hideFloatAd() {
        // Nothing to do when already hidden (state 1) or when no float ad is configured.
        if (floatAdState == 1 || AdManager.floatAd == null) {
            return;
        }

        mFloatAdImageView.animate().cancel();
        mFloatAdImageView.animate()
                .scaleX(0).scaleY(0).alpha(0)
                .setDuration(200)
                .setInterpolator(floatAdInterpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        floatAdState = 1;
                    }
                });
        mFloatAdImageView.setClickable(false);
    }

    private void showFloatAdIfReady() {
        // 能显示的时候才继续
        if (floatAdShown) {
            showFloatAd();
        }
    }

    private void hideFloatAdIfReady() {
        // 能显示的时候才继续
        if (floatAdShown) {
            hideFloatAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMainFloatAdEvent(CommonEvents.ScrollUpEvent e) {
        // The scroll-up event shows the float ad and HideFloatAdEvent hides it, both only after
        // its bitmap has loaded.
        showFloatAdIfReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideMainFloatAdEvent(CommonEvents.HideFloatAdEvent e) {
        hideFloatAdIfReady();
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the static handle as soon as the activity finishes.
        instance = null;
    }

    private void showExchangeGuide() {
        // The guide appears only on platform PI_XXAppStore, and only until its flag is stored.
        if (AppInfo.platform != PlatformId.PI_XXAppStore) {
            return;
        }

        boolean guideShown = PrefsUtils.getBoolean("KEY_OF_SHOW_EXCHANGE_GUIDE", false);
        if (guideShown) {
            return;
        }

        final View guideView = LayoutInflater.from(this).inflate(R.layout.guide_exchange, null);
        final ImageView gotIt = guideView.findViewById(R.id.guide_exchange_got_it);
        gotIt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping removes the overlay and stores the flag, so the guide does not appear
                // again on later launches.
                mRootView.removeView(guideView);
                PrefsUtils.putBoolean("KEY_OF_SHOW_EXCHANGE_GUIDE", true);
            }
        });
        RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added full-size to the root view, on top of the existing content.
        if (mRootView != null) {
            mRootView.addView(guideView, guideParams);
        }
    }
}

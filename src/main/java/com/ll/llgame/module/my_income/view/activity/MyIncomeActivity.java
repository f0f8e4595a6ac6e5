/*
 * Shows the user's income page: a summary header filled by a presenter, two tabbed record lists,
 * and a full-screen detail overlay for a single income item. onCreate inflates the binding,
 * registers with EventBus, builds the title bar, status view and tabs, then creates and starts an
 * IncomeInfoPresenter, which answers through showIncome. The binding, status view, presenter and
 * both list fragments are assigned only during onCreate and are read by every later method, which
 * throw if that setup has not run. EventBus events either open the detail overlay or call
 * refreshData, which restarts the presenter and reloads both lists; onDestroy stops the presenter
 * and unregisters from EventBus.
 */
package com.ll.llgame.module.my_income.view.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.protocol.message.request.ActivityView;
import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.watermark.WaterMarkBuilder;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.databinding.ActivityMyIncomeBinding;
import com.ll.llgame.databinding.IncomeDetailViewBinding;
import com.ll.llgame.model.UserInfo;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.utils.DiscountTypeFormatter;
import com.ll.llgame.module.my_income.contract.IncomeContract;
import com.ll.llgame.module.my_income.model.IncomeDetail;
import com.ll.llgame.module.my_income.model.IncomeHeader;
import com.ll.llgame.module.my_income.presenter.IncomeInfoPresenter;
import com.ll.llgame.module.my_income.view.list.BaseIncomeListFragment;
import com.ll.llgame.module.my_income.view.list.IncomeListFragment;
import com.ll.llgame.module.my_income.view.list.WithdrawListFragment;
import com.ll.llgame.utils.PriceUtils;
import com.ll.llgame.utils.TimeUtils;
import com.ll.llgame.view.activity.BaseActivity;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.StringUtils;

import config.PageIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收益页面
 */
public final class MyIncomeActivity extends BaseActivity implements IncomeContract.IncomeView {

    /**
     * Static companion holder; it declares no members besides its constructors.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Created in initStatusView and used again by refreshData and showIncome; until onCreate
     * assigns it, any read throws through the uninitialized-property guard.
     */
    private com.chad.library.a.a.d.a_2 statusView;
    private IncomeContract.Presenter presenter;
    /**
     * Both fragments are kept after being handed to the tab indicator so refreshData can call
     * reload on the same instances.
     */
    private BaseIncomeListFragment incomeRecordFragment;
    private BaseIncomeListFragment withdrawRecordFragment;
    /**
     * Assigned in onCreate before any other use; every access re-reads the field and throws an
     * uninitialized-property exception if it is still null.
     */
    private ActivityMyIncomeBinding binding;

    // Gives inner classes access to the binding.
    public static final ActivityMyIncomeBinding getBinding(MyIncomeActivity activity) {
        ActivityMyIncomeBinding binding = activity.binding;
        // Throws instead of returning null when called before onCreate has assigned the binding.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        return binding;
    }

    /**
     * Static bridge that lets the anonymous page listener in initListeners reach the private
     * highlightTab.
     */
    public static final void onPageSelected(MyIncomeActivity activity, int position) {
        activity.highlightTab(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView, because its root is the view that gets
        // installed.
        ActivityMyIncomeBinding binding = ActivityMyIncomeBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkExpressionValueIsNotNull(binding, "ActivityMyIncomeBinding.inflate(layoutInflater)");
        this.binding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        this.setContentView(binding.getRoot());
        // Registered before the views and presenter are built and paired with unregister in
        // onDestroy; without that unregister EventBus would keep delivering events to a destroyed
        // activity.
        EventBus.getDefault().register(this);
        // Views come first: the presenter started in initPresenter reports through showIncome,
        // which needs the status view and the binding's text views, and initListeners attaches to
        // the pager that initTabs configures.
        this.initViews();
        this.initPresenter();
        this.initListeners();
        // Reports a statistics event for opening the page.
        StatisticsManager.getInstance().newEvent().report(3300);
    }

    private final void initViews() {
        this.initTitleBar();
        this.initStatusView();
        this.initTabs();
    }

    private final void initTitleBar() {
        ActivityMyIncomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        binding.myIncomeTitleBar.setTitle("我的收益");
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // The title bar's left image closes the page.
        binding.myIncomeTitleBar.setLeftImgOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MyIncomeActivity.this.finish();
            }
        }));
    }

    private final void initStatusView() {
        com.chad.library.a.a.d.a_2 statusView = new com.chad.library.a.a.d.a_2();
        this.statusView = statusView;
        if (statusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStatusView");
        }
        ActivityMyIncomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        ViewGroup container = binding.myIncomeRoot;
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // The status view is given the root container together with the content view; refreshData
        // makes the same a(1) call again, and showIncome calls a() once header data arrives.
        statusView.a(container, binding.myIncomeContent);
        statusView = this.statusView;
        if (statusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStatusView");
        }
        statusView.a(1);
    }

    private final void initTabs() {
        // Tab ids are 0 for income records and 1 for withdrawal records; setup,
        // setCurrentTabByTabId and getPositionByTabId all work with these ids rather than with
        // positions.
        List<TabIndicator.TabInfo> tabs = (List) (new ArrayList());
        this.incomeRecordFragment = (BaseIncomeListFragment) (new IncomeListFragment());
        this.withdrawRecordFragment = (BaseIncomeListFragment) (new WithdrawListFragment());
        BaseIncomeListFragment fragment = this.incomeRecordFragment;
        if (fragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIncomeRecordFragment");
        }
        Fragment incomeFragment = (Fragment) fragment;
        tabs.add(new TabIndicator.TabInfo(0, "收入记录", incomeFragment));
        fragment = this.withdrawRecordFragment;
        if (fragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWithdrawRecordFragment");
        }
        Fragment withdrawFragment = (Fragment) fragment;
        tabs.add(new TabIndicator.TabInfo(1, "提现记录", withdrawFragment));
        ActivityMyIncomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        TabIndicator incomeIndicator = binding.myIncomeIndicator;
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // Binds the tab list to the view pager with tab id 0 as the starting tab and passes this
        // activity along.
        incomeIndicator.setup(0, tabs, binding.myIncomeViewPager, this);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        incomeIndicator = binding.myIncomeIndicator;
        Intrinsics.checkExpressionValueIsNotNull(incomeIndicator, "mBinding.myIncomeIndicator");
        // Styling is applied only after setup: widths are made unequal and the layout is
        // refreshed, then padding, text size, the unselected text colour and the indicator colour
        // are set.
        incomeIndicator.getSlidingTabLayout().setTabSpaceEqual(false);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        incomeIndicator = binding.myIncomeIndicator;
        Intrinsics.checkExpressionValueIsNotNull(incomeIndicator, "mBinding.myIncomeIndicator");
        incomeIndicator.getSlidingTabLayout().notifyDataSetChanged();

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        incomeIndicator = binding.myIncomeIndicator;
        Intrinsics.checkExpressionValueIsNotNull(incomeIndicator, "mBinding.myIncomeIndicator");
        incomeIndicator.getSlidingTabLayout().setTabPadding(15.0F);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        incomeIndicator = binding.myIncomeIndicator;
        Intrinsics.checkExpressionValueIsNotNull(incomeIndicator, "mBinding.myIncomeIndicator");
        incomeIndicator.getSlidingTabLayout().setTextsize(14.0F);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        incomeIndicator = binding.myIncomeIndicator;
        Intrinsics.checkExpressionValueIsNotNull(incomeIndicator, "mBinding.myIncomeIndicator");
        incomeIndicator.getSlidingTabLayout().setTextUnselectColor(this.getResources().getColor(R.color.font_gray_333));

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        incomeIndicator = binding.myIncomeIndicator;
        Intrinsics.checkExpressionValueIsNotNull(incomeIndicator, "mBinding.myIncomeIndicator");
        incomeIndicator.getSlidingTabLayout().setIndicatorColor(this.getResources().getColor(R.color.primary_color));

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // Selects tab id 0 and converts that id to its position for highlightTab; with the two
        // tabs added above, id 0 sits at position 0.
        binding.myIncomeIndicator.setCurrentTabByTabId(0);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        this.highlightTab(binding.myIncomeIndicator.getPositionByTabId(0));

    }

    /**
     * Gives the tab at position the selected text style and every other tab the normal style; with
     * two tabs and position 1, tab 0 becomes normal and tab 1 selected, while a position outside
     * 0..count-1 leaves every tab normal.
     */
    private final void highlightTab(int position) {
        ActivityMyIncomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        TabIndicator incomeIndicator = binding.myIncomeIndicator;
        Intrinsics.checkExpressionValueIsNotNull(incomeIndicator, "mBinding.myIncomeIndicator");
        // Returns without styling when the indicator has no sliding tab layout.
        if (incomeIndicator.getSlidingTabLayout() == null) {
            return;
        }
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        incomeIndicator = binding.myIncomeIndicator;
        Intrinsics.checkExpressionValueIsNotNull(incomeIndicator, "mBinding.myIncomeIndicator");
        int i = incomeIndicator.getSlidingTabLayout().getTabCount();

        // Every title is restyled on each call, so the previously selected tab is reset to the
        // normal style.
        for (int t = 0; t < i; ++t) {
            if (t == position) {
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }
                incomeIndicator = binding.myIncomeIndicator;
                Intrinsics.checkExpressionValueIsNotNull(incomeIndicator, "mBinding.myIncomeIndicator");
                incomeIndicator.getSlidingTabLayout().getTitleView(t).setTextAppearance(this, R.style.TabIndicatorSelectedStyle);
            } else {
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }
                incomeIndicator = binding.myIncomeIndicator;
                Intrinsics.checkExpressionValueIsNotNull(incomeIndicator, "mBinding.myIncomeIndicator");
                incomeIndicator.getSlidingTabLayout().getTitleView(t).setTextAppearance(this, R.style.TabIndicatorNormalStyle);
            }
        }

    }

    private final void initPresenter() {
        // attachView runs before start so that any result the presenter delivers already has a
        // view to reach.
        IncomeContract.Presenter p = (IncomeContract.Presenter) (new IncomeInfoPresenter());
        this.presenter = p;
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        p.attachView(this);
        p = this.presenter;
        if (p == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        p.start();
    }

    private final void initListeners() {
        ActivityMyIncomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // The withdraw button uses the shared stateless listener instance.
        binding.myIncomeWithdraw.setOnClickListener((View.OnClickListener) (MyIncomeClickListener.INSTANCE));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // Opens the web page for PageIds.MY_INCOME_TIPS, then reports a statistics event.
        binding.myIncomeTips.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Navigator.jumpToWebPage(MyIncomeActivity.this, "", PageIds.MY_INCOME_TIPS);
                StatisticsManager.getInstance().newEvent().report(3302);
            }
        }));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }
        // Only page selection is handled; scroll callbacks are left empty.
        binding.myIncomeViewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) (new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Highlighting always runs, while a statistics event is reported only for position
                // 0 or 1.
                MyIncomeActivity.onPageSelected(MyIncomeActivity.this, position);
                switch (position) {
                    case 0:
                        StatisticsManager.getInstance().newEvent().report(3303);
                        break;
                    case 1:
                        StatisticsManager.getInstance().newEvent().report(3304);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        }));
    }

    /**
     * Reloads everything: calls a(1) on the status view, restarts the presenter for the header,
     * then reloads both record lists; it relies on onCreate having created all four objects.
     */
    private final void refreshData() {
        com.chad.library.a.a.d.a_2 statusView = this.statusView;
        if (statusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStatusView");
        }

        statusView.a(1);
        IncomeContract.Presenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }

        presenter.start();
        BaseIncomeListFragment fragment = this.incomeRecordFragment;
        if (fragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIncomeRecordFragment");
        }

        fragment.reload();
        fragment = this.withdrawRecordFragment;
        if (fragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWithdrawRecordFragment");
        }

        fragment.reload();
    }

    @Override
    public void showIncome(IncomeHeader header) {
        com.chad.library.a.a.d.a_2 statusView = this.statusView;
        if (statusView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStatusView");
        }

        statusView.a();
        // A null header is replaced by a new IncomeHeader, so its default field values are
        // displayed instead of failing on null.
        if (header == null) {
            header = new IncomeHeader();
        }

        ActivityMyIncomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        TextView textView = binding.myIncomeBalance;
        Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.myIncomeBalance");
        // Every amount on this page goes through PriceUtils.formatPrice with the argument 2; total
        // income and total withdrawn are then inserted into labelled format strings.
        String price = PriceUtils.formatPrice(header.getWithdrawable(), 2);
        textView.setText(price);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        textView = binding.myIncomeTotalIncome;
        Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.myIncomeTotalIncome");
        textView.setText(StringUtils.format("累计收入：%s", new Object[]{PriceUtils.formatPrice(header.getTotalIncome(), 2)}));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        textView = binding.myIncomeTotalWithdraw;
        Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.myIncomeTotalWithdraw");
        textView.setText(StringUtils.format("已提现：%s", new Object[]{PriceUtils.formatPrice(header.getTotalWithdraw(), 2)}));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        textView = binding.myIncomeTips;
        Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.myIncomeTips");
        // The tips view shows server-provided text and is also the clickable link set up in
        // initListeners.
        textView.setText(header.getTips());
    }

    @Override
    public ActivityView getActivityView() {
        // The activity itself is returned as the ActivityView.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IncomeContract.Presenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        presenter.stop();
        EventBus.getDefault().unregister(this);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker parameter is unused; this constructor only delegates to the private one and
         * is the one the static Companion field calls.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Builds a detail overlay for one income item and adds it on top of the page root, filling its
     * width and height (-1, -1 is MATCH_PARENT); each call adds a separate overlay, and its close
     * button removes only that overlay.
     */
    private final void showIncomeDetail(final IncomeDetail incomeDetail) {
        final IncomeDetailViewBinding view = IncomeDetailViewBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkExpressionValueIsNotNull(view, "IncomeDetailViewBinding.inflate(layoutInflater)");
        ImageView waterBg = view.incomeDetailWaterBg;
        Intrinsics.checkExpressionValueIsNotNull(waterBg, "binding.incomeDetailWaterBg");
        // The watermark is rotated -30 degrees on a transparent background, and its 12dp text size
        // is converted to pixels for the current screen density.
        WaterMarkBuilder waterMarkBuilder = (new WaterMarkBuilder()).setRotation(-30).setBackgroundColor(this.getResources().getColor(android.R.color.transparent)).setTextColor(Color.parseColor("#E2DFDF")).setTextSize(DensityUtils.dip2px(this.getResources(), 12.0F));
        UserInfo userInfo = UserInfoManager.getUserInfo();
        Intrinsics.checkExpressionValueIsNotNull(userInfo, "UserInfoManager.getUserInfo()");
        // The watermark text is the current user's uin, drawn as the background of the overlay's
        // image view.
        waterBg.setBackground((Drawable) waterMarkBuilder.setText(String.valueOf(userInfo.getUin())).build());
        TextView textView = view.incomeDetailGameName;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailGameName");
        String text = incomeDetail.getName();
        textView.setText(text);
        textView = view.incomeDetailGameName;
        int platform = incomeDetail.getPlatform();
        byte noDrawable = 0;
        // Platform 101 selects the apple icon and any other value the android icon, placed on the
        // right of the game name; 0 in the other slots means no drawable on those sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(noDrawable, noDrawable, platform == 101 ? R.drawable.icon_apple : R.drawable.icon_android, noDrawable);
        textView = view.incomeDetailTime;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailTime");
        // createTime is multiplied by 1000L before formatting, for example 5 becomes 5000; the
        // long literal makes the product long, so a large int value cannot overflow.
        textView.setText(StringUtils.format("消费时间：%s", new Object[]{TimeUtils.formatTime(incomeDetail.getCreateTime() * 1000L)}));
        textView = view.incomeDetailAccount;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailAccount");
        text = incomeDetail.getAccount();
        textView.setText(StringUtils.format("消费用户：%s", new Object[]{text}));
        textView = view.incomeDetailOriginPrice;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailOriginPrice");
        // Each money field below uses the same pattern, formatPrice with 2 behind a ￥ prefix; the
        // percentage is shown as given.
        textView.setText(StringUtils.format("￥%s", new Object[]{PriceUtils.formatPrice(incomeDetail.getOriginalPrice(), 2)}));
        textView = view.incomeDetailFirstDiscount;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailFirstDiscount");
        textView.setText(DiscountTypeFormatter.format(incomeDetail.getFirstDiscount()));
        textView = view.incomeDetailVoucher;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailVoucher");
        textView.setText(StringUtils.format("￥%s", new Object[]{PriceUtils.formatPrice(incomeDetail.getCouponAmount(), 2)}));
        textView = view.incomeDetailDiscount;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailDiscount");
        textView.setText(StringUtils.format("￥%s", new Object[]{PriceUtils.formatPrice(incomeDetail.getDiscountPrice(), 2)}));
        textView = view.incomeDetailWelfare;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailWelfare");
        textView.setText(StringUtils.format("￥%s", new Object[]{PriceUtils.formatPrice(incomeDetail.getWelfare(), 2)}));
        textView = view.incomeDetailCredit;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailCredit");
        textView.setText(StringUtils.format("￥%s", new Object[]{PriceUtils.formatPrice(incomeDetail.getCredit(), 2)}));
        textView = view.incomeDetailRealCharge;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailRealCharge");
        textView.setText(StringUtils.format("￥%s", new Object[]{PriceUtils.formatPrice(incomeDetail.getPayAmount(), 2)}));
        textView = view.incomeDetailPercentage;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailPercentage");
        // Percentage text is set directly without any formatting.
        textView.setText(incomeDetail.getPercentage());
        textView = view.incomeDetailTotalMoney;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailTotalMoney");
        textView.setText(StringUtils.format("￥%s", new Object[]{PriceUtils.formatPrice(incomeDetail.getTotalAmount(), 2)}));
        textView = view.incomeDetailDiscountType;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.incomeDetailDiscountType");
        // The discount type is inserted into a string resource rather than an inline format
        // string.
        textView.setText(this.getString(R.string.income_detail_discount_type, new Object[]{incomeDetail.getDiscountType()}));
        view.incomeDetailClose.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Removes only this overlay's root from the page root; other overlays stay in
                // place.
                MyIncomeActivity.getBinding(MyIncomeActivity.this).myIncomeRoot.removeView((View) view.getRoot());
            }
        }));
        ActivityMyIncomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        binding.myIncomeRoot.addView((View) view.getRoot(), (ViewGroup.LayoutParams) (new FrameLayout.LayoutParams(-1, -1)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onShowIncomeDetailEvent(CommonEvents.IncomeDetailEvent event) {
        if (event != null && event.getData() != null) {
            IncomeDetail incomeDetail = event.getData();
            Intrinsics.checkExpressionValueIsNotNull(incomeDetail, "event.data");
            this.showIncomeDetail(incomeDetail);
            StatisticsManager.getInstance().newEvent().report(3305);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshMyIncomeEvent(CommonEvents.RefreshMyIncomeEvent event) {
        if (event == null) {
            return;
        }

        this.refreshData();
    }
}

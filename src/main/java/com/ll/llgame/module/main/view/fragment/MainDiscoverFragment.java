/*
 * Builds the discover pager, which has a recommendation tab first, then one tab per
 * CategoryManager category. The last category tab is backed by a single
 * DiscoverListRefreshFragment held in lastCategoryFragment, so its category can be swapped later.
 * Tabs are built only on lazy load. selectOrAddCategory either jumps to a category's page or puts
 * a new category into the last tab. Page changes update the tab strip and report a statistics
 * event, and scrollToTop is forwarded to the current page.
 */
package com.ll.llgame.module.main.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltevio.basic_lib.widget.viewpager.TabIndicator;
import com.veltevio.basic_lib.widget.viewpager.TabPagerAdapter;
import com.veltevio.basic_lib.widget.viewpager.ViewPagerCompat;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.core.manager.CategoryManager;
import com.ll.llgame.module.common.view.fragment.BaseFragment;
import com.ll.llgame.module.main.view.widget.DiscoverCategoryTab;
import com.ll.llgame.module.main.view.widget.DiscoverTopBar;
import com.xxlib.utils.prefs.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class MainDiscoverFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private Unbinder unbinder;
    /**
     * Built from the same tabs list, so replacing an entry in tabs changes what the adapter
     * serves.
     */
    private TabPagerAdapter pagerAdapter;

    @BindView(R.id.cate_tab)
    DiscoverCategoryTab mCategoryTab;

    @BindView(R.id.discover_top_bar)
    DiscoverTopBar mTopBar;

    @BindView(R.id.view_pager)
    ViewPagerCompat mViewPager;

    private List<TabIndicator.TabInfo> tabs;
    /**
     * The one fragment behind the last tab. It is reused when selectOrAddCategory swaps that tab's
     * category.
     */
    private DiscoverListRefreshFragment lastCategoryFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_discover, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initViews() {
        setTopBarName();
        setupTabs();
    }

    private void setTopBarName() {
        mTopBar.setTabName("发现tab");
    }

    private void setupTabs() {
        tabs = new ArrayList<>();

        // 存在自定义内容tab
        long lastCategoryId = PrefsUtils.getLong("KEY_OF_USER_LAST_CATEGORY_ID");
        // Tab ids are i + 1, because id and position 0 are reserved for the recommendation tab
        // that is inserted after the loop.
        for(int i = 0; i < CategoryManager.getInstance().getCategories().size(); i++) {
            // On the last index, a saved category id (> 0) that is not in the list replaces the
            // last category before that tab is built. For example, with [A, B, C] and saved id 42,
            // C becomes 42.
            if(i == CategoryManager.getInstance().getCategories().size() - 1
                    && lastCategoryId > 0
                    && !CategoryManager.getInstance().hasCategory(lastCategoryId)) {
                String lastCategoryName = PrefsUtils.getString("KEY_OF_USER_LAST_CATEGORY_NAME");
                CategoryManager.getInstance().replaceLastCategory(lastCategoryId, lastCategoryName);
            }
            if(i == CategoryManager.getInstance().getCategories().size() - 1) {
                // 取最后一个tab对应的全局变量 创建该tab对应的fragment 使之后面的动态添加同样使用该变量
                lastCategoryFragment = new DiscoverListRefreshFragment();
                // Reads category i after any replacement, so the fragment gets the saved
                // category's id.
                lastCategoryFragment.setCategoryId(CategoryManager.getInstance().getCategories().get(i).getId());
                tabs.add(new TabIndicator.TabInfo(i + 1, CategoryManager.getInstance().getCategories().get(i).getName(), false, lastCategoryFragment));
            } else {
                // Every category except the last gets its own plain list fragment.
                DiscoverCategoryListFragment fragment = new DiscoverCategoryListFragment();
                fragment.setCategoryId(CategoryManager.getInstance().getCategories().get(i).getId());
                tabs.add(new TabIndicator.TabInfo(i + 1, CategoryManager.getInstance().getCategories().get(i).getName(), false, fragment));
            }
        }

        // tabs的第一个是推荐 需要另外添加
        tabs.add(0, new TabIndicator.TabInfo(0, "推荐", false, new DiscoverRecommendFragment()));

        // 设置滑动tab在viewpager的父布局
        mCategoryTab.setup(0, tabs, mViewPager, getActivity());

        // Child fragment manager, so the page fragments belong to this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabs);
        mViewPager.setAdapter(pagerAdapter);
        // 设置viewpager缓存引用的fragment数量
        mViewPager.setOffscreenPageLimit(tabs.size());
        // viewpager页面切换监听
        mViewPager.addOnPageChangeListener(this);
        // 设置默认选中的fragment
        mCategoryTab.setCurrentTab(0);
    }

    /**
     * Requires setupTabs to have run, because tabs and lastCategoryFragment are used. The page
     * index is the category index + 1; for example, a category at index 2 opens page 3.
     */
    public void selectOrAddCategory(long categoryId, String categoryName) {
        boolean hasCategory = false;
        for(int i = 0; i < CategoryManager.getInstance().getCategories().size(); i++) {
            if(CategoryManager.getInstance().getCategories().get(i).getId() == categoryId) {
                mViewPager.setCurrentItem(i + 1);
                hasCategory = true;
                break;
            }
        }

        // 不存在添加至全局变量 添加至tab 默认选中该tab
        if(!hasCategory) {
            // The category is saved and put into the manager's last slot. Then the shared fragment
            // is pointed at the new id and gets a fresh presenter.
            CategoryManager.getInstance().saveUserLastCategory(categoryId, categoryName);
            CategoryManager.getInstance().replaceLastCategory(categoryId, categoryName);
            lastCategoryFragment.setCategoryId(categoryId);
            lastCategoryFragment.initPresenter();
            // tabs替换最后一个TAB内容
            tabs.set(tabs.size() - 1, new TabIndicator.TabInfo(tabs.size() - 1, categoryName, false, lastCategoryFragment));
            // The tab strip is refreshed after the tab entry is replaced. With n categories, tabs
            // has n + 1 entries, so the new tab id n matches the one setupTabs gave the last tab.
            mCategoryTab.refresh();
            mViewPager.setCurrentItem(tabs.size() - 1);
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step with swipes on the pager.
        mCategoryTab.setCurrentTab(position);

        Fragment fragment = pagerAdapter.getItem(position);

        // The category name comes from the tab title, so a replaced last tab reports its new name.
        String categoryName = tabs.get(position).getTitle();
        StatisticsManager.LogBuilder logBuilder = StatisticsManager.getInstance().newEvent()
                .put("categoryName", categoryName);

        // The id is added only for pages whose fragment is a DiscoverCategoryListFragment; other
        // pages report just the name.
        if(fragment instanceof DiscoverCategoryListFragment) {
            logBuilder.put("categoryID", ((DiscoverCategoryListFragment) fragment).getCategoryId() + "");
        }

        logBuilder.report(1524);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void scrollToTop() {
        // Does nothing before the lazy load has created the adapter. After that, only pages that
        // are BaseFragments are told to scroll.
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).scrollToTop();
            }
        }
    }
}

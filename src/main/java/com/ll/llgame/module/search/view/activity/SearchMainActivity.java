/*
 * Runs the search screen, which has a search-key list shown on entry, a fuzzy list, a paged result
 * list, and a floating button that opens an apply-for-game form. onCreate wires the views, then
 * the three adapters, then the presenter, which at once asks for the keys. The presenter answers
 * through the show methods, which push lists into the e_2 listeners that each adapter handed to
 * its f callback and that were saved in keyLoader, fuzzyLoader and resultLoader. A search starts
 * from the top view's button and stores the trimmed word in searchWord, and later result pages
 * reuse that word. EventBus delivers key clicks and the form's close event on the main thread.
 */
package com.ll.llgame.module.search.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.protocol.message.request.ActivityView;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.b.user.AdManager;
import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.common.view.widget.SpaceItemDecoration;
import com.ll.llgame.module.main.bean.SearchResultItem;
import com.ll.llgame.module.reservation.view.widget.ApplyNewGameView;
import com.ll.llgame.module.search.adapter.SearchFuzzyAdapter;
import com.ll.llgame.module.search.adapter.SearchKeyAdapter;
import com.ll.llgame.module.search.adapter.SearchResultAdapter;
import com.ll.llgame.module.search.presenter.SearchContract;
import com.ll.llgame.module.search.presenter.SearchPresenterImpl;
import com.ll.llgame.module.search.view.widget.SearchTopView;
import com.ll.llgame.utils.keyboard.KeyboardListener;
import com.ll.llgame.utils.keyboard.helper.KeyboardHelper;
import com.ll.llgame.view.activity.BaseActivity;
import com.xxlib.utils.DensityUtils;
import com.xxlib.utils.ToastUtils;
import com.xxlib.utils.prefs.PrefsUtils;
import com.xxlib.utils.ui.ActivityHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMainActivity extends BaseActivity implements SearchContract.SearchView, View.OnClickListener {
    private SearchContract.SearchPresenter presenter;
    private SearchKeyAdapter keyAdapter;
    private SearchFuzzyAdapter fuzzyAdapter;
    private SearchResultAdapter resultAdapter;
    /**
     * Listeners handed over by the adapters' f callbacks. Each stays null until its adapter calls
     * that callback, and the show methods drop incoming data while it is null.
     */
    private e_2 keyLoader;
    private e_2 fuzzyLoader;
    private e_2 resultLoader;
    private b_2 keyLoadMoreView;
    private b_2 fuzzyLoadMoreView;
    private b_2 resultLoadMoreView;
    @BindView(R.id.search_key_layout)
    RecyclerView mSearchKeyLayout;
    @BindView(R.id.search_fuzzy_list)
    RecyclerView mSearchFuzzyList;
    @BindView(R.id.search_top_view)
    SearchTopView mSearchTopView;
    @BindView(R.id.rv_search_result)
    RecyclerView mSearchResultList;
    @BindView(R.id.tv_apply_new_game)
    CommonImageView mApplyNewGameImageView;
    @BindView(R.id.fl_root)
    FrameLayout mRootView;

    private Unbinder unbinder;

    /**
     * Trimmed word of the latest accepted search. The result adapter's callback sends it with
     * every page request, so it must be set before that callback fires.
     */
    private String searchWord;

    private ApplyNewGameView applyNewGameView;


    // 申请游戏按钮动画状态
    // -1: 无, 1: 隐藏中, 2: 显示中
    private int applyAnimState = -1;

    /**
     * Built once in initListenersAndLayout and reused. The keyboard listener only changes its
     * bottom margin and applies it again, so the gravity and right margin set there persist.
     */
    private FrameLayout.LayoutParams applyButtonParams;
    private TimeInterpolator interpolator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_activity);
        unbinder = ButterKnife.bind(this);
        // This pairs with the unregister in onDestroy. Without it, neither @Subscribe method
        // receives events.
        EventBus.getDefault().register(this);

        // Order matters here. initViews creates the b_2 objects that initAdapters attaches, and
        // initPresenter comes last because its loadSearchKeys answers through keyLoader, which the
        // key adapter's callback fills.
        initViews();
        initAdapters();
        initPresenter();
    }

    private void initViews() {
        initSearchTopView();
        initLoadMoreViews();
        if (mSearchKeyLayout != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mSearchKeyLayout.setLayoutManager(linearLayoutManager);
        }
        if (mSearchFuzzyList != null) {
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mSearchFuzzyList.setLayoutManager(linearLayoutManager);
        }
        if (mSearchResultList != null) {
            mSearchResultList.setBackgroundColor(Color.parseColor("#F4F4F4"));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mSearchResultList.setLayoutManager(linearLayoutManager);
            mSearchResultList.addItemDecoration(new SpaceItemDecoration());

        }

        // Unlike the null-checked setup above, this dereferences mSearchResultList and
        // mApplyNewGameImageView directly, so both bindings must be present.
        initListenersAndLayout();

        // Only read when showApplyButton or hideApplyButton start an animation, which happens
        // after setup.
        interpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    }

    private void initListenersAndLayout() {
        applyButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        applyButtonParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // 15 dp is converted to pixels for the device density. The bottom margin is left for the
        // keyboard listener to set.
        applyButtonParams.rightMargin = DensityUtils.dip2px(SearchMainActivity.this, 15);

        mSearchResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any non-idle state counts, so both finger drags and settling flings toggle the
                // button. Calls made while the list is idle are ignored.
                boolean isDragging = recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
                if (!isDragging) {
                    return;
                }

                // 上滑
                if (dy < 0) {
                    // dy below zero shows the button. dy of zero or more hides it, so a
                    // zero-distance callback during a drag counts as hiding.
                    showApplyButton();
                } else {
                    // 下滑
                    hideApplyButton();
                }
            }
        });
        mApplyNewGameImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showApplyNewGameView();

                StatisticsManager.getInstance().newEvent().report(1212);
            }
        });

        // 加键盘
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Registered only on KitKat and later. On older versions applyButtonParams is never
            // applied, so the button keeps the layout parameters from the layout resource.
            KeyboardHelper.register(this, new KeyboardListener() {
                @Override
                public void onKeyboardChanged(boolean isShow) {
                    if (mApplyNewGameImageView == null) {
                        return;
                    }
                    // With the keyboard up the button sits 62 dp above the bottom, and 125 dp with
                    // it down. The same params object is changed and set again so the new margin
                    // takes effect.
                    if (isShow) {
                        // 显示
                        applyButtonParams.bottomMargin = DensityUtils.dip2px(SearchMainActivity.this, 62);
                        mApplyNewGameImageView.setLayoutParams(applyButtonParams);
                    } else {
                        // 隐藏
                        applyButtonParams.bottomMargin = DensityUtils.dip2px(SearchMainActivity.this, 125);
                        mApplyNewGameImageView.setLayoutParams(applyButtonParams);
                    }
                }

                @Override
                public void onKeyboardHeight(int keyboardHeight) {
                }

                @Override
                public int getKeyboardHeight() {
                    // Returns 0, and onKeyboardHeight ignores its value. Only the shown/hidden
                    // flag is used here.
                    return 0;
                }
            });
        }
    }

    /**
     * Only the key and result b_2 objects get an a_2 callback. The key one reloads keys through
     * the presenter, the result one restarts the search through the top view, and the fuzzy one
     * gets none. The result one alone also gets the search_result_no_data text.
     */
    private void initLoadMoreViews() {
        keyLoadMoreView = new b_2();
        keyLoadMoreView.a(this);
        keyLoadMoreView.a(new b_2.a_2() {
            @Override
            public void a(int page) {
                if (presenter != null) {
                    presenter.loadSearchKeys();
                }
            }
        });

        fuzzyLoadMoreView = new b_2();
        fuzzyLoadMoreView.a(this);

        resultLoadMoreView = new b_2();
        resultLoadMoreView.a(this);
        resultLoadMoreView.b(R.string.search_result_no_data);
        resultLoadMoreView.a(new b_2.a_2() {
            @Override
            public void a(int page) {
                if (null != mSearchTopView) {
                    mSearchTopView.startSearch();
                }
            }
        });
    }

    private void initSearchTopView() {
        if (mSearchTopView != null) {
            // The hint falls back in order. It uses the ad hint's show text, then its search word
            // when that text is empty, then search_hint_null when there is no ad hint at all.
            if (AdManager.searchHint != null) {
                if (!TextUtils.isEmpty(AdManager.searchHint.getShowText())) {
                    mSearchTopView.setHintWord(AdManager.searchHint.getShowText());
                } else {
                    mSearchTopView.setHintWord(AdManager.searchHint.getSearchWord());
                }
            } else {
                mSearchTopView.setHintWord(getString(R.string.search_hint_null));
            }
            mSearchTopView.setSearchBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local shadows the searchWord field. The field is assigned below, and
                    // only once the word passes the checks.
                    String searchWord = mSearchTopView.getInputEditText().getText().toString();
                    // Empty input falls back to the hint's search word. For example, an empty box
                    // with hint word "abc" searches "abc".
                    if (TextUtils.isEmpty(searchWord) && AdManager.searchHint != null) {
                        searchWord = AdManager.searchHint.getSearchWord();
                    }
                    // Whitespace-only input such as "   " fails the trim check and only shows the
                    // toast. A word like " abc " is searched as "abc".
                    if (!TextUtils.isEmpty(searchWord) && !TextUtils.isEmpty(searchWord.trim())) {
                        if (mSearchKeyLayout != null) {
                            mSearchKeyLayout.setVisibility(View.GONE);
                        }
                        if (mSearchFuzzyList != null && mSearchFuzzyList.getVisibility() == View.VISIBLE) {
                            mSearchFuzzyList.setVisibility(View.GONE);
                        }
                        if (resultLoadMoreView != null) {
                            resultLoadMoreView.a(1);
                        }
                        mSearchTopView.setSearchWord(searchWord.trim());
                        SearchMainActivity.this.searchWord = searchWord.trim();
                        if (presenter != null) {
                            // The first search attaches resultAdapter to the list. Later searches
                            // keep it attached and call m() and u() on it before querying again.
                            if (mSearchResultList.getAdapter() == null) {
                                mSearchResultList.setAdapter(resultAdapter);
                            } else {
                                resultAdapter.m();
                                resultAdapter.u();
                            }
                            presenter.search(searchWord.trim());
                        }

                        ActivityHelper.toggleSoftInput(SearchMainActivity.this);
                    } else {
                        // 为空时toast提示
                        ToastUtils.show(R.string.search_hint_null);
                    }
                }
            });
        }
    }

    /**
     * Runs after initAdapters, so the key adapter already exists when loadSearchKeys is sent.
     */
    private void initPresenter() {
        presenter = new SearchPresenterImpl();
        presenter.attachView(this);
        presenter.loadSearchKeys();
    }

    private void initAdapters() {
        keyAdapter = new SearchKeyAdapter();
        keyAdapter.a(keyLoadMoreView);
        keyAdapter.d(false);
        keyAdapter.c(false);
        // The key and fuzzy callbacks only save the listener and fetch nothing. Their data arrives
        // later through showSearchKeys and showFuzzyResult.
        keyAdapter.a(new f() {
            @Override
            public void a(int page, int size, e_2 listener) {
                keyLoader = listener;
            }
        });
        mSearchKeyLayout.setAdapter(keyAdapter);

        fuzzyAdapter = new SearchFuzzyAdapter();
        fuzzyAdapter.a(fuzzyLoadMoreView);
        fuzzyAdapter.d(false);
        fuzzyAdapter.c(false);
        fuzzyAdapter.a(new f<c_2>() {
            @Override
            public void a(int page, int size, e_2<c_2> listener) {
                fuzzyLoader = listener;
            }
        });
        mSearchFuzzyList.setAdapter(fuzzyAdapter);

        resultAdapter = new SearchResultAdapter();
        resultAdapter.a(resultLoadMoreView);
        // Unlike the other two, this callback also fetches. Each page number it gets goes to the
        // presenter with the current searchWord, and the saved listener receives the reply in
        // showSearchResult. presenter is not null-checked here because the adapter is only
        // attached inside the search button's presenter != null branch.
        resultAdapter.a(new f() {
            @Override
            public void a(int page, int size, e_2 listener) {
                resultLoader = listener;
                presenter.loadSearchResult(page, searchWord);
            }
        });
    }


    @Override
    public void showSearchKeys(List<c_2> listItemList) {
        // There are three cases. Null passes 3 to keyLoadMoreView, an empty list goes through
        // showSearchKeysEmpty, which passes 6, and a non-empty list goes to keyLoader if it has
        // been captured.
        if (listItemList == null) {
            if (keyLoadMoreView != null) {
                keyLoadMoreView.a(3);
            }
        } else {
            if (listItemList.size() <= 0) {
                showSearchKeysEmpty();
            } else {
                if (keyLoader != null) {
                    keyLoader.a(listItemList);
                }
            }
        }
    }

    @Override
    public void showFuzzyResult(List<c_2> listItemList) {
        // A null or empty list hides the fuzzy list and brings the apply button back only while
        // the result list is visible. A non-empty list shows the fuzzy list and hides the button.
        // Both button changes happen only when mSearchFuzzyList is bound.
        if (listItemList == null || listItemList.size() <= 0) {
            if (mSearchFuzzyList != null) {
                mSearchFuzzyList.setVisibility(View.GONE);

                if (mSearchResultList.getVisibility() == View.VISIBLE) {
                    mApplyNewGameImageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (mSearchFuzzyList != null) {
                mSearchFuzzyList.setVisibility(View.VISIBLE);

                mApplyNewGameImageView.setVisibility(View.GONE);
            }

            if (fuzzyLoader != null) {
                fuzzyLoader.a(listItemList);
            }

        }
    }

    @Override
    public void showSearchResult(List<SearchResultItem> searchResultItemList) {
        // Whatever arrives, only the result list is left visible, and the apply button is shown at
        // the end, even for a null list.
        if (mSearchKeyLayout != null) {
            mSearchKeyLayout.setVisibility(View.GONE);
        }
        if (mSearchFuzzyList != null) {
            mSearchFuzzyList.setVisibility(View.GONE);
        }
        if (mSearchResultList != null) {
            mSearchResultList.setVisibility(View.VISIBLE);
        }

        // A null list calls a(3) on resultLoadMoreView and the no-argument a() on resultLoader,
        // rather than passing a list.
        if (searchResultItemList == null) {
            if (resultLoadMoreView != null) {
                resultLoadMoreView.a(3);
            }
            if (resultLoader != null) {
                resultLoader.a();
            }
        } else {
            if (resultLoader != null) {
                resultLoader.a(searchResultItemList);
            }
        }
        mApplyNewGameImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchKeysEmpty() {
        if (keyLoadMoreView != null) {
            keyLoadMoreView.a(6);
        }
    }

    @Override
    public com.chad.library.a.a.c_2 getSearchKeyAdapter() {
        return keyAdapter;
    }

    @Override
    protected void onDestroy() {
        // detachView pairs with attachView in initPresenter, and the unregister pairs with the
        // register in onCreate.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        applyNewGameView = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyOnClickEvent(CommonEvents.SearchKeyClickEvent event) {
        // A key click goes through the top view rather than to the presenter: the key is written
        // into it and startSearch is called on it.
        if (event == null) {
            return;
        }
        if (mSearchTopView != null) {
            mSearchTopView.setSearchWord(event.getSearchKey());
            mSearchTopView.startSearch();
        }
    }

    // 显示申请游戏的view
    private void showApplyNewGameView() {
        // One instance is reused across openings. The parent check below keeps a second click from
        // adding it to mRootView twice.
        if (applyNewGameView == null) {
            applyNewGameView = new ApplyNewGameView(this);
        }
        if (mSearchTopView != null) {
            applyNewGameView.setGameName(mSearchTopView.getInputEditText().getText().toString());
        }
        // The contact prefill is the last contact saved in prefs, else the user's phone number,
        // else an empty string. The empty string keeps an earlier value from staying on the reused
        // view.
        if (!TextUtils.isEmpty(PrefsUtils.getString(ApplyNewGameView.KEY_APPLY_GAME_LATEST_CONTACT))) {
            applyNewGameView.setContact(PrefsUtils.getString(ApplyNewGameView.KEY_APPLY_GAME_LATEST_CONTACT));
        } else {
            if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getPhoneNum())) {
                applyNewGameView.setContact(UserInfoManager.getUserInfo().getPhoneNum());
            } else {
                applyNewGameView.setContact("");
            }
        }

        if (applyNewGameView.getParent() == null) {
            mRootView.addView(applyNewGameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    // 关闭申请游戏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseApplyNewGameEvent(CommonEvents.CloseApplyNewGameEvent event) {
        // requestFocus comes before toggleSoftInput, so the input field already holds focus when
        // the keyboard is toggled.
        mRootView.removeView(applyNewGameView);
        mSearchTopView.getInputEditText().requestFocus();
        ActivityHelper.toggleSoftInput(SearchMainActivity.this);
    }

    @Override
    public void onClick(View v) {

    }

    private void showApplyButton() {
        // applyAnimState is set in onAnimationStart, not here, so it records the last animation
        // that began. A repeat call in the same direction returns early, while a call in the other
        // direction cancels the running animation and starts its own. The starting value of -1
        // lets the first call of either kind run.
        if (applyAnimState == 2) {
            return;
        }
        mApplyNewGameImageView.animate().cancel();
        mApplyNewGameImageView.animate()
                .scaleX(1.0F)
                .scaleY(1.0F)
                .alpha(1.0F)
                .setDuration(200L)
                .setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyAnimState = 2;
                    }
                });
        // Clickability changes at once, before the 200 ms animation ends.
        mApplyNewGameImageView.setClickable(true);
    }

    private void hideApplyButton() {
        if (applyAnimState == 1) {
            return;
        }
        mApplyNewGameImageView.animate().cancel();
        mApplyNewGameImageView.animate()
                .scaleX(0.0F)
                .scaleY(0.0F)
                .alpha(0.0F)
                .setDuration(200L)
                .setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        applyAnimState = 1;
                    }
                });
        // The button stops taking clicks as soon as hiding begins, even while it is still partly
        // visible.
        mApplyNewGameImageView.setClickable(false);

    }

    @Override
    public ActivityView getActivityView() {
        return this;
    }
}

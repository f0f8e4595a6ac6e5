package com.ll.llgame.module.common.view.fragment;

import androidx.fragment.app.Fragment;

import com.protocol.message.request.ActivityView;

/**
 * Base of the app's fragments. {@link #onLazyLoad()} runs once, the first time the fragment is
 * resumed while visible to the user, so pages of a ViewPager load only when they are shown.
 */
public class BaseFragment extends Fragment implements ActivityView {

    /**
     * Never reset, so onLazyLoad runs at most once per fragment instance; a recreated fragment
     * loads again.
     */
    private boolean mLazyLoaded;

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    /**
     * Both callbacks lead here because either order can happen: resumed before the page is shown,
     * or shown before it is resumed.
     */
    private void tryLazyLoad() {
        if (!mLazyLoaded && isResumed() && getUserVisibleHint()) {
            // Set before the call so that a resume or hint change made from inside onLazyLoad
            // cannot load a second time.
            mLazyLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * Loads the page's data; called once, when the page is first shown.
     */
    public void onLazyLoad() {
    }

    /**
     * The tab of this page was selected again while shown: go back to the top.
     */
    public void onTabReselected() {
        scrollToTop();
    }

    public void scrollToTop() {
    }
}

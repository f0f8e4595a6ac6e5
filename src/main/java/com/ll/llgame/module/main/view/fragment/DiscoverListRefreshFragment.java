package com.ll.llgame.module.main.view.fragment;

/**
 * Refresh variant of the category list: instead of creating a presenter it reloads the list
 * through the current adapter.
 */
public class DiscoverListRefreshFragment extends DiscoverCategoryListFragment {
    @Override
    public void initPresenter() {
        // Until the list and its adapter exist (the first lazy load), creates the presenter as the base does.
        if (this.mDiscoverList == null || this.mDiscoverList.getAdapter() == null) {
            super.initPresenter();
            return;
        }

        ((com.chad.library.a.a.c_2) mDiscoverList.getAdapter()).m();
        ((com.chad.library.a.a.c_2) mDiscoverList.getAdapter()).u();
    }
}

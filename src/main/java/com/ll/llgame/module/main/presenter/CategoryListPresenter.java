/*
 * Builds a category-games request body from the id, start and count and hands it to
 * GameListRequest, which turns the reply into game rows for the callback.
 */
package com.ll.llgame.module.main.presenter;

import com.chad.library.a.a.e_2;
import com.game.proto.MainTabProto;
import com.ll.llgame.module.main.contract.CategoryListContract;

/**
 * Loads a category's games page by page.
 */
public class CategoryListPresenter implements CategoryListContract.Presenter {

    public static final int CMD_CATEGORY_GAMES = 305;

    private CategoryListContract.View view;

    @Override
    public void attachView(CategoryListContract.View view) {
        this.view = view;
    }

    @Override
    public void loadCategoryData(long categoryId, int page, int pageSize, e_2 callback) {
        byte[] body = MainTabProto.CategoryGamesReq.newBuilder()
                .setCategoryId(categoryId).setStart(page).setCount(pageSize).build().toByteArray();
        // With no attached view, the request goes out with a null owner; otherwise the view's
        // ActivityView is passed as the owner.
        GameListRequest.send(CMD_CATEGORY_GAMES, body, view == null ? null : view.getActivityView(), callback);
    }
}

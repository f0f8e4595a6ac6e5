package com.ll.llgame.module.favorite.presenter;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e_2;
import com.game.proto.FavoriteProtos;
import com.ll.llgame.module.favorite.adapter.FavoriteItem;
import com.ll.llgame.module.favorite.contract.FavoriteContract;
import com.ll.llgame.module.favorite.manager.FavoriteManager;
import com.ll.llgame.view.dialog.DialogHelper;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestCallbackWrapper;
import com.protocol.message.request.RequestResult;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

/**
 * Loads the pages of one type of favourites for a list page.
 */
public abstract class BaseFavoritePresenter implements FavoriteContract.FavoritePresenter {

    /** The server's answer when the login has expired. */
    private static final int ERROR_LOGIN_EXPIRED = 1001;

    private final FavoriteContract.FavoriteContractView mView;

    protected BaseFavoritePresenter(FavoriteContract.FavoriteContractView view) {
        mView = view;
    }

    /** 1 game, 2 mini account. */
    protected abstract int getType();

    /**
     * Answers the page through {@code callback}; a failure ends the list's loading state, and an
     * expired login also asks the user to log in again.
     */
    @Override
    public void requestData(int start, int count, final e_2<c_2> callback) {
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                List<c_2> items = new ArrayList<>();
                // Items keep the server's order.
                for (FavoriteProtos.FavoriteItem favorite : ((FavoriteProtos.FavoriteListRes) result.data).getItemsList()) {
                    items.add(new FavoriteItem(favorite));
                }
                callback.a(items);
            }

            @Override
            public void onFailure(RequestResult result) {
                // The dialog needs a Context, so it is shown only when the host is a Fragment; for
                // other hosts only the load ends.
                if (result.getErrorCode() == ERROR_LOGIN_EXPIRED && mView.getFragmentHost() instanceof Fragment) {
                    DialogHelper.showReloginDialog(((Fragment) mView.getFragmentHost()).requireContext());
                }
                callback.a();
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        };
        // false means no request was sent and requestCallback never runs, so the list is answered
        // here as it is on failure.
        if (!FavoriteManager.getInstance().requestFavorites(getType(), start, count,
                new RequestCallbackWrapper(requestCallback, mView.getFragmentHost()))) {
            callback.a();
        }
    }
}

package com.ll.llgame.module.favorite.manager;

import com.game.proto.FavoriteProtos;
import com.ll.llgame.R;
import com.ll.llgame.core.login.LoginNavigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.net.BaseRequest;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;
import com.xxlib.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import config.PageIds;

/**
 * Knows the signed-in user's favourites and changes them on the server. It learns them from the
 * favourite list pages loaded and from its own changes, and forgets them on logout. Each change the
 * server accepts is posted as a {@link CommonEvents.FavoriteChangeEvent}.
 */
public class FavoriteManager {

    public static final int CMD_FAVORITE_LIST = 1005;
    public static final int CMD_FAVORITE_CHANGE = 1006;

    private static final FavoriteManager INSTANCE = new FavoriteManager();

    /** Keys "type:id" of the known favourites. */
    private final Set<String> favorites = new HashSet<>();

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    private FavoriteManager() {
        // The known favourites are the signed-in user's: forget them when the user logs out.
        LoginNavigator.getInstance().addLoginListener(state -> {
            if (state == LoginNavigator.STATE_LOGOUT) {
                synchronized (FavoriteManager.this) {
                    favorites.clear();
                }
            }
        });
    }

    /**
     * Answers from memory only: false for a favourite that no list page has loaded and no change
     * here has added.
     */
    public synchronized boolean isFavorite(long id, int type) {
        return favorites.contains(key(id, type));
    }

    public void addFavorite(long id, int type) {
        change(id, type, true);
    }

    public void removeFavorite(long id, int type) {
        change(id, type, false);
    }

    /**
     * Asks for a page of the user's favourites of one type (1 game, 2 mini account); the ones
     * answered are remembered as favourites. On success the result's data is a
     * {@link FavoriteProtos.FavoriteListRes}.
     *
     * @return false when nothing was sent (no network)
     */
    public boolean requestFavorites(int type, int start, int count, final RequestCallback callback) {
        byte[] body = FavoriteProtos.FavoriteListReq.newBuilder()
                .setType(type).setStart(start).setCount(count).build().toByteArray();
        return PbRequestManager.getInstance().sendRequest(PageIds.FAVORITE,
                BaseRequest.createPacket(CMD_FAVORITE_LIST, body).toByteArray(), new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        // Remembered before the callback runs, so isFavorite already answers true
                        // while the page is handled. Items are only added here; one removed
                        // elsewhere stays until logout or a change made here.
                        remember(((FavoriteProtos.FavoriteListRes) result.data).getItemsList());
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        callback.onFailure(result);
                    }

                    @Override
                    public void onProgress(int offset, int amount) {
                        callback.onProgress(offset, amount);
                    }
                });
    }

    private synchronized void remember(List<FavoriteProtos.FavoriteItem> items) {
        for (FavoriteProtos.FavoriteItem item : items) {
            favorites.add(key(item.getId(), item.getType()));
        }
    }

    /**
     * The set changes only after the server accepts. On failure it stays as it was and the user
     * sees a toast.
     */
    private void change(final long id, final int type, final boolean add) {
        byte[] body = FavoriteProtos.FavoriteChangeReq.newBuilder()
                .setId(id).setType(type).setAdd(add).build().toByteArray();
        boolean sent = PbRequestManager.getInstance().sendRequest(PageIds.FAVORITE,
                BaseRequest.createPacket(CMD_FAVORITE_CHANGE, body).toByteArray(), new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        // Same lock as isFavorite, remember and the logout clear.
                        synchronized (FavoriteManager.this) {
                            if (add) {
                                favorites.add(key(id, type));
                            } else {
                                favorites.remove(key(id, type));
                            }
                        }
                        EventBus.getDefault().post(new CommonEvents.FavoriteChangeEvent().setId(id).setType(type));
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        ToastUtils.show(R.string.request_failed);
                    }

                    @Override
                    public void onProgress(int offset, int amount) {
                    }
                });
        // No request went out, so no callback will come: tell the user here.
        if (!sent) {
            ToastUtils.show(R.string.request_failed);
        }
    }

    /**
     * Joins type and id so that equal ids of different types stay apart: game 15 is "1:15", mini
     * account 15 is "2:15".
     */
    private static String key(long id, int type) {
        return type + ":" + id;
    }
}

package com.ll.llgame.core.manager;

import android.text.TextUtils;
import android.util.Base64;

import com.game.proto.MainTabProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ll.llgame.module.main.model.CategoryItem;
import com.ll.llgame.net.BaseRequest;
import com.proto.model.net.PbRequestManager;
import com.protocol.message.request.RequestCallback;
import com.protocol.message.request.RequestResult;
import com.xxlib.utils.log.Logger;
import com.xxlib.utils.prefs.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import config.PageIds;

/**
 * The game categories the discover tab shows as tabs. The list of a main screen is the one the
 * server sent last time ({@link #load()}); {@link #requestCategories()} asks for a new one, kept for
 * the next main screen so the tabs do not change under the user. The user's own pick of a category
 * that is not in the list replaces the last one and is saved.
 */
public class CategoryManager {

    public static final int CMD_CATEGORY_LIST = 304;

    private static final String TAG = "CategoryManager";
    private static final String KEY_CATEGORY_LIST = "KEY_OF_CATEGORY_LIST";
    private static final String KEY_USER_LAST_CATEGORY_ID = "KEY_OF_USER_LAST_CATEGORY_ID";
    private static final String KEY_USER_LAST_CATEGORY_NAME = "KEY_OF_USER_LAST_CATEGORY_NAME";

    private static final CategoryManager INSTANCE = new CategoryManager();

    private final List<CategoryItem> categories = new ArrayList<>();

    public static CategoryManager getInstance() {
        return INSTANCE;
    }

    /** Takes the list the server sent last time. */
    public void load() {
        // Cleared first, so an empty or unreadable saved value leaves no tabs rather than the ones
        // from an earlier load.
        categories.clear();
        String saved = PrefsUtils.getString(KEY_CATEGORY_LIST);
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            // The saved value is the reply's bytes in Base64 with NO_WRAP, as requestCategories
            // writes them. Bad Base64 throws IllegalArgumentException, which is caught below.
            MainTabProto.CategoryListRes res = MainTabProto.CategoryListRes.parseFrom(Base64.decode(saved, Base64.NO_WRAP));
            for (MainTabProto.CategoryInfo info : res.getCategoriesList()) {
                categories.add(new CategoryItem(info.getId(), info.getName()));
            }
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            // A damaged value is only logged. The list stays empty, because parsing fails before
            // any item is added.
            Logger.e(TAG, e);
        }
    }

    /** Asks the server for the categories and keeps the reply for {@link #load()}. */
    public void requestCategories() {
        byte[] packet = BaseRequest.createPacket(CMD_CATEGORY_LIST,
                MainTabProto.CategoryListReq.getDefaultInstance().toByteArray()).toByteArray();
        PbRequestManager.getInstance().sendRequest(PageIds.MAIN_SERVER, packet, new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // Any other reply type is ignored. The list in memory is never touched here, so
                // the tabs on screen keep what load() read.
                if (result.data instanceof MainTabProto.CategoryListRes) {
                    PrefsUtils.putString(KEY_CATEGORY_LIST, Base64.encodeToString(
                            ((MainTabProto.CategoryListRes) result.data).toByteArray(), Base64.NO_WRAP));
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                Logger.log(TAG, "category request failed: " + result.getErrorCode());
            }

            @Override
            public void onProgress(int offset, int amount) {
            }
        });
    }

    /** The categories, in tab order. */
    public List<CategoryItem> getCategories() {
        // This is the live list, not a copy, so callers see replaceLastCategory's change.
        return categories;
    }

    public boolean hasCategory(long id) {
        for (CategoryItem item : categories) {
            if (item.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** Puts this category in place of the last one. */
    public void replaceLastCategory(long id, String name) {
        // With no tabs there is no last one to replace, and the pick is dropped.
        if (categories.isEmpty()) {
            return;
        }
        // The size does not change. With 5 tabs, only index 4 is replaced.
        categories.set(categories.size() - 1, new CategoryItem(id, name));
    }

    /** Remembers the user's pick, which comes back as the last tab after a restart. */
    public void saveUserLastCategory(long id, String name) {
        // This only stores the pick. The list in memory is left as it is.
        PrefsUtils.putLong(KEY_USER_LAST_CATEGORY_ID, id);
        PrefsUtils.putString(KEY_USER_LAST_CATEGORY_NAME, name);
    }
}

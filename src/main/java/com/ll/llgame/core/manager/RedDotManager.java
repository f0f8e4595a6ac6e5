package com.ll.llgame.core.manager;

import android.util.SparseIntArray;

/**
 * Counts behind the red dots of the app: unread messages, and other dots by type (1: new replies
 * to the user's comments).
 */
public class RedDotManager {

    private static final RedDotManager INSTANCE = new RedDotManager();

    private final SparseIntArray redDots = new SparseIntArray();
    private int unreadMessageCount;

    public static RedDotManager getInstance() {
        return INSTANCE;
    }

    public int getRedDotCount(int type) {
        // A type that was never set, or was cleared, reads as 0.
        return redDots.get(type);
    }

    public void setRedDotCount(int type, int count) {
        redDots.put(type, count);
    }

    public void clearRedDot(int type) {
        // The entry is removed, not set to 0. Reading it afterwards still gives 0.
        redDots.delete(type);
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int count) {
        unreadMessageCount = count;
    }

    public void clearUnreadMessage() {
        unreadMessageCount = 0;
    }
}

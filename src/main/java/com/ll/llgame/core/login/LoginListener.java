package com.ll.llgame.core.login;

/** Told of every login state change; registered with {@link LoginNavigator#addLoginListener}. */
public interface LoginListener {
    /** @param state 1 logged in, 2 logged out, 3 user info changed */
    void onLoginStateChanged(int state);
}

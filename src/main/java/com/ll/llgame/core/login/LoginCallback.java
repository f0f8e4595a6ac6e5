package com.ll.llgame.core.login;

/** Told when a login that {@link LoginNavigator#login} waited for ends. */
public interface LoginCallback {
    /** @param errcode 0 when the user is logged in, otherwise the login screen's result (2 = left). */
    void onLoginFinish(int errcode);
}

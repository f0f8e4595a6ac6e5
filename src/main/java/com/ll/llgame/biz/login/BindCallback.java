package com.ll.llgame.biz.login;

/** Told when a phone binding that LoginNavigator.bindPhone waited for ends. */
public interface BindCallback {
    /** @param errcode 0 when a phone is bound, otherwise the bind screen's result */
    void onBindFinish(int errcode);
}

package com.ll.llgame.biz.login;

/** Told the result of the real-name verification screen. */
public interface RealPersonCallback {
    /** @param errcode 0 verified, 1 left without a real name, 2 verification failed */
    void onResult(int errcode);
}

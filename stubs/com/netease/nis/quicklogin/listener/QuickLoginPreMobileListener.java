// Stand-in for the NetEase quick-login SDK's number pre-fetch listener.
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginPreMobileListener {
    public abstract void onGetMobileNumberSuccess(String ydToken, String mobileNumber);

    public abstract void onGetMobileNumberError(String ydToken, String msg);
}

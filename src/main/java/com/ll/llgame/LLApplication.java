package com.ll.llgame;

import android.app.Application;

import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.utils.ActivityStack;
import com.veltevio.msa_device_lib.MsaDeviceHelper;
import com.veltevio.share.ShareManager;
import com.veltevio.statistics.core.StatisticsManager;
import com.xxlib.utils.AppContext;

/**
 * Sets up what the screens expect to be ready: the application context, the statistics manager,
 * the saved login, sharing and the device ids.
 */
public class LLApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        ActivityStack.register(this);
        StatisticsManager.getInstance();
        UserInfoManager.restore(this);
        ShareManager.getInstance().init("", "", "", getCacheDir().getPath() + "/share_");
        MsaDeviceHelper.getInstance().init(this, false);
    }
}

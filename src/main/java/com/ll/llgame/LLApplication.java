package com.ll.llgame;

import android.app.Application;

import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.utils.ActivityStack;
import com.veltevio.EventSubscriberIndex;
import com.veltevio.msa_device_lib.MsaDeviceHelper;
import com.veltevio.share.ShareManager;
import com.veltevio.statistics.core.StatisticsManager;
import com.xxlib.utils.AppContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Sets up what the screens expect to be ready: the default event bus with the subscriber index, the
 * application context, the statistics manager, the saved login, sharing and the device ids.
 */
public class LLApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            EventBus.builder().addIndex(new EventSubscriberIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // The bus is installed once per process; a process that creates the application again
            // (the tests do) keeps the one it has.
        }
        // Set before the later steps: UserInfoManager saves through AppContext.getContext(), and
        // prefs() there gives null until this runs.
        AppContext.init(this);
        ActivityStack.register(this);
        // Called only to create the statistics singleton at start; the returned instance is not
        // kept.
        StatisticsManager.getInstance();
        UserInfoManager.restore(this);
        // Share files go under the app's cache directory, named with the "share_" prefix.
        ShareManager.getInstance().init("", "", "", getCacheDir().getPath() + "/share_");
        MsaDeviceHelper.getInstance().init(this, false);
    }
}

package com.ll.llgame;

import android.app.Application;

import com.ll.llgame.b.user.UserInfoManager;
import com.ll.llgame.utils.ActivityStack;
import com.veltevio.statistics.core.StatisticsManager;
import com.xxlib.utils.AppContext;

/**
 * Sets up what the screens expect to be ready: the application context, the statistics manager
 * and the saved login.
 */
public class LLApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        ActivityStack.register(this);
        StatisticsManager.getInstance();
        UserInfoManager.restore(this);
    }
}

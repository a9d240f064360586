/*
 * Starts Adjust tracking for the app. It picks the token for the given channel and builds a
 * production config with background sending, verbose logging and a deep-link listener. It then
 * starts the SDK and registers activity lifecycle callbacks.
 */
package com.mivelin.mcpemaster4map.common.adjust;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

/**
 * Adjust管理类
 **/
public class AdjustManager {

    /**
     * 集成SDK　初始化代码
     */
    public static void init(Application application, String channel) {
        String adjustToken = AdjustChannelToken.getAdjustToken(channel);
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(application, adjustToken, environment);
        // Lets queued events keep being sent while the app is in the background.
        config.setSendInBackground(true);
        // change the LogLevel to SUPRESS to disable logs
        config.setLogLevel(LogLevel.VERBOSE);
        config.setOnDeeplinkResponseListener(new AdjustDeeplinkListener());
        Adjust.onCreate(config);
        application.registerActivityLifecycleCallbacks(new AdjustActivityLifetcycle());
    }
}

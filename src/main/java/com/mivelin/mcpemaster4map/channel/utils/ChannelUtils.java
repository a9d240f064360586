/*
 * Opens app-store pages and web links through ACTION_VIEW intents started from the application
 * context, and holds the channel name constants and config values. openChannelStore asks
 * DownloadChannelManager for the default channel. If that channel's URL is empty it calls
 * openStoreApp with the channel's store package, and otherwise it calls openUrl with the URL.
 * openUrl starts the activity only after isIntentResolvable finds a handler, while openStoreApp
 * relies on its catch block instead.
 */
package com.mivelin.mcpemaster4map.channel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.channel.DownloadChannelManager;
import com.mivelin.mcpemaster4map.channel.bean.ChannelItemBean;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;

import java.util.List;

public class ChannelUtils {
    public static final String CHANNEL_DEV2 = "dev2";
    public static final String CHANNEL_OFFICIAL = "official";
    public static final String CHANNEL_GOOGLE_PLAY = "googleplay";
    public static final String CHANNEL_AMAZON = "amazon";
    public static final String CHANNEL_SAMSUNG = "samsung";
    public static final String CHANNEL_ONE_MOBILE = "onemobile";
    public static final String CHANNEL_YANDEX = "yandex";
    public static final String CHANNEL_APTOIDE = "aptoide";

    public static final String ANALYTICS_TRACKING_ID = "UA-XXXXXXXX-X";
    public static final String APP_PACKAGE_NAME = "com.mivelin.mcpemaster";
    /**
     * The timestamp query parameter is appended once, when the class is initialized, so every use
     * within one process sees the same value.
     */
    public static final String MAP_MARKETS_URL =
            "http://config.example/android-config/mapmarkets.json?t="
                    + System.currentTimeMillis();
    public static final String MAP_MARKETS_FILE_NAME = "mapmarkets.json";


    /**
     * Maps indexes 0 to 3 to fixed tracker links; any other index leaves the link null and nothing
     * opens. For example, index 2 opens the third link and index 4 does nothing.
     */
    public static void openAdjustLinkByIndex(int index) {
        final String adjustLinkStr;
        switch (index) {
            case 0:
                adjustLinkStr = "https://app.adjust.com/ADJUST_TRACKER_0";
                break;
            case 1:
                adjustLinkStr = "https://app.adjust.com/ADJUST_TRACKER_1";
                break;
            case 2:
                adjustLinkStr = "https://app.adjust.com/ADJUST_TRACKER_2";
                break;
            case 3:
                adjustLinkStr = "https://app.adjust.com/ADJUST_TRACKER_3";
                break;
            default:
                adjustLinkStr = null;
                break;
        }
        if (adjustLinkStr != null) {
            ChannelUtils.openUrl(adjustLinkStr);
        }
    }

    public static void openUrl(String url) {
        final Intent startIntent = new Intent(android.content.Intent.ACTION_VIEW);
        // NEW_TASK is needed because the intent is started from the application context rather
        // than from an activity.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.setData(Uri.parse(url));
        // Checking for a handler first means a URL that no installed app can view is skipped
        // without starting anything.
        if (isIntentResolvable(McpMasterApplication.getAppContext(), startIntent)) {
            McpMasterApplication.getAppContext().startActivity(startIntent);
        }
    }

    public static void openStoreApp(String marketApp, String packageName) {
        try {
            final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if ("com.sec.android.app.samsungapps".equals(marketApp)) {
                marketIntent.setData(Uri.parse("samsungapps://ProductDetail/" + packageName));
            } else if ("com.amazon.venezia".equals(marketApp)) {
                marketIntent.setData(Uri.parse("amzn://apps/android?p=" + packageName));
            } else {
                marketIntent.setData(Uri.parse("market://details?id=" + packageName));
            }
            // Pins the intent to the chosen store app; if that app is not installed, startActivity
            // throws and execution ends in the empty catch block.
            marketIntent.setPackage(marketApp);
            McpMasterApplication.getAppContext().startActivity(marketIntent);
        } catch (Exception e) {

        }
    }

    private static boolean isIntentResolvable(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity that accepts CATEGORY_DEFAULT matches, which is what
        // MATCH_DEFAULT_ONLY filters for.
        return list != null && list.size() > 0;
    }

    /**
     * With no default channel nothing opens; exceptions from the manager or from the open calls
     * are printed and not rethrown.
     */
    public static void openChannelStore(final String packageName) {
        try {
            ChannelItemBean defaultChannel = DownloadChannelManager.getInstance()
                    .getDefaultChannel();
            if (defaultChannel != null) {
                // An empty channel URL means the channel is a store app opened by package name; a
                // non-empty URL is opened directly, and packageName is then unused.
                if (CommonUtils.isEmpty(defaultChannel.getUrl())) {
                    openStoreApp(defaultChannel.getApp(), packageName);

                } else {
                    openUrl(defaultChannel.getUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

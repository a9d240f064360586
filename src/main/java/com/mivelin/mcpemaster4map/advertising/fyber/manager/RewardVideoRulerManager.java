/*
 * Stores two counters, downloads and reward-video showings, in a private preferences file, and
 * uses the download count to decide whether a video is due now. The single eager instance reads
 * the preferences afresh on each call, so nothing is cached in the object.
 */
package com.mivelin.mcpemaster4map.advertising.fyber.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivelin.mcpemaster4map.McpMasterApplication;

/**
 * Decides when a map download asks for a rewarded video: the first FREE_DOWNLOADS downloads are
 * free, then every FREE_DOWNLOADS-th one asks for a video. A download that was due a video but
 * started without one is not counted, so the next download is due again. The counts are kept in
 * preferences.
 */
public class RewardVideoRulerManager {

    static final int FREE_DOWNLOADS = 3;
    private static final String PREF_NAME = "reward_video_rule";
    private static final String KEY_DOWNLOAD_TIMES = "download_times";
    private static final String KEY_SHOW_TIMES = "show_times";

    private static final RewardVideoRulerManager instance = new RewardVideoRulerManager();

    public static RewardVideoRulerManager getInstance() {
        return instance;
    }

    public boolean shouldShowRewardVideo() {
        int downloadTimes = getDownloadTimes();
        // With FREE_DOWNLOADS 3: 0 gives false through the first test, 3 and 6 give true, and 4
        // and 5 give false.
        return downloadTimes > 0 && downloadTimes % FREE_DOWNLOADS == 0;
    }

    public int getDownloadTimes() {
        return prefs().getInt(KEY_DOWNLOAD_TIMES, 0);
    }

    public void incrementDownloadTimes() {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a following getDownloadTimes() already sees the new count.
        prefs().edit().putInt(KEY_DOWNLOAD_TIMES, getDownloadTimes() + 1).apply();
    }

    public int getRewardVideoShowTimes() {
        return prefs().getInt(KEY_SHOW_TIMES, 0);
    }

    public void incrementRewardVideoShowTimes() {
        prefs().edit().putInt(KEY_SHOW_TIMES, getRewardVideoShowTimes() + 1).apply();
    }

    private SharedPreferences prefs() {
        return McpMasterApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}

/*
 * Static helpers shared across the map screens: a download-progress table, a weak handle on one
 * activity for its preferences, a storage-permission check, a statistics request, and starting the
 * game on a world. Starting a world takes two steps that share static state. startWorld remembers
 * the world folder and opens the memory-clean screen. onCleanFinished, the last step of that
 * screen, then puts the remembered folder into the game's launch intent.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.litl.mcbox.pesdk.util.McInstallInfoUtil;
import com.mivelin.mcpemaster4map.common.download.RxPermissions;
import com.mivelin.mcpemaster4map.common.utils.McpMasterUtils;
import com.mivelin.mcpemaster4map.memoryClean.activity.MemoryCleanActivity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ToolUtils {

    /** Extra of the game's launch intent: the folder of the world to open. */
    public static final String EXTRA_WORLD_PATH = "worldPath";

    /** Progress in percent of each map being downloaded, by the map's address. */
    public static final Map<String, Integer> downloadProgress = new ConcurrentHashMap<>();

    /**
     * Weak, so holding it does not keep a finished activity alive; get() returns null once the
     * activity is collected, and getPreferences then returns null.
     */
    private static WeakReference<Activity> activityRef;

    /**
     * Written by startWorld and read by onCleanFinished; only the latest world is kept, so two
     * quick starts launch the second one.
     */
    private static String pendingWorldPath;

    private static boolean startAdCached;

    public static void init(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /** The preferences of the activity given to init, or null before init. */
    public static SharedPreferences getPreferences(int mode) {
        Activity activity = activityRef == null ? null : activityRef.get();
        return activity == null ? null : activity.getPreferences(mode);
    }

    /** Starts the game on a world, after the memory-clean splash; nothing happens without the game. */
    public static void startWorld(Activity activity, String worldPath) {
        if (!McInstallInfoUtil.isMcInstalled(activity)) {
            return;
        }
        // Stored before the splash starts because onCleanFinished runs in another activity and can
        // only read it from here.
        pendingWorldPath = worldPath;
        activity.startActivity(new Intent(activity, MemoryCleanActivity.class));
    }

    /** The last step of the memory-clean splash: launches the game on the world chosen last. */
    public static void onCleanFinished(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(McpMasterUtils.MC_PACKAGE_NAME);
        // No launch intent means the game package cannot be resolved, and the splash then ends
        // without starting anything.
        if (intent == null) {
            return;
        }
        intent.putExtra(EXTRA_WORLD_PATH, pendingWorldPath);
        activity.startActivity(intent);
    }

    /** True when maps may be written to storage; otherwise asks the user for it and returns false. */
    public static boolean hasWritePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous, so this call still returns false; the caller has to try
        // again after the user answers.
        RxPermissions.getInstance(activity).request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return false;
    }

    /** Reports a resource statistic (st: stat type, ot: object type, pt: platform, oid: object id, uid: user). */
    public static void recordResourceEvent(int st, int ot, int pt, int oid, String uid) {
        final String url = MapToolkitUtil.statUrl + "?st=" + st + "&ot=" + ot + "&pt=" + pt + "&oid=" + oid
                + "&uid=" + uid;
        // Sent on a new thread because network calls are not allowed on the main thread; nothing
        // is returned to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetUtil.httpGet(url);
            }
        }).start();
    }

    public static void setStartAdCached(boolean cached) {
        startAdCached = cached;
    }
}

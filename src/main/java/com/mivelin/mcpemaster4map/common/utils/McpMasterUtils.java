/*
 * Device and package queries that fall back to an empty string instead of throwing: the telephony
 * device id, the versionName of the game package and of this app, and a check on whether an
 * activity can still be used, for callbacks that arrive after a screen closed.
 */
package com.mivelin.mcpemaster4map.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mivelin.mcpemaster4map.McpMasterApplication;

public class McpMasterUtils {

    /**
     * Package name used to look up the installed game.
     */
    public static final String MC_PACKAGE_NAME = "com.mojang.minecraftpe";

    /** The device id, or "" when it can't be read (no permission, no telephony). */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** versionName of the installed game, or "" when it is not installed. */
    public static String getMCGameVersionName() {
        return getVersionName(MC_PACKAGE_NAME);
    }

    public static String getMcpMasterVersionName() {
        return getVersionName(McpMasterApplication.getAppContext().getPackageName());
    }

    private static String getVersionName(String packageName) {
        try {
            // Flags 0 are enough to get versionName; a package that is not installed throws
            // NameNotFoundException, which the catch turns into "".
            PackageInfo info = McpMasterApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            // A package that declares no versionName also gives "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** True when the activity can no longer be used: null, finishing or destroyed. */
    public static boolean isInvalidActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older systems an activity
        // that is destroyed but not finishing counts as valid.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }
}

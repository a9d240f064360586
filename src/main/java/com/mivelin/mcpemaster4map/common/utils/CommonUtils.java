/*
 * Static helpers: JSON validation, the mapping from key type to key, Wi-Fi address lookups,
 * manifest meta-data, locale and OS version, like-count formatting and density scaling of bitmaps.
 * Most of them reach the system through McpMasterApplication.getAppContext(), so they assume the
 * application object already exists.
 */
package com.mivelin.mcpemaster4map.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.maptoolkit.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Locale;

public class CommonUtils {

    /** The two symmetric keys of the request/response scheme, by key type (slot 0 and 1). */
    private static final String[] KEYS = {"m4pK3y0sLot0Pln!", "m4pK3y1sLot1Cpt!"};

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /** True when the text parses as a JSON object or array. */
    public static boolean isGoodJson(String json) {
        if (isEmpty(json)) {
            return false;
        }
        try {
            // nextValue reads only the first value, so text that starts with a complete object
            // counts even if something follows it; a bare number such as "42" parses but fails the
            // instanceof check.
            Object value = new JSONTokener(json).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    /** Key type 1 selects slot 1; every other type selects slot 0. */
    public static String getKey(int keyType) {
        return keyType == 1 ? KEYS[1] : KEYS[0];
    }

    public static String getMacFromWifi() {
        WifiInfo info = getWifiInfo();
        // Returns "" when the Wi-Fi info can't be read.
        return info == null ? "" : info.getMacAddress();
    }

    public static String getWIFILocalIpAdress() {
        WifiInfo info = getWifiInfo();
        if (info == null) {
            return "";
        }
        int ip = info.getIpAddress();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    private static WifiInfo getWifiInfo() {
        try {
            WifiManager wifiManager = (WifiManager) McpMasterApplication.getAppContext()
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager == null ? null : wifiManager.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads an application meta-data value from the manifest; null when it is missing. */
    public static String getMetaValue(String key) {
        Context context = McpMasterApplication.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A key that is present with a null value counts as missing; a non-string value comes
            // back as its String.valueOf text, so an integer 3 becomes "3".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAndroidOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /** A like count formatted with K/M units; text that is no number stays as it is. */
    public static String getLikeCount(String count) {
        try {
            // " 1500 " is trimmed and parsed to 1500 before formatting; "abc" or null falls into
            // the catch and is returned unchanged.
            return StringUtils.formatCount(Long.parseLong(count.trim()));
        } catch (Exception e) {
            return count;
        }
    }

    /** Scales a bitmap drawn for a 480 dpi screen to the density of this one. */
    public static Bitmap scaleByResolution(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        DisplayMetrics dm = McpMasterApplication.getAppContext().getResources().getDisplayMetrics();
        // On a 320 dpi screen the scale is 2/3, so a 480×240 bitmap becomes 320×160; Math.max
        // stops a side from rounding to 0, which createScaledBitmap rejects.
        float scale = dm.densityDpi / 480f;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

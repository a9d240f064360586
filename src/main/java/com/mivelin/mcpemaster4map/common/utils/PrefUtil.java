/*
 * Every accessor opens the same private preferences file by name, so all keys share one namespace,
 * including any key read through getBoolean. Writes use apply, which updates the in-memory copy at
 * once and writes to disk in the background, so a read right after a set already sees the new
 * value.
 */
package com.mivelin.mcpemaster4map.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {

    private static final String PREF_NAME = "mcpemaster4map";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_COOKIE = "cookie";
    private static final String KEY_MAP_NEWS = "map_news";
    private static final String KEY_WORLD_LOCATION = "world_location";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        // Gives an empty string, not null, when no token has been stored.
        return prefs(context).getString(KEY_TOKEN, "");
    }

    /** Never null: OkHttp rejects a null header value. */
    public static String getCookieInfo(Context context) {
        return prefs(context).getString(KEY_COOKIE, "");
    }

    public static void setCookieInfo(Context context, String cookie) {
        prefs(context).edit().putString(KEY_COOKIE, cookie).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // Reads any boolean key in this file and gives false when it is absent; a key that holds
        // another type throws ClassCastException.
        return prefs(context).getBoolean(key, false);
    }

    public static boolean getMapNewsShowed(Context context) {
        return prefs(context).getBoolean(KEY_MAP_NEWS, false);
    }

    public static void setMapNews(Context context, boolean show) {
        // Stores the flag that getMapNewsShowed reads back.
        prefs(context).edit().putBoolean(KEY_MAP_NEWS, show).apply();
    }

    public static String getWorldLocation(Context context) {
        // Unlike the other string getters, this gives null until a path is stored, so callers must
        // check for it.
        return prefs(context).getString(KEY_WORLD_LOCATION, null);
    }

    public static void setWorldLocation(Context context, String path) {
        // Passing null removes the entry, since putString with a null value acts as remove.
        prefs(context).edit().putString(KEY_WORLD_LOCATION, path).apply();
    }
}

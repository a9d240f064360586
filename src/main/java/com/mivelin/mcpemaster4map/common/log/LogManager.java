/*
 * d and i write only when BuildConfig.DEBUG is true, and e always writes. String.valueOf turns a
 * null message into the text "null", because Log rejects null.
 */
package com.mivelin.mcpemaster4map.common.log;

import android.util.Log;

import com.mivelin.mcpemaster4map.BuildConfig;

/** Logs only in debug builds, except errors. */
public class LogManager {

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

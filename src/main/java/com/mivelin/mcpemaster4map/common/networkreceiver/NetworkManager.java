/*
 * Static queries on ConnectivityManager's active network. Every public method goes through
 * getActiveNetworkInfo and counts a network only when it is connected, so a network that is still
 * connecting reads as none. isNetworkConnected makes exactly the same check as isNetworkAvailable.
 */
package com.mivelin.mcpemaster4map.common.networkreceiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivelin.mcpemaster4map.McpMasterApplication;

public class NetworkManager {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** "WIFI", "MOBILE" and so on for the active connection, "NONE" without one. */
    public static String getNetWorkTypeName() {
        // Uses the application-wide context, so it can be called where no Context is at hand.
        NetworkInfo info = getActiveNetworkInfo(McpMasterApplication.getAppContext());
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    /** The type of the active connection (ConnectivityManager.TYPE_*), or -1 without one. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}

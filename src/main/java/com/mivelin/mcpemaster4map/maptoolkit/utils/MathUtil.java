/*
 * Single helper that formats a byte count given as text into a readable size by passing it, with
 * the context, to HomePageUtils.getFormattedSizeFromString.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

import android.content.Context;

import com.mivelin.mcpemaster4map.home.utils.HomePageUtils;

public class MathUtil {

    /** A byte count given as text as a readable size, e.g. "1536000" gives "1.46 MB". */
    public static String formatSize(Context context, String bytes) {
        return HomePageUtils.getFormattedSizeFromString(context, bytes);
    }
}

/*
 * String helpers: resource lookup through the application context, compact count formatting, and a
 * blank check.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

import android.content.Context;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.common.log.LogManager;

public class StringUtils {

    private static int unit = 1000;

    public static String getString(int id) {
        Context context = McpMasterApplication.getAppContext();
        if (context != null) {
            return context.getString(id);
        }
        LogManager.e("Sion", "Calling StringUtils.getString method error!Application is not initialized!");
        // Null when the application context has not been set yet.
        return null;
    }

    /**
     * 把数字格式化成带"K","M"等单位的字符
     */
    public static String formatCount(long count) {
        // Below 10,000 the number is printed as is, negatives included. Below 10,000,000 it is
        // divided by 1,000 and truncated, so 12,345 gives 12K. Above that it is divided by
        // 1,000,000, so 25,600,000 gives 25M.
        if (count < 10 * unit) {
            return String.valueOf(count);
        } else if (count < 10 * unit * unit) {
            return count / unit + "K";
        } else {
            return count / (unit * unit) + "M";
        }
    }

    public static boolean isBlank(String str) {
        // trim removes leading and trailing characters up to space, so whitespace-only strings
        // count as blank.
        return str == null || str.trim().length() == 0;
    }
}

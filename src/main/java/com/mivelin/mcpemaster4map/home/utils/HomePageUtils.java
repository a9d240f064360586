/*
 * Holds the two picture host prefixes and turns a byte count given as text into a readable size.
 */
package com.mivelin.mcpemaster4map.home.utils;

import android.content.Context;
import android.text.format.Formatter;

public class HomePageUtils {
    /** Host of the pictures whose addresses the server gives as paths. */
    public static final String IMG_HOST_URL = "http://img.resourcebox.example/";
    /** Host of the type icons whose addresses the server gives as paths. */
    public static final String IMG_BACKUP_URL = "http://img2.resourcebox.example/";

    /** A byte count given as text, e.g. "1536000", as a readable size ("1.46 MB"); other text stays. */
    public static String getFormattedSizeFromString(Context context, String bytes) {
        try {
            // A null or non-numeric argument makes trim or parseLong throw, so the argument itself
            // comes back unchanged.
            return Formatter.formatFileSize(context, Long.parseLong(bytes.trim()));
        } catch (Exception e) {
            return bytes;
        }
    }
}

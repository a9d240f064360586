/*
 * Sets the hide-navigation flag on a decor view, but only when the view is non-null and
 * Build.MANUFACTURER matches, ignoring case.
 */
package com.mivelin.mcpemaster4map.common.utils;

import android.os.Build;
import android.view.View;

/** Hides the on-screen navigation bar (the "SmartBar" on Meizu devices). */
public class SmartBarUtils {

    public static void hide(View decorView) {
        if (decorView == null || !Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
            return;
        }
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}

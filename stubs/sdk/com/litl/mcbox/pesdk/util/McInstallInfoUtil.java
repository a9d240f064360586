// Stand-in for the world library com.litl.mcbox: whether Minecraft (Bedrock) is installed, asked of the
// PackageManager.
package com.litl.mcbox.pesdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class McInstallInfoUtil {
    private static final String MC_PACKAGE = "com.mojang.minecraftpe";

    public static boolean isMcInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MC_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinSdkUtils: a string check and opening an ad's URL
// with an ACTION_VIEW intent.
package com.applovin.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AppLovinSdkUtils {

    public static boolean isValidString(String value) {
        return !TextUtils.isEmpty(value);
    }

    public static void openUrl(Context context, String url, AppLovinSdk sdk) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

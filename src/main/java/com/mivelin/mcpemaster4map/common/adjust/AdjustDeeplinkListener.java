/*
 * Listens for deep links the Adjust SDK receives and only logs them.
 */
package com.mivelin.mcpemaster4map.common.adjust;

import android.net.Uri;
import android.util.Log;

import com.adjust.sdk.OnDeeplinkResponseListener;

/**
 * Adjust 监听 Deeplink 接听
 **/
public class AdjustDeeplinkListener implements OnDeeplinkResponseListener {

    @Override
    public boolean launchReceivedDeeplink(Uri uri) {
        if (uri != null) {
            Log.d("AdjustDeeplinkListener", uri.toString());
        }
        // Returning false tells the SDK not to open the link itself.
        return false;
    }
}

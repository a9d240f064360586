// Stand-in for the Fyber SDK's rewarded-video requester. No video is ever available unless a test makes one
// available with setVideoAvailable(true). Then a request answers onAdAvailable with an intent whose AdFormat
// is REWARDED_VIDEO; the player it names is not part of this stand-in. Otherwise the request answers
// onAdNotAvailable. The answer comes at once on the calling thread. The player's activity result carries its
// close status ("CLOSE_FINISHED", "CLOSE_ABORTED" or "ERROR") in the extra EXTRA_CLOSE_STATUS.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.ads.AdFormat;

public class RewardedVideoRequester {
    public static final String ACTION_SHOW_REWARDED_VIDEO = "com.fyber.ads.SHOW_REWARDED_VIDEO";
    public static final String EXTRA_CLOSE_STATUS = "com.fyber.ads.CLOSE_STATUS";

    private static volatile boolean videoAvailable;

    private final RequestCallback callback;

    private RewardedVideoRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public static void setVideoAvailable(boolean available) {
        videoAvailable = available;
    }

    public void request(Context context) {
        if (videoAvailable) {
            Intent intent = new Intent(ACTION_SHOW_REWARDED_VIDEO);
            intent.setPackage(context.getPackageName());
            intent.putExtra(AdFormat.EXTRA_AD_FORMAT, AdFormat.REWARDED_VIDEO.name());
            callback.onAdAvailable(intent);
        } else {
            callback.onAdNotAvailable(AdFormat.REWARDED_VIDEO);
        }
    }
}

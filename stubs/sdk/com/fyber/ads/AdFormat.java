// Stand-in for the Fyber SDK's com.fyber.ads.AdFormat: the kind of ad an offer intent shows.
package com.fyber.ads;

import android.content.Intent;

/**
 * Has only two formats; Fyber's AdFormat also includes others, such as OFFER_WALL.
 */
public enum AdFormat {
    REWARDED_VIDEO,
    INTERSTITIAL;

    public static final String EXTRA_AD_FORMAT = "com.fyber.ads.AD_FORMAT";

    // Null when the intent carries no ad format.
    public static AdFormat fromIntent(Intent intent) {
        String name = intent == null ? null : intent.getStringExtra(EXTRA_AD_FORMAT);
        return name == null ? null : valueOf(name);
    }
}

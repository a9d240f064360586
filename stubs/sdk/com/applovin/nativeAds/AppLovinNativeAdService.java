// Stand-in for the AppLovin SDK's com.applovin.nativeAds.AppLovinNativeAdService: it serves no ad of its own.
// A load answers "no fill" unless a test has handed ads in with handInAds; each handed-in ad is served once.
// Callbacks run at once on the calling thread.
package com.applovin.nativeAds;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AppLovinNativeAdService {
    private static final int NO_FILL = 204;
    private static final LinkedList<AppLovinNativeAd> handedInAds = new LinkedList<AppLovinNativeAd>();

    public static void handInAds(AppLovinNativeAd... ads) {
        synchronized (handedInAds) {
            for (AppLovinNativeAd ad : ads) {
                handedInAds.add(ad);
            }
        }
    }

    public void loadNativeAds(int count, AppLovinNativeAdLoadListener listener) {
        List<AppLovinNativeAd> served = new ArrayList<AppLovinNativeAd>();
        synchronized (handedInAds) {
            while (served.size() < count && !handedInAds.isEmpty()) {
                served.add(handedInAds.removeFirst());
            }
        }
        if (served.isEmpty()) {
            listener.onNativeAdsFailedToLoad(NO_FILL);
        } else {
            listener.onNativeAdsLoaded(served);
        }
    }

    /**
     * Reports the images as precached at once without fetching anything and never reports video or
     * failure, whereas the SDK downloads the ad's resources first.
     */
    public void precacheResources(AppLovinNativeAd ad, AppLovinNativeAdPrecacheListener listener) {
        listener.onNativeAdImagesPrecached(ad);
    }
}

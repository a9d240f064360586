// Stand-in for the AppLovin SDK's com.applovin.nativeAds.AppLovinNativeAdLoadListener.
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {

    void onNativeAdsLoaded(List<AppLovinNativeAd> nativeAds);

    void onNativeAdsFailedToLoad(int errorCode);
}

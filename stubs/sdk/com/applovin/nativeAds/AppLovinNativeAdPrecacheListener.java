// Stand-in for the AppLovin SDK's com.applovin.nativeAds.AppLovinNativeAdPrecacheListener.
package com.applovin.nativeAds;

public interface AppLovinNativeAdPrecacheListener {

    void onNativeAdImagesPrecached(AppLovinNativeAd ad);

    void onNativeAdImagePrecachingFailed(AppLovinNativeAd ad, int errorCode);

    void onNativeAdVideoPrecached(AppLovinNativeAd ad);

    void onNativeAdVideoPrecachingFailed(AppLovinNativeAd ad, int errorCode);
}

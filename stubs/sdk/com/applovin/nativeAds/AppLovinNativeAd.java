// Stand-in for the AppLovin SDK's com.applovin.nativeAds.AppLovinNativeAd (one native ad's texts and URLs).
package com.applovin.nativeAds;

/**
 * Carries only five of an ad's fields, fixed at construction; the SDK's native ad also exposes
 * others, such as an icon URL and call-to-action text.
 */
public class AppLovinNativeAd {
    private final String title;
    private final String descriptionText;
    private final String imageUrl;
    private final String clickUrl;
    private final String impressionTrackingUrl;

    public AppLovinNativeAd(String title, String descriptionText, String imageUrl, String clickUrl,
                            String impressionTrackingUrl) {
        this.title = title;
        this.descriptionText = descriptionText;
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
        this.impressionTrackingUrl = impressionTrackingUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImpressionTrackingUrl() {
        return impressionTrackingUrl;
    }
}

/*
 * Keeps one shared cache of up to five precached AppLovin native ads and draws them into image
 * views. requestAds loads a single ad and hands it to precacheAd, whose image callback stores it
 * and chains the next request until five are held. getAd, pickRandomAd and hasAds take the same
 * lock and start a load when the cache is empty, so early calls get null or false. renderAd shows
 * an ad with Picasso, opens its click URL on tap and posts its impression.
 */
package com.mivelin.mcpemaster4map.advertising.applovin;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;
import com.applovin.nativeAds.AppLovinNativeAdService;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdLoader
{
    /**
     * Built on the first getInstance call, whose Context supplies the native ad service.
     */
    private static AppLovinNativeAdLoader instance;
    AppLovinNativeAdService adService;
    /**
     * Cached ads in load order; adds and reads here happen while holding lock.
     */
    volatile List<AppLovinNativeAd> ads = new ArrayList<AppLovinNativeAd>();
    /**
     * Set when a request starts; cleared on a failed or empty load, an ad lacking a valid image
     * URL, or at five cached ads.
     */
    volatile boolean loading;
    static final Object lock = "image";

    private AppLovinNativeAdLoader(Context context)
    {
        adService = AppLovinSdk.getInstance(context).getNativeAdService();
    }

    public static AppLovinNativeAdLoader getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (AppLovinNativeAdLoader.class)
            {
                instance = new AppLovinNativeAdLoader(context);
            }
        }

        return instance;
    }


    private
    void precacheAd(final AppLovinNativeAdService service, final AppLovinNativeAd ad)
    {
        service.precacheResources(ad, new AppLovinNativeAdPrecacheListener()
        {
            @Override
            public void onNativeAdImagesPrecached(AppLovinNativeAd ad)
            {
                // Only ads that pass the check on ad.getImageUrl() are cached. Each add chains another
                // single-ad load until five are held, so the cache grows by one ad per round trip.
                if (ad != null && AppLovinSdkUtils.isValidString(ad.getImageUrl()))
                {
                    synchronized (lock)
                    {
                        ads.add(ad);
                        if (ads.size() < 5)
                        {
                            requestAds();
                        }
                        else
                            loading = false;
                    }
                }
                else
                    loading = false;
            }

            @Override
            public void onNativeAdImagePrecachingFailed(AppLovinNativeAd ad, int errorCode)
            {
            }

            @Override
            public void onNativeAdVideoPrecached(AppLovinNativeAd ad)
            {
            }

            @Override
            public void onNativeAdVideoPrecachingFailed(AppLovinNativeAd ad, int errorCode)
            {
            }
        });
    }

    /**
     * Requests a new ad to preload and caches the result.
     */
    final void requestAds()
    {
        loading = true;
        // Asks for exactly one ad; only the first element of a non-empty result is precached, and
        // an empty or null list ends the chain.
        adService.loadNativeAds(1, new AppLovinNativeAdLoadListener()
        {
            @Override
            public void onNativeAdsLoaded(List nativeAds)
            {
                if (nativeAds != null && nativeAds.size() > 0)
                    precacheAd(adService, (AppLovinNativeAd) nativeAds.get(0));
                else
                    loading = false;
            }

            @Override
            public void onNativeAdsFailedToLoad(int errorCode)
            {
                loading = false;
            }
        });
    }

    /**
     * Returns null when nothing is cached, after starting a load. Otherwise the index is clamped:
     * negative becomes 0 and too-large values wrap, so with three cached ads an index of 7 gives 7
     * % 3 = 1.
     */
    public AppLovinNativeAd getAd(int i)
    {
        AppLovinNativeAd ad = null;
        synchronized (lock)
        {
            int cached = ads.size();
            if (cached <= 0)
                requestAds();
            else
            {
                if (i < 0)
                    i = 0;
                if (i >= cached)
                    i = i % cached;

                ad = ads.get(i);
            }
        }

        return ad;

    }

    public void prefetch()
    {
        requestAds();
    }

    public void showRandomAd(Context context, ImageView imageView, String adName)
    {
        AppLovinNativeAd randomAd = pickRandomAd();
        renderAd(context, randomAd, imageView, adName);
    }

    public void openAd(Context context, AppLovinNativeAd ad)
    {
        AppLovinSdkUtils.openUrl(context, ad.getClickUrl(), AppLovinSdk.getInstance(context));
    }

    public void renderAd(final Context context, final AppLovinNativeAd ad, ImageView imageView, String adName)
    {
        // A null ad, as getAd returns on an empty cache, leaves the view's image and click
        // listener unchanged and records no impression.
        if (ad == null) return;

        // Only the path part of the image URL is used, and Picasso loads it as a local File.
        Uri path = Uri.parse(ad.getImageUrl());

        Picasso.with(context)
                .load(new File(path.getPath()))
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openAd(context, ad);
            }
        });

        trackImpression(context, ad);

    }

    public void trackImpression(Context context, AppLovinNativeAd ad)
    {
        AppLovinSdk sdk = AppLovinSdk.getInstance(context.getApplicationContext());
        String trackingUrl = ad.getImpressionTrackingUrl();
        // Postback results are ignored; both listener callbacks are empty.
        sdk.getPostbackService().dispatchPostbackAsync(trackingUrl, new AppLovinPostbackListener()
        {
            @Override
            public void onPostbackSuccess(String url)
            {
            }

            @Override
            public void onPostbackFailure(String url, int errorCode)
            {
            }
        });
    }

    public boolean hasAds()
    {
        synchronized (lock)
        {
            // Starts a load on an empty cache before checking the size again.
            if (ads.size() <= 0)
                requestAds();

            return ads.size() > 0;
        }
    }

    public AppLovinNativeAd pickRandomAd()
    {
        synchronized (lock)
        {
            int cached = ads.size();
            // The index lies in [0, cached), e.g. three ads and Math.random() of 0.8 give 2; an
            // empty cache yields 0, and the nested getAd call on the same lock works because Java
            // monitors are reentrant.
            int i = (int) (cached * Math.random());
            return getAd(i);
        }
    }

}
